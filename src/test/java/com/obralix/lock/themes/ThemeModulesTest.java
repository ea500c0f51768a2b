/*
 * Robolectric tests of ThemeModules with the test application context. One test applies a theme
 * from another package, then a default pattern theme, and checks the selection, type and indices
 * read back, plus the theme ThemeHelper reports. The other checks the offline catalogue: the two
 * built-in defaults when nothing is cached, and a cached JSON theme appended after them.
 */
package com.obralix.lock.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Applying a theme from the store, and the offline theme catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeModulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ThemeModules modules = ThemeModules.getInstance();

    @Test
    public void appliedThemeIsTheOneReadBack() {
        ThemeSubject apk = new ThemeSubject("Neon", "com.example.neon", 1);
        // Applying a theme from another package switches the defaults off and records its package,
        // its type 1 and the index 3.
        modules.saveApplyLockTheme(ctx, apk, 3);
        assertFalse(modules.isUseThemeDefaults(ctx));
        assertEquals("com.example.neon", modules.getApkThemeSelected(ctx));
        assertEquals(1, modules.getCurrentTypeTheme(ctx));
        assertEquals(3, modules.getCurrentThemeIndex(ctx));

        ThemeSubject defaults = ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(ctx);
        // Applying a default theme clears the package, yet getThemeIndexSelected still reads 3
        // from the earlier apply.
        modules.saveApplyLockTheme(ctx, defaults, 4);
        modules.setCurrentThemeIndex(ctx, 5);
        assertTrue(modules.isUseThemeDefaults(ctx));
        assertEquals("", modules.getApkThemeSelected(ctx));
        assertEquals(3, modules.getThemeIndexSelected(ctx));
        // The theme shown takes style 0 and takes id 5 from setCurrentThemeIndex, not the 4 passed
        // when applying.
        BaseTheme shown = (BaseTheme) ThemeHelper.getInstance(ctx).getCurrentTheme(ctx);
        assertEquals(0, shown.getStyle());
        assertEquals(5, shown.getId());
    }

    @Test
    public void cachedCatalogueStartsWithTheDefaults() {
        ArrayList<ThemeSubject> offline = modules.cacheThemeSubjects(ctx);
        assertEquals(2, offline.size());
        assertTrue(offline.get(0).isThemeDefault() && offline.get(1).isThemeDefault());

        // With one cached theme the list grows to three. The defaults keep types 0 and 1 in the
        // first two places, and the cached entry comes last, named from its name field.
        PreferencesThemeHelper.getInstance(ctx).saveAllThemeSubjects("[{\"name\":\"Neon\",\"appId\":\"com.example.neon\",\"typeTheme\":1}]");
        ArrayList<ThemeSubject> cached = modules.cacheThemeSubjects(ctx);
        assertEquals(3, cached.size());
        assertEquals(0, cached.get(0).getTypeTheme());
        assertEquals(1, cached.get(1).getTypeTheme());
        assertEquals("Neon", ThemeSubjectHelper.getInstance().getDisplayName(ctx, cached.get(2)));
    }
}
