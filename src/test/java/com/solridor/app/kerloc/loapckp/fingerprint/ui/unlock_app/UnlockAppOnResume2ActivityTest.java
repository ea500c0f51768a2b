/*
 * Robolectric test of relocking: after setup through SetupActivityTest, homeAndBack sends the app
 * to the background and back, and the test checks which activity comes up. It first unlocks
 * UnlockAppOnResume2Activity with a wrong and then the right passcode. It then picks a time-out in
 * the main screen's drawer dialog, reads it back from the Paper book and repeats homeAndBack.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

/** Leaving the app by Home and coming back asks for the passcode again, unless the time-out has not run out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UnlockAppOnResume2ActivityTest {

    @Test
    public void homeAndBackAsksForThePasscodeUnlessWithinTheTimeOut() {
        AppLauncher launcher = new AppLauncher("relock");
        SetupActivityTest.setUpWithPasscode(launcher);

        Activity a = launcher.homeAndBack();
        assertEquals(UnlockAppOnResume2Activity.class, a.getClass());
        // Uses StartupActivityTest.find, so the passcode view must be shown inside view_unlock_app
        // to be found.
        View pv = StartupActivityTest.find(a.findViewById(R.id.view_unlock_app), PasscodeView.class);
        SetupActivityTest.typePasscode(pv, "5678", true);
        assertEquals(a.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        // settle returns the top activity, which after the wrong entry is still the lock screen.
        assertEquals(UnlockAppOnResume2Activity.class, launcher.settle().getClass());
        SetupActivityTest.typePasscode(pv, "1234", true);
        Activity main = launcher.settle();
        assertEquals(SetupActivityTest.MAIN, main.getClass().getName());

        // the drawer's time-out: "After 1 minute"
        main.findViewById(R.id.item_auto_lock_time_out).performClick();
        // Idling the main looper runs the work queued by the click, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The key string, trailing space included, must match the one the app writes, or read
        // falls back to the default 0.
        assertEquals(60000, (int) Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0));
        // The count of reached activities is taken before homeAndBack and compared after it.
        // Within the one-minute time-out, the same main instance comes back and the count does not
        // change.
        int reached = launcher.reached.size();
        assertEquals(main, launcher.homeAndBack());
        assertEquals(reached, launcher.reached.size());
    }
}
