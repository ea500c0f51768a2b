/*
 * Carries out settings actions that touch stored data or network state: it saves the restore email
 * through ThemeModules, stores the app-lock switch through the DataManager, and reports
 * connectivity to one registered NetworkConnectResult. The DataManager is fetched once, in the
 * constructor, from ApplicationModules.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.model;

import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.NetworkConnectResult;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;
import com.obralix.lock.themes.ThemeModules;

public class SettingsHelper {
  private static final String TAG = "SettingsHelper";
  private Context mConext;
  private DataManager mDataManager;
  private NetworkConnectResult networkConnectResult;

  public SettingsHelper(Context context) {
    mConext = context;
    mDataManager = ApplicationModules.getInstant().getDataManager();
  }

  /**
   * Does nothing until a listener is set; otherwise it checks connectivity and delivers the result
   * at once, on the calling thread.
   */
  public void checkConnectNetwork() {
    if (networkConnectResult != null) {
      networkConnectResult.onConnectNetwork(NetworkUtil.isConnectInternet(mConext));
    }
  }

  /**
   * Saves through the context passed in, not the one held in mConext.
   */
  public void saveSecurityEmail(Context activity, String email) {
    ThemeModules.getInstance().saveRestoreEmail(activity, email);
  }

  public void setEnableAppLock(boolean enable) {
    mDataManager.setAppLockEnable(enable);
  }

  public void setNetworkConnectResult(NetworkConnectResult result) {
    this.networkConnectResult = result;
  }

}
