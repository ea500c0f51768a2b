/*
 * Setup screen where the user picks which installed apps to lock. InstalledAppsHelper delivers the
 * apps to onGetInstalledAppsSuccess, which keeps a full copy in mListClone and refills mList, the
 * list given to the adapter, with the apps that match the current search. If usage data access is
 * off when an app is toggled, the toggle is queued and a dialog leads to the system settings.
 * onResume settles that queue and reloads the apps. The done button starts the lock service, marks
 * setup as finished and opens the main screen in a fresh task.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite.AppDbHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.OnGetInstalledAppResult;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.MySearchView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.selectapptolock.adapter.SelectAppsLockAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAppToLockFragment extends BaseFragment implements
        OnGetInstalledAppResult,
        MySearchView.ItfSearchViewListener, SelectAppsLockAdapter.ItfSelectsAppsAdapterListener {

    @BindView(R.id.rv_all_apps)
    EmptyRecyclerView rvAllApps;

    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.btn_done_button)
    View btnDone;

    @BindView(R.id.tv_no_result_search)
    View emptyView;

    /**
     * mList is cleared and refilled in place, then notifyDataSetChanged is called, so it holds the
     * apps currently shown after filtering.
     */
    private ArrayList<AppEntity> mList;

    /**
     * Holds the unfiltered apps from the last load. Each search rebuilds mList from this copy,
     * because mList loses entries once it has been filtered.
     */
    private ArrayList<AppEntity> mListClone = new ArrayList<>();

    private ArrayList<AppEntity> mFilteredList;

    private SelectAppsLockAdapter mAdapter;

    private MySearchView mSearchView;

    private LinearLayoutManager mLlManager;

    private Unbinder unbinder;

    private InstalledAppsHelper mAppHelper;

    /**
     * Remembers toggles made while usage access was off, keyed by app. A later toggle of an equal
     * app replaces the earlier value.
     */
    private HashMap<AppEntity, Boolean> mQueueLockApps;

    private AlertDialog mEnableAccessDialog;

    /**
     * override method
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_app_to_lock, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the usage access settings. The queue is
        // settled first, then the apps are requested again and arrive in
        // onGetInstalledAppsSuccess.
        handleLockQueueAppsIfExist();
        mAppHelper.getAppsInstalled();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * implement OnGetInstalledAppResult
     **/
    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> appInstalled, boolean onReInit) {
        Utils.dismissProgress();
        mList.clear();
        mList.addAll(appInstalled);
        mAdapter.notifyDataSetChanged();
        // ArrayList.clone is shallow, so the copy shares the AppEntity objects but is not emptied
        // when mList is cleared. The copy must be taken before the next line, because
        // onQuerySearch filters from mListClone.
        mListClone = (ArrayList<AppEntity>) mList.clone();
        // Reapplies the current search text so that a reload keeps the user's filter.
        onQuerySearch(mSearchView.getQuerySearch());
        /** Update all installed apps into cache database **/
        AppDbHelper.getInstance(context).saveCacheApps(appInstalled);
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    /**
     * implement SearchView listener
     **/
    @Override
    public void onQuerySearch(String query) {
        if (mFilteredList == null) {
            mFilteredList = new ArrayList<>();
        }
        mFilteredList.clear();
        // App names are lower-cased and trimmed before accents are removed, while the query only
        // has accents removed. For an app named " Gmail ", the compared name is "gmail", which
        // contains the query "mail".
        query = MyTextUtils.removeAccents2(query);
        for (int i = 0; i < mListClone.size(); i++) {
            String name = mListClone.get(i).getName();
            name = MyTextUtils.removeAccents2(name.toLowerCase().trim());
            if (name.contains(query)) {
                mFilteredList.add(mListClone.get(i));
            }
        }
        /** Update apps filtered to current apps **/
        mList.clear();
        mList.addAll(mFilteredList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismissSearch() {

    }

    /**
     * implement SelectsAppsLockAdapter
     **/
    @Override
    public void handleLockApps(AppEntity appEntity, boolean isChecked) {
        // Without usage data access, the toggle is only queued and the dialog is shown. With
        // access, the list is reloaded.
        if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            mQueueLockApps.put(appEntity, isChecked);
            showSettingEnableAccess();
        } else {
            mAppHelper.getAppsInstalled();
        }
    }

    /**
     * others method
     **/
    @Override
    public void onRefresh() {
        super.onRefresh();
        checkGetInstalledSuccess();
    }

    private void checkGetInstalledSuccess() {
        // The progress dialog stays up while mList is null or empty and is dismissed once apps are
        // present.
        boolean success = !Utils.isNullOrEmpty(mList);
        if (success) {
            Utils.dismissProgress();
        } else {
            Utils.showProgress(context, getString(R.string.msg_loading));
        }
    }

    public void handleLockQueueAppsIfExist() {
        if (mQueueLockApps == null || mQueueLockApps.isEmpty()) {
            return;
        }
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            for (Map.Entry<AppEntity, Boolean> entry : mQueueLockApps.entrySet()) {
            }
        }
        // The queue is emptied whether or not access was granted, so toggles never carry over to a
        // later resume.
        mQueueLockApps.clear();
    }

    private void initViews(View view) {
        // Binding must come first because the following lines use viewRoot, rvAllApps and
        // emptyView.
        unbinder = ButterKnife.bind(this, view);
        mQueueLockApps = new HashMap<>();
        mSearchView = new MySearchView(context, viewRoot);
        mSearchView.setItfViewSearchListener(this);
        mList = new ArrayList<>();
        mLlManager = new LinearLayoutManager(context);
        mAdapter = new SelectAppsLockAdapter(context, mList);
        mAdapter.setItfSelectsAppsAdapterListener(this);
        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);
        rvAllApps.setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);
        /* Init get all installed apps */
        mAppHelper = new InstalledAppsHelper(context, this);
    }

    @OnClick(R.id.btn_done_button)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done_button:
                establishedAndGoToMain();
                break;
        }
    }

    private void establishedAndGoToMain() {
        // Steps run in this order: the periodic service check if the context is a BaseActivity,
        // starting AppCheckServices as a foreground service, recording setup as done, then
        // replacing the task with the main activity. The last step casts the host activity to
        // BaseActivity without a check, so the fragment must be hosted by one.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.periodicCheckRunServiceLock();
        }
        ContextCompat.startForegroundService(context, new Intent(context, AppCheckServices.class));
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        ((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
    }

    public void showSettingEnableAccess() {
        // Returns early while a dialog is already showing so that repeated toggles do not stack
        // dialogs. Each toggle is still queued.
        if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()) {
            return;
        }
        /** Show warning about data access permission **/
        mEnableAccessDialog = new AlertDialog.Builder(context)
                .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(getString(R.string.action_allow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        MyViewUtils.startUsageAccessSettings(getActivity());
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (!mQueueLockApps.isEmpty()) {
                            mQueueLockApps.clear();
                        }
                        mAppHelper.getAppsInstalled();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
