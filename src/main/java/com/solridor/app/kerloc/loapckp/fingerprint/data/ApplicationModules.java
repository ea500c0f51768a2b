/*
 * Lazily created singleton that gives access to the DataManager bound to the application and to
 * one shared CheckPermissions instance. Creation is not synchronised, so the first calls are
 * expected on a single thread.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;

public class ApplicationModules {
    private static ApplicationModules instance;
    private final CheckPermissions mCheckPermissions = new CheckPermissions();

    public static ApplicationModules getInstant() {
        if (instance == null) {
            instance = new ApplicationModules();
        }
        return instance;
    }

    public DataManager getDataManager() {
        // Depends on BaseApplication.onCreate having run; before that, the context passed here is
        // null.
        return DataManager.getInstance(BaseApplication.getInstance());
    }

    public CheckPermissions getCheckPermissions() {
        return mCheckPermissions;
    }
}
