/*
 * A service that accepts no binding, because onBind returns null, and defines no other behaviour
 * of its own.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LanscapeLockViewService extends Service{

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

}
