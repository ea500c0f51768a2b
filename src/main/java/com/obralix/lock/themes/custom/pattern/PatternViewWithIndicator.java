/*
 * Wraps a PatternView in an inflated layout with a locked-app icon, a fingerprint hint and an
 * underlined forgot-password button. Pattern input and themes go straight to the inner
 * PatternView, while taps on the forgot button go to the CheckAuthenUnlockListener. The
 * always-hide flag overrides later showBtnForgotPass calls, and the fingerprint hint is only
 * switched on when Utils reports fingerprint use as enabled. Subclasses swap the layout by
 * overriding inflateLayout, which must provide the same view ids.
 */
package com.obralix.lock.themes.custom.pattern;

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
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.utils.Utils;

public class PatternViewWithIndicator extends RelativeLayout {
    PatternView patternView;
    ImageView imvAppLocked;
    TextView fingerGuideText;
    Button forgotPassButton;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * When true, showBtnForgotPass keeps the forgot button hidden whatever it is asked.
     */
    private boolean isAlwaysHideIconAndBtnForgotPass = false;

    public PatternViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Called from the constructor, so an override runs before any subclass field initialisers.
        View view = inflateLayout();
        patternView = view.findViewById(R.id.pattern_view_pattern_view_with_indicator);
        imvAppLocked = view.findViewById(R.id.imv_app_locked);
        fingerGuideText = view.findViewById(R.id.tv_guide_finger_print);
        // With fingerprint disabled, the hint is hidden from the start. INVISIBLE rather than GONE
        // keeps its space, so the layout does not shift.
        if (!Utils.isEnableUseFingerPrint(getContext()))
            fingerGuideText.setVisibility(INVISIBLE);
        forgotPassButton = view.findViewById(R.id.btn_forgot_pass);
        // OR-ing in the flag keeps the existing paint flags and adds an underline.
        forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        forgotPassButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
    }

    protected View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator, this);
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    public void reset() {
        patternView.reset();
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        // Only true acts. Passing false clears the flag but does not make the icon or button
        // visible again; the button returns on the next showBtnForgotPass(true).
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(INVISIBLE);
            }
            if (forgotPassButton != null) {
                forgotPassButton.setVisibility(INVISIBLE);
            }
        }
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
        patternView.setOnPasswordListener(onPasswordListener);
    }

    public void setTextAndColorForBtnForgotPass(int colorID, String textID) {
        // colorID goes straight to setTextColor, so it is taken as a colour value, not a resource
        // id.
        forgotPassButton.setTextColor(colorID);
        forgotPassButton.setText(textID);
    }

    public void setTextBtnForgotPass(String text) {
        forgotPassButton.setText(text);
    }

    public void setTheme(PatternTheme theme) {
        patternView.setTheme(theme);
    }

    public void showBtnForgotPass(boolean visible) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            forgotPassButton.setVisibility(INVISIBLE);
        } else {
            forgotPassButton.setVisibility(visible ? VISIBLE : INVISIBLE);
            // With fingerprint enabled, the hint and the forgot button swap places: showing the
            // button hides the hint, and hiding it shows the hint.
            if (Utils.isEnableUseFingerPrint(getContext()))
                fingerGuideText.setVisibility(visible ? INVISIBLE : VISIBLE);
        }
    }
}
