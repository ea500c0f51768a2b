/*
 * Keeps two counters, the expected length and the number of digits typed so far, and redraws the
 * dot row from them in showDots after each change. Keypads push input counts in through the shared
 * OnPasswordListener registered by setupWithPasscodeView or setupWithDiyView. The delete button
 * resets every attached keypad and this view, while confirm is forwarded only to the passcode
 * view. Theme colours, length and the set-up flag take effect at once because each setter calls
 * showDots.
 */
package com.obralix.lock.themes.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.diy.DiyView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.data.entity.BaseTheme;

/**
 * One dot per digit of the password, lit as digits are typed on the keypad it is set up with,
 * with optional delete (clears the input) and confirm buttons. While a password is being set up
 * the length is open, so the dots grow with the input.
 */
public class IndicatorView extends LinearLayout {
    private LinearLayout mDots;
    private TextView mTvDelete, mTvConfirm;
    private PasscodeView mPasscodeView;
    private DiyView mDiyView;
    /**
     * Number of dots shown when not setting up a password. It is 4 until setLength changes it.
     */
    private int mLength = 4;
    /**
     * Digits typed so far, as last reported by a keypad. Dots with an index below this value are
     * filled with the active colour.
     */
    private int mInput = 0;
    private boolean isSettingUpPassword = false;
    private int mColorNormal = Color.GRAY, mColorActive = Color.WHITE;
    private final OnPasswordListener mOnPasswordListener = new OnPasswordListener() {
        @Override
        public void onPasswordStart() {
            // Only zeroes the count. The dots are repainted on the next onPasswordInput or reset.
            mInput = 0;
        }

        @Override
        public void onPasswordInput(int length) {
            mInput = length;
            showDots();
        }

        @Override
        public void onPasswordDetected(String password) {
        }
    };

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_view, this);
        mDots = findViewById(R.id.ll_indicator_dots);
        mTvDelete = findViewById(R.id.tv_indicator_delete);
        mTvConfirm = findViewById(R.id.tv_indicator_confirm);
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keypads are cleared, if attached, before the dots, so the typed input and
                // the indicator return to empty together.
                if (mPasscodeView != null) mPasscodeView.reset();
                if (mDiyView != null) mDiyView.reset();
                reset();
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm acts only on the passcode view. With only a DIY view attached, the tap
                // does nothing.
                if (mPasscodeView != null) mPasscodeView.handleOnUserClickConfirm();
            }
        });
        // Draws the initial row of 4 grey dots before any keypad or theme is set.
        showDots();
    }

    /**
     * Resolves a colour resource. Returns defaultColor for id 0 (a theme field never set) or when
     * the lookup throws, for example for an id missing from the resources.
     */
    private int getColor(int colorId, int defaultColor) {
        try {
            return colorId != 0 ? ContextCompat.getColor(getContext(), colorId) : defaultColor;
        } catch (Exception e) {
            return defaultColor;
        }
    }

    private void showDots() {
        // While setting up, the row grows past mLength to fit longer input: with mLength 4 and 6
        // digits typed there are 6 dots, all active. Otherwise the row stays at 4 dots, and extra
        // digits only keep all 4 lit.
        int count = isSettingUpPassword ? Math.max(mLength, mInput) : mLength;
        int size = getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
        // Surplus dots are removed from the end and missing ones are appended, so existing child
        // views are reused and only the count changes.
        while (mDots.getChildCount() > count) {
            mDots.removeViewAt(mDots.getChildCount() - 1);
        }
        while (mDots.getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side leaves a full dot width between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(new View(getContext()), params);
        }
        for (int i = 0; i < count; i++) {
            // A new drawable is made for each dot on every pass. Each dot gets an active-colour
            // ring with a stroke of a seventh of its size (3 px for a 21 px dot), and only typed
            // positions are filled with the active colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i < mInput ? mColorActive : mColorNormal);
            dot.setStroke(size / 7, mColorActive);
            mDots.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    public void reset() {
        mInput = 0;
        showDots();
    }

    public void setConfirmButtonVisible(boolean visible) {
        mTvConfirm.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDeleteButtonVisible(boolean visible) {
        mTvDelete.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIsSettingUpPassword(boolean isSettingUp) {
        isSettingUpPassword = isSettingUp;
        showDots();
    }

    public void setLength(int length) {
        mLength = length;
        showDots();
    }

    /**
     * Either colour id may be 0 in the theme, in which case grey or white is used.
     */
    public void setTheme(BaseTheme theme) {
        mColorNormal = getColor(theme.getIndicatorColorNormal(), Color.GRAY);
        mColorActive = getColor(theme.getIndicatorColorActive(), Color.WHITE);
        showDots();
    }

    public void setupWithDiyView(DiyView diyView) {
        // Kept so the delete button can reset this keypad too.
        mDiyView = diyView;
        diyView.addOnPasswordListener(mOnPasswordListener);
    }

    public void setupWithPasscodeView(PasscodeView passcodeView) {
        mPasscodeView = passcodeView;
        passcodeView.addOnPasswordListener(mOnPasswordListener);
    }
}
