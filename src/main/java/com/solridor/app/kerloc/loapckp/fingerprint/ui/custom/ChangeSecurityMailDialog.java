/*
 * Shows a dialog for changing the security email, prefilled with the current address when one is
 * given. newInstance stores the address in the arguments, onCreate reads it back, and onCreateView
 * calls bindDialog to set up the inherited dialog's title, buttons, input type and button
 * callbacks. A valid address goes to mListener if one is set; otherwise it is saved through
 * ThemeModules and a success toast is shown. The host context becomes the listener in onAttach
 * when it implements the interface, a setter can replace it, and onDetach clears it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ValidateUtils;
import com.obralix.lock.themes.ThemeModules;
import com.utility.UtilsLib;

public class ChangeSecurityMailDialog extends BaseDialog {
    public static final String TAG = ChangeSecurityMailDialog.class.getSimpleName();
    private static final String CUR_EMAILS = "CUR_EMAILS";
    private String mCurrEmail;
    private ChangeSecurityMailListener mListener;

    /**
     * Runs from onCreateView, after the base class has built its views, so the setters below have
     * views to act on.
     */
    private void bindDialog() {
        setTitle(getString(R.string.title_change_security_mail));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_change));
        // A null or empty address leaves the input unfilled instead of prefilling it.
        if (!MyTextUtils.isEmpty(mCurrEmail)) {
            setContent(mCurrEmail);
        }
        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setMrDialogListener(new MrDialogListener() {
            @Override
            public void onCLickBtnRight(String input) {
                // An invalid address shows a toast and returns early, so the dialog stays open for
                // another try.
                if (!ValidateUtils.isEmailFormat(input)) {
                    Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
                    return;
                }
                if (mListener != null) {
                    mListener.changeMail(input);
                } else {
                    ThemeModules.getInstance().saveRestoreEmail(context, input);
                    ToastUtils.show(R.string.msg_success);
                }

                // Hides the keyboard before dismissing so it does not stay on screen after the
                // dialog is gone.
                MyViewUtils.hideKeyboardFrom(getActivity(), edtContent);
                dismiss();
            }

            @Override
            public void onClickBtnLeft() {
                MyViewUtils.hideKeyboardFrom(getActivity(), edtContent);
                dismiss();
            }
        });
    }

    /**
     * The address travels in the arguments Bundle, which a Fragment keeps across recreation, so
     * onCreate can restore it.
     */
    public static ChangeSecurityMailDialog newInstance(String email) {
        ChangeSecurityMailDialog dialog = new ChangeSecurityMailDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CUR_EMAILS, email);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set with setChangeSecurityMailListener before attach is replaced here only if
        // the host implements the interface.
        if (context instanceof ChangeSecurityMailListener) {
            mListener = (ChangeSecurityMailListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrEmail = getArguments().getString(CUR_EMAILS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindDialog();
        return view;
    }

    @Override
    public void onDetach() {
        // context is the inherited field; the keyboard can only be hidden through an Activity, so
        // other contexts skip this step.
        if (context instanceof Activity) {
            UtilsLib.showOrHideKeyboard((Activity) context, false);
        }
        super.onDetach();
        // Cleared after detach so the dialog holds no reference to a host that may be destroyed; a
        // listener set through the setter must be set again after reattaching.
        mListener = null;
    }

    public void setChangeSecurityMailListener(ChangeSecurityMailListener listener) {
        mListener = listener;
    }

    public interface ChangeSecurityMailListener {
        void changeMail(String mail);
    }
}
