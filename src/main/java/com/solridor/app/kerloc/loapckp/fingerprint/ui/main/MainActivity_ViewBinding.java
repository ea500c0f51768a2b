/*
 * Butter Knife binding for MainActivity. The constructor looks up each view of the inflated layout
 * by id, stores it in the activity's fields and wires btn_add to addToVault; unbind later undoes
 * both. The btn_add view is also kept here because unbind must remove its listener after the
 * activity's field has been cleared.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer.MyNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private MainActivity target;

  private View viewBtnAdd;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit source the window's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or belongs to another view
    // type; the quoted text names the field in that error.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMyNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mMyNavigationView'", MyNavigationView.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.appBarSlidingTab = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarSlidingTab'", AppBarLayout.class);
    target.adsBottom = Utils.findRequiredViewAsType(source, R.id.ads_bottom, "field 'adsBottom'", FrameLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.main_container, "field 'viewRoot'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAd' and method 'addToVault'");
    target.btnAd = Utils.castView(view, R.id.btn_add, "field 'btnAd'", ImageButton.class);
    viewBtnAdd = view;
    // The debouncing listener drops a repeated tap that arrives before the first one is handled,
    // so a double tap does not run addToVault twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToVault();
      }
    });
    target.adBottomCotainer = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adBottomCotainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mMyNavigationView = null;
    target.slidingTabs = null;
    target.appBarSlidingTab = null;
    target.adsBottom = null;
    target.tvLoading = null;
    target.mToolbar = null;
    target.viewRoot = null;
    target.mProgressBar = null;
    target.btnAd = null;
    target.adBottomCotainer = null;

    // Removing the listener drops the button's hold on the anonymous class, which references the
    // activity.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
