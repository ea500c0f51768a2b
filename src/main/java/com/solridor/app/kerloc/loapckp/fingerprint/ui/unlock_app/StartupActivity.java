/*
 * Acts as the app's entry and lock screen. onCreate makes sure the database exists, warms the app
 * cache and calls init. init either sends the user to the splash or setup screen and finishes, or
 * builds the UnlockAppView and checks the overlay permission. The view reports password and
 * fingerprint results back through the listener callbacks below, which mark the app unlocked and
 * open the main activity. Fingerprint auth runs between onResume and onStop, and mIsInforeGround
 * records that window. EventBus is registered in onCreate and unregistered in onDestroy, and it
 * relays fingerprint success from elsewhere. Interstitial and banner ads load only when ads are
 * needed.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite.AppDbHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite.SqliteDataController;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.LoadAdsCallback;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash.SplashActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppConstants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ChinaDeviceUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Constants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.SelfieHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.SystemWindowUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeOutUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.utils.ModuleEvent;
import com.obralix.lock.themes.utils.ThemeUtils;
import com.utility.DebugLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the unlock view's callbacks: results of password and fingerprint checks, banner
 * inflation requests and gift-button clicks.
 */
public class StartupActivity extends BaseActivity implements CheckAuthenUnlockListener,
        UnlockAppView.InflaterAdsListener, UnlockAppView.OnGiftClickListener {

    private UnlockAppView mUnlockAppView;
    private AlertDialog mAlertDialog;
    /**
     * Set true when the overlay permission was missing and the permission flow was opened, so
     * onResume repeats the check after the user returns.
     */
    private boolean mIsNeedCheckOverlayPermissonFlag;

    /**
     * Stays null until the MyAdUtil callback delivers a loaded ad; onGiftClick checks it before
     * use.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * At most one timer is kept; cancelCountDountTimer clears it before a new one is made and
     * again in onDestroy.
     */
    private CountDownTimer mCountdownTimer;

    ImageButton mBackgroundServiceButton;
    private View splashView;
    /**
     * True from onResume until onStop; onAuthenSuccess navigates only while it is set.
     */
    private boolean mIsInforeGround;
    /**
     * Loaded lazily by getAnimShake and reused on later wrong-password attempts.
     */
    Animation mShakeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        DebugLog.loge("");

        // Runs before the cache task and init so the database check comes first; its failures are
        // only logged.
        createDbIfNotExist();

        // True when the activity is recreated from saved state; initView then skips the splash
        // overlay.
        flag = savedInstanceState != null;

        AppDbHelper.getInstance(this).runGetCacheAppsTask();

        init();

        // Registration happens even when init has already called finish(); onDestroy unregisters
        // in both cases.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here stops a pending gift-ad countdown from dismissing progress or showing an
        // ad after the activity is gone.
        cancelCountDountTimer();
    }

    /**
     * Called only from init, and only once setup is finished.
     */
    public void initView() {

        // Clearing the stored link first lets updateLinksToMoreApps below find it empty and
        // request it again.
        getDataManager().saveLinkToMoreApps("");
        StartupMvpModel.updateLinksToMoreApps(this);
        hideAppLockFeatureInGalleryFlavor();

        mUnlockAppView = findViewById(R.id.view_unlock_app);
        splashView = findViewById(R.id.splash_view);

        if (!flag) {
            showSplashView();
        }

        getBaseApplication().getCacheApps();

        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setInflaterAdsListener(this);
        mUnlockAppView.setOnGiftClickListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
        // The gift button stays hidden until getInterstitialAd's callback receives a loaded ad and
        // makes it visible.
        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);

        // The remove-ads text stays invisible until either the interstitial or the bottom banner
        // reports a load.
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
        if (MyAdUtil.isNeedShowAds()) {
            getInterstitialAd();
            loadBottomAd();
            mUnlockAppView.initInterstialAds(mInterstitialAd);
        }
        mUnlockAppView.getTextViewBelowGift().setText(getString(R.string.action_remove_ads));
        MyViewUtils.setUnderlineTextView(mUnlockAppView.getTextViewBelowGift());
        mUnlockAppView.getTextViewBelowGift().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewUtils.openAppInStore(StartupActivity.this, AppConstants.PRO_VERSION_APP_ID);
            }
        });

        // Cleared before init calls checkPermissonAndStartServiceAlarmReceiver, which sets it
        // again if the permission is missing.
        mIsNeedCheckOverlayPermissonFlag = false;

        mBackgroundServiceButton = findViewById(R.id.btn_enable_backgroud_service);
        // Hidden at first; onResume shows it on matching devices, and a click opens the
        // restart-service screen, hides the button and records that the screen was opened.
        mBackgroundServiceButton.setVisibility(View.GONE);
        mBackgroundServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChinaDeviceUtils.startEnableRestartService(StartupActivity.this);
                mBackgroundServiceButton.setVisibility(View.GONE);
                getDataManager().setScreenEnableBackgroundOpen(true);
            }
        });

    }

    /**
     * The empty click listener makes the overlay take every tap, so the unlock view underneath
     * can't be used while it shows. After 2000 ms, a recent unlock skips straight to the main
     * activity; otherwise the overlay is hidden.
     */
    private void showSplashView() {
        splashView.setOnClickListener(v -> { });

        splashView.setVisibility(View.VISIBLE);

        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
                    AppLogger.d("isAppHasJustBeenUnlocked");
                    startActivityAndFinish(mainActivity());
                } else {
                    splashView.setVisibility(View.GONE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    /**
     * Does nothing in the gallery vault flavor. If the overlay permission is granted, or the
     * compat library reports that it is unsupported, it schedules the periodic check, starts the
     * app-check service and clears the retry flag. Otherwise it sets the flag and opens the
     * permission flow, so onResume tries again.
     */
    private void checkPermissonAndStartServiceAlarmReceiver() {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }

        if (SystemWindowUtils.isFloatWindowPermisionsEnable(this)
                || !FloatingPermissionCompat.get().isSupported()) {
            periodicCheckRunServiceLock();
            startAppCheckService();

            mIsNeedCheckOverlayPermissonFlag = false;
        } else {
            mIsNeedCheckOverlayPermissonFlag = true;
            SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
        }
    }

    /**
     * Does nothing when no timer exists; nulling the field makes onGiftClick build a fresh timer
     * next time.
     */
    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /**
     * When the ad loads it is stored for onGiftClick, and the gift button and remove-ads text
     * become visible; the null check covers a view that isn't set.
     */
    private void getInterstitialAd() {
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd object, String... args) {
                mInterstitialAd = object;
                if (mUnlockAppView != null) {
                    mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
                    mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The public (View) signature is the form Android requires for a layout android:onClick
     * handler.
     */
    public void OnClickForgotPassword(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * The gallery vault flavor has app locking switched off: new-app prompts, incoming-call
     * locking and the lock itself.
     */
    private void hideAppLockFeatureInGalleryFlavor() {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            getDataManager().setIsAskLockingNewApp(false);
            getDataManager().saveIsLockIncommingCall(false);
            getDataManager().setAppLockEnable(false);
        }
    }

    /**
     * The banner load is posted to a Handler, so it runs after the current initView pass; a loaded
     * banner reveals the remove-ads text.
     */
    private void loadBottomAd() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(mUnlockAppView.viewAdBottom(), new LoadAdsCallback() {
                    @Override
                    public void onAdLoad(Object object, String... args) {
                        if (mUnlockAppView != null) {
                            mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Any dialog already showing is dismissed first so two prompts never stack. Because the dialog
     * can't be cancelled, its only exit is the yes button, which starts the overlay permission
     * request.
     */
    private void requestOverlayPermission() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        mAlertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_notice))
                .setMessage(getString(R.string.msg_enable_app_lock_for_use))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(StartupActivity.this);
                    }
                }).setCancelable(false).show();
    }

    /**
     * Mirrors onResume: it clears the foreground flag and stops fingerprint auth that onResume
     * started.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIsInforeGround = false;
        if (isFingerPrintReady()) {
            DebugLog.loge("stopAuthIfEnableFinger");
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    /**
     * Marks the app unlocked. A launch whose "action" extra is OPEN_NAVIGATION_SCREEN passes that
     * action on to the main activity and finishes; any other launch opens the main activity with
     * the task cleared.
     */
    @Override
    public void onPasswordConfirmed(String password) {
        DebugLog.loge("");

        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);

        String action = getIntent().getStringExtra("action");
        if ("OPEN_NAVIGATION_SCREEN".equals(action)) {
            Intent intent = new Intent(this, mainActivity());
            intent.putExtra("action", action);
            startActivity(intent);
            finish();
        } else {
            startActivityClearTask(mainActivity());
        }
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // An empty or null message falls back to the default retry text.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(this, 100);
        // Any exception thrown while starting the shake animation is ignored, so a failed
        // animation never interrupts the wrong-password flow.
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackToPrevious() {
        // NOT DO
    }

    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * Reached both from the view and through onModuleEvent. The unlocked flag is saved in every
     * case, but navigation happens only while the activity is in the foreground.
     */
    @Override
    public void onAuthenSuccess() {
        DebugLog.loge("onAuthenSuccess");
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);

        if (mIsInforeGround) {
            startActivityClearTask(mainActivity());
        }
    }

    /**
     * EventBus subscriber; every event other than FINGER_AUTH_SUCCESS is ignored.
     */
    @Subscribe
    public void onModuleEvent(ModuleEvent event) {
        if (event == ModuleEvent.FINGER_AUTH_SUCCESS) {
            onAuthenSuccess();
        }
    }

    public Animation getAnimShake() {
        if (mShakeAnimation == null) {
            mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return mShakeAnimation;
    }

    /**
     * Order of cases: removed ads do nothing; a loaded ad is shown at once; with no connection a
     * toast appears. Otherwise an existing ad object is reloaded behind a progress dialog and a
     * countdown waits for it. A null ad with a connection does nothing.
     */
    @Override
    public void onGiftClick() {
        if (AdsUtils.isRemoveAds()) {
            return;
        }

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (!NetworkUtil.isConnectInternet(getContext())) {
                ToastUtils.show(R.string.msg_please_check_internet_connect);
            } else {
                cancelCountDountTimer();
                if (mInterstitialAd != null) {
                    Utils.showProgress(getContext());
                    mInterstitialAd.loadAd(Constants.ADS_REQUEST);
                    // The timer runs 5 s with 1 s ticks. If the ad loads at 2.3 s, the next tick
                    // finds it loaded, calls onFinish to dismiss the progress dialog and show the
                    // ad, then cancels. If nothing loads, onFinish at 5 s only dismisses the
                    // progress dialog.
                    mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (mInterstitialAd.isLoaded()) {
                                onFinish();
                                // Cancelling after the manual onFinish stops the timer from
                                // calling onFinish a second time when it ends.
                                mCountdownTimer.cancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            Utils.dismissProgress();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    };
                    mCountdownTimer.start();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the overlay check after the user comes back from the permission screen opened
        // earlier.
        if (mIsNeedCheckOverlayPermissonFlag) {
            checkPermissonAndStartServiceAlarmReceiver();
        }

        mIsInforeGround = true;

        if (isFingerPrintReady()) {
            DebugLog.loge("startAuthIfEnableFinger");
            // The listener is attached again before auth starts, so results reach this activity
            // after each resume.
            mUnlockAppView.setOnPasswordCheckListener(this);
            mUnlockAppView.startAuthIfEnableFinger();
        }

        if (ChinaDeviceUtils.isChinaDevice()) {
            // The button appears on these devices when the app-check service isn't running or the
            // background-start screen was never opened.
            if (!AppCheckServices.isAmRunning(this) || !getDataManager().isScreenEnableBackgroundOpened()) {
                mBackgroundServiceButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void inflateBannerAds(final FrameLayout viewAd) {
    }

    /**
     * The AdView may still be attached to an earlier container; Android views can have only one
     * parent, so without detaching it addView would throw IllegalStateException.
     */
    @Override
    public void inflateBannerAds(final AdView adView, final FrameLayout viewAd) {
        viewAd.removeAllViews();

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AppLogger.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.d("onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Records that an ad is being opened, and warns when there is no connection.
                AdsUtils.setIsOpeningAds(true);

                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });
        viewAd.addView(adView);
    }

    /**
     * Initialises the full-screen ad if needed, then routes: without a shown splash it goes to
     * SplashActivity; without finished setup it goes to the setup class; otherwise it builds the
     * view and checks permissions. overridePendingTransition(0, 0) removes the transition
     * animation on the redirects.
     */
    public void init() {
        if (AdsUtils.isNeedShowAd()) {
            getBaseApplication().initOnCreateFullAd();
        }

        if (!AppUtils.isSplashScreenShown()) {
            overridePendingTransition(0, 0);

            startActivityNow(SplashActivity.class);
            finish();
            return;
        }

        if (AppUtils.isAppSetupFinished()) {
            initView();
            checkPermissonAndStartServiceAlarmReceiver();
        } else {
            overridePendingTransition(0, 0);
            Class<? extends Activity> setupActivityClass = getSetupActivityClass();
            startActivityNow(setupActivityClass);
            finish();
        }
    }

    /**
     * Hook that subclasses can override to send unfinished setups to a different activity.
     */
    protected Class<? extends Activity> getSetupActivityClass() {
        return SetupActivity.class;
    }

    /**
     * Calls isCreatedDatabase for its side effect and ignores the result. An IOException is
     * printed and logged, and any other exception is only logged.
     */
    public void createDbIfNotExist() {
        try {
            SqliteDataController.getInstance(this).isCreatedDatabase();
        } catch (IOException e1) {
            e1.printStackTrace();
            AppLogger.d("IOException ecetion");
        } catch (Exception e2) {
            AppLogger.d("createDbIfNotExist ecetion");
        }
    }
}
