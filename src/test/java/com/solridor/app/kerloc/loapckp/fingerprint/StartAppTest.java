package com.solridor.app.kerloc.loapckp.fingerprint;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivityTest;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app as the launcher would, prints each activity it reaches and the one it
 * settles on; the screenshots go to app/target/screens/start*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest {

    @Test
    public void startApp() {
        AppLauncher launcher = new AppLauncher("start");
        Activity shown = launcher.start();
        System.out.println("Screens reached: " + launcher.reached);
        System.out.println("Activity shown: " + shown.getClass().getName());
        assertEquals(SetupActivity.class, shown.getClass());
    }

    /** Goes through setup (passcode 1234, on to MainActivity), then starts the app again: the lock screen. */
    @Test
    public void startAgainAfterSetup() {
        AppLauncher setup = new AppLauncher("start_setup");
        SetupActivityTest.setUpWithPasscode(setup);
        AppLauncher launcher = new AppLauncher("start_again");
        Activity shown = launcher.start();
        System.out.println("Activity shown: " + shown.getClass().getName());
        assertEquals(StartupActivity.class, shown.getClass());
    }
}
