/*
 * Runs a fingerprint check through FingerPrintAuthHelper and reports each outcome as a local
 * broadcast. startAuth begins only when the device fingerprint status is ready and fingerprint use
 * is enabled in ThemeModules. It also registers a receiver that stops the check and finishes the
 * activity on a finish_now message. stopAuth undoes both and is called again from onDestroy, so
 * the helper and the receiver are released when the activity goes away.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

public class AuthFingerPrintActivity extends Activity implements FingerPrintAuthCallback {

    public static final int USER_CLICK_BACK_AND_NOT_AUTHEN = 133;
    private final String TAG = this.getClass().getSimpleName();
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    private boolean isPortrait;

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an errorMessage extra equal to finish_now ends the check; other intents with
            // the same action are ignored.
            if (intent != null && "finish_now".equals(intent.getStringExtra("errorMessage"))) {
                stopAuth();
                finish();
            }
        }
    };

    /**
     * Both must hold: the hardware status is READY_FOR_USE and the fingerprint setting in
     * ThemeModules is enabled.
     */
    private boolean isEnableAuthenFingerPrint() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    public static void startMy(BaseApplication context) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an application
        // context, not from another activity.
        context.startActivity(new Intent(context, AuthFingerPrintActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Success is reported with code 442 and message success, and then the activity closes.
        // Failures keep it open and pass the library's code and message through unchanged.
        sendMessageStatusAuthen(442, "success");
        finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        sendMessageStatusAuthen(errorCode, errorMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finger_print);
        // A tap anywhere on the root view closes the activity, and onDestroy then stops the check.
        findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startAuth();
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.d(TAG + " HAODVonREUSME");

        // Closes as soon as the app lock is turned off or fingerprint can no longer be used.
        if (!ApplicationModules.getInstant().getDataManager().isAppLockEnabled() || !isEnableAuthenFingerPrint()) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Receivers of com.obralix.result.authen read the outcome from the errorCode and errorMessage
     * extras.
     */
    public void sendMessageStatusAuthen(int error, String message) {
        Intent intentMessage = new Intent("com.obralix.result.authen");
        intentMessage.putExtra("errorCode", error);
        intentMessage.putExtra("errorMessage", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentMessage);

    }

    @Override
    protected void onDestroy() {
        AppLogger.d(TAG + " HAODVonDestroy");
        stopAuth();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void startAuth() {

        if (isEnableAuthenFingerPrint()) {
            AppLogger.d(TAG + " startAuth");
            // The receiver is registered only together with the helper. That lets stopAuth treat a
            // non-null helper as the sign that the receiver must be unregistered.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter("com.obralix.app.locker.applock.action"));
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            mFingerPrintAuthHelper.startAuth();
        }

    }

    public void stopAuth() {
        // Because of this guard, repeated calls (for example from the receiver and then onDestroy)
        // do nothing after the first one. It also avoids unregistering a receiver that was never
        // registered.
        if (mFingerPrintAuthHelper != null) {
            AppLogger.d(TAG + " stopAuth");
            mFingerPrintAuthHelper.stopAuth();
            mFingerPrintAuthHelper = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
    }
}
