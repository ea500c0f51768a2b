/*
 * Small working replacement of com.utility.DebugLog (not served by the registry), written from its
 * callers: logs through android.util.Log, tagged with the calling class and method.
 */
package com.utility;

import android.util.Log;

public class DebugLog {

    public static void logd(String message) {
        Log.d(tag(), String.valueOf(message));
    }

    public static void loge(String message) {
        Log.e(tag(), String.valueOf(message));
    }

    public static void loge(Throwable throwable) {
        Log.e(tag(), String.valueOf(throwable), throwable);
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) return "DebugLog";
        String className = trace[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + trace[2].getMethodName();
    }
}
