/*
 * Settings screen for the app lock. It binds its switches and rows with ButterKnife and saves each
 * toggle through DataManager or the theme modules. Button taps go to a SettingsPresenter, which
 * works against the SettingsMvpView methods implemented here. onCreate attaches the presenter
 * before initViews because the switch listeners installed there call it, and onResume re-reads
 * stored values so the switches match. Hiding the launcher icon is a two-step flow through a
 * second-password screen that finishes in onActivityResult, and the gift entry shows an
 * interstitial ad, loading one on demand under a short countdown.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.LoadAdsCallback;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.model.SettingsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.SettingsMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.Confirm2ndPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Constants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

public class SettingsActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, SettingsMvpView {
    @BindView(R.id.activity_settings)
    View viewRoot;
    private ViewToolBar mToolbar;
    @BindView(R.id.tv_version)
    TextView tvCurrVersion;
    @BindView(R.id.tv_current_secu_mail)
    TextView tvCurSecuMails;
    @BindView(R.id.switch_enable)
    SwitchCompat switchEnableAppLocked;
    @BindView(R.id.switch_visible_pattern)
    SwitchCompat switchVisiblePattern;
    @BindView(R.id.rlt_fingerprint)
    RelativeLayout rltFingerprint;
    @BindView(R.id.switch_use_finger_print)
    SwitchCompat switchFingerPrint;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;

    private DataManager mDataManager;

    @BindView(R.id.rlt_gift)
    View rltGiftAction;
    @BindView(R.id.btn_gift)
    Button btnGift;
    @BindView(R.id.divider_7)
    View divGift;
    @BindView(R.id.img_gift)
    ImageView imgGift;

    /**
     * Interstitial offered by the gift button. It stays null until the callback in
     * loadInterstitialAds delivers an ad, which is why gift checks for null before calling
     * isLoaded.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Countdown that waits for an on-demand interstitial to load. It is kept in a field so a later
     * gift tap or onDestroy can cancel a pending one.
     */
    private CountDownTimer mCountdownTimer;
    private SettingsPresenter mSettingPresenter;
    private SettingsHelper mSettingHelper;
    @BindView(R.id.switch_hide_applock)
    SwitchCompat switchHideAppLocked;

    private void initViews() {
        // Binding must come first: every BindView field is null until this call, and everything
        // below uses them.
        ButterKnife.bind(this);
        // Sets mDataManager, which the app-lock switch reads a few lines further down.
        initDatas();
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_settings));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        tvCurrVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "1.0"));

        // With ads removed, the gift row is hidden and no interstitial is preloaded, so
        // mInterstitialAd stays null; gift also returns early in that case.
        if (!AdsUtils.isRemoveAds()) {
            loadInterstitialAds();
            rltGiftAction.setVisibility(View.VISIBLE);
        } else {
            rltGiftAction.setVisibility(View.GONE);
        }

        // The stored state is applied before the listener is attached, so restoring it here does
        // not call the presenter.
        switchEnableAppLocked.setChecked(mDataManager.isAppLockEnabled());
        switchEnableAppLocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Goes through the presenter instead of saving directly; this activity's
                // enableAppLock asks for confirmation before the lock is turned off.
                mSettingPresenter.enableAppLock(isChecked);
            }
        });

        switchVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
        switchVisiblePattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getThemeModules().setIsPatternVisibleOnDrawing(SettingsActivity.this, isChecked);
            }
        });

        // NOT_SUPPORT hides the whole fingerprint row. Any other status shows it, even when the
        // status is not READY_FOR_USE.
        FingerPrintStatus fingerPrintStatus = ThemeAndroidUtils.myFingerPrintStatus(this);

        if (fingerPrintStatus == FingerPrintStatus.NOT_SUPPORT) {
            rltFingerprint.setVisibility(View.GONE);
        } else {
            rltFingerprint.setVisibility(View.VISIBLE);

            // set finger print
            switchFingerPrint.setChecked(getThemeModules()
                    .isEnableUseFingerPrint(this));
            switchFingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch off always saves false. Turning it on saves true only
                    // when the status is READY_FOR_USE; otherwise the confirmation dialog decides
                    // what is saved.
                    if (!isChecked) {
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
                    } else {
                        if (ThemeAndroidUtils.myFingerPrintStatus(SettingsActivity.this) == FingerPrintStatus.READY_FOR_USE) {
                            getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, true);
                        } else {
                            confirmOpenFingerPrintDialog();
                        }
                    }

                }
            });
        }

        // Initial state comes from the same stored key that onActivityResult writes after the
        // second-password flows.
        switchHideAppLocked.setChecked(getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
        switchHideAppLocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDataManager().setIsHideAppInLauncherDevice(isChecked);
            }
        });

        // Shows the gift button, divider and icon; gift may set them INVISIBLE later if an
        // on-demand ad does not load before its countdown ends.
        MyViewUtils.setVisibility(View.VISIBLE, btnGift, divGift, imgGift);
    }

    private void loadInterstitialAds() {
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd ads, String... msg) {
                // Stores the ad once it has loaded; until this runs, mInterstitialAd is null.
                mInterstitialAd = ads;
            }
        });
    }

    private void initDatas() {
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    public void confirmOpenFingerPrintDialog() {
        // Closes any dialog already held in alertDialog so only one confirmation is on screen.
        dismissAlertDialog();
        // The dialog is not cancelable, so the user must pick a button, and the switch is never
        // left checked without a saved choice.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.action_use_finger_print))
                .setMessage(getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(getString(R.string.action_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // True is saved before the system security settings open. If the
                                // user comes back and the status is still not READY_FOR_USE,
                                // onResume turns it off again.
                                getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, true);
                                FingerPrintUtils.openSecuritySettings(SettingsActivity.this);
                            }
                        })

                        // Set Nagative button Cancel
                .setNegativeButton(getString(R.string.action_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Unchecking also fires the switch listener, which saves false as
                                // well.
                                switchFingerPrint
                                        .setChecked(false);
                                getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Set enable to lock application
     *
     * @param isCheck
     */
    @Override
    public void enableAppLock(boolean isCheck) {

        // Replaces any open dialog, so repeated toggles do not stack warnings.
        dismissAlertDialog();

        // Enabling takes effect at once; disabling waits for the warning dialog below.
        if (isCheck) {
            mSettingPresenter.setEnableAppLock(true);
        } else {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(getString(R.string.msg_disable_app_lock_2))
                    .setNegativeButton(getString(R.string.action_disable),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    mSettingPresenter.setEnableAppLock(false);
                                }
                            })

                    .setPositiveButton(getString(R.string.action_keep_it),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Puts the switch back to checked. Because the listener is
                                    // attached, this also passes true to the presenter's
                                    // enableAppLock.
                                    switchEnableAppLocked
                                            .setChecked(true);
                                }
                            }).setCancelable(false).show();
        }
    }

    @Override
    public void loadBannerAdds() {
        // new Handler() uses the current thread's looper, so the banner loads in a later message,
        // not inside the caller; when called during onCreate, it runs after onCreate returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewBannerAds);
            }
        });
    }

    @OnClick({
            R.id.btn_visible_pattern,
            R.id.btn_enable_app_lock,
            R.id.btn_use_fingerprint,
            R.id.btn_change_password,
            R.id.btn_change_security_mail,
            R.id.btn_share_app,
            R.id.btn_rate_app,
            R.id.btn_more_apps,
            R.id.btn_gift,
            R.id.btn_hide_applock,
    })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_visible_pattern:
                // Tapping the row flips the switch; its listener saves the value.
                switchVisiblePattern.setChecked(!switchVisiblePattern.isChecked());
                break;

            case R.id.btn_enable_app_lock:
                // The flip fires the switch listener, which calls the presenter's enableAppLock
                // with the new state.
                switchEnableAppLocked.setChecked(!switchEnableAppLocked.isChecked());
                break;

            case R.id.btn_use_fingerprint:
                // Only the switch is flipped: its listener does the saving or shows the
                // fingerprint dialog.
                switchFingerPrint.setChecked(!switchFingerPrint.isChecked());
                break;

            case R.id.btn_change_password:
                mSettingPresenter.changePassword();
                break;

            case R.id.btn_change_security_mail:
                mSettingPresenter.changeSecurityMail();
                break;

            case R.id.btn_share_app:
                mSettingPresenter.shareApp();
                break;

            case R.id.btn_rate_app:
                mSettingPresenter.rateApp();
                break;

            case R.id.btn_more_apps:
                mSettingPresenter.moreApps();
                break;

            case R.id.btn_gift:
                mSettingPresenter.gift();
                break;

            case R.id.btn_hide_applock:
                // The hide switch is not toggled here; its state changes only after a
                // second-password screen returns RESULT_OK.
                handleClickHideApplock();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Presenter and helper are set up before initViews, since the listeners installed there
        // call mSettingPresenter.
        mSettingPresenter = new SettingsPresenter();
        mSettingPresenter.attachView(this);

        mSettingHelper = new SettingsHelper(this);
        mSettingPresenter.setSettingsHelper(mSettingHelper);

        mSettingPresenter.setSettingsHelper(mSettingHelper);
        initViews();
        // Runs after initViews so viewBannerAds is already bound when a banner is loaded into it.
        mSettingPresenter.checkForLoadBannerAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        // Cancelling the countdown stops its onTick and onFinish from touching views or the ad
        // after the activity is destroyed.
        cancelCountDountTimer();

        mSettingPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        String curSecuMail = getThemeModules().getRestoreEmail(this);
        // Refreshed on every resume; an empty or missing restore mail hides the label entirely.
        tvCurSecuMails.setVisibility(MyTextUtils.isEmpty(curSecuMail) ? View.GONE : View.VISIBLE);
        tvCurSecuMails.setText(curSecuMail);

        // Covers the return from the system security settings: if fingerprint is still not
        // READY_FOR_USE but the saved preference is on, for example saved by the dialog's OK
        // button, both the switch and the preference are turned off.
        if (ThemeAndroidUtils
                .myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE) {
            if (getThemeModules().isEnableUseFingerPrint(this)) {
                switchFingerPrint.setChecked(false);
                getThemeModules().saveIsUseFingerPrint(this, false);
            }
        }

        // set data for app lock controller
        switchEnableAppLocked.setChecked(mDataManager.isAppLockEnabled());
        // Re-reads stored values so the switches match settings changed while the screen was
        // paused; the listeners are attached, so any change here also runs their logic.
        switchVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
        switchHideAppLocked.setChecked(getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
    }

    @Override
    public void changePassword() {
        // Password changes happen in ThemeStoreActivity, which the hide-icon flow also opens in
        // secondary-password setup mode.
        startActivityNow(ThemeStoreActivity.class);
    }

    @Override
    public void changeSecurityMail() {
        // The dialog starts with the current restore mail. On change, the presenter saves the new
        // mail and the label text is updated here directly instead of waiting for onResume.
        ChangeSecurityMailDialog dialog = ChangeSecurityMailDialog.newInstance(getThemeModules().getRestoreEmail(this));
        dialog.setChangeSecurityMailListener(new ChangeSecurityMailDialog.ChangeSecurityMailListener() {
            @Override
            public void changeMail(String mailString) {
                mSettingPresenter.saveNewSecurityEmail(mailString);
                Utils.showToast(SettingsActivity.this, getString(R.string.msg_success));
                tvCurSecuMails.setText(mailString);
            }
        });

        MyViewUtils.showDialogFragment(this, dialog, ChangeSecurityMailDialog.class.getSimpleName());

    }

    @Override
    public void shareApp() {
        // Ignores a second tap in quick succession so two share choosers do not open.
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }

        try {
            // Shares plain text with the app name as the subject and a message followed by the
            // app's store page; any exception while starting the chooser is swallowed.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String sAux = "\n" + getString(R.string.msg_share_app) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.solridor.app.kerloc.loapckp.fingerprint\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    @Override
    public void rateApp() {
        // Liking the app opens its store listing by package name; disliking goes to sendFeedback
        // instead.
        ConfirmRatingDialogFragment confirmRatingDialogFragment = new ConfirmRatingDialogFragment();
        confirmRatingDialogFragment.setListener(new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
            @Override
            public void onUserConfirm() {
                AppLogger.d("rateApp: " + "com.solridor.app.kerloc.loapckp.fingerprint");
                MyViewUtils.openAppInStore(SettingsActivity.this, "com.solridor.app.kerloc.loapckp.fingerprint");
            }

            @Override
            public void onUserClickDislike() {
                sendFeedback();
            }
        });
        confirmRatingDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle email; the catch
        // covers missing string resources.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@mail.example", null));

        try {

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_for_app) + " " + getString(R.string.app_name));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));

        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void moreApp() {
        try {
            // Tries the store app's own scheme first and falls back to the web page when no
            // activity can handle it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Developer")));
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }

    @Override
    public void gift() {
        // Checks run in this order: with ads removed there is nothing to show; an ad that has
        // already loaded is shown at once; without a connection only a toast appears; otherwise a
        // new ad is requested and a countdown waits for it.
        if (AdsUtils.isRemoveAds()) {
            return;
        }

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return;
        }

        if (!NetworkUtil.isConnectInternet(this)) {
            Utils.showToast(getApplicationContext(), getString(R.string.msg_please_check_internet_connect));
            return;
        }

        if (mInterstitialAd == null) {
            return;
        }
        // The progress indicator stays up until the countdown's onFinish dismisses it.
        Utils.showProgress(this);
        mInterstitialAd.loadAd(Constants.ADS_REQUEST);

        // Drops any countdown from an earlier tap so two timers do not both try to show the same
        // ad.
        cancelCountDountTimer();
        // Each tick checks whether the ad has loaded. If it loads part-way through the countdown,
        // onTick calls onFinish early, which dismisses the progress indicator and shows the ad.
        mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mInterstitialAd.isLoaded()) {
                    cancelCountDountTimer();
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // If the ad has still not loaded when time runs out, the gift button, divider
                    // and icon are hidden but keep their layout space.
                    MyViewUtils.setVisibility(View.INVISIBLE, btnGift, divGift, imgGift);
                }
            }
        };

        mCountdownTimer.start();
    }

    private void cancelCountDountTimer() {
        // Does nothing when no countdown is running; clearing the field makes the next call a
        // no-op too.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /*Hide App*/

    private void handleClickHideApplock() {
        // When the icon is already hidden, showing it again requires the second password from
        // Confirm2ndPassActivity.
        if (getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            startActivityForResult(new Intent(this, Confirm2ndPassActivity.class), HIDE_APP_REQUEST_CODE);
        } else {
            // Hiding needs at least one locked app; with zero, only a toast is shown and nothing
            // is saved.
            if (getDataManager().getAppsLocked().size() == 0) {
                ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
            } else {
                // After confirmation, ThemeStoreActivity opens in secondary-password setup mode,
                // and the icon is hidden only if that screen returns RESULT_OK.
                DialogUtils.showConfirmDialog(this, R.string.plz_setup_secondary_password, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SettingsActivity.this, ThemeStoreActivity.class);
                        intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
                        startActivityForResult(intent, SETUP_2ND_PASS_REQUEST_CODE);
                    }
                });
            }
        }
    }

    /**
     * These request codes tell the two hide-icon flows apart in onActivityResult: confirming the
     * second password to show the icon, and setting one up to hide it.
     */
    private static final int HIDE_APP_REQUEST_CODE = 14122;
    private static final int SETUP_2ND_PASS_REQUEST_CODE = 14121;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed screens leave the switch, the stored flag and the icon as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case HIDE_APP_REQUEST_CODE:
                // setChecked fires the switch listener, which writes the key the switch is read
                // from, and the flag is also written directly.
                switchHideAppLocked.setChecked(false);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                ToastUtils.show(R.string.app_icon_will_be_shown);
                AppUtils.setAppIconVisibility(this, true);
                break;
            case SETUP_2ND_PASS_REQUEST_CODE:
                // Mirrors the case above: once secondary-password setup succeeds, the flag becomes
                // true and the icon is hidden.
                switchHideAppLocked.setChecked(true);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
                ToastUtils.show(R.string.app_icon_will_be_hide_in_a_few_seconds);
                AppUtils.setAppIconVisibility(this, false);
                break;
        }
    }
}
