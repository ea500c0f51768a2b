/*
 * Callbacks SetupPasscodePresenter uses to drive the passcode screen: status text by step number,
 * reset, entering confirmation, mismatch, success, and applying a passcode theme.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

public interface SetupPasscodeMvpView extends BaseMvpView {

    void updateStateText(int state);

    void refreshLayout();

    void switchToConfirmingState(String input);

    void onPasscodeNotMatched();

    void onPasscodeConfirmed(String input);

    void setPassTheme(PasscodeTheme theme);
}
