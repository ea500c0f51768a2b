/*
 * Contract for setup fragments that collect a new password: the host sets a listener for the
 * confirmed value, can query the entry state, and toggles the default icon.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;

public abstract class BaseSetupPasswordFragment extends BaseFragment {
    public abstract void setPasswordCheckListener(CheckAuthenUnlockListener passwordCheckListener);

    public abstract int getCurrentState();

    public abstract void setDefaultIconVisibility(boolean isVisible);
}
