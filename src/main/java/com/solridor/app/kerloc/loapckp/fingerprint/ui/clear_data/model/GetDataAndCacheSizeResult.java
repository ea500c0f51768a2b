/*
 * Callback for size results and for the completion of data and cache clearing.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.model;

public interface GetDataAndCacheSizeResult {
    void getDataAndCacheSizeSuccess(long appData, long appCache);

    void clearDataSuccess();
    void clearCacheSuccess();
}
