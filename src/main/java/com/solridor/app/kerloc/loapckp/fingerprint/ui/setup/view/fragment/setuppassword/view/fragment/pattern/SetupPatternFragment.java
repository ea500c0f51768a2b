/*
 * Shows the pattern-setup screen and passes drawing events to a SetupPatternPresenter, which
 * decides whether a pattern is rejected, saved or confirmed. The PatternView reports a finished
 * pattern through onPasswordDetected and the start of a stroke through onPasswordStart. The
 * presenter answers by calling back into this fragment's view methods to change the state text and
 * reset the grid. A confirmed pattern goes on to the CheckAuthenUnlockListener set through
 * setPasswordCheckListener. The view fields are filled in onCreateView, so these callbacks assume
 * that method has already run.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.custom.pattern.PatternView;
import com.obralix.lock.themes.custom.view.ScaledImageView;
import com.obralix.lock.themes.data.entity.PatternTheme;

public class SetupPatternFragment extends BaseSetupPasswordFragment implements SetupPatternMvpView, OnPasswordListener {

    private PatternView mPatternView;
    private TextView mTvState;
    private ScaledImageView mImgDefaultIcon;

    private SetupPatternPresenter mPresenter;
    private CheckAuthenUnlockListener mPasswordCheckListener;

    private void initListener() {
        mPatternView.setOnPasswordListener(this);
    }

    private void initView(View rootView) {
        mPatternView = rootView.findViewById(R.id.pv_setup_pattern);
        mTvState = rootView.findViewById(R.id.tv_state_setup_pattern);
        mImgDefaultIcon = rootView.findViewById(R.id.img_setup_pattern_default_icon);
        // The default icon starts visible; setPassTheme may hide it later, when initData applies a
        // theme.
        mImgDefaultIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCurrentState() {
        // Valid only after onCreateView, because the presenter is created there; an earlier call
        // would dereference a null field.
        return mPresenter.getCurrentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
        // A new presenter is made each time the view is created, so the choose and confirm state
        // starts over whenever the view is recreated.
        mPresenter = new SetupPatternPresenter();
        mPresenter.attachView(this);
        initView(rootView);
        initListener();
        // initData runs last because it may call setPassTheme, which needs the views that initView
        // has just looked up.
        mPresenter.initData();
        return rootView;
    }

    @Override
    public void onPasswordDetected(String password) {
        // The pattern string is passed on unchanged; the presenter parses it as a JSON list of
        // points.
        mPresenter.onPatternDetected(password);
    }

    @Override
    public void onPasswordInput(int size) {
        // This method is not used in Pattern View
    }

    @Override
    public void onPasswordStart() {
        mPresenter.onPatternStart();
    }

    @Override
    public void onPatternConfirmed(String savedPattern) {
        if (mPasswordCheckListener != null) {
            // With no listener set, the confirmed pattern is dropped.
            mPasswordCheckListener.onPasswordConfirmed(savedPattern);
        }
    }

    @Override
    public void onPatternNotAcceptable() {
        // Shows the rejection and clears the grid; the presenter's state is unchanged, so the user
        // redraws at the same step.
        mTvState.setText(getText(R.string.warning_pattern_not_acceptable));
        mPatternView.reset();
    }

    @Override
    public void onPatternNotMatched() {
        // Clears the grid after a mismatch; the first pattern stays saved, so the next drawing is
        // checked against it again.
        mTvState.setText(getText(R.string.pattern_not_matched));
        mPatternView.reset();
    }

    @Override
    public void onRefresh() {
        // Calls that arrive before onCreateView has made the presenter are ignored.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void refreshLayout() {
        // Called by the presenter after it has reset to the choosing state.
        mPatternView.reset();
        mTvState.setText(getText(R.string.draw_locker_pattern));
    }

    @Override
    public void setDefaultIconVisibility(boolean visible) {
        // If the icon is not found yet, a timer checks every 50 ms for up to 500 ms, about ten
        // ticks, and applies the visibility on any tick where the field is set.
        if (mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Retry briefly until the icon view is available
            new CountDownTimer(500, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @Override
    public void setPassTheme(PatternTheme patternTheme) {
        if (patternTheme == null) return;

        if (mPatternView != null) {
            mPatternView.setTheme(patternTheme);
        }

        if (mTvState != null) {
            // getTextColor gives a color resource id, which is resolved to a color here.
            mTvState.setTextColor(getResources().getColor(patternTheme.getTextColor()));
        }

        // The default icon is shown only for the theme whose id is 1.
        setDefaultIconVisibility(patternTheme.getId() == 1);
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener passwordCheckListener) {
        mPasswordCheckListener = passwordCheckListener;
    }

    @Override
    public void switchToConfirmingState() {
        // Prompts for the second drawing once the first has been accepted and saved.
        mTvState.setText(getText(R.string.draw_pattern_again));
        mPatternView.reset();
    }

    @Override
    public void updateStateText(int currentState) {
        // The state argument is ignored; starting a stroke only clears any earlier message.
        mTvState.setText("");
    }
}
