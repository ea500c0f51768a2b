/*
 * Serializable theme entry whose thumbnail is read from the JSON key thumbnail, with an applied
 * flag and a drawable id set locally; toString renders the whole object back to JSON with Gson.
 */
package com.obralix.lock.themes.object;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Theme implements Serializable {

    @SerializedName("thumbnail")
    private String thumbnail;

    private boolean isApplied;

    private int thumbDrawId;

    public Theme() {
        isApplied = false;
    }

    /**
     * Leaves isApplied at its default false and thumbDrawId at 0.
     */
    public Theme(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
