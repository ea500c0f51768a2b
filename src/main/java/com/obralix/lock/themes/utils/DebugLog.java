/*
 * Writes a debug log line under one fixed tag: the message, or "null", followed by each extra
 * argument after a space.
 */
package com.obralix.lock.themes.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void logD(String message, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        // Example: logD("a", 1, 2) logs "a 1 2".
        for (Object arg : args) sb.append(' ').append(arg);
        Log.d(TAG, sb.toString());
    }
}
