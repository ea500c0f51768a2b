/*
 * Plain stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by the registry; the ad
 * service is not rebuilt): no ad is ever loaded, and every load tells the AdListener onAdFailedToLoad.
 * The listener of AdView and InterstitialAd; every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
