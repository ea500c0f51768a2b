/*
 * Wires the video detail screen's views into DetailVideoActivity and releases them again. The
 * constructor looks up four views the activity keeps as fields and five clickable views that all
 * forward to the activity's single onClick, which must tell them apart by the clicked view. unbind
 * reverses every step and may be called only once per binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DetailVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it and uses that null to detect a second call.
   */
  private DetailVideoActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; otherwise the listener, which
   * captures the activity, would stay reachable from the view.
   */
  private View view2131296557;

  private View view2131296558;

  private View view2131296555;

  private View view2131296501;

  private View view2131296412;

  @UiThread
  public DetailVideoActivity_ViewBinding(DetailVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source, so a layout without one of
    // these views fails here rather than later.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewBottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'viewBottomTabs'");
    target.mediaControllerLayout = Utils.findRequiredView(source, R.id.media_controller, "field 'mediaControllerLayout'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    view2131296557 = view;
    // The debouncing listener ignores further clicks arriving in quick succession, so a double tap
    // on trash or unlock reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail, "method 'onClick'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_video_view, "method 'onClick'");
    view2131296412 = view;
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
    DetailVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.viewRoot = null;
    target.viewBottomTabs = null;
    target.mediaControllerLayout = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
