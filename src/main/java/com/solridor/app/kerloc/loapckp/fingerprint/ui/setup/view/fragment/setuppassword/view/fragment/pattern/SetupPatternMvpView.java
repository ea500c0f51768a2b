/*
 * Callbacks the pattern-setup presenter uses to drive its screen: reporting a confirmed, rejected
 * or mismatched pattern, resetting, applying a theme, moving to the confirm step and updating the
 * prompt text.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.obralix.lock.themes.data.entity.PatternTheme;

public interface SetupPatternMvpView extends BaseMvpView {
    void onPatternConfirmed(String savedPattern);

    void onPatternNotAcceptable();

    void onPatternNotMatched();

    void refreshLayout();

    void setPassTheme(PatternTheme patternTheme);

    void switchToConfirmingState();

    /**
     * Receives the presenter's current state whenever a stroke begins.
     */
    void updateStateText(int currentState);
}
