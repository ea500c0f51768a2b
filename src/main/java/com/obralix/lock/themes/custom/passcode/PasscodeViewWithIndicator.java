/*
 * Combines a passcode keypad with a status and indicator line, the locked-app icon, a fingerprint
 * hint and an underlined forgot-password button. The constructor links the status view to the
 * keypad and registers itself as the keypad's cancel listener, so cancel clears both the entered
 * digits and the indicator. Setters pass values to both children where they must agree, such as
 * password length and theme. The forgot button calls CheckAuthenUnlockListener.forgotPassword.
 */
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.utils.Utils;

public class PasscodeViewWithIndicator extends RelativeLayout implements PasscodeView.OnClickCancelListener {
    PasscodeView passcodeView;
    PasscodeStatusView statusView;
    ImageView imvAppLocked;
    TextView fingerGuideText;
    Button forgotPassButton;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * Once set to true, showBtnForgotPass keeps the forgot button hidden whatever it is asked.
     */
    private boolean isAlwaysHideIconAndBtnForgotPass = false;

    public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initListener();
    }

    private void init() {
        View view = inflateLayout();
        passcodeView = view.findViewById(R.id.passcode_view_passcode_view_with_indicator);
        statusView = view.findViewById(R.id.passcode_status_view);
        statusView.setupWithPassCodeView(passcodeView);
        // Starts with empty status text, which the status view's text watcher turns into a visible
        // indicator.
        statusView.setText("");
        imvAppLocked = view.findViewById(R.id.imv_app_locked);
        fingerGuideText = view.findViewById(R.id.tv_guide_finger_print);
        // With fingerprint use off the hint is hidden here, and showBtnForgotPass then leaves it
        // alone.
        if (!Utils.isEnableUseFingerPrint(getContext()))
            fingerGuideText.setVisibility(INVISIBLE);
        forgotPassButton = view.findViewById(R.id.btn_forgot_pass);
        // OR-ing in the flag underlines the label without dropping paint flags that are already
        // set.
        forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        forgotPassButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
    }

    private void initListener() {
        passcodeView.setOnClickCancelListener(this);
    }

    protected View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator, this);
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    @Override
    public void onClickCancel() {
        // PasscodeView has already cleared its digits before calling this, so only the indicator
        // needs resetting.
        statusView.reset();
    }

    /**
     * Clears the digits but leaves the indicator as it is; resetToDefault clears both.
     */
    public void resetPasscodeView() {
        passcodeView.reset();
    }

    public void resetToDefault() {
        passcodeView.reset();
        statusView.reset();
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(INVISIBLE);
            }
            if (forgotPassButton != null) {
                forgotPassButton.setVisibility(INVISIBLE);
            }
        }
    }

    public void setConfirmButtonVisible(boolean visible) {
        passcodeView.setConfirmButtonVisible(visible);
    }

    public void setFingerGuideVisible(boolean isVisible) {
        fingerGuideText.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setIconAppLocked(Drawable bitmap) {
        imvAppLocked.setImageDrawable(bitmap);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener listener) {
        mOnCheckAuthenUnlockListener = listener;
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        passcodeView.addOnPasswordListener(onPasswordListener);
    }

    public void setPasswordLength(int length) {
        // The keypad and the indicator get the same value; the keypad uses it to decide when to
        // report the passcode.
        passcodeView.setMaxLength(length);
        statusView.setLength(length);
    }

    public void setTextAndColorForBtnForgotPass(int colorID, String textID) {
        // colorID is applied directly as a color value, not looked up as a resource, and textID is
        // the label text itself.
        forgotPassButton.setTextColor(colorID);
        forgotPassButton.setText(textID);
    }

    public void setTextBtnForgotPass(String text) {
        forgotPassButton.setText(text);
    }

    public void setTheme(PasscodeTheme theme) {
        passcodeView.setTheme(theme);
        statusView.setTheme(theme);
    }

    public void showBtnForgotPass(boolean visible) {
        // The flag overrides the argument. Otherwise the forgot button and the fingerprint hint
        // swap: showing the button hides the hint and hiding it shows the hint, but only when
        // fingerprint use is on.
        if (isAlwaysHideIconAndBtnForgotPass) {
            forgotPassButton.setVisibility(INVISIBLE);
        } else {
            forgotPassButton.setVisibility(visible ? VISIBLE : INVISIBLE);
            if (Utils.isEnableUseFingerPrint(getContext()))
                fingerGuideText.setVisibility(visible ? INVISIBLE : VISIBLE);
        }
    }
}
