/*
 * Reads and writes theme and lock settings in one private SharedPreferences file through a single
 * shared instance. Each setting has a fixed key and a default that applies until it is saved:
 * strings read back as an empty string, ints as 0, and booleans as each getter specifies. Most
 * settings come in pairs, a plain key and a _2ND twin stored separately, so changing one never
 * changes the other. Writes use apply, which updates the in-memory values at once and writes to
 * disk in the background.
 */
package com.obralix.lock.themes.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesThemeHelper {
    private static final String PREF_NAME = "com.obralix.lock.themes.preferences";
    private static final String KEY_LOCKED_PASSWORD = "KEY_LOCKED_PASSWORD";
    /**
     * Two separate password keys. Nothing in this class links or compares them.
     */
    private static final String KEY_2ND_PASSWORD = "KEY_2ND_PASSWORD";
    private static final String KEY_RESTORE_EMAIL = "KEY_RESTORE_EMAIL";
    private static final String KEY_PATTERN_VISIBLE_ON_DRAWING = "KEY_PATTERN_VISIBLE_ON_DRAWING";
    private static final String KEY_DIY_PHOTO = "KEY_DIY_PHOTO";
    private static final String KEY_DIY_PHOTO_2ND = "KEY_DIY_PHOTO_2ND";
    private static final String KEY_DIY_INDEX_SELECT = "KEY_DIY_INDEX_SELECT";
    private static final String KEY_DIY_INDEX_SELECT_2ND = "KEY_DIY_INDEX_SELECT_2ND";
    private static final String KEY_APK_THEME_SELECTED = "KEY_APK_THEME_SELECTED";
    private static final String KEY_APK_THEME_SELECTED_2ND = "KEY_APK_THEME_SELECTED_2ND";
    private static final String KEY_CURRENT_THEME_STYLE = "KEY_CURRENT_THEME_STYLE";
    private static final String KEY_CURRENT_THEME_STYLE_2ND = "KEY_CURRENT_THEME_STYLE_2ND";
    private static final String KEY_THEME_INDEX_SELECTED = "KEY_THEME_INDEX_SELECTED";
    private static final String KEY_THEME_INDEX_SELECTED_2ND = "KEY_THEME_INDEX_SELECTED_2ND";
    private static final String KEY_INDEX_USE_THEME_DEFAULT = "KEY_INDEX_USE_THEME_DEFAULT";
    private static final String KEY_INDEX_USE_THEME_DEFAULT_2ND = "KEY_INDEX_USE_THEME_DEFAULT_2ND";
    private static final String KEY_IS_USE_THEME_DEFAULT = "KEY_IS_USE_THEME_DEFAULT";
    private static final String KEY_IS_USE_THEME_DEFAULT_2ND = "KEY_IS_USE_THEME_DEFAULT_2ND";
    private static final String KEY_IS_USE_FOR_LOCK_SCREEN = "KEY_IS_USE_FOR_LOCK_SCREEN";
    private static final String KEY_IS_USE_FINGER_PRINT = "KEY_IS_USE_FINGER_PRINT";
    private static final String KEY_SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN = "KEY_SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN";
    private static final String KEY_APK_THEME_MAYBE_SELECT_IN_FUTURE = "KEY_APK_THEME_MAYBE_SELECT_IN_FUTURE";
    private static final String KEY_THEME_INDEX_MAYBE_SELECT_IN_FUTURE = "KEY_THEME_INDEX_MAYBE_SELECT_IN_FUTURE";
    private static final String KEY_THEME_TYPE_MAYBE_SELECT_IN_FUTURE = "KEY_THEME_TYPE_MAYBE_SELECT_IN_FUTURE";
    private static final String KEY_ALL_THEME_SUBJECTS = "KEY_ALL_THEME_SUBJECTS";

    private static PreferencesThemeHelper instance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PreferencesThemeHelper(Context context) {
        mContext = context;
        // MODE_PRIVATE limits the file to this app.
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesThemeHelper getInstance(Context context) {
        // The application context is used when available, so the shared instance does not hold on
        // to an activity. When it is null, the given context is used as is.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The instance is rebuilt whenever a different application context arrives, compared by
        // reference, so within one process the same object is normally reused.
        if (instance == null || instance.mContext != appContext) {
            instance = new PreferencesThemeHelper(appContext);
        }
        return instance;
    }

    private String getString(String key) {
        // An absent key reads as "".
        return mPreferences.getString(key, "");
    }

    private void saveString(String key, String value) {
        // null is stored as "", so a saved null and a never-saved key read back the same.
        mPreferences.edit().putString(key, value == null ? "" : value).apply();
    }

    /**
     * Public and open to any key: callers can store any int in this file, so new keys must not
     * reuse the names above.
     */
    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void clearAllData() {
        // Wipes every key in this file, both passwords included, after which each getter returns
        // its default.
        mPreferences.edit().clear().apply();
    }

    public String getLockedPassword() {
        // Returns "" while no password has been saved.
        return getString(KEY_LOCKED_PASSWORD);
    }

    public void saveLockedPassword(String password) {
        saveString(KEY_LOCKED_PASSWORD, password);
    }

    public String get2ndPassword() {
        return getString(KEY_2ND_PASSWORD);
    }

    public void save2ndPassword(String password) {
        saveString(KEY_2ND_PASSWORD, password);
    }

    public String getRestoreEmail() {
        return getString(KEY_RESTORE_EMAIL);
    }

    public void saveRestoreEmail(String email) {
        saveString(KEY_RESTORE_EMAIL, email);
    }

    public boolean isPatternVisibleOnDrawing() {
        // Defaults to true until a value is saved.
        return getBoolean(KEY_PATTERN_VISIBLE_ON_DRAWING, true);
    }

    public void setIsPatternVisibleOnDrawing(boolean visible) {
        saveBoolean(KEY_PATTERN_VISIBLE_ON_DRAWING, visible);
    }

    public String getDiyPhoto() {
        return getString(KEY_DIY_PHOTO);
    }

    public void saveDiyPhoto(String photo) {
        saveString(KEY_DIY_PHOTO, photo);
    }

    public String getDiyPhoto2nd() {
        return getString(KEY_DIY_PHOTO_2ND);
    }

    public void saveDiyPhoto2nd(String photo) {
        saveString(KEY_DIY_PHOTO_2ND, photo);
    }

    public int getDiyIndexSelect() {
        // Returns 0 until a DIY index is saved. 0 is also a valid index, so the two cases cannot
        // be told apart.
        return getInt(KEY_DIY_INDEX_SELECT, 0);
    }

    public void saveDiyIndexSelect(int index) {
        saveInt(KEY_DIY_INDEX_SELECT, index);
    }

    public int getDiyIndexSelect2nd() {
        // Same default of 0 for the _2ND key.
        return getInt(KEY_DIY_INDEX_SELECT_2ND, 0);
    }

    public String getApkThemeSelected() {
        return getString(KEY_APK_THEME_SELECTED);
    }

    public void saveApkThemeSelected(String idTheme) {
        saveString(KEY_APK_THEME_SELECTED, idTheme);
    }

    public String getApkThemeSelected2nd() {
        return getString(KEY_APK_THEME_SELECTED_2ND);
    }

    public void saveApkThemeSelected2nd(String idTheme) {
        saveString(KEY_APK_THEME_SELECTED_2ND, idTheme);
    }

    public int getCurrentThemeStyle() {
        // Style ints default to 0 until a style is stored.
        return getInt(KEY_CURRENT_THEME_STYLE, 0);
    }

    public void setCurrentThemeStyle(int style) {
        saveInt(KEY_CURRENT_THEME_STYLE, style);
    }

    public int getCurrentThemeStyle2nd() {
        return getInt(KEY_CURRENT_THEME_STYLE_2ND, 0);
    }

    public void setCurrentThemeStyle2nd(int style) {
        saveInt(KEY_CURRENT_THEME_STYLE_2ND, style);
    }

    public int getThemeIndexSelected() {
        return getInt(KEY_THEME_INDEX_SELECTED, 0);
    }

    public void saveThemeIndexSelected(int index) {
        saveInt(KEY_THEME_INDEX_SELECTED, index);
    }

    public int getThemeIndexSelected2nd() {
        return getInt(KEY_THEME_INDEX_SELECTED_2ND, 0);
    }

    public void saveThemeIndexSelected2nd(int index) {
        saveInt(KEY_THEME_INDEX_SELECTED_2ND, index);
    }

    public int getIndexUseThemeDefault() {
        return getInt(KEY_INDEX_USE_THEME_DEFAULT, 0);
    }

    public void saveIndexUseThemeDefault(int index) {
        saveInt(KEY_INDEX_USE_THEME_DEFAULT, index);
    }

    public int getIndexUseThemeDefault2nd() {
        return getInt(KEY_INDEX_USE_THEME_DEFAULT_2ND, 0);
    }

    public void saveIndexUseThemeDefault2nd(int index) {
        saveInt(KEY_INDEX_USE_THEME_DEFAULT_2ND, index);
    }

    public boolean isUseThemeDefault() {
        // Both default-theme flags default to true, unlike the lock-screen and fingerprint flags
        // below, which default to false.
        return getBoolean(KEY_IS_USE_THEME_DEFAULT, true);
    }

    public void saveIsUseThemeDefault(boolean value) {
        saveBoolean(KEY_IS_USE_THEME_DEFAULT, value);
    }

    public boolean isUseThemeDefault2nd() {
        return getBoolean(KEY_IS_USE_THEME_DEFAULT_2ND, true);
    }

    public void saveIsUseThemeDefault2nd(boolean value) {
        saveBoolean(KEY_IS_USE_THEME_DEFAULT_2ND, value);
    }

    public boolean IsUseForLockScreen() {
        return getBoolean(KEY_IS_USE_FOR_LOCK_SCREEN, false);
    }

    public void saveIsUseForLockScreen(boolean value) {
        saveBoolean(KEY_IS_USE_FOR_LOCK_SCREEN, value);
    }

    public boolean isEnableUseFingerPrint() {
        return getBoolean(KEY_IS_USE_FINGER_PRINT, false);
    }

    public void saveIsUseFingerPrint(boolean value) {
        saveBoolean(KEY_IS_USE_FINGER_PRINT, value);
    }

    public boolean isShowFingerPrintViewOnUnlockScreen() {
        // Defaults to true.
        return getBoolean(KEY_SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, true);
    }

    public String getApkThemeMaybeSelectInFuture() {
        return getString(KEY_APK_THEME_MAYBE_SELECT_IN_FUTURE);
    }

    public void saveApkThemeMaybeSelectInFuture(String apkThemeId) {
        saveString(KEY_APK_THEME_MAYBE_SELECT_IN_FUTURE, apkThemeId);
    }

    public int getThemeIndexMaybeSelectInFuture() {
        // The three future-selection values are stored under separate keys, so saving one leaves
        // the others unchanged.
        return getInt(KEY_THEME_INDEX_MAYBE_SELECT_IN_FUTURE, 0);
    }

    public void saveThemeIndexMaybeSelectInFuture(int index) {
        saveInt(KEY_THEME_INDEX_MAYBE_SELECT_IN_FUTURE, index);
    }

    public int getThemeTypeMaybeSelectInFuture() {
        return getInt(KEY_THEME_TYPE_MAYBE_SELECT_IN_FUTURE, 0);
    }

    public void saveThemeTypeMaybeSelectInFuture(int type) {
        saveInt(KEY_THEME_TYPE_MAYBE_SELECT_IN_FUTURE, type);
    }

    public String getAllThemeSubjects() {
        // JSON text exactly as passed to saveAllThemeSubjects, or an empty string if nothing has
        // been stored.
        return getString(KEY_ALL_THEME_SUBJECTS);
    }

    public void saveAllThemeSubjects(String json) {
        saveString(KEY_ALL_THEME_SUBJECTS, json);
    }
}
