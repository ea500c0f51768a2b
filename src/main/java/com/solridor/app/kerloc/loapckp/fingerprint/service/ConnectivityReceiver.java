/*
 * Starts AppCheckServices as a foreground service whenever this receiver gets a broadcast, except
 * in the gallery-vault flavor.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;

public class ConnectivityReceiver extends BroadcastReceiver {
	@Override public void onReceive(Context context, Intent intent) {
		if (FlavorHelper.isGalleryVaultFlavor()) {
			return;
		}
		// No action check is made, so any broadcast delivered here starts the service.
		ContextCompat.startForegroundService(context,
				new Intent(context, AppCheckServices.class));
	}
}
