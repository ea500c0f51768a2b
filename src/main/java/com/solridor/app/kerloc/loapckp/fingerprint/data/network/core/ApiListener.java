/*
 * Callback for an API call: it receives the parsed response plus optional string extras on
 * success, or an ErrorObj on failure.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network.core;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;

public interface ApiListener<T> {
    void onSuccess(T response, String... extras);

    void onFailure(ErrorObj errorObj);
}
