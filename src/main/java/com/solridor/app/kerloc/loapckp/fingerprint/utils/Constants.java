/*
 * Holds one AdRequest, built with no options when the class first loads.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import com.google.android.gms.ads.AdRequest;

public class Constants {
    public static final AdRequest ADS_REQUEST = new AdRequest.Builder().build();
}
