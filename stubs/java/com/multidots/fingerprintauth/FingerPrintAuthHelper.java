/*
 * Small working replacement of the multidots fingerprintauth library (com.multidots.fingerprintauth,
 * not served by the registry), written from its callers, over android.hardware.fingerprint.
 * startAuth checks the Android version, the sensor and the enrolled fingerprints (telling the callback
 * which one is missing), then listens on FingerprintManager until stopAuth. Error codes passed to
 * onAuthFailed are the library's: 456 finger not recognised, 566 scanning stopped by an error,
 * 843 recoverable (help message, e.g. finger moved too fast).
 */
package com.multidots.fingerprintauth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class FingerPrintAuthHelper {
    private static final int CANNOT_RECOGNIZE_ERROR = 456;
    private static final int NON_RECOVERABLE_ERROR = 566;
    private static final int RECOVERABLE_ERROR = 843;

    private final Context mContext;
    private final FingerPrintAuthCallback mCallback;
    private CancellationSignal mCancellationSignal;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public static FingerPrintAuthHelper getHelper(Context context, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(context, callback);
    }

    public boolean isScanning() {
        return mCancellationSignal != null;
    }

    public boolean startAuth() {
        stopAuth();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mCallback.onBelowMarshmallow();
            return false;
        }
        FingerprintManager manager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            mCallback.onNoFingerPrintHardwareFound();
            return false;
        }
        if (!manager.hasEnrolledFingerprints()) {
            mCallback.onNoFingerPrintRegistered();
            return false;
        }
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal.isCanceled()) return;
                if (mCancellationSignal == signal) mCancellationSignal = null;
                mCallback.onAuthFailed(NON_RECOVERABLE_ERROR, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                mCallback.onAuthFailed(RECOVERABLE_ERROR, String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (mCancellationSignal == signal) mCancellationSignal = null;
                mCallback.onAuthSuccess(result.getCryptoObject());
            }

            @Override
            public void onAuthenticationFailed() {
                mCallback.onAuthFailed(CANNOT_RECOGNIZE_ERROR, "Fingerprint not recognized. Try again.");
            }
        }, null);
        return true;
    }

    public void stopAuth() {
        if (mCancellationSignal != null) {
            CancellationSignal signal = mCancellationSignal;
            mCancellationSignal = null;
            signal.cancel();
        }
    }
}
