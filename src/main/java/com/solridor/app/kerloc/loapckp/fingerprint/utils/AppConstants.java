/*
 * Holds the package id of the app's pro edition.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

public class AppConstants {
    public static final String PRO_VERSION_APP_ID = "com.solridor.app.kerloc.loapckp.fingerprint.pro";
}
