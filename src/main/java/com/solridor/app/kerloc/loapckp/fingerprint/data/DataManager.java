/*
 * Keeps the app-lock's settings in a PreferencesHelper: flags, counters, strings, the
 * locked-package list and the private-vault photo map. Most methods pass a fixed key straight to
 * the helper, so a getter and its setter stay paired only while they use the same key literal. The
 * locked list and the vault map are stored as JSON text through one Gson instance, and they are
 * read, changed and written back whole. Sort choices are stored as the text of enum values and
 * rebuilt into a SortObj on read. The priority package list is built once and then cached per
 * instance.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solridor.app.kerloc.loapckp.fingerprint.data.prefs.PreferencesHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.SortObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.SortAppDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataManager implements PriorityPackageApps {
    private static final String TAG = DataManager.class.getSimpleName();
    public static final String OPEN_MY_APP_FROM_LOCK_VIEW = "OPEN_MY_APP_FROM_LOCK_VIEW";
    /**
     * Public key name used by both isCurrentAppUnlocked and saveIsCurrentAppUnlocked, so other
     * code can reach the same flag through getBoolean or saveBoolean.
     */
    public static final String isCurrentAppUnlocked = "isCurrentAppUnlocked";
    private static final String isDeviceAdminScreenShowing = "isDeviceAdminScreenShowing";
    private static final String previousAppLocked = "previousAppLocked";
    /**
     * Filled on the first getPriorityApps call and null until then; each DataManager instance has
     * its own copy.
     */
    private ArrayList<String> mPriorityApp;
    /**
     * The shared instance created by getInstance; the public constructor can still create separate
     * instances, each with its own priority cache.
     */
    private static DataManager instance;
    private PreferencesHelper mPrefs;
    private Gson gson;

    public DataManager(PreferencesHelper mPrefs) {
        this.mPrefs = mPrefs;
        this.gson = new Gson();
    }

    /**
     * Builds the shared instance on the first call, and later calls ignore the context they pass.
     * Only the application context is kept, so the instance does not hold on to a short-lived
     * Activity.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(new PreferencesHelper(context.getApplicationContext()));
        }
        return instance;
    }

    /**
     * Maps stored enum text back onto the SortObj. The type becomes BY_SIZE or BY_DATE when the
     * text matches, and the condition is only ever set to DESCENDING. Any other text leaves that
     * field as the SortObj was constructed, including null from an unset key, and equals on the
     * constant never throws on null. Example: stored "BY_DATE" with any condition other than
     * "DESCENDING" gives type BY_DATE and the constructor's condition.
     */
    private void updateSortObjByTypeAndCondition(SortObj sortObjTmp, String sortType, String sortCondition) {
        if (String.valueOf(SortAppDialog.EnumSortApps.BY_SIZE).equals(sortType)) {
            sortObjTmp.setType(SortAppDialog.EnumSortApps.BY_SIZE);
        } else if (String.valueOf(SortAppDialog.EnumSortApps.BY_DATE).equals(sortType)) {
            sortObjTmp.setType(SortAppDialog.EnumSortApps.BY_DATE);
        }

        if (String.valueOf(SortAppDialog.EnumSortApps.DESCENDING).equals(sortCondition)) {
            sortObjTmp.setCondition(SortAppDialog.EnumSortApps.DESCENDING);
        }
    }

    /**
     * Works on the stored list, not the enabled-filtered one, so a package can be added while
     * locking is switched off. A name already present is skipped; otherwise the trimmed name is
     * appended and the whole list is written back.
     */
    public void addLocked(String packageName) {
        ArrayList<String> appsLocked = getStoredAppsLocked();
        if (!appsLocked.contains(packageName)) {
            appsLocked.add(packageName.trim());
            saveAppsLocked(appsLocked);
        }
    }


    /**
     * Reads, changes and writes back the whole vault map. The image id becomes the string key, so
     * adding the same id again replaces the old path.
     */
    public void addPhotoToPrivateVault(long imageId, String pathImage) {
        HashMap<String, String> mObj = getPhotosInPrivateVault();
        if (mObj == null) {
            mObj = new HashMap<>();

        }
        mObj.put(String.valueOf(imageId), pathImage);
        savePhotosPrivateVault(mObj);
    }

    public void clearAllDataApp() {
        mPrefs.clearAllData();
    }

    public String getAppIdAppNeedLock() {
        return mPrefs.getString("APP_ID_NEED_LOCK", "");
    }

    public boolean getAppSetupStatus() {
        return mPrefs.getBoolean("IS_APP_SETUP_FINISHED");
    }

    /**
     * Decodes the stored JSON array of package names. Missing or empty JSON, or any failure while
     * parsing, gives a new empty list. The result is copied into an ArrayList because
     * Arrays.asList is fixed-size, and addLocked and removeLocked add to and remove from the
     * returned list.
     */
    private ArrayList<String> getStoredAppsLocked() {
        String appsLockedJson = mPrefs.getAppsLocked();
        if (!TextUtils.isEmpty(appsLockedJson)) {
            try {
                List<String> appsLocked = Arrays.asList(gson.fromJson(appsLockedJson, String[].class));
                return new ArrayList<>(appsLocked);
            } catch (Exception e) {

            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns an empty list while locking is disabled and leaves the stored list untouched, so
     * turning locking back on restores the earlier selection.
     */
    public ArrayList<String> getAppsLocked() {
        if (!isAppLockEnabled()) {
            return new ArrayList<>();
        }
        return getStoredAppsLocked();
    }

    public boolean getBoolean(String booleanKey) {
        return mPrefs.getBoolean(booleanKey);
    }

    public boolean getBoolean(String booleanKey, boolean defaultValue) {
        return mPrefs.getBoolean(booleanKey, defaultValue);
    }

    /**
     * Builds a new SortObj from the two keys written by saveSortObjAllApps, so the all-apps and
     * lock-apps screens keep separate sort settings.
     */
    public SortObj getCurrSortObjAllApps() {
        SortObj sortObjTmp = new SortObj();
        String sortType = mPrefs.getString("SAVE_SORT_TYPE_ALL_APPS");
        String sortCondition = mPrefs.getString("SAVE_SORT_CONDITION_ALL_APPS");

        updateSortObjByTypeAndCondition(sortObjTmp, sortType, sortCondition);
        return sortObjTmp;
    }

    public SortObj getCurrSortObjLockApps() {
        SortObj sortObjTmp = new SortObj();
        String sortType = mPrefs.getString("SAVE_SORT_TYPE_LOCK_APPS");
        String sortCondition = mPrefs.getString("SAVE_SORT_CONDITION_LOCK_APPS");
        updateSortObjByTypeAndCondition(sortObjTmp, sortType, sortCondition);
        return sortObjTmp;
    }


    public int getCurrentThemeIndex() {
        return mPrefs.getInt("CURRENT_THEME_ID");
    }

    public String getDiyPhotos() {
        return mPrefs.getString("DIY_PHOTOS");
    }

    public int getInt(String intKey) {
        return mPrefs.getInt(intKey);
    }

    public int getInt(String intKey, int defaultValue) {
        return mPrefs.getInt(intKey, defaultValue);
    }

    public String getLinkToMoreApps() {
        return mPrefs.getString("KEY_LINK_TO_MORE_APPS", "");
    }

    public String getLockedPassword() {
        return mPrefs.getString("UNLOCK_PASSWORD");
    }


    public void saveRestoreEmail(String restoreEmail) {
        mPrefs.saveString("RESTORE_EMAIL", restoreEmail);
    }

    public long getLong(String longKey) {
        return mPrefs.getLong(longKey);
    }

    /**
     * Parses the stored JSON object into a raw HashMap, and empty text gives a new empty map. Keys
     * are image ids as strings and values are paths, as written by addPhotoToPrivateVault.
     */
    public HashMap<String, String> getPhotosInPrivateVault() {
        String photosPrivateJson = mPrefs.getPhotosPrivateVault();
        AppLogger.d("getPhotosInPrivateVault: " + photosPrivateJson);
        if (!MyTextUtils.isEmpty(photosPrivateJson)) {
            return gson.fromJson(photosPrivateJson, HashMap.class);
        }
        return new HashMap<>();
    }

    public String getPreviousAppLocked() {
        return mPrefs.getString(previousAppLocked, "");
    }

    /**
     * Built on the first call and then returned as the same list object, so any change a caller
     * makes to it shows up in every later call. Two entries come from the gallery and sms members
     * of the implemented PriorityPackageApps interface; the rest are fixed package names.
     */
    public ArrayList<String> getPriorityApps() {
        if (mPriorityApp != null) {
            return mPriorityApp;
        }
        mPriorityApp = new ArrayList<>();
        mPriorityApp.add("com.android.settings");
        mPriorityApp.add("com.android.vending");
        mPriorityApp.add("com.google.android.gm");
        mPriorityApp.add(gallery);
        mPriorityApp.add(sms);
        mPriorityApp.add("com.facebook.orca");
        mPriorityApp.add("com.facebook.katana");
        mPriorityApp.add("com.facebook.lite");
        mPriorityApp.add("com.facebook.mlite");
        mPriorityApp.add("com.zing.zalo");
        mPriorityApp.add("com.whatsapp");
        mPriorityApp.add("com.skype.raider");
        mPriorityApp.add("com.viber.voip");
        mPriorityApp.add("jp.naver.line.android");
        mPriorityApp.add("com.snapchat.android");
        return mPriorityApp;
    }

    public String getRestoreEmail() {
        return mPrefs.getString("RESTORE_EMAIL");
    }

    public String getSDcardName() {
        return mPrefs.getString("NAME_SDCARD", "");
    }

    public boolean getSplashScreenStatus() {
        return mPrefs.getBoolean("IS_SPLASH_SCREEN_SHOWN");
    }

    public String getString(String key) {
        return mPrefs.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int getTimeCountAskGetProversion() {
        return mPrefs.getInt("TIME_COUNT_ASK_GET_PRO_VERSION", 0);
    }

    public String getTreeUri() {
        return mPrefs.getString("TREE_URI", "");
    }



    public boolean isAlreadySettingAppsToLockDefault() {
        return mPrefs.getBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT");
    }

    /**
     * Controls whether getAppsLocked returns the stored list; setAppLockEnable writes the same
     * key.
     */
    public boolean isAppLockEnabled() {
        return mPrefs.getBooleanDefaultTrue("ENABLE_APP_LOCK");
    }

    public boolean isAskGrantSdcardWrite() {
        return mPrefs.getBoolean("IS_ASK_SDCARD_WRITE_PERMISSON", false);
    }

    public boolean isAskLockingNewApp() {
        FlavorHelper.isGalleryVaultFlavor();
        return mPrefs.getBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", false);
    }

    public boolean isCurrentAppUnlocked() {
        return mPrefs.getBoolean(isCurrentAppUnlocked, false);
    }

    public boolean isDeviceAdminScreenShowing() {
        return mPrefs.getBoolean(isDeviceAdminScreenShowing, false);
    }

    public boolean isForgegroundServiceStarted() {
        return mPrefs.getBoolean("FORE_GROUND_SERVICE", false);
    }

    public boolean isHideAppAlreadyLocked() {
        return mPrefs.getBoolean("HIDE_APP_ALREADY_LOCKED", false);
    }

    public boolean isHideAppInLauncherDevice() {
        return mPrefs.getBoolean("KEY_APP_ICON_IS_HIDED", false);
    }

    public boolean isLockIncommingCall() {
        return mPrefs.getBoolean("APP_IN_COMMING_CALL", false);
    }

    public boolean isNeverShowAgainLibRate() {
        return mPrefs.getBoolean("NEVER_SHOW_AGAIN_LIB_RATE");
    }

    public boolean isReShowAppLockInLauncherDevice() {
        return mPrefs.getBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", false);
    }

    public boolean isScreenEnableBKgOpenedDialog() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", false);
    }

    public boolean isScreenEnableBackgroundOpened() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO", false);
    }

    /**
     * Passes true as the default, unlike most flags here, which pass false.
     */
    public boolean isSuggessGetProversionLater() {
        return mPrefs.getBoolean("IS_SUGGESS_PRO_VERSION_LATER", true);
    }

    public boolean isUiGuideHideMyAppIsShowing() {
        return mPrefs.getBoolean("IS_UI_HIDE_MY_APP_SHOWING", false);
    }

    /**
     * True when saveTimeOpenPackageInstaller stored a time less than TimeSpan.fromSeconds(1)
     * before now. Both methods use the installer's package name as the preference key, so the two
     * literals must stay equal. Example, if the span is 1000 ms: stored 50000 and now 50400 gives
     * a difference of 400, which returns true; now 51200 gives 1200, which returns false.
     */
    public boolean justOpenPackageInstaller() {
        String packageInstaller = "com.google.android.packageinstaller";
        boolean isOpenPackageInstaller = System.currentTimeMillis() - mPrefs.getLong(packageInstaller) < TimeSpan.fromSeconds(1);
        return isOpenPackageInstaller;
    }

    /**
     * Removes the first matching entry, and writes the list back even when the name was not
     * present.
     */
    public void removeLocked(String packageName) {
        ArrayList<String> appsLocked = getStoredAppsLocked();
        if (appsLocked != null) {
            appsLocked.remove(packageName);
            saveAppsLocked(appsLocked);
        }
    }

    /**
     * Replaces the stored value with the list's JSON array form, which getStoredAppsLocked reads
     * back.
     */
    public void saveAppsLocked(List<String> appsLocked) {
        mPrefs.saveAppsLocked(gson.toJson(appsLocked));
    }

    public void saveBoolean(String booleanKey, boolean value) {
        mPrefs.saveBoolean(booleanKey, value);
    }

    public void saveInt(String intKey, int value) {
        mPrefs.saveInt(intKey, value);
    }

    public void saveIsCurrentAppUnlocked(boolean currentAppUnlocked) {
        mPrefs.saveBoolean(isCurrentAppUnlocked, currentAppUnlocked);
    }

    public void saveIsDeviceAdminScreenShowing(boolean b) {
        mPrefs.saveBoolean(isDeviceAdminScreenShowing, b);
    }

    public void saveIsLockIncommingCall(boolean value) {
        mPrefs.saveBoolean("APP_IN_COMMING_CALL", value);
    }
    public void saveIsSuggessGetProversionLater(boolean value) {
        mPrefs.saveBoolean("IS_SUGGESS_PRO_VERSION_LATER", value);
    }

    public void saveLinkToMoreApps(String linkMoreApps) {
        mPrefs.saveString("KEY_LINK_TO_MORE_APPS", linkMoreApps);
    }

    public void saveLockedPassword(String password) {
        mPrefs.saveString("UNLOCK_PASSWORD", password);
    }

    public void saveLong(String longKey, long value) {
        mPrefs.saveLong(longKey, value);
    }

    public void savePhotosPrivateVault(HashMap<String, String> mObj) {
        mPrefs.savePhotosPrivateVault(gson.toJson(mObj));
    }

    public void savePreviousAppLocked(String packageName) {
        mPrefs.saveString(previousAppLocked, packageName);
    }


    public void saveSDcardName(String name) {
        mPrefs.saveString("NAME_SDCARD", name);
    }

    /**
     * Ignores a null SortObj. Each field is stored as its String.valueOf text, which
     * getCurrSortObjAllApps compares with the enum values. A null field is stored as "null",
     * matches nothing, and so reads back as the constructor default.
     */
    public void saveSortObjAllApps(SortObj sortObj) {
        if (sortObj == null) {
            return;
        }
        mPrefs.saveString("SAVE_SORT_TYPE_ALL_APPS", String.valueOf(sortObj.getType()));
        mPrefs.saveString("SAVE_SORT_CONDITION_ALL_APPS", String.valueOf(sortObj.getCondition()));
    }

    /**
     * Uses the same scheme as saveSortObjAllApps under the lock-apps keys, which
     * getCurrSortObjLockApps reads.
     */
    public void saveSortObjLockApps(SortObj sortObj) {
        if (sortObj == null) {
            return;
        }
        mPrefs.saveString("SAVE_SORT_TYPE_LOCK_APPS", String.valueOf(sortObj.getType()));
        mPrefs.saveString("SAVE_SORT_CONDITION_LOCK_APPS", String.valueOf(sortObj.getCondition()));
    }

    public void saveString(String key, String value) {
        mPrefs.saveString(key, value);

    }

    /**
     * Stores the current time for justOpenPackageInstaller under the same installer-package key
     * that method reads.
     */
    public void saveTimeOpenPackageInstaller() {
        mPrefs.saveLong("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    public void saveTreeUri(String treeUri) {
        mPrefs.saveString("TREE_URI", treeUri);
    }

    /**
     * This setter only ever writes true, so once set the flag stays set unless the preferences are
     * cleared.
     */
    public void setAlreadySettingAppsToLockDefault() {
        mPrefs.saveBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT", true);
    }

    public void setAppIdAppNeedLock(String appId) {
        mPrefs.saveString("APP_ID_NEED_LOCK", appId);
    }

    public void setAppLockEnable(boolean value) {
        mPrefs.saveBoolean("ENABLE_APP_LOCK", value);
    }

    public void setAppSetupStatus(boolean value) {
        mPrefs.saveBoolean("IS_APP_SETUP_FINISHED", value);
    }

    public void setForgegroundServiceStarted(boolean value) {
        mPrefs.saveBoolean("FORE_GROUND_SERVICE", value);
    }

    public void setHideAppAlreadyLocked(boolean value) {
        mPrefs.saveBoolean("HIDE_APP_ALREADY_LOCKED", value);
    }

    public void setIsAskGrantSdcardWrite(boolean value) {
        mPrefs.saveBoolean("IS_ASK_SDCARD_WRITE_PERMISSON", value);
    }

    public void setIsAskLockingNewApp(boolean value) {
        mPrefs.saveBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", value);
    }

    public void setIsHideAppInLauncherDevice(boolean value) {
        mPrefs.saveBoolean("KEY_APP_ICON_IS_HIDED", value);
    }

    public void setIsReShowAppLockInLauncherDevice(boolean value) {
        mPrefs.saveBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", value);
    }

    public void setIsSplashScreenShown(boolean value) {
        mPrefs.saveBoolean("IS_SPLASH_SCREEN_SHOWN", value);
    }

    public void setIsUiGuideHideMyAppIsShowing(boolean value) {
        mPrefs.saveBoolean("IS_UI_HIDE_MY_APP_SHOWING", value);
    }

    public void setNeverShowAgainLibRate(boolean value) {
        mPrefs.saveBoolean("NEVER_SHOW_AGAIN_LIB_RATE", value);
    }

    public void setScreenEnableBKgOpenedDialog(boolean value) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", value);
    }

    public void setScreenEnableBackgroundOpen(boolean value) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO", value);
    }

    public void setTimeCountAskGetProversion(int timeCountAskGetProversion) {
        mPrefs.saveInt("TIME_COUNT_ASK_GET_PRO_VERSION", timeCountAskGetProversion);
    }

}
