/*
 * View contract for the setup screen, letting the presenter hide the first-run icons and set a
 * background from a resource id.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;

public interface SetupMvpView extends BaseMvpView {
    void hideFirstSetupIcons();

    void setBackgroundImage(int resourceID);
}
