/*
 * Finds which installed packages handle dialing, image-gallery and SMS intents by querying
 * PackageManager, and builds the AppEntity used for the dialer. Each lookup takes the first
 * activity in PackageManager's result order. Methods called without a PackageManager use the one
 * from BaseApplication.getInstance().
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;

import java.util.List;

public class PriorityAppsHelper {
    private static final String EXCEPTION_PACKAGE = "android";

    /**
     * If no dialer resolves, the entity keeps its constructor defaults. Otherwise it takes the
     * first match's label, icon and package, plus the fixed type 1 and priority 4.
     */
    public static AppEntity getAppPhoneInfo(PackageManager pm) {
        AppEntity entity = new AppEntity();
        PackageManager packageManager = pm;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (!activities.isEmpty()) {
            ResolveInfo resolveInfo = activities.get(0);
            entity.setName(resolveInfo.activityInfo.loadLabel(packageManager)
                    .toString());
            entity.setIcon(resolveInfo.loadIcon(packageManager));
            entity.setPackageName(resolveInfo.activityInfo.packageName);
            entity.setAppType(1);
            entity.setPriority(4);
        }
        return entity;
    }

    public static String getDefaultGalleryPackage() {
        return getDefaultPackage(getGalleryIntent());
    }

    /**
     * Returns the first match whose package is not "android", compared ignoring case. When there
     * are no matches, or every match is skipped, it returns the literal "no_package_found", so
     * callers compare against that string rather than null.
     */
    private static String getDefaultPackage(Intent intent) {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resInfo) {
            if (!ri.activityInfo.packageName.equalsIgnoreCase(EXCEPTION_PACKAGE)) {
                return ri.activityInfo.packageName;
            }
        }
        return "no_package_found";
    }

    public static String getDefaultPhonePackage() {
        return getDefaultPackage(new Intent(Intent.ACTION_DIAL));
    }

    public static String getDefaultSMSPackage() {
        return getDefaultPackage(getSMSIntent());
    }

    private static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/image");
        return intent;
    }

    private static Intent getSMSIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType("vnd.android-dir/mms-sms");
        return intent;
    }

    public static boolean isPhoneApp(String packageName) {
        return isPhoneApp(packageName, BaseApplication.getInstance().getPackageManager());
    }

    /**
     * Only the first DIAL match counts, so the package of a second dialer returns false.
     * packageName must be non-null because equals is called on it.
     */
    public static boolean isPhoneApp(String packageName, PackageManager pm) {
        PackageManager packageManager = pm;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (!activities.isEmpty()) {
            ResolveInfo resolveInfo = activities.get(0);
            return packageName.equals(resolveInfo.activityInfo.packageName);
        }
        return false;
    }
}
