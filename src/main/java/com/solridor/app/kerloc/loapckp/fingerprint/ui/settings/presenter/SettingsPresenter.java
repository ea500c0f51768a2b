/*
 * Sits between SettingsMvpView and SettingsHelper: most user actions go straight back to the view,
 * while saving and connectivity checks go to the helper. setSettingsHelper must be called before
 * checkForLoadBannerAds, saveNewSecurityEmail or setEnableAppLock, because mSettingsHelper is null
 * until then. It also registers the presenter as the helper's network listener, so
 * checkForLoadBannerAds ends in onConnectNetwork.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.presenter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.NetworkConnectResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.model.SettingsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.SettingsMvpView;

public class SettingsPresenter extends BasePresenter<SettingsMvpView>
      implements NetworkConnectResult {

  private SettingsHelper mSettingsHelper;

  public void changePassword() {
    getMvpView().changePassword();
  }

  public void changeSecurityMail() {
    getMvpView().changeSecurityMail();
  }

  public void checkForLoadBannerAds() {
    mSettingsHelper.checkConnectNetwork();
  }

  /**
   * Only asks the view to handle the switch; setEnableAppLock is the method that stores the value
   * through the helper.
   */
  public void enableAppLock(boolean enable) {
    getMvpView().enableAppLock(enable);
  }

  public void gift() {
    getMvpView().gift();
  }

  public void moreApps() {
    getMvpView().moreApp();
  }

  @Override
  public void onConnectNetwork(boolean _isConnectNetWork) {
    if (_isConnectNetWork) {
      getMvpView().loadBannerAdds();
    }
  }

  public void rateApp() {
    getMvpView().rateApp();
  }

  public void saveNewSecurityEmail(String _email) {
    // Needs an attached view, since the context for saving comes from getMvpView().
    mSettingsHelper.saveSecurityEmail(getMvpView().getContext(), _email);
  }

  public void setEnableAppLock(boolean enable) {
    mSettingsHelper.setEnableAppLock(enable);
  }

  public void setSettingsHelper(SettingsHelper settingsHelper) {
    this.mSettingsHelper = settingsHelper;
    mSettingsHelper.setNetworkConnectResult(this);
  }

  public void shareApp() {
    getMvpView().shareApp();
  }

}
