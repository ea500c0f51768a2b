/*
 * Picks per-flavor defaults: a theme index, a first-setup background drawable, and whether a
 * foreground start is needed. Each flavor check compares one fixed package string with a known
 * prefix or name. When neither the gallery check nor the app-lock-and-vault check matches,
 * getFlavorsValue decides by returning its second argument.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class FlavorHelper {

    int defaultThemeIndex = getFlavorsValue(4, 8);

    //For Flavor
    public static boolean isAppLockAndVaultFlavor() {
        // The result depends only on the two literals, so it cannot change at run time.
        return "com.solridor.app.kerloc.loapckp.fingerprint".startsWith("com.obralix.app.locker.applock.private.photo.video.vault");
    }

    public static boolean isGalleryVaultFlavor() {
        return "com.solridor.app.kerloc.loapckp.fingerprint".startsWith("com.obralix.app.locker.applock.gallery.vault");
    }

    public static boolean isAppLock2Flavor() {
        return "com.solridor.app.kerloc.loapckp.fingerprint".equals("com.obralix.app.locker.applock")
                || "com.solridor.app.kerloc.loapckp.fingerprint".equals("com.obralix.app.locker.applock" + ".pro");
    }

    public static int indexThemeDefault(){
        if (isGalleryVaultFlavor()){
            return 10;
        }else if (isAppLockAndVaultFlavor()){
            return 0;
        }
        return getFlavorsValue(4, 8);
    }

    /**
     * The appLock argument is ignored: getFlavorsValue(4, 8) returns 8, which indexThemeDefault
     * then uses as the default theme index.
     */
    public static int getFlavorsValue(int appLock, int galleryVault) {
        return galleryVault;
    }

    public static String getFlavorsValue(String appLock, String galleryVault) {
        return galleryVault;
    }

    public static int getFirstSetupImageBackground() {
        if (isGalleryVaultFlavor()) {
            return R.drawable.bg11;
        } else if (isAppLockAndVaultFlavor()) {
            return R.drawable.bg1;
        } else {
            return getFlavorsValue(R.drawable.bg5, R.drawable.bg9);
        }
    }

    public static boolean isNeedStartForeground(){
        return isAppLock2Flavor();
    }

}
