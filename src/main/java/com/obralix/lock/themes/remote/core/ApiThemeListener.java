/*
 * Callback for a remote theme request: a result with optional messages, or a failure message.
 */
package com.obralix.lock.themes.remote.core;

public interface ApiThemeListener<T> {
    void onSuccess(T t, String... msg);

    void onFailure(String msg);
}
