/*
 * Walks the first-start flow through an AppLauncher, which starts the app, records the activities
 * reached and takes screenshots. Static helpers drive the lock views with synthetic touches or key
 * clicks, and ThemeStoreActivityTest reuses them. drawPattern and typePasscode enter a secret,
 * finishSetup completes the email and fingerprint pages, and typeNewPasscode and setUpWithPasscode
 * chain these steps. The tests check the saved password, theme type, restore email and setup flag.
 * They also check that short or mismatched patterns keep the pager on its first page, and that
 * typed digits stay out of the log.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.solridor.app.kerloc.loapckp.fingerprint.AppLauncher;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** First start: Splash, then Setup; the password is entered twice, then email and fingerprint pages, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SetupActivityTest {
    /**
     * Screens are compared by class name string, not by class.
     */
    public static final String MAIN = "com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity";

    /** Draws a pattern through dots numbered 0..8 (row by row, on a square grid in the view's middle). */
    public static void drawPattern(View pv, int... dots) {
        // Every event shares this down time; later events are stamped relative to it.
        long t = SystemClock.uptimeMillis();
        // The grid side is the smaller of the padded width and the padded height, split into three
        // cells; for example, a 300×400 content area gives a cell of 100.
        float cell = Math.min(pv.getWidth() - pv.getPaddingLeft() - pv.getPaddingRight(), pv.getHeight() - pv.getPaddingTop() - pv.getPaddingBottom()) / 3f;
        float[] x = new float[dots.length], y = new float[dots.length];
        for (int i = 0; i < dots.length; i++) {
            // Dot centres use column dot%3 and row dot/3 plus half a cell, with the grid centred
            // in the view's full size. For example, dot 5 in a 300×300 view with a cell of 100 is
            // column 2, row 1, which gives x 250 and y 150.
            x[i] = (pv.getWidth() - 3 * cell) / 2 + cell * (dots[i] % 3 + .5f);
            y[i] = (pv.getHeight() - 3 * cell) / 2 + cell * (dots[i] / 3 + .5f);
        }
        // The finger goes down on the first dot. Each segment to the next dot is then split into
        // eight move events, so the view sees points along the way rather than a jump.
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x[0], y[0], 0));
        for (int i = 1; i < dots.length; i++) {
            for (int s = 1; s <= 8; s++) {
                // Step s of segment i is stamped t + 10·(8i+s) ms; for example, i=1, s=1 gives
                // t+90. Five dots end at t+400, before the up event at t+1000.
                pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * (i * 8 + s), MotionEvent.ACTION_MOVE,
                        x[i - 1] + (x[i] - x[i - 1]) * s / 8, y[i - 1] + (y[i] - y[i - 1]) * s / 8, 0));
            }
        }
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x[dots.length - 1], y[dots.length - 1], 0));
        // The idle lets the view's callbacks for the finished gesture run before the caller checks
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void typePasscode(View pv, String digits, boolean confirm) {
        for (char c : digits.toCharArray()) {
            // Keys are looked up by the resource name img_passcode_view_number_ plus the
            // character, so each character needs a matching id; if none matches, findViewById
            // gives null and the click throws.
            pv.findViewById(pv.getResources().getIdentifier("img_passcode_view_number_" + c, "id", pv.getContext().getPackageName())).performClick();
        }
        // The confirm key is pressed only when asked; the repeated entry in setup is typed without
        // it.
        if (confirm) pv.findViewById(com.obralix.lock.themes.R.id.img_passcode_view_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String state(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** After the password pages: gives a recovery email, skips the fingerprint page; the app goes on to its main screen. */
    public static void finishSetup(AppLauncher launcher, String email) {
        Activity a = launcher.top();
        ViewPager pager = a.findViewById(R.id.vp_setup);
        // After the password pages, the pager must be on page 1, the email page.
        assertEquals(1, pager.getCurrentItem());
        // A second of looper time lets the page settle before the email is typed.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((EditText) a.findViewById(R.id.edt_email)).setText(email);
        launcher.shot();
        a.findViewById(R.id.layout_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The fingerprint page is handled only if the pager reached it; otherwise the submit alone
        // must lead on.
        if (pager.getCurrentItem() == 2) {
            launcher.shot();
            a.findViewById(R.id.btn_not_now).performClick();
        }
        // settle lets the launcher follow the started screens; the top one must then be the main
        // screen.
        launcher.settle();
        assertEquals(MAIN, launcher.top().getClass().getName());
    }

    /** First start, passcode 1234 typed twice: setup shows its email and usage-access page. */
    public static Activity typeNewPasscode(AppLauncher launcher) {
        Activity a = launcher.start();
        // Setup opens on pattern entry, so this switches to passcode before typing.
        a.findViewById(R.id.layout_change_pass_type).performClick();
        View pv = a.findViewById(R.id.pv_setup_passcode);
        typePasscode(pv, "1234", true);
        launcher.shot();
        typePasscode(pv, "1234", false);
        return a;
    }

    /** First start, passcode 1234 typed twice, through to the main screen. */
    public static void setUpWithPasscode(AppLauncher launcher) {
        typeNewPasscode(launcher);
        finishSetup(launcher, "me@example.com");
    }

    @Test
    public void firstStartSetsAPatternAndOpensMain() {
        AppLauncher launcher = new AppLauncher("setup_pattern");
        Activity a = launcher.start();
        // The first three screens reached must be startup, splash and setup, in that order.
        assertEquals(Arrays.asList("StartupActivity", "SplashActivity", "SetupActivity"), launcher.reached.subList(0, 3));
        assertEquals(SetupActivity.class, a.getClass());
        assertEquals(a.getString(R.string.draw_locker_pattern), state(a, R.id.tv_state_setup_pattern));

        View pv = a.findViewById(R.id.pv_setup_pattern);
        drawPattern(pv, 0, 1, 2, 5, 8);
        assertEquals(a.getString(R.string.draw_pattern_again), state(a, R.id.tv_state_setup_pattern));
        launcher.shot();
        drawPattern(pv, 0, 1, 2, 5, 8);
        finishSetup(launcher, "me@example.com");

        ThemeModules themes = ThemeModules.getInstance();
        String saved = themes.getLockedPassword(a);
        // Only a non-empty saved value is required for a pattern; theme type 0 here is the pattern
        // type, against 1 for the passcode test.
        assertTrue(saved, saved.length() > 0);
        assertEquals(0, themes.getCurrentTypeTheme(a));
        assertEquals("me@example.com", themes.getRestoreEmail(a));
        assertTrue(DataManager.getInstance(a).getAppSetupStatus());
    }

    @Test
    public void patternNeedsFourDotsAndTheSameDrawingTwice() {
        AppLauncher launcher = new AppLauncher("setup_rules");
        Activity a = launcher.start();
        View pv = a.findViewById(R.id.pv_setup_pattern);
        // Three dots are refused. The next two four-dot drawings differ: the first is taken as the
        // first drawing and the second fails to match it.
        drawPattern(pv, 0, 1, 2);
        assertEquals(a.getString(R.string.warning_pattern_not_acceptable), state(a, R.id.tv_state_setup_pattern));
        drawPattern(pv, 0, 1, 2, 5);
        drawPattern(pv, 0, 3, 6, 7);
        assertEquals(a.getString(R.string.pattern_not_matched), state(a, R.id.tv_state_setup_pattern));
        launcher.shot();
        // After the failures, the pager is still on page 0 and no password is saved.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_setup)).getCurrentItem());
        assertEquals("", ThemeModules.getInstance().getLockedPassword(a));
    }

    @Test
    public void firstStartSetsAPasscodeAndOpensMain() {
        AppLauncher launcher = new AppLauncher("setup_passcode");
        setUpWithPasscode(launcher);
        Context a = RuntimeEnvironment.getApplication();
        // The passcode is stored as the string form of a list of its digits.
        assertEquals("[1, 2, 3, 4]", ThemeModules.getInstance().getLockedPassword(a));
        assertEquals(1, ThemeModules.getInstance().getCurrentTypeTheme(a));
        assertTrue(DataManager.getInstance(a).getAppSetupStatus());
        // Every log message is scanned; a digit-click message would mean the typed passcode
        // reached the log.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse("typed digits stay out of the log", log.msg.contains("onClickNumber: 1"));
    }
}
