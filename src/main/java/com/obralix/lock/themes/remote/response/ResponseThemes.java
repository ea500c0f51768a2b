/*
 * Holds the theme lists that Gson fills from the passcode and pattern JSON keys. Each getter
 * replaces a null list, as left by a JSON null, with an empty one, so callers can iterate without
 * null checks.
 */
package com.obralix.lock.themes.remote.response;

import com.google.gson.annotations.SerializedName;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class ResponseThemes {

    @SerializedName("passcode")
    private ArrayList<ThemeSubject> passcode = new ArrayList<>();

    @SerializedName("pattern")
    private ArrayList<ThemeSubject> pattern = new ArrayList<>();

    public ArrayList<ThemeSubject> getPasscode() {
        if (passcode == null) passcode = new ArrayList<>();
        return passcode;
    }

    public ArrayList<ThemeSubject> getPattern() {
        if (pattern == null) pattern = new ArrayList<>();
        return pattern;
    }
}
