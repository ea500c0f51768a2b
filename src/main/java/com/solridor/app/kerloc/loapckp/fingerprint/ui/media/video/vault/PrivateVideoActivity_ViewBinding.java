/*
 * Assigns PrivateVideoActivity's bound fields from its layout and sends debounced taps on the add
 * button to the activity's onClick. The one-argument constructor uses the window's decor view as
 * the lookup root, so it works only after setContentView. unbind nulls the fields, removes the
 * click listener, and throws if called twice.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;

public class PrivateVideoActivity_ViewBinding implements Unbinder {
  private PrivateVideoActivity target;

  private View btnAddView;

  @UiThread
  public PrivateVideoActivity_ViewBinding(PrivateVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateVideoActivity_ViewBinding(PrivateVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, naming the field in the message. A
    // layout change that drops one of these ids fails at bind time instead of later with a null
    // field.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_video, "field 'viewRoot'");
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The add button is kept only so unbind can remove its listener. DebouncingOnClickListener
    // ignores rapid repeated taps, so one quick double tap does not start the add flow twice.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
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
    PrivateVideoActivity target = this.target;
    // target is nulled right after this check, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.viewBannerAdsBottom = null;
    target.rvPhotoVault = null;
    target.emptyView = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
