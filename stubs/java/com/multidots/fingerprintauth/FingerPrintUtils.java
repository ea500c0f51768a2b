/*
 * Small working replacement of the multidots fingerprintauth library (com.multidots.fingerprintauth,
 * not served by the registry), written from its callers, over android.hardware.fingerprint.
 * Opens the system security settings, where fingerprints are enrolled.
 */
package com.multidots.fingerprintauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FingerPrintUtils {

    public static void openSecuritySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
