/*
 * Base screen for the app: it decides when the app counts as left so the next resume shows an
 * unlock screen, and it reacts to app-wide finish, reset and kill broadcasts. The lock cycle runs
 * across lifecycle callbacks through two flags. onStop sets the locked flag unless isAppAlive was
 * set by an in-app navigation, finish() or the device-admin prompt. onResume then launches
 * UnlockAppOnResume2Activity and clears the flag, or resets isAppAlive to false for the next stop.
 * Helpers for toasts, dialogs, navigation, background job scheduling and a delayed restart are
 * shared with all subclasses.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.transition.Slide;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AlarmReceiver;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.service.MyJobService;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.AskGetProversionDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault.MainHomeActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeOutUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Subclasses must call through to onCreate and onDestroy, because the receivers registered in one
 * are unregistered in the other.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseMvpView {

    /**
     * Set true in onCreate, so every screen hides the keyboard on outside taps unless a subclass
     * turns it off afterwards.
     */
    private boolean isAutoHideKeyboardWhenTouchOver;
    /**
     * When true at onStop, the stop is taken as in-app navigation and the app is not locked. It is
     * reset to false on every resume that does not unlock.
     */
    private boolean isAppAlive;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set only by lockApp in onStop and cleared by unLockApp. It is read through isAppLocked(),
     * which also checks the recent-unlock window.
     */
    private boolean isAppLocked = false;
    private MaterialDialog mMaterialDialog;
    protected CountDownTimer countDownTimer;
    protected boolean flag;
    protected AlertDialog alertDialog;
    /**
     * Local broadcast hook for the KILL_ALL_ACTIVITY action. Every live BaseActivity gets it, so a
     * single broadcast reaches the whole app.
     */
    protected BroadcastReceiver killAllReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With the RE_CREATE_ACTIVITY extra set to true, the screen is rebuilt in place.
            // Without it, finishAffinity ends every screen in the task.
            if (intent.getBooleanExtra("com.obralix.app.locker.RE_CREATE_ACTIVITY", false)) {
                recreate();
            } else {
                killApp();
            }
        }
    };
    private Toast mToast;

    /**
     * Cancelling and dropping the previous toast means rapid calls replace the message instead of
     * queuing toasts one after another.
     */
    private void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Fallback path when the job dispatcher can't schedule. It sets up a repeating broadcast to
     * AlarmReceiver that fires first at once, then at the interval MyViewUtils gives.
     */
    private void handleAlarmReceiver() {
        try {
            Intent intent = new Intent(this, AlarmReceiver.class);
            AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The fixed request code 999 makes each call resolve to the same PendingIntent, so the
            // cancel below removes the previous repeating alarm before a new one is set.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 999, intent, 0);
            long intervalMillis = MyViewUtils.timeAlarmReceive();
            if (alarmMgr != null) {
                alarmMgr.cancel(alarmIntent);
            }
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),
                    intervalMillis,
                    alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNeedShowInRecentApp() {
        return FlavorHelper.isGalleryVaultFlavor()
                || FlavorHelper.isAppLock2Flavor();

    }

    /**
     * Flag kept in DataManager rather than in this instance, so every screen reads the same value.
     * onStop always resets it to false.
     */
    private boolean isOpeningAds() {
        return ApplicationModules.getInstant().getDataManager().getBoolean("IS_OPENING_ADS");
    }

    /**
     * The startup and forgot-password screens never lock the app on stop, never open the unlock
     * screen on resume, and don't record last-used time.
     */
    private boolean isSpecialActivity() {
        return this instanceof StartupActivity
                || this instanceof ForgotPassActivity;
    }

    private void lockApp() {
        isAppLocked = true;
    }

    /**
     * FLAG_SECURE blocks screenshots of the window and shows a blank thumbnail in the recents
     * list.
     */
    private void preventScreenShotInRecentApps() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void setIsOpeningAds(boolean b) {
        ApplicationModules.getInstant().getDataManager().saveBoolean("IS_OPENING_ADS", b);
    }

    /**
     * FEATURE_CONTENT_TRANSITIONS must be requested before the content view is set, so this has to
     * run early in onCreate.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupWindowAnimations() {
        // Enable window content transitions.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        {
            // The new screen fades in.
            Fade enterFade = new Fade();

            // Set the duration of the animation.
            enterFade.setDuration(TimeSpan.fromSeconds(1));

            // Apply the animation to the Window.
            getWindow().setEnterTransition(enterFade);
        }

        {
            // The previous screen slides off the screen.
            Slide exitSlide = new Slide();

            // Set the duration for the exit animation.
            exitSlide.setDuration(TimeSpan.fromSeconds(1));

            // Apply the animation to the Window.
            getWindow().setExitTransition(exitSlide);
        }

    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    protected void showToast(String body) {
        Timber.d("show toast: %s", body);
        cancelToast();
        mToast = Toast.makeText(getApplicationContext(), body, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity context gets the locale chosen by LocaleManager, so resources resolve in
        // the app's selected language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    protected void showToast(@StringRes int messageId) {
        showToast(getString(messageId));
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this process reach
     * killAllReceiver.
     */
    protected void registerKillAllReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(killAllReceiver
                , new IntentFilter("com.obralix.app.locker.KILL_ALL_ACTIVITY"));
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity. On older APIs the whole process is killed. Any exception is swallowed.
     */
    @SuppressLint("ObsoleteSdkInt")
    protected void killApp() {
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                finishAffinity();
            } else {
                Process.killProcess(Process.myPid());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a notice that can't be dismissed by back or an outside tap, so OK is the only exit. OK
     * schedules a restart through killOnRestartApp and ends all screens.
     */
    public void dieByOtherAppCleanKilled() {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_notice)
                .setMessage(getString(R.string.please_restart_app_die_by_cleand_app))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        killOnRestartApp();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Hides the soft keyboard when a touch ends outside the focused EditText. The touch is passed
     * on first, so the event reaches its views unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch because the touch may move focus. Only a touch that began
        // with an EditText focused is checked.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (view instanceof EditText && isAutoHideKeyboardWhenTouchOver) {
            View w = getCurrentFocus();
            if (w == null) {
                return ret;
            }

            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Moves the raw screen point into the view's parent coordinates. For example, with the
            // view's screen x at 100, its left at 20 and a raw touch at 50, x = 50 + 20 - 100 =
            // -30, which is below left, so the touch is outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // Only ACTION_UP is checked, so one tap hides the keyboard once and a drag inside the
            // field does nothing.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        }
        return ret;
    }

    /**
     * The field is set to null only when the dialog was showing. A dialog that is already
     * dismissed keeps its reference until the next dialog replaces it.
     */
    protected void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * True only when the device reports fingerprint as ready and the user has turned fingerprint
     * unlock on in ThemeModules.
     */
    protected boolean isFingerPrintReady() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    /**
     * Marks the app alive, so the onStop that follows a normal finish does not lock the app.
     */
    @Override
    public void finish() {
        super.finish();
        setIsAppAlive(true);
    }

    protected BaseApplication getBaseApplication() {
        return BaseApplication.getInstance();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * While the user chose later, each call increments a stored counter, and at 3 it resets and
     * shows the dialog. For example, 0→1, 1→2, 2→3, and the fourth call sees 3, resets to 0 and
     * shows it, so the prompt comes every fourth call.
     */
    protected void checkAskGetProversion() {
        if (getDataManager().isSuggessGetProversionLater() && !FlavorHelper.isAppLockAndVaultFlavor()) {
            int num = getDataManager().getTimeCountAskGetProversion();
            AppLogger.d("TIME_COUNT_PRO: " + num);
            if (num >= 3) {
                getDataManager().setTimeCountAskGetProversion(0);
                MyViewUtils.showDialogFragment(this, AskGetProversionDialog.newInstance(), "AskGetProversionDialog");
            } else {
                getDataManager().setTimeCountAskGetProversion(++num);
            }
        }
    }

    /**
     * Receiver callback for the app-wide actions registered in onCreate. With extras present, the
     * screen finishes only if EXTRA_KEY_FINISH_ACTIVITY is among them. The action name is
     * consulted only when the intent carries no extras.
     */
    public void handleOnReceiver(Intent intent) {
        if (intent.getExtras() != null) {
            if (!intent.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
                return;
            }
        } else {
            // Selected reset data from AppLock-Preferences
            if ("INTENT_ACTION_CLEAR_APPLOCK_DATA".equals(intent.getAction())) {
                onDataCleared();
                return;
            }
            // Any action other than the two registered ones is ignored and the screen stays open.
            if (!"INTENT_ACTION_REQUEST_FINISH_APP".equals(intent.getAction())) {
                return;
            }
        }
        finish();
    }

    protected void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Even with the lock flag set, a recent unlock tracked by TimeOutUtils suppresses locking, so
     * moving between screens right after unlocking does not ask again.
     */
    public boolean isAppLocked() {
        boolean justUnlocked = TimeOutUtils.isAppLockHasJustBeenUnlocked();
        return isAppLocked && !justUnlocked;
    }

    public boolean isEnableUseAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this);
    }

    /**
     * Restarts the app by scheduling StartupActivity 100 ms ahead and then closing every screen,
     * so the new launch starts fresh with the current locale and settings.
     */
    public void killOnRestartApp() {
        AppLogger.d(TAG + " killOnRestartApp");
        // restart app after 100ms
        Intent intent = new Intent(this, StartupActivity.class);
        intent.putExtra("RESTART_APP_BY_CHANGE_LANGUAGE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code from 0 to 99999 gives a separate PendingIntent on each call, so an
        // earlier pending restart is not reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100000), intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so with the screen off the restart waits until the device
        // wakes.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        killApp();
    }

    /**
     * Home screen class for the current flavor, used as the target after unlock or setup.
     */
    public Class<? extends Activity> mainActivity() {
        return FlavorHelper.isAppLockAndVaultFlavor()
                ? MainHomeActivity.class
                : MainActivity.class;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run in onCreate after super, before the window shows, for the secure flag to
        // apply to its first frame.
        if (isNeedShowInRecentApp()) preventScreenShotInRecentApps();

        Timber.tag(TAG);
        isAutoHideKeyboardWhenTouchOver = true;
        IntentFilter intentFilter = new IntentFilter();
        // Selected reset data from AppLock-Preferences
        intentFilter.addAction("INTENT_ACTION_CLEAR_APPLOCK_DATA");
        intentFilter.addAction("INTENT_ACTION_REQUEST_FINISH_APP");
        // Registered as a global receiver for the two app actions. The matching unregister in
        // onDestroy goes through the override below that swallows errors.
        registerReceiver(broadcastReceiver, intentFilter);

        registerKillAllReceiver();
    }

    public void onDataCleared() {
        finish();
    }

    /**
     * Public so that subclasses or others can reach it. It forwards every intent to
     * handleOnReceiver, which subclasses may override.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleOnReceiver(intent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The device-admin dialog is dismissed so it does not outlive its window once the activity
        // is destroyed.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
        }
        // un-register the BroadcastReceiver
        unregisterReceiver(broadcastReceiver);
        // Pairs with registerKillAllReceiver in onCreate. Without it, destroyed activities would
        // keep receiving kill broadcasts and leak.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(killAllReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locking applies only after initial setup has finished, so screens seen during first-run
        // setup never ask for an unlock.
        if (isAppLocked() && AppUtils.isAppSetupFinished()) {
            // For the startup or forgot-password screen, the flag is still cleared but no unlock
            // screen is opened.
            if (!isSpecialActivity()) {
                Intent intent = new Intent(this, UnlockAppOnResume2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            // The flag is cleared as soon as the unlock screen is launched, so a later resume of
            // this screen does not open it a second time.
            unLockApp();
        } else {
            // Re-arms lock detection: unless something marks the app alive before the next stop,
            // that stop will lock the app.
            setIsAppAlive(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        AppLogger.e("onStop : " + isAppAlive);
        // The last-used time is stored through Paper under KEY_LAST_TIME_USED_APP on every
        // ordinary stop, whether or not the app locks.
        if (!isSpecialActivity()) {
            Paper.book().write("KEY_LAST_TIME_USED_APP", System.currentTimeMillis());
        }
        // A stop without prior in-app navigation, finish or device-admin prompt counts as leaving
        // the app, so the next onResume demands an unlock.
        if (!isAppAlive && AppUtils.isAppSetupFinished()) {
            if (!isSpecialActivity()) {
                lockApp();
            }
        }

        // Ads are no longer being opened
        setIsOpeningAds(false);
    }

    /**
     * Schedules MyJobService to run forever every 25–30 seconds under one tag, and replaces any
     * earlier job with the same tag. Gallery Vault flavors skip it.
     */
    public void periodicCheckRunServiceLock() {
        try {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppLogger.d("FirebaseDispaster using: ");
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
                Job myJob = dispatcher.newJobBuilder()
                        .setService(MyJobService.class)
                        .setTag("MyJobService")
                        .setRecurring(true)
                        .setReplaceCurrent(true)
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow(
                                (int) TimeUnit.SECONDS.toSeconds(25),
                                (int) TimeUnit.SECONDS.toSeconds(30)))
                        .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                        .build();
                // mustSchedule throws when scheduling fails, which sends control to the catch and
                // the alarm fallback.
                dispatcher.mustSchedule(myJob);
            }
        } catch (Exception e) {
            AppLogger.d("FirebaseDispaster error: " + e.getMessage());
            // Any failure, including a missing Google Play driver, falls back to the repeating
            // alarm.
            handleAlarmReceiver();
        }

    }

    public void requestDeviceAdmin() {
        // Only one device-admin dialog is shown at a time, and a second call while it is visible
        // does nothing.
        if (!(mMaterialDialog != null && mMaterialDialog.isShowing())) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.lbl_enable_device_admin_title)
                    .content(R.string.lbl_description_bind_device_admin_permission)
                    .negativeText(R.string.action_cancel)
                    .positiveText(R.string.action_go_settings)
                    .onPositive((dialog, which) -> {
                        PolicyManager.getInstance().requestDeviceAdmin(BaseActivity.this);
                        // Marks the app alive, so leaving for the system device-admin screen does
                        // not lock the app on return.
                        setIsAppAlive(true);
                    })
                    .build();
            // A failure to show the dialog is ignored and the screen carries on.
            try {
                mMaterialDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void setAutoHideKeyboardWhenTouchOver(boolean autoHideKeyboardWhenTouchOver) {
        isAutoHideKeyboardWhenTouchOver = autoHideKeyboardWhenTouchOver;
    }

    public void setBackground(View view, Drawable drawable) {
        if (view != null) {
            // setBackground exists only from API 16, so older devices use the older
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16)
                view.setBackgroundDrawable(drawable);
            else
                view.setBackground(drawable);
        }
    }

    public void setIsAppAlive(boolean isAppAlive) {
        this.isAppAlive = isAppAlive;
        AppLogger.d("setIsAppAlive : " + this.isAppAlive);
    }

    /**
     * Every start through this method is kept out of the recents list. This includes calls from
     * startActivityAndFinish, startActivityClearTask, startActivityNow and onResume.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent);

        // Only targets whose class name contains the app's own package mark the app alive. Other
        // targets leave the flag as it is, so the stop that follows may lock the app.
        if (intent.getComponent() != null && intent.getComponent().getClassName().contains("com.solridor.app.kerloc.loapckp.fingerprint")) {
            setIsAppAlive(true);
        }
    }

    /**
     * The finish call marks the app alive too, so this screen's stop never locks the app.
     */
    public void startActivityAndFinish(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
        finish();
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the current task, so the target becomes its only activity
     * and back leaves the app.
     */
    public void startActivityClearTask(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Unlike startActivity, no exclude-from-recents flag is added here. Only the alive marking is
     * applied.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        if (intent.getComponent() != null && intent.getComponent().getClassName().contains("com.solridor.app.kerloc.loapckp.fingerprint")) {
            setIsAppAlive(true);
        }
    }

    public void startActivityNow(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void startAppCheckService() {
        AppCheckServices.startMy(this);
    }

    /**
     * Clears only the local flag. Whether a recent unlock suppresses locking is tracked apart from
     * it, in TimeOutUtils.
     */
    public void unLockApp() {
        isAppLocked = false;
    }

    /**
     * Swallows the exception thrown for a receiver that is not registered, so onDestroy can always
     * unregister without crashing.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
