/*
 * Robolectric tests of MyTextUtils' Base64 and format helpers and of TimeOutUtils. TimeOutUtils'
 * answers depend on the time-out stored in the Paper book under KEY_AUTO_LOCK_TIME_OUT and on the
 * per-app unlock times it keeps. For App Lock itself, they also depend on KEY_LAST_TIME_USED_APP
 * and the KEY_APP_IS_UNLOCKED preference.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

/** Base64 file names and the auto-lock time-out. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    /**
     * TimeOutUtils' unlock times and all-unlocked flag are reached through static calls and
     * outlive a single test, so each test starts with both reset.
     */
    @Before
    public void setUp() {
        TimeOutUtils.clearHashMapLastTimeUnlockedApp();
        TimeOutUtils.setIsAllAppUnlocked(false);
    }

    @Test
    public void base64NamesAreFileSafeAndNeverThrow() {
        // Non-ASCII letters plus '?', '>' and '/' check that the encoding round-trips and leaves
        // no path separator or line break that would spoil a file name.
        String name = "Ảnh ?>/ 2020";
        String encoded = MyTextUtils.encodeStringToBase64(name);
        assertFalse(encoded.contains("/"));
        assertFalse(encoded.contains("\n"));
        assertEquals(name, MyTextUtils.decodeBase64ToString(encoded));
        assertEquals("dont_remove", MyTextUtils.decodeBase64ToString("ZG9udF9yZW1vdmU="));
        // Input that is not Base64, or null, decodes to an empty string instead of throwing, and
        // null also encodes to an empty string.
        assertEquals("", MyTextUtils.decodeBase64ToString("IMG_01.jpg%%"));
        assertEquals("", MyTextUtils.decodeBase64ToString(null));
        assertEquals("", MyTextUtils.encodeStringToBase64(null));
        assertEquals("Version 1.0", MyTextUtils.format("Version %s", "1.0"));
        // Without a %s in the first argument, the parts are joined with single spaces, as the
        // expected text shows.
        assertEquals("App Lock will quit in 5 seconds", MyTextUtils.format("App Lock will quit in", "5", "seconds"));
    }

    @Test
    public void unlockedAppStaysUnlockedOnlyForTheChosenTimeOut() throws InterruptedException {
        // Time-outs are in milliseconds: with 15000, the app just saved counts as unlocked, while
        // an app never saved, viber here, does not.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", 15000);
        TimeOutUtils.saveLastTimeUnlockedApp("com.whatsapp");
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked("com.whatsapp"));
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked("com.viber.voip"));
        // Lowering the time-out after the save still takes effect, because the stored value is
        // read at check time. After 150 ms against a 100 ms time-out, the app counts as locked.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", 100);
        Thread.sleep(150);
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked("com.whatsapp"));

        // A time-out of 0 means lock immediately, so even an unlock saved on the line before is
        // not counted.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", 0);
        TimeOutUtils.saveLastTimeUnlockedApp("com.whatsapp");
        assertFalse("immediately", TimeOutUtils.isAppHasJustBeenUnlocked("com.whatsapp"));

        // A time-out of -1 means until screen off: the time since the save no longer matters, and
        // only clearing the map locks the app again.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", -1);
        Thread.sleep(150);
        assertTrue("until screen off", TimeOutUtils.isAppHasJustBeenUnlocked("com.whatsapp"));
        TimeOutUtils.clearHashMapLastTimeUnlockedApp();
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked("com.whatsapp"));
    }

    @Test
    public void appLockItselfCountsAsUnlockedWhileUnlockedAndWithinTimeOut() {
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(BaseApplication.getInstance());
        // Last use 20000 ms ago is inside the 30000 ms time-out, so only the unlocked flag decides
        // the first two checks. At 31000 ms ago the time-out has passed, and the check gives false
        // although the flag is still true.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", 30000);
        Paper.book().write("KEY_LAST_TIME_USED_APP", System.currentTimeMillis() - 20000);
        prefs.saveBoolean("KEY_APP_IS_UNLOCKED", false);
        assertFalse(TimeOutUtils.isAppLockHasJustBeenUnlocked());
        prefs.saveBoolean("KEY_APP_IS_UNLOCKED", true);
        assertTrue(TimeOutUtils.isAppLockHasJustBeenUnlocked());
        Paper.book().write("KEY_LAST_TIME_USED_APP", System.currentTimeMillis() - 31000);
        assertFalse(TimeOutUtils.isAppLockHasJustBeenUnlocked());
    }
}
