/*
 * Runs the choose-then-confirm flow for setting a lock pattern and tells the view what to show.
 * The first acceptable pattern is saved and the state moves to confirming; after that, each
 * pattern must equal the saved one exactly. A pattern with fewer than four points is rejected in
 * either state and leaves the state unchanged.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.obralix.lock.themes.custom.pattern.Point;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.util.List;

public class SetupPatternPresenter extends BasePresenter<SetupPatternMvpView> {
    // 1 = choosing the pattern, 2 = confirming it
    private int mState = 1;
    private String mSavedPassword;

    private boolean isAcceptablePattern(String pattern) {
        // The pattern arrives as JSON for a list of points; for example, three points give size 3
        // and are rejected, while four or more pass.
        List<Point> points = new Gson().fromJson(pattern, new TypeToken<List<Point>>() {
        }.getType());
        return points.size() >= 4;
    }

    private boolean isPatternMatched(String pattern) {
        // Plain string equality on the JSON, so the same points drawn in a different order do not
        // match.
        return mSavedPassword.equals(pattern);
    }

    public int getCurrentState() {
        return mState;
    }

    public <T extends BaseTheme> void initData() {
        if (AppUtils.isAppSetupFinished()) {
            BaseTheme passTheme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            // The saved theme is applied only after setup has finished, and only when its style is
            // 0, the case that is cast to PatternTheme.
            if (passTheme.getStyle() == 0) {
                getMvpView().setPassTheme((PatternTheme) passTheme);
            }
        }
    }

    public void onPatternDetected(String pattern) {
        if (!isAcceptablePattern(pattern)) {
            getMvpView().onPatternNotAcceptable();
        } else {
            if (mState == 1) {
                mSavedPassword = pattern;
                getMvpView().switchToConfirmingState();
                mState = 2;
            } else if (mState == 2) {
                if (isPatternMatched(pattern)) {
                    getMvpView().onPatternConfirmed(pattern);
                } else {
                    // The state stays at confirming after a mismatch.
                    getMvpView().onPatternNotMatched();
                }
            }
        }
    }

    public void onPatternStart() {
        getMvpView().updateStateText(mState);
    }

    /**
     * Only the state goes back to choosing; the old saved pattern stays until the next acceptable
     * drawing overwrites it.
     */
    public void refresh() {
        mState = 1;
        getMvpView().refreshLayout();
    }
}
