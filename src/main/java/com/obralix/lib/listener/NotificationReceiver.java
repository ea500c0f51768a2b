/*
 * A broadcast receiver whose onReceive ignores every intent it receives, so delivery has no
 * effect.
 */
package com.obralix.lib.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
