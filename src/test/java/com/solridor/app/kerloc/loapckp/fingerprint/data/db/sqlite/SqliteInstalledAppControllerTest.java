/*
 * Exercises the SQLite cache of installed apps in two ways: directly through
 * SqliteInstalledAppController once SqliteDataController has made the database, and through
 * AppDbHelper, whose getCacheApps answers a DbListener on the main looper. The first test saves a
 * list, reads it back in order with every compared field intact, then saves a shorter list and
 * expects it to replace the first rather than add to it. The second test never saves anything and
 * advances the simulated clock until the listener gets its one answer.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solridor.app.kerloc.loapckp.fingerprint.data.db.DbListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed-apps cache: the table exists without the asset, and what is saved is read back; a cache never loaded gives an empty list. */
@RunWith(RobolectricTestRunner.class)
public class SqliteInstalledAppControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an entity with only the four fields the assertions compare; every other field stays
     * at its default.
     */
    private static AppEntity app(String name, String pkg, int type, int priority) {
        AppEntity e = new AppEntity();
        e.setName(name);
        e.setPackageName(pkg);
        e.setAppType(type);
        e.setPriority(priority);
        return e;
    }

    @Test
    public void savedAppsAreReadBackAndASecondSaveReplacesThem() throws Exception {
        // Called before the controller is built so the database and its table exist when the
        // controller opens them.
        SqliteDataController.getInstance(app).isCreatedDatabase();
        SqliteInstalledAppController db = new SqliteInstalledAppController(app);

        db.saveCacheApps(Arrays.asList(app("WhatsApp", "com.whatsapp", AppEntity.USER_ADD_APP, 5),
                app("Settings", "com.android.settings", AppEntity.SYSTEM_APP, 15)));
        // Rows come back in save order: index 0 is WhatsApp and index 1 is Settings.
        List<AppEntity> read = db.getInstalledApps();
        assertEquals(2, read.size());
        assertEquals("WhatsApp", read.get(0).getName());
        assertEquals("com.whatsapp", read.get(0).getPackageName());
        assertEquals(5, read.get(0).getPriority());
        assertEquals(AppEntity.SYSTEM_APP, read.get(1).getAppType());

        // A second save of one entry leaves exactly one row, so the rows from the first save must
        // be gone.
        db.saveCacheApps(Arrays.asList(app("Phone", "com.android.dialer", AppEntity.SENSITIVE_APP, 4)));
        read = db.getInstalledApps();
        assertEquals(1, read.size());
        assertEquals("com.android.dialer", read.get(0).getPackageName());
        assertEquals(AppEntity.SENSITIVE_APP, read.get(0).getAppType());
    }

    @Test
    public void cacheNeverLoadedGivesAnEmptyListAfterTheWait() {
        final List<List<AppEntity>> got = new ArrayList<>();
        new AppDbHelper(app).getCacheApps(new DbListener<List<AppEntity>>() {
            @Override
            public void onSuccess(List<AppEntity> result) {
                got.add(result);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        // Eleven seconds of simulated main-looper time let delayed work run; onSuccess must then
        // have been called exactly once, with a non-null empty list.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertEquals(1, got.size());
        assertNotNull(got.get(0));
        assertTrue(got.get(0).isEmpty());
    }
}
