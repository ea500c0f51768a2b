/*
 * Checks installation by asking PackageManager for the package info. An empty name returns false
 * without a lookup, and an unknown package is caught and also gives false.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (MyTextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
