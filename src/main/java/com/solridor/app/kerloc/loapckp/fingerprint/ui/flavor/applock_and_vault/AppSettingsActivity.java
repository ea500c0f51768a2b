/*
 * Settings screen for the app lock. Each bound row toggles or opens one option, saves the choice
 * to the data manager, the theme modules or the theme preference store, and then redraws the row
 * from what was saved. onCreate binds the views and sets up the toolbar, rate text and banner.
 * onResume calls refreshData, so every return to the screen rereads stored values and reapplies
 * the visibility rules. Options that need runtime permissions request them through RxPermissions
 * before saving anything. Prevent-uninstall ties together settings-app locking, usage data access
 * and device admin, and onActivityResult finishes the flows started here.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.multidots.fingerprintauth.FingerPrintUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer.NavigationItem;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppConstants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppSettingsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.item_use_finger_print)
    NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_visible_pattern)
    NavigationItem itemVisiblePattern;
    @BindView(R.id.item_change_email)
    NavigationItem itemChangeEmail;
    @BindView(R.id.item_rate)
    NavigationItem itemRate;
    @BindView(R.id.item_intruder_manager)
    NavigationItem itemIntruderManager;
    @BindView(R.id.item_enable_applock)
    NavigationItem itemEnableApplock;
    @BindView(R.id.item_show_system_apps)
    NavigationItem itemShowSystemApps;
    @BindView(R.id.item_ask_locking_new_app)
    NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_lock_incomming_call)
    NavigationItem itemLockIncomingCall;
    @BindView(R.id.item_intruder_selfie)
    NavigationItem itemIntruderSelfie;
    @BindView(R.id.item_hide_myself)
    NavigationItem itemHideMyself;
    @BindView(R.id.item_get_pro_version)
    NavigationItem itemGetProVersion;
    @BindView(R.id.item_prevent_uninstall)
    NavigationItem itemPreventUninstall;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout adsBottom;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @OnClick(R.id.item_enable_applock)
    void handleSwitchEnableApplock() {
        // The new value is the inverse of what the row shows. enableAppLock sets the row itself,
        // but a disable is only saved once the user confirms in its dialog.
        boolean isChecked = !itemEnableApplock.isChecked();
        enableAppLock(isChecked);
    }

    @OnClick(R.id.item_ask_locking_new_app)
    void handleSwitchAskingLockNewApp() {
        boolean isChecked = itemAskLockNewApp.isChecked();
        getDataManager().setIsAskLockingNewApp(!isChecked);
        // The row is redrawn from the stored value rather than from the computed one, so it shows
        // what was actually saved.
        itemAskLockNewApp.setChecked(getDataManager().isAskLockingNewApp());
    }

    @OnClick(R.id.item_use_finger_print)
    void handleClickFinger() {
        boolean isChecked = itemUseFingerPrint.isChecked();
        // handleUseFingerPrint sets the row itself; enabling without a ready fingerprint setup
        // opens a confirm dialog instead of saving.
        handleUseFingerPrint(!isChecked);
    }

    @OnClick(R.id.item_visible_pattern)
    void visiblePattern() {
        // The row is flipped first and then read back, so isChecked below already holds the new
        // state.
        itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
        boolean isChecked = itemVisiblePattern.isChecked();
        setVisiblePatternDrawing(isChecked);
    }

    @OnClick(R.id.item_intruder_manager)
    void handleClickIntruderManager() {
        startActivityNow(IntruderManagerActivity.class);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.item_intruder_selfie)
    void handleClickIntruderSelfie() {
        final boolean isEnable = !itemIntruderSelfie.isChecked();

        // Enabling needs storage and camera permissions first
        if (isEnable) {
            // The subscriber gets a single boolean that is true only when both permissions are
            // granted; nothing is saved otherwise.
            new RxPermissions((Activity) getContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(aBoolean -> {
                if (aBoolean) {
                    // This key must match the one read in refreshData and
                    // updateIntruderManagerStatus.
                    PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", isEnable);
                    itemIntruderSelfie.setChecked(isEnable);
                    // The intruder manager row is visible only while selfie capture is on, so it
                    // is refreshed after every change.
                    updateIntruderManagerStatus();

                    // The count chooser opens 250 ms after enabling. Any exception from showing it
                    // is caught and printed, and the saved setting stays on.
                    new Handler().postDelayed(() -> {
                        try {
                            new IntruderCountChooserDialogFragment().show(getSupportFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 250);
                } else {
                    UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                }
            }, throwable -> DebugLog.loge(throwable.getMessage()));
        }
        // Disabling can be saved straight away
        else {
            // Turning capture off needs no permission, so it is saved and shown at once.
            PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", isEnable);
            itemIntruderSelfie.setChecked(isEnable);
            updateIntruderManagerStatus();
        }
    }

    @OnClick(R.id.item_show_system_apps)
    void handleShowHideSystemApp() {
        boolean isShow = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!isShow);
        // refreshData sets this key back to false and hides the row on every resume, so this
        // toggle lasts only until the screen resumes.
        getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !isShow);
    }

    /**
     * Get pro version
     */
    @OnClick(R.id.item_get_pro_version)
    void getProversion() {
        MyViewUtils.openAppInStore(this, AppConstants.PRO_VERSION_APP_ID);
    }

    /**
     * Change Email
     */
    @OnClick(R.id.item_change_email)
    void changeSecurityMail() {
        // The dialog is opened with the restore email currently stored by the theme modules.
        MyViewUtils.showDialogFragment(this, ChangeSecurityMailDialog.newInstance(getThemeModules().getRestoreEmail(this)), "ChangeSecurityMailDialog");
    }


    /**
     * Rate app on Playstore
     */
    @OnClick(R.id.item_rate)
    void rateApp() {
        MainHelper.rateApp(this);
    }

    /**
     * Handle send report
     */
    @OnClick(R.id.item_report)
    void report() {
        // The report subject joins the report prefix, the English app name and a fixed version
        // text.
        Utils.sendReport(this, "support@company.example", getString(R.string.report_problem_for) + " " + getString(R.string.app_name_en) + " v1.0");
    }

    /**
     * Share this app to friends
     */
    @OnClick(R.id.item_share)
    void shareApp() {
        MainHelper.shareApp(this);
    }

    /**
     * Show more apps
     */
    @OnClick(R.id.item_more_app)
    void moreApp() {
        MainHelper.moreApp(this);
    }

    /**
     * Handle Language setting
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.item_language)
    void handleChangeLanguage() {
        // The country is taken from the SIM first, then from the IP lookup. concat subscribes to
        // the IP source only if the SIM source completes without a non-empty value. first("US")
        // takes the first non-empty code, or US if neither gives one, and an error from either
        // source also shows the dialog with US. The lookup runs on the io scheduler and the dialog
        // opens on the main thread.
        Observable.concat(LocaleManager.getCountryBySim(getContext()),
                LocaleManager.getCountryByIp())
                .filter(s -> {
                    return !TextUtils.isEmpty(s);
                })
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LocaleManager.showDialog(AppSettingsActivity.this, s, true)
                        , throwable -> LocaleManager.showDialog(AppSettingsActivity.this, "US", true));
    }

    @OnClick(R.id.item_change_pass)
    void changePassword() {
        Intent intent = new Intent(this, ThemeStoreActivity.class);
        // Request code 173 is matched in onActivityResult, which restarts the lock service when
        // this screen returns.
        startActivityForResult(intent, 173);
    }


    @OnClick(R.id.item_prevent_uninstall)
    void handleClickPreventUninstall() {
        // When the settings app is already locked, a tap only toggles device admin. Otherwise app
        // lock must be on and usage data access granted; after that a confirm dialog locks the
        // settings app and then toggles device admin.
        if (Utils.isSettingsAppLocked()) {
            handleSettingDeviceAdmin();
        } else {
            if (!getDataManager().isAppLockEnabled()) {
                ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
                return;
            }
            if (!Utils.isEnableUseDataAccess()) {
                // Without usage data access, the user is only sent to grant it, and nothing is
                // changed here.
                actionWithNotYetUseDataAccess();
            } else {
                DialogUtils.showConfirmDialog(this, R.string.prevent_uninstall_request_lock_settings, (dialog, which) -> {
                    Utils.lockSettingsApp();
                    handleSettingDeviceAdmin();
                });
            }
        }
    }

    @OnClick(R.id.item_auto_lock_time_out)
    void handleSetAutoLockTimeOut() {
        AutoLockTimeOutChooserDialogFragment.getInstance().show(getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.item_lock_incomming_call)
    void lockInCommingCall() {
        boolean isChecked = getDataManager().isLockIncommingCall();
        // The phone-state permission is requested only when turning the lock on; turning it off
        // saves straight away.
        if (isChecked == false) {
            new RxPermissions((Activity) getContext()).request(Manifest.permission.READ_PHONE_STATE).subscribe(aBoolean -> {
                if (aBoolean) {
                    // isChecked was captured before the request, so this always saves true.
                    getDataManager().saveIsLockIncommingCall(!isChecked);
                    itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
                } else {
                    UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                }
            }, throwable -> DebugLog.loge(throwable.getMessage()));
        } else {
            getDataManager().saveIsLockIncommingCall(!isChecked);
            itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        // Binding must come after setContentView and before initViews, because initViews uses the
        // bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void actionWithNotYetUseDataAccess() {
        // The dialog can't be cancelled from outside. Only Allow opens the usage access settings,
        // and when the user comes back onResume refreshes the screen.
        DialogUtils.getConfirmDialog(getContext())
                .setTitle(getContext().getString(R.string.title_notice))
                .setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(R.string.action_allow, (dialog, which) -> {
                    dialog.cancel();
                    MyViewUtils.startUsageAccessSettings(AppSettingsActivity.this);
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 173 is the theme store request. Unless this is the gallery vault flavor, the lock view
        // is reset and AppCheckServices is started as a foreground service, whatever the result
        // code.
        if (requestCode == 173) {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
                ContextCompat.startForegroundService(getContext(), new Intent(getContext(), AppCheckServices.class));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Utils.setPreventUninstallApp(true);
            itemPreventUninstall.setChecked(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes changes made in system settings or other screens show
        // up here.
        refreshData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The rate row shows the third rate-dialog title as its second line.
        itemRate.setText2(getString(R.string.dialog_rate_title3));
        loadBannerAds();
    }

    private void refreshData() {
        // The pro version row is hidden in the app-lock-and-vault flavor and stays as laid out
        // otherwise.
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            itemGetProVersion.setVisibility(View.GONE);
        }
        // UPDATE EMAIL TEXT
        String securityEmail = getThemeModules().getRestoreEmail(this);

        // SHOW SYSTEM APPS
        getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);
        // The system-apps option is forced off and its row hidden on every refresh.
        itemShowSystemApps.setVisibility(View.GONE);

        itemChangeEmail.setText2(securityEmail);
        itemEnableApplock.setChecked(getDataManager().isAppLockEnabled());
        itemAskLockNewApp.setChecked(getDataManager().isAskLockingNewApp());
        itemUseFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(this));
        itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());


        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(this).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));

        itemHideMyself.setVisibility(View.GONE);
        // The row is hidden here, but updatePreventUninstallStatus shows it again in the
        // app-lock-and-vault flavor, so it must run after this line.
        itemPreventUninstall.setVisibility(View.GONE);
        updateIntruderManagerStatus();
        updatePreventUninstallStatus();
        // This runs after the fingerprint row was set from storage and may overwrite that state
        // and the stored flag.
        initFingerPrintOption();
        initOptionVisiblePattern();

        // The version label is formatted with a fixed "1.0" and not read from the package.
        tvVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "1.0"));

    }

    private void initOptionVisiblePattern() {
        // Theme type 0 is the pattern lock
        itemVisiblePattern.setVisibility(getThemeModules().getCurrentTypeTheme(this) == 0 ? View.VISIBLE : View.GONE);
        // The checked state is set even when the row is hidden, so it is already right if the
        // theme type changes.
        itemVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
    }

    private void setVisiblePatternDrawing(boolean isChecked) {
        // Only the theme modules setting is written; the row was already flipped by the caller.
        getThemeModules().setIsPatternVisibleOnDrawing(this, isChecked);
    }


    private void initFingerPrintOption() {
        // INPUT: User already enabled finger print but fingerprint option has been removed
        if (ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE) {
            if (getThemeModules().isEnableUseFingerPrint(this)) {
                itemUseFingerPrint.setChecked(false);
                getThemeModules().saveIsUseFingerPrint(this, false);
            }
        }

        // Handle finger print option
        if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(View.GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(this));
        }
    }

    /**
     * When enabling while fingerprints aren't ready, the row is still checked and the dialog
     * decides the outcome. OK saves true and opens security settings; Cancel unchecks the row and
     * saves false. On the next resume initFingerPrintOption clears the flag again if the status is
     * still not READY_FOR_USE.
     */
    private void handleUseFingerPrint(boolean isEnable) {
        if (!isEnable) {
            getThemeModules().saveIsUseFingerPrint(this, false);

        } else {
            FingerPrintStatus status = ThemeAndroidUtils.myFingerPrintStatus(this);

            if (status == FingerPrintStatus.READY_FOR_USE) {
                getThemeModules().saveIsUseFingerPrint(this, true);
            } else {
                confirmOpenFingerPrintDialog();
            }
        }
        itemUseFingerPrint.setChecked(isEnable);
    }

    public void confirmOpenFingerPrintDialog() {
        // Any previous dialog is closed before the shared alertDialog field is replaced.
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.action_use_finger_print))
                .setMessage(getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> {
                    dialog.cancel();
                    getThemeModules().saveIsUseFingerPrint(this, true);
                    FingerPrintUtils.openSecuritySettings(this);
                })
                .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                    dialog.cancel();
                    itemUseFingerPrint.setChecked(false);
                    getThemeModules().saveIsUseFingerPrint(this, false);
                })
                .setCancelable(false)
                .show();
    }

    public void enableAppLock(boolean isEnable) {
        // Any showing dialog held in the shared field is closed first, so two warnings never
        // stack.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }

        // The row is set before anything else. When disabling, the stored value stays on until
        // Disable is pressed, and Keep it sets the row back to checked.
        itemEnableApplock.setChecked(isEnable);
        String message = getString(R.string.msg_disable_app_lock_2);

        if (isEnable) {
            getDataManager().setAppLockEnable(isEnable);
        } else {
            // The dialog is kept in alertDialog so a later toggle can dismiss it.
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(message)
                    .setNegativeButton(getString(R.string.action_disable), (dialog, which) -> {
                        dialog.cancel();
                        getDataManager().setAppLockEnable(false);
                        itemEnableApplock.setChecked(false);
                        // Disabling app lock also drops device admin, clearing the
                        // prevent-uninstall flag and row.
                        disableDeviceAdmin();
                    })
                    .setPositiveButton(getString(R.string.action_keep_it), (dialog, which) -> {
                        dialog.cancel();
                        itemEnableApplock.setChecked(true);
                    })
                    .setCancelable(false)
                    .show();

        }

    }

    private void updateIntruderManagerStatus() {
        // The default is false, so a missing key counts as capture off and hides the manager row.
        boolean isEnable = PreferencesThemeHelper.getInstance(getContext()).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        DebugLog.loge("isEnable: " + isEnable);
        if (isEnable) {
            itemIntruderManager.setVisibility(View.VISIBLE);
        } else {
            itemIntruderManager.setVisibility(View.GONE);
        }
    }

    private void updatePreventUninstallStatus() {
        itemPreventUninstall.setVisibility(View.GONE);
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            itemPreventUninstall.setVisibility(View.VISIBLE);
        }
        // The stored prevent-uninstall flag and the row are synced with the real device admin
        // state on every refresh.
        boolean isAdminActive = policyManager().isAdminActive(getContext());
        Utils.setPreventUninstallApp(isAdminActive);
        updatePreventUnInstallUi(isAdminActive);
    }

    private void handleSettingDeviceAdmin() {
        // Acts as a toggle: an active admin is turned off, and an inactive one is requested.
        if (policyManager().isAdminActive(getContext())) {
            disableDeviceAdmin();
        } else {
            requestDeviceAdmin();
        }
    }

    private void disableDeviceAdmin() {
        // The admin is disabled first, then the flag and the row are cleared to match.
        policyManager().disableAdmin(getContext());
        Utils.setPreventUninstallApp(false);
        updatePreventUnInstallUi(false);
    }

    public void updatePreventUnInstallUi(boolean isAdminActive) {
        itemPreventUninstall.setChecked(isAdminActive);
    }

    public void loadBannerAds() {
        // The banner is loaded into the bottom frame once, from initViews.
        MyAdUtil.loadBannerTo(adsBottom);
    }

    private PolicyManager policyManager() {
        // PolicyManager.getInstance() is fetched on every call rather than kept in a field.
        return PolicyManager.getInstance();
    }
}
