/*
 * Extends LockViewService and changes how its overlay is placed. On O and later it uses an
 * application overlay, and before O it uses a system-error window. On both, the window is shown
 * over the lock screen and dismisses the keyguard. After the parent's setupViews() runs, it hides
 * btnOpenMyAppLock and several elements reached through unlockAppView. It restores them in onDestroy. It returns the icon from
 * PriorityAppsHelper.getAppPhoneInfo instead of one looked up by package name.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solridor.app.kerloc.loapckp.fingerprint.data.PriorityAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.utility.DebugLog;

public class LockViewPhoneCallService extends LockViewService {

    private String TAG = this.getClass().getSimpleName();


    @Override
    public void displayOverdraw() {
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // Older versions use TYPE_SYSTEM_ERROR here, unlike the TYPE_PHONE used by the guide
            // services.
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // SHOW_WHEN_LOCKED and DISMISS_KEYGUARD let the window appear above the lock screen.
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
        // FLAG_FULLSCREEN is not set.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, LAYOUT_FLAG
                , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);
        // isPortrait chooses the orientation: true forces portrait and false forces landscape.
        params.screenOrientation = isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(lockView, params);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge(TAG + " - onCreate");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        btnOpenMyAppLock.setVisibility(View.INVISIBLE);
        unlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        unlockAppView.disableActionOpenAndForgotPass(true);
        unlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);

    }

    @Override
    protected Drawable getAppIcon(String packageName) {
        try {
            return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
        }
        return super.getAppIcon(packageName);
    }

    @Override
    public void onDestroy() {
        DebugLog.loge(TAG + " - onDestroy");
        // Reverses each change made in setupViews() only when unlockAppView is non-null, and does so before the
        // parent's teardown runs.
        if (unlockAppView != null) {
            unlockAppView.disableActionOpenAndForgotPass(false);
            unlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
            unlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
            btnOpenMyAppLock.setVisibility(View.VISIBLE);
        }
        super.onDestroy();
    }
}
