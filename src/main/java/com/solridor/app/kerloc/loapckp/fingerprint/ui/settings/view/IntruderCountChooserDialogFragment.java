/*
 * Shows the choices from intruder_count_names, saves the picked position plus one under KEY_COUNT
 * through PreferencesThemeHelper, then dismisses the dialog.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.R;

/**
 * Picks after how many wrong passwords in a row the lock screen takes an intruder selfie (1 to 5,
 * default 3), saved where UnlockAppView reads it.
 */
public class IntruderCountChooserDialogFragment extends DialogFragment {
    private static final String KEY_COUNT = "KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_intruder_count)
                .setSingleChoiceItems(R.array.intruder_count_names, prefs.getInt(KEY_COUNT, 3) - 1, (dialog, which) -> {
                    // The reverse mapping: tapping index 0 saves 1, so the list must be ordered by
                    // count starting at one.
                    prefs.saveInt(KEY_COUNT, which + 1);
                    dismiss();
                })
                .setNegativeButton(R.string.action_cancel, null)
                .create();
    }
}
