/*
 * Lazily created singleton that starts a theme list request for one app id, using the service and
 * enqueue logic inherited from BaseApiThemeHelper.
 */
package com.obralix.lock.themes.remote;

import com.obralix.lock.themes.remote.core.ApiThemeListener;
import com.obralix.lock.themes.remote.core.BaseApiThemeHelper;
import com.obralix.lock.themes.remote.response.ResponseThemes;

import retrofit2.Call;

public class ApiTohThemeHelper extends BaseApiThemeHelper {

    public static ApiTohThemeHelper mApiHelper;

    public static ApiTohThemeHelper getInstance() {
        if (mApiHelper == null)
            mApiHelper = new ApiTohThemeHelper();
        return mApiHelper;
    }

    /**
     * Only builds the call; sending it and notifying the listener are left to enqueueCall.
     */
    public void allThemes(String app_id, ApiThemeListener<ResponseThemes> listener) {
        Call<ResponseThemes> call = mApiService.allThemes(app_id);
        enqueueCall(call, listener);
    }
}
