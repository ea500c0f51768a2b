/*
 * Lists the device's launchable apps on a background thread and passes them to a listener on the
 * main thread. doInBackground runs getAppInstalled2, which resolves launcher activities and turns
 * each into an AppEntity. It leaves out this app and the default dialer, keeps a single settings
 * entry, then appends one dialer entry from PriorityAppsHelper. onPostExecute passes the unsorted
 * list to the listener if one was given, and any failure while building is logged, returning
 * whatever was gathered so far.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetInstalledAppTask extends AsyncTask<Void, Void, ArrayList<AppEntity>> {

    @SuppressWarnings("unused")
    private static final String TAG = GetInstalledAppTask.class.getSimpleName();
    private Context mContext;
    private ItfGetInstalledAppListener mListener;

    public GetInstalledAppTask(Context mContext, ItfGetInstalledAppListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    /**
     * Linear scan by package name; getAppInstalled2 uses it to keep a single settings entry.
     */
    private boolean existed(List<AppEntity> lstApps, String packageName) {
        boolean existed = false;
        for (AppEntity app : lstApps) {
            if (app.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return existed;
    }

    /**
     * Follows the same steps as getAppInstalled2 but walks every installed package instead of
     * launcher activities. Packages without a launcher entry are therefore included, and each
     * package appears once, so no settings check is needed.
     */
    private ArrayList<AppEntity> getAppInstalled() {
        ArrayList<AppEntity> lstApps = new ArrayList<AppEntity>();
        try {
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
            if ((installedPackages != null) && (!installedPackages.isEmpty())) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo p = installedPackages.get(i);
                    try {
                        if ("com.solridor.app.kerloc.loapckp.fingerprint".equals(p.packageName) || PriorityAppsHelper.isPhoneApp(p.packageName)) {
                            continue;
                        }
                        AppEntity app = Utils.getAppInfo(pm, p);
                        lstApps.add(app);
                    } catch (Exception e) {
                        AppLogger.d(e.getMessage());
                        e.printStackTrace();
                    }
                }
                AppEntity phoneApp = PriorityAppsHelper.getAppPhoneInfo(pm);
                lstApps.add(phoneApp);
            }

        } catch (Exception e) {
            AppLogger.d("error: " + e.getMessage());
        }
        return lstApps;
    }

    private ArrayList<AppEntity> getAppInstalled2() {
        ArrayList<AppEntity> lstApps = new ArrayList<AppEntity>();
        try {
            PackageManager pm = mContext.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> availableActivities = pm.queryIntentActivities(
                    intent, PackageManager.GET_META_DATA);
            if ((availableActivities != null) && (!availableActivities.isEmpty())) {
                for (int i = 0; i < availableActivities.size(); i++) {
                    ResolveInfo ri = availableActivities.get(i);
                    try {
                        // Skips this app and the default dialer; the dialer is added back once,
                        // after the loop, with the fixed type and priority set in getAppPhoneInfo.
                        if ("com.solridor.app.kerloc.loapckp.fingerprint".equals(ri.activityInfo.packageName)
                                || PriorityAppsHelper.isPhoneApp(ri.activityInfo.packageName)) {
                            continue;
                        }
                        AppEntity app = Utils.getAppInfo(pm, ri);
                        // Settings may resolve to several launcher activities; keep only one entry
                        if (!"com.android.settings".equals(app.getPackageName()) || !existed(lstApps, "com.android.settings")) {
                            lstApps.add(app);
                        }
                    } catch (Exception e) {
                        AppLogger.d(e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Appended only when the launcher query returned entries. It is appended even on a
                // device with no dialer, in which case the entry keeps the fields getAppPhoneInfo
                // left unset.
                AppEntity phoneApp = PriorityAppsHelper.getAppPhoneInfo(pm);
                lstApps.add(phoneApp);
            }

        } catch (Exception e) {
            AppLogger.d("error: " + e.getMessage());
            e.printStackTrace();
        }
        return lstApps;
    }

    /**
     * True when the package's first signing certificate equals that of the platform package
     * "android". An unknown package gives false.
     */
    private boolean isSystemApp(PackageManager pkgMgr, String packageName) {
        try {
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            PackageInfo sys = pkgMgr.getPackageInfo("android",
                    PackageManager.GET_SIGNATURES);
            return (pkgInfo != null && pkgInfo.signatures != null) && sys.signatures[0]
                    .equals(pkgInfo.signatures[0]);
        } catch (PackageManager.NameNotFoundException e1) {
            return false;
        }
    }

    /**
     * Orders by String.compareTo on names, which is case-sensitive, so "Zoo" sorts before "apple".
     */
    private void sortAbcListApps(ArrayList<AppEntity> lst) {
        Collections.sort(lst, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity obj1, AppEntity obj2) {
                return obj1.getName().compareTo(obj2.getName());
            }
        });
    }

    @Override
    protected ArrayList<AppEntity> doInBackground(Void... params) {
        return getAppInstalled2();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ArrayList<AppEntity> result) {
        // Runs on the main thread; without a listener the result is dropped.
        super.onPostExecute(result);
        if (mListener != null) {
            mListener.onGetAllAppsSuccess(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Receives the finished list once for each execution of the task.
     */
    public interface ItfGetInstalledAppListener {
        void onGetAllAppsSuccess(ArrayList<AppEntity> lstAppsTmp);
    }
}
