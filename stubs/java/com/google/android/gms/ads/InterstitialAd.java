/*
 * Plain stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by the registry; the ad
 * service is not rebuilt): no ad is ever loaded, and every load tells the AdListener onAdFailedToLoad.
 * InterstitialAd never holds an ad: loadAd posts onAdFailedToLoad, isLoaded is false, show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
