/*
 * Decides whether a locked app may open without asking again. Per-package unlock times live in an
 * in-memory map and are compared with the auto-lock timeout stored in Paper. A global flag
 * overrides every package. The app lock's own unlock combines a preference flag with a stored
 * last-use time.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;

import java.util.HashMap;

import io.paperdb.Paper;

public class TimeOutUtils {
    public static final int TIME_OUT_UNTIL_SCREEN_OFF = -1;
    /**
     * Held only in memory, so all recorded unlocks are gone when the process ends.
     */
    private static final HashMap<String, Long> sLastTimeUnlockedApps = new HashMap<>();
    private static boolean sIsAllAppUnlocked;

    private static int autoLockTimeOut() {
        // A missing key gives 0, which makes every timed check fail.
        return Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
    }

    private static boolean isWithinTimeOut(Long lastTime) {
        if (lastTime == null) return false;
        int timeOut = autoLockTimeOut();
        // A null time means never unlocked. A timeout of -1 accepts any elapsed time. Otherwise,
        // with a 30000 ms timeout, an unlock 29 s ago passes and one 31 s ago fails.
        return timeOut == TIME_OUT_UNTIL_SCREEN_OFF || System.currentTimeMillis() - lastTime < timeOut;
    }

    public static void saveLastTimeUnlockedApp(String packageName) {
        sLastTimeUnlockedApps.put(packageName, System.currentTimeMillis());
    }

    public static boolean isAppHasJustBeenUnlocked(String packageName) {
        return sIsAllAppUnlocked || isWithinTimeOut(sLastTimeUnlockedApps.get(packageName));
    }

    public static void clearHashMapLastTimeUnlockedApp() {
        sLastTimeUnlockedApps.clear();
    }

    public static void setIsAllAppUnlocked(boolean isAllAppUnlocked) {
        sIsAllAppUnlocked = isAllAppUnlocked;
    }

    public static boolean isAppLockHasJustBeenUnlocked() {
        return PreferencesThemeHelper.getInstance(BaseApplication.getInstance()).getBoolean("KEY_APP_IS_UNLOCKED", false)
                && isWithinTimeOut(Paper.book().<Long>read("KEY_LAST_TIME_USED_APP", null));
    }
}
