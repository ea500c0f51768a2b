/*
 * A plain two-button dialog whose buttons forward to a listener set from outside. Both buttons
 * also close the dialog, as AlertDialog buttons do.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

/**
 * Asks whether the user likes the app: yes goes to onUserConfirm (the store page), no to
 * onUserClickDislike (feedback).
 */
public class ConfirmRatingDialogFragment extends DialogFragment {
    /**
     * Held only in this field and not in saved state, so after the system recreates the dialog it
     * is null and the buttons just close it.
     */
    private OnUserConfirmRatingListener mListener;

    public void setListener(OnUserConfirmRatingListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_rate_app)
                .setMessage(R.string.dialog_rate_title3)
                .setPositiveButton(R.string.action_like, (dialog, which) -> {
                    // The null check lets the dialog be shown without a listener; then both
                    // buttons do nothing beyond closing it.
                    if (mListener != null) {
                        mListener.onUserConfirm();
                    }
                })
                .setNegativeButton(R.string.action_dislike, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onUserClickDislike();
                    }
                })
                .create();
    }

    public interface OnUserConfirmRatingListener {
        void onUserConfirm();

        void onUserClickDislike();
    }
}
