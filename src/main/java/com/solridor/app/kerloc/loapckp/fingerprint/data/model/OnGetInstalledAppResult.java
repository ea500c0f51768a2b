/*
 * Callback for the outcome of loading installed apps; on success the list arrives with the
 * backupList flag.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model;

import java.util.List;

public interface OnGetInstalledAppResult {

    void onGetInstalledAppsError();

    void onGetInstalledAppsSuccess(List<AppEntity> appList, boolean backupList);
}
