/*
 * Checks and requests the permission to draw over other apps. Before Android M it counts as
 * granted; from M on, Settings.canDrawOverlays decides. The request goes through the shared
 * permission module only when the compat library reports the device as supported and the
 * permission is missing.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;

public class SystemWindowUtils {

    public static boolean isFloatWindowPermisionsEnable(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void checkForEnableFloatWindowPermisions(Activity activity) {
        if (FloatingPermissionCompat.get().isSupported() && !isFloatWindowPermisionsEnable(activity)) {
            ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(activity);
        }
    }

    /**
     * Delegates to checkForEnableFloatWindowPermisions with no added behavior.
     */
    public static void checkForEnableFloatWindowPermisions0(Activity activity) {
        checkForEnableFloatWindowPermisions(activity);
    }
}
