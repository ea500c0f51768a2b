/*
 * Lazily created singleton that requests the more-apps link for an app id and reports the parsed
 * result to a listener through enqueueCall.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.LinkMoreApps;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.BaseApiHelper;

import retrofit2.Call;

public class ApiLinkToAppHelper extends BaseApiHelper {
    public static ApiLinkToAppHelper mApiHelper;

    public static ApiLinkToAppHelper getInstance() {
        if (mApiHelper == null) {
            mApiHelper = new ApiLinkToAppHelper();
        }
        return mApiHelper;
    }

    public Call getMoreAppsPackage(String appId, ApiListener<LinkMoreApps> listener){
        Call<LinkMoreApps> call = mApiService.getMoreAppsPackage(appId);
        enqueueCall(call, listener);
        // The queued Call is returned so the caller can keep it, for example to cancel it with
        // Retrofit's cancel.
        return call;
    }
}
