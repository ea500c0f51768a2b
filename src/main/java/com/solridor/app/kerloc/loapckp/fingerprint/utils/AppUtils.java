/*
 * Static helpers for the app's entry point and app descriptions. One toggles the enabled state of
 * the package's ".Launcher" component. Two read the setup and splash flags from the DataManager
 * bound to the application instance. One picks the text shown as an AppEntity's description.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;

public class AppUtils {

    /**
     * DONT_KILL_APP keeps the running process alive through the change. The component name is the
     * package name plus ".Launcher", so a component with that name must be declared in this
     * package.
     */
    public static void setAppIconVisibility(Context context, boolean visible) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, context.getPackageName() + ".Launcher"),
                visible ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static boolean isAppSetupFinished() {
        return DataManager.getInstance(BaseApplication.getInstance()).getAppSetupStatus();
    }

    public static boolean isSplashScreenShown() {
        return DataManager.getInstance(BaseApplication.getInstance()).getSplashScreenStatus();
    }

    /**
     * Returns the entity's own description when it is non-null and non-empty. Otherwise it
     * compares the type with SYSTEM_APP, so every other type gets the user fallback text.
     */
    public static CharSequence description(Context context, AppEntity app) {
        if (!MyTextUtils.isEmpty(app.getDescription())) return app.getDescription();
        return context.getString(app.getAppType() == AppEntity.SYSTEM_APP ? R.string.app_description_system : R.string.app_description_user);
    }
}
