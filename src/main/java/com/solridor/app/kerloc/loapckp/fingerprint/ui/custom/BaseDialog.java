/*
 * Dialog fragment with a title, one text field and left and right buttons, whose clicks reach a
 * MrDialogListener through the ButterKnife-bound onClick. The right button forwards the field's
 * text only when it is non-empty; otherwise it shows an error on the field. Views exist only after
 * onCreateView binds them, so setters such as setTitle or setContent must be called after that
 * point. The window is resized on every resume to the smaller of a dimension resource and the
 * screen width. The listener is dropped on detach, and the keyboard is hidden on dismiss.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.utility.UtilsLib;

/**
 * Dialog with a title, a text input and two buttons
 */
public class BaseDialog extends DialogFragment {
    private static final String TAG = "BaseDialog";
    /**
     * Set in onAttach and used by onDismiss to hide the keyboard.
     */
    public Context context;
    @BindView(R.id.tv_title)
    TextView tvTile;
    @BindView(R.id.edt_content)
    protected EditText edtContent;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    private MrDialogListener mListener;

    public BaseDialog() {

    }

    private void bindViews(View v) {
        AppLogger.d("bindview");
        ButterKnife.bind(this, v);


    }

    public static BaseDialog newInstance() {

        BaseDialog f = new BaseDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (mListener != null)
                    mListener.onClickBtnLeft();

                break;
            case R.id.btn_right:
                // An empty field keeps the dialog open with an error message and does not call the
                // listener. The text is read twice, once for the check and once to pass on.
                if (MyTextUtils.isEmpty(edtContent.getText().toString()))
                    edtContent.setError(getString(R.string.hint_input_your_mail));
                else
                    if (mListener != null)
                        mListener.onCLickBtnRight(edtContent.getText().toString());

                break;

        }
    }

    public void onClickRight() {

    }

    /**
     * Lets callers fire the same callback as tapping the left button.
     */
    public void onClickLeft() {
        if (mListener != null)
            mListener.onClickBtnLeft();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup b, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(
                R.layout.dialog_base, b, false);
        bindViews(view);


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached dialog does not call back into its former owner; a reattached
        // dialog needs setMrDialogListener again.
        mListener = null;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped when the view was never bound, for example if the dialog is dismissed before its
        // view is created.
        if (edtContent != null)
            UtilsLib.hideKeyboard(context, edtContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();


    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }

    public void setContent(String content) {
        edtContent.setText(content);
        // The selection is posted so it runs after the view has handled setText, putting the
        // cursor at the end of the new text.
        edtContent.post(() -> edtContent.setSelection(edtContent.length()));
    }

    public void setHint(String hint) {
        edtContent.setHint(hint);
    }

    public void setInputTypeEdtContent(int type) {
        try {
            // Any exception from setInputType is swallowed, and the previous input type stays.
            edtContent.setInputType(type);
        } catch (Exception e) {

        }

    }

    public void setMrDialogListener(MrDialogListener listener) {
        mListener = listener;
    }

    public void setSizeOfDialog() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Example: a 900 px maximum on a 720 px screen gives a 720 px wide window, and the height
        // wraps the content.
        int with = getResources().getDimensionPixelSize(R.dimen.with_max_dialog);
        int withHight = displaymetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(Math.min(with, withHight), ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);
    }

    public void setTextButtonLeft(String text) {
        // Setting the text also makes the button visible, so a button hidden with
        // showButtonLeft(false) reappears.
        showButtonLeft(true);
        btnLeft.setText(text);
    }

    public void setTextButtonRight(String text) {
        showButtonRight(true);
        btnRight.setText(text);

    }

    public void setTitle(String title) {
        tvTile.setText(title);
    }

    public void showButtonLeft(boolean show) {
        btnLeft.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showButtonRight(boolean show) {
        btnRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface MrDialogListener {

        void onCLickBtnRight(String content);

        void onClickBtnLeft();
    }

}
