/*
 * Plain stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by the registry; the ad
 * service is not rebuilt): no ad is ever loaded, and every load tells the AdListener onAdFailedToLoad.
 * An ad request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code every load reports: no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
