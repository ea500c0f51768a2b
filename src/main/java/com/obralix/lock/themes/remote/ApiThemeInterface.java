/*
 * Retrofit endpoint: a GET with a fixed function query plus the caller's app_id, its JSON body
 * parsed into ResponseThemes.
 */
package com.obralix.lock.themes.remote;

import com.obralix.lock.themes.remote.response.ResponseThemes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiThemeInterface {

    @Headers("Content-Type:application/json")
    @GET("/misc_api.php?function_id=3")
    Call<ResponseThemes> allThemes(@Query("app_id") String app_id);

}
