/*
 * Builds the two built-in theme subjects from the default theme lists of the pattern and passcode
 * helpers, pattern first and passcode second. It also resolves a subject's thumbnail and display
 * name, with fallbacks for each. getInstance returns one lazily created instance.
 */
package com.obralix.lock.themes;

import android.content.Context;
import android.text.TextUtils;

import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.PasscodeThemeHelper;
import com.obralix.lock.themes.data.theme.PatternThemeHelper;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;
import java.util.List;

public class ThemeSubjectHelper {
    private static ThemeSubjectHelper instance;

    public static ThemeSubjectHelper getInstance() {
        if (instance == null) {
            instance = new ThemeSubjectHelper();
        }
        return instance;
    }

    /**
     * Uses the string nameId for both the name and the display name, and wraps each theme's
     * preview image in a Theme, in list order. The first theme's preview also becomes the
     * subject's thumbnail, so themes must not be empty or get(0) throws IndexOutOfBoundsException.
     */
    private ThemeSubject getDefaultThemeSubject(Context context, int typeTheme, int nameId, List<? extends BaseTheme> themes) {
        ThemeSubject subject = new ThemeSubject(context.getString(nameId), "", typeTheme);
        subject.setDisplayName(context.getString(nameId));
        subject.setIsThemeDefault(true);
        ArrayList<Theme> allThemes = new ArrayList<>();
        for (BaseTheme baseTheme : themes) {
            Theme theme = new Theme();
            theme.setThumbDrawId(baseTheme.getImagePreviewId());
            allThemes.add(theme);
        }
        subject.setThumbDrawId(themes.get(0).getImagePreviewId());
        subject.setAllThemes(allThemes);
        return subject;
    }

    public ThemeSubject getDefaultPatternThemeSubject(Context context) {
        // Pattern subjects are built with type 0 and passcode subjects with type 1.
        return getDefaultThemeSubject(context, 0, R.string.theme_subject_default_pattern,
                PatternThemeHelper.getInstance().getListDefaultThemes());
    }

    public ThemeSubject getDefaultPasscodeThemeSubject(Context context) {
        return getDefaultThemeSubject(context, 1, R.string.theme_subject_default_passcode,
                PasscodeThemeHelper.getInstance().getListDefaultThemes());
    }

    public ArrayList<ThemeSubject> initThemes(Context context) {
        ArrayList<ThemeSubject> themes = new ArrayList<>();
        // The order is fixed: index 0 is the pattern subject and index 1 the passcode subject.
        themes.add(getDefaultPatternThemeSubject(context));
        themes.add(getDefaultPasscodeThemeSubject(context));
        return themes;
    }

    public int getDrawIdByIdTheme(ThemeSubject themeSubject) {
        // A thumbnail id of 0 means none was set, so the loading drawable is returned instead.
        return themeSubject.getThumbDrawId() != 0 ? themeSubject.getThumbDrawId() : R.drawable.ic_theme_loading;
    }

    public String getDisplayName(Context context, ThemeSubject themeSubject) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the subject's
        // name.
        return !TextUtils.isEmpty(themeSubject.getDisplayName()) ? themeSubject.getDisplayName() : themeSubject.getName();
    }
}
