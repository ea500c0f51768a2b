/*
 * Fingerprint use is enabled only when the device has hardware with an enrolled finger and the
 * ThemeModules setting allows it. The device check runs first, so the setting is not read when the
 * check fails.
 */
package com.obralix.lock.themes.utils;

import android.content.Context;

import com.obralix.lock.themes.ThemeModules;

public class Utils {

    public static boolean isEnableUseFingerPrint(Context context) {
        return ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(context);
    }
}
