/*
 * Builds a Retrofit ApiThemeInterface service when each helper is constructed. It also turns
 * Retrofit's asynchronous callbacks into ApiThemeListener success or failure calls, so subclasses
 * pass a call from mApiService to enqueueCall.
 */
package com.obralix.lock.themes.remote.core;

import com.obralix.lock.themes.remote.ApiThemeInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseApiThemeHelper {
    protected ApiThemeInterface mApiService = ApiThemeBuilder.getApiBuilder().create(ApiThemeInterface.class);

    protected <T> void enqueueCall(Call<T> call, final ApiThemeListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (listener == null) return;
                // A 2xx response with an empty body counts as a failure, so onSuccess never
                // receives null; onFailure gets the HTTP status message instead.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion errors arrive here, and the throwable's message can be
                // null.
                if (listener != null) listener.onFailure(t.getMessage());
            }
        });
    }
}
