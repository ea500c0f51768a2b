/*
 * Shows a full-width overlay window that asks whether to lock a newly installed app, and runs as a
 * foreground service while the window is up. onCreate inflates the prompt and checks the overlay
 * permission. It then adds a zero-size background window and the prompt window, and posts
 * initViews to fill in the text and wire up the buttons. onStartCommand enters the foreground on
 * Android O and later and, unless a prompt already holds a package, copies the label and package
 * from the receiver's extras into mAppName and mPackageName, which the message and button handlers
 * read. Every button ends in stopSelf, and onDestroy removes both windows.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;

import java.util.Objects;

/**
 * Service used to:
 * <ol>
 * <li>Show a screen about a newly installed app, asking to add it to the locked list.</li>
 * </ol>
 */
public class NewAppInstalledService extends Service {

    /**
     * Notification ID passed to startForeground, which does not accept zero.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 13;
    private final String TAG = this.getClass().getSimpleName();
    private WindowManager windowManager;
    /**
     * viewBackground is an empty View added as its own zero-size window; promptsView is the
     * inflated dialog layout. onDestroy removes both.
     */
    private View viewBackground, promptsView;
    private Context mContext;

    /**
     * Both start as empty strings and are replaced from the start intent. They become null if the
     * intent lacks the matching extra.
     */
    public String mAppName = "";
    public String mPackageName = "";

    private Context getContext() {
        return getApplicationContext();
    }

    private DataManager getDataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    /**
     * Fills the prompt and wires its buttons. Yes adds mPackageName to the locked list, No only
     * closes the prompt, the settings link opens the app's navigation screen, and the open button
     * launches the new app. Every path calls stopSelf, so onDestroy tears down the windows.
     */
    private void initViews() {
        FrameLayout viewCenter = promptsView.findViewById(R.id.view_ads);
        loadCenterBanner(viewCenter);

        TextView tvTitleAskLock = promptsView.findViewById(R.id.tv_lock_app);
        // For an app labelled Maps this builds "<message> '<font color='#457ecb'>Maps'</font> ?".
        // When Html.fromHtml renders it, only the name and its closing quote are coloured.
        String html = string(R.string.msg_do_you_wan_to_lock_2)
                + " '" + "<font color='#457ecb'>"
                + mAppName
                + "'"
                + "</font>"
                + " ?";
        tvTitleAskLock.setText(Html.fromHtml(html));

        Button noBtn = promptsView.findViewById(R.id.btn_no);
        noBtn.setOnClickListener(v -> stopSelf());

        Button yesBtn = promptsView.findViewById(R.id.btn_yes);
        yesBtn.setOnClickListener(v -> {
            getDataManager().addLocked(mPackageName);
            stopSelf();
        });

        TextView openSettingBtn = promptsView.findViewById(R.id.btn_open_settings);
        String openSettinghtml = string(R.string.action_never_ask_this)
                + "  <font color='#457ecb'><u>"
                + string(R.string.action_go_to_settings)
                + "</u></font>";
        openSettingBtn.setText(Html.fromHtml(openSettinghtml));
        openSettingBtn.setOnClickListener(v -> {
            openCurrApp("OPEN_NAVIGATION_SCREEN");
            stopSelf();
        });
        View openAppBtn = promptsView.findViewById(R.id.btn_open_it);
        openAppBtn.setOnClickListener(v -> {
            MyViewUtils.openAppInstalled(mContext, mPackageName);
            stopSelf();
        });

    }

    /**
     * The ad load is posted to the main-thread handler, so it runs after initViews returns instead
     * of in the middle of wiring the views.
     */
    private void loadCenterBanner(final ViewGroup viewGroup) {
        new Handler().post(() -> MyAdUtil.loadBannerAskLock(viewGroup));
    }

