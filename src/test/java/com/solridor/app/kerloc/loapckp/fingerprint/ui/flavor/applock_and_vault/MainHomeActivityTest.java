/*
 * Opens MainHomeActivity by class name, first proving that the manifest resolves that intent, and
 * checks that it starts nothing on its own. It then clicks five buttons in turn, pairing each id
 * with its expected activity by array index, and for each checks both the class named in the
 * started intent and that the package manager resolves that intent to the same declared activity.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The other flavour's hub, opened by an explicit intent: each of its five buttons opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainHomeActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent open = new Intent().setClassName(app, MainHomeActivity.class.getName());
        assertNotNull(pm.resolveActivity(open, 0));
        MainHomeActivity hub = Robolectric.buildActivity(MainHomeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A second of idling comes first, so a start posted during creation would show up here and
        // fail the test.
        assertNull(shadowOf(hub).getNextStartedActivity());

        int[] buttons = {R.id.btn_lock_media_private_photo, R.id.btn_lock_media_private_video, R.id.btn_all_apps, R.id.btn_change_theme, R.id.btn_settings};
        Class<?>[] screens = {PrivatePhotoActivity.class, PrivateVideoActivity.class, ApplockAndVaultActivity.class, ThemeStoreActivity.class, AppSettingsActivity.class};
        // The two arrays are read with the same index, so their order and length must match.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each click's intent is taken off the queue straight away, so the next check sees
            // only the next click's start.
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Also requires each target to be declared in the manifest, not only named in code.
            assertEquals(screens[i].getName(), pm.resolveActivity(started, 0).activityInfo.name);
        }
    }
}
