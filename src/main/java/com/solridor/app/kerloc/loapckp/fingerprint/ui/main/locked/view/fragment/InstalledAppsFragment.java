/*
 * Shows one tab's list of apps in grouped sections (sensitive, user-added, system), taking the tab
 * type from the fragment arguments and the app entities from the application-wide lists.
 * displayApps rebuilds mList, which the adapter holds by reference, and also refills mListClone
 * with every listed entity. A search then flags entities in mListClone and rebuilds mList without
 * refilling it, and a group-header click only toggles that section's expanded state before
 * rebuilding. When the list ends up empty, the listener is notified and, on the locked tab, a
 * banner is loaded into the empty view. Lock toggles go to the presenter, after first asking the
 * user to enable app lock if it is off.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.GroupAppInfo;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.adapter.InstalledAppsAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsFragment extends BaseFragment
    implements InstalledAppsAdapter.ItfAppsAdapterListener {
  /**
   * Argument key for the tab type; newInstance writes it and onCreate reads it back, so the type
   * survives fragment re-creation.
   */
  private static final String TYPE_PAGE_APPS = "TYPE_PAGE_APPS";

  @BindView(R.id.rv_all_apps) EmptyRecyclerView rvAllApps;
  private LinearLayoutManager mLlManager;
  private InstalledAppsAdapter mAdapter;

  /**
   * Rows the adapter draws: for each non-empty group, a header entity followed by its apps. The
   * adapter keeps this exact list object, so after initViews it is cleared and refilled in place
   * rather than replaced.
   */
  private ArrayList<AppEntity> mList = new ArrayList<>();
  /**
   * Every app entity (no headers) placed by the last displayApps. Searches flag the entities in
   * this list, and only a rebuild with isUpdateList true refills it.
   */
  private ArrayList<AppEntity> mListClone = new ArrayList<>();
  private ArrayList<AppEntity> mAllApps = new ArrayList<>();

  private Unbinder mUnbinder;
  /**
   * The three group headers are kept across rebuilds, so each section's expanded state
   * (isShowApps) persists when the list is rebuilt.
   */
  private GroupAppInfo mSensitiveGroup;
  private GroupAppInfo mUserAddGroup;
  private GroupAppInfo mSystemGroup;
  /**
   * Either INSTALLED_APPS_TAB or LOCKED_APPS_TAB selects the screen's behaviour. Any other value
   * matches neither check, so only apps needing lock are listed and hide flags go to the all-apps
   * list.
   */
  private String mTypePageApps;
  /**
   * Normalized form of the last handled query, used by handleSearch to skip a repeat.
   */
  private String mPrequerySearch;
  @BindView(R.id.empty_view) EmptyView emptyView;

  ItfInstallAppsFrmListener listener;
  InstalledAppsPresenter presenter;
  PackageManager packageManager;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mTypePageApps = getArguments().getString(TYPE_PAGE_APPS);
    }
  }



  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_installed_apps, container, false);
    packageManager = context.getPackageManager();
    initViews(view);

    initListener();
    return view;

  }

  private void initListener() {

  }

  private MainActivity mainActivity() {
    return ((MainActivity) getActivity());
  }

  private void initViews(View rootView) {

    mSensitiveGroup =
        new GroupAppInfo(getString(R.string.titile_sensitive_app), 0);
    mUserAddGroup =
        new GroupAppInfo(getString(R.string.third_party_app), 0);
    mSystemGroup =
        new GroupAppInfo(getString(R.string.system_app), 0);

    // Created before the adapter, so the adapter and every later rebuild share this one list.
    mList = new ArrayList<>();
    mUnbinder = ButterKnife.bind(this, rootView);
    mLlManager = new LinearLayoutManager(context);
    mAdapter = new InstalledAppsAdapter(context, mList, isLockedAppScreen());
    mAdapter.setItfAppsAdapterListener(this);
    rvAllApps.setLayoutManager(mLlManager);
    rvAllApps.setAdapter(mAdapter);
    rvAllApps.setEmptyView(emptyView);
    // The no-result text starts visible only on the all-apps tab;
    // setEmptyViewByVisibleSearchViewStatus changes it later.
    emptyView.setTextNoResultVisible(
        isInAllAppsScreen() ? View.VISIBLE : View.GONE);


    // Runs only once the adapter and empty view are attached, since displayApps notifies the
    // adapter and may touch the empty view.
    displayApps();

    if (isLockedAppScreen()) {
      mainActivity().setTextSlidingTabLocked();
    }


  }

  private BaseApplication myApp() {
    return BaseApplication.getInstance();
  }

  private boolean isInAllAppsScreen() {
    return "INSTALLED_APPS_TAB".equals(mTypePageApps);
  }

  private boolean isLockedAppScreen() {
    return "LOCKED_APPS_TAB".equals(mTypePageApps);
  }

  /**
   * An entity is listed when the current search hasn't excluded it and either this is the all-apps
   * tab or the entity is marked to be locked. For example, on the locked tab an unlocked app is
   * left out even if it matches the search.
   */
  private boolean isNeedAdd(AppEntity entity) {
    return !entity.isIgnoreBySearch() &&
        (isInAllAppsScreen() || (!isInAllAppsScreen() && entity.isNeedLock()));
  }

  /**
   * Runs the same flagging and rebuild as handleSearch on a background thread, then notifies the
   * adapter in onPostExecute on the main thread.
   */
  private void handleSearchLongTask(final String query) {
    new AsyncTask<Void, Void, Void>() {
      @Override protected Void doInBackground(Void... params) {
        updateStatusSearch(query);
        return null;
      }

      @Override protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        mAdapter.notifyDataSetChanged();
      }
    }.execute();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared so that no callback reaches the activity after the fragment leaves it.
    listener = null;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views, so isFrmReady turns false and calls guarded on emptyView skip it.
    mUnbinder.unbind();
  }

  /**
   * Collects the sensitive apps that pass isNeedAdd and marks each one hidden or shown in this
   * tab's list, depending on whether the group is expanded. It then appends a header plus those
   * apps; a group with no passing apps gets no header. addUserAddApps and addSystemApps follow the
   * same pattern, and the call order in updateMainList fixes the section order. Example: 2
   * sensitive, 0 user-added and 3 system apps give an mList of size 7, with headers at 0 and 3.
   */
  private void addSensitiveApps(boolean isUpdateList) {
    List<AppEntity> listTemp = new ArrayList<>();
    for (AppEntity sensitiveApp : myApp().mSensitiveApps) {
      if (isNeedAdd(sensitiveApp)) {
        if (isLockedAppScreen()) {
          // The flag is set on the shared application-wide entity, with a separate flag per tab so
          // the two tabs don't overwrite each other. Collapsed groups keep their apps in mList,
          // only flagged hidden.
          sensitiveApp.setIsHideInLockList(!mSensitiveGroup.isShowApps());
        } else {
          sensitiveApp.setIsHideInAllList(!mSensitiveGroup.isShowApps());
        }
        listTemp.add(sensitiveApp);
      }
    }

    if (listTemp.size() > 0) {
      // Header size is the number of apps listed under it, after search and tab filtering.
      mSensitiveGroup.setSize(listTemp.size());
      AppEntity e = new AppEntity();
      e.setGroupAppInfo(mSensitiveGroup);
      mList.add(e);
      mList.addAll(listTemp);
      if (isUpdateList) {
        mListClone.addAll(listTemp);
      }
    }
  }

  private void addUserAddApps(boolean isUpdateList) {
    List<AppEntity> listTemp = new ArrayList<>();
    for (AppEntity customApp : myApp().mUserAddApps) {
      if (isNeedAdd(customApp)) {
        if (isLockedAppScreen()) {
          customApp.setIsHideInLockList(!mUserAddGroup.isShowApps());
        } else {
          customApp.setIsHideInAllList(!mUserAddGroup.isShowApps());
        }

        listTemp.add(customApp);
      }
    }

    if (listTemp.size() > 0) {
      mUserAddGroup.setSize(listTemp.size());
      AppEntity e = new AppEntity();
      e.setGroupAppInfo(mUserAddGroup);
      mList.add(e);
      mList.addAll(listTemp);
      if (isUpdateList) {
        mListClone.addAll(listTemp);
      }
    }
  }

  private void addSystemApps(boolean isUpdateList) {
    List<AppEntity> listTemp = new ArrayList<>();
    for (AppEntity systemApp : myApp().mSystemApps) {
      if (isNeedAdd(systemApp)) {
        if (isLockedAppScreen()) {
          systemApp.setIsHideInLockList(!mSystemGroup.isShowApps());
        } else {
          systemApp.setIsHideInAllList(!mSystemGroup.isShowApps());
        }
        listTemp.add(systemApp);
      }
    }
    if (listTemp.size() > 0) {
      mSystemGroup.setSize(listTemp.size());
      AppEntity e = new AppEntity();
      e.setGroupAppInfo(mSystemGroup);
      mList.add(e);
      mList.addAll(listTemp);

      if (isUpdateList) {
        mListClone.addAll(listTemp);
      }
    }
  }

  /**
   * Toggles the section and rebuilds from the current search flags without refilling mListClone,
   * so an active search stays applied.
   */
  @Override public void onGroupAppClick(GroupAppInfo groupAppInfo) {
    groupAppInfo.setShowApps(!groupAppInfo.isShowApps());
    updateMainList(false);
    mAdapter.notifyDataSetChanged();
  }

  public void setItfInstallAppsFrmListener(ItfInstallAppsFrmListener listener) {
    this.listener = listener;
  }

  /**
   * Full reload: clears and refills mListClone from the application lists, so entities added there
   * since the last call become searchable. Search flags already on the entities are not reset, so
   * a query in effect still filters.
   */
  public void displayApps() {
    if (mListClone == null) mListClone = new ArrayList<>();
    mListClone.clear();
    updateMainList(true);
    if (mList.isEmpty()) {
      if (listener != null) {
        listener.emptyLockedApps(mTypePageApps);
      }

      // The banner check is posted to run after the current work on this thread rather than
      // immediately.
      new Handler().post(new Runnable() {
        @Override public void run() {
          loadBannerAdsIfEmpty();
        }
      });
    }
    mAdapter.notifyDataSetChanged();
  }

  private void updateMainList(boolean isUpdateList) {
    mList.clear();
    if (isUpdateList) {
      mListClone.clear();
    }

    addSensitiveApps(isUpdateList);
    addUserAddApps(isUpdateList);
    addSystemApps(isUpdateList);
  }

  public void loadBannerAdsIfEmpty() {
    // Precondition: the fragment is attached to MainActivity, since getActivity() is cast to it.
    if (mList.isEmpty() && (((MainActivity) getActivity()).isLockedAppsTabShowing())) {
      // Skips loading when the ad view is already visible, so repeated empty checks don't reload
      // the banner.
      if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
        MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
      }
      ((MainActivity) getActivity()).expandSlidingTab();
    } else {
      emptyView.getViewCenterAd().setVisibility(View.GONE);
    }
  }

  /**
   * Use to set empty view, handle show "empty view " when searching data
   * <p>
   * In case search view is visible, the "no result" text is shown, otherwise it is hidden.
   */
  public void setEmptyViewByVisibleSearchViewStatus(boolean isSearchViewDisplayed) {
    // emptyView is null before binding and after onDestroyView, so calls at those times do
    // nothing.
    if (emptyView != null) {
      emptyView.setTextNoResultVisible(isSearchViewDisplayed ? View.VISIBLE : View.GONE);
    }
  }

  public void notifyDataChanged() {
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  public boolean isFrmReady() {
    // rvAllApps is set by the binding in onCreateView and nulled by unbind in onDestroyView, so
    // this is true only while the view exists.
    return rvAllApps != null;
  }

  public void handleSearch(String query) {
    // A query equal to the previous one leaves the list as it is; resetPrevQuerySearch clears the
    // stored query so the next one goes through.
    if (MyTextUtils.isEquals(query, mPrequerySearch)) return;

    if (mListClone == null || mList == null) {
      return;
    }

    String newText = MyTextUtils.removeAccents2(query);
    // Only accent removal is applied to the query here; entity names are also lowercased and
    // trimmed before the containment test in updateStatusSearch.
    updateStatusSearch(newText);
    mAdapter.notifyDataSetChanged();
    mPrequerySearch = newText;
  }

  // Marks apps whose normalized name doesn't contain the query as ignored, then rebuilds the list.
  private void updateStatusSearch(String query) {
    for (int i = 0; i < mListClone.size(); i++) {
      // Entities without a name keep whatever search flag they already had.
      if (mListClone.get(i).getName() == null) continue;
      if (MyTextUtils.removeAccents2(mListClone.get(i).getName().toLowerCase().trim()).contains(
          query)) {
        mListClone.get(i).setIgnoreBySearch(false);
      } else {
        mListClone.get(i).setIgnoreBySearch(true);
      }
    }
    // isUpdateList false keeps mListClone intact, so the next search still sees every app,
    // including the ones this query hid.
    updateMainList(false);
  }

  public void notifyDataChanged(AppEntity appEntity) {
    // Index 0 is always a group header when mList is not empty, so a position above 0 means the
    // entity is one of the listed apps. Only the all-apps tab refreshes.
    if (mList != null && mAdapter != null && mList.indexOf(appEntity) > 0) {
      if (isInAllAppsScreen()) {
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  public void resetPrevQuerySearch() {
    mPrequerySearch = "";
  }

  public void setInstalledAppsPresenter(InstalledAppsPresenter presenter) {
    this.presenter = presenter;
  }

  public boolean isEmptyApps() {
    return mList == null || mList.isEmpty();
  }

  public interface ItfInstallAppsFrmListener {

    void onAppFrmCreateViewSuccess(String typePageApps);

    void emptyLockedApps(String typePageApps);
  }

  /**
   * This method returns a new instance of InstalledAppsFragment.
   *
   * @param typePage for distinguish between this-views in order to use for update or show data
   * @return InstalledAppsFragment
   */
  public static InstalledAppsFragment newInstance(String typePage) {
    InstalledAppsFragment fragment = new InstalledAppsFragment();
    Bundle args = new Bundle();
    args.putString(TYPE_PAGE_APPS, typePage);
    fragment.setArguments(args);
    return fragment;
  }



  @Override public void openThisApp(String pack) {
    Utils.openAppInDevice(context, pack);
  }

  @Override public void handleLockApps(final AppEntity appEntity) {
    // With app lock on, the toggle goes straight to the presenter; otherwise the user must first
    // confirm enabling it.
    if (getDataManager().isAppLockEnabled()) {
      if (presenter != null) {
        presenter.changeCurStatusLockApp(appEntity);
      }
    } else {
      DialogUtils.getConfirmDialog(context)
          .setTitle(getString(R.string.title_notice))
          .setMessage(getString(R.string.msg_enable_app_lock_for_use))
          .setPositiveButton(R.string.action_enable, (dialog, which) -> {
            dialog.cancel();
            // The setting is saved before the app's status is changed, and MainActivity is told
            // last.
            getDataManager().setAppLockEnable(true);
            if (presenter != null) {
              presenter.changeCurStatusLockApp(appEntity);
            }
            // If the MainActivity call fails, for example when the fragment is not attached to
            // one, the exception is printed and the earlier steps stand.
            try {
              ((MainActivity) getActivity()).onUserConfirmEnableApplockFromListApp();
            } catch (Exception e) {
              e.printStackTrace();
            }
          })
          .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
          .setCancelable(false)
          .show();
    }
  }



  /**
   * Counts mList entries whose isNeedLock is true. Apps excluded by the current search are not
   * counted, while apps in collapsed groups are.
   */
  public int lockAppSize() {
    int count = 0;
    if (mList != null) {
      for (AppEntity entity : mList) {
        if (entity.isNeedLock()) {
          count += 1;
        }
      }
    }

    return count;
  }

  public void refreshListApps() {
    // mAdapter exists only after initViews has run, so a refresh before the view is created is
    // skipped.
    if (mAdapter != null) {
      displayApps();
    }
  }
}
