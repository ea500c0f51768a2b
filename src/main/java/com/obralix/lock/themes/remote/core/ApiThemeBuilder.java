/*
 * Builds one Retrofit client on first use, pointed at the theme server's base address with Gson
 * converting bodies, and returns that same client afterwards.
 */
package com.obralix.lock.themes.remote.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiThemeBuilder {

    private static Retrofit mRetrofit;

    private static final String BASE_URL = System.getProperty("applock.themes.url", "http://themes-api.example");

    public static Retrofit getApiBuilder() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

}
