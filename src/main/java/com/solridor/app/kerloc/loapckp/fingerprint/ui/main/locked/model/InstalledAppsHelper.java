/*
 * Builds the list of installed apps for the app-lock screen, combining each app with its lock
 * state and priority. getAppsInstalled runs a GetInstalledAppTask on the thread pool, cancelling
 * any earlier one. Its result goes through notifyOnGetInstallAppSuccess, which ranks, sorts, marks
 * locked apps and caches the full list. It then drops hidden locked apps and reports with a false
 * flag. getCacheApps reads that cache back, filters and marks it the same way, and reports with a
 * true flag. Both paths reuse mAllApps and pass it to the callback. handleLockApp writes single
 * lock changes to DataManager.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.model;

import android.content.Context;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.GetInstalledAppTask;
import com.solridor.app.kerloc.loapckp.fingerprint.data.PriorityAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.DbListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite.AppDbHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.OnGetInstalledAppResult;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Event;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstalledAppsHelper {

    private static final String TAG = InstalledAppsHelper.class.getSimpleName();
    private Context mContext;
    private GetInstalledAppTask mGetInstalledAppTask;

    private DataManager mDataManager;
    private ArrayList<AppEntity> mAllApps;
    private OnGetInstalledAppResult mGetAppResult;

    public InstalledAppsHelper(Context context, OnGetInstalledAppResult getAppResult) {
        mContext = context;
        mGetAppResult = getAppResult;
        mDataManager = ApplicationModules.getInstant().getDataManager();
        mAllApps = new ArrayList<>();
    }

    private void checkAndDisablePreventUninstall(String packageName) {
        // Unlocking the system settings app posts an event that turns off prevent-uninstall, when
        // that option is on.
        if (packageName.equals("com.android.settings") && Utils.isPreventUninstallApp()) {
            EventBus.getDefault().post(Event.OFF_PREVENT_UNINSTALL_APP);
        }
    }

    private boolean isAddToAllAppList(String packageName) {
        // When the hide-locked option is on, apps already locked are left out of the shown list.
        if (mDataManager.isHideAppAlreadyLocked()) {
            return !isThisAppAlreadyLocked(packageName);
        }
        return true;
    }

    private boolean isThisAppAlreadyLocked(String packageName) {
        for (String appName : mDataManager.getAppsLocked()) {
            // The package name is matched against the locked list ignoring case.
            if (packageName.equalsIgnoreCase(appName)) {
                return true;
            }
        }
        return false;
    }

    private void notifyOnGetInstallAppSuccess(List<AppEntity> appEntities) {
        mAllApps.clear();
        for (AppEntity item : appEntities) {
            // Non-phone apps start at -1; a match in the priority list below overrides this, and
            // phone apps not in that list keep their existing priority.
            if (!PriorityAppsHelper.isPhoneApp(item.getPackageName())) {
                item.setPriority(-1);
            }

            for (int i = 0; i < mDataManager.getPriorityApps().size(); i++) {
                if (mDataManager.getPriorityApps().get(i).equals(item.getPackageName())) {
                    // Earlier entries get larger values. With three priority apps, index 0 gets 3
                    // and index 2 gets 1.
                    item.setPriority(mDataManager.getPriorityApps().size() - i);
                    break;
                }
            }
            mAllApps.add(item);
        }

        // The order comes from AppEntity's own comparison.
        Collections.sort(mAllApps);
        updateLockedApp();
        // The cache is saved before hidden locked apps are removed, so it holds every app. The
        // copy keeps the removals below from changing what was passed in.
        AppDbHelper.getInstance(mContext).saveCacheApps(new ArrayList<>(mAllApps));
        // Walking backwards lets remove(i) run without shifting entries not yet visited.
        for (int i = mAllApps.size() - 1; i >= 0; i--) {
            if (!isAddToAllAppList(mAllApps.get(i).getPackageName())) {
                mAllApps.remove(i);
            }
        }
        mGetAppResult.onGetInstalledAppsSuccess(mAllApps, false);
    }

    /**
     * Only sets needLock to true and never clears it.
     */
    private void updateLockedApp() {
        for (String appName : mDataManager.getAppsLocked()) {
            for (AppEntity x : mAllApps) {
                if (appName.equals(x.getPackageName())) {
                    x.setNeedLock(true);
                    break;
                }
            }
        }
    }

    public void checkForAddSettingsAppToLockDefault() {
        // The flag makes this run only once, so settings is not locked again after the user
        // unlocks it.
        if (!mDataManager.isAlreadySettingAppsToLockDefault()) {
            mDataManager.addLocked("com.android.settings");
            mDataManager.setAlreadySettingAppsToLockDefault();
        }
    }

    public void getAppsInstalled() {
        // Without a callback there is nowhere to deliver results, so no task is started.
        if (mGetAppResult == null) {
            return;
        }

        // Cancels any running task so that only one task runs at a time.
        onCancelTask();

        mGetInstalledAppTask = new GetInstalledAppTask(mContext, appEntities -> notifyOnGetInstallAppSuccess(appEntities));
        mGetInstalledAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getCacheApps() {
        if (mGetAppResult == null) return;

        AppDbHelper.getInstance(mContext).getCacheApps(new DbListener<List<AppEntity>>() {
            // A cache read failure is ignored, and the callback is not invoked.
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(List<AppEntity> data) {
                mAllApps.clear();
                for (AppEntity item : data) {
                    if (isAddToAllAppList(item.getPackageName())) {
                        mAllApps.add(item);
                    }
                }
                updateLockedApp();
                mGetAppResult.onGetInstalledAppsSuccess(mAllApps, true);
            }
        });
    }

    public void handleLockApp(AppEntity appEntity) {
        // needLock holds the state wanted for the app, and it is saved as the locked or unlocked
        // state in DataManager.
        if (appEntity.isNeedLock()) {
            // if is locked
            mDataManager.addLocked(appEntity.getPackageName());
        } else {
            mDataManager.removeLocked(appEntity.getPackageName());

            // check and disable anti-uninstall if settings app is unlocked
            checkAndDisablePreventUninstall(appEntity.getPackageName());
        }
    }

    public void onCancelTask() {
        if (mGetInstalledAppTask != null) {
            mGetInstalledAppTask.cancel(true);
            mGetInstalledAppTask = null;
        }
    }
}
