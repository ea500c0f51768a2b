/*
 * Reacts to package broadcasts for the app locker: after an install it may offer to lock the new
 * app, and after an uninstall it removes the package from the locked list. onReceive first starts
 * AppCheckServices in the foreground. It stops early for the gallery-vault flavor or when
 * usage-data access is off. The lock prompt is normally shown by starting NewAppInstalledService
 * with the app label and package in the APP_NAME and PACKGE_NAME extras. If that start throws, an
 * AlertDialog drawn as an overlay window is shown instead, and both paths first need the overlay
 * permission and the context saved by onReceive.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.obralix.lock.themes.ThemeModules;
import com.utility.DebugLog;

public class NewAppInstalledReceiver extends BroadcastReceiver {

    private final String TAG = "NewAppInstalledReceiver";

    /**
     * Set at the start of each onReceive. isEnabledOverlayPermission reads it, so the show methods
     * report no permission if they run before any broadcast has arrived.
     */
    private Context mContext;

    private DataManager dataManager(Context context) {
        return DataManager.getInstance(context);
    }

    /**
     * Extra keys that NewAppInstalledService.onStartCommand reads back; the receiver and the
     * service must use the same strings.
     */
    public static final String APP_NAME = "APP_NAME";
    public static final String PACKGE_NAME = "PACKGE_NAME";

    /**
     * Below Android M, overlay drawing is granted at install time, so true is returned without
     * asking Settings.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isEnabledOverlayPermission() {
        if (mContext == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(mContext);
    }

    /**
     * Resolves the user-visible label of an installed package. For an unknown package the
     * NameNotFoundException is printed and an empty label is returned, so the prompt can still be
     * shown.
     */
    public String appName(Context context, String packagename) {
        String appName = "";

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packagename, 0);
            appName = context.getPackageManager().getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction()))
            return;
        DebugLog.loge("Action: " + intent.getAction());

        mContext = context;
        if (FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }

        // Runs before any filtering, so the lock-checking service is started on every package
        // broadcast, including uninstalls and updates.
        ContextCompat.startForegroundService(context, new Intent(context, AppCheckServices.class));

        if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            return;
        }

        // Returns early for ADDED and REMOVED broadcasts sent during an update (EXTRA_REPLACING
        // true). This way an updated app is not offered for locking again and is not dropped from
        // the locked list. A PACKAGE_REPLACED action gets past this check but matches neither
        // branch below.
        if (!intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) &&
                intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data string is a package URI such as "package:com.example.app". Splitting on ":"
            // gives ["package", "com.example.app"], and the last element is the package name.
            String[] data = intent.getDataString().split(":");
            String packageName = data[data.length - 1]; // package name of the newly installed app

            // Asks only when asking about new apps is turned on, locking is enabled and a lock
            // password has been set.
            if (dataManager(context).isAskLockingNewApp()
                    && dataManager(context).isAppLockEnabled()
                    && !MyTextUtils.isEmpty(ThemeModules.getInstance().getLockedPassword(context))) {
                try {
                    showDialogToAskForNewAppInstalled2(context, appName(context, packageName), packageName);
                } catch (Exception e) {
                    AppLogger.d("showDialogToAskForNewAppInstalled: " + e.getMessage());
                }
            }
        }

        // Drops the uninstalled package from the locked list, so no entry is left for an app that
        // no longer exists.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String[] data = intent.getDataString().split(":");
            String packageName = data[data.length - 1];

            dataManager(context).removeLocked(packageName);
        }

    }

    /**
     * Fallback prompt: OK adds the package to the locked list and Cancel does nothing. The window
     * type is set to an overlay type so the dialog can be shown from a receiver context, which has
     * no activity.
     */
    public void showDialogToAskForNewAppInstalled(Context context, String appName, String appPackage) {
        if (!isEnabledOverlayPermission()) return;

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getString(R.string.app_name_title))
                .setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                .setMessage(
                        MyTextUtils.format(
                                context.getString(R.string.msg_do_you_wan_to_lock),
                                appName,
                                "?"))
                .setPositiveButton(context.getString(R.string.action_ok), (dialog, which) -> {
                    dataManager(context).addLocked(appPackage);
                });
        alert.setNegativeButton(context.getString(R.string.action_cancel), (dialog, which) -> {
        });
        AlertDialog dialog = alert.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }

        // Returning true consumes every key event. Only a released Back key cancels the dialog, so
        // no other key reaches it.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog1.cancel();
            }
            return true;
        });
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
    }

    /**
     * Preferred path: hands the label and package to NewAppInstalledService as a foreground
     * service. Any exception while starting it falls back to the AlertDialog with the same
     * arguments.
     */
    public void showDialogToAskForNewAppInstalled2(Context context, String appName, String appPackage) {
        DebugLog.loge("\nappName: " + appName + "\npackageName: " + appPackage);
        if (!isEnabledOverlayPermission()) return;
        try {
            Intent newAppIntent = new Intent(context, NewAppInstalledService.class);
            newAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newAppIntent.putExtra(APP_NAME, appName);
            newAppIntent.putExtra(PACKGE_NAME, appPackage);
            ContextCompat.startForegroundService(context, newAppIntent);
        } catch (Exception e) {
            showDialogToAskForNewAppInstalled(context, appName, appPackage);
        }

    }

}
