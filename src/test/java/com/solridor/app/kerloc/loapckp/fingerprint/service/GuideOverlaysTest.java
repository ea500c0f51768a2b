/*
 * Walks two guide overlays: the usage-access guide started from setup's passcode screen, and the
 * hide-icon guide started from the lock overlay. For each, the app asks for a service, startAsked
 * builds and starts that exact intent, and the test checks AppLauncher.windows to see the overlay
 * added and then gone once the service has stopped itself and been destroyed. The hide-icon part
 * also checks that choosing to show the icon again sets the re-show flag while the lock overlay
 * stays on screen.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import static com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivityTest;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** The guide overlays of setup's usage-access step and of the lock overlay's "show icon". */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlaysTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock, running everything posted within that time.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** Starts the service the app asked for, as Android does; its overlay is then the newest window. */
    private <T extends Service> ServiceController<T> startAsked(Class<T> type) {
        // Makes sure the queued request is for the expected service before building it; a
        // different service queued first fails here.
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), asked.getComponent().getClassName());
        ServiceController<T> s = Robolectric.buildService(type, asked).create().startCommand(0, 1);
        // A zero-second idle runs only what is already due, so the overlay added while the service
        // starts is on screen before the caller counts windows.
        idle(0);
        return s;
    }

    @Test
    public void guideOverlaysShowAndGoAway() {
        // Overlay permission granted so the services can add their windows.
        ShadowSettings.setCanDrawOverlays(true);
        Activity a = SetupActivityTest.typeNewPasscode(new AppLauncher("guide"));
        a.findViewById(R.id.btn_turn_on_use_access).performClick();
        idle(1);
        // Window count before the guide, used to prove that it adds exactly one window and later
        // takes it away.
        int shown = windows().size();
        ServiceController<GuideEnableUsageAccessService> usage = startAsked(GuideEnableUsageAccessService.class);
        assertEquals(shown + 1, windows().size());
        // After five more seconds the usage guide must have called stopSelf by itself.
        idle(5);
        assertTrue(shadowOf(usage.get()).isStoppedBySelf());
        usage.destroy();
        assertEquals(shown, windows().size());

        DataManager dm = DataManager.getInstance(app);
        // The icon is hidden both in the saved setting and in the launcher, so the lock overlay
        // starts in the hidden-icon state its guide button works from.
        dm.setIsHideAppInLauncherDevice(true);
        AppUtils.setAppIconVisibility(app, false);
        View lock = Robolectric.buildService(LockViewService.class).create().startCommand(0, 1).get().lockView;
        idle(1);
        lock.findViewById(R.id.btn_guide_hide_app).performClick();
        ServiceController<GuideHideMySelfService> hide = startAsked(GuideHideMySelfService.class);
        View guide = windows().get(windows().size() - 1);
        // Each click is followed by a second of idling so the guide can move on before the next id
        // is looked up.
        for (int id : new int[] {R.id.tv_ok, R.id.tv_disable_hide, R.id.tv_ok}) { // next, show the icon again, got it
            guide.findViewById(id).performClick();
            idle(1);
        }
        assertTrue(dm.isReShowAppLockInLauncherDevice());
        assertTrue(shadowOf(hide.get()).isStoppedBySelf());
        hide.destroy();
        // Destroying the guide service removes only its own window; the lock overlay it was opened
        // from stays.
        assertFalse(windows().contains(guide));
        assertTrue(windows().contains(lock));
    }
}
