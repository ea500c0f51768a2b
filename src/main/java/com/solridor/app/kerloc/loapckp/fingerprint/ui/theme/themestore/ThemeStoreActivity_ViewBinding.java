/*
 * Wires ThemeStoreActivity's four bound view fields to views found by id, either in the window's
 * decor view or in a given root, and clears them in unbind. Each lookup requires the view to exist
 * and to have the expected type, and a failure names the quoted field. No listeners are attached,
 * so unbind only nulls the fields.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class ThemeStoreActivity_ViewBinding implements Unbinder {
  private ThemeStoreActivity target;

  @UiThread
  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_theme_store, "field 'viewRoot'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeStoreActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.viewRoot = null;
    target.mTabLayout = null;
    target.viewBannerAdsBottom = null;
  }
}
