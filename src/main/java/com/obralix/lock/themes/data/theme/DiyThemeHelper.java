/*
 * Builds the five DIY theme entries, ids 0 to 4, each with its own background, preview, shape,
 * mask and full and small layout resource. One working DiyTheme is filled in step by step, and a
 * clone is appended after each step. Fields that a later step does not set carry over from the
 * step before. getListThemes rebuilds the whole list on every call, and nothing is kept between
 * calls.
 */
package com.obralix.lock.themes.data.theme;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.DiyTheme;

import java.util.ArrayList;

public class DiyThemeHelper extends BaseTheme {
    /**
     * Stays null until getListThemes runs, and each call then points it at a freshly built list.
     */
    ArrayList<DiyTheme> mDefaultThemes;

    /**
     * The shared settings are applied once at the top, before any clone is taken. Only the
     * per-theme ids change between the five appends.
     */
    private void initThemes() {
        mDefaultThemes = new ArrayList<>();
        DiyTheme theme = new DiyTheme();
        theme.style = 2;
        theme.setIndicatorColorNormal(R.color.black);
        theme.setIndicatorColorActive(R.color.white);
        // Never reassigned later, so every clone is made from a theme that holds these same ten
        // image ids.
        theme.setImgIds(new int[]{R.drawable.diy_bg_img_1,
                R.drawable.diy_bg_img_2,
                R.drawable.diy_bg_img_3,
                R.drawable.diy_bg_img_4,
                R.drawable.diy_bg_img_5,
                R.drawable.diy_bg_img_6,
                R.drawable.diy_bg_img_7,
                R.drawable.diy_bg_img_8,
                R.drawable.diy_bg_img_9,
                R.drawable.diy_bg_img_10});

        theme.setId(0);
        theme.setImgBgId(R.drawable.diy1_background);
        theme.setImagePreviewId(R.drawable.dyi_pattern1);
        theme.setShapeId(R.drawable.diy1_shape);
        theme.setMaskId(R.drawable.diy1_mask);
        theme.setLayoutId(R.layout.layout_diy_1);
        theme.setLayoutIdSmall(R.layout.layout_diy_1_small);
        // Appending the clone rather than theme keeps the list from holding the working object
        // that the next step goes on to change.
        mDefaultThemes.add(theme.clone());

        theme.setId(1);
        theme.setImgBgId(R.drawable.diy_2_background);
        theme.setImagePreviewId(R.drawable.dyi_pattern2);
        theme.setShapeId(R.drawable.diy_2_shape);
        theme.setMaskId(R.drawable.diy_2_mask);
        theme.setLayoutId(R.layout.layout_diy_2);
        theme.setLayoutIdSmall(R.layout.layout_diy_2_small);
        mDefaultThemes.add(theme.clone());

        theme.setId(2);
        theme.setImgBgId(R.drawable.diy_3_background);
        theme.setImagePreviewId(R.drawable.dyi_xmas);
        theme.setShapeId(R.drawable.diy_3_shape);
        theme.setMaskId(R.drawable.diy_3_mask);
        theme.setLayoutId(R.layout.layout_diy_3);
        theme.setLayoutIdSmall(R.layout.layout_diy_3_small);
        mDefaultThemes.add(theme.clone());

        theme.setId(3);
        theme.setImgBgId(R.drawable.diy_4_background);
        theme.setImagePreviewId(R.drawable.dyi_snow);
        theme.setShapeId(R.drawable.diy_4_shape);
        theme.setMaskId(R.drawable.diy_4_mask);
        theme.setLayoutId(R.layout.layout_diy_4);
        theme.setLayoutIdSmall(R.layout.layout_diy_4_small);
        mDefaultThemes.add(theme.clone());

        theme.setId(4);
        theme.setImgBgId(R.drawable.diy_5_background);
        theme.setImagePreviewId(R.drawable.dyi_pattern3);
        theme.setShapeId(R.drawable.diy_5_shape);
        theme.setMaskId(R.drawable.diy_5_mask);
        theme.setLayoutId(R.layout.layout_diy_5);
        theme.setLayoutIdSmall(R.layout.layout_diy_5_small);
        mDefaultThemes.add(theme.clone());
    }


    /**
     * Calls initThemes first each time, so the field moves to a new list of five while a list
     * returned earlier is left as it was. Changes a caller makes to an old list are therefore not
     * seen by later calls.
     */
    public ArrayList<DiyTheme> getListThemes() {
        initThemes();
        return mDefaultThemes;
    }
}
