/*
 * Connects the installed-apps screen to InstalledAppsHelper. The helper calls back into
 * onGetInstalledAppsSuccess, which passes each result list to the view. The constructor registers
 * the presenter on EventBus and detachView unregisters it. While registered, an
 * APPS_LOCKED_CHANGED event reloads the list. A lock toggle needs usage-data access. Without it,
 * the app is kept in mQueueLockApps and the view is asked to show the settings prompt.
 * handleLockQueueAppsIfExist later replays that queue through the same toggle path and then
 * empties it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.presenter;

import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.OnGetInstalledAppResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Event;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstalledAppsPresenter extends BasePresenter<InstalledAppsMvpView>
    implements OnGetInstalledAppResult {

  private Context mContext;
  /**
   * Built with this presenter as its result callback, so loaded apps arrive in
   * onGetInstalledAppsSuccess and onGetInstalledAppsError.
   */
  private InstalledAppsHelper mAppHelper;
  // Apps waiting to be locked until usage data access is granted
  private List<AppEntity> mQueueLockApps;

  /**
   * Registering here means detachView must run, or EventBus keeps delivering events to this
   * presenter after its view is gone.
   */
  public InstalledAppsPresenter(Context context) {
    mContext = context;
    mAppHelper = new InstalledAppsHelper(mContext, this);
    EventBus.getDefault().register(this);
  }

  /**
   * Every other Event value is ignored; a change to the locked set triggers a fresh load of
   * installed apps.
   */
  @Subscribe public void onEvent(Event event) {
    if (event == Event.APPS_LOCKED_CHANGED && mAppHelper != null) {
      mAppHelper.getAppsInstalled();
    }
  }

  public void getInstalledApps() {
    if (mAppHelper != null) {
      mAppHelper.getAppsInstalled();
    }
  }

  public void cancelGetInstalledTasks() {
    if (mAppHelper != null) {
      mAppHelper.onCancelTask();
    }
  }

  @Override public void detachView() {
    super.detachView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * There are three outcomes. Without usage-data access, the app is queued and its lock flag is
   * left unchanged. If the app's flag is false, the stored "KEY_APP_ICON_IS_HIDED" is true and
   * exactly one app is locked, the view shows a warning instead of toggling. With two locked apps
   * the same tap toggles at once.
   */
  public void changeCurStatusLockApp(AppEntity app) {
    if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
      addAppsToQueueLocks(app);
      getMvpView().showSettingEnableAccess();
    } else {
      DataManager dataManager = ApplicationModules.getInstant().getDataManager();
      if (!app.isNeedLock() && dataManager.getBoolean("KEY_APP_ICON_IS_HIDED", false)
          && dataManager.getAppsLocked().size() == 1) {
        getMvpView().showWarningDisableHideMySelf(app);
      } else {
        changeLockApp(app);
      }
    }
  }

  /**
   * The flag is flipped before handleLockApp, so the helper and the view both see the new value.
   */
  public void changeLockApp(AppEntity app) {
    app.setNeedLock(!app.isNeedLock());
    mAppHelper.handleLockApp(app);
    getMvpView().showStatusLockApp(app);
  }

  /**
   * Created on first use; contains relies on AppEntity equality, so tapping the same app twice
   * queues it once.
   */
  private void addAppsToQueueLocks(AppEntity app) {
    if (mQueueLockApps == null) {
      mQueueLockApps = new ArrayList<>();
    }
    if (!mQueueLockApps.contains(app)) {
      mQueueLockApps.add(app);
    }
  }

  public void checkForAddSettingsAppToLockDefault() {
    mAppHelper.checkForAddSettingsAppToLockDefault();
  }

  public void checkForLoadBannerAds() {
    // Banner ads are requested only when a connection exists; offline, nothing is shown.
    if (NetworkUtil.isConnectInternet(mContext)) {
      getMvpView().loadBannerAds();
    }
  }

  /**
   * The queue is cleared even when access is still off, so queued taps are then dropped. For
   * example, two queued apps and access granted means each goes through changeCurStatusLockApp
   * once, warning check included, and the queue ends empty.
   */
  public void handleLockQueueAppsIfExist() {
    if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
      boolean isEnabledUseDataAccess =
          ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext);
      if (isEnabledUseDataAccess) {
        for (AppEntity app : mQueueLockApps) {
          changeCurStatusLockApp(app);
        }
      }
      mQueueLockApps.clear();
    }
  }

  /**
   * Drops queued apps without toggling any of them.
   */
  public void resetQueueLockApps() {
    if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
      mQueueLockApps.clear();
    }
  }

  @Override public void onGetInstalledAppsSuccess(List<AppEntity> allApps, boolean isFinish) {
    AppLogger.d("size allApps: " + allApps.size());
    // isFinish becomes the view's second displayAllApps argument.
    getMvpView().displayAllApps(allApps, isFinish);
  }

  @Override public void onGetInstalledAppsError() {

  }

  public void createPrivateVaultFolder() {
    FileManager.createPrivateVaultFolder();
  }
}
