/*
 * Sends an explicit broadcast to AlarmReceiver and expects the first service it starts to be
 * AppCheckServices.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keep-alive alarm: its broadcast, delivered through the manifest, starts the app-check service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void alarmStartsTheAppCheckService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // The broadcast is delivered on the main looper, so it must be idled before the
        // started-service queue is read; without this the queue is empty and getComponent fails on
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppCheckServices.class.getName(), started.getComponent().getClassName());
    }
}
