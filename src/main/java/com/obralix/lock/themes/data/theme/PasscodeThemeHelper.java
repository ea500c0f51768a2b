/*
 * Supplies the twelve built-in passcode themes, ids 0 to 11, each with its own preview and
 * background image and the same white text color and keypad drawables. The constructor fills the
 * list at once, and getInstance hands out one lazily created shared helper. The getters return the
 * live list directly, so callers can change the helper's own state. getListDefaultThemes and
 * getThemeDefaultByIndex rebuild the list when they find it empty, and the index lookup falls back
 * to the first theme when the index is out of range.
 */
package com.obralix.lock.themes.data.theme;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

import java.util.ArrayList;

public class PasscodeThemeHelper {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static PasscodeThemeHelper instance;

    /**
     * This initial list is replaced straight away, because the constructor's call to
     * getDefaultThemes assigns a new list to the field.
     */
    private ArrayList<PasscodeTheme> mDefaultThemes = new ArrayList<>();

    /**
     * Fills the list during construction, so a new helper holds all twelve themes before any
     * getter runs. The constructor is public, so an instance made with new keeps a list separate
     * from the one getInstance shares.
     */
    public PasscodeThemeHelper() {
        getDefaultThemes();
    }

    private void getDefaultThemes() {
        // Assigning a new list instead of clearing the old one means any list handed out earlier
        // keeps its entries and no longer follows this field.
        mDefaultThemes = new ArrayList<>();

        // Style and the two indicator colors are set only here, so all twelve clones carry the
        // same values for them.
        PasscodeTheme theme = new PasscodeTheme();
        theme.setStyle(1);
        theme.setIndicatorColorNormal(R.color.black);
        theme.setIndicatorColorActive(R.color.white);

        // Each block sets id to the position its clone will take in the list, so
        // getThemeDefaultByIndex(n) returns the theme whose id is n. Adding, removing or
        // reordering blocks must keep the two in step.
        theme.setId(0);
        theme.setImagePreviewId(R.drawable.passcode_preview1);
        theme.setImgBgId(R.drawable.bg1);
        theme.setTextColor(R.color.white);
        // Eleven entries: positions 0 to 9 hold the drawables for digits 0 to 9 in order, and
        // position 10 holds ic_cross. Any caller that indexes this array by digit depends on that
        // order.
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        // Same layout as imgIconIds, but the digits use their _active variants, while position 10
        // keeps the same ic_cross drawable in both arrays.
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // The clone, not theme itself, is appended, because the lines that follow keep changing
        // theme for the next entry.
        mDefaultThemes.add(theme.clone());


        // Only the id, preview and background differ from the previous block. The text color is
        // set to the same white again, and both key arrays are rebuilt with identical contents.
        theme.setId(1);
        theme.setImagePreviewId(R.drawable.passcode_preview2);
        theme.setImgBgId(R.drawable.bg2);
        theme.setTextColor(R.color.white);
        // A new array is built in every block rather than reusing the previous one, so no two
        // blocks assign the same array object to theme.
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // The list now holds two entries, at positions 0 and 1.
        mDefaultThemes.add(theme.clone());


        // Id 2 pairs passcode_preview3 with bg3; as in every block, the resource numbers run one
        // ahead of the id.
        theme.setId(2);
        theme.setImagePreviewId(R.drawable.passcode_preview3);
        theme.setImgBgId(R.drawable.bg3);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Third append, so this entry lands at position 2, matching the id set above.
        mDefaultThemes.add(theme.clone());


        // Id 3 uses passcode_preview4 and bg4 with the same keypad drawables as the others.
        theme.setId(3);
        theme.setImagePreviewId(R.drawable.passcode_preview4);
        theme.setImgBgId(R.drawable.bg4);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Fourth append, position 3.
        mDefaultThemes.add(theme.clone());


        // Id 4 uses passcode_preview5 and bg4's successor bg5, so getThemeDefaultByIndex(4)
        // returns this entry.
        theme.setId(4);
        theme.setImagePreviewId(R.drawable.passcode_preview5);
        theme.setImgBgId(R.drawable.bg5);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Fifth append, position 4.
        mDefaultThemes.add(theme.clone());

        // Id 5 pairs passcode_preview6 with bg6.
        theme.setId(5);
        theme.setImagePreviewId(R.drawable.passcode_preview6);
        theme.setImgBgId(R.drawable.bg6);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Sixth append, position 5.
        mDefaultThemes.add(theme.clone());

        // Id 6 pairs passcode_preview7 with bg7.
        theme.setId(6);
        theme.setImagePreviewId(R.drawable.passcode_preview7);
        theme.setImgBgId(R.drawable.bg7);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Seventh append, position 6.
        mDefaultThemes.add(theme.clone());

        // Id 7 pairs passcode_preview8 with bg8.
        theme.setId(7);
        theme.setImagePreviewId(R.drawable.passcode_preview8);
        theme.setImgBgId(R.drawable.bg8);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Eighth append, position 7.
        mDefaultThemes.add(theme.clone());

        // Id 8 pairs passcode_preview9 with bg9.
        theme.setId(8);
        theme.setImagePreviewId(R.drawable.passcode_preview9);
        theme.setImgBgId(R.drawable.bg9);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Ninth append, position 8.
        mDefaultThemes.add(theme.clone());

        // Id 9 pairs passcode_preview10 with bg10.
        theme.setId(9);
        theme.setImagePreviewId(R.drawable.passcode_preview10);
        theme.setImgBgId(R.drawable.bg10);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Tenth append, position 9.
        mDefaultThemes.add(theme.clone());

        // Id 10 pairs passcode_preview11 with bg11.
        theme.setId(10);
        theme.setImagePreviewId(R.drawable.passcode_preview11);
        theme.setImgBgId(R.drawable.bg11);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // Eleventh append, position 10.
        mDefaultThemes.add(theme.clone());

        // Id 11 pairs passcode_preview12 with bg12 and is the last theme, so valid indexes run
        // from 0 to 11.
        theme.setId(11);
        theme.setImagePreviewId(R.drawable.passcode_preview12);
        theme.setImgBgId(R.drawable.bg12);
        theme.setTextColor(R.color.white);
        theme.imgIconIds = new int[]{
                R.drawable.number0
                , R.drawable.number1
                , R.drawable.number2
                , R.drawable.number3
                , R.drawable.number4
                , R.drawable.number5
                , R.drawable.number6
                , R.drawable.number7
                , R.drawable.number8
                , R.drawable.number9
                , R.drawable.ic_cross
        };
        theme.imgActiveIconIds = new int[]{
                R.drawable.number0_active
                , R.drawable.number1_active
                , R.drawable.number2_active
                , R.drawable.number3_active
                , R.drawable.number4_active
                , R.drawable.number5_active
                , R.drawable.number6_active
                , R.drawable.number7_active
                , R.drawable.number8_active
                , R.drawable.number9_active
                , R.drawable.ic_cross
        };
        // After this twelfth append the list is complete. Any index of 12 or more, or below 0,
        // makes getThemeDefaultByIndex fall back to id 0.
        mDefaultThemes.add(theme.clone());

    }

