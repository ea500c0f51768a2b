/*
 * Retrofit declaration of two GET endpoints. The first sends a forgot-password request with app
 * name, reset mail and reset code as query parameters. The second asks for a more-apps link for an
 * app id.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.LinkMoreApps;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.response.ResponseForgotPass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("/misc_api.php?function_id=1")
    @Headers("Content-Type:application/json")
    Call<ResponseForgotPass> forgotPassword(@Query("app_name") String appName,
                                            @Query("reset_mail") String resetMail,
                                            @Query("reset_code") String resetCode);

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path, while the
     * path above, which starts with a slash, replaces it.
     */
    @GET("moreapp.php")
    Call<LinkMoreApps> getMoreAppsPackage(@Query("app_id") String appId);
}
