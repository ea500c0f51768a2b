/*
 * Keeps the package name of the context passed to initPackageName in a static field.
 */
package com.obralix.lib;

import android.content.Context;

public class CoreService {
    private static String sPackageName;

    public static void initPackageName(Context context) {
        sPackageName = context.getPackageName();
    }
}
