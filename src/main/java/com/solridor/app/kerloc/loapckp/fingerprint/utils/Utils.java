/*
 * Static helpers for the app lock screens. They cover fingerprint and stored-setting checks, one
 * shared progress dialog and one theme-download dialog, support e-mails with device details,
 * turning package records into AppEntity objects, file-to-Uri lookup through the MediaStore, and
 * registering a package-change receiver. Each dialog is kept in a static field, so showing a new
 * one first closes the one before it. Several helpers read state from ApplicationModules'
 * DataManager, BaseApplication or Paper storage, so these must be set up before the helpers are
 * called.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.PriorityAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.service.NewAppInstalledReceiver;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.object.ThemeSubject;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

import io.paperdb.Paper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Utils {
    /**
     * Holds at most one dialog: showProgress replaces it and dismissProgress sets it back to null.
     */
    private static ProgressDialog progressDialog;

    /**
     * True only when the device reports READY_FOR_USE and the activity's own ThemeModules has the
     * option on. Because && short-circuits, the setting is not read when the hardware is not
     * ready.
     */
    public static boolean isFingerPrintEnabled(BaseActivity mActivity) {
        return ThemeAndroidUtils.myFingerPrintStatus(mActivity) == FingerPrintStatus.READY_FOR_USE && mActivity.getThemeModules().isEnableUseFingerPrint(mActivity);
    }

    /**
     * Reads the flag from Paper's default book, giving false when the key was never written by
     * setPreventUninstallApp.
     */
    public static boolean isPreventUninstallApp() {
        return Paper.book().read("KEY_ENABLE_PREVENT_UNINSTALL", false);
    }

    public static void setPreventUninstallApp(boolean isPreventUninstall) {
        Paper.book().write("KEY_ENABLE_PREVENT_UNINSTALL", isPreventUninstall);
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return !isNullOrEmpty(list);
    }

    public static <T>boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Stops at the first list that has elements and returns false. With no arguments the loop does
     * not run, so the result is true.
     */
    public static <T> boolean isNullOrEmptyAlls(List<T>... lists) {
        for (List<T> list : lists) {
            if (!isNullOrEmpty(list)) {
                return false;
            }
        }
        return true;
    }



    /**
     * Only NOT_SUPPORT gives true; any other status, including supported but not ready, gives
     * false.
     */
    public static boolean ignoreRateMe(Context context) {
        return ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.NOT_SUPPORT;
    }

    public static boolean isEnableUseDataAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(BaseApplication.getInstance());
    }

    /**
     * Same test as isFingerPrintEnabled, but it uses the ThemeModules singleton, so any Context
     * works.
     */
    public static boolean isEnableUseFingerPrint(Context context) {
        return ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE && ThemeModules.getInstance().isEnableUseFingerPrint(context);
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static void showProgress(Context context) {
        showProgress(context, context.getString(R.string.msg_loading));
    }

    public static void showProgress(Context context, int messageId) {
        showProgress(context, context.getString(messageId));
    }

    /**
     * The earlier dialog is dismissed first so only one stays on screen. If the context's window
     * is no longer valid, show() throws BadTokenException, which is printed; progressDialog then
     * keeps the dialog that was never shown.
     */
    public static void showProgress(Context context, String message) {
        try {
            dismissProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog is held. Otherwise it dismisses the dialog if it is visible and
     * drops the reference.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Drops the boolean result and never adds FLAG_ACTIVITY_NEW_TASK, so an Activity context is
     * expected here.
     */
    public static void sendReport(Activity mActivity, String userEmail, String userSubject) {
        sendReport(mActivity, userEmail, userSubject, false);
    }

    /**
     * Builds a mailto SENDTO intent whose body is three blank lines followed by getInfoDevice(),
     * and wraps it in a chooser. Returns true once startActivity succeeds; if no activity handles
     * it, a toast is shown and false is returned.
     */
    public static boolean sendReport(Context context, String userEmail, String userSubject, boolean isStartActNewTask) {
        Intent mEmailIntent = new Intent(Intent.ACTION_SENDTO);
        mEmailIntent.setData(Uri.parse("mailto:" + userEmail));
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, userSubject);
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n" + getInfoDevice());
        if (isStartActNewTask) {
            mEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(Intent.createChooser(mEmailIntent, context.getString(R.string.title_support_app_seo)));
            return true;
        } catch (ActivityNotFoundException ex) {
            showToast(context,context.getString(R.string.please_try_again));
            return false;
        }

    }

    /**
     * Example result: brand:X;model:Y;android_version:30.
     */
    public static String getInfoDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        return "brand:" + manufacturer + ";model:" + model + ";android_version:" + version;
    }

    /**
     * Builds an AppEntity from the label, package name and icon. The phone app takes the icon
     * PriorityAppsHelper provides instead of its own.
     */
    @NonNull
    public static AppEntity getAppInfo(final PackageManager pm, PackageInfo appInfo) {
        final AppEntity app = new AppEntity();
        app.setName(appInfo.applicationInfo.loadLabel(pm).toString());
        app.setPackageName(appInfo.packageName);
        app.setIcon(
                PriorityAppsHelper.isPhoneApp(appInfo.packageName)
                        ? PriorityAppsHelper.getAppPhoneInfo(pm).getIcon()
                        : appInfo.applicationInfo.loadIcon(pm)
        );
        // The FLAG_SYSTEM bit sets app type 2; otherwise the type keeps AppEntity's default.
        if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
            app.setAppType(2);
        return app;
    }


    /**
     * Same mapping as the PackageInfo overload, but from a resolved activity. The label is loaded
     * through the ResolveInfo, while the icon comes from the owning application.
     */
    @NonNull
    public static AppEntity getAppInfo(PackageManager pm, ResolveInfo resolveInfo) {
        final AppEntity app = new AppEntity();
        app.setName(resolveInfo.loadLabel(pm).toString());
        app.setPackageName(resolveInfo.activityInfo.packageName);
        app.setIcon(
                PriorityAppsHelper.isPhoneApp(app.getPackageName())
                        ? PriorityAppsHelper.getAppPhoneInfo(pm).getIcon()
                        : resolveInfo.activityInfo.applicationInfo.loadIcon(pm)
        );
        if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
            app.setAppType(2);
        return app;
    }

    /**
     * Skips empty messages and null contexts, and shows the toast centred with a vertical offset
     * of 230.
     */
    public static void showToast(Context context, String msg) {
        if (!msg.isEmpty() && context != null) {
            Toast mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 230);
            mToast.show();
        }
    }

    /**
     * Returns null for a null or empty path, or on any exception. Below Android N a plain file Uri
     * is returned. From N on, a content Uri is looked up, because apps targeting N and later get
     * FileUriExposedException when they pass file Uris to other apps.
     */
    public static Uri getUriFromPath(@NonNull Context context, String filepath) {
        if (filepath == null || filepath.isEmpty()) return null;
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                return Uri.fromFile(new File(filepath));
            } else {
                return getUriFromFile(filepath, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Uri getUriFromFile(String filePath, Context ctx) {
        ContentResolver cr = ctx.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");

        String[] projection = new String[] {MediaStore.Files.FileColumns._ID};

        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[] {filePath};
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " desc";
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

        if(cursor == null) return null;

        // On an empty cursor moveToFirst leaves the position after the last row, which the next
        // check detects.
        cursor.moveToFirst();

        if(cursor.isAfterLast()){
            cursor.close();
            // Not in the media store yet: insert the file
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, filePath);
            return cr.insert(uri, values);
        } else {
            int idx = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            Uri mediaTableUri = MediaStore.Files.getContentUri("external");
            uri = mediaTableUri.buildUpon().appendPath(Integer.toString(idx)).build();
            cursor.close();
            return uri;
        }
    }

    /**
     * Checks only whether the system Settings package is in the stored locked list.
     */
    public static boolean isSettingsAppLocked() {
        return ApplicationModules.getInstant().getDataManager().getAppsLocked().contains("com.android.settings")
                ;
    }
    /**
     * Stores and posts only while app lock is enabled. APPS_LOCKED_CHANGED lets EventBus
     * subscribers reload the locked list.
     */
    public static void lockSettingsApp() {
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        if (dataManager.isAppLockEnabled()) {
            dataManager.addLocked("com.android.settings");
            EventBus.getDefault().post(Event.APPS_LOCKED_CHANGED);
        }
    }

    /**
     * getApplicationIcon throws for a package that is not installed. That case, like any other
     * error, is logged and gives null.
     */
    public static Drawable getIconLauncherOfApp(String packageName) {
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            if (PriorityAppsHelper.isPhoneApp(packageName))
                return PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon();
            else return packageManager.getApplicationIcon(packageName);
        } catch (Exception ex) {
            AppLogger.d("getIconLauncherOfApp error: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Last theme-download dialog, kept so a new request can close the visible one.
     */
    private static MaterialDialog mMaterialDialog;

    /**
     * Returns early for a null context or theme. Pressing the positive button saves the theme
     * through ThemeModules for later use, then opens its store page. Failures in build or show are
     * swallowed.
     */
    public static void showDialogConfirmDownloadThemes(Context context, ThemeSubject themeSubject, int typeTheme) {
        if (context == null || themeSubject == null) return;
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            try {
                mMaterialDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title(R.string.lbl_download_themes_title)
                .content(R.string.lbl_description_download_themes)
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_download)
                .onPositive((dialog1, which) -> {
                    ThemeModules.getInstance().saveApkThemeMaybeApplyInFuture(context, themeSubject, typeTheme);
                    openAppInStore(context, themeSubject.getAppId());
                });
        try {
            mMaterialDialog = builder.build();
            mMaterialDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Tries the market scheme first. If that launch throws, the same details page is opened over
     * https, and a failure there propagates to the caller.
     */
    private static void openAppInStore(Context context, String appPackage) {
        try {
            String uri = "market://details?id=" + appPackage;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception anfe) {
            String uri = "https://play.google.com/store/apps/details?id=" + appPackage;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    public static String modifyDropboxUrl(String urlString) {
        String destinationStr = urlString.replace("www.dropbox.", "dl.dropboxusercontent.").replace("dropbox.", "dl.dropboxusercontent.");
        AppLogger.d("modifyDropboxUrl: ", urlString + "|" + destinationStr);
        return destinationStr;
    }

    /**
     * The phone app opens the dialer. For other packages getLaunchIntentForPackage returns null
     * when there is no launch activity, and then nothing happens.
     */
    public static void openAppInDevice(Context context, String packageName) {
        Intent intent;
        if (PriorityAppsHelper.isPhoneApp(packageName)) intent = new Intent(Intent.ACTION_DIAL);
        else intent=context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * One receiver instance for the whole process, so unregistering before registering keeps it
     * from being registered twice.
     */
    private static final NewAppInstalledReceiver sNewAppInstalledReceiver = new NewAppInstalledReceiver();

    /**
     * Acts only while new-app prompting is on; an existing registration is left as is when it is
     * off. Unregistering throws if the receiver is not registered, so that exception is ignored.
     * The "package" data scheme is needed because these broadcasts carry a package: Uri, and
     * without it the filter would not match them.
     */
    public static void checkAndRegisterReceiverNewAppInstalled(Context context) {
        if (ApplicationModules.getInstant().getDataManager().isAskLockingNewApp()) {
            try {
                context.getApplicationContext().unregisterReceiver(sNewAppInstalledReceiver);
            } catch (Exception ignored) {
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");
                context.getApplicationContext().registerReceiver(sNewAppInstalledReceiver, filter);
            } catch (Exception ignored) {
            }
        }
    }
}
