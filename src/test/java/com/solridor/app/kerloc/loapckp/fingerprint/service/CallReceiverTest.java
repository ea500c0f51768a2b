/*
 * Drives the phone-state receiver with implicit ACTION_PHONE_STATE_CHANGED broadcasts and reads
 * which service, if any, it started, with the incoming-call lock setting first on and then off.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A ringing call, delivered through the manifest receiver, brings up the call lock only with the setting on. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    /**
     * Clears the record of started services first, so the returned intent belongs to this
     * broadcast alone; returns null when nothing was started.
     */
    private Intent ring(Application app, String state) {
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        // Idles for a full second rather than only idling, so work posted with a delay up to that
        // long also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void ringingCallLocksOnlyWithTheSettingOn() {
        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance(app).saveIsLockIncommingCall(true);
        Intent started = ring(app, TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(LockViewPhoneCallService.class.getName(), started.getComponent().getClassName());
        // Returns the call to idle between the two rings, so the second ringing broadcast begins
        // from a finished call.
        ring(app, TelephonyManager.EXTRA_STATE_IDLE);

        DataManager.getInstance(app).saveIsLockIncommingCall(false);
        assertNull(ring(app, TelephonyManager.EXTRA_STATE_RINGING));
    }
}
