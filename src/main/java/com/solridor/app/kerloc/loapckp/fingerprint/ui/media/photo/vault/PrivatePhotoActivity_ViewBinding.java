/*
 * Connects PrivatePhotoActivity's annotated view fields and its add-button click handler to views
 * found under a root view, and releases them again on unbind. The one-argument constructor uses
 * the window's decor view as that root. Each id is looked up as required, so a layout without one
 * of them fails at bind time rather than later.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;

public class PrivatePhotoActivity_ViewBinding implements Unbinder {
  private PrivatePhotoActivity target;

  /**
   * Keeps the add button so unbind can remove the click listener it set.
   */
  private View view2131296332;

  @UiThread
  public PrivatePhotoActivity_ViewBinding(PrivatePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivatePhotoActivity_ViewBinding(final PrivatePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_photo, "field 'viewRoot'");
    target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view2131296332 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding a tap to the
    // activity's onClick.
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
    PrivatePhotoActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBannerAdsBottom = null;
    target.viewRoot = null;
    target.rvPhotoVault = null;
    target.emptyView = null;
    target.mToolbar = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
