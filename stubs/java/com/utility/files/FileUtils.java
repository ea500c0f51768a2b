/*
 * Small working replacement of com.utility.files.FileUtils (not served by the registry), written from
 * its callers: the SD-card grant through the Storage Access Framework. The granted tree Uri is kept
 * with DataManager.saveTreeUri (preference TREE_URI), which the vault's SD-card copy and delete read.
 */
package com.utility.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.utility.DebugLog;

import java.io.File;

public class FileUtils {

    /** Whether a removable storage volume (SD card) is mounted besides the primary one. */
    public static boolean isExistSDCard(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the saved tree Uri is still held as a persisted write grant. */
    public static boolean isHavePermissionWithTreeUri(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        String treeUri = DataManager.getInstance(activity).getTreeUri();
        if (treeUri == null || treeUri.isEmpty()) return false;
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && treeUri.equals(permission.getUri().toString())) return true;
        }
        return false;
    }

    /** Handles the ACTION_OPEN_DOCUMENT_TREE result: persists the grant and saves the tree Uri. */
    public static boolean precessRequestTreeUriPermissionResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        Uri treeUri = data.getData();
        try {
            activity.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            DebugLog.loge(e);
            return false;
        }
        DataManager.getInstance(activity).saveTreeUri(treeUri.toString());
        return true;
    }
}
