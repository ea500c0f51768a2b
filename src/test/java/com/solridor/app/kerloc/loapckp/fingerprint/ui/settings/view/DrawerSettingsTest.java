package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.StartupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeOutUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings in the main screen's drawer: what is chosen there is what the lock, the call and new-app watchers and the restarted screens use. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DrawerSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataManager dm = DataManager.getInstance(app);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        dm.setIsSplashScreenShown(true);
        ThemeModules.getInstance().setLockedPassword(app, "1234");
        dm.setAppSetupStatus(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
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
        activity.findViewById(id).performClick();
        idle(500);
    }

    private void choose(int position) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, position, position);
        idle(500);
        assertFalse(d.isShowing());
    }

    @Test
    public void timeOutAndIntruderCountChosenInTheDrawerAreWhatTheLockUses() {
        click(R.id.item_auto_lock_time_out);
        choose(2); // After 30 seconds
        TimeOutUtils.saveLastTimeUnlockedApp("com.example.bank");
        idle(20_000);
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked("com.example.bank"));
        idle(15_000);
        assertFalse(TimeOutUtils.isAppHasJustBeenUnlocked("com.example.bank"));

        click(R.id.item_intruder_selfie);
        choose(4); // 5 wrong tries
        UnlockAppView lockView = new UnlockAppView(activity);
        assertFalse(lockView.isNeedToCaptureSelfie(activity, 4));
        assertTrue(lockView.isNeedToCaptureSelfie(activity, 5));
    }

    @Test
    public void switchesInTheDrawerAreWhatTheWatchersRead() {
        boolean calls = dm.isLockIncommingCall(), newApps = dm.isAskLockingNewApp();
        boolean pattern = ThemeModules.getInstance().isPatternVisibleOnDrawing(app);
        click(R.id.item_lock_incomming_call);
        click(R.id.item_ask_locking_new_app);
        click(R.id.item_visible_pattern);
        assertEquals(!calls, dm.isLockIncommingCall());
        assertEquals(!newApps, dm.isAskLockingNewApp());
        assertEquals(!pattern, ThemeModules.getInstance().isPatternVisibleOnDrawing(app));
    }

    @Test
    public void languageChosenInTheDialogIsTheLocaleOfTheRestartedScreens() throws Exception {
        click(R.id.item_language);
        Dialog d = null;
        for (int i = 0; i < 200 && !((d = ShadowDialog.getLatestDialog()) instanceof MaterialDialog); i++) {
            Thread.sleep(20);
            idle(0);
        }
        MaterialDialog languages = (MaterialDialog) d;
        String before = LocaleManager.getLanguage(app);
        languages.setSelectedIndex(languages.getItems().size() - 1);
        languages.getActionButton(DialogAction.POSITIVE).performClick();
        idle(4000);
        String chosen = LocaleManager.getLanguage(app);
        assertFalse(chosen.equals(before));

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), restart.getComponent().getClassName());
        StartupActivity restarted = Robolectric.buildActivity(StartupActivity.class, restart).setup().get();
        assertEquals(chosen.split("-")[0], restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