    /**
     * Creates the helper only on the first call and returns that same object afterwards. Its list
     * is built during that first construction.
     */
    public static PasscodeThemeHelper getInstance() {
        if (instance == null) {
            instance = new PasscodeThemeHelper();
        }
        return instance;
    }


    /**
     * Returns the live field without the empty check used by the other getters. After a caller
     * clears the list, this returns it empty. After a rebuild, it returns the new list rather than
     * the one that was cleared.
     */
    public ArrayList<PasscodeTheme> getDefaultThemeSubject() {
        return mDefaultThemes;
    }

    /**
     * Rebuilds only when the current list has no entries; otherwise it returns the same object
     * each time. Because the rebuild assigns a new list, a caller that emptied the old one still
     * holds that empty list and must call again to get the twelve themes.
     */
    public ArrayList<PasscodeTheme> getListDefaultThemes() {
        if (mDefaultThemes.isEmpty()) {
            getDefaultThemes();
        }
        return mDefaultThemes;
    }

    /**
     * Returns the theme at index, and any exception from the lookup yields the first theme
     * instead. For example, index 4 returns id 4 with passcode_preview5, while index 12 or -1,
     * being outside 0 to 11, returns id 0.
     */
    public PasscodeTheme getThemeDefaultByIndex(int index) {
        try {
            // Refilling before the lookup rebuilds an emptied list, so both the lookup and the
            // fallback have entries to read.
            if (mDefaultThemes.isEmpty()) {
                getDefaultThemes();
            }
            return mDefaultThemes.get(index);
        } catch (Exception e) {
            // Reached when get(index) throws after the refill has run. The list then holds twelve
            // entries, so position 0 exists.
            return mDefaultThemes.get(0);
        }
    }

}
