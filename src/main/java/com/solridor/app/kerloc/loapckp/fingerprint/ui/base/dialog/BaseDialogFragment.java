/*
 * Dialog fragment that dismisses after a 150 ms delay, then tells an optional listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base.dialog;

import android.os.Handler;

public class BaseDialogFragment extends NoTitleDialogFragment {
    public DialogListener dialogListener;

    /**
     * new Handler() binds to the calling thread's looper, so dismiss must be called on a thread
     * that has one, normally the main thread.
     */
    public void dismiss() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BaseDialogFragment.super.dismiss();
                if (BaseDialogFragment.this.dialogListener != null) {
                    BaseDialogFragment.this.dialogListener.onDialogDismiss();
                }
            }
        }, 150);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public static abstract class DialogListener {
        public void onClickConfirm() {
        }

        public void onClickCancel() {
        }

        public void onDialogDismiss() {
        }
    }
}
