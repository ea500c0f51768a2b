/*
 * Supplies the twelve built-in pattern-lock themes, ids 0 to 11. Each pairs a numbered line color,
 * text color, preview and background, while every key uses the same white button drawables. A
 * lazily created shared helper holds the list, the constructor fills it, and the getters hand back
 * the live list, rebuilding it when empty and falling back to the first theme for an out-of-range
 * index. A rebuild clears and refills the same list object, so references callers already hold see
 * the new entries.
 */
package com.obralix.lock.themes.data.theme;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.data.entity.PatternTheme;

import java.util.ArrayList;
import java.util.Arrays;

public class PatternThemeHelper {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static PatternThemeHelper instance;

    /**
     * Never reassigned. getDefaultThemes empties and refills this one object, so it stays the same
     * list for the helper's whole life.
     */
    private ArrayList<PatternTheme> mDefaultThemes = new ArrayList<>();

    /**
     * Fills the list at construction. The constructor is public, so helpers made with new hold
     * their own list apart from the shared one.
     */
    public PatternThemeHelper() {
        getDefaultThemes();
    }

    private void getDefaultThemes() {
        // Clearing first keeps a rebuild from appending a second set of twelve after the old
        // entries. Because the object itself is kept, lists already returned to callers show the
        // rebuilt contents.
        mDefaultThemes.clear();

        // Style and the two indicator colors are set once here and reach every clone unchanged.
        PatternTheme theme = new PatternTheme();
        theme.setStyle(0);
        theme.setIndicatorColorNormal(R.color.black);
        theme.setIndicatorColorActive(R.color.white);
        theme.setId(0);
        theme.setLineColor(R.color.line_color_1);
        theme.setTextColor(R.color.text_color_1);
        theme.setImagePreviewId(R.drawable.pattern_preview1);
        theme.setImgBgId(R.drawable.bg1);
        // Relies on PatternTheme having already allocated imgIconIds and imgActiveIconIds, since
        // Arrays.fill throws NullPointerException on a null array. Every slot, however many there
        // are, gets the same drawable.
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        // The clone is appended so the list does not hold the working theme that the next block
        // changes.
        mDefaultThemes.add(theme.clone());


        // From here each block differs only in the id and in the numbered line color, text color,
        // preview and background. Id n uses number n+1; for example, id 3 uses line_color_4,
        // text_color_4, pattern_preview4 and bg4.
        theme.setId(1);
        theme.setLineColor(R.color.line_color_2);
        theme.setTextColor(R.color.text_color_2);
        theme.setImagePreviewId(R.drawable.pattern_preview2);
        theme.setImgBgId(R.drawable.bg2);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());


        theme.setId(2);
        theme.setLineColor(R.color.line_color_3);
        theme.setTextColor(R.color.text_color_3);
        theme.setImagePreviewId(R.drawable.pattern_preview3);
        theme.setImgBgId(R.drawable.bg3);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());


        theme.setId(3);
        theme.setLineColor(R.color.line_color_4);
        theme.setTextColor(R.color.text_color_4);
        theme.setImagePreviewId(R.drawable.pattern_preview4);
        theme.setImgBgId(R.drawable.bg4);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());


        theme.setId(4);
        theme.setLineColor(R.color.line_color_5);
        theme.setTextColor(R.color.text_color_5);
        theme.setImagePreviewId(R.drawable.pattern_preview5);
        theme.setImgBgId(R.drawable.bg5);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(5);
        theme.setLineColor(R.color.line_color_6);
        theme.setTextColor(R.color.text_color_6);
        theme.setImagePreviewId(R.drawable.pattern_preview6);
        theme.setImgBgId(R.drawable.bg6);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(6);
        theme.setLineColor(R.color.line_color_7);
        theme.setTextColor(R.color.text_color_7);
        theme.setImagePreviewId(R.drawable.pattern_preview7);
        theme.setImgBgId(R.drawable.bg7);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(7);
        theme.setLineColor(R.color.line_color_8);
        theme.setTextColor(R.color.text_color_8);
        theme.setImagePreviewId(R.drawable.pattern_preview8);
        theme.setImgBgId(R.drawable.bg8);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(8);
        theme.setLineColor(R.color.line_color_9);
        theme.setTextColor(R.color.text_color_9);
        theme.setImagePreviewId(R.drawable.pattern_preview9);
        theme.setImgBgId(R.drawable.bg9);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(9);
        theme.setLineColor(R.color.line_color_10);
        theme.setTextColor(R.color.text_color_10);
        theme.setImagePreviewId(R.drawable.pattern_preview10);
        theme.setImgBgId(R.drawable.bg10);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(10);
        theme.setLineColor(R.color.line_color_11);
        theme.setTextColor(R.color.text_color_11);
        theme.setImagePreviewId(R.drawable.pattern_preview11);
        theme.setImgBgId(R.drawable.bg11);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        mDefaultThemes.add(theme.clone());

        theme.setId(11);
        theme.setLineColor(R.color.line_color_12);
        theme.setTextColor(R.color.text_color_12);
        theme.setImagePreviewId(R.drawable.pattern_preview12);
        theme.setImgBgId(R.drawable.bg12);
        Arrays.fill(theme.imgIconIds, R.drawable.btn_white);
        Arrays.fill(theme.imgActiveIconIds, R.drawable.btn_active_white);

        // Twelfth append, so valid indexes run from 0 to 11 and each position matches its theme's
        // id.
        mDefaultThemes.add(theme.clone());

    }

    /**
     * Creates the helper on the first call and returns that one object afterwards.
     */
    public static PatternThemeHelper getInstance() {
        if (instance == null) {
            instance = new PatternThemeHelper();
        }
        return instance;
    }


    /**
     * Returns the live list with no empty check, so it can come back empty if a caller cleared it.
     */
    public ArrayList<PatternTheme> getDefaultThemeSubject() {
        return mDefaultThemes;
    }

    /**
     * Refills only if the list is empty. Since the refill reuses the same object, a caller that
     * cleared its reference sees the twelve themes back in it after this call.
     */
    public ArrayList<PatternTheme> getListDefaultThemes() {
        if (mDefaultThemes.isEmpty()) {
            getDefaultThemes();
        }
        return mDefaultThemes;
    }

    /**
     * Returns the theme at index, refilling an empty list first. For example, index 7 gives id 7
     * with pattern_preview8, while index 12 or -1 makes get throw and yields id 0.
     */
    public PatternTheme getThemeDefaultByIndex(int index) {
        try {
            if (mDefaultThemes.isEmpty()) {
                getDefaultThemes();
            }
            return mDefaultThemes.get(index);
        } catch (Exception e) {
            // Reached when get(index) throws after any refill has run. The list then holds twelve
            // entries, so position 0 exists.
            return mDefaultThemes.get(0);
        }
    }

}
