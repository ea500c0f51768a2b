/*
 * Builds confirmation dialogs from a context and string resources. getConfirmDialog returns an
 * unshown support-library builder in the AlertDialogDanger theme for the caller to finish. Both
 * showConfirmDialog overloads build a framework dialog with OK and cancel buttons and show it at
 * once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DialogUtils {
    public static AlertDialog.Builder getConfirmDialog(Context context) {
        // Wrapping the context in a ContextThemeWrapper makes the dialog use the AlertDialogDanger
        // style instead of the activity's theme.
        return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogDanger));
    }

    public static void showConfirmDialog(Context context, int msgResId, DialogInterface.OnClickListener listener) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(context.getString(msgResId))
                .setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    public static void showConfirmDialog(Context context, int msgResId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        new android.app.AlertDialog.Builder(context)
            .setMessage(context.getString(msgResId))
            .setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.action_cancel, cancelListener)
            .show();
    }
}
