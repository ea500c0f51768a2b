/*
 * Opens whichever activity the manifest names as its manageSpaceActivity, the way the system
 * storage screen does, and checks its two actions. For clear cache, one 3072-byte file is written
 * first so the size label has a known value before and after. Clear data needs a confirmation
 * dialog, after which the locked list, setup status and password must be empty, the screen must
 * finish, and a fresh launch must go to SetupActivity.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app's manage-space screen, opened as the storage settings open it: clear cache, clear data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MyClearDataAndCacheActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity openManageSpace() throws Exception {
        // The class is read from the manifest rather than named in the test, so the test follows
        // whatever activity is declared there.
        String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).manageSpaceActivityName;
        Intent intent = new Intent().setClassName(app, name);
        Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clearCacheEmptiesTheCacheDirAndShowsZero() throws Exception {
        // 3072 bytes is 3 × 1024, which the label is expected to show as 3 KB; only the end of its
        // text is checked.
        try (FileOutputStream o = new FileOutputStream(new File(app.getCacheDir(), "thumbs.bin"))) {
            o.write(new byte[3072]);
        }
        Activity a = openManageSpace();
        assertTrue(text(a, R.id.tv_cache).endsWith("3 KB"));

        a.findViewById(R.id.lnl_clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] left = app.getCacheDir().list();
        // The cache directory may be left deleted or empty; either passes.
        assertTrue(left == null || left.length == 0);
        assertTrue(text(a, R.id.tv_cache).endsWith(" 0 Bytes"));
        // With nothing left to clear, the row is disabled.
        assertFalse(a.findViewById(R.id.lnl_clear_cache).isEnabled());
    }

    @Test
    public void clearDataAfterConfirmingSendsTheNextStartToSetup() throws Exception {
        DataManager data = DataManager.getInstance(app);
        data.setAppSetupStatus(true);
        // Any saved password works here; the check is only that clearing leaves it empty.
        ThemeModules.getInstance().setLockedPassword(app, "[1, 2, 3, 4]");
        data.addLocked("com.android.settings");
        assertEquals(1, data.getAppsLocked().size());

        Activity a = openManageSpace();
        a.findViewById(R.id.lnl_clear_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is cleared until the positive button is clicked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(data.getAppsLocked().isEmpty());
        assertFalse(data.getAppSetupStatus());
        assertTrue(ThemeModules.getInstance().getLockedPassword(app).isEmpty());
        // Five more seconds of looper time so a delayed finish can run.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());

        // A new launch after clearing must land on setup again, as on a fresh install.
        assertEquals(SetupActivity.class, new AppLauncher("clear_data_after").start().getClass());
    }
}
