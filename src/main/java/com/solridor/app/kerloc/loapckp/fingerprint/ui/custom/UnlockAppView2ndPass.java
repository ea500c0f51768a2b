/*
 * An UnlockAppView whose overridden methods each read the second set of settings from ThemeModules
 * or ThemeHelper: background, current theme, theme type, saved password and whether defaults are
 * used. It passes its constructors straight to the base view and adds no state of its own, so
 * everything else comes from UnlockAppView.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class UnlockAppView2ndPass<T extends BaseTheme> extends UnlockAppView {
    private static final String TAG = "UnlockAppView2ndPass";


    public UnlockAppView2ndPass(Context context) {
        super(context);

    }

    public UnlockAppView2ndPass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Both branches take the background from the theme package the same way, passing the selected
     * second theme's app id and background image id.
     */
    @Override
    public Drawable getBkgApkThemeApplied() {
        Log.w(TAG, "getBkgApkThemeApplied: ");
        // style 1 is the passcode theme, anything else the pattern theme
        if (mThemStyle == 1) {
            PasscodeTheme theme = getThemeModules().getPasscodeThemeApkSelected2nd(getContext());
            Drawable draw = getThemeModules().getDrawableFromApkTheme(getContext(), theme.getAppThemeId(), theme.getImgBgId());
            return draw;
        } else {
            PatternTheme theme = getThemeModules().getPatternThemeApkSelected2nd(getContext());
            Drawable draw = getThemeModules().getDrawableFromApkTheme(getContext(), theme.getAppThemeId(), theme.getImgBgId());
            return draw;
        }
    }


    /**
     * The cast to T is unchecked, so a theme of the wrong subclass only fails with
     * ClassCastException where the caller uses it as a concrete type.
     */
    @Override
    public T getCurrentTheme() {
        return (T) ThemeHelper.getInstance(getContext()).getCurrentTheme2nd(getContext());
    }

    @Override
    public int getCurrentTypeTheme() {
        return getThemeModules().getCurrentTypeTheme2nd(getContext());
    }

    /**
     * Returns the stored second password rather than the base view's own.
     */
    @Override
    public String getSavedPassword() {
        Log.w(TAG, "getSavedPassword: ");
        return ThemeModules.getInstance().get2ndPassword(getContext());
    }

    @Override
    public boolean isUseThemeDefaults() {
        return getThemeModules().isUseThemeDefaults2nd(getContext());
    }
}
