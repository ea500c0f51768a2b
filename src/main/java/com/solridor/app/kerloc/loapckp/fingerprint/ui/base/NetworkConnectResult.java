/*
 * Callback interface that passes whether the device is online after a connectivity check.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

public interface NetworkConnectResult {
    void onConnectNetwork(boolean isOnline);
}
