/*
 * Callback that receives either a typed result or an error message from database work.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.db;

public interface DbListener<T> {
    void onSuccess(T result);

    void onFailure(String error);
}
