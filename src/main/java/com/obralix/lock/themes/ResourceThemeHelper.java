/*
 * Builds lock-screen pattern and passcode themes from the resources of another installed package,
 * given its package name. Resources are found by name, built from fixed prefixes plus a theme
 * number counted from 1. The theme count comes from a string resource whose text is parsed as an
 * integer. Each package's built list is kept in a per-instance map. The remaining methods turn
 * resource ids from such a package into strings, drawables or colors and return a fallback when
 * the lookup fails.
 */
package com.obralix.lock.themes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;

import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ResourceThemeHelper {
    /**
     * getInstance creates this on first use; because the constructor is public, other instances
     * with their own caches can still exist.
     */
    private static ResourceThemeHelper instance;
    /**
     * An empty list does not count as cached, so a package that produced no themes is read again
     * on every call.
     */
    private HashMap<String, ArrayList<PatternTheme>> patternThemeInApkMaps;
    private HashMap<String, ArrayList<PasscodeTheme>> passcodeThemeApkMaps;
    /**
     * Prefixes for resource names; the numbered ones get the theme number appended, for example
     * "bg" with theme 2 gives "bg2".
     */
    private final String bkg = "bg",
            patternPreview = "pattern_preview",
            btnActive = "btn_active",
            btnNormal = "btn_normal",
            lineColor = "line_color",
            textColor = "text_color",
            patternsSize = "themes_size_pattern",
            passcodePreview = "passcode_preview",
            number = "number",
            numberActive = "number_active",
            cross = "ic_cross",
            crossActive = "ic_cross_active",
            passcodeSize = "themes_size_passcode";

    public static ResourceThemeHelper getInstance() {
        if (instance == null)
            instance = new ResourceThemeHelper();
        return instance;
    }

    public ResourceThemeHelper() {
        patternThemeInApkMaps = new HashMap<>();
        passcodeThemeApkMaps = new HashMap<>();
    }

    /**
     * Builds a per-cell name, for example ("btn_active", 2, 4) gives "btn_active2_4".
     */
    private String getNameBtnPattern(String name, int i, int j) {
        return name + i + "_" + j;
    }

    private String getNameBtnPasscode(String name, int i, int j) {
        return name + i + "_" + j;
    }

    /**
     * Uses the fully qualified "package:type/name" form, so no default type or package is needed;
     * getIdentifier returns 0 when nothing matches, and callers read 0 as absent.
     */
    public int getColorId(Resources resource, String idApkTheme, String colorId) {
        return resource.getIdentifier((idApkTheme + ":color/" + colorId), null, null);
    }

    public int getDrawerId(Resources resource, String idApkTheme, String imgId) {
        return resource.getIdentifier((idApkTheme + ":drawable/" + imgId), null, null);
    }

    public int getStringId(Resources resource, String idApkTheme, String stringId) {
        return resource.getIdentifier((idApkTheme + ":string/" + stringId), null, null);
    }

    /**
     * getString throws Resources.NotFoundException for id 0 or an unknown id; inside the loaders
     * that exception is caught, and loading stops.
     */
    public String getStringFromId(Resources resource, int stringId) {
        return resource.getString(stringId);
    }

    /**
     * Returns the cached list if it is non-empty; otherwise it builds one PatternTheme per theme
     * number. Any exception ends the loop, and the themes built so far are still cached and
     * returned.
     */
    public ArrayList<PatternTheme> getAllPatternThemesInApk(Context ctx, String idApkTheme) {
        if (ThemeUtils.isNotNullOrEmpty(patternThemeInApkMaps.get(idApkTheme)))
            return patternThemeInApkMaps.get(idApkTheme);
        ArrayList<PatternTheme> themeList = new ArrayList<>();
        try {
            PackageManager pkmg = ctx.getPackageManager();
            Resources resourceForApplication = pkmg.getResourcesForApplication(idApkTheme);
            if (resourceForApplication != null) {
                int numTheme = getStringId(resourceForApplication, idApkTheme, patternsSize);

                // The limit is parsed again on every pass. If "themes_size_pattern" is missing,
                // getString fails on id 0 and the list stays empty; non-numeric text throws
                // NumberFormatException.
                for (int i = 1; i <= Integer.parseInt(getStringFromId(resourceForApplication, numTheme)); i++) {
                    PatternTheme patternTheme = new PatternTheme();
                    patternTheme.setAppThemeId(idApkTheme);

                    patternTheme.setStyle(0);

                    //init icon, icon active, ...

                    int imgBgId = getDrawerId(resourceForApplication, idApkTheme, bkg + String.valueOf(i));
                    patternTheme.setImgBgId(imgBgId);

                    int drImgPreviewId = getDrawerId(resourceForApplication, idApkTheme, patternPreview + String.valueOf(i));
                    patternTheme.setImagePreviewId(drImgPreviewId);

                    // Every slot first gets the shared btn_active and btn_normal images. The
                    // arrays are filled in place and are not created here.
                    int idActive = getDrawerId(resourceForApplication, idApkTheme, btnActive);

                    Arrays.fill(patternTheme.imgActiveIconIds, idActive);

                    int idNormal = getDrawerId(resourceForApplication, idApkTheme, btnNormal);
                    Arrays.fill(patternTheme.imgIconIds, idNormal);

                    // Nine cells; an override exists only if a numbered active image is found, for
                    // example "btn_active1_4". A missing numbered normal image falls back to that
                    // active image.
                    for (int j = 0; j < 9; j++) {
                        int active = getDrawerId(resourceForApplication, idApkTheme, getNameBtnPattern(btnActive, i, j));
                        if (active != 0) {
                            patternTheme.imgActiveIconIds[j] = active;
                            int normal = getDrawerId(resourceForApplication, idApkTheme, getNameBtnPattern(btnNormal, i, j));
                            patternTheme.imgIconIds[j] = normal != 0 ? normal : active;
                        }
                    }

                    // These are ids of string resources, not color resources, and they are 0 when
                    // the name is absent.
                    int idColorLine = getStringId(resourceForApplication, idApkTheme, lineColor + String.valueOf(i));
                    patternTheme.setLineColor(idColorLine);
                    int idTextColor = getStringId(resourceForApplication, idApkTheme, textColor + String.valueOf(i));
                    patternTheme.setTextColor(idTextColor);

                    themeList.add(patternTheme);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The result is stored even after a failure, but the non-empty check above means an empty
        // list is rebuilt next time.
        patternThemeInApkMaps.put(idApkTheme, themeList);
        return themeList;
    }

    /**
     * The index is 0-based while resource numbers start at 1, so idx 0 is the theme built from
     * "bg1". get throws IndexOutOfBoundsException when idx is past the end, including when loading
     * failed.
     */
    public PatternTheme getPatternThemeApkByIndex(Context ctx, String idApkTheme, int idx) {
        return getAllPatternThemesInApk(ctx, idApkTheme).get(idx);
    }

    /**
     * Follows the pattern loader, with style 1, eleven icon slots and the same cache and
     * partial-result behaviour on exceptions.
     */
    public ArrayList<PasscodeTheme> getAllPasscodeThemesInApk(Context ctx, String idApkTheme) {
        if (ThemeUtils.isNotNullOrEmpty(passcodeThemeApkMaps.get(idApkTheme)))
            return passcodeThemeApkMaps.get(idApkTheme);
        ArrayList<PasscodeTheme> themeList = new ArrayList<>();
        try {
            PackageManager pkmg = ctx.getPackageManager();
            Resources resourceForApplication = pkmg.getResourcesForApplication(idApkTheme);
            if (resourceForApplication != null) {
                int numTheme = getStringId(resourceForApplication, idApkTheme, passcodeSize);

                for (int i = 1; i <= Integer.parseInt(getStringFromId(resourceForApplication, numTheme)); i++) {
                    PasscodeTheme passcodeTheme = new PasscodeTheme();
                    passcodeTheme.setAppThemeId(idApkTheme);
                    passcodeTheme.setStyle(1);

                    //init icon, icon active, ...

                    int imgBgId = getDrawerId(resourceForApplication, idApkTheme, bkg + String.valueOf(i));
                    passcodeTheme.setImgBgId(imgBgId);
                    int drImgPreviewId = getDrawerId(resourceForApplication, idApkTheme, passcodePreview + String.valueOf(i));
                    passcodeTheme.setImagePreviewId(drImgPreviewId);
                    // Passcode themes read only a text color, from "text_color" plus the theme
                    // number.
                    int idColorLine = getStringId(resourceForApplication, idApkTheme, textColor + String.valueOf(i));
                    passcodeTheme.setTextColor(idColorLine);

                    // Slots 0 to 9 hold digits and slot 10 holds the cross. The default digit
                    // images "number0" to "number9" are shared by every theme in the package.
                    passcodeTheme.imgIconIds = new int[11];
                    for (int j = 0; j < 10; j++) {
                        int idIcon = getDrawerId(resourceForApplication, idApkTheme, number + String.valueOf(j));
                        passcodeTheme.imgIconIds[j] = idIcon;
                    }
                    passcodeTheme.imgIconIds[10] = getDrawerId(resourceForApplication, idApkTheme, cross);

                    passcodeTheme.imgActiveIconIds = new int[11];
                    for (int j = 0; j < 10; j++) {
                        // Each digit's default active image is the same unnumbered
                        // "number_active".
                        int idActive = getDrawerId(resourceForApplication, idApkTheme, numberActive);
                        passcodeTheme.imgActiveIconIds[j] = idActive;
                    }
                    passcodeTheme.imgActiveIconIds[10] = getDrawerId(resourceForApplication, idApkTheme, crossActive);

                    // Per-theme overrides, for example theme 2, digit 7 looks up
                    // "number_active2_7" and then "number2_7". The normal image falls back to the
                    // active one, and the cross slot is never overridden.
                    for (int j = 0; j < 10; j++) {
                        int idActive = getDrawerId(resourceForApplication, idApkTheme, getNameBtnPasscode(numberActive, i, j));
                        if (idActive != 0) {
                            passcodeTheme.imgActiveIconIds[j] = idActive;
                            int idIcon = getDrawerId(resourceForApplication, idApkTheme, getNameBtnPasscode(number, i, j));
                            passcodeTheme.imgIconIds[j] = idIcon != 0 ? idIcon : idActive;
                        }
                    }

                    themeList.add(passcodeTheme);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        passcodeThemeApkMaps.put(idApkTheme, themeList);
        return themeList;
    }

    public PasscodeTheme getPasscodeThemeApkByIndex(Context ctx, String idApkTheme, int idx) {
        return getAllPasscodeThemesInApk(ctx, idApkTheme).get(idx);
    }

    /**
     * Returns an empty string on any failure, including id 0 or a package that is not installed.
     */
    public String getStringFromResId(Context ctx, String packageTheme, int resId) {
        String colorNormal = "";
        try {
            Resources res = ctx.getPackageManager().getResourcesForApplication(packageTheme);
            colorNormal = res.getString(resId);
        } catch (Exception ex) {
            Log.e("getStringFromResId", "getStringFromResId error: " + ex.getMessage());
        }
        return colorNormal;
    }

    public Drawable getDrawableFromResId(Context ctx, String packageTheme, int resId) {
        Drawable colorNormal = null;
        try {
            Resources res = ctx.getPackageManager().getResourcesForApplication(packageTheme);
            colorNormal = ResourcesCompat.getDrawable(res, resId, null);
        } catch (Exception ex) {
            Log.e("getDrawableFromResId", "getDrawableFromResId error: " + ex.getMessage());
        }
        return colorNormal;
    }

    /**
     * Uses defaultDrawer whenever the lookup yields null, which includes every caught failure.
     */
    public Drawable getDrawableFromResId(Context ctx, String packageTheme, int resId, Drawable defaultDrawer) {
        Drawable drawable = getDrawableFromResId(ctx, packageTheme, resId);
        return drawable != null ? drawable : defaultDrawer;
    }

    /**
     * Returns 0 when the package or color cannot be resolved.
     */
    public int getColorFromResId(Context ctx, String packageTheme, int resId) {
        int colorNormal = 0;
        try {
            Resources res = ctx.getPackageManager().getResourcesForApplication(packageTheme);
            colorNormal = ResourcesCompat.getColor(res, resId, null);
        } catch (Exception ex) {
            Log.e("getDrawableFromResId", "getDrawableFromResId error: " + ex.getMessage());
        }
        return colorNormal;
    }

    /**
     * Because 0 also means a failed lookup, a real fully transparent color (0x00000000) is
     * replaced by defaultColor too.
     */
    public int getColorFromResId(Context ctx, String packageTheme, int resId, int defaultColor) {
        int color = getColorFromResId(ctx, packageTheme, resId);
        return color != 0 ? color : defaultColor;
    }

}
