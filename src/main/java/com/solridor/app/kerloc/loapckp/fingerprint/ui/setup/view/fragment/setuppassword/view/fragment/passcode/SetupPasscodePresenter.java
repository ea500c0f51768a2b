/*
 * Two-step passcode setup. The first detected passcode is stored and the view switched to
 * confirmation. The next one either matches and goes to the view as confirmed, or is reported as a
 * mismatch. refresh returns to the first step.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class SetupPasscodePresenter<T extends BaseTheme> extends BasePresenter<SetupPasscodeMvpView> {

    private static final int STATE_INPUT_PASSCODE = 1;
    private static final int STATE_CONFIRM_PASSCODE = 2;
    private static final int STYLE_PASSCODE = 1;

    private String mSavedPassword;
    /**
     * Starts at input; only refresh moves it back there after confirmation begins.
     */
    private int mState = STATE_INPUT_PASSCODE;


    public int getCurrentState() {
        return mState;
    }

    public void initData() {
        if (AppUtils.isAppSetupFinished()) {
            ThemeHelper themeHelper = ThemeHelper.getInstance(getMvpView().getContext());
            BaseTheme baseTheme = themeHelper.getSelectedTheme(getMvpView().getContext());
            // The cast to PasscodeTheme happens only when the style equals 1; other styles leave
            // the view unthemed.
            if (baseTheme.getStyle() == STYLE_PASSCODE) {
                getMvpView().setPassTheme((PasscodeTheme) baseTheme);
            }
        }
    }

    public void refresh() {
        mState = STATE_INPUT_PASSCODE;
        getMvpView().refreshLayout();
    }

    public void onPasscodeDetected(final String input) {
        if (mState == STATE_INPUT_PASSCODE) {
            mSavedPassword = input;
            getMvpView().switchToConfirmingState(input);
            mState = STATE_CONFIRM_PASSCODE;
        } else if (mState == STATE_CONFIRM_PASSCODE) {
            if (isPasscodeMatched(input)) {
                getMvpView().onPasscodeConfirmed(input);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    private boolean isPasscodeMatched(String input) {
        // mSavedPassword is set in the first step before the state becomes 2, so it is not null
        // when this runs.
        return mSavedPassword.equals(input);
    }

    public void onPasscodeStart() {
        // 0 matches neither step constant, so the fragment clears the status text while the user
        // types.
        getMvpView().updateStateText(0);
    }

    public void onClickCancel() {
        getMvpView().updateStateText(mState);
    }
}
