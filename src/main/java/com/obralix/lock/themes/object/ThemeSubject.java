/*
 * Serializable theme group parsed from JSON: name, thumbnail, appId and the nested themes array
 * map to their fields. typeTheme, thumbDrawId, displayName and the default flag are filled in
 * through the constructor or setters. toString turns the object back into JSON with Gson, nested
 * themes included.
 */
package com.obralix.lock.themes.object;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeSubject implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("appId")
    private String appId;

    private int typeTheme;

    /**
     * Gson fills this from the JSON key themes, not allThemes; with either constructor it stays
     * null until setAllThemes is called.
     */
    @SerializedName("themes")
    private ArrayList<Theme> allThemes;

    private int thumbDrawId;

    private String displayName;

    private boolean isThemeDefault;


    public ThemeSubject() {
    }

    /**
     * Builds a subject locally without a thumbnail or theme list; those fields stay null.
     */
    public ThemeSubject(String name, String appId, int typeTheme) {
        this.name = name;
        this.appId = appId;
        this.typeTheme = typeTheme;
    }

    /**
     * Returns the held list itself, so edits by the caller change this subject.
     */
    public ArrayList<Theme> getAllThemes() {
        return allThemes;
    }

    public String getAppId() {
        return appId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTypeTheme() {
        return typeTheme;
    }

    public boolean isThemeDefault() {
        return isThemeDefault;
    }

    public void setAllThemes(ArrayList<Theme> allThemes) {
        this.allThemes = allThemes;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIsThemeDefault(boolean isThemeDefault) {
        this.isThemeDefault = isThemeDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTypeTheme(int typeTheme) {
        this.typeTheme = typeTheme;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
