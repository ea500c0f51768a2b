/*
 * Sends users of some manufacturers to their vendor's auto-start settings screen. A table maps a
 * lowercase manufacturer substring to that screen's package and activity. The first matching row
 * decides both whether the device counts and which screen opens. checkEnableRestartService shows a
 * dialog whose positive button calls startEnableRestartService, and the DataManager flags they set
 * keep the dialog from appearing again.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

import java.util.Locale;

public class ChinaDeviceUtils {
    /**
     * Each row holds a manufacturer substring, a settings package and an activity class. Matching
     * stops at the first row contained in the manufacturer name, and the huawei and honor rows
     * open the same screen.
     */
    private static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};

    private static String[] autoStartScreen() {
        // String.valueOf turns a null manufacturer into "null". Locale.US keeps lowercasing
        // independent of the user's locale, so "Xiaomi" becomes "xiaomi" and matches the first
        // row.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US);
        for (String[] screen : AUTO_START_SCREENS) {
            if (manufacturer.contains(screen[0])) return screen;
        }
        return null;
    }

    public static boolean isChinaDevice() {
        return autoStartScreen() != null;
    }

    public static boolean startEnableRestartService(Context context) {
        String[] screen = autoStartScreen();
        if (screen == null) return false;
        try {
            Intent intent = new Intent().setComponent(new ComponentName(screen[1], screen[2]));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The flag is set only after startActivity returns. A missing vendor activity throws
            // first, is logged, returns false and leaves the flag unset.
            DataManager.getInstance(context).setScreenEnableBackgroundOpen(true);
            return true;
        } catch (Exception e) {
            AppLogger.d(e.getMessage());
            return false;
        }
    }

    public static void checkEnableRestartService(final Activity activity) {
        final DataManager dataManager = DataManager.getInstance(activity);
        if (!isChinaDevice() || dataManager.isScreenEnableBKgOpenedDialog() || dataManager.isScreenEnableBackgroundOpened()) {
            return;
        }
        // The dialog is marked as shown before it appears, so cancelling or dismissing it still
        // stops it from showing again.
        dataManager.setScreenEnableBKgOpenedDialog(true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.msg_enable_auto_start)
                .setPositiveButton(R.string.action_go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startEnableRestartService(activity);
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }
}
