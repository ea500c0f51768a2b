/*
 * Polls the foreground app every 200 ms and starts or stops the lock overlay run by
 * LockViewService. Each timer tick reloads the locked package list from DataManager, finds the top
 * package and maps it to MAY_BE_LOCK, DISMISS_LOCK or IGNORE. A saved "previous app locked" value
 * stops the overlay from restarting on every tick for the same app. Receivers registered in
 * onCreate and removed in onDestroy handle private show or dismiss broadcasts, screen state and
 * clock changes. The service returns START_STICKY, runs in the foreground, and schedules its own
 * restart through AlarmManager.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.solridor.app.kerloc.loapckp.fingerprint.Manifest;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeOutUtils;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

import io.paperdb.Paper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppCheckServices extends Service {
  public static final String TAG = "AppCheckServices";
  public static final String ACTION_START_FOREGROUND_SERVICE =
      "ACTION_START_FOREGROUND_SERVICE";
  public static final String ACTION_STOP_FOREGROUND_SERVICE =
      "ACTION_STOP_FOREGROUND_SERVICE";
  public static final int NOTIFICATION_ID_FOREGROUND = 142;
  /**
   * Result codes of the polling decision: the updateTask switch shows the overlay, stops it, or
   * leaves everything unchanged.
   */
  private static final int MAY_BE_LOCK = 91;
  private static final int DISMISS_LOCK = 92;
  private static final int IGNORE = 90;
  public static final String FINISH_FINGER_PRINT_AUTH_NOW = "finish_now";
  public static long time = 0;
  /**
   * Inflated lock layouts cached across calls and shared through getLockViewRoot; onDestroy and
   * resetLockView set both back to null so the next request inflates them again.
   */
  @SuppressLint("StaticFieldLeak")
  private static View sLockView;
  @SuppressLint("StaticFieldLeak")
  private static View sLockViewLandscape;
  private String mCurrentPackageName;
  /**
   * Package of the last foreground app found in the locked list; it starts empty and only
   * isThisAppNeedLock sets it.
   */
  private String mCurrentAppNeedLock = "";
  private Context mContext = null;
  private List<String> mListAppsNeedLock;
  private ActivityManager activityManager;
  private ScreenStateReceiver mScreenReceiver;
  private Timer timer;
  /**
   * Runs on the Timer's own thread, not the main thread, every 200 ms once onCreate has scheduled
   * it.
   */
  private TimerTask updateTask = new TimerTask() {
    @Override public void run() {
      if (dataManager() == null || !dataManager().isAppLockEnabled()) {
        return;
      }
      // The list is reloaded on every tick, so adding or removing a locked app takes effect within
      // about 200 ms.
      mListAppsNeedLock = dataManager().getAppsLocked();
      switch (isConcernedAppIsInForegroundNow()) {
        case MAY_BE_LOCK:
          // The overlay is shown only when the matched package differs from the saved one, so
          // repeated ticks while the same locked app stays in front do not restart
          // LockViewService.
          if (!mCurrentAppNeedLock.matches(dataManager().getPreviousAppLocked())) {
            showLockView();
            dataManager().savePreviousAppLocked(mCurrentAppNeedLock);
          }
          break;

        case DISMISS_LOCK:
          dismissLockView();
          // Clearing the saved package lets the next locked app, or the same one opened again,
          // trigger the overlay.
          dataManager().savePreviousAppLocked("");
          break;

        case IGNORE:
          break;

        default:
          break;
      }
    }
  };

  /**
   * Inflates lazily from the application context so the static view does not hold a reference to
   * the calling activity; the portrait and landscape layouts are cached separately.
   */
  public static View getLockViewRoot(Context context, boolean isPortraitOrientation) {
    if (isPortraitOrientation) {
      if (sLockView == null) {
        sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
      }
      return sLockView;
    }

    if (sLockViewLandscape == null) {
      sLockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
    }
    return sLockViewLandscape;
  }

  public static boolean isAmRunning(Context context) {
    return isServiceRunning(context, AppCheckServices.class);
  }

  /**
   * @return MAY_BE_LOCK, DISMISS_LOCK or IGNORE depending on the app in the foreground
   */
  private int isConcernedAppIsInForeground() {
    // An empty result means no foreground information, for example no foreground event in the last
    // 10 seconds on API 21 and above.
    final String topPackageName = this.getLauncherTopApp(AppCheckServices.this, activityManager);
    if (topPackageName.isEmpty()) {
      // With no new top app, the unlock time of the last package is refreshed, but only if it is
      // marked unlocked, so its timeout keeps counting from now.
      if (dataManager().isCurrentAppUnlocked()) {
        TimeOutUtils.saveLastTimeUnlockedApp(mCurrentPackageName);
      }

      return IGNORE;
    }

    // A settings screen opened while the device-admin flag is set is left uncovered, so the user
    // can finish that screen.
    if (isOpenDeviceAdminByThisAppLock(topPackageName)) {
      return IGNORE;
    }

    // When this app's own package is in front, any overlay is removed.
    if ("com.solridor.app.kerloc.loapckp.fingerprint".equals(topPackageName)) {
      return DISMISS_LOCK;
    }
    if ("com.google.android.packageinstaller".equals(topPackageName)) {
      dataManager().saveTimeOpenPackageInstaller();
    }

    // On a switch to a different package, the previous one's last-unlocked time is stamped when it
    // was unlocked.
    if (!topPackageName.equals(mCurrentPackageName)) {
      if (dataManager().isCurrentAppUnlocked()) {
        TimeOutUtils.saveLastTimeUnlockedApp(mCurrentPackageName);
      }
    }

    mCurrentPackageName = topPackageName;
    // Example: if the locked list holds "a.b" and "a.b" was not just unlocked, the result is
    // MAY_BE_LOCK and mCurrentAppNeedLock becomes "a.b"; any other package gives DISMISS_LOCK.
    return isThisAppNeedLock(mCurrentPackageName) ? MAY_BE_LOCK : DISMISS_LOCK;
  }

  /**
   * Any exception becomes IGNORE. An exception thrown out of a java.util.Timer task ends the Timer
   * thread and would stop all later polling.
   */
  private int isConcernedAppIsInForegroundNow() {
    int value = IGNORE;
    try {
      value = isConcernedAppIsInForeground();
    } catch (Exception e) {
      AppLogger.d("checkAppIsInForeground: " + e.getMessage());
    }
    return value;
  }

  @TargetApi(23)
  private boolean isEnabledOverlayPermission() {
    // Before API 23 the overlay permission is granted at install, so no runtime check is needed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    return Settings.canDrawOverlays(mContext);
  }

  /**
   * Any top package other than a settings screen with the flag set also clears the device-admin
   * flag, so the exemption lasts only while settings stays in front.
   */
  private boolean isOpenDeviceAdminByThisAppLock(String topPackageName) {
    if ("com.android.settings".equals(topPackageName)) {
      boolean isDeviceAdminShowing = dataManager().isDeviceAdminScreenShowing();
      if (isDeviceAdminShowing) {
        return true;
      }
    }
    setIsDeviceAdminScreenShowing(mContext, false);
    return false;
  }

  /**
   * Scans the running services linearly and compares each one's class name with the requested
   * class.
   */
  public static boolean isServiceRunning(Context mContext, Class<?> serviceClass) {
    final ActivityManager activityManager =
        (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    final List<ActivityManager.RunningServiceInfo> services = activityManager
        .getRunningServices(Integer.MAX_VALUE);

    for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
      if (runningServiceInfo.service.getClassName().equals(serviceClass.getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true only when the package is in the locked list and not inside its post-unlock
   * timeout. Any other package is marked unlocked and its timestamp is refreshed on each tick.
   */
  private boolean isThisAppNeedLock(String topPackageName) {
    boolean needLock = false;
    if (!TimeOutUtils.isAppHasJustBeenUnlocked(topPackageName)) {
      for (int i = 0; mListAppsNeedLock != null && i < mListAppsNeedLock.size(); i++) {
        if (topPackageName.equals(mListAppsNeedLock.get(i))) {
          mCurrentAppNeedLock = mListAppsNeedLock.get(i);
          needLock = true;
          break;
        }
      }
    }

    if (!needLock) {
      dataManager().saveIsCurrentAppUnlocked(true);
      TimeOutUtils.saveLastTimeUnlockedApp(topPackageName);
    }

    return needLock;
  }

  /**
   * The order matters: the app is marked locked and the target package stored before any existing
   * overlay is stopped and a new one started. Without the overlay permission nothing is shown, but
   * the state still reads locked.
   */
  private void showLockView() {
    dataManager().saveIsCurrentAppUnlocked(false);
    DataManager.getInstance(mContext).setAppIdAppNeedLock(mCurrentAppNeedLock);
    dismissLockView();
    if (isEnabledOverlayPermission()) {
      Intent intent = new Intent(mContext, LockViewService.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startService(intent);
    }
  }

  private void dismissLockView() {
    if (!UtilsLib.isServiceRunning(mContext, LockViewService.class)) {
      return;
    }
    stopService(new Intent(mContext, LockViewService.class));
  }

  /**
   * Lets other components dismiss or re-show the overlay through the two private actions
   * registered in registerPrivateReceiver.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      AppLogger.d("AppCheckServices onReceive %s", intent.getAction());
      if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS")) {
        dismissLockView();
      } else if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP")) {
        showLockView();
      }
    }
  };

  /**
   * Tracks whether a call was ringing or active when the screen state changed, so lock state is
   * not reset during a call.
   */
  public class ScreenStateReceiver extends BroadcastReceiver {
    public volatile boolean wasRinging = false;
    public volatile boolean wasDialing = false;

    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null || intent.getAction() == null) {
        return;
      }
      String action = intent.getAction();
      DebugLog.loge(action);
      if (TextUtils.isEmpty(action)) {
        return;
      }

      // Without the phone-state permission the flags are never updated and handleOnScreenOnOff is
      // never called.
      if (RuntimePermissions.checkAccessPhoneStatePermission(context)) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
          switch (telephony.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
              wasRinging = false;
              wasDialing = false;
              break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
              wasDialing = true;
              wasRinging = false;
              break;

            // Ringing sets only wasRinging and leaves wasDialing unchanged, so a call already in
            // progress still blocks the reset.
            case TelephonyManager.CALL_STATE_RINGING:
              wasRinging = true;
              break;
          }

          if ((action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BOOT_COMPLETED))
              && !wasDialing && !wasRinging) {
            handleOnScreenOnOff();
          }
        }
      }

      // Screen-on and user-present clear CallReceiver's screen-off flag and may bring up the
      // incoming-call lock; screen-off sets the flag.
      if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
        CallReceiver.screenCurrentOff = false;
        CallReceiver.checkShowLockIncomingCall(context);
      } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        CallReceiver.screenCurrentOff = true;
      }
    }

    private void handleOnScreenOnOff() {
      // Defaults to 0 when the key is missing. Only -1 clears every app's unlocked state when the
      // screen turns on.
      int timeOutApps =
          Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);

      // Reset lock for all apps
      if (timeOutApps == -1) {
        PreferencesThemeHelper.getInstance(getApplicationContext()).saveBoolean("KEY_APP_IS_UNLOCKED", false);
        TimeOutUtils.clearHashMapLastTimeUnlockedApp();
        TimeOutUtils.setIsAllAppUnlocked(false);
      }

      // Clearing the previous app lets the next tick show the overlay again for a locked app that
      // is still in front.
      DataManager.getInstance(getApplicationContext()).savePreviousAppLocked("");
    }
  }

  /**
   * After a time or time-zone change, the service schedules a restart in 1 second and then stops
   * itself.
   */
  private BroadcastReceiver changeTimeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
          Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
        selfRestartThisService();
        stopSelf();
      }
    }
  };

  private void registerPrivateReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS");
    filter.addAction("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
    // Only senders holding the private permission can deliver these broadcasts.
    registerReceiver(mReceiver, filter, Manifest.permission.PRIVATE_BROADCAST, null);
  }

  public static void setIsDeviceAdminScreenShowing(Context context, boolean isShowing) {
    DataManager.getInstance(context).saveIsDeviceAdminScreenShowing(isShowing);
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleManager.setLocale(newBase));
  }

  /**
   * Before API 21 the top running task is read. From API 21, usage events of the last 10 seconds
   * are scanned and the last MOVE_TO_FOREGROUND wins, skipping AuthFingerPrintActivity so the lock
   * screen is never reported as the top app. Example: foreground events for A at -8 s and B at -3
   * s give B.
   */
  public String getLauncherTopApp(Context context, ActivityManager activityManager) {
    if (Build.VERSION.SDK_INT < 21) {
      List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);

      if (null == appTasks || appTasks.isEmpty()) {
        return "";
      }

      return appTasks.get(0).topActivity.getPackageName();
    } else {
      UsageStatsManager usage =
          (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
      long time = System.currentTimeMillis();
      UsageEvents usageEvents = usage.queryEvents(time - 1000 * 10, time);
      UsageEvents.Event event = new UsageEvents.Event();
      String topPackage = "";
      while (usageEvents.hasNextEvent()) {
        //Get next event
        usageEvents.getNextEvent(event);
        //Check if the event is of event type "Moved to Foreground"
        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
            && !event.getClassName().endsWith(AuthFingerPrintActivity.class.getSimpleName())) {
          //Track package name
          topPackage = event.getPackageName();
        }
      }
      if (!TextUtils.isEmpty(topPackage)) {
        return topPackage;
      }
      return "";
    }
  }

  /**
   * Binding is not supported; the service is used only through start intents.
   */
  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  private void registerScreenOnOff() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    mScreenReceiver = new ScreenStateReceiver();
    registerReceiver(mScreenReceiver, intentFilter);
  }

  /**
   * The previous locked app is cleared before the timer starts so the first tick can lock the
   * current app; the first tick runs after 200 ms.
   */
  @Override public void onCreate() {
    super.onCreate();
    DebugLog.loge(getClass().getSimpleName() + " - onCreate");
    mContext = getApplicationContext();
    activityManager =
        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    dataManager().savePreviousAppLocked("");
    timer = new Timer("AppCheckServices");
    timer.schedule(updateTask, 200L, 200L);
    registerPrivateReceiver();
    registerScreenOnOff();
    listenChangeTime();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    DebugLog.loge(getClass().getSimpleName() + " - onDestroy");
    // The timer is cancelled before the receivers are removed so no tick runs against a
    // half-torn-down service; the overlay is then stopped and the cached views dropped.
    timer.cancel();
    timer = null;
    unregisterReceiver(mReceiver);
    if (mScreenReceiver != null) {
      unregisterReceiver(mScreenReceiver);
    }
    unregisterReceiver(changeTimeReceiver);
    dismissLockView();
    sLockView = null;
    sLockViewLandscape = null;
  }

  /**
   * On API 26 and above, startForeground is called first so the foreground deadline is met even
   * when the action then stops the service.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService();
    }
    if (intent != null && intent.getAction() != null) {
      switch (intent.getAction()) {
        case ACTION_START_FOREGROUND_SERVICE:
          if (dataManager().isAppLockEnabled()) {
            startForegroundService();
          } else {
            stopForegroundService();
          }
          break;
        case ACTION_STOP_FOREGROUND_SERVICE:
          stopForegroundService();
          break;
      }
    } else {
      if (!dataManager().isAppLockEnabled()) {
        stopForegroundService();
      } else if (FlavorHelper.isNeedStartForeground() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService();
      }
    }
    preLoadLockView(this);
    return START_STICKY;
  }

  private void startForegroundService() {
    // The notification's content intent is an empty Intent, so tapping the notification body opens
    // nothing; only the open_app view in the custom layout launches StartupActivity.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
            new Intent(), PendingIntent.FLAG_IMMUTABLE);
    final Intent openSettingsIntent = new Intent(this, StartupActivity.class);
    final PendingIntent settingsPendingIntent = PendingIntent.getActivity(this, 0, openSettingsIntent, 0);
    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.item_notification_foreground);
    remoteViews.setOnClickPendingIntent(R.id.open_app, settingsPendingIntent);
    Notification.Builder builder = new Notification.Builder(this)
        .setSound(null)
        .setSmallIcon(R.drawable.ic_notification)
        .setContentIntent(pendingIntent)
        .setContent(remoteViews);
    // From API 26 a channel with sound, lights and vibration turned off must exist before the
    // notification is posted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = "AppLock Checking Service";
      NotificationChannel notificationChannel = new NotificationChannel("app_lock_checking",
          name, NotificationManager.IMPORTANCE_DEFAULT);
      notificationChannel.setSound(null, null);
      notificationChannel.enableLights(false);
      notificationChannel.enableVibration(false);
      builder.setChannelId("app_lock_checking");
      ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
          .createNotificationChannel(notificationChannel);
    }
    startForeground(NOTIFICATION_ID_FOREGROUND, builder.build());
  }

  /**
   * Removes the notification and ends the service.
   */
  private void stopForegroundService() {
    stopForeground(true);
    stopSelf();
  }

  @Override public void onTaskRemoved(Intent rootIntent) {
    AppLogger.e("onTaskRemoved");
    selfRestartThisService();
    super.onTaskRemoved(rootIntent);
  }

  /**
   * A one-shot alarm on elapsed real time starts the service again 1 second later, independent of
   * wall-clock changes.
   */
  private void selfRestartThisService() {
    final Intent restartService = new Intent(getApplicationContext(),
        AppCheckServices.class);
    final PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1001, restartService,
        PendingIntent.FLAG_ONE_SHOT);
    final AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
    alarmService.set(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + 1000L, restartServicePendingIntent);
  }

  /**
   * Does nothing in the gallery-vault flavor; otherwise it starts the service, adding the
   * start-foreground action when a foreground start is needed.
   */
  public static void startMy(Context context) {
    if (FlavorHelper.isGalleryVaultFlavor()) {
      return;
    }
    final Intent intent1 = new Intent(context, AppCheckServices.class);
    if (FlavorHelper.isNeedStartForeground() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent1.setAction(ACTION_START_FOREGROUND_SERVICE);
    }
    ContextCompat.startForegroundService(context, intent1);
  }

  private void listenChangeTime() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    registerReceiver(changeTimeReceiver, intentFilter);
  }

  /**
   * Inflates both layouts ahead of time so the first overlay can be shown without inflation delay.
   */
  private static void preLoadLockView(Context context) {
    if (sLockView == null) {
      sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
    }
    if (sLockViewLandscape == null) {
      sLockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
    }
  }

  /**
   * Drops both cached views so the next request inflates fresh layouts.
   */
  public static void resetLockView() {
    sLockView = null;
    sLockViewLandscape = null;
  }

  private DataManager dataManager() {
    return DataManager.getInstance(getApplicationContext());
  }
}
