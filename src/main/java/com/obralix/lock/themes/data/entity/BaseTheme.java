/*
 * Holds the resource ids and colours shared by the lock themes, with getters and setters, and can
 * be cloned or serialized. Subclasses size the two public icon arrays. clone copies those arrays,
 * so a clone's icon ids can be edited without touching its source.
 */
package com.obralix.lock.themes.data.entity;

import com.obralix.lock.themes.R;

import java.io.Serializable;

public class BaseTheme implements Cloneable, Serializable {
    private int id;
    public int style;
    private int imgBgId;
    private int imagePreviewId;
    // DIY themes set no text colour of their own; the lock screen resolves this one for them.
    private int textColor = R.color.white;
    /**
     * Colour resource ids read by IndicatorView. A value of 0 means unset and falls back to grey
     * for normal and white for active.
     */
    private int indicatorColorNormal;
    private int indicatorColorActive;
    /**
     * When non-empty, PatternView resolves this theme's drawables and line colour from the named
     * external theme rather than from this app.
     */
    private String appThemeId;
    /**
     * Null in BaseTheme itself. PatternTheme allocates 9 slots and PasscodeTheme 11.
     */
    public int[] imgIconIds;
    public int[] imgActiveIconIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    public int getImagePreviewId() {
        return imagePreviewId;
    }

    public void setImagePreviewId(int imagePreviewId) {
        this.imagePreviewId = imagePreviewId;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getIndicatorColorNormal() {
        return indicatorColorNormal;
    }

    public void setIndicatorColorNormal(int indicatorColorNormal) {
        this.indicatorColorNormal = indicatorColorNormal;
    }

    public int getIndicatorColorActive() {
        return indicatorColorActive;
    }

    public void setIndicatorColorActive(int indicatorColorActive) {
        this.indicatorColorActive = indicatorColorActive;
    }

    public String getAppThemeId() {
        return appThemeId;
    }

    public void setAppThemeId(String appThemeId) {
        this.appThemeId = appThemeId;
    }

    @Override
    public BaseTheme clone() {
        try {
            BaseTheme theme = (BaseTheme) super.clone();
            // super.clone shares arrays, so each icon array is copied, and a null array stays
            // null. The other fields are primitives or an immutable String.
            if (imgIconIds != null) theme.imgIconIds = imgIconIds.clone();
            if (imgActiveIconIds != null) theme.imgActiveIconIds = imgActiveIconIds.clone();
            return theme;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
