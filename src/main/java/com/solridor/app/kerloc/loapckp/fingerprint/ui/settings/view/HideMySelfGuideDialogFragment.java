/*
 * Builds the guide dialog and forwards its two buttons to dialogListener, a field inherited from
 * BaseDialogFragment.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.dialog.BaseDialogFragment;

/**
 * Tells how to reach the app once its icon is hidden; Hide goes to the listener's onClickConfirm,
 * Cancel to onClickCancel.
 */
public class HideMySelfGuideDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both choices go through the same listener, so the caller decides what hiding means; this
        // class changes no setting itself.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_hide_my_self)
                .setMessage(R.string.msg_hide_my_self_guide)
                .setPositiveButton(R.string.action_hide, (dialog, which) -> {
                    // dialogListener may be unset, in which case either button only closes the
                    // dialog and tells no one.
                    if (dialogListener != null) {
                        dialogListener.onClickConfirm();
                    }
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    if (dialogListener != null) {
                        dialogListener.onClickCancel();
                    }
                })
                .create();
    }
}
