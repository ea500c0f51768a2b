/*
 * Shows either a status message or a passcode indicator in the same spot. A text watcher on the
 * message hides and resets the indicator whenever text is present, and shows it again when the
 * text is empty. Length, theme, confirm-button and setup state are passed on to the IndicatorView,
 * which setupWithPassCodeView links to a PasscodeView.
 */
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.IndicatorView;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

public class PasscodeStatusView extends RelativeLayout {
    /**
     * Passcode length last given to setLength and returned by getLength; it is 0 until then.
     */
    public int mLength = 0;
    private TextView mTvState;
    private IndicatorView mIndicatorView;
    private PasscodeTheme mTheme;

    public PasscodeStatusView(Context context) {
        super(context);
        init(null);
    }

    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_status_view, this);
        mTvState = findViewById(R.id.tv_passcode_status_view_state);
        mIndicatorView = findViewById(R.id.indicator_view_passcode_status);
    }

    /**
     * The attributes are not read, so both constructors end up doing the same work: inflating the
     * layout and attaching the text watcher.
     */
    private void init(AttributeSet attrs) {
        init();
        initListener();
    }

    private void initListener() {
        mTvState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, setText with a message hides and clears the indicator, and setText
                // with an empty string brings it back.
                if (s.length() != 0) {
                    mIndicatorView.setVisibility(INVISIBLE);
                    mIndicatorView.reset();
                } else
                    mIndicatorView.setVisibility(VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public int getLength() {
        return mLength;
    }

    /**
     * Resets only the indicator; any status text stays as it is.
     */
    public void reset() {
        mIndicatorView.reset();
    }

    public void setConfirmButtonVisible(boolean visible) {
        mIndicatorView.setConfirmButtonVisible(visible);
    }

    public void setIsSettingUpPassword(boolean isSettingUp) {
        mIndicatorView.setIsSettingUpPassword(isSettingUp);
    }

    public void setLength(int length) {
        this.mLength = length;
        mIndicatorView.setLength(this.mLength);
    }

    public void setText(CharSequence text) {
        mTvState.setText(text);
    }

    public void setTextColor(int color) {
        mTvState.setTextColor(color);
    }

    public void setTheme(PasscodeTheme theme) {
        this.mTheme = theme;
        mIndicatorView.setTheme(theme);
    }

    public void setupWithPassCodeView(PasscodeView passcodeView) {
        mIndicatorView.setupWithPasscodeView(passcodeView);
    }
}
