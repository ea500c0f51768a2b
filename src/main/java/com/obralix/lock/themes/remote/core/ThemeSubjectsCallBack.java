/*
 * Callback that hands two lists of theme subjects to the receiver together in a single call.
 */
package com.obralix.lock.themes.remote.core;

import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public interface ThemeSubjectsCallBack {
    void onComplete(ArrayList<ThemeSubject> allTohThemeSubjects, ArrayList<ThemeSubject> aboutTohThemeSubjects);
}
