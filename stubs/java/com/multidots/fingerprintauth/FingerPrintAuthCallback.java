/*
 * Small working replacement of the multidots fingerprintauth library (com.multidots.fingerprintauth,
 * not served by the registry), written from its callers, over android.hardware.fingerprint.
 * What FingerPrintAuthHelper tells its user: why scanning can't start, or each scan's result.
 */
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {
    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);
}
