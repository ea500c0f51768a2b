/*
 * Checks the settings screen under Robolectric with a new DataManager, a set passcode, app lock
 * on, one locked package, and a fingerprint shadow reporting hardware with one enrolled print.
 * Each test clicks a row, idles the main looper, and compares the switch with what ThemeModules,
 * UnlockAppView or DataManager then report. The hide-icon test hands activity results back by hand
 * to step through secondary-password setup and confirmation. overlayShownFor posts a foreground
 * usage event, creates AppCheckServices and looks for a started LockViewService.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.service.LockViewService;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.Confirm2ndPassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The settings screen: each switch is the value its reader sees; app lock off stops the overlay; the hide-icon switch keeps one key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DataManager dm;
    private final ThemeModules themes = ThemeModules.getInstance();
    /**
     * Built anew in setUp for each test and taken down in tearDown.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        dm = AppLauncher.freshDataManager();
        dm.setIsSplashScreenShown(true);
        themes.setLockedPassword(app, "1234");
        dm.setAppSetupStatus(true);
        dm.setAppLockEnable(true);
        dm.addLocked("com.example.bank");
        // The fingerprint feature, detected hardware and one enrolled print are all in place
        // before the screen is built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fm = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Idling after the click lets the click's dialogs, writes and UI updates finish before the
     * caller reads state.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int id) {
        // The id must name a SwitchCompat, or the cast fails.
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    @Test
    public void switchesAndMailOnScreenAreWhatTheLockReads() {
        // The test toggles from whatever the current value is, so it does not depend on the
        // default.
        boolean visible = themes.isPatternVisibleOnDrawing(app);
        click(R.id.btn_visible_pattern);
        assertEquals(!visible, themes.isPatternVisibleOnDrawing(app));
        assertEquals(!visible, checked(R.id.switch_visible_pattern));

        // The lock view is asked again after each click, and two clicks must bring the value back
        // to where it started.
        UnlockAppView lockView = new UnlockAppView(activity);
        boolean finger = lockView.isEnableUseFingerPrint();
        click(R.id.btn_use_fingerprint);
        assertEquals(!finger, lockView.isEnableUseFingerPrint());
        click(R.id.btn_use_fingerprint);
        assertEquals(finger, lockView.isEnableUseFingerPrint());

        click(R.id.btn_change_security_mail);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_content)).setText("new@example.com");
        // btn_right confirms the mail dialog; the new address must then be both stored and shown
        // on screen.
        d.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new@example.com", themes.getRestoreEmail(app));
        assertEquals("new@example.com", ((TextView) activity.findViewById(R.id.tv_current_secu_mail)).getText().toString());
    }

    @Test
    public void hidingTheIconKeepsOneKey() {
        click(R.id.btn_hide_applock);
        // The first click on hide-icon asks for confirmation, and the positive button leads on to
        // secondary-password setup.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent setup2nd = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeStoreActivity.class.getName(), setup2nd.getComponent().getClassName());
        assertTrue(setup2nd.getBooleanExtra("EXTRA_SETUP_SECONDARY_PASSWORD", false));
        // Hands back RESULT_OK for that setup intent, as if the secondary password had been set.
        shadowOf(activity).receiveResult(setup2nd, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(R.id.switch_hide_applock));
        assertTrue(dm.isHideAppInLauncherDevice());
        assertFalse(dm.isHideAppAlreadyLocked());
        // The launcher icon is the component named package + ".Launcher"; hiding disables it.
        ComponentName icon = new ComponentName(app, app.getPackageName() + ".Launcher");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(icon));

        // With the icon hidden, the same row asks for the secondary password through
        // Confirm2ndPassActivity instead of a dialog.
        click(R.id.btn_hide_applock);
        Intent confirm2nd = shadowOf(activity).getNextStartedActivity();
        assertEquals(Confirm2ndPassActivity.class.getName(), confirm2nd.getComponent().getClassName());
        shadowOf(activity).receiveResult(confirm2nd, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked(R.id.switch_hide_applock));
        assertFalse(dm.isHideAppInLauncherDevice());
        // Confirming the secondary password turns the switch off and re-enables the icon
        // component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(icon));
    }

    /** Puts a locked app in front, as the usage stats show it, and tells whether the watcher raised the lock overlay. */
    private boolean overlayShownFor(String pkg) throws InterruptedException {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A MOVE_TO_FOREGROUND event stamped with the current time makes the package the latest
        // foreground app.
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // The service is only created; the watcher is expected to run from there.
        ServiceController<AppCheckServices> service = Robolectric.buildService(AppCheckServices.class).create();
        try {
            // Checks for up to 10 rounds of 100 ms, about 1 second, draining every service start
            // each round.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Each started-service intent is consumed; starts of any other service are
                // skipped.
                for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                    if (LockViewService.class.getName().equals(started.getComponent().getClassName())) return true;
                }
            }
            return false;
        } finally {
            // Destroyed in finally so the service stops whether or not the overlay was seen.
            service.destroy();
        }
    }

    @Test
    public void appLockTurnedOffOnScreenStopsTheOverlay() throws Exception {
        // Overlay permission is granted so only the app-lock setting decides whether the overlay
        // appears.
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.btn_enable_app_lock);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Turning app lock off goes through a dialog whose negative button is pressed above; the
        // setting and the switch must both read off.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dm.isAppLockEnabled());
        assertFalse(checked(R.id.switch_enable));
        assertFalse(overlayShownFor("com.example.bank"));

        // Turning it back on takes no dialog, and the overlay for the locked package must start
        // again.
        click(R.id.btn_enable_app_lock);
        assertTrue(dm.isAppLockEnabled());
        assertTrue(overlayShownFor("com.example.bank"));
    }
}
