/*
 * Small working replacement of Firebase JobDispatcher (com.firebase.jobdispatcher, not served by the
 * registry), written from its callers; the jobs run on the platform AlarmManager.
 * This driver only carries the Context; no Google Play services are used.
 */
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
