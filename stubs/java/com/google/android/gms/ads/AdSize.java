/*
 * Plain stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by the registry; the ad
 * service is not rebuilt): no ad is ever loaded, and every load tells the AdListener onAdFailedToLoad.
 * The banner sizes the callers ask for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
