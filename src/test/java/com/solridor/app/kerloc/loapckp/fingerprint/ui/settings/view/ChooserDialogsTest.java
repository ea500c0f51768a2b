/*
 * Opens the settings screen and shows each chooser dialog fragment on its support fragment
 * manager. It then taps a list row by position and checks the effect through the code that uses
 * the setting: the just-unlocked check for the auto-lock time-out, and the selfie check on a lock
 * view for the intruder count. choose reads whichever dialog was shown last, so each show is
 * followed by an idle before choosing.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.SettingsActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeOutUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The time-out and intruder-count choosers, shown as the drawer shows them: what is picked is what the lock then uses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChooserDialogsTest {

    private static void choose(int position) {
        // Clicks the row at position in the latest AlertDialog and lets half a second of
        // main-looper time pass, so the click handler and the dismissal run. The dialog being gone
        // shows the pick was taken.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertFalse(d.isShowing());
    }

    @Test
    public void pickedTimeOutAndIntruderCountAreWhatTheLockUses() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // An unlock is recorded just before choosing, so the time-out can be read back: the app
        // counts as just unlocked under the screen-off setting but not under the immediate one.
        TimeOutUtils.saveLastTimeUnlockedApp("com.example.bank");
        AutoLockTimeOutChooserDialogFragment.getInstance().show(activity.getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        choose(5); // until the screen turns off
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked("com.example.bank"));
        AutoLockTimeOutChooserDialogFragment.getInstance().show(activity.getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        choose(0); // immediately
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked("com.example.bank"));

        // Selfie capture is switched on first, so the chosen count is what decides the answer.
        PreferencesThemeHelper.getInstance(activity).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        new IntruderCountChooserDialogFragment().show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        choose(4); // 5 wrong tries
        UnlockAppView lockView = new UnlockAppView(activity);
        // With five chosen, four failures must not trigger a selfie and five must, which pins the
        // threshold from both sides.
        assertFalse(lockView.isNeedToCaptureSelfie(activity, 4));
        assertTrue(lockView.isNeedToCaptureSelfie(activity, 5));
    }
}
