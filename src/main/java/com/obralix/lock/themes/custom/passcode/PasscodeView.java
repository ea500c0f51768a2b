/*
 * Draws a ten-digit keypad with cancel and confirm buttons and collects tapped digits into a list.
 * Each digit tap tells every OnPasswordListener that input started and what the new length is. The
 * whole passcode is reported once it reaches the maximum length or 12 digits, or on confirm with
 * at least 4 digits. Themes supply a normal and an active icon per key, which intIcon turns into
 * state drawables. Cancel clears the digits before notifying OnClickCancelListener.
 */
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class PasscodeView extends RelativeLayout {
    /**
     * The index in this array is the digit that key enters, and the same index picks the key's
     * icons from the theme arrays.
     */
    public int[] imgIds = {
            R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2,
            R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4,
            R.id.img_passcode_view_number_5,
            R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8,
            R.id.img_passcode_view_number_9};
    /**
     * Digits entered so far, in order. Only reset clears the list, and cancel also calls reset, so
     * after detection the caller must reset before the next attempt.
     */
    ArrayList<Integer> mPasscode;
    ArrayList<OnPasswordListener> mPasswordListeners = new ArrayList<>();
    private OnClickCancelListener mOnClickCancelListener;
    private PasscodeTheme mTheme;
    private ImageView[] mImgNumbers;
    private ImageView mImgConfirm, mImgCancel;
    /**
     * Stays 0 until setMaxLength is called; with 0, only the 12-digit limit triggers detection.
     */
    private int mMaxLength = 0;

    public PasscodeView(Context context) {
        super(context);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_view, this);
        mImgConfirm = findViewById(R.id.img_passcode_view_confirm);
        mImgCancel = findViewById(R.id.img_passcode_view_cancel);
        mImgNumbers = new ImageView[imgIds.length];
        for (int i = 0; i < imgIds.length; i++) {
            mImgNumbers[i] = findViewById(imgIds[i]);
        }
        mImgConfirm.setVisibility(INVISIBLE);
        mPasscode = new ArrayList<>();
        // A theme must be set before intIcon runs next; setTheme can replace it later.
        mTheme = (PasscodeTheme) ThemeHelper.getInstance(getContext()).getTheme(0, 1);
        initListener();
        intIcon();
    }

    private void initListener() {
        for (int i = 0; i < imgIds.length; i++) {
            final int index = i;
            findViewById(imgIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickNumber(index);
                }
            });
        }
        mImgConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                v.startAnimation(alphaAnimation);
                handleOnUserClickConfirm();
            }
        });
        mImgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
            }
        });
    }

    // The extra last icon of the theme belongs to the cancel button
    private void intIcon() {
        // Goes one step past the digit keys, so both theme icon arrays need at least 11 entries.
        // Pressed or focused keys show the active icon. The empty state set matches every state,
        // so it must stay the last one added or it would hide the others.
        for (int i = 0; i <= imgIds.length; i++) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            stateListDrawable.addState(new int[]{}, getResources().getDrawable(mTheme.imgIconIds[i]));
            if (i < imgIds.length)
                mImgNumbers[i].setImageDrawable(stateListDrawable);
            else
                mImgCancel.setImageDrawable(stateListDrawable);
        }
    }

    private void onClickCancel() {
        reset();
        if (mOnClickCancelListener != null)
            mOnClickCancelListener.onClickCancel();
    }

    private void onClickConfirm() {
    }

    private void onClickNumber(int number) {
        Log.w("PasscodeView", "onClickNumber: mMaxLength : " + mMaxLength);
        // onPasswordStart fires once per attempt, before the first digit is stored.
        if (mPasscode.isEmpty()) {
            for (OnPasswordListener onPasswordListener : mPasswordListeners)
                onPasswordListener.onPasswordStart();
        }
        mPasscode.add(number);
        for (OnPasswordListener onPasswordListener : mPasswordListeners)
            onPasswordListener.onPasswordInput(mPasscode.size());
        // For example, with a max length of 4, tapping 1, 2, 3 and 4 sends input counts 1 to 4 and
        // then onPasswordDetected with "[1, 2, 3, 4]", the ArrayList string form.
        if (mPasscode.size() == mMaxLength || mPasscode.size() == 12)
            notifyOnPasswordDetected();
    }

    public void addOnPasswordListener(OnPasswordListener onPasswordListener) {
        // Adding the same listener twice means it is called twice, and listeners cannot be
        // removed.
        mPasswordListeners.add(onPasswordListener);
    }

    public int getMaxLength() {
        return this.mMaxLength;
    }

    public void handleOnUserClickConfirm() {
        // Confirm reports the passcode only when it has 4 or more digits; shorter input is kept
        // and nothing is sent.
        if (mPasscode.size() >= 4)
            notifyOnPasswordDetected();
    }

    public void notifyOnPasswordDetected() {
        for (OnPasswordListener onPasswordListener : mPasswordListeners)
            onPasswordListener.onPasswordDetected(mPasscode.toString());
    }

    public void reset() {
        mPasscode.clear();
    }

    public void setCancelButtonVisibility(boolean visible) {
        // A hidden cancel key keeps its layout space, while a hidden confirm key is GONE and frees
        // its space.
        mImgCancel.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setConfirmButtonVisible(boolean visible) {
        mImgConfirm.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.mOnClickCancelListener = onClickCancelListener;
    }

    public void setTheme(PasscodeTheme theme) {
        // Icons are rebuilt only when the theme id differs, and theme must not be null.
        if (theme.getId() != mTheme.getId()) {
            mTheme = theme;
            intIcon();
            this.invalidate();
        }
    }

    public interface OnClickCancelListener {
        void onClickCancel();
    }
}
