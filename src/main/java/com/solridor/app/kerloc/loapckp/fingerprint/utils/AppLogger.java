/*
 * Wraps Timber; String.valueOf turns a null message into the text "null" before it is formatted.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import timber.log.Timber;

public class AppLogger {

    public static void d(String message, Object... args) {
        Timber.d(String.valueOf(message), args);
    }

    public static void e(String message, Object... args) {
        Timber.e(String.valueOf(message), args);
    }
}
