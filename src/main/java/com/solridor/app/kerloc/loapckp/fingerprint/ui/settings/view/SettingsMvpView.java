/*
 * Calls the settings presenter makes on its screen: password and mail changes, toggling the lock,
 * ads, gift, and rating, sharing and more apps.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;

public interface SettingsMvpView extends BaseMvpView {
    void changePassword();

    void changeSecurityMail();

    void enableAppLock(boolean isEnable);

    void gift();

    void loadBannerAdds();

    void moreApp();

    void rateApp();

    void shareApp();
}
