/*
 * Binds a SelectVideoAdapter.ViewHolder to its item layout with ButterKnife. The constructor fills
 * the holder's image and text fields and routes clicks on the container to its onClick through a
 * debouncing listener. unbind clears all of them again.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SelectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.ViewHolder target;

  private View viewCvContainer;

  @UiThread
  public SelectVideoAdapter$ViewHolder_ViewBinding(final SelectVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type.
    target.imgVideoLeft = Utils.findRequiredViewAsType(source, R.id.imv_video_left, "field 'imgVideoLeft'", ImageView.class);
    target.imgCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
    target.tvNameVideoLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_video_left, "field 'tvNameVideoLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    // Kept so unbind can detach the click listener.
    viewCvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoAdapter.ViewHolder target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoLeft = null;
    target.imgCoverLeft = null;
    target.tvNameVideoLeft = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
