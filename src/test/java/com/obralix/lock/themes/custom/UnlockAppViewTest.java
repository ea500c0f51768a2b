/*
 * Robolectric tests that build UnlockAppView for a saved password and theme, lay it out at 720 by
 * 1280, and drive it with taps or touch strokes. Each listener callback appends a word to heard,
 * so the tests compare results in order: a correct entry gives ok with the stored password, a
 * wrong one gives wrong. Passcode, pattern and DIY themes are covered, plus what a chosen theme
 * shows.
 */
package com.obralix.lock.themes.custom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.ThemeModules;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lock screen shows the chosen theme's view and checks what is typed or drawn on it against the saved password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnlockAppViewTest {
    /**
     * Cells are numbered row-major in a 3 by 3 grid. This pattern is rows 0 to 2 of column 0, then
     * row 2 column 1, an L made of cells 0, 3, 6, 7.
     */
    private static final String L_PATTERN = "[{\"row\":0,\"column\":0},{\"row\":1,\"column\":0},{\"row\":2,\"column\":0},{\"row\":2,\"column\":1}]";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /**
     * Password, theme type and default index are saved before the view is built. Measuring and
     * laying out give the grid the real sizes that draw turns into touch coordinates.
     */
    private UnlockAppView lockScreen(int type, int index, String password) {
        ThemeModules.getInstance().setLockedPassword(ctx, password);
        ThemeModules.getInstance().setCurrentTypeTheme(ctx, type);
        ThemeModules.getInstance().setIndexUseThemeDefaults(ctx, index);
        UnlockAppView view = new UnlockAppView(ctx);
        view.setOnPasswordCheckListener(new CheckAuthenUnlockListener() {
            public void forgotPassword() { heard.add("forgot"); }
            public void onAuthenSuccess() { heard.add("success"); }
            public void onPasswordConfirmed(String password) { heard.add("ok " + password); }
            public void onPasswordNotCorrect(String message) { heard.add("wrong"); }
            public void onBackToPrevious() { heard.add("back"); }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    private void tap(View root, int... ids) {
        for (int id : ids) root.findViewById(id).performClick();
    }

    private void draw(View root, int... cells) {
        View grid = root.findViewById(R.id.pattern_view_pattern_view_with_indicator);
        float dx = 0, dy = 0;
        // Adds up left and top offsets along the parent chain, because dispatchTouchEvent on the
        // root expects root coordinates.
        for (View v = grid; v != root; v = (View) v.getParent()) {
            dx += v.getLeft();
            dy += v.getTop();
        }
        // Treats the grid as square, sizing each cell as a third of its shorter side.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell n sits in column n % 3 and row n / 3, and .5 aims at its centre. With 200-pixel
            // cells, cell 7 lands at dx + 300 and dy + 500.
            float x = dx + cell * (cells[i] % 3 + .5f), y = dy + cell * (cells[i] / 3 + .5f);
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            // An UP at the last point ends the stroke so the pattern is submitted.
            if (i == cells.length - 1) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void passcodeTypedOnLockScreenIsChecked() {
        // Type 1 with index 0 gives the passcode view. The password is stored as the list text of
        // its digits.
        UnlockAppView view = lockScreen(1, 0, "[1, 2, 3, 4]");
        assertEquals(View.VISIBLE, view.findViewById(R.id.pv_passcode_view).getVisibility());
        tap(view, R.id.img_passcode_view_number_1, R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4);
        tap(view, R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_1);
        // The first tap sequence matches and reports ok with the stored text; the reversed one
        // reports wrong.
        assertEquals("[ok [1, 2, 3, 4], wrong]", heard.toString());
    }

    @Test
    public void patternDrawnOnLockScreenIsChecked() {
        UnlockAppView view = lockScreen(0, 0, L_PATTERN);
        draw(view, 0, 3, 6, 7);
        // Same length but a different shape, so it is rejected.
        draw(view, 0, 1, 2, 5);
        // a straight stroke from corner to corner passes through the cell in between
        draw(view, 0, 6, 7);
        assertEquals("[ok " + L_PATTERN + ", wrong, ok " + L_PATTERN + "]", heard.toString());
    }

    @Test
    public void diyTapsOnLockScreenAreChecked() {
        // Type 2 selects the DIY layout, whose digit buttons have their own ids.
        UnlockAppView view = lockScreen(2, 0, "[9, 0, 5, 5]");
        tap(view, R.id.img_diy_9, R.id.img_diy_0, R.id.img_diy_5, R.id.img_diy_5);
        tap(view, R.id.img_diy_1, R.id.img_diy_2, R.id.img_diy_3, R.id.img_diy_4);
        assertEquals("[ok [9, 0, 5, 5], wrong]", heard.toString());
    }

    @Test
    public void lockScreenShowsTheChosenTheme() {
        UnlockAppView view = lockScreen(0, 3, L_PATTERN);
        // The theme id follows the default index saved for the view, 3 here.
        assertEquals(3, view.mTheme.getId());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pv_pattern_view_full).getVisibility());
        // A pattern theme shows the full pattern view and hides the passcode view.
        assertEquals(View.GONE, view.findViewById(R.id.pv_passcode_view).getVisibility());
        Button forgot = (Button) view.findViewById(R.id.pv_pattern_view_full).findViewById(R.id.btn_forgot_pass);
        // With theme 3 the forgot button uses text_color_4.
        assertEquals(ContextCompat.getColor(ctx, R.color.text_color_4), forgot.getCurrentTextColor());
    }
}
