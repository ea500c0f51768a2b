/*
 * Exercises the main screen under Robolectric with four fake installed apps, three declared with
 * ACTION_MAIN and one with ACTION_DIAL, plus the flags and passcode a finished setup leaves. Each
 * test opens the activity, pumps the main looper until the all-apps list shows Chat, reads the
 * visible row names from a tab's RecyclerView and taps a row's lock icon. Locking is checked
 * against DataManager's locked-package set. Usage access is switched through AppOpsManager, and
 * the third test checks that without it the lock waits behind a dialog until access is granted and
 * the screen resumes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The main screen after setup: the launcher apps of the device, locking and unlocking them, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can take the activity down; it stays null when a test never calls open.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Package, label and intent action for each fake app; rows are later matched by label.
        AppLauncher.install("com.example.bank", "Bank", Intent.ACTION_MAIN);
        AppLauncher.install("com.example.chat", "Chat", Intent.ACTION_MAIN);
        AppLauncher.install("com.example.notes", "Notes", Intent.ACTION_MAIN);
        AppLauncher.install("com.example.dialer", "Phone", Intent.ACTION_DIAL);
        // what the setup wizard leaves behind
        DataManager dm = DataManager.getInstance(app);
        dm.setIsSplashScreenShown(true);
        ThemeModules.getInstance().setLockedPassword(app, "1234");
        dm.setAppSetupStatus(true);
    }

    @After
    public void tearDown() {
        // Walks the lifecycle down in order, and only when open ran.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Sets the usage-stats app-op for this app's uid: MODE_ALLOWED when granted, otherwise
     * MODE_IGNORED.
     */
    private void usageAccess(boolean granted) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The app list fills after the activity is set up, so waiting for Chat in tab 0 means the
        // list has loaded.
        waitFor(() -> rows(0).contains("Chat"));
    }

    /**
     * Polls at most 200 times, idling the main looper and then sleeping 20 ms, about 4 seconds. It
     * does not fail on timeout; callers assert afterwards. An interrupt ends the wait early, and
     * the last idle runs whatever the final check left queued.
     */
    private void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app list of a tab: 0 = all apps, 1 = locked apps. */
    private RecyclerView list(int tab) {
        // Tab 0 maps to INSTALLED_APPS_TAB; any other index maps to LOCKED_APPS_TAB.
        String tag = tab == 0 ? "INSTALLED_APPS_TAB" : "LOCKED_APPS_TAB";
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are found by their TYPE_PAGE_APPS argument, not by pager position.
            if (f.getArguments() != null && tag.equals(f.getArguments().getString("TYPE_PAGE_APPS"))) {
                return f.getView().findViewById(R.id.rv_all_apps);
            }
        }
        throw new AssertionError("no tab " + tag);
    }

    /** Names of the app rows shown in a tab. */
    private List<String> rows(int tab) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = list(tab);
        // A hidden list counts as having no rows, as when the locked tab shows its empty view
        // instead.
        if (rv.getVisibility() != View.VISIBLE) return names;
        // Forces a measure and layout 4000 px tall, at least 360 px wide even when the list has no
        // width yet, so the RecyclerView binds a child view for every row the tests use.
        int w = Math.max(rv.getWidth(), 360);
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Only visible children that carry a lock icon are read as app rows; any other child
            // is skipped.
            if (row.findViewById(R.id.img_lock) != null && row.getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    private void tapLock(int tab, String name) {
        RecyclerView rv = list(tab);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView tv = row.findViewById(R.id.tv_name);
            // contentEquals compares the label with the TextView's CharSequence without converting
            // it to a String first.
            if (row.findViewById(R.id.img_lock) != null && name.contentEquals(tv.getText())) {
                row.findViewById(R.id.img_lock).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not shown in tab " + tab);
    }

    @Test
    public void locksAnAppThenUnlocksIt() {
        usageAccess(true);
        open();
        // containsAll is used instead of equality, so other apps in the list do not break the
        // check.
        assertTrue(rows(0).containsAll(Arrays.asList("Bank", "Chat", "Notes")));
        assertEquals(Arrays.asList(), rows(1));

        tapLock(0, "Chat");
        // The lock is written to DataManager by the time the click's queued work has run, before
        // any page change.
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains("com.example.chat"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After the pager moves to the locked tab, that tab needs time to pick up Chat, so the
        // test waits for it.
        waitFor(() -> rows(1).contains("Chat"));
        assertEquals(Arrays.asList("Chat"), rows(1));

        tapLock(1, "Chat");
        assertFalse(DataManager.getInstance(app).getAppsLocked().contains("com.example.chat"));
        assertEquals(Arrays.asList(), rows(1));
        // The empty view is looked up through the list's parent, since it sits beside the
        // RecyclerView in the tab layout.
        assertEquals(View.VISIBLE, ((View) list(1).getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void searchNarrowsTheList() {
        usageAccess(true);
        open();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("no");
        // The idle lets the filter apply. Only Notes may remain for "no", so the match ignores
        // case, and Phone, Bank and Chat drop out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Notes"), rows(0));

        // The dismiss view clears the search, and the full list returns.
        activity.findViewById(R.id.img_dimmis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(0).containsAll(Arrays.asList("Bank", "Chat", "Notes")));
    }

    @Test
    public void withoutUsageAccessTheLockWaitsUntilAccessIsGiven() {
        usageAccess(false);
        open();
        tapLock(0, "Bank");
        // Without usage access the tap raises a dialog and the app is not yet locked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(DataManager.getInstance(app).getAppsLocked().contains("com.example.bank"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Access is granted in the test after the dialog's positive button, as the user would
        // grant it in system settings.
        usageAccess(true);
        // Pausing and resuming runs the activity's resume path, where the pending lock is expected
        // to complete.
        controller.pause().resume();
        waitFor(() -> DataManager.getInstance(app).getAppsLocked().contains("com.example.bank"));
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains("com.example.bank"));
    }
}
