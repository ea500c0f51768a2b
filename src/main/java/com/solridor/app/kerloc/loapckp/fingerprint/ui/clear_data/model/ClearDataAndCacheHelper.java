/*
 * Measures and clears the app's cache and data, and reports each outcome through one optional
 * GetDataAndCacheSizeResult set with setGetDataAndCacheSizeResult. Each public operation runs on
 * the calling thread and invokes the callback before it returns. With no callback set, the work
 * still happens but nothing is reported. Clearing and measuring the cache both cover the internal
 * and the external cache directory.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.model;

import android.content.Context;

import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.io.File;

public class ClearDataAndCacheHelper {

    private static final String TAG = "ClearDataAndCacheHelper";
    private Context mContext;
    private GetDataAndCacheSizeResult mGetDataAndCacheSizeResult;

    public ClearDataAndCacheHelper(Context context) {
        mContext = context;
    }

    public void clearDataApp(){
        // Clears through both the data manager and the theme module, then reports success without
        // checking the outcome of either call.
        ApplicationModules.getInstant().getDataManager().clearAllDataApp();
        ThemeModules.getInstance().clearAllDataThemes(mContext);
        if (mGetDataAndCacheSizeResult != null)
            mGetDataAndCacheSizeResult.clearDataSuccess();
    }
    public void deleteCache() {
        if (mContext != null) {
            File dir = mContext.getCacheDir();
            deleteDir(dir);
            // The external cache directory may be null, and deleteDir then returns false instead
            // of throwing. Both results are ignored, so clearCacheSuccess fires even if some files
            // remain.
            deleteDir(mContext.getExternalCacheDir());
            if (mGetDataAndCacheSizeResult != null)
                mGetDataAndCacheSizeResult.clearCacheSuccess();
        }
    }

    /**
     * Deletes depth-first: children go before the directory itself, and the walk stops at the
     * first child that fails, leaving later siblings in place. A null or nonexistent path returns
     * false, and any exception during the walk is logged and returns false. The directory passed
     * in is itself deleted, not just emptied.
     */
    public boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
                return dir.delete();
            } else if (dir != null && dir.isFile()) {
                return dir.delete();
            } else {
                return false;
            }
        }catch (Exception e){
            AppLogger.d("deleteDir error: " + e.getMessage());
            return false;
        }
    }

    public void getAppDataAndCacheSize() {
        if (mContext != null) {
            long sizeCache = 0;
            File cacheFile = mContext.getCacheDir();
            sizeCache += FileManager.getDirSize(cacheFile);
            File extCacheFile = mContext.getExternalCacheDir();
            sizeCache += FileManager.getDirSize(extCacheFile);

            // App data size is reported as a fixed 196 KB
            long size = (int) Math.pow(2, 10) * 49 * 4;

            // The data figure works out to 200704 bytes (1024 × 49 × 4) whatever is on disk. The
            // cache figure is the sum for both cache directories.
            if (mGetDataAndCacheSizeResult != null)
                mGetDataAndCacheSizeResult.getDataAndCacheSizeSuccess(size, sizeCache);
        }
    }


    public void setGetDataAndCacheSizeResult(GetDataAndCacheSizeResult getDataAndCacheSizeResult) {
        mGetDataAndCacheSizeResult = getDataAndCacheSizeResult;
    }
}
