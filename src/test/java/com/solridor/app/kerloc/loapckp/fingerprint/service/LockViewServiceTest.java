/*
 * Tests the path from foreground detection to the lock overlay and back. setUp saves the lock
 * password, grants overlays, writes the auto-lock time-out and marks one package as locked; watch
 * then fakes a foreground event, runs AppCheckServices briefly, and returns the LockViewService
 * intent it produced, if any. The main test builds that service from the intent, feeds wrong and
 * right passwords into the overlay's UnlockAppView, and checks the overlay, the intruder photo and
 * a second watch. The last test checks that the reset-password broadcast stops LockViewService
 * only when it comes from this app's own package.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import static com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.util.Collections;

import io.paperdb.Paper;

/** The watcher sees a locked app come to the foreground and the lock overlay covers it. */
@RunWith(RobolectricTestRunner.class)
public class LockViewServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // The password the overlay checks against: the tests type 1234 to unlock and 9999 to fail.
        ThemeModules.getInstance().setLockedPassword(app, "1234");
        // The time-out value the last watch in the main test depends on, where a foreground event
        // right after unlocking must not bring the overlay back.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", 60000);
        DataManager.getInstance(app).addLocked("com.example.locked");
    }

    private Intent watch(String topPackage) throws InterruptedException {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        ShadowUsageStatsManager shadowUsm = shadowOf(usm);
        // Timestamped with the current time so it counts as the newest move to the foreground.
        shadowUsm.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(topPackage).setClass(topPackage + ".Main")
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
                .setTimeStamp(System.currentTimeMillis()).build());
        shadowOf(app).clearStartedServices();
        // Clears the previously locked app the service remembers, so the result depends on the
        // locked list and the time-out, not on what an earlier watch saw.
        DataManager.getInstance(app).savePreviousAppLocked("");
        ServiceController<AppCheckServices> watcher = Robolectric.buildService(AppCheckServices.class).create().startCommand(0, 1);
        // A real sleep rather than a looper idle, so work the watcher does away from the main
        // looper has time to run before the watcher is destroyed.
        Thread.sleep(700);
        watcher.destroy();
        Intent started;
        // Several services may have been started; this skips the others and returns the first
        // LockViewService request, or null when there is none.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(LockViewService.class.getName())) return started;
        }
        return null;
    }

    @Test
    public void lockedAppGetsOverlayWrongPassKeepsItRightPassRemovesIt() throws Exception {
        // Selfie-on-wrong-password turned on and a front camera registered, so failed attempts can
        // produce an intruder file.
        PreferencesThemeHelper.getInstance(app).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        Intent lockIntent = watch("com.example.locked");
        // Besides starting the lock, watching records the package that needs locking.
        assertEquals("com.example.locked", DataManager.getInstance(app).getAppIdAppNeedLock());
        ServiceController<LockViewService> lock = Robolectric.buildService(LockViewService.class, lockIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = lock.get().lockView;
        assertTrue(windows().contains(overlay));

        UnlockAppView unlockView = overlay.findViewById(R.id.uv_popup_unlock_app);
        // Three wrong attempts: the overlay stays, and exactly one intruder file is expected
        // afterwards, not one per attempt.
        for (int i = 0; i < 3; i++) unlockView.onPasswordDetected("9999");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(lock.get()).isStoppedBySelf());
        assertTrue(windows().contains(overlay));
        File[] intruders = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/")).listFiles();
        assertEquals(1, intruders.length);

        // The right password makes the service stop itself; destroy is still needed to run its
        // teardown and remove its window.
        unlockView.onPasswordDetected("1234");
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        lock.destroy();
        assertFalse(windows().contains(overlay));
        // Watching the same package again straight after unlocking must start no lock while within
        // the saved time-out.
        assertNull("unlocked within the time-out", watch("com.example.locked"));
    }

    @Test
    public void appNotLockedBringsUpNothing() throws Exception {
        assertNull(watch("com.example.free"));
    }

    @Test
    public void onlyThisAppCanCloseTheOverlayAfterAPasswordReset() throws Exception {
        // Makes the activity manager report LockViewService as running, so there is an overlay
        // service for the reset broadcast to stop.
        ActivityManager.RunningServiceInfo shown = new ActivityManager.RunningServiceInfo();
        shown.service = new ComponentName(app, LockViewService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(shown));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // Created but never started: the test relies on creation alone being enough for the
        // watcher to receive the reset broadcast.
        ServiceController<AppCheckServices> watcher = Robolectric.buildService(AppCheckServices.class).create();
        Intent reset = new Intent("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS");

        // The same action sent from another package's context must stop nothing.
        app.createPackageContext("com.example.other", 0).sendBroadcast(reset);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStoppedService());

        // Sent from the app's own context, it stops LockViewService.
        app.sendBroadcast(reset);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        watcher.destroy();
    }
}
