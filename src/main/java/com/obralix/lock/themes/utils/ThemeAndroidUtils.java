/*
 * Classifies the device's fingerprint support into a FingerPrintStatus, and holds a retry limit
 * constant for fingerprint authentication.
 */
package com.obralix.lock.themes.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

public class ThemeAndroidUtils {
    public static final int MAX_RETRY_AUTH_FINGER = 5;

    public static FingerPrintStatus myFingerPrintStatus(Context context) {
        // The fingerprint API exists only from Android M (API 23), so older devices are reported
        // as unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return FingerPrintStatus.NOT_SUPPORT;
        try {
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            if (!manager.isHardwareDetected()) return FingerPrintStatus.NOT_SUPPORT;
            return manager.hasEnrolledFingerprints() ? FingerPrintStatus.READY_FOR_USE : FingerPrintStatus.NO_FINGERPRINT_REGISTERED;
        } catch (Exception e) {
            return FingerPrintStatus.NOT_SUPPORT;
        }
    }
}
