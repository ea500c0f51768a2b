/*
 * Binds the views of a SettingsActivity layout to that activity's fields, sends clicks from ten
 * views to the activity's single onClick, and undoes all of it in unbind. The constructor looks up
 * each view under the given root with Butter Knife's required lookups, which throw instead of
 * returning null when an id is absent. It keeps each clickable view in its own field so unbind can
 * detach the listener later. unbind may run only once, because target is cleared on the first
 * call.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; a null value here means the bindings
   * are already cleared.
   */
  private SettingsActivity target;

  /**
   * Each of these view fields keeps one view that got a click listener, so unbind can still reach
   * it after the activity's own fields are set to null.
   */
  private View view7f09005d;

  private View view7f090058;

  private View view7f090050;

  private View view7f090080;

  private View view7f090051;

  private View view7f090074;

  private View view7f09005f;

  private View view7f09007a;

  private View view7f090064;

  private View view7f09007f;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window; the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted strings name the field or method being bound and are used only in the exception
    // message when a lookup or cast fails.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_settings, "field 'viewRoot'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvCurrVersion'", TextView.class);
    target.switchEnableAppLocked = Utils.findRequiredViewAsType(source, R.id.switch_enable, "field 'switchEnableAppLocked'", SwitchCompat.class);
    target.switchVisiblePattern = Utils.findRequiredViewAsType(source, R.id.switch_visible_pattern, "field 'switchVisiblePattern'", SwitchCompat.class);
    target.rltFingerprint = Utils.findRequiredViewAsType(source, R.id.rlt_fingerprint, "field 'rltFingerprint'", RelativeLayout.class);
    target.switchFingerPrint = Utils.findRequiredViewAsType(source, R.id.switch_use_finger_print, "field 'switchFingerPrint'", SwitchCompat.class);
    // btn_gift is both a field and a click target: the found view is cast to Button for btnGift
    // and also kept in view7f09005d for unbind.
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", Button.class);
    view7f09005d = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, which must tell the buttons apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.divGift = Utils.findRequiredView(source, R.id.divider_7, "field 'divGift'");
    target.switchHideAppLocked = Utils.findRequiredViewAsType(source, R.id.switch_hide_applock, "field 'switchHideAppLocked'", SwitchCompat.class);
    target.tvCurSecuMails = Utils.findRequiredViewAsType(source, R.id.tv_current_secu_mail, "field 'tvCurSecuMails'", TextView.class);
    target.rltGiftAction = Utils.findRequiredView(source, R.id.rlt_gift, "field 'rltGiftAction'");
    // This button and the ones after it are click-only: no activity field is assigned, only the
    // listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.btn_enable_app_lock, "method 'onClick'");
    view7f090058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onClick'");
    view7f090050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visible_pattern, "method 'onClick'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_security_mail, "method 'onClick'");
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hide_applock, "method 'onClick'");
    view7f09005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_fingerprint, "method 'onClick'");
    view7f09007f = view;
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
    SettingsActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not held past unbind.
    target.viewRoot = null;
    target.viewBannerAds = null;
    target.tvCurrVersion = null;
    target.switchEnableAppLocked = null;
    target.switchVisiblePattern = null;
    target.rltFingerprint = null;
    target.switchFingerPrint = null;
    target.btnGift = null;
    target.imgGift = null;
    target.divGift = null;
    target.switchHideAppLocked = null;
    target.tvCurSecuMails = null;
    target.rltGiftAction = null;

    // The listener is removed before the reference is dropped, since each anonymous listener
    // captures target and would otherwise keep it reachable from the view.
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
    view7f090058.setOnClickListener(null);
    view7f090058 = null;
    view7f090050.setOnClickListener(null);
    view7f090050 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
  }
}
