/*
 * Binds an AppViewHolder's fields to views in its row layout by id. Clicks on the card, the lock
 * icon and the ads container are all routed to the holder's single onClick. unbind reverses every
 * step so the holder no longer references views.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class InstalledAppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.AppViewHolder target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131296424;

  private View view2131296533;

  private View view2131296411;

  @UiThread
  public InstalledAppsAdapter$AppViewHolder_ViewBinding(final InstalledAppsAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    view2131296424 = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned, without listeners, so unbind merely nulls them.
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'imvLock' and method 'onClick'");
    target.imvLock = Utils.castView(view, R.id.img_lock, "field 'imvLock'", ImageView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.container_ads, "field 'viewContainerAds' and method 'onClick'");
    // container_ads is stored as a plain View, so it needs no cast.
    target.viewContainerAds = view;
    view2131296411 = view;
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
    // A second unbind throws because target was nulled on the first call.
    InstalledAppsAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvThumbnail = null;
    target.tvNote = null;
    target.tvName = null;
    target.imvLock = null;
    target.viewBannerAds = null;
    target.viewContainerAds = null;

    // Removing listeners drops the anonymous classes that hold target.
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
