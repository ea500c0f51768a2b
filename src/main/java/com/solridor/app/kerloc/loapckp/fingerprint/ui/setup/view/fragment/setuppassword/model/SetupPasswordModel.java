/*
 * Forwards password, photo and theme settings to the ThemeModules singleton, passing the Context
 * given at construction to each call. The methods ending in 2nd call the 2nd-named counterparts of
 * the same setters, so primary and secondary values are written through separate calls.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.model;

import android.content.Context;

import com.obralix.lock.themes.ThemeModules;

public class SetupPasswordModel {
    private Context mContext;

    public SetupPasswordModel(Context context) {
        mContext = context;
    }

    /**
     * The instance is fetched again on every call rather than cached in a field.
     */
    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void savePassword(String password) {
        getThemeModules().setLockedPassword(mContext, password);
    }

    public void savePassword2nd(String password) {
        getThemeModules().save2ndPassword(mContext, password);
    }

    public void savePhoto(String path) {
        getThemeModules().saveDiyPhoto(mContext, path);
    }

    public void savePhoto2nd(String path) {
        getThemeModules().saveDiyPhoto2nd(mContext, path);
    }

    /**
     * The index goes to setCurrentThemeIndex and the style to setCurrentTypeTheme, as two separate
     * writes in that order.
     */
    public void saveThemeData(int typeThemeIndex, int styleSelectedTheme) {
        getThemeModules().setCurrentThemeIndex(mContext, typeThemeIndex);
        getThemeModules().setCurrentTypeTheme(mContext, styleSelectedTheme);
    }

    public void saveThemeData2nd(int typeThemeIndex, int styleSelectedTheme) {
        getThemeModules().setCurrentThemeIndex2nd(mContext, typeThemeIndex);
        getThemeModules().setCurrentTypeTheme2nd(mContext, styleSelectedTheme);
    }
}
