/*
 * Connects AppSettingsActivity to its layout. The two-argument constructor looks up each required
 * view under a root view and stores typed references in the activity's fields. For clickable rows
 * it also attaches a debounced click listener that calls the matching handler method on the
 * activity. unbind later clears those fields and detaches every listener. The view7f… fields keep
 * the clickable views so unbind can reach them, because several clickable rows have no field on
 * the activity. Construction must come after the activity's content view is set, and unbind must
 * run exactly once: a second call throws IllegalStateException.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer.NavigationItem;

/**
 * The binding library's Unbinder contract is met by unbind below; whoever holds this object must
 * call it once when the activity's views should be released.
 */
public class AppSettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled and whose handlers the listeners call. unbind sets it
     * to null, which is how a repeated unbind call is detected.
     */
    private AppSettingsActivity target;

    /**
     * Each view7f… field holds one clickable view, set once in the two-argument constructor. It
     * exists only so unbind can remove that view's listener and then drop the reference.
     */
    private View view7f0901fc;

    private View view7f0901f9;

    private View view7f0901f8;

    private View view7f0901ed;

    private View view7f09022d;

    private View view7f0901f1;

    private View view7f0901f4;

    private View view7f0901f7;

    private View view7f0901ee;

    private View view7f090133;

    private View view7f090148;

    private View view7f0901fa;

    private View view7f090221;

    private View view7f090019;

    private View view7f09013c;

    private View view7f090197;

    private View view7f090195;

    private View view7f09011c;

    @UiThread
    public AppSettingsActivity_ViewBinding(AppSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
        this.target = target;

        // A reused holder for each clickable view, so the same view can be cast into the
        // activity's field and also stored in its view7f… field.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.adsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adsBottom'", FrameLayout.class);
        // Lookup and cast are split into two calls here, unlike the plain fields. The same view
        // needs both a typed NavigationItem field on the activity and a raw View reference kept
        // for listener removal.
        view = Utils.findRequiredView(source, R.id.item_get_pro_version, "field 'itemGetProVersion' and method 'getProversion'");
        target.itemGetProVersion = Utils.castView(view, R.id.item_get_pro_version, "field 'itemGetProVersion'", NavigationItem.class);
        view7f0901fc = view;
        // DebouncingOnClickListener ignores repeat clicks until the current click has been handled
        // and the main thread has run again. A fast double tap therefore calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getProversion();
            }
        });
        // itemHideMyself gets a field only; no click listener is attached to it in this binding.
        target.itemHideMyself = Utils.findRequiredViewAsType(source, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
        view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'handleClickIntruderManager'");
        target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
        view7f0901f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickIntruderManager();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'handleClickFinger'");
        target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
        view7f0901f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickFinger();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'visiblePattern'");
        target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
        view7f0901ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visiblePattern();
            }
        });
        // tvVersion is bound as a plain TextView field with no click handling.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_change_email, "field 'itemChangeEmail' and method 'changeSecurityMail'");
        target.itemChangeEmail = Utils.castView(view, R.id.item_change_email, "field 'itemChangeEmail'", NavigationItem.class);
        view7f09022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSecurityMail();
            }
        });
        // The enable, ask-new-app, incoming-call and system-apps rows are wired to click handlers
        // in the same way as the other rows. Any switch state they show is left to the called
        // activity methods.
        view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'handleSwitchEnableApplock'");
        target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
        view7f0901f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSwitchEnableApplock();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'handleSwitchAskingLockNewApp'");
        target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
        view7f0901f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSwitchAskingLockNewApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall' and method 'lockInCommingCall'");
        target.itemLockIncomingCall = Utils.castView(view, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall'", NavigationItem.class);
        view7f0901f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lockInCommingCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'handleShowHideSystemApp'");
        target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
        view7f0901ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleShowHideSystemApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'handleClickIntruderSelfie'");
        target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
        view7f090133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickIntruderSelfie();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'handleClickPreventUninstall'");
        target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
        view7f090148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickPreventUninstall();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'rateApp'");
        target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rateApp();
            }
        });
        // From here on the rows have no field on the activity. Their only reference is the view7f…
        // field, which is needed so unbind can still clear their listeners.
        view = Utils.findRequiredView(source, R.id.item_language, "method 'handleChangeLanguage'");
        view7f090221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleChangeLanguage();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_change_pass, "method 'changePassword'");
        view7f090019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "method 'handleSetAutoLockTimeOut'");
        view7f09013c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSetAutoLockTimeOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "method 'shareApp'");
        view7f090197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_report, "method 'report'");
        view7f090195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.report();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_more_app, "method 'moreApp'");
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreApp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before nulling the field, so the guard can detect a repeated
        // call while the activity's view fields can still be cleared below.
        AppSettingsActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the view tree. Any activity code
        // that reads these views after unbind gets null.
        target.mToolbar = null;
        target.adsBottom = null;
        target.itemGetProVersion = null;
        target.itemHideMyself = null;
        target.itemIntruderManager = null;
        target.itemUseFingerPrint = null;
        target.itemVisiblePattern = null;
        target.tvVersion = null;
        target.itemChangeEmail = null;
        target.itemEnableApplock = null;
        target.itemAskLockNewApp = null;
        target.itemLockIncomingCall = null;
        target.itemShowSystemApps = null;
        target.itemIntruderSelfie = null;
        target.itemPreventUninstall = null;
        target.itemRate = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures the final target. A view that outlives the binding would otherwise keep the
        // activity reachable and could still call its handlers.
        view7f0901fc.setOnClickListener(null);
        view7f0901fc = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f0901f8.setOnClickListener(null);
        view7f0901f8 = null;
        view7f0901ed.setOnClickListener(null);
        view7f0901ed = null;
        view7f09022d.setOnClickListener(null);
        view7f09022d = null;
        view7f0901f1.setOnClickListener(null);
        view7f0901f1 = null;
        view7f0901f4.setOnClickListener(null);
        view7f0901f4 = null;
        view7f0901f7.setOnClickListener(null);
        view7f0901f7 = null;
        view7f0901ee.setOnClickListener(null);
        view7f0901ee = null;
        view7f090133.setOnClickListener(null);
        view7f090133 = null;
        view7f090148.setOnClickListener(null);
        view7f090148 = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f090221.setOnClickListener(null);
        view7f090221 = null;
        view7f090019.setOnClickListener(null);
        view7f090019 = null;
        view7f09013c.setOnClickListener(null);
        view7f09013c = null;
        view7f090197.setOnClickListener(null);
        view7f090197 = null;
        view7f090195.setOnClickListener(null);
        view7f090195 = null;
        view7f09011c.setOnClickListener(null);
        view7f09011c = null;
    }
}
