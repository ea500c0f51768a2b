/*
 * Converts seconds and minutes to milliseconds, so fromMinutes(2) gives 120000. Also formats a
 * millisecond time as day/month/year hours:minutes in the default locale and time zone.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {

    public static long fromSeconds(long seconds) {
        return seconds * 1000L;
    }

    public static long fromMinutes(long minutes) {
        return fromSeconds(minutes * 60L);
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
