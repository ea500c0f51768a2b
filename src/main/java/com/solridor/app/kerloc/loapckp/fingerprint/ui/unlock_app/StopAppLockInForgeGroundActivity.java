/*
 * Unlock-screen variant whose confirmed password turns app lock off and finishes every activity
 * with this affinity. Outside the gallery vault flavor, it then starts AppCheckServices as a
 * foreground service.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;

public class StopAppLockInForgeGroundActivity extends UnlockAppOnResume2Activity {

    @Override
    public void onPasswordConfirmed(String password) {
        mDataManager.setAppLockEnable(false);

        finishAffinity();

        if (!FlavorHelper.isGalleryVaultFlavor()) {
            // Start service run in background to check App start
            ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), AppCheckServices.class));
        }
    }
}
