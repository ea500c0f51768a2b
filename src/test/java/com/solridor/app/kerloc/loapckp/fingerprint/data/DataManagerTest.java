/*
 * Checks the preference-backed DataManager through the instance that ApplicationModules hands out,
 * which the first test also expects to be the same object as DataManager.getInstance for the
 * application. One test walks a single store through defaults, writes, locked-list edits and a
 * full clear, in that order, so each block depends on the state the one before it left. The other
 * test checks that AdsUtils writes its flag under the same key that getBoolean reads.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preferences behind DataManager: defaults on a fresh install, values read back, and the locked list rules. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final DataManager dm = ApplicationModules.getInstant().getDataManager();

    @Test
    public void freshInstallDefaultsThenSavedValuesReadBack() {
        assertSame(DataManager.getInstance(BaseApplication.getInstance()), dm);
        // Fresh-install defaults: lock on, the pro-version prompt put off, setup not done, no
        // pending app, zero ask count and an empty locked list.
        assertTrue(dm.isAppLockEnabled());
        assertTrue(dm.isSuggessGetProversionLater());
        assertFalse(dm.getAppSetupStatus());
        assertEquals("", dm.getAppIdAppNeedLock());
        assertEquals(0, dm.getTimeCountAskGetProversion());
        assertTrue(dm.getAppsLocked().isEmpty());

        dm.setAppSetupStatus(true);
        dm.setAppIdAppNeedLock("com.whatsapp");
        dm.setTimeCountAskGetProversion(3);
        dm.saveLong("k", 42L);
        dm.addLocked("com.whatsapp");
        // Adding the same package twice leaves one entry, and the list keeps insertion order, as
        // the list comparison below shows.
        dm.addLocked("com.whatsapp");
        dm.addLocked("com.android.settings");
        assertTrue(dm.getAppSetupStatus());
        assertEquals("com.whatsapp", dm.getAppIdAppNeedLock());
        assertEquals(3, dm.getTimeCountAskGetProversion());
        assertEquals(42L, dm.getLong("k"));
        assertEquals(Arrays.asList("com.whatsapp", "com.android.settings"), dm.getAppsLocked());

        dm.removeLocked("com.whatsapp");
        assertEquals(Arrays.asList("com.android.settings"), dm.getAppsLocked());
        // With app lock off, getAppsLocked reports nothing even though com.android.settings is
        // still saved.
        dm.setAppLockEnable(false);
        assertTrue("app lock off: nothing is locked", dm.getAppsLocked().isEmpty());
        // Added while lock is off and then switched on: the earlier entry comes back first and the
        // new one is appended after it.
        dm.addLocked("com.whatsapp");
        dm.setAppLockEnable(true);
        assertEquals("a lock added while off keeps the others", Arrays.asList("com.android.settings", "com.whatsapp"), dm.getAppsLocked());
        // Switched off again before clearing, so the next block shows clearAllDataApp bringing
        // back the on default.
        dm.setAppLockEnable(false);

        dm.clearAllDataApp();
        assertTrue(dm.isAppLockEnabled());
        assertFalse(dm.getAppSetupStatus());
        assertTrue(dm.getAppsLocked().isEmpty());
    }

    @Test
    public void openingAnAdIsSeenUnderTheKeyBaseActivityReads() {
        // The flag starts false, so reading true afterwards can only come from
        // AdsUtils.setIsOpeningAds writing this exact key.
        assertFalse(dm.getBoolean("IS_OPENING_ADS"));
        AdsUtils.setIsOpeningAds(true);
        assertTrue(dm.getBoolean("IS_OPENING_ADS"));
    }
}
