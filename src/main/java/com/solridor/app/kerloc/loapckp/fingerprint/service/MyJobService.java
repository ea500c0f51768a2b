/*
 * Scheduled job that starts AppCheckServices when it is not running, except in the gallery-vault
 * flavor; it always returns false so the job is treated as finished, and onStopJob asks for no
 * retry.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;

public class MyJobService extends JobService {
    public static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        AppLogger.d("onStartJobH: ");
        if (FlavorHelper.isGalleryVaultFlavor() || AppCheckServices.isAmRunning(this)) return false;

        AppCheckServices.startMy(getApplicationContext());


        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
