/*
 * Small working replacement of com.utility.UtilsLib (not served by the registry), written from its
 * callers: running-service check, toasts, a shareable Uri for a file path, soft keyboard.
 */
package com.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class UtilsLib {

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceClass.getName())) return true;
        }
        return false;
    }

    public static void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A file Uri below Nougat; from Nougat on, the media store's content Uri of the file (added to the
     * store when it is not there yet), since file Uris may not leave the app.
     */
    public static Uri getUriFromPath(Context context, String path) {
        if (path == null || path.isEmpty()) return null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return Uri.fromFile(new File(path));
        ContentResolver resolver = context.getContentResolver();
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = resolver.query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(files, String.valueOf(cursor.getLong(0)));
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        try {
            return resolver.insert(files, values);
        } catch (Exception e) {
            DebugLog.loge(e);
            return null;
        }
    }

    public static void showOrHideKeyboard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        if (show) {
            if (focus != null) imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            View view = focus != null ? focus : activity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
