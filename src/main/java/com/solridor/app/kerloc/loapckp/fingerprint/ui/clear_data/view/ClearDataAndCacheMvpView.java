/*
 * View contract for the clear-data screen: shows formatted sizes, asks for confirmation and
 * reports the results of clearing.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;

public interface ClearDataAndCacheMvpView extends BaseMvpView {
    void displayAppDataAndCache(String appData, String appCache);

    void confirmClearData();
    void clearDataSuccess();

    void clearCacheSuccess();
}
