/*
 * Runs MyJobService as the job dispatcher would, with ACTION_EXECUTE, and expects the first
 * service it starts to be AppCheckServices, since nothing in this test has started the watcher.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.firebase.jobdispatcher.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keep-alive job starts the watcher when it is not running. */
@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    @Test
    public void jobStartsTheStoppedWatcher() {
        Application app = RuntimeEnvironment.getApplication();
        // No looper idle follows, so the start request has to be made synchronously during
        // onStartCommand for the assertion to see it.
        Robolectric.buildService(MyJobService.class, new Intent(JobService.ACTION_EXECUTE)).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppCheckServices.class.getName(), started.getComponent().getClassName());
    }
}
