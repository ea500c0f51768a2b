/*
 * On each alarm broadcast, starts AppCheckServices unless this is the gallery-vault flavour or the
 * service already runs, so repeated alarms do not start it twice.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FlavorHelper.isGalleryVaultFlavor() || AppCheckServices.isAmRunning(context)) return;
        AppCheckServices.startMy(context);
    }
}
