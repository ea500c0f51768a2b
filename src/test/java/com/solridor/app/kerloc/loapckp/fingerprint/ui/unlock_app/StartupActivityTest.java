/*
 * Robolectric test of a second launch: one AppLauncher stores a passcode through
 * SetupActivityTest's setup, then a new launcher starts the app. The test types passcodes into the
 * PasscodeView found inside view_unlock_app. The static find helper here is also used by
 * UnlockAppOnResume2ActivityTest to reach that view.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Any start after setup shows the lock screen: a wrong passcode is refused, the right one opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartupActivityTest {

    /**
     * Depth-first search that tests the given view before its children and returns the first view
     * that is both an instance of type and shown, or null when none is.
     */
    public static View find(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void secondStartAsksForThePasscode() {
        AppLauncher first = new AppLauncher("first");
        // Setup runs under its own launcher, so the start below is a separate launch that finds a
        // passcode already stored, the 1234 that opens the app later.
        SetupActivityTest.setUpWithPasscode(first);

        AppLauncher launcher = new AppLauncher("second");
        Activity a = launcher.start();
        assertEquals(StartupActivity.class, a.getClass());
        View pv = find(a.findViewById(R.id.view_unlock_app), PasscodeView.class);

        SetupActivityTest.typePasscode(pv, "5678", true);
        assertEquals(a.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        launcher.settle();
        assertEquals(StartupActivity.class, launcher.top().getClass());
        // No activity start is queued on the application, so the refused passcode launched nothing
        // behind the lock screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The same PasscodeView is used again: the lock screen is still the top activity after the
        // refusal, so its view is still the one on screen.
        SetupActivityTest.typePasscode(pv, "1234", true);
        launcher.settle();
        assertEquals(SetupActivityTest.MAIN, launcher.top().getClass().getName());
    }
}
