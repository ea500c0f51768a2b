/*
 * Builds and caches two Retrofit clients that use Gson conversion, one for each base URL. Each
 * client is created on its first request and reused afterwards. Both base URLs are read from
 * system properties, with fixed defaults when a property is unset.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuilder {

    private static Retrofit mRetrofit;
    private static Retrofit mRetrofitLinkToApp;

    public static Retrofit getApiBuilder() {
        if (mRetrofit == null) {
            // The applock.mail.url property is read only once, when this client is first built, so
            // later changes to it have no effect.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("applock.mail.url", "https://mailapi.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    public static Retrofit getApiLinkToAppBuilder() {
        if (mRetrofitLinkToApp == null) {
            // The second client follows the same lazy pattern, reading applock.link.url once and
            // keeping the result for every later call.
            mRetrofitLinkToApp = new Retrofit.Builder()
                    .baseUrl(System.getProperty("applock.link.url", "http://linkapi.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofitLinkToApp;
    }

}
