/*
 * Shows a full-screen lock overlay on top of a locked app and removes it once the user unlocks
 * with a password or a fingerprint. onCreate adds the overlay window built by AppCheckServices
 * and, after layout, wires up the UnlockAppView, the buttons and the ads. onStartCommand goes
 * foreground on Android O and later, then starts fingerprint auth through AuthFingerPrintActivity,
 * whose results come back as local broadcasts to mFingerprintAuthenReceiver. Every unlock path
 * ends in stopSelf, so onDestroy removes the overlay, unregisters the receiver and broadcasts
 * finish_now. State is shared through the DataManager singleton, which holds the package being
 * locked and the unlock and launcher-icon flags.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.PriorityAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.LoadAdsCallback;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppConstants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ChinaDeviceUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.SelfieHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeOutUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.obralix.lock.themes.utils.ThemeUtils;
import com.utility.DebugLog;

public class LockViewService extends Service implements View.OnClickListener, CheckAuthenUnlockListener,
        UnlockAppView.InflaterAdsListener, UnlockAppView.OnAdsCloseListener, UnlockAppView.OnGiftClickListener {

    /**
     * Id of the ongoing notification passed to startForeground; it is stable so repeated starts
     * reuse one notification.
     */
    private final static int FOREGROUND_NOTIFICATION_ID = 12;
    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    /**
     * Owns the overlay window; lockView stays attached to it until removeView runs in onDestroy or
     * on a rotation.
     */
    protected WindowManager windowManager;
    protected View lockView, btnOpenMyAppLock, btnEnableBackgroundService, btnGuideHideApp;
    private RelativeLayout mLayoutAdsContainer;
    private FrameLayout viewCenterAds;
    protected UnlockAppView unlockAppView;
    private BackButtonRelativeLayout backButtonViewRoot;

    /**
     * Orientation the current lockView was inflated for; onConfigurationChanged compares against
     * it to decide whether to rebuild.
     */
    protected boolean isPortrait;

    private boolean isDestroyed;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge("LockViewService - onCreate");
        mContext = LockViewService.this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Must run after windowManager is set, because getOrientation reads the display size from
        // it, and before initUI, which inflates the layout for this orientation.
        isPortrait = isPotrailt();
        initUI();
    }

    @Override
    public void onDestroy() {
        DebugLog.loge("LockViewService - onDestroy");
        isDestroyed = true;

        // Cleared on every teardown, so the launcher-icon restore in checkShowAppInLancherDevice
        // only applies to the lock session that set it.
        getDataManager().setIsReShowAppLockInLauncherDevice(false);
        sendMessageBroadCast("finish_now");

        // unregisterReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFingerprintAuthenReceiver);

        if (unlockAppView != null) {
            unlockAppView.setIconAppLocked(null);
            unlockAppView.resetToDefault();
            mLayoutAdsContainer.setVisibility(View.GONE);
        }
        // Removing the overlay here makes stopSelf the single way to dismiss the lock screen;
        // every unlock path relies on this.
        removeView();

        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the app's chosen locale, so the getString calls for the
        // overlay and notification use that language.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On O and later a service started in the background has to call startForeground soon
        // after starting, so this is done first on each start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }
        onStartFingerPrintAuth(isPortrait);

        if (intent.hasExtra("EXTRA_MUST_HIDE_FINGERPRINT")
                && intent.getBooleanExtra("EXTRA_MUST_HIDE_FINGERPRINT", false)) {
            // The 250 ms delay gives the lockView.post that runs setupViews time to create
            // unlockAppView; the null check covers the case where it has not run yet.
            new Handler().postDelayed(() -> {
                if (unlockAppView != null)
                    unlockAppView.setFingerGuideVisible(false);
            }, 250);
        }

        // The service is not recreated after being killed; it only exists while a lock request is
        // active.
        return START_NOT_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInForeground() {

        String CHANNEL_ID = "app_lock_screen_mute";
        String CHANNEL_NAME = "AppLock Screen Service";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(Notification.CATEGORY_SERVICE);

        // The channel is IMPORTANCE_LOW with sound, lights and vibration off, so the permanent
        // notification stays silent; creating a channel that already exists does not add a second
        // one.
        NotificationChannel mutedChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        mutedChannel.setSound(null, null);
        mutedChannel.enableLights(false);
        mutedChannel.enableVibration(false);

        notificationBuilder.setChannelId(CHANNEL_ID);


        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        assert notificationManager != null;
        notificationManager.createNotificationChannel(mutedChannel);

        startForeground(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build());
    }

    protected DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    private boolean isPotrailt() {
        int orientation = getOrientation();
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        return isPortrait;
    }

    /**
     * The fingerprint setting is read now, but the decision is acted on 200 ms later. If it is
     * enabled, the auth activity is launched and the receiver is registered for its results. If
     * not, finish_now is broadcast so listeners close.
     */
    private void onStartFingerPrintAuth(boolean isPortrait) {
        boolean isEnableAuthenFingerPrint = isEnableAuthenFingerPrint();

        new Handler().postDelayed(() -> {
            if (isDestroyed) return;
            if (isEnableAuthenFingerPrint) {
                AuthFingerPrintActivity.startMy(BaseApplication.getInstance());
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFingerprintAuthenReceiver);
                LocalBroadcastManager.getInstance(mContext)
                        .registerReceiver(mFingerprintAuthenReceiver, new IntentFilter("com.obralix.result.authen"));
            } else {
                sendMessageBroadCast("finish_now");
            }
        }, 200);

    }

    /**
     * Every message goes out under one local action, with the text in the errorMessage extra, and
     * stays inside this process.
     */
    public void sendMessageBroadCast(String message) {
        Intent intent = new Intent("com.obralix.app.locker.applock.action");
        intent.putExtra("errorMessage", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The window is added before the views are wired. If adding the overlay throws, the service
     * stops at once so no half-built lock is left. setupViews is posted to run after the view is
     * attached, and any failure there also stops the service.
     */
    private void initUI() {
        lockView = getLockView();
        try {
            displayOverdraw();
        } catch (Exception e) {
            forceUnLock();
            return;
        }
        setSystemUiVivibility(lockView);
        lockView.post(() -> {
            try {
                setupViews();
            } catch (Exception e) {
                DebugLog.loge(e);
                forceUnLock();
            }
        });

    }

    private void setSystemUiVivibility(View view) {
        // Hides the navigation bar and lays out behind the system bars; IMMERSIVE_STICKY hides the
        // bars again after the user swipes them in.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        view.setSystemUiVisibility(uiOptions);
    }

    private View getLockView() {
        View view = AppCheckServices.getLockViewRoot(this, isPortrait);
        return view;
    }

    protected void displayOverdraw() {
        // TYPE_PHONE is used before O and TYPE_APPLICATION_OVERLAY from O onward, because O does
        // not let apps use the older overlay types.
        int layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                layoutFlag,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.CENTER;

        windowManager.addView(lockView, params);
    }

    protected void setupViews() {

        unlockAppView = lockView.findViewById(R.id.uv_popup_unlock_app);
        backButtonViewRoot = lockView.findViewById(R.id.view_root);
        // Back first closes the hide-app guide if its flag says it is showing. Only when the guide
        // is not showing does it close the ad panel or go to the home screen.
        backButtonViewRoot.setBackButtonListener(() -> {
            if (DataManager.getInstance(mContext).isUiGuideHideMyAppIsShowing()) {
                getDataManager().setIsUiGuideHideMyAppIsShowing(false);
            } else {
                handleClickBackPressed();
            }
        });

        mLayoutAdsContainer = lockView.findViewById(R.id.layout_ads_container_popup_unlock);
        mLayoutAdsContainer.setOnClickListener(this);
        mLayoutAdsContainer.setVisibility(View.GONE);
        viewCenterAds = lockView.findViewById(R.id.ads_center);

        btnOpenMyAppLock = lockView.findViewById(R.id.btn_open_my_app_lock);

        // The enable-background button only appears on devices ChinaDeviceUtils flags, and only
        // until the user has opened that settings screen once.
        btnEnableBackgroundService = lockView.findViewById(R.id.btn_enable_backgroud_service);
        if (ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened()) {
            btnEnableBackgroundService.setVisibility(View.VISIBLE);
            btnEnableBackgroundService.setOnClickListener(this);
        } else {
            MyViewUtils.setVisibility(View.GONE, btnEnableBackgroundService);
        }

        btnGuideHideApp = lockView.findViewById(R.id.btn_guide_hide_app);
        btnGuideHideApp.setVisibility(getDataManager().isHideAppInLauncherDevice() ? View.VISIBLE : View.GONE);
        btnGuideHideApp.setOnClickListener(this);


        unlockAppView.setTextBtnForgotPass(String.format("%s?", getString(R.string.forgot_password)));
        unlockAppView.setOnPasswordCheckListener(this);
        unlockAppView.setOnAdsCloseListener(this);
        unlockAppView.setOnGiftClickListener(this);
        unlockAppView.setInflaterAdsListener(this);
        unlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));

        // Without ads the promotion button is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        if (MyAdUtil.isNeedShowAds()) {
            loadBottomAd();
            loadCenterMediumAd();
        } else {
            unlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        }


        unlockAppView.getTextViewBelowGift().setText(getString(R.string.action_remove_ads));
        MyViewUtils.setUnderlineTextView(unlockAppView.getTextViewBelowGift());
        unlockAppView.getTextViewBelowGift().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewUtils.openAppInStoreFromOutSizeActivity(mContext, AppConstants.PRO_VERSION_APP_ID);
            }
        });

        // The finger guide is shown under the same rule that onStartFingerPrintAuth uses to decide
        // whether to start fingerprint auth.
        setFingerGuideVisible(isEnableAuthenFingerPrint());
        btnOpenMyAppLock.setOnClickListener(this);
        setDrawableIconAppLock();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean _isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only a real portrait/landscape flip rebuilds the overlay. Other configuration changes
        // keep the current view and whatever the user has typed.
        if (_isPortrait != isPortrait) {
            isPortrait = _isPortrait;
            removeView();
            initUI();
        }
    }

    /**
     * Orientation comes from the display size, not the configuration. For example, 1080x1920 gives
     * portrait and 1920x1080 gives landscape. A square display counts as landscape, and any
     * exception falls back to portrait.
     */
    private int getOrientation() {
        try {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            if (width >= height) return Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    private void removeView() {
        // Errors are swallowed because the view may already have been removed, for example after a
        // rotation rebuild and then a destroy.
        try {
            if (lockView != null && windowManager != null)
                windowManager.removeView(lockView);
        } catch (Exception e) {
        }
    }

    protected Drawable getAppIcon(String packageName) {
        try {
            // Phone apps take their icon from PriorityAppsHelper instead of PackageManager. An
            // unknown package or any error returns null, and the lock view then shows no icon.
            if (PriorityAppsHelper.isPhoneApp(packageName)) {
                return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
            } else {
                return getPackageManager().getApplicationIcon(packageName);
            }
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
        }
        return null;
    }

    private void forceUnLock() {
        stopSelf();
    }

    /**
     * The 500 ms delay lets the activity or settings screen that was just started come up before
     * the overlay disappears. The saved previous locked app is then cleared.
     */
    private void forceUnLockWithDelay() {
        new Handler().postDelayed(() -> {
            forceUnLock();
            getDataManager().savePreviousAppLocked("");
        }, 500);
    }

    private void forceUnlockWithAnimation() {
        stopSelf();
    }

    @Override
    public void onClick(View view) {
        // Taps that MyViewUtils counts as a fast double click are dropped, so an action cannot
        // start twice.
        if (MyViewUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.btn_enable_backgroud_service:
                boolean result = ChinaDeviceUtils.startEnableRestartService(this);
                btnEnableBackgroundService.setVisibility(View.GONE);
                // The lock is only dismissed if the settings screen actually opened; either way
                // the button is hidden for this session.
                if (result) {
                    getDataManager().setScreenEnableBackgroundOpen(true);
                    forceUnLockWithDelay();
                }
                break;
            case R.id.btn_guide_hide_app:
                openGuideHideMyApp();
                break;
            case R.id.btn_open_my_app_lock:
                openMyAppLock();
                break;
            // Tapping the ad panel's own backdrop hides the panel that onGiftClick showed.
            case R.id.layout_ads_container_popup_unlock:
                closeAdCenterIfShowing();
                break;
        }
    }

    private void openGuideHideMyApp() {
        Intent startIntent = new Intent(this, GuideHideMySelfService.class);
        ContextCompat.startForegroundService(this, startIntent);
    }

    /**
     * The app is opened as a fresh task even if starting it fails, and the lock is dismissed
     * either way after the delay.
     */
    private void openMyAppLock() {
        try {
            Intent i = new Intent(this, StartupActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(i);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.please_try_again));
        }
        forceUnLockWithDelay();
    }

    @Override
    public void forgotPassword() {
        onClickForgotPassword();
    }

    @Override
    public void onPasswordConfirmed(String typedPass) {
        // The typed text is checked against the password stored by ThemeModules. TextUtils.equals
        // treats two nulls as equal and a single null as a mismatch. A mismatch only shows a
        // toast.
        String expectedPassword = ThemeModules.getInstance().getLockedPassword(mContext);
        boolean isGoodPassword = TextUtils.equals(typedPass, expectedPassword);
        if (isGoodPassword) {
            handleOnPasswordConfirmed();
        } else {
            ToastUtils.show(R.string.please_try_again);
        }
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        String msg = (TextUtils.isEmpty(message)) ? getString(R.string.please_try_again) : message;
        ToastUtils.show(msg);
        // A wrong entry gives a toast with a fallback message when none was given, a 100 ms
        // vibration and a shake of the lock icon.
        ThemeUtils.vibrate(mContext, 100);

        unlockAppView.shakeIconLock();
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge(TAG + " - onAuthenSuccess");
    }

    /**
     * Marks the app unlocked and records the unlock time for its package, which TimeOutUtils keys
     * on. Then it restores the launcher icon if that is pending and stops the service, which tears
     * down the overlay in onDestroy.
     */
    private void handleOnPasswordConfirmed() {
        getDataManager().saveIsCurrentAppUnlocked(true);
        TimeOutUtils.saveLastTimeUnlockedApp(getDataManager().getAppIdAppNeedLock());
        checkShowAppInLancherDevice();

        btnGuideHideApp.setVisibility(View.GONE);

        forceUnlockWithAnimation();
    }

    private void onClickForgotPassword() {
        Intent openMain = new Intent(this, ForgotPassActivity.class);
        openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openMain.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        startActivity(openMain);

        // The reset screen is started before the delayed stop, so it opens on top before the
        // overlay goes away.
        forceUnLockWithDelay();
    }

    public void setDrawableIconAppLock() {
        if (unlockAppView != null) {
            unlockAppView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the view, so the icon lookup for the package being locked runs on
                    // the UI thread after layout.
                    unlockAppView.setIconAppLocked(getAppIcon(getDataManager().getAppIdAppNeedLock()));
                }
            });
        }
    }

    private void handleClickBackPressed() {
        // The first back press only closes a visible ad panel. Later presses send the user to the
        // home screen instead of the locked app.
        if (!closeAdCenterIfShowing()) {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } catch (Exception e) {
                Log.d(TAG, " KeyEvent.ACTION_UP ERROR: " + e.getMessage());
            }
        }
    }


    /**
     * Gets fingerprint results from AuthFingerPrintActivity. Code 133 stops the service. The 442
     * branch unlocks only once setupViews has assigned btnGuideHideApp, which
     * handleOnPasswordConfirmed needs. Every other code shakes the icon and passes the code and
     * message to the view.
     */
    public BroadcastReceiver mFingerprintAuthenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing errorCode reads as 0, which goes to the failure branch.
                int errMsgId = intent.getIntExtra("errorCode", 0);    //  Message Id
                String er_msg = intent.getStringExtra("errorMessage"); //  Message
                if (errMsgId == 133) { // stop this app - force unlock
                    forceUnlockWithAnimation();
                } else if (442 == errMsgId && "success".equals(er_msg)) { // fingerprint accepted
                    if (btnGuideHideApp != null) {
                        handleOnPasswordConfirmed();
                    }
                } else if (unlockAppView != null) {
                    // unsuccess - shake
                    unlockAppView.shakeIconLock();
                    unlockAppView.onAuthFingerPrintFailed(errMsgId, er_msg);
                }
            }
        }
    };

    /**
     * Returns true only when it actually hid a visible panel; callers use that to tell whether the
     * back press was used up.
     */
    private boolean closeAdCenterIfShowing() {
        if (mLayoutAdsContainer != null)
            if (mLayoutAdsContainer.getVisibility() == View.VISIBLE) {
                mLayoutAdsContainer.setVisibility(View.INVISIBLE);
                return true;
            }
        return false;
    }

    private boolean isEnableAuthenFingerPrint() {
        String appIdAppNeedLock = getDataManager().getAppIdAppNeedLock();

        // The Settings app is not offered fingerprint while the justOpenPackageInstaller flag is
        // set, so that case always falls back to the password.
        boolean isLockSettingsClicked = appIdAppNeedLock.equals("com.android.settings")
                && getDataManager().justOpenPackageInstaller();

        if (isLockSettingsClicked) {
            return false;
        }

        // Fingerprint is used only when the device reports it ready and the user has turned it on.
        return ThemeAndroidUtils.myFingerPrintStatus(mContext) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(LockViewService.this);
    }

    private void setFingerGuideVisible(boolean isShow) {
        if (unlockAppView != null)
            unlockAppView.setFingerGuideVisible(isShow);
    }

    private void setVisibleRemoveAd(int visibility) {
        if (unlockAppView != null)
            unlockAppView.getTextViewBelowGift().setVisibility(visibility);
    }

    private void loadBottomAd() {
        // The remove-ads link stays hidden until a bottom banner really loads; a failed load
        // leaves it hidden.
        setVisibleRemoveAd(View.GONE);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(unlockAppView.viewAdBottom(), new LoadAdsCallback() {
                    @Override
                    public void onAdLoad(Object data, String... params) {
                        setVisibleRemoveAd(View.VISIBLE);

                    }
                });
            }
        });

    }

    private void loadCenterMediumAd() {
        // The promotion button's visibility follows the result of the center ad load: visible on
        // success, invisible on failure.
        MyAdUtil.loadBannerEmptyData(viewCenterAds, new LoadAdsCallback() {
            @Override
            public void onAdFailed() {
                super.onAdFailed();
                unlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
            }

            @Override
            public void onAdLoad(Object data, String... params) {
                super.onAdLoad(data, params);
                unlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
            }
        });
    }


    @Override
    public void onBackToPrevious() {

    }


    @Override
    public void onGiftClick() {
        // Shows the center ad panel; tapping it, or pressing back, hides it again.
        mLayoutAdsContainer.setVisibility(View.VISIBLE);
    }

    private void checkShowAppInLancherDevice() {
        // Shows the launcher icon again when an earlier step asked for it, and clears the
        // hidden-icon flag to match.
        if (getDataManager().isReShowAppLockInLauncherDevice()) {
            getDataManager().setIsHideAppInLauncherDevice(false);
            AppUtils.setAppIconVisibility(this, true);
        }
    }


    @Override
    public void inflateBannerAds(AdView adView, FrameLayout adContainer) {
        // A view can only have one parent, so the AdView is removed from any earlier container
        // before it is added here; the container is only made visible once an ad loads.
        adContainer.removeAllViews();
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
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Sets the AdsUtils flag that an ad is opening, and warns when there is no
                // connection, since the ad page cannot load offline.
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }

        });
        adContainer.addView(adView);
    }

    @Override
    public void onAdsClosed() {
        AppLogger.d("onAdsClosed ");
    }

    @Override
    public void inflateBannerAds(FrameLayout adContainer) {
        AppLogger.d("inflateBannerAds ");
    }
}
