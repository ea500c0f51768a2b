/*
 * Builds the settings drawer of the main screen: it binds each toggle and action row from the
 * layout, fills their state from the data manager, the theme preferences and the device-admin
 * status, and routes taps to handler methods. initViews must run before any handler, because
 * almost all of them use mainActivity and mSettingPresenter, which are set there, and
 * onActivityResume reruns it to resync every row. Some toggles (app lock, fingerprint, incoming
 * call, intruder selfie, hide icon) first ask for a confirmation or runtime permissions, so the
 * stored value changes only on the approving path. The view implements SettingsMvpView and is
 * attached to a SettingsPresenter, and the password, mail, rate, share and more-apps taps go
 * through that presenter.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.multidots.fingerprintauth.FingerPrintUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.dialog.BaseDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.BaseCustomView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.model.SettingsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.HideMySelfGuideDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.SettingsMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppConstants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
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

public class MyNavigationView extends BaseCustomView implements SettingsMvpView {
    /**
     * ButterKnife fills these fields when the view is bound; each id must exist in the inflated
     * layout, or binding fails, and the fields are null before binding.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.item_change_email)
    NavigationItem itemChangeEmail;
    @BindView(R.id.item_change_pass)
    NavigationItem itemChangePass;
    @BindView(R.id.item_enable_applock)
    NavigationItem itemEnableApplock;
    @BindView(R.id.item_prevent_uninstall)
    NavigationItem itemPreventUninstall;
    @BindView(R.id.item_private_photo)
    NavigationItem itemPrivatePhoto;
    @BindView(R.id.item_private_video)
    NavigationItem itemPrivateVideo;
    @BindView(R.id.item_intruder_manager)
    NavigationItem itemIntruderManager;
    @BindView(R.id.item_auto_lock_time_out)
    NavigationItem itemAutoLockTimeOut;
    @BindView(R.id.item_ads)
    NavigationItem itemAds;
    @BindView(R.id.item_lock_incomming_call)
    NavigationItem itemLockIncomingCall;
    @BindView(R.id.item_ask_locking_new_app)
    NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_intruder_selfie)
    NavigationItem itemIntruderSelfie;
    @BindView(R.id.item_show_system_apps)
    NavigationItem itemShowSystemApps;
    @BindView(R.id.item_hide_myself)
    NavigationItem itemHideMyself;
    @BindView(R.id.item_rate)
    NavigationItem itemRate;
    @BindView(R.id.item_get_pro_version)
    NavigationItem itemGetProVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.item_use_finger_print)
    NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_visible_pattern)
    NavigationItem itemVisiblePattern;
    @BindView(R.id.item_share)
    NavigationItem itemShare;
    @BindView(R.id.item_more_app)
    NavigationItem itemMoreApp;
    @BindView(R.id.item_themes)
    NavigationItem itemThemes;
    /**
     * Set in initViews from the same singleton that dataManager() reads, so the two refer to the
     * same data manager once initViews has run.
     */
    private DataManager mDataManager;

    /**
     * The hosting context cast to MainActivity in initViews; it stays null until then, and hosting
     * this view in any other activity makes that cast throw.
     */
    private MainActivity mainActivity;
    /**
     * Holds at most one tracked confirmation dialog; confirmOpenFingerPrintDialog and
     * enableAppLock dismiss the previous one before building a new one, so two never stack.
     */
    private AlertDialog mConfirmActionDialog;
    private SettingsPresenter mSettingPresenter;
    private SettingsHelper mSettingHelper;

    public MyNavigationView(Context context) {
        super(context);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shown when usage access is not granted; Allow sends the user to the system usage-access
     * screen, and Cancel only closes the dialog. The dialog is not cancelable, so the user must
     * pick a button.
     */
    private void actionWithNotYetUseDataAccess() {
        final Context self = getContext();
        DialogUtils.getConfirmDialog(self)
                .setTitle(self.getString(R.string.title_notice))
                .setMessage(self.getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(R.string.action_allow, (dialog, which) -> {
                    dialog.cancel();
                    MyViewUtils.startUsageAccessSettings(mainActivity);
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    dialog.cancel();
                }).setCancelable(false).show();
    }

    /**
     * Reads the singleton on every call instead of using mDataManager, so it also works before
     * initViews has assigned that field.
     */
    private DataManager dataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    @SuppressLint("CheckResult")
    private void handleChangeLanguage() {
        // concat subscribes to the IP lookup only after the SIM lookup completes, and first()
        // stops at the first non-empty code, so the IP lookup runs only when the SIM gives nothing
        // usable. If both yield only empty codes, first emits "US", and any error also falls back
        // to "US". Example: SIM gives "", which the filter drops, IP gives "DE", and the dialog
        // opens for "DE". Lookups run on the io scheduler; the dialog is shown on the main thread.
        Observable.concat(LocaleManager.getCountryBySim(getContext()), LocaleManager.getCountryByIp())
                .filter(country -> !TextUtils.isEmpty(country))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryCode -> {
                    LocaleManager.showDialog(mainActivity, countryCode, true);
                }, throwable -> {
                    LocaleManager.showDialog(mainActivity, "US", true);
                });
    }

    private void handleClickHideMySelf() {
        // When the icon is already hidden, one tap restores it at once, with no dialog: the row,
        // the flag and the launcher icon are all reset.
        if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            refreshUiItemHideMySelf(false);
            mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
            ToastUtils.show(R.string.app_icon_will_be_shown);
            AppUtils.setAppIconVisibility(mainActivity, true);
        } else {
            // Hiding is refused while no app is locked.
            if (mainActivity.getDataManager().getAppsLocked().size() == 0) {
                ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
                return;
            }

            // The flag is saved and the icon hidden only in onClickConfirm, so dismissing the
            // guide dialog leaves everything unchanged.
            HideMySelfGuideDialogFragment dialog = new HideMySelfGuideDialogFragment();
            dialog.setDialogListener(new BaseDialogFragment.DialogListener() {
                @Override
                public void onClickConfirm() {
                    refreshUiItemHideMySelf(true);
                    mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
                    ToastUtils.show(R.string.app_icon_will_be_hide_in_a_few_seconds);
                    AppUtils.setAppIconVisibility(mainActivity, false);
                }
            });
            dialog.show(mainActivity.getSupportFragmentManager(), "");
        }
    }

    private void handleClickIntruderManager() {
        mainActivity.startActivityNow(IntruderManagerActivity.class);
    }

    @SuppressLint("CheckResult")
    private void handleClickIntruderSelfie() {
        // The target state is the inverse of the current check, so a tap on an unchecked row means
        // enable.
        boolean isEnable = !itemIntruderSelfie.isChecked();
        if (isEnable) {// Request grant runtime permission
            // RxPermissions emits true only when both storage and camera are granted; any denial
            // leaves the preference and the row unchanged.
            new RxPermissions((Activity) getContext())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            PreferencesThemeHelper.getInstance(getContext())
                                    .saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", isEnable);
                            itemIntruderSelfie.setChecked(isEnable);
                            updateIntruderManagerStatus();
                            // Show dialog
                            new Handler().postDelayed(() -> {
                                try {
                                    IntruderCountChooserDialogFragment dialog = new IntruderCountChooserDialogFragment();
                                    dialog.show(mainActivity.getSupportFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 250);
                        } else {
                            UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                        }
                    }, (Throwable error) -> DebugLog.loge(error.getMessage()));
        } else {
            // Turning the feature off needs no permission, so it is saved at once and the intruder
            // manager row is hidden through updateIntruderManagerStatus.
            PreferencesThemeHelper.getInstance(getContext())
                    .saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", isEnable);
            itemIntruderSelfie.setChecked(isEnable);
            updateIntruderManagerStatus();
        }
    }

    private void handleClickPreventUninstall() {
        // If the settings app is already locked, or the build is the gallery flavor, the
        // device-admin state is toggled directly.
        if (Utils.isSettingsAppLocked() || FlavorHelper.isGalleryVaultFlavor()) {
            handleSettingDeviceAdmin();
        } else {
            // Otherwise three checks run in order: app lock must be on, then usage access must be
            // granted, and only then does the confirmation lock the settings app before toggling
            // device admin.
            if (!dataManager().isAppLockEnabled()) {
                ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
            } else if (!Utils.isEnableUseDataAccess()) {
                actionWithNotYetUseDataAccess();
            } else {
                DialogUtils.showConfirmDialog(mainActivity, R.string.prevent_uninstall_request_lock_settings, (dialog, which) -> {
                    Utils.lockSettingsApp();
                    handleSettingDeviceAdmin();
                });
            }
        }
    }

    private void handleSetAutoLockTimeOut() {
        AutoLockTimeOutChooserDialogFragment
                .getInstance().show(mainActivity.getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    /**
     * Acts as a toggle: an active admin is disabled here and the row updated, while an inactive
     * one is requested through mainActivity.requestDeviceAdmin.
     */
    private void handleSettingDeviceAdmin() {
        if (PolicyManager.getInstance().isAdminActive(getContext())) {
            disableDeviceAdmin();
        } else {
            mainActivity.requestDeviceAdmin();
        }
    }

    private void handleShowHideSystemApp() {
        // Flips the row, saves the inverse of its old state, then reloads the app list so the list
        // reflects the new flag.
        boolean isShowSysApp = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!isShowSysApp);
        mainActivity.getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !isShowSysApp);
        mainActivity.reloadListApps();
    }

    private void handleSwitchAskingLockNewApp() {
        // The row is set from the stored value read back after saving, not from the computed
        // inverse; the receiver check runs after the save so it sees the new value.
        boolean isAskLockingNewApp = itemAskLockNewApp.isChecked();
        dataManager().setIsAskLockingNewApp(!isAskLockingNewApp);
        itemAskLockNewApp.setChecked(dataManager().isAskLockingNewApp());
        Utils.checkAndRegisterReceiverNewAppInstalled(getContext());
    }

    private void handleSwitchEnableApplock() {
        // Passes the inverse of the current check, so enableAppLock decides whether to enable at
        // once or ask first.
        boolean isEnableApplock = !itemEnableApplock.isChecked();
        enableAppLock(isEnableApplock);
    }

    private void handleUseFingerPrint(boolean isUseFingerPrint) {
        // Turning off always saves false. Turning on saves true only when the sensor is
        // READY_FOR_USE; otherwise the confirmation dialog decides what is saved.
        if (!isUseFingerPrint) {
            mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
        } else {
            if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) != FingerPrintStatus.READY_FOR_USE) {
                confirmOpenFingerPrintDialog();
            } else {
                mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
            }
        }
        // The row is checked even while the dialog is open; the dialog's Cancel unchecks it again.
        itemUseFingerPrint.setChecked(isUseFingerPrint);
    }

    private void hideAppLockFeatureInGalleryFlavor() {
        // In the gallery flavor the four lock-related rows are GONE; in every other flavor they
        // are VISIBLE.
        int visibility = FlavorHelper.isGalleryVaultFlavor() ? View.GONE : View.VISIBLE;
        MyViewUtils.setVisibility(visibility, itemAskLockNewApp, itemLockIncomingCall, itemEnableApplock, itemAutoLockTimeOut);
    }

    private void hideRateAppAction() {
        itemRate.setVisibility(Utils.ignoreRateMe(getContext()) ? View.GONE : View.VISIBLE);
    }

    private void initFingerPrintOption() {
        // If the sensor is not ready but the stored preference is on, the preference is cleared
        // and the row unchecked, so a saved true cannot outlive sensor readiness.
        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) != FingerPrintStatus.READY_FOR_USE) {
            if (mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity)) {
                itemUseFingerPrint.setChecked(false);
                mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
            }
        }

        // NOT_SUPPORT hides the row entirely; any other status shows it with the stored
        // preference, which the block above may just have reset.
        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(View.GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        }
    }

    private void initOptionVisiblePattern() {
        // The row is shown only when the current theme type is 0; its check always mirrors the
        // stored pattern-visibility flag.
        itemVisiblePattern.setVisibility(mainActivity.getThemeModules().getCurrentTypeTheme(mainActivity) == 0 ? View.VISIBLE : View.GONE);
        itemVisiblePattern.setChecked(mainActivity.getThemeModules().isPatternVisibleOnDrawing(mainActivity));
    }

    @SuppressLint("CheckResult")
    private void onLockIncomingCall() {
        // Enabling needs READ_PHONE_STATE, while disabling is immediate. In both paths the row is
        // then set from the value read back from the data manager.
        boolean isLockIncommingCall = dataManager().isLockIncommingCall();
        if (!isLockIncommingCall) {
            new RxPermissions((Activity) getContext())
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            dataManager().saveIsLockIncommingCall(!isLockIncommingCall);
                            itemLockIncomingCall.setChecked(dataManager().isLockIncommingCall());
                        } else {
                            // At least one permission is denied
                            UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                        }
                    }, throwable -> DebugLog.loge(throwable.getMessage()));
        } else {
            dataManager().saveIsLockIncommingCall(!isLockIncommingCall);
            itemLockIncomingCall.setChecked(dataManager().isLockIncommingCall());
        }
    }

    private void refreshUiItemHideMySelf() {
        // Reads the stored hidden flag, false by default, and applies it through the overload
        // below.
        boolean isHided = mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false);
        refreshUiItemHideMySelf(isHided);
    }

    private void refreshUiItemHideMySelf(boolean isHided) {
        // Whenever the flag is false the row is set GONE; this method never sets it back to
        // VISIBLE.
        itemHideMyself.setChecked(isHided);
        if (!isHided) {
            itemHideMyself.setVisibility(View.GONE);
        }
    }

    private void report() {
        // The subject joins two string resources and a fixed version suffix, for example "<report
        // text> <app name> v1.0", and Utils.sendReport receives it with the support address.
        String reportSubject = mainActivity.getString(R.string.report_problem_for)
                + " " + mainActivity.getString(R.string.app_name_en)
                + " v1.0";
        Utils.sendReport(mainActivity, "support@mail.example", reportSubject);
    }

    private void setVisiblePatternDrawing(boolean visible) {
        mainActivity.getThemeModules().setIsPatternVisibleOnDrawing(mainActivity, visible);
    }

    private void stopForgeGroundService() {
        // Only the AppLock2 flavor sends the stop action to AppCheckServices through startService;
        // other flavors do nothing here.
        if (FlavorHelper.isAppLock2Flavor()) {
            Intent intent = new Intent(mainActivity, AppCheckServices.class);
            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            mainActivity.startService(intent);
        }
    }

    private void updateIntruderManagerStatus() {
        // The intruder manager row is visible only while the selfie preference is true, and that
        // preference defaults to false.
        boolean isEnable = PreferencesThemeHelper.getInstance(getContext())
                .getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        DebugLog.loge("isEnable: " + isEnable);
        if (isEnable) {
            itemIntruderManager.setVisibility(View.VISIBLE);
        } else {
            itemIntruderManager.setVisibility(View.GONE);
        }
    }

    private void updatePreventUninstallStatus() {
        // The row ends up VISIBLE whatever its state before.
        itemPreventUninstall.setVisibility(View.GONE);
        itemPreventUninstall.setVisibility(View.VISIBLE);

        // The live device-admin state drives both the Utils flag and the row's check, so the two
        // agree with the system after every init.
        boolean isPrevent = PolicyManager.getInstance().isAdminActive(getContext());
        Utils.setPreventUninstallApp(isPrevent);
        updatePreventUnInstallUi(isPrevent);
    }

    @Override
    protected void initViews() {
        // Must come first, because the presenter helper, the restore email and most rows below
        // read from mainActivity.
        this.mainActivity = (MainActivity) getContext();
        scrollView.setVerticalScrollBarEnabled(false);

        // A new presenter is created and attached on every call, and onActivityResume calls this
        // method again, so each resume replaces the previous presenter.
        mSettingPresenter = new SettingsPresenter();
        mSettingPresenter.attachView(this);
        mSettingHelper = new SettingsHelper(mainActivity);
        mSettingPresenter.setSettingsHelper(mSettingHelper);

        mSettingPresenter.setSettingsHelper(mSettingHelper);

        this.mDataManager = ApplicationModules.getInstant().getDataManager();

        // The subtitle of the email row shows the stored restore email.
        String mailToRestore = mainActivity.getThemeModules().getRestoreEmail(mainActivity);
        itemChangeEmail.setText2(mailToRestore);

        itemEnableApplock.setChecked(mDataManager.isAppLockEnabled());
        hideAppLockFeatureInGalleryFlavor();
        itemAskLockNewApp.setChecked(mDataManager.isAskLockingNewApp());
        // This check can be overridden a few lines below by initFingerPrintOption, which also
        // checks sensor readiness.
        itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        itemLockIncomingCall.setChecked(mDataManager.isLockIncommingCall());

        // Init status item hide myself
        refreshUiItemHideMySelf();

        // The show-system-apps flag is reset to false and its row hidden on every init, so any
        // earlier choice is discarded.
        dataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);
        itemShowSystemApps.setVisibility(View.GONE); // Hide this feature

        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(mainActivity)
                .getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));

        // These run after the checks above, since they set visibility from the stored or system
        // state rather than from the rows.
        updatePreventUninstallStatus();
        updateIntruderManagerStatus();
        hideRateAppAction();

        initFingerPrintOption();
        initOptionVisiblePattern();
        // The version line uses a fixed "1.0" in the formatted resource string.
        tvVersion.setText(MyTextUtils.format(mainActivity.getString(R.string.mgs_version_app), "1.0"));
    }

    protected void dismissConfirmActionDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that is no longer
        // showing keeps its reference until the next call.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    public void changeMailSuccess(String email) {
        // The new email is saved through the presenter first; the toast and the row subtitle
        // update afterwards.
        mSettingPresenter.saveNewSecurityEmail(email);
        Utils.showToast(mainActivity, mainActivity.getString(R.string.msg_success));
        itemChangeEmail.setText2(email);
    }

    @Override
    public void changePassword() {
        mainActivity.startChangeTypeLock();
    }

    @Override
    public void changeSecurityMail() {
        // The dialog is created with the current restore email as its starting value.
        ChangeSecurityMailDialog changeEmail =
                ChangeSecurityMailDialog.newInstance(mainActivity.getThemeModules().getRestoreEmail(mainActivity));
        MyViewUtils.showDialogFragment(mainActivity, changeEmail, "ChangeSecurityMailDialog");
    }

    public void confirmOpenFingerPrintDialog() {
        dismissConfirmActionDialog();
        mConfirmActionDialog = new AlertDialog.Builder
                (mainActivity).setTitle(mainActivity.getString(R.string.action_use_finger_print))
                .setMessage(mainActivity.getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(mainActivity.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // True is saved before the security settings open, so the option is
                        // already on when the user returns; if no fingerprint was enrolled,
                        // initFingerPrintOption clears it again on the next init.
                        mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
                        FingerPrintUtils.openSecuritySettings(mainActivity);
                    }
                })
                .setNegativeButton(mainActivity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Cancel undoes the early check set by handleUseFingerPrint and saves
                        // false.
                        itemUseFingerPrint.setChecked(false);
                        mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
                    }
                })
                .setCancelable(false).show();
    }

    public void disableDeviceAdmin() {
        // The system admin is dropped first, then the Utils flag, then the row, so all three
        // report that uninstall prevention is off.
        PolicyManager.getInstance().disableAdmin(getContext());
        Utils.setPreventUninstallApp(false);
        updatePreventUnInstallUi(false);
    }

    @Override
    public void enableAppLock(boolean isEnable) {
        // Same dismissal as dismissConfirmActionDialog, so an older confirmation cannot stay on
        // screen under the new one.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The row shows the requested state at once; on the disable path the dialog buttons then
        // settle it.
        itemEnableApplock.setChecked(isEnable);

        String msg = mainActivity.getString(R.string.msg_disable_app_lock_2);
        // Enabling is immediate: the flag is saved, the service started and the activity data
        // reloaded 200 ms later.
        if (isEnable) {
            mDataManager.setAppLockEnable(isEnable);
            AppCheckServices.startMy(mainActivity);
            new Handler().postDelayed(() -> mainActivity.reloadData(), 200);
        } else {
            // Disabling saves nothing yet. If the icon is hidden, a second line is added to the
            // warning, because disabling will also show the icon again.
            if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED")) {
                msg += "\n" + mainActivity.getString(R.string.confirm_disable_applock_hide_myself);
            }

            mConfirmActionDialog = new AlertDialog.Builder(mainActivity).setTitle(mainActivity.getString(R.string.title_warning))
                    .setMessage(msg)
                    .setNegativeButton(mainActivity.getString(R.string.action_disable), (dialog1, which) -> {
                        dialog1.cancel();
                        // Only the Disable button persists false through the presenter, stops the
                        // foreground service in the AppLock2 flavor and drops device admin.
                        mSettingPresenter.setEnableAppLock(false);
                        itemEnableApplock.setChecked(false);
                        stopForgeGroundService();
                        disableDeviceAdmin();

                        // Disable hide myself
                        if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED")) {
                            refreshUiItemHideMySelf(false);
                            mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                            ToastUtils.show(R.string.app_icon_will_be_shown);
                            AppUtils.setAppIconVisibility(mainActivity, true);
                        }
                        mainActivity.reloadData();
                    })
                    .setPositiveButton(mainActivity.getString(R.string.action_keep_it), (dialog, which) -> {
                        dialog.cancel();
                        // Keep it re-checks the row; the stored flag was never changed on this
                        // path.
                        itemEnableApplock.setChecked(true);
                    })
                    .setCancelable(false).show();
        }
    }

    @Override
    protected int getLayoutResource() {
        // The layout that must contain every id bound in this class.
        return R.layout.layout_navigation_view;
    }

    @Override
    public void gift() {
        mainActivity.showPromotionAd();
    }

    @Override
    public void loadBannerAdds() {
    }

    @Override
    public void moreApp() {
        MainHelper.moreApp(mainActivity);
    }

    public void onActivityResume() {
        // Rebuilds the presenter and re-reads every row, so changes made in other screens appear
        // when the activity resumes.
        initViews();
    }

    /**
     * ButterKnife sends taps on every listed id to this one method; the switch picks the handler,
     * and an id without a matching case does nothing.
     */
    @OnClick({
            R.id.item_enable_applock,
            R.id.item_show_system_apps,
            R.id.item_change_pass,
            R.id.item_change_email,
            R.id.item_intruder_manager,
            R.id.item_prevent_uninstall,
            R.id.item_ads,
            R.id.item_auto_lock_time_out,
            R.id.item_lock_incomming_call,
            R.id.item_ask_locking_new_app,
            R.id.item_intruder_selfie,
            R.id.item_hide_myself,
            R.id.item_language,
            R.id.item_rate,
            R.id.item_share,
            R.id.item_report,
            R.id.item_more_app,
            R.id.item_get_pro_version,
            R.id.item_use_finger_print,
            R.id.item_private_photo,
            R.id.item_private_video,
            R.id.item_themes,
            R.id.item_visible_pattern,
            2131296875
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_show_system_apps:
                handleShowHideSystemApp();
                break;
            case R.id.item_ads:
                mainActivity.showPromotionAd();
                break;
            case R.id.item_prevent_uninstall:
                handleClickPreventUninstall();
                break;
            case R.id.item_change_pass:
                mSettingPresenter.changePassword();
                break;
            case R.id.item_change_email:
                mSettingPresenter.changeSecurityMail();
                break;
            case R.id.item_enable_applock:
                handleSwitchEnableApplock();
                break;
            case R.id.item_auto_lock_time_out:
                handleSetAutoLockTimeOut();
                break;
            case R.id.item_language:
                handleChangeLanguage();
                break;
            case R.id.item_lock_incomming_call:
                onLockIncomingCall();
                break;
            case R.id.item_intruder_manager:
                handleClickIntruderManager();
                break;
            case R.id.item_ask_locking_new_app:
                handleSwitchAskingLockNewApp();
                break;
            case R.id.item_intruder_selfie:
                handleClickIntruderSelfie();
                break;
            case R.id.item_hide_myself:
                handleClickHideMySelf();
                break;
            case R.id.item_rate:
                mSettingPresenter.rateApp();
                break;
            case R.id.item_get_pro_version:
                MyViewUtils.openAppInStore(mainActivity, AppConstants.PRO_VERSION_APP_ID);
                break;
            case R.id.item_use_finger_print:
                // The handler gets the inverse of the current check, the state the user is asking
                // for.
                handleUseFingerPrint(!itemUseFingerPrint.isChecked());
                break;
            case R.id.item_share:
                mSettingPresenter.shareApp();
                break;
            case R.id.item_report:
                report();
                break;
            case R.id.item_more_app:
                mSettingPresenter.moreApps();
                break;
            case R.id.item_private_photo:
                mainActivity.toActivityNow(PrivatePhotoActivity.class);
                break;
            case R.id.item_private_video:
                mainActivity.toActivityNow(PrivateVideoActivity.class);
                break;
            case R.id.item_themes:
                // The themes row opens the same lock-type screen as changePassword.
                mainActivity.startChangeTypeLock();
                break;
            case R.id.item_visible_pattern:
                // The row is flipped first and its new check is then persisted, so the UI and the
                // stored flag match.
                itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
                setVisiblePatternDrawing(itemVisiblePattern.isChecked());
                break;
        }
    }

    @Override
    public void rateApp() {
        MainHelper.rateApp(mainActivity);
    }

    public void refreshPreventUnInstallApps() {
        // When the settings app is not locked and the build is not the gallery flavor, an active
        // device admin is dropped, the same precondition handleClickPreventUninstall checks before
        // using the admin.
        if (!Utils.isSettingsAppLocked() && !FlavorHelper.isGalleryVaultFlavor()) {
            if (PolicyManager.getInstance().isAdminActive(getContext())) {
                disableDeviceAdmin();
            }
        }
    }

    public void setVisiblityItemAd(int visibility) {
        // Takes a View visibility constant, such as View.GONE, for the promotion row.
        itemAds.setVisibility(visibility);
    }

    @Override
    public void shareApp() {
        MainHelper.shareApp(mainActivity);
    }

    public void updatePreventUnInstallUi(boolean checked) {
        // Updates only the row's check; the Utils flag and the system admin are left to the
        // callers.
        itemPreventUninstall.setChecked(checked);
    }
}
