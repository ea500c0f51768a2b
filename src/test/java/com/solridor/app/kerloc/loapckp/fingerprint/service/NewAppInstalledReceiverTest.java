/*
 * Tests the package-change receiver that the application registers as it starts, so each test
 * first saves the ask-for-new-apps setting and then runs app.onCreate again. send broadcasts a
 * package URI, idles, and returns the NewAppInstalledService request if one was made. An added,
 * installed package yields a prompt intent carrying its package name and label; building that
 * service shows a window whose yes button adds the package to the locked list and stops the
 * service. A removed package leaves the locked list, and with the setting off no prompt is asked
 * for.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** Package broadcasts to the receiver that the app registers at its start ask to lock new apps and drop removed ones, when the setting is on. */
@RunWith(RobolectricTestRunner.class)
public class NewAppInstalledReceiverTest {
    private Application app;
    private DataManager dataManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dataManager = DataManager.getInstance(app);
        // Grants overlay and usage-access permissions and saves a password before the app is
        // started in each test.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ThemeModules.getInstance().setLockedPassword(app, "1234");
    }

    /** The app's process starts afresh with "ask to lock new apps" saved on or off. */
    private void startApp(boolean askForNewApps) {
        // Saved before onCreate runs, so start-up already sees the chosen value.
        dataManager.setIsAskLockingNewApp(askForNewApps);
        app.onCreate();
    }

    private Intent send(String action, String pkg) {
        shadowOf(app).clearStartedServices();
        // The package travels as a package: URI, the form system package broadcasts use; the
        // prompt's package-name extra must match it.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Skips any other service the broadcast started and returns only the prompt request; null
        // means no prompt.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(NewAppInstalledService.class.getName())) return started;
        }
        return null;
    }

    @Test
    public void addedAppPromptLocksItOnYes() {
        startApp(true);
        PackageInfo fresh = new PackageInfo();
        fresh.packageName = "com.example.fresh";
        fresh.applicationInfo = new ApplicationInfo();
        fresh.applicationInfo.packageName = fresh.packageName;
        fresh.applicationInfo.nonLocalizedLabel = "Fresh";
        // Installed with a non-localized label so that the name Fresh can be looked up and carried
        // by the prompt intent.
        shadowOf(app.getPackageManager()).installPackage(fresh);
        Intent prompt = send(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh");
        assertEquals("com.example.fresh", prompt.getStringExtra(NewAppInstalledReceiver.PACKGE_NAME));
        assertEquals("Fresh", prompt.getStringExtra(NewAppInstalledReceiver.APP_NAME));
        ServiceController<NewAppInstalledService> service = Robolectric.buildService(NewAppInstalledService.class, prompt).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the prompt locks nothing by itself; only the yes click does.
        assertFalse(dataManager.getAppsLocked().contains("com.example.fresh"));
        // The button is searched for across all windows, because the prompt is a window the
        // service adds rather than an activity.
        android.view.View yes = findInWindows(R.id.btn_yes);
        yes.performClick();
        assertTrue(dataManager.getAppsLocked().contains("com.example.fresh"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void removedAppLeavesTheLockedList() {
        startApp(true);
        dataManager.addLocked("com.example.gone");
        // The returned intent is ignored: only the change to the locked list is checked.
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");
        assertFalse(dataManager.getAppsLocked().contains("com.example.gone"));
    }

    @Test
    public void noPromptWhenTheSettingIsOff() {
        startApp(false);
        assertNull(send(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh"));
    }

    /**
     * Returns the first view with this id in any window, in the order AppLauncher.windows lists
     * them, or null.
     */
    private android.view.View findInWindows(int id) {
        for (android.view.View v : com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher.windows()) {
            android.view.View found = v.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
