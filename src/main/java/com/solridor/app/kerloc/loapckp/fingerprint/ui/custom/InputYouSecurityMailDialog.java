/*
 * Asks for an email address to reset the password with, using the inherited dialog with an empty
 * input and OK/Cancel buttons. onCreateView calls bindDialog to set up texts, the email input type
 * and the button callbacks. OK with a valid address passes it to mListener and closes, while an
 * invalid one shows a toast and keeps the dialog open. The listener comes from the host in
 * onAttach if it implements the interface, or from the setter, and onDetach clears it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ValidateUtils;

public class InputYouSecurityMailDialog extends BaseDialog {
    public static final String TAG = InputYouSecurityMailDialog.class.getSimpleName();
    private ItfYourSecurityMailListener mListener;

    /**
     * Gets the address entered; the dialog itself stores nothing.
     */
    public interface ItfYourSecurityMailListener {
        void changeMail(String mail);
    }

    private void bindDialog() {
        setTitle(getString(R.string.email_to_reset_password));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_ok));
        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setMrDialogListener(new MrDialogListener() {
            @Override
            public void onCLickBtnRight(String input) {
                if (!ValidateUtils.isEmailFormat(input)) {
                    Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
                    return;
                }
                if (mListener != null) {
                    mListener.changeMail(input);
                }
                // Dismisses even when no listener is set, so in that case the address is dropped.
                dismiss();
            }

            @Override
            public void onClickBtnLeft() {
                dismiss();
            }
        });
    }

    /**
     * The Bundle is empty; it only gives the fragment non-null arguments.
     */
    public static InputYouSecurityMailDialog newInstance() {
        InputYouSecurityMailDialog dialog = new InputYouSecurityMailDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any listener passed to the setter earlier, but only when the host implements
        // the interface.
        if (context instanceof ItfYourSecurityMailListener) {
            mListener = (ItfYourSecurityMailListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindDialog();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a destroyed host is not kept; a listener set by the setter must be set again
        // after a new attach.
        mListener = null;
    }

    public void setItfYourSecurityMailListener(ItfYourSecurityMailListener listener) {
        mListener = listener;
    }
}
