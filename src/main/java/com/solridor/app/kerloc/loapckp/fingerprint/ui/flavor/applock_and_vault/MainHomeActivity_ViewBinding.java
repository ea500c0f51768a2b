/*
 * Binds MainHomeActivity's views by looking up required views in a root view. It assigns three of
 * them to activity fields and attaches debounced click listeners that call six activity methods.
 * It keeps the clicked views so unbind can detach their listeners and clear the activity fields.
 * It must be constructed after the activity's layout is set, and unbind may run only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class MainHomeActivity_ViewBinding implements Unbinder {
  private MainHomeActivity target;

  private View viewEnableBackgroundService;

  private View viewPrivatePhoto;

  private View viewPrivateVideo;

  private View viewAllApps;

  private View viewChangeTheme;

  private View viewSettings;

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHomeActivity_ViewBinding(final MainHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from source, so a
    // layout mismatch surfaces here rather than on later use.
    view = Utils.findRequiredView(source, R.id.btn_enable_backgroud_service, "field 'btnEnableBkgService' and method 'enableBackgroundService'");
    // The same view is both a typed field and a click target, and castView checks that it is an
    // ImageButton.
    target.btnEnableBkgService = Utils.castView(view, R.id.btn_enable_backgroud_service, "field 'btnEnableBkgService'", ImageButton.class);
    viewEnableBackgroundService = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a fast
    // double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableBackgroundService();
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one step.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.adsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adsBottom'", FrameLayout.class);
    // These buttons have no field; the binding keeps the view only so it can remove the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_lock_media_private_photo, "method 'privatePhoto'");
    viewPrivatePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privatePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lock_media_private_video, "method 'privateVideo'");
    viewPrivateVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_apps, "method 'allApps'");
    viewAllApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_theme, "method 'changeThemes'");
    viewChangeTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeThemes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'settings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeActivity target = this.target;
    // A second unbind throws, so the activity must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any repeat call.
    this.target = null;

    // Clearing the fields stops the activity from reaching the views after unbinding.
    target.btnEnableBkgService = null;
    target.mProgressBar = null;
    target.adsBottom = null;

    // Each listener holds the activity, so removing them stops views that outlive the activity
    // from keeping it reachable.
    viewEnableBackgroundService.setOnClickListener(null);
    viewEnableBackgroundService = null;
    viewPrivatePhoto.setOnClickListener(null);
    viewPrivatePhoto = null;
    viewPrivateVideo.setOnClickListener(null);
    viewPrivateVideo = null;
    viewAllApps.setOnClickListener(null);
    viewAllApps = null;
    viewChangeTheme.setOnClickListener(null);
    viewChangeTheme = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
