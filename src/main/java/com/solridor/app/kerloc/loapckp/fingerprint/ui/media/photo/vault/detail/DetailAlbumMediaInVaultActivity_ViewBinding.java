/*
 * Binds the album-detail vault activity's views from a root view into its fields and sends clicks
 * on the trash, select-all and unlock buttons to the activity's single onClick. Each button gets
 * its own debouncing listener. Construction must happen on the UI thread after the layout is
 * inflated, because each required lookup throws when its id is absent. unbind clears the
 * activity's fields and detaches every listener, and it can run only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DetailAlbumMediaInVaultActivity_ViewBinding implements Unbinder {
  private DetailAlbumMediaInVaultActivity target;

  /**
   * These fields keep the three clickable views so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View view2131296557;

  private View view2131296551;

  private View view2131296558;

  @UiThread
  public DetailAlbumMediaInVaultActivity_ViewBinding(DetailAlbumMediaInVaultActivity target) {
    // Searches from the window decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumMediaInVaultActivity_ViewBinding(final DetailAlbumMediaInVaultActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message raised when the id is not found in
    // the source hierarchy.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    view2131296557 = view;
    // Rapid repeat taps are filtered before the clicked view is forwarded. The activity's onClick
    // then tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    view2131296551 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlbumMediaInVaultActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvPhotos = null;
    target.contanerBannerAds = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    // Each listener is removed before the reference is dropped. The anonymous listeners capture
    // the activity, so leaving them on the views would keep it reachable.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
  }
}
