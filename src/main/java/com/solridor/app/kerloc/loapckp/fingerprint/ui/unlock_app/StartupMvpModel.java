/*
 * Requests the more-apps link for this package from a remote API and saves it through the
 * activity's data manager, but only when no link is stored yet. Failures are only logged.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import android.text.TextUtils;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.LinkMoreApps;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.ApiLinkToAppHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.utility.DebugLog;

public class StartupMvpModel {

    public static void updateLinksToMoreApps(final BaseActivity activity) {
        DebugLog.logd("SplashMvpModel updateLinkToApp");
        if (TextUtils.isEmpty(activity.getDataManager().getLinkToMoreApps())) {
            ApiLinkToAppHelper.getInstance().getMoreAppsPackage("com.solridor.app.kerloc.loapckp.fingerprint", new ApiListener<LinkMoreApps>() {
                @Override
                public void onSuccess(LinkMoreApps obj, String... args) {
                    try {
                        DebugLog.logd("StartupMvpModel onSuccess" + obj);
                        activity.getDataManager().saveLinkToMoreApps("market://" + obj.moreapp);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(ErrorObj errorObj) {
                    DebugLog.logd("StartupMvpModel onFailure");
                }
            });
        }
    }
}
