/*
 * Small working replacement of Firebase JobDispatcher (com.firebase.jobdispatcher, not served by the
 * registry), written from its callers; the jobs run on the platform AlarmManager.
 * The service a job runs in: started by the alarm with ACTION_EXECUTE, it calls onStartJob, and
 * stops itself when onStartJob says no work is left running.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !ACTION_EXECUTE.equals(intent.getAction())
                || !onStartJob(new JobParameters())) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
