/*
 * Shows a full-screen, portrait overlay inflated from guide_enable_usage_access on top of other
 * apps, and the overlay goes away after TIME_SHOW seconds or at the first tap, whichever comes
 * first. onStartCommand makes the service a foreground service on Android O and later. onCreate
 * inflates the view and adds it to the window manager, then posts initViews so the tap listener
 * and the timer are set up only after the view is attached. Any failure during that setup calls
 * stopSelf. Every path ends in onDestroy, which removes the overlay.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;

public class GuideEnableUsageAccessService extends Service {

    private final String TAG = getClass().getSimpleName();
    /**
     * Id passed to startForeground. GuideHideMySelfService uses 14, so the two services'
     * notifications do not replace each other.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 15;
    private View promptsView;
    private Context mContext;
    private WindowManager windowManager;
    /**
     * Passed through TimeSpan.fromSeconds into postDelayed, which takes its delay in milliseconds.
     */
    private int TIME_SHOW = 5; //Seconds


    /**
     * Both the tap and the timer call stopSelf, and onDestroy is what actually removes the
     * overlay, so both paths share one teardown.
     */
    private void initViews()
    {
        promptsView.findViewById(R.id.view_root).setOnClickListener(view -> {
            stopSelf();
        });

        // The runnable is queued on promptsView's handler, so it fires even if the user never
        // touches the overlay.
        promptsView.postDelayed(() -> {stopSelf();}, TimeSpan.fromSeconds(TIME_SHOW));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        // Kept in a field because displayOverdraw adds the view through it and onDestroy removes
        // the view through it.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The view is inflated with a null parent because the window manager becomes its parent.
        // If inflating or adding the window throws, for instance because the overlay window cannot
        // be added, the method returns at once and never touches promptsView again.
        try {
            promptsView = LayoutInflater.from(mContext).inflate(R.layout.guide_enable_usage_access, null);
            displayOverdraw();
        } catch (Exception e) {
            stopSelf();
            return;
        }

        // Hides the navigation bar and lays the view out behind the system bars. With
        // IMMERSIVE_STICKY, a swipe shows the bars only for a moment.
        promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        // post delays initViews until the attached view runs its first message loop pass, and an
        // exception there also ends the service.
        promptsView.post(() -> {
            try {
                initViews();
            }catch (Exception e){
                stopSelf();
            }
        });

    }

    @Override
    public void onDestroy() {
        try {
            // promptsView is null when inflation failed. removeView throws if the view was never
            // added, which is why the call is wrapped in try/catch and the exception ignored.
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From O onward, a service started with startForegroundService must call startForeground
        // soon after starting. Earlier versions skip the notification entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // guide never reappears by itself.
        return START_NOT_STICKY;
    }

    /**
     * Creates the silent, low-importance channel "app_lock_guide" and then calls startForeground.
     * Calling createNotificationChannel again with the same id does not add a second channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInForeground() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "app_lock_guide");
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(
                "app_lock_guide", "AppLock Guide Screen Service", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
    }

    public void displayOverdraw() {
        // TYPE_APPLICATION_OVERLAY is the overlay type required from O onward, and TYPE_PHONE is
        // used on older versions.
        int LAYOUT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Fills the screen and hides the status bar while the window is shown. TRANSLUCENT lets
        // transparent areas of the layout show the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, LAYOUT_FLAG
                , WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // Forces portrait while the overlay is visible, whatever the device orientation.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(promptsView, params);
    }


}
