/*
 * Gives each helper a Retrofit ApiInterface and adapts Retrofit callbacks to ApiListener, wrapping
 * failure messages in ErrorObj. Instances of ApiLinkToAppHelper get their service from a different
 * builder than every other helper.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network.core;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.ApiInterface;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.ApiLinkToAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseApiHelper {
    /**
     * Field initialisers run inside the constructor, so instanceof sees the subclass being built,
     * and ApiLinkToAppHelper instances use getApiLinkToAppBuilder.
     */
    protected ApiInterface mApiService = (this instanceof ApiLinkToAppHelper
            ? ApiBuilder.getApiLinkToAppBuilder() : ApiBuilder.getApiBuilder()).create(ApiInterface.class);

    protected <T> void enqueueCall(Call<T> call, final ApiListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener == null) return;
                // Non-2xx responses and 2xx responses with no body both go to onFailure with the
                // HTTP status message.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(new ErrorObj(response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures pass on the throwable's message, which can be null.
                if (listener != null) listener.onFailure(new ErrorObj(t.getMessage()));
            }
        });
    }
}
