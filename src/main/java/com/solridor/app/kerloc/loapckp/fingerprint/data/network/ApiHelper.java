/*
 * Lazily created singleton that sends the forgot-password request. It builds the call from the
 * inherited API service and hands it, together with the caller's listener, to enqueueCall, which
 * reports the outcome.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network;

import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.BaseApiHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.response.ResponseForgotPass;

import retrofit2.Call;

public class ApiHelper extends BaseApiHelper {
    public static ApiHelper mApiHelper;

    public static ApiHelper getInstance() {
        if (mApiHelper == null) {
            mApiHelper = new ApiHelper();
        }
        return mApiHelper;
    }

    public void forgotPassword(String appName, String resetMail, String resetCode, ApiListener<ResponseForgotPass> listener) {
        // mApiService is inherited from BaseApiHelper, and the three arguments become the query
        // parameters of the forgot-password endpoint.
        Call<ResponseForgotPass> call = mApiService.forgotPassword(appName, resetMail, resetCode);
        enqueueCall(call, listener);
    }
}