    /**
     * Sends a local kill-all broadcast so the app's open activities close, then starts
     * StartupActivity in a fresh task carrying the given action. If the start fails, only a retry
     * toast is shown.
     */
    private void openCurrApp(String action) {
        LocalBroadcastManager.getInstance(NewAppInstalledService.this).sendBroadcast(new Intent("com.obralix.app.locker.KILL_ALL_ACTIVITY"));
        try {
            Intent intent = new Intent(NewAppInstalledService.this, StartupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("action", action);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.please_try_again));
        }
    }

    /**
     * Needed on O and later because the service is started with startForegroundService, which must
     * be followed by startForeground. The channel has low importance, with sound, lights and
     * vibration off, so the ongoing notification stays silent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInForeground() {
        final String CHANNEL_ID = "app_lock_new_app_installed";
        int notificationId = FOREGROUND_NOTIFICATION_ID;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);

        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "AppLock New App Installed Screen Service", NotificationManager.IMPORTANCE_LOW);
        mChannel.setSound(null, null);
        mChannel.enableLights(false);
        mChannel.enableVibration(false);

        builder.setChannelId(CHANNEL_ID);
        ((NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE))).createNotificationChannel(mChannel);
        startForeground(notificationId, builder.build());
    }

    /**
     * Reads resources through mContext, which onCreate sets, so this must not run before onCreate.
     */
    private String string(int resId) {
        return mContext.getString(resId);
    }

    /**
     * On M and later, a missing overlay permission stops the service and returns false, so
     * onCreate skips the UI setup. Otherwise the windows are added and true is returned. An
     * exception is logged and still returns true, so initViews is still posted.
     */
    public boolean checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mContext)) {
                    stopSelf();
                    return false;
                }
            }
            displayOverdraw();
            return true;

        } catch (Exception e) {
            AppLogger.d("checkPermission " + e.getMessage());
        }
        return true;

    }

    /**
     * If this second permission check fails, no window is added. onDestroy still tries to remove
     * both views, which is why its removals ignore exceptions.
     */
    public void displayOverdraw() {
        if (!RuntimePermissions.checkOverlayPermission(this)) {
            return;
        }
        DebugLog.loge("");
        try {
            int lParamType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lParamType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lParamType = WindowManager.LayoutParams.TYPE_PHONE;
            }

            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            // The background window is 0x0, not focusable and not touch-modal, so it takes no
            // input of its own.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0, 0,
                    lParamType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            assert windowManager != null;
            windowManager.addView(viewBackground, params);

            int lParamType2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lParamType2 = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lParamType2 = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // The prompt spans the full width, wraps its height and has no flags, so it is
            // focusable and receives touches and keys. It is added after the background, so it
            // sits on top.
            WindowManager.LayoutParams params2 = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    lParamType2,
                    0,
                    PixelFormat.TRANSLUCENT);

            windowManager.addView(promptsView, params2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        viewBackground = new View(this);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        int layout = R.layout.new_app_installed_dialog;

        // If inflation fails, the service stops before any window is added.
        try {
            promptsView = layoutInflater.inflate(layout, null);
        } catch (Exception e) {
            stopSelf();
            return;
        }
        if (checkPermission()) {
            // Hides the navigation bar while the prompt is up and lets the layout extend under it;
            // sticky immersive mode brings the bar back only briefly on a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            promptsView.setSystemUiVisibility(uiOptions);

            // Posted rather than called directly. The message and button actions use whatever
            // mAppName and mPackageName hold when the posted task runs.
            promptsView.post(() -> {
                try {
                    initViews();
                } catch (Exception e) {
                    DebugLog.loge(e);
                    stopSelf();
                }
            });

        }
    }

    /**
     * Each removal has its own try block, so a view that was never added does not stop the other
     * view from being removed or super.onDestroy from running.
     */
    @Override
    public void onDestroy() {

        AppLogger.d("onDestroy ");
        try {
            if (promptsView != null && windowManager != null)
                windowManager.removeView(promptsView);
        } catch (Exception e) {
        }
        try {
            if (viewBackground != null && windowManager != null)
                windowManager.removeView(viewBackground);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }
        if (intent != null && (mPackageName == null || mPackageName.isEmpty())) {
            mAppName = intent.getStringExtra(NewAppInstalledReceiver.APP_NAME);
            mPackageName = intent.getStringExtra(NewAppInstalledReceiver.PACKGE_NAME);
        }
        AppLogger.d("APP_INfo: " + mAppName + "|" + mPackageName);
        // START_NOT_STICKY: if the process is killed, the service is not recreated, so the prompt
        // is not shown again with a null intent.
        return START_NOT_STICKY;
    }


}
