/*
 * Binds the navigation drawer's child views to a MyNavigationView and wires their clicks, then
 * undoes both on unbind. The constructor looks up each id in a source view and stores a typed
 * reference in the target's field. For each clickable view it also attaches a debouncing listener
 * that forwards the click to the target's single onViewClicked(View). Each clickable view is kept
 * in a private field of this binder so unbind can later detach its listener. unbind may run once
 * after construction; a second call throws.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class MyNavigationView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null here signals that the bindings are
     * already gone.
     */
    private MyNavigationView target;
    /**
     * Kept only for unbind, which must reach the view again to remove its click listener.
     */
    private View viewItemPrivatePhoto;
    private View viewItemPrivateVideo;
    private View viewItemThemes;
    private View viewItemGetProVersion;
    private View viewItemEnableApplock;
    private View viewItemAskLockNewApp;
    private View viewItemLockIncomingCall;
    private View viewItemChangePass;
    private View viewItemChangeEmail;
    private View viewItemHideMyself;
    private View viewItemVisiblePattern;
    private View viewItemShowSystemApps;
    private View viewItemRate;
    private View viewItemShare;
    private View viewItemMoreApp;
    private View viewItemAds;
    /**
     * The version label is clickable too, so it gets a saved view like the drawer items do.
     */
    private View viewTvVersion;
    private View viewItemUseFingerPrint;
    private View viewItemIntruderSelfie;
    private View viewItemAutoLockTimeOut;
    private View viewItemPreventUninstall;
    private View viewItemIntruderManager;
    /**
     * This and viewItemReport have no matching field on the target, so the binder holds the only
     * reference it keeps to those views.
     */
    private View viewItemLanguage;
    private View viewItemReport;

    /**
     * Passes the target itself as the source, so every id is looked up inside the navigation
     * view's own hierarchy, whose children must already be inflated.
     */
    @UiThread
    public MyNavigationView_ViewBinding(MyNavigationView target) {
        this(target, target);
    }

    /**
     * Runs on the UI thread because it reads the view tree and sets listeners. If an id is
     * missing, or a view fails the cast to its type, the library utilities throw
     * IllegalStateException. The message names the field and method from the description string,
     * so the layout must contain every id below.
     */
    @UiThread
    public MyNavigationView_ViewBinding(final MyNavigationView target, View source) {
        this.target = target;

        // Reused for each lookup; its value is saved into a binder field before the next lookup
        // overwrites it.
        View view;
        // The description text only feeds the error message raised when the id is absent from the
        // source.
        view = Utils.findRequiredView(source, R.id.item_private_photo, "field 'itemPrivatePhoto' and method 'onViewClicked'");
        // castView returns the same view object, typed as NavigationItem, so
        // target.itemPrivatePhoto and viewItemPrivatePhoto refer to one view.
        target.itemPrivatePhoto = Utils.castView(view, R.id.item_private_photo, "field 'itemPrivatePhoto'", NavigationItem.class);
        viewItemPrivatePhoto = view;
        // The anonymous listener captures the final target parameter, which is why unbind must
        // detach it. After one click, the debouncing listener ignores further clicks from any
        // debounced view until a task posted to the main thread re-enables them, so a quick double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // p0 is the clicked view, and every listener here calls this same method, so
                // onViewClicked has to tell the items apart from this argument.
                target.onViewClicked(p0);
            }
        });
        // Each block repeats four steps for its id: look up, cast into the target field, save the
        // view, attach a forwarding listener. A new drawer item needs all four plus the matching
        // lines in unbind.
        view = Utils.findRequiredView(source, R.id.item_private_video, "field 'itemPrivateVideo' and method 'onViewClicked'");
        target.itemPrivateVideo = Utils.castView(view, R.id.item_private_video, "field 'itemPrivateVideo'", NavigationItem.class);
        viewItemPrivateVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_themes, "field 'itemThemes' and method 'onViewClicked'");
        target.itemThemes = Utils.castView(view, R.id.item_themes, "field 'itemThemes'", NavigationItem.class);
        viewItemThemes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_get_pro_version, "field 'itemGetProVersion' and method 'onViewClicked'");
        target.itemGetProVersion = Utils.castView(view, R.id.item_get_pro_version, "field 'itemGetProVersion'", NavigationItem.class);
        viewItemGetProVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'onViewClicked'");
        target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
        viewItemEnableApplock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'onViewClicked'");
        target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
        viewItemAskLockNewApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The resource id is spelled item_lock_incomming_call while the field is
        // itemLockIncomingCall; renaming either side means updating this line.
        view = Utils.findRequiredView(source, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall' and method 'onViewClicked'");
        target.itemLockIncomingCall = Utils.castView(view, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall'", NavigationItem.class);
        viewItemLockIncomingCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_change_pass, "field 'itemChangePass' and method 'onViewClicked'");
        target.itemChangePass = Utils.castView(view, R.id.item_change_pass, "field 'itemChangePass'", NavigationItem.class);
        viewItemChangePass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_change_email, "field 'itemChangeEmail' and method 'onViewClicked'");
        target.itemChangeEmail = Utils.castView(view, R.id.item_change_email, "field 'itemChangeEmail'", NavigationItem.class);
        viewItemChangeEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_hide_myself, "field 'itemHideMyself' and method 'onViewClicked'");
        target.itemHideMyself = Utils.castView(view, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
        viewItemHideMyself = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'onViewClicked'");
        target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
        viewItemVisiblePattern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'onViewClicked'");
        target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
        viewItemShowSystemApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'onViewClicked'");
        target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
        viewItemRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
        target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", NavigationItem.class);
        viewItemShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_more_app, "field 'itemMoreApp' and method 'onViewClicked'");
        target.itemMoreApp = Utils.castView(view, R.id.item_more_app, "field 'itemMoreApp'", NavigationItem.class);
        viewItemMoreApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_ads, "field 'itemAds' and method 'onViewClicked'");
        target.itemAds = Utils.castView(view, R.id.item_ads, "field 'itemAds'", NavigationItem.class);
        viewItemAds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
        // Unlike the drawer items, this view is cast to TextView, so tv_version in the layout must
        // be a TextView or a subclass.
        target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
        viewTvVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scroll view is bound without a click listener, so it needs no saved view and unbind
        // only clears the target field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // Binding resumes in the same pattern. If a lookup fails, the constructor stops there:
        // fields bound earlier stay set and later ones stay unset.
        view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'onViewClicked'");
        target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
        viewItemUseFingerPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'onViewClicked'");
        target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
        viewItemIntruderSelfie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut' and method 'onViewClicked'");
        target.itemAutoLockTimeOut = Utils.castView(view, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut'", NavigationItem.class);
        viewItemAutoLockTimeOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'onViewClicked'");
        target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
        viewItemPreventUninstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'onViewClicked'");
        target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
        viewItemIntruderManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is attached here: the target has no field for this item, so the
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.item_language, "method 'onViewClicked'");
        viewItemLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same as the language item: click handling only, with the view kept solely so unbind can
        // reach it.
        view = Utils.findRequiredView(source, R.id.item_report, "method 'onViewClicked'");
        viewItemReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears in a fixed order. The target reference goes first, so any later call fails fast. Next
     * come the target's view fields, then each saved view's listener and the saved view itself.
     */
    @CallSuper
    public void unbind() {
        // Copied to a local so the target's fields can still be cleared after this.target is
        // nulled.
        MyNavigationView target = this.target;
        // A second unbind lands here because the first one already set this.target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // From here on, the target's code sees null in each of these fields and must not use them.
        target.itemPrivatePhoto = null;
        target.itemPrivateVideo = null;
        target.itemThemes = null;
        target.itemGetProVersion = null;
        target.itemEnableApplock = null;
        target.itemAskLockNewApp = null;
        target.itemLockIncomingCall = null;
        target.itemChangePass = null;
        target.itemChangeEmail = null;
        target.itemHideMyself = null;
        target.itemVisiblePattern = null;
        target.itemShowSystemApps = null;
        target.itemRate = null;
        target.itemShare = null;
        target.itemMoreApp = null;
        target.itemAds = null;
        target.tvVersion = null;
        target.scrollView = null;
        target.itemUseFingerPrint = null;
        target.itemIntruderSelfie = null;
        target.itemAutoLockTimeOut = null;
        target.itemPreventUninstall = null;
        target.itemIntruderManager = null;
        // Detaching the listener drops the view's path back to the captured target. It must come
        // before nulling the field, since the field is the only way this code reaches the view.
        this.viewItemPrivatePhoto.setOnClickListener(null);
        this.viewItemPrivatePhoto = null;
        this.viewItemPrivateVideo.setOnClickListener(null);
        this.viewItemPrivateVideo = null;
        this.viewItemThemes.setOnClickListener(null);
        this.viewItemThemes = null;
        this.viewItemGetProVersion.setOnClickListener(null);
        this.viewItemGetProVersion = null;
        this.viewItemEnableApplock.setOnClickListener(null);
        this.viewItemEnableApplock = null;
        this.viewItemAskLockNewApp.setOnClickListener(null);
        this.viewItemAskLockNewApp = null;
        this.viewItemLockIncomingCall.setOnClickListener(null);
        this.viewItemLockIncomingCall = null;
        this.viewItemChangePass.setOnClickListener(null);
        this.viewItemChangePass = null;
        this.viewItemChangeEmail.setOnClickListener(null);
        this.viewItemChangeEmail = null;
        this.viewItemHideMyself.setOnClickListener(null);
        this.viewItemHideMyself = null;
        this.viewItemVisiblePattern.setOnClickListener(null);
        this.viewItemVisiblePattern = null;
        this.viewItemShowSystemApps.setOnClickListener(null);
        this.viewItemShowSystemApps = null;
        this.viewItemRate.setOnClickListener(null);
        this.viewItemRate = null;
        this.viewItemShare.setOnClickListener(null);
        this.viewItemShare = null;
        this.viewItemMoreApp.setOnClickListener(null);
        this.viewItemMoreApp = null;
        this.viewItemAds.setOnClickListener(null);
        this.viewItemAds = null;
        this.viewTvVersion.setOnClickListener(null);
        this.viewTvVersion = null;
        this.viewItemUseFingerPrint.setOnClickListener(null);
        this.viewItemUseFingerPrint = null;
        this.viewItemIntruderSelfie.setOnClickListener(null);
        this.viewItemIntruderSelfie = null;
        this.viewItemAutoLockTimeOut.setOnClickListener(null);
        this.viewItemAutoLockTimeOut = null;
        this.viewItemPreventUninstall.setOnClickListener(null);
        this.viewItemPreventUninstall = null;
        this.viewItemIntruderManager.setOnClickListener(null);
        this.viewItemIntruderManager = null;
        // The language and report views are reachable only through these binder fields, since the
        // target never held them.
        this.viewItemLanguage.setOnClickListener(null);
        this.viewItemLanguage = null;
        this.viewItemReport.setOnClickListener(null);
        this.viewItemReport = null;
    }
}
