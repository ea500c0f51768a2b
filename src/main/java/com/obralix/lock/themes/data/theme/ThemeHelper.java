/*
 * Resolves which lock-screen theme object to show by combining three in-memory theme lists with
 * the type and index values read from and written to ThemeModules. The lists are pattern (style
 * 0), passcode (style 1) and DIY (style 2), and they are built once in the constructor of the
 * shared instance. Reads go through getTheme(Context, type) or its second-slot twin, which pick a
 * stored index and pass it to getTheme(index, style) for the list lookup. Writes store a theme's
 * id and style so later reads find it again.
 */
package com.obralix.lock.themes.data.theme;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThemeHelper<T extends BaseTheme> {
    private static final String TAG = "ThemeHelper";
    /**
     * Shared instance created on the first getInstance call; getListThemes reads the lists through
     * it rather than through this.
     */
    private static ThemeHelper mInstance;
    private ArrayList<PatternTheme> mPatternThemes;
    private ArrayList<PasscodeTheme> mPasscodeThemes;
    private ArrayList<DiyTheme> mDiyThemes;
    private Context mContext;

    @Deprecated
    public ThemeHelper(Context mContext) {
        // Default lists are loaded once here, and later lookups return entries from these same
        // lists, so changes made to them stay visible for the life of the instance.
        mPatternThemes = new PatternThemeHelper().getListDefaultThemes();
        mPasscodeThemes = new PasscodeThemeHelper().getListDefaultThemes();
        mDiyThemes = new DiyThemeHelper().getListThemes();
        this.mContext = mContext;
    }

    /**
     * Lazily creates the shared instance; the context given on the first call is the one kept, and
     * contexts passed later are ignored.
     */
    public static ThemeHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeHelper(context);
        }
        return mInstance;
    }

    private ArrayList<PatternTheme> getPatternThemes() {
        return mPatternThemes;
    }

    private ArrayList<PasscodeTheme> getPasscodeThemes() {
        return mPasscodeThemes;
    }

    private ArrayList<DiyTheme> getDiyThemes() {
        return mDiyThemes;
    }

    /**
     * Passes the stored type itself, so the type check in getTheme always matches and the stored
     * index is used whenever it is not negative.
     */
    public T getCurrentTheme(Context context) {
        int typeTheme = getThemeModules().getCurrentTypeTheme(context);
        return getTheme(context, typeTheme);
    }

    public T getCurrentTheme2nd(Context context) {
        int typeTheme2nd = getThemeModules().getCurrentTypeTheme2nd(context);
        return getTheme2nd(context, typeTheme2nd);
    }

    /**
     * DIY photo paths are stored as a JSON array of strings; any exception while reading or
     * parsing yields an empty list instead.
     */
    public ArrayList<String> getDiyPathPhotos(Context context) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String diyPhoto = getThemeModules().getDiyPhoto(context);
            return gson.fromJson(diyPhoto, type);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public ArrayList<String> getDiyPathPhotos2nd(Context context) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String diyPhoto = getThemeModules().getDiyPhoto2nd(context);
            return gson.fromJson(diyPhoto, type);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * The stored DIY index goes straight to the DIY list, which has no range fallback in getTheme.
     */
    public DiyTheme getDiyThemeSelect(Context context) {
        int indexDiyThemeSelect = getThemeModules().getIndexDiyThemeSelect(context);
        return (DiyTheme) getTheme(indexDiyThemeSelect, 2);
    }

    public DiyTheme getDiyThemeSelect2nd(Context context) {
        int indexDiyThemeSelect2nd = getThemeModules().getIndexDiyThemeSelect2nd(context);
        return (DiyTheme) getTheme(indexDiyThemeSelect2nd, 2);
    }

    /**
     * Returns the cached list itself viewed as BaseTheme, not a copy; any style other than 0, 1 or
     * 2 returns null.
     */
    public ArrayList<BaseTheme> getListThemes(int typeTheme) {
        switch (typeTheme) {
            case 0:
                return (ArrayList<BaseTheme>) (ArrayList) mInstance.getPatternThemes();
            case 1:
                return (ArrayList<BaseTheme>) (ArrayList) mInstance.getPasscodeThemes();
            case 2:
                return (ArrayList<BaseTheme>) (ArrayList) mInstance.getDiyThemes();
        }
        return null;
    }

    public T getSelectedTheme(Context context) {
        return getTheme(getSelectedThemeIndex(context), getSelectedThemeStyle(context));
    }

    public int getSelectedThemeIndex(Context context) {
        return getThemeModules().getCurrentThemeIndex(context);
    }

    public int getSelectedThemeStyle(Context context) {
        return getThemeModules().getCurrentTypeTheme(context);
    }

    // Pattern and passcode themes fall back to the first entry when the index is too large
    public T getTheme(int index, int style) {
        ArrayList themes;
        switch (style) {
            case 1:
                themes = getPasscodeThemes();
                if (index >= getPasscodeThemes().size()) {
                    index = 0;
                }
                break;
            case 2:
                // DIY indexes are not clamped, so the caller must pass a position inside the DIY
                // list.
                themes = getDiyThemes();
                break;
            // Style 0 and any unrecognised style resolve to pattern themes; for example, index 7
            // with five pattern themes becomes 0. A negative index is not clamped.
            default:
                themes = getPatternThemes();
                if (index >= getPatternThemes().size()) {
                    index = 0;
                }
                break;
        }
        return (T) themes.get(index);
    }

    public T getTheme(Context context, int typeTheme) {
        //Get current them index data
        int typeTheme1st = getThemeModules().getCurrentTypeTheme(context);
        int index = 0;
        // The stored index applies only when the requested type matches the stored type. For
        // example, stored type 1 and index 3 give index 3 for a type 1 request, but index 0 for a
        // type 0 request.
        if (typeTheme == typeTheme1st && getThemeModules().getCurrentThemeIndex(context) >= 0) {
            index = getThemeModules().getCurrentThemeIndex(context);
        }
        Log.i(TAG, "getTheme, type : " + typeTheme + " index : " + index);
        return getTheme(index, typeTheme);
    }

    public T getTheme2nd(Context context, int typeTheme) {
        //Get current them index data
        int typeTheme2nd = getThemeModules().getCurrentTypeTheme2nd(context);
        int index = 0;
        if (typeTheme == typeTheme2nd && getThemeModules().getCurrentThemeIndex2nd(context) >= 0) {
            index = getThemeModules().getCurrentThemeIndex2nd(context);
        }
        return getTheme(index, typeTheme);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * The theme's id is stored as the index that getTheme later uses as a list position, so the id
     * must match the theme's place in its list for the selection to read back the same theme.
     */
    public void setSelectedTheme(Context context, BaseTheme baseTheme) {
        setSelectedThemeIndex(context, baseTheme.getId());
        setSelectedThemeStyle(context, baseTheme.getStyle());
    }

    public void setSelectedThemeIndex(Context context, int selectedIndex) {
        getThemeModules().setCurrentThemeIndex(context, selectedIndex);
    }

    public void setSelectedThemeStyle(Context context, int selectedStyle) {
        getThemeModules().setCurrentTypeTheme(context, selectedStyle);
    }
}
