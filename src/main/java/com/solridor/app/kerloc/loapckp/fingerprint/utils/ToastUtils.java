/*
 * Shows short toasts from any thread by posting to the main looper, using the application context
 * so no activity is needed. The resource-id form resolves the string on the calling thread before
 * posting.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;

public class ToastUtils {

    public static void show(@StringRes int messageResId) {
        show(BaseApplication.getInstance().getString(messageResId));
    }

    public static void show(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
