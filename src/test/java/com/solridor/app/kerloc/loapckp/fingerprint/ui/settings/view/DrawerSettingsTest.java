/*
 * Drives the main screen's drawer with a fresh DataManager, a saved password and two installed
 * apps, then clicks drawer rows by view id. Settings are read back through DataManager and
 * ThemeModules. A helper server process, started once for the class, supplies the more-apps link:
 * StartupActivity asks it, and the test polls until the link is stored. The language test picks
 * the last entry of the language dialog, then rebuilds StartupActivity with the restart extra and
 * MainActivity, and checks the locale and a translated label. Each test tears its activity
 * controller down.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings in the main screen's drawer: what is switched there is what the call and new-app watchers read; the language chosen is the one the restarted screens use; more apps opens the server's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DrawerSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DataManager dm;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * One process is shared by every test in the class; it is started before the first test and
     * destroyed after the last.
     */
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void setUp() throws Exception {
        dm = AppLauncher.freshDataManager();
        // These calls, with the saved password, mark the app as already set up before MainActivity
        // is built.
        dm.setIsSplashScreenShown(true);
        ThemeModules.getInstance().setLockedPassword(app, "1234");
        dm.setAppSetupStatus(true);
        // Two launchable apps are installed: one answers ACTION_MAIN and one answers ACTION_DIAL.
        AppLauncher.install("com.example.bank", "Bank", Intent.ACTION_MAIN);
        AppLauncher.install("com.example.dialer", "Dialer", Intent.ACTION_DIAL);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Half a second of looper time lets work posted during setup finish before any click.
        idle(500);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        // Clicks a drawer row by id and gives the looper half a second for its handler to run.
        activity.findViewById(id).performClick();
        idle(500);
    }

    @Test
    public void switchesInTheDrawerAreWhatTheWatchersRead() {
        // The starting values are read rather than assumed, so each assertion checks a flip
        // whatever the defaults are.
        boolean calls = dm.isLockIncommingCall(), newApps = dm.isAskLockingNewApp();
        boolean pattern = ThemeModules.getInstance().isPatternVisibleOnDrawing(app);
        // The permission is already held when the incoming-call row is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(R.id.item_lock_incomming_call);
        click(R.id.item_ask_locking_new_app);
        click(R.id.item_visible_pattern);
        assertEquals(!calls, dm.isLockIncommingCall());
        assertEquals(!newApps, dm.isAskLockingNewApp());
        assertEquals(!pattern, ThemeModules.getInstance().isPatternVisibleOnDrawing(app));
    }

    @Test
    public void moreAppsOpensTheLinkTheServerGaveAtTheStart() throws Exception {
        // no start has asked the server yet: the fallback link
        click(R.id.item_more_app);
        assertEquals("market://developer?id=Example+Developer", shadowOf(app).getNextStartedActivity().getDataString());
        // Building StartupActivity makes the request to the server. The reply lands on another
        // thread, so the loop waits up to 300 × 10 ms, three seconds, for the stored link to
        // become non-empty.
        Robolectric.buildActivity(StartupActivity.class).setup();
        for (int i = 0; i < 300 && dm.getLinkToMoreApps().isEmpty(); i++) Thread.sleep(10);
        click(R.id.item_more_app);
        Intent more = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(more.getAction())) more = shadowOf(app).getNextStartedActivity();
        assertEquals("market://search?q=pub:Obralix", more.getDataString());
    }

    @Test
    public void languageChosenInTheDialogIsTheLocaleOfTheRestartedScreens() throws Exception {
        // the SIM's country answers first, so the country look-up server is not asked
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        click(R.id.item_language);
        Dialog d = null;
        // The dialog may not exist right after the click. The loop sleeps 20 ms and runs due
        // main-looper tasks up to 200 times, about four seconds, until the latest dialog is a
        // MaterialDialog.
        for (int i = 0; i < 200 && !((d = ShadowDialog.getLatestDialog()) instanceof MaterialDialog); i++) {
            Thread.sleep(20);
            idle(0);
        }
        MaterialDialog languages = (MaterialDialog) d;
        // Auto, English, Deutsch, Español: the last
        languages.setSelectedIndex(languages.getItems().size() - 1);
        languages.getActionButton(DialogAction.POSITIVE).performClick();
        // Four seconds of looper time covers the work after confirming; the stored language must
        // then be "es".
        idle(4000);
        assertEquals("es", LocaleManager.getLanguage(app));

        // The restart extra marks this StartupActivity launch as one caused by a language change.
        // Its configuration must carry the new locale, and a new MainActivity must show the report
        // row in Spanish.
        Intent restart = new Intent(app, StartupActivity.class).putExtra("RESTART_APP_BY_CHANGE_LANGUAGE", true);
        StartupActivity restarted = Robolectric.buildActivity(StartupActivity.class, restart).setup().get();
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Informar de un problema", ((TextView) main.findViewById(R.id.item_report)).getText().toString());
    }
}
