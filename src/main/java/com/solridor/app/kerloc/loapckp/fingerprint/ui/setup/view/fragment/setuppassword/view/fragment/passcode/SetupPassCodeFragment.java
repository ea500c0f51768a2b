/*
 * Passcode-entry screen for password setup, acting as the view of SetupPasscodePresenter and as
 * the password listener of its PasscodeView. onCreateView inflates the layout, attaches a new
 * presenter, finds the views, registers listeners, then lets the presenter apply the selected
 * passcode theme. Key events go from PasscodeView to the presenter, which calls back here to
 * change the status text and the entry length. Once the second entry matches, the value is handed
 * to the CheckAuthenUnlockListener the host supplied.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.custom.passcode.PasscodeStatusView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.custom.view.ScaledImageView;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

public class SetupPassCodeFragment extends BaseSetupPasswordFragment implements SetupPasscodeMvpView, OnPasswordListener {
    SetupPasscodePresenter presenter;
    PasscodeView passcodeView;
    PasscodeStatusView statusView;
    private ScaledImageView mImgDefaultIcon;
    CheckAuthenUnlockListener passwordCheckListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);
        // The order matters: views must exist before listeners are added to passcodeView, and
        // initData runs last because setPassTheme touches passcodeView and statusView.
        presenter = new SetupPasscodePresenter();
        presenter.attachView(this);
        initView(view);
        initListener();
        presenter.initData();
        return view;
    }

    private void initListener() {
        // This fragment receives onPasswordStart, onPasswordDetected and onPasswordInput from the
        // passcode view.
        passcodeView.addOnPasswordListener(this);
        passcodeView.setOnClickCancelListener(new PasscodeView.OnClickCancelListener() {
            @Override
            public void onClickCancel() {
                // On cancel, the presenter restores the status text for the current step.
                presenter.onClickCancel();
            }
        });
    }

    private void initView(View view) {
        statusView = view.findViewById(R.id.tv_state_setup_passcode);
        // The same two-line prompt is shown for state 1 in updateStateText and again in
        // refreshLayout.
        statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        passcodeView = view.findViewById(R.id.pv_setup_passcode);
        mImgDefaultIcon = view.findViewById(R.id.simg_setup_passcode_default_icon);
        // Starts visible; setPassTheme may hide it later depending on the theme id.
        mImgDefaultIcon.setVisibility(View.VISIBLE);
        passcodeView.setConfirmButtonVisible(true);
        statusView.setIsSettingUpPassword(true);
        statusView.setupWithPassCodeView(passcodeView);
    }


    @Override
    public void setPassTheme(PasscodeTheme theme) {
        passcodeView.setTheme(theme);
        setupStateText(theme);
        // A theme with id 1 shows the icon. Any other id makes it INVISIBLE, which keeps its
        // layout space.
        setDefaultIconVisibility(theme.getId() == 1);
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener passwordCheckListener) {
        this.passwordCheckListener = passwordCheckListener;
    }

    @Override
    public int getCurrentState() {
        return presenter.getCurrentState();
    }

    private void setupStateText(PasscodeTheme theme) {
        // getTextColor returns a resource id, which is resolved to a color here.
        statusView.setTextColor(getResources().getColor(theme.getTextColor()));
        statusView.setTheme(theme);
    }

    @Override
    public void updateStateText(int state) {
        // State 1 shows the entry prompt and 2 the re-entry prompt. Anything else, including the 0
        // sent when typing starts, clears the text.
        String stateText = "";
        if (state == 1) {
            stateText = getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits);
            statusView.setText(stateText);
        } else if (state == 2) {
            statusView.setText(getText(R.string.enter_passcode_again));
        } else {
            statusView.setText("");
        }
    }

    @Override
    public void refreshLayout() {
        statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        passcodeView.reset();
        // Sets the max length back to 0, replacing the length set by switchToConfirmingState.
        passcodeView.setMaxLength(0);
    }

    @Override
    public void switchToConfirmingState(String input) {
        statusView.setText(getText(R.string.enter_passcode_again));
        // The input is split on commas, and the piece count becomes the confirmation max length;
        // for example, "1,2,3,4" gives 4.
        String[] split = input.split(",");
        int length = split.length;
        Log.w("SetupPassCodeFragment", "switchToConfirmingState: " + length );
        passcodeView.reset();
        passcodeView.setMaxLength(length);
    }

    @Override
    public void onPasscodeNotMatched() {
        statusView.setText(getText(R.string.passcode_not_match));
        // The length is read before reset and set again afterwards, so the retry uses the same
        // length as the first entry.
        int length = passcodeView.getMaxLength();
        passcodeView.reset();
        passcodeView.setMaxLength(length);
    }

    @Override
    public void onPasscodeConfirmed(String input) {
        // If no listener has been set, the confirmed passcode goes nowhere.
        if (passwordCheckListener != null) {
            passwordCheckListener.onPasswordConfirmed(input);
        }
    }

    @Override
    public void onPasswordStart() {
        presenter.onPasscodeStart();
    }

    @Override
    public void onPasswordDetected(String passCodeNumber) {
        presenter.onPasscodeDetected(passCodeNumber);
    }

    @Override
    public void onRefresh() {
        // presenter is null until onCreateView runs, so a refresh before that is ignored.
        if (presenter != null){
            presenter.refresh();
        }
    }

    @Override
    public void setDefaultIconVisibility(final boolean isVisible) {
        if (mImgDefaultIcon != null)
            mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        else { //icon view not ready yet, retry for a short while
            // If the icon view does not exist yet, the check runs every 50 ms for 500 ms and
            // applies the visibility once the view appears. If it is still null after 500 ms, the
            // request is dropped.
            CountDownTimer countDownTimer = new CountDownTimer(500, 50) {
                @Override
                public void onTick(long l) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Length changes on each key need no handling here.
     */
    @Override
    public void onPasswordInput(int length) {
    }
}
