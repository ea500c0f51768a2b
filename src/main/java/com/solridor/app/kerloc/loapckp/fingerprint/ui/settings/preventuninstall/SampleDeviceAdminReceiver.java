package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

/**
 * The admin component PolicyManager activates; while it is active the app can't be uninstalled.
 * Turned off from the system settings, it clears the prevent-uninstall flag as well.
 */
public class SampleDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
        Utils.setPreventUninstallApp(false);
    }
}
