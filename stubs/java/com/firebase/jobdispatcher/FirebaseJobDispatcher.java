/*
 * Small working replacement of Firebase JobDispatcher (com.firebase.jobdispatcher, not served by the
 * registry), written from its callers; the jobs run on the platform AlarmManager.
 * mustSchedule sets an alarm that starts the job's service with ACTION_EXECUTE (again and again
 * when recurring, every window end), where JobService calls onStartJob; cancel(tag) removes it.
 */
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class FirebaseJobDispatcher {
    private static final String PREFS = "com.firebase.jobdispatcher";
    private final Context mContext;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mContext = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null || job.service == null || job.tag == null) {
            throw new ScheduleFailedException("Can't schedule job " + job.tag);
        }
        if (!job.replaceCurrent && pendingIntent(job.service.getName(), job.tag, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        prefs().edit().putString(job.tag, job.service.getName()).apply();
        PendingIntent operation = pendingIntent(job.service.getName(), job.tag, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm is set for windowStart. A one-off job here ignores windowEnd, unlike the
        // library, which may run the job at any point inside the window.
        long start = SystemClock.elapsedRealtime() + job.trigger.windowStart * 1000L;
        if (job.recurring) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start,
                    Math.max(1, job.trigger.windowEnd) * 1000L, operation);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, operation);
        }
    }

    public int cancel(String tag) {
        String service = prefs().getString(tag, null);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (service == null || alarmManager == null) return 1;
        PendingIntent operation = pendingIntent(service, tag, PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            alarmManager.cancel(operation);
            operation.cancel();
        }
        prefs().edit().remove(tag).apply();
        return 0;
    }

    private PendingIntent pendingIntent(String service, String tag, int flags) {
        Intent intent = new Intent(JobService.ACTION_EXECUTE)
                .setComponent(new ComponentName(mContext, service));
        return PendingIntent.getService(mContext, tag.hashCode(), intent, flags);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(String message) {
            super(message);
        }
    }
}
