/*
 * View contract for the splash screen: the single callback the presenter uses when its delay ends.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.MvpView;

public interface SplashMvpView extends MvpView {
    public void processToSetupPassword();
}
