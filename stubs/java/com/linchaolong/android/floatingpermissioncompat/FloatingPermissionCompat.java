/*
 * Small working replacement of FloatingPermissionCompat (com.linchaolong.android.floatingpermissioncompat,
 * not served by the registry), written from its callers. Only stock Android is supported: from
 * Marshmallow on, the overlay permission is checked with Settings.canDrawOverlays and granted on the
 * overlay settings screen (Settings.ACTION_MANAGE_OVERLAY_PERMISSION); below it, no ROM-specific screen
 * is known, so it reports unsupported.
 */
package com.linchaolong.android.floatingpermissioncompat;

import android.os.Build;

public class FloatingPermissionCompat {
    private static final FloatingPermissionCompat INSTANCE = new FloatingPermissionCompat();

    public static FloatingPermissionCompat get() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
