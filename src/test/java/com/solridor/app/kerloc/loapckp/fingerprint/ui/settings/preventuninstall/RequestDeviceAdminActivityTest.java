/*
 * Runs the device-admin request screen twice against Robolectric's shadow device policy manager.
 * The first visit must launch the system add-admin request naming the app's receiver. Once the
 * shadow marks that receiver active and an OK result is fed back, the screen finishes and the
 * prevent-uninstall flag reads true. The second visit, with the admin already active, must leave
 * it inactive, clear the flag and finish without any further input.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prevent uninstall: the screen asks for device admin with the app's receiver, records the answer, and a second visit turns it off. */
@RunWith(RobolectricTestRunner.class)
public class RequestDeviceAdminActivityTest {

    @Test
    public void deviceAdminIsRequestedThenTurnedOff() throws Exception {
        // PolicyManager keeps the first DevicePolicyManager it meets; each test has a new application.
        java.lang.reflect.Field instance = PolicyManager.class.getDeclaredField("instance");
        // The field is cleared before the activity is built, so the next lookup uses this test's
        // application; getDeclaredField throws if the field is renamed.
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, SampleDeviceAdminReceiver.class);
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        // The receiver must be declared with the bind permission, because the system accepts a
        // device admin receiver only when it is protected by it; this checks the manifest before
        // the flow runs.
        assertEquals("android.permission.BIND_DEVICE_ADMIN", receiver.permission);

        RequestDeviceAdminActivity a = Robolectric.buildActivity(RequestDeviceAdminActivity.class).setup().get();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // The shadow does not act on the request, so the admin is made active by hand before the
        // OK result reaches the activity.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertTrue(Utils.isPreventUninstallApp());

        // The same screen is built again with the admin active; no result is fed this time.
        a = Robolectric.buildActivity(RequestDeviceAdminActivity.class).setup().get();
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(Utils.isPreventUninstallApp());
        assertTrue(a.isFinishing());
    }
}
