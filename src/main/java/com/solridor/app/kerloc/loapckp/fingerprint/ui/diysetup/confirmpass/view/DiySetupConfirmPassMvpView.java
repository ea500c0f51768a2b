/*
 * Callbacks for the passcode-confirmation screen: layout refresh, a switch into the confirming
 * state, and the matched or not-matched outcomes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;

public interface DiySetupConfirmPassMvpView extends BaseMvpView {
    void refreshLayout();

    void onPasscodeConfirmed(String passcode);

    void switchToConfirmingState();

    void onPasscodeNotMatched();
}
