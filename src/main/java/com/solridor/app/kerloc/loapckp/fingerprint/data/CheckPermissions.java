/*
 * Checks whether usage access is granted, and sends the user to the system screen that grants
 * overlay permission.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class CheckPermissions {

    public boolean isEnabledUseDataAccess(Context context) {
        // Before Lollipop there is no usage-stats app op, so access is treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as enabled; MODE_DEFAULT or a missing AppOpsManager is reported
        // as not enabled.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public void requestOverlayPermission(Activity activity) {
        // Below Android M overlay permission needs no runtime grant, so nothing opens then, and
        // nothing opens once it is granted. The package URI opens this app's own entry on the
        // settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
