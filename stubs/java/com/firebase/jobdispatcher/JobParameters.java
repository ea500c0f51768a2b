/*
 * Small working replacement of Firebase JobDispatcher (com.firebase.jobdispatcher, not served by the
 * registry), written from its callers; the jobs run on the platform AlarmManager.
 * The parameters handed to JobService.onStartJob (none are read by the callers).
 */
package com.firebase.jobdispatcher;

public final class JobParameters {
    JobParameters() {
    }
}
