/*
 * Callbacks the setup-password presenter uses to switch between pattern and passcode entry, read
 * the chosen password type, and move on in or leave setup.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;

public interface SetupPasswordMvpView extends BaseMvpView {
    void goToNextStep();

    void showPasscodeUnlock();

    void showPatternUnlock();

    int getPasswordType();

    void hideFirstSetupIcons(boolean isVisible);

    void goToHomeScreen();

    void finishActivity();


}
