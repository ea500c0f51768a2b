/*
 * Typed get and save wrappers over one private SharedPreferences file, plus named keys for the
 * JSON of locked apps and private-vault photos. Each call looks up the file again and prefers the
 * application context over the one passed in. Saves use apply, so they return before the write
 * reaches disk.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;

public class PreferencesHelper {
    private static final String PREF_NAME = "app_lock_prefs";
    private static final String APPS_LOCKED = "APPS_LOCKED";
    private static final String PHOTOS_PRIVATE_VAULT = "PHOTOS_PRIVATE_VAULT";
    private final Context mContext;

    public PreferencesHelper(Context context) {
        mContext = context;
    }

    private SharedPreferences prefs() {
        // Prefers the application singleton once it exists, falling back to the constructor's
        // context. Both resolve the same named file within this app.
        Context context = BaseApplication.getInstance() != null ? BaseApplication.getInstance() : mContext;
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // A missing boolean reads as false here, while getBooleanDefaultTrue reads it as true.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public boolean getBooleanDefaultTrue(String key) {
        return getBoolean(key, true);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public long getLong(String key) {
        // A missing long reads as 0, and unlike the other getters there is no overload with a
        // custom default.
        return prefs().getLong(key, 0);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // returns the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void clearAllData() {
        // Removes every key in the file, including the locked-apps and vault JSON.
        prefs().edit().clear().apply();
    }

    public String getAppsLocked() {
        return getString(APPS_LOCKED);
    }

    /**
     * The value is stored as an opaque string; callers build and parse the JSON.
     */
    public void saveAppsLocked(String json) {
        saveString(APPS_LOCKED, json);
    }

    public String getPhotosPrivateVault() {
        return getString(PHOTOS_PRIVATE_VAULT);
    }

    public void savePhotosPrivateVault(String json) {
        saveString(PHOTOS_PRIVATE_VAULT, json);
    }
}
