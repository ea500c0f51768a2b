package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

import io.paperdb.Paper;

/**
 * Picks how long an unlocked app stays unlocked after it is left, in milliseconds; -1 keeps it
 * unlocked until the screen turns off. Stored in Paper under "KEY_AUTO_LOCK_TIME_OUT " (trailing
 * space included), the key AppCheckServices and TimeOutUtils read.
 */
public class AutoLockTimeOutChooserDialogFragment extends DialogFragment {

    public static AutoLockTimeOutChooserDialogFragment getInstance() {
        return new AutoLockTimeOutChooserDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] values = getResources().getIntArray(R.array.auto_lock_time_out_values);
        int current = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
        int checked = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_auto_lock_time_out)
                .setSingleChoiceItems(R.array.auto_lock_time_out_names, checked, (dialog, which) -> {
                    Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", values[which]);
                    dismiss();
                })
                .setNegativeButton(R.string.action_cancel, null)
                .create();
    }
}
