/*
 * Callbacks the presenter drives on the installed-apps screen: showing the list, refreshing one
 * row's lock icon, prompting for usage access, loading banner ads and warning before the hide-icon
 * case.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.MvpView;

import java.util.List;

public interface InstalledAppsMvpView extends BaseMvpView, MvpView {
  void displayAllApps(List<AppEntity> apps, boolean isHideLock);

  void showStatusLockApp(AppEntity app);

  void showSettingEnableAccess();

  void loadBannerAds();

  void showWarningDisableHideMySelf(AppEntity app);
}
