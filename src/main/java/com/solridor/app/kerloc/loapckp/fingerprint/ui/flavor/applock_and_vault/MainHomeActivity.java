/*
 * Runs the home hub that opens the photo vault, video vault, app list, theme store and settings
 * screens. On create it binds views and starts the rate library setup on a background thread.
 * Unless ads are removed, it also loads the banner and quit ads. After 100 ms it decides whether
 * to show a full-screen ad before hiding the progress bar and, if the intent asks, opening
 * settings. Back goes first through the rate prompt, then through an exit dialog holding the
 * preloaded quit ad, unless the user ticked never to see it again. A theme-store result restarts
 * the lock service.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ChinaDeviceUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lib.AppSelfLib;
import com.obralix.lib.CoreService;

public class MainHomeActivity extends BaseActivity {

    /**
     * Shown only when ChinaDeviceUtils.isChinaDevice() is true and the user has not yet tapped it;
     * onResume recomputes this on every resume.
     */
    @BindView(R.id.btn_enable_backgroud_service)
    ImageButton btnEnableBkgService;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout adsBottom;
    /**
     * Filled asynchronously by initQuitAdView. It stays null when ads are removed or loading
     * fails, and the exit dialog then shows no ad.
     */
    private AdView mQuitAView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout. It must also come before initViews, whose posted work uses adsBottom and
        // mProgressBar.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initLibRate();
        if (!AdsUtils.isRemoveAds()) {
            loadBannerAds();
            initQuitAdView();
        }
        // Runs whether or not ads are removed; the full-ad check does its own
        // AdsUtils.isNeedShowAd test.
        checkForLoadOpaAdApp();
    }

    public void loadBannerAds() {
        // Posting to the main looper defers the banner load until onCreate and the current message
        // have finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(adsBottom);
            }
        });
    }

    public void checkForLoadOpaAdApp() {
        // The 100 ms delay lets onCreate and the first layout finish before the ad check. Every
        // path of that check ends with the progress bar hidden.
        new Handler().postDelayed(() -> {
            checkForLoadOnCreateFullAd();
        }, 100);
    }

    private void checkForLoadOnCreateFullAd() {
        // Three outcomes when an ad is needed. If the ad is already marked as failed, the work
        // runs at once. If the timer finds the ad loaded, it is shown and the follow-up waits for
        // onAdClosed. If the timer ends without a loaded ad, the work runs then.
        if (AdsUtils.isNeedShowAd()) {
            cancelCountDownTimer();
            if (getBaseApplication().mIsOnCreateFullAdAlreadyLoadFalse) {
                mProgressBar.setVisibility(View.GONE);
                checkStartSettingAppIfNeed();
                checkAskGetProversion();
                return;
            }
            // onTick ends the wait early: as soon as the ad is loaded or marked as failed, it
            // calls onFinish itself and cancels the timer stored in countDownTimer.
            countDownTimer = new CountDownTimer(3000, 100) {
                @Override
                public void onTick(long l) {
                    if (getBaseApplication().mIsOnCreateFullAdAlreadyLoadFalse || fullAdOnCreateIsLoadedSuccess()) {
                        onFinish();
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (fullAdOnCreateIsLoadedSuccess()) {
                        getBaseApplication().showOncreateFullAd();
                        // The listener is set right after showing, so the progress bar and
                        // settings check wait until the user closes the ad.
                        getBaseApplication().mOncreateFullAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                mProgressBar.setVisibility(View.GONE);
                                checkStartSettingAppIfNeed();
                                checkAskGetProversion();
                            }
                        });
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        checkStartSettingAppIfNeed();
                        checkAskGetProversion();
                    }
                }
            };
            countDownTimer.start();
        } else {
            mProgressBar.setVisibility(View.GONE);
            checkStartSettingAppIfNeed();
        }
    }

    public void initLibRate() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initRateLib();
            }
        });
    }

    private void initRateLib() {
        try {
            // CoreService.initPackageName runs on its own thread so it does not block the main
            // thread. Failures there are printed and otherwise ignored.
            new Thread() {
                @Override
                public void run() {
                    try {
                        CoreService.initPackageName(MainHomeActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initQuitAdView() {
        // onFailure does nothing, so mQuitAView stays null and the exit dialog simply has no ad.
        MyAdUtil.getAdviewQuitApp(this, new ApiListener<AdView>() {
            @Override
            public void onSuccess(AdView adView, String... msg) {
                mQuitAView = adView;
            }

            @Override
            public void onFailure(ErrorObj error) {

            }
        });
    }

    @OnClick(R.id.btn_enable_backgroud_service)
    void enableBackgroundService() {
        // Hiding the button and saving the flag makes onResume keep it hidden from now on.
        ChinaDeviceUtils.startEnableRestartService(this);
        btnEnableBkgService.setVisibility(View.GONE);
        getDataManager().setScreenEnableBackgroundOpen(true);
    }

    private void checkStartSettingAppIfNeed() {
        // Settings opens only when the launching intent carries an action extra with exactly this
        // value. Calling equals on the literal makes a missing extra simply false.
        final String settingApp = "OPEN_NAVIGATION_SCREEN";
        if (settingApp.equals(getIntent().getStringExtra("action"))) {
            startActivityNow(AppSettingsActivity.class);
        }
    }

    @OnClick(R.id.btn_lock_media_private_photo)
    void privatePhoto() {
        startActivityNow(PrivatePhotoActivity.class);
    }

    @OnClick(R.id.btn_lock_media_private_video)
    void privateVideo() {
        startActivityNow(PrivateVideoActivity.class);
    }

    @OnClick(R.id.btn_all_apps)
    void allApps() {
        startActivityNow(ApplockAndVaultActivity.class);
    }

    @OnClick(R.id.btn_change_theme)
    void changeThemes() {
        // Request code 173 is matched in onActivityResult to restart the lock service after the
        // theme store returns.
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), 173);
    }

    @OnClick(R.id.btn_settings)
    void settings() {
        startActivityNow(AppSettingsActivity.class);
    }

    private boolean fullAdOnCreateIsLoadedSuccess() {
        // False while the ad object has not been created yet, and also while it exists but has not
        // finished loading.
        return getBaseApplication().mOncreateFullAd != null && getBaseApplication().mOncreateFullAd.isLoaded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the hidden state saved by enableBackgroundService persists
        // across restarts.
        btnEnableBkgService.setVisibility(ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled here without calling super and regardless of resultCode, so the restart also
        // runs if the theme store was cancelled. It is skipped for the gallery-vault flavor.
        if (requestCode == 173) {
            //Reset theme view if change theme
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
                // ContextCompat uses startService below Android O and startForegroundService from
                // O on.
                ContextCompat.startForegroundService(getContext(), new Intent(getContext(), AppCheckServices.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Handler mRateHandler = new Handler();
    /**
     * Polls every 100 ms once the rate screen has opened. When AppSelfLib reports it stopped, the
     * runnable removes itself, nulls the handler and runnable, and finishes the activity.
     */
    private Runnable mRateRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppSelfLib.isStopped()) {
                mRateHandler.removeCallbacks(mRateRunnable);
                mRateRunnable = null;
                mRateHandler = null;
                finish();
            } else {
                mRateHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When Utils.ignoreRateMe returns true, the rate screen is skipped and back goes straight
        // to the exit-dialog check.
        boolean force = Utils.ignoreRateMe(this);

        // If the rate screen opened, exit waits for it to stop through polling instead of
        // finishing now.
        boolean showed = !force && AppSelfLib.showRateActivityNewStyleHighScore(this, 1, "support@app.example", getString(R.string.app_name));
        if (showed) {
            checkRateDialogStopped();
            return;
        }

        // This is the same flag the exit dialog's checkbox writes, so ticking it skips the dialog
        // on later back presses.
        boolean isNeverShow = getDataManager().isNeverShowAgainLibRate();


        if (!isNeverShow) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void checkRateDialogStopped() {
        mRateHandler.postDelayed(mRateRunnable, 100);
    }

    private void showExitDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        mAlertDialog.setTitle(R.string.msg_exit_app);

        // Create the view
        View alertView = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        // With ads removed, the ad container is left exactly as inflated.
        if (!AdsUtils.isRemoveAds()) {
            final LinearLayout llAdsHolder = alertView.findViewById(R.id.ll_ads_container_exit);
            llAdsHolder.removeAllViews();
            if (MyAdUtil.isNeedShowAds()) {
                if (mQuitAView != null) {
                    // An AdView can have only one parent, so it is detached from the previous
                    // dialog's container before being added. Otherwise a second exit dialog would
                    // fail when adding it.
                    ViewParent parent = mQuitAView.getParent();
                    if (parent != null)
                        ((ViewGroup) parent).removeView(mQuitAView);
                    llAdsHolder.addView(mQuitAView);
                }
            }
        }

        CheckBox cbDontShowOption = alertView.findViewById(R.id.cb_never_show_again);
        cbDontShowOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved on every toggle, not only on Yes, so the choice sticks even if the user
                // then taps No.
                getDataManager().setNeverShowAgainLibRate(isChecked);
            }
        });
        mAlertDialog.setView(alertView);

        // Logic for OK/Cancel buttons
        mAlertDialog.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        });
        mAlertDialog.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // No only dismisses the dialog; the activity stays open.
                dialog.cancel();
            }
        });

        mAlertDialog.show();
    }

}
