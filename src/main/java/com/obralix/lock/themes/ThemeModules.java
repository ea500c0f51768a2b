/*
 * Acts as a single access point for lock-screen theme settings and theme content: most methods
 * forward to PreferencesThemeHelper for stored values, while ResourceThemeHelper,
 * PatternThemeHelper and PasscodeThemeHelper supply theme objects and drawables. Most settings
 * come in two parallel sets, a plain one and a "2nd" one, and each set keeps its own type, apk
 * theme id, selected index, default index and use-defaults flag. Applying a theme sets the
 * use-defaults flag and writes the index into the slot that flag picks, and getCurrentThemeIndex
 * later reads from that same slot. Theme subjects fetched from the remote API get their type set
 * and are cached as JSON, and the built-in default subjects are put in front before they are
 * handed out.
 */
package com.obralix.lock.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.data.theme.PasscodeThemeHelper;
import com.obralix.lock.themes.data.theme.PatternThemeHelper;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;
import com.obralix.lock.themes.remote.ApiTohThemeHelper;
import com.obralix.lock.themes.remote.core.ApiThemeListener;
import com.obralix.lock.themes.remote.core.ThemeSubjectsCallBack;
import com.obralix.lock.themes.remote.response.ResponseThemes;
import com.obralix.lock.themes.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeModules {

    /**
     * Takes the runtime class's simple name, so log lines from the remote and cache code are
     * tagged with it.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created lazily by getInstance and then reused, so every caller shares the same Gson instance
     * below.
     */
    private static ThemeModules mThemeModules;
    /**
     * One Gson instance serves both directions: saveAllThemesToCache writes the subject list with
     * it and getCacheThemeSubjects reads the same JSON back.
     */
    private Gson mGson = new Gson();

    /**
     * The instance is created on the first call and the same object is returned after that.
     */
    public static ThemeModules getInstance() {
        if (mThemeModules == null) {
            mThemeModules = new ThemeModules();
        }
        return mThemeModules;
    }

    /**
     * get preferences helper instance
     * @param context
     */
    private PreferencesThemeHelper getPreferencesThemeHelper(Context context) {
        // A new helper is looked up on each call with the given context, so every accessor below
        // needs a context even though this class keeps no context itself.
        return PreferencesThemeHelper.getInstance(context);
    }

    /**
     * Get password
     * @param context
     */
    public String getLockedPassword(Context context) {
        return getPreferencesThemeHelper(context).getLockedPassword();
    }

    /**
     * Save password
     * @param context
     * @param password
     */
    public void setLockedPassword(Context context, String password) {
        getPreferencesThemeHelper(context).saveLockedPassword(password);
    }

    /**
     * @return Boolean
     */
    public boolean isPatternVisibleOnDrawing(Context context) {
        return getPreferencesThemeHelper(context).isPatternVisibleOnDrawing();
    }

    /**
     * @param visible
     */
    public void setIsPatternVisibleOnDrawing(Context context, boolean visible) {
        getPreferencesThemeHelper(context).setIsPatternVisibleOnDrawing(visible);
    }

    /**
     * @return get pattern default theme
     */
    public PatternTheme getCurrPatternThemeDefault(Context context) {
        // Always reads the stored default-theme index, even when the user has applied an apk
        // theme, so the result is the last default pattern theme chosen rather than the theme in
        // use.
        return PatternThemeHelper.getInstance()
                .getThemeDefaultByIndex(getIndexUseThemeDefaults(context));
    }


    /**
     * Get library version
     */
    public String getVersion() {
        // Returns a constant string, not a value read from the build or from preferences.
        return "1.8";
    }

    /**
     * Get the selected diy theme
     */
    public DiyTheme getDiyThemeSelect(Context context) {
        return getThemeHelper(context).getDiyThemeSelect(context);
    }

    /**
     * Save path of image select by user
     * @param photo
     */
    public void saveDiyPhoto(Context context,String photo){
        getPreferencesThemeHelper(context).saveDiyPhoto(photo);
    }

    public String getDiyPhoto(Context context) {
        return getPreferencesThemeHelper(context).getDiyPhoto();
    }

    public void saveDiyPhoto2nd(Context context,String photo){
        getPreferencesThemeHelper(context).saveDiyPhoto2nd(photo);
    }

    public String getDiyPhoto2nd(Context context) {
        return getPreferencesThemeHelper(context).getDiyPhoto2nd();
    }
    
    /**
     *
     * Get index of diy theme select
     */
    public int getIndexDiyThemeSelect(Context context) {
        return PreferencesThemeHelper.getInstance(context).getDiyIndexSelect();
    }

    public void saveIndexDiyThemeSelect(Context context, int index) {
        PreferencesThemeHelper.getInstance(context).saveDiyIndexSelect(index);
    }

    public int getIndexDiyThemeSelect2nd(Context context) {
        return PreferencesThemeHelper.getInstance(context).getDiyIndexSelect2nd();
    }

    /**
     * Get App's theme id We choose
     */
    public String getApkThemeSelected(Context context) {

        return getPreferencesThemeHelper(context).getApkThemeSelected();
    }
    public String getApkThemeMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeMaybeSelectInFuture();
    }

    /**
     * Save's theme id We choose
     *
     * @param idTheme
     */
    public void saveApkThemeSelected(Context context, String idTheme) {
        getPreferencesThemeHelper(context).saveApkThemeSelected(idTheme);
    }

    public String getApkThemeSelected2nd(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeSelected2nd();
    }

    public void saveApkThemeSelected2nd(Context context, String idTheme) {
        getPreferencesThemeHelper(context).saveApkThemeSelected2nd(idTheme);
    }


    /**
     * Get type theme is presently using
     *
     * @param context
     * @return type of theme (0 pattern | 1 passcode)
     */
    public int getCurrentTypeTheme(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle();
    }

    public int getCurrentTypeTheme2nd(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle2nd();
    }


    /**
     * Set type theme is presently using
     *
     * @param context
     * @param typeTheme type of theme (0 pattern | 1 passcode)
     */
    public void setCurrentTypeTheme(Context context, int typeTheme) {
        getPreferencesThemeHelper(context).setCurrentThemeStyle(typeTheme);
    }

    public void setCurrentTypeTheme2nd(Context context, int typeTheme) {
        getPreferencesThemeHelper(context).setCurrentThemeStyle2nd(typeTheme);
    }

    /**
     * get current index of theme is choosing
     */
    public int getCurrentThemeIndex(Context context) {
        // The use-defaults flag picks which of two stored indexes counts as current, so the index
        // only has meaning together with that flag and with getCurrentTypeTheme.
        if(isUseThemeDefaults(context))
            return this.getIndexUseThemeDefaults(context);
        else
            return this.getThemeIndexSelected(context);
    }

    public int getCurrentThemeIndex2nd(Context context) {
        if(isUseThemeDefaults2nd(context))
            return this.getIndexUseThemeDefaults2nd(context);
        else
            return this.getThemeIndexSelected2nd(context);
    }

    /**
     * Writes into the slot the flag selects at call time, so calling it before setUseThemeDefaults
     * changes the flag would store the index in the wrong slot.
     */
    public void setCurrentThemeIndex(Context context, int index) {
        if (isUseThemeDefaults(context))
            setIndexUseThemeDefaults(context, index);
        else
            saveThemeIndexSelected(context, index);
    }

    /**
     * Mirrors setCurrentThemeIndex for the second set, checking only the 2nd flag and writing only
     * the 2nd slots.
     */
    public void setCurrentThemeIndex2nd(Context context, int index) {
        if (isUseThemeDefaults2nd(context))
            setIndexUseThemeDefaults2nd(context, index);
        else
            saveThemeIndexSelected2nd(context, index);
    }

    /**
     * Apply a theme of a subject: a default subject uses the default themes, any other its apk theme
     */
    public void saveApplyLockTheme(Context context, ThemeSubject themeSubject, int index) {
        // For a default subject the stored apk id is cleared to an empty string, so a later
        // isThemeApplied check for an apk subject can't match an old apk id.
        if (themeSubject.isThemeDefault()) {
            setUseThemeDefaults(context, true);
            setIndexUseThemeDefaults(context, index);
            saveApkThemeSelected(context, "");
        } else {
            // The flag is written before the apk id and index, so the state read back by
            // getCurrentThemeIndex matches the slot written here.
            setUseThemeDefaults(context, false);
            saveApkThemeSelected(context, themeSubject.getAppId());
            saveThemeIndexSelected(context, index);
        }
        // The type is stored in both branches, so a later getAllThemesInApkTheme call can tell
        // pattern and passcode choices apart.
        setCurrentTypeTheme(context, themeSubject.getTypeTheme());
    }

    /**
     * Works the same way as saveApplyLockTheme but writes only the 2nd keys, so applying one set
     * leaves the other unchanged.
     */
    public void saveApplyLockTheme2nd(Context context, ThemeSubject themeSubject, int index) {
        if (themeSubject.isThemeDefault()) {
            setUseThemeDefaults2nd(context, true);
            setIndexUseThemeDefaults2nd(context, index);
            saveApkThemeSelected2nd(context, "");
        } else {
            setUseThemeDefaults2nd(context, false);
            saveApkThemeSelected2nd(context, themeSubject.getAppId());
            saveThemeIndexSelected2nd(context, index);
        }
        setCurrentTypeTheme2nd(context, themeSubject.getTypeTheme());
    }

    public int getThemeIndexSelected(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexSelected();
    }

    public int getThemeIndexSelected2nd(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexSelected2nd();
    }

    /**
     * Save index of current theme is selected by user
     */
    public void saveThemeIndexSelected(Context context, int index) {
        getPreferencesThemeHelper(context).saveThemeIndexSelected(index);
    }

    public void saveThemeIndexSelected2nd(Context context, int index) {
        getPreferencesThemeHelper(context).saveThemeIndexSelected2nd(index);
    }

    /**
     * get index of current theme default is selected by user
     */
    public int getIndexUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault();
    }

    public int getIndexUseThemeDefaults2nd(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault2nd();
    }

    /**
     * set index of current theme default is selected by user
     * @param index
     */
    public void setIndexUseThemeDefaults(Context context, int index) {
        getPreferencesThemeHelper(context).saveIndexUseThemeDefault(index);
    }
    public void setIndexUseThemeDefaults2nd(Context context, int index) {
        getPreferencesThemeHelper(context).saveIndexUseThemeDefault2nd(index);
    }
    /**
     * check is use theme defaults ?
     */
    public boolean isUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).isUseThemeDefault();
    }

    public boolean isUseThemeDefaults2nd(Context context) {
        return getPreferencesThemeHelper(context).isUseThemeDefault2nd();
    }
    /**
     * set is theme defaults select by user
     * @param value
     */
    public void setUseThemeDefaults(Context context, boolean value) {
        getPreferencesThemeHelper(context).saveIsUseThemeDefault(value);
    }

    public void setUseThemeDefaults2nd(Context context, boolean value) {
        getPreferencesThemeHelper(context).saveIsUseThemeDefault2nd(value);
    }
    /**
     * check is use for lock screen
     * @param context
     */
    public boolean isUseForLockScreen(Context context) {
        return getPreferencesThemeHelper(context).IsUseForLockScreen();
    }
    /**
     * save use for lock screen
     * @param context
     */
    public void saveIsUseForLockScreen(Context context, boolean value) {
        getPreferencesThemeHelper(context).saveIsUseForLockScreen(value);
    }

    /**
     * get theme helper instance
     * @param context
     */
    public ThemeHelper getThemeHelper(Context context) {
        return ThemeHelper.getInstance(context);
    }

    public Drawable getPreviewTheme(Context context, ThemeSubject themeSubject, int loadFailResId) {

        Drawable loadFailDrawable = ContextCompat.getDrawable(context, R.drawable.ic_theme_loading);
        // The id passed in as loadFailResId is the resource looked up in the subject's apk, and
        // the built-in loading drawable is passed along as the last argument.
        return ResourceThemeHelper.getInstance().getDrawableFromResId(context, themeSubject.getAppId(), loadFailResId, loadFailDrawable);
    }

    public PatternTheme getPatternThemeApkSelected(Context context) {

        // Reads the apk-theme index slot directly rather than getCurrentThemeIndex, so the result
        // is built from the apk choice even if the use-defaults flag is set.
        String idCurrentApkTheme = this.getApkThemeSelected(context);
        int indexCurrentTheme = this.getThemeIndexSelected(context);

        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, idCurrentApkTheme, indexCurrentTheme);
    }

    public PasscodeTheme getPasscodeThemeApkSelected(Context context) {

        String idCurrentApkTheme = this.getApkThemeSelected(context);
        int indexCurrentTheme = this.getThemeIndexSelected(context);

        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, idCurrentApkTheme, indexCurrentTheme);
    }

    /**
     * Same lookup as getPatternThemeApkSelected but from the 2nd apk id and 2nd index slot.
     */
    public PatternTheme getPatternThemeApkSelected2nd(Context context) {

        String idCurrentApkTheme = this.getApkThemeSelected2nd(context);
        int indexCurrentTheme = this.getThemeIndexSelected2nd(context);

        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, idCurrentApkTheme, indexCurrentTheme);
    }

    public PasscodeTheme getPasscodeThemeApkSelected2nd(Context context) {

        String idCurrentApkTheme = this.getApkThemeSelected2nd(context);
        int indexCurrentTheme = this.getThemeIndexSelected2nd(context);

        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, idCurrentApkTheme, indexCurrentTheme);
    }


    public Drawable getDrawableFromApkTheme(Context context, String apkId, int idDrawable) {
        return ResourceThemeHelper.getInstance().getDrawableFromResId(context, apkId, idDrawable);
    }

    /**
     * Get all pattern theme of an apk theme is appointed
     *
     * @param context
     * @param themeSubject
     */
    public ArrayList<PatternTheme> getAllPatternThemesInApkTheme(Context context, ThemeSubject themeSubject) {

        // The subject's app id names the apk whose themes are listed, and the list comes back in
        // that helper's order, which is also the order the indexes refer to.
        return ResourceThemeHelper.getInstance().getAllPatternThemesInApk(context, themeSubject.getAppId());
    }

    /**
     * Get all passcode theme of an apk theme is appointed
     *
     * @param context
     * @param themeSubject
     */
    public ArrayList<PasscodeTheme> getAllPasscodeThemesInApkTheme(Context context, ThemeSubject themeSubject) {

        return ResourceThemeHelper.getInstance().getAllPasscodeThemesInApk(context, themeSubject.getAppId());
    }

    /**
     * Save type theme may select in future
     * @param context
     * @param type
     */
    public void saveThemeTypeMaybeSelectInFuture(Context context, int type) {
        getPreferencesThemeHelper(context).saveThemeTypeMaybeSelectInFuture(type);
    }

    /**
     * Save index theme may select in future
     * @param context
     * @param index
     */
    public void saveThemeIndexMaybeSelectInFuture(Context context, int index) {
        getPreferencesThemeHelper(context).saveThemeIndexMaybeSelectInFuture(index);
    }

    /**
     * Save apk theme may select in future
     * @param context
     * @param apkThemeId
     */
    public void saveApkThemeMaybeSelectInFuture(Context context, String apkThemeId) {
        getPreferencesThemeHelper(context).saveApkThemeMaybeSelectInFuture(apkThemeId);
    }

    /**
     * SAVE MAYBE APK THEME
     * @param context
     * @param themeSubject
     * @param indexTheme
     */

    public void saveApkThemeMaybeApplyInFuture(Context context, ThemeSubject themeSubject, int indexTheme) {

        // Stores a pending choice (apk id, index, type) in keys separate from the applied theme,
        // so keeping it here does not change what getCurrentThemeIndex or isThemeApplied report.
        saveApkThemeMaybeSelectInFuture(context, themeSubject.getAppId());
        saveThemeIndexMaybeSelectInFuture(context, indexTheme);
        saveThemeTypeMaybeSelectInFuture(context, themeSubject.getTypeTheme());

    }

    public int getThemeTypeMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getThemeTypeMaybeSelectInFuture();
    }

    public int getThemeIndexMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexMaybeSelectInFuture();
    }


    /**
     * get restore email
     * @param context
     */
    public String getRestoreEmail(Context context) {
        return getPreferencesThemeHelper(context).getRestoreEmail();
    }
    public void saveRestoreEmail(Context context, String email) {
        getPreferencesThemeHelper(context).saveRestoreEmail(email);
    }

    public void save2ndPassword(Context context, String password){
        getPreferencesThemeHelper(context).save2ndPassword(password);
    }

    public String get2ndPassword(Context context) {
        return getPreferencesThemeHelper(context).get2ndPassword();
    }

    public boolean isHasEmailRecoverPassword(Context context) {
        // True when a non-empty restore email is stored, and false for an empty string.
        return !getRestoreEmail(context).isEmpty();
    }

    public boolean isEnableUseFingerPrint(Context context) {
        return getPreferencesThemeHelper(context).isEnableUseFingerPrint();
    }

    public void saveIsUseFingerPrint(Context context, boolean value) {
        getPreferencesThemeHelper(context).saveIsUseFingerPrint(value);
    }

    public ArrayList<Drawable> getAllPreviewThemes(Context context, ThemeSubject themeSubject) {

        // Holds one preview drawable per theme in the subject's apk, in the order the helper lists
        // them.
        ArrayList<Drawable> listThemesRes = new ArrayList<>();
        int typeTheme = themeSubject.getTypeTheme();

        Drawable d = null;
        d = ContextCompat.getDrawable(context, typeTheme == 0 ? R.drawable.pattern_preview1 : R.drawable.passcode_preview1);

        // Type 0 walks pattern themes and type 1 walks passcode themes, and any other type returns
        // an empty list.
        if (typeTheme == 0) {

            // The helper list is fetched once here for the loop, and each entry's preview id is
            // resolved inside the subject's apk.
            for (PatternTheme patternTheme : getResourceThemeHelper().getAllPatternThemesInApk(context, themeSubject.getAppId())) {
                d = getResourceThemeHelper().getDrawableFromResId(context, themeSubject.getAppId(), patternTheme.getImagePreviewId());
                listThemesRes.add(d);
            }
        } else if (typeTheme == 1) {

            for (PasscodeTheme passcodeTheme : getResourceThemeHelper().getAllPasscodeThemesInApk(context, themeSubject.getAppId())) {
                d = getResourceThemeHelper().getDrawableFromResId(context, themeSubject.getAppId(), passcodeTheme.getImagePreviewId());
                listThemesRes.add(d);
            }
        }
        return listThemesRes;
    }

    public ArrayList<Theme> getAllThemesInApkTheme(Context context, ThemeSubject themeSubject) {

        ArrayList<Theme> listThemes = new ArrayList<>();

        // Builds one Theme per entry and marks it applied only when its type, apk id and position
        // all match the stored selection, for example type 0, the stored apk id and index 2 for
        // the third pattern theme.
        if (themeSubject.getTypeTheme() == 0) {

            for (PatternTheme patternTheme : getAllPatternThemesInApkTheme(context, themeSubject)) {

                // The index is the entry's position in the list returned for this apk, which is
                // the number compared with the stored selected index.
                int index = getAllPatternThemesInApkTheme(context, themeSubject).indexOf(patternTheme);

                Theme theme = new Theme();
                theme.setThumbDrawId(patternTheme.getImagePreviewId());
                theme.setApplied(isThemeApplied(context, themeSubject.getAppId(), index, 0));

                listThemes.add(theme);
            }
        } else if (themeSubject.getTypeTheme() == 1) {
            // Passcode branch, built the same way as the pattern branch but checked against type
            // 1.
            for (PasscodeTheme passcodeTheme : getAllPasscodeThemesInApkTheme(context, themeSubject)) {

                int index = getAllPasscodeThemesInApkTheme(context, themeSubject).indexOf(passcodeTheme);

                Theme theme = new Theme();
                theme.setThumbDrawId(passcodeTheme.getImagePreviewId());
                theme.setApplied(isThemeApplied(context, themeSubject.getAppId(), index, 1));

                listThemes.add(theme);
            }
        }

        return listThemes;
    }

    /**
     * Checks type first, then apk id, then index, and returns false at the first mismatch, so
     * index is only compared once both type and apk match.
     */
    private boolean isThemeApplied(Context context, String apkTheme, int index, int typeTheme) {

        boolean Return = true;

        int currentTypeTheme = this.getCurrentTypeTheme(context);
        Return = currentTypeTheme == typeTheme ? true : false;
        if (!Return)
            return Return;

        // A default theme was saved with an empty apk id, so here only a subject whose app id is
        // also empty can match it.
        String idCurTheme = this.getApkThemeSelected(context);
        Return = idCurTheme.equals(apkTheme) ? true : false;
        if (!Return)
            return Return;

        // Uses the flag-aware current index, so after a default theme is applied the default-index
        // slot is compared, not the apk slot.
        int indexCurTheme = this.getCurrentThemeIndex(context);
        Return = indexCurTheme == index ? true : false;

        return Return;
    }


    public ResourceThemeHelper getResourceThemeHelper() {
        return ResourceThemeHelper.getInstance();
    }

    /*
    * API Online
    * */
    public void getRemoteThemeSubjects(final Context context, String token, final ThemeSubjectsCallBack themeSubjectsCallBack) {
        // Without a connection nothing is requested and the callback is never called, and the
        // empty onFailure below also leaves the callback uncalled.
        if (ThemeUtils.isConnectInternet(context)) {
            ApiTohThemeHelper.getInstance().allThemes(token, new ApiThemeListener<ResponseThemes>() {
                @Override
                public void onSuccess(ResponseThemes themes, String... msg) {
                    try {
                        // Types are taken from which list a subject arrives in (passcode gets 1,
                        // pattern gets 0), because the stored type drives the preview and applied
                        // checks above.
                        for (ThemeSubject ts : themes.getPasscode()) {
                            ts.setTypeTheme(1);
                        }
                        for (ThemeSubject ts : themes.getPattern()) {
                            ts.setTypeTheme(0);
                        }

                        // The cache is written before the default subjects are inserted, so the
                        // stored JSON holds only remote subjects and cacheThemeSubjects can add
                        // the defaults again without doubling them.
                        saveAllThemesToCache(context, themes.getPasscode(), themes.getPattern());

                        // Each default subject goes in at position 0 of its own list, so it is
                        // listed first in what the callback receives.
                        themes.getPasscode().add(0, ThemeSubjectHelper.getInstance().getDefaultPasscodeThemeSubject(context));
                        themes.getPattern().add(0, ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(context));

                        if (themeSubjectsCallBack != null) {
                            themeSubjectsCallBack.onComplete(themes.getPattern(), themes.getPasscode());
                        }
                    } catch (Exception ex) {
                        // Any exception here is only logged, so the callback is skipped and a
                        // cache that was already written stays in place.
                        Log.d(TAG, "getAllThemes ERROR: " + ex.getMessage());
                    }
                }

                @Override
                public void onFailure(String s) {
                }
            });
        }
    }

    /**
     * Passcode subjects are stored before pattern subjects in one JSON array, and each subject
     * keeps its type field, so the mixed list can be read back without losing which kind it is.
     */
    private void saveAllThemesToCache(Context context, ArrayList<ThemeSubject> passcodeThemeSubjects, ArrayList<ThemeSubject> patternThemeSubjects) {
        ArrayList<ThemeSubject> themes = new ArrayList<>();
        themes.addAll(passcodeThemeSubjects);
        themes.addAll(patternThemeSubjects);
        getPreferencesThemeHelper(context).saveAllThemeSubjects(mGson.toJson(themes));
    }

    /**
     * Get all theme subjects stored in device cache. Return an empty list if there are no data stored.
     *
     * @param context
     * @return List<ThemeSubject> ArrayList all theme subjects cached locally
     */
    private ArrayList<ThemeSubject> getCacheThemeSubjects(Context context) {
        try {
            String jsonCache = getPreferencesThemeHelper(context).getAllThemeSubjects();
            // An empty or missing cache string skips parsing and falls through to the empty list
            // below.
            if (!TextUtils.isEmpty(jsonCache)) {
                ThemeSubject[] themesArr = mGson.fromJson(jsonCache, ThemeSubject[].class);
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let
                // cacheThemeSubjects insert the default subjects.
                List<ThemeSubject> themesCache = Arrays.asList(themesArr);
                return new ArrayList<>(themesCache);
            }
        } catch (Exception ex) {
            // Malformed JSON is logged and treated as no cache, so callers get an empty list
            // instead of an exception.
            Log.d(TAG, "getAllThemeSubjects error: " + ex.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Cached theme subjects with the default subjects added,
     * or the initial themes when nothing is cached
     *
     * @param context
     * @return List<ThemeSubject> themes
     */
    public ArrayList<ThemeSubject> cacheThemeSubjects(Context context) {
        ArrayList<ThemeSubject> themes = getCacheThemeSubjects(context);
        // With no cache the initial themes from ThemeSubjectHelper are used as they are, and no
        // defaults are added on this path.
        if (themes.isEmpty()) {
            themes.addAll(ThemeSubjectHelper.getInstance().initThemes(context));
        } else {
            // The passcode default is inserted first and the pattern default after it at index 0,
            // so a cache [A, B] becomes [pattern default, passcode default, A, B].
            themes.add(0, ThemeSubjectHelper.getInstance().getDefaultPasscodeThemeSubject(context));
            themes.add(0, ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(context));
        }
        return themes;
    }

    public void clearAllDataThemes(Context context) {
        getPreferencesThemeHelper(context).clearAllData();
    }

    public Drawable getDrawableBkgOfThemeSubject(Context context, ThemeSubject themeSubject, int indexTheme) {
        // Default subjects take the background from the built-in default theme list at the given
        // index, while apk subjects look the theme up inside their apk.
        if (themeSubject.isThemeDefault() && themeSubject.getTypeTheme() == 0)
            return ContextCompat.getDrawable(context, PatternThemeHelper.getInstance().getThemeDefaultByIndex(indexTheme).getImgBgId());
        else if (themeSubject.isThemeDefault() && 1 == themeSubject.getTypeTheme())
            return ContextCompat.getDrawable(context, PasscodeThemeHelper.getInstance().getThemeDefaultByIndex(indexTheme).getImgBgId());
        else if (themeSubject.getTypeTheme() == 0) {
            PatternTheme patternTheme = ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, themeSubject.getAppId(), indexTheme);
            // A null theme from the apk lookup falls through to the shared default background
            // instead of returning null.
            if (patternTheme != null)
                return getDrawableFromApkTheme(context, themeSubject.getAppId(), patternTheme.getImgBgId());
        } else if (themeSubject.getTypeTheme() == 1) {
            PasscodeTheme passcodeTheme = ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, themeSubject.getAppId(), indexTheme);
            if (passcodeTheme != null)
                return getDrawableFromApkTheme(context, themeSubject.getAppId(), passcodeTheme.getImgBgId());
        }
        // Also reached when the subject's type is neither 0 nor 1.
        return ContextCompat.getDrawable(context, R.drawable.passcode_pattern_default_bg);
    }

    public int getPreviewOfThemeSubject(ThemeSubject themeSubject) {
        return ThemeSubjectHelper.getInstance().getDrawIdByIdTheme(themeSubject);
    }

}
