/*
 * Connects SelectVideosActivity's annotated fields and OK-button handler to views in its layout,
 * and undoes that in unbind. The constructor finds each view by id, failing if one is missing,
 * assigns it to the activity and routes btn_ok clicks to the activity's onClick; unbind clears
 * those same references and the listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SelectVideosActivity_ViewBinding implements Unbinder {
  private SelectVideosActivity target;

  private View viewBtnOk;

  @UiThread
  public SelectVideosActivity_ViewBinding(SelectVideosActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVideosActivity_ViewBinding(final SelectVideosActivity target, View source) {
    this.target = target;

    View view;
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    // DebouncingOnClickListener drops clicks posted in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideosActivity target = this.target;
    // Clearing target right after this check makes a second unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvVideos = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
