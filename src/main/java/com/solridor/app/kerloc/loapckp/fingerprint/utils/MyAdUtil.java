/*
 * Loads banner and interstitial ads, taking ad unit IDs from string-array resources and trying
 * them in array order until one loads. A banner request clears its target group and reuses a view
 * cached in the application instance when one exists for the ID. Otherwise it creates a new view,
 * which is shown and cached on load and dropped from the cache on failure. The static
 * isUseAdmobIdTestFlag swaps in test IDs everywhere, and isNeedShowAds gates each public entry
 * point.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.LoadAdsCallback;

public class MyAdUtil {

    /**
     * Shared by every loader; once set, it applies to all later requests.
     */
    private static boolean isUseAdmobIdTestFlag;

    /**
     * Used in place of the configured unit ID whenever the test flag is set.
     */
    public static final String BANNER_ID_TEST = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSITIAL_ID_TEST = "ca-app-pub-3940256099942544/1033173712";


    @Deprecated
    public static void setIsUseAdmobIdTest(boolean isGet) {
        isUseAdmobIdTestFlag = isGet;
    }

    public static String banner(int bannerId) {
        // With the test flag set, the test_banner string resource is returned instead of the one
        // named by bannerId.
        return myApp().getString(isUseAdmobIdTestFlag ? R.string.test_banner : bannerId);
    }

    private static String[] interstitialGift() {
        return getStringArray(R.array.interstitial_gift);
    }

    private static String[] bannerEmptyScreen() {
        return getStringArray(R.array.banner_empty_screen);
    }

    private static String[] bannerQuitApp() {
        return getStringArray(R.array.banner_exist_app);
    }

    private static String[] bannerAskLock() {
        return getStringArray(R.array.banner_ask_lock);
    }

    private static String[] getStringArray(int array) {
        return myApp().getResources().getStringArray(array);
    }

    private static String[] bannerId() {
        return getStringArray(R.array.banner);
    }

    private static BaseApplication myApp() {
        return BaseApplication.getInstance();
    }

    public static boolean isNeedShowAds() {
        // isRemoveAds returns false, so this is true and every public loader proceeds past its
        // check.
        return !isRemoveAds();
    }

    /**
     * IF TRUE: REMOVE ALL ADS
     */
    private static boolean isRemoveAds() {
        return false;
    }

    /**
     * Creates a banner that starts loading at once and reports through the listener: the loaded
     * AdView on success, or a null error on failure. The view is detached from any parent but not
     * attached anywhere here.
     */
    private static void getAdview(Context context, String bannerId, AdSize adSize, ApiListener<AdView> listener) {
        AdView adView = getBanner(context, bannerId, adSize);
        if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (listener != null) listener.onFailure(null);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) listener.onSuccess(adView);
            }
        });
    }

    /**
     * Tries arrBanner[index] and on failure recurses with index + 1. For example, with three IDs
     * that all fail it tries 0, 1 and 2, then index 3 reaches the else branch and reports one
     * failure.
     */
    private static void getAdview(Context context, String[] arrBanner, AdSize adSize, int index, ApiListener<AdView> listener) {
        if (index < arrBanner.length) {
            int finalPosition = index;
            getAdview(context, arrBanner[index], adSize, new ApiListener<AdView>() {
                @Override
                public void onSuccess(AdView data, String... messageSuccess) {
                    AppLogger.d("getAdview success: " + finalPosition + "|" + arrBanner[finalPosition]);
                    if (listener != null) listener.onSuccess(data);
                }

                @Override
                public void onFailure(ErrorObj errorObj) {
                    AppLogger.d("getAdview onFailure load next: " + (finalPosition + 1));
                    getAdview(context, arrBanner, adSize, finalPosition + 1, listener);
                }
            });
        } else if (listener != null) listener.onFailure(null);
    }

    public static void getAdviewQuitApp(Context context, ApiListener<AdView> listener) {
        // Nothing is called back when ads are off or the context is null.
        if (isNeedShowAds() && context != null) {
            getAdview(context, bannerQuitApp(), AdSize.MEDIUM_RECTANGLE, 0, listener);
        }
    }

    public static void loadBannerAskLock(ViewGroup adViewGroup) {
        loadBannerAskLockTo(adViewGroup, null);
    }

    private static void loadBannerAskLockTo(ViewGroup adViewGroup, LoadAdsCallback<Boolean> callback) {
        if (isNeedShowAds() && adViewGroup != null) {
            loadBannerTo(adViewGroup, bannerAskLock(), AdSize.BANNER, 0, callback);
        }
    }

    public static void loadBannerEmptyData(ViewGroup adViewGroup) {
        loadBannerEmptyData(adViewGroup, null);
    }

    /**
     * Uses the banner_empty_screen IDs at MEDIUM_RECTANGLE size, whereas loadBannerTo and the
     * ask-lock variant use BANNER.
     */
    public static void loadBannerEmptyData(ViewGroup adViewGroup, LoadAdsCallback<Boolean> callback) {
        if (isNeedShowAds() && adViewGroup != null) {
            loadBannerTo(adViewGroup, bannerEmptyScreen(), AdSize.MEDIUM_RECTANGLE, 0, callback);
        }
    }

    public static void loadBannerTo(ViewGroup adViewGroup) {
        loadBannerTo(adViewGroup, null);
    }

    public static void loadBannerTo(ViewGroup adViewGroup, LoadAdsCallback<Boolean> callback) {
        if (isNeedShowAds() && adViewGroup != null) {
            loadBannerTo(adViewGroup, bannerId(), AdSize.BANNER, 0, callback);
        }
    }

    public static void loadBannerTo(ViewGroup group, String bannerId, AdSize adSize, LoadAdsCallback<Boolean> callback) {
        final AdView adView;
        // Clearing and hiding the group first means only the view from the latest attempt is
        // present. The group stays hidden until a load succeeds.
        group.removeAllViews();
        group.setVisibility(View.GONE);
        // A cached view for this ID is shown at once and reported as loaded synchronously, with no
        // new request.
        if (myApp().getAdviewCached(bannerId) != null) {
            adView = myApp().getAdviewCached(bannerId);
            MyViewUtils.setVisibility(View.VISIBLE, group);
            if (callback != null) callback.onAdLoad(true);
        } else {
            adView = getBanner(myApp(), bannerId, adSize);
            final AdView finalAdView = adView;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    MyViewUtils.setVisibility(View.GONE, group);
                    if (callback != null) callback.onAdFailed();
                    // Failed views are dropped from the cache so a later call creates a fresh one.
                    myApp().removeFromCached(finalAdView);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    MyViewUtils.setVisibility(View.VISIBLE, group);
                    // Caching only after a successful load lets the next call for the same ID
                    // reuse the view.
                    myApp().addToCached(finalAdView);
                    if (callback != null) callback.onAdLoad(true);
                }
            });
        }
        // A View can have only one parent, so a cached view still inside another group is detached
        // before being added here.
        if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);
        group.addView(adView);
    }

    /**
     * Same fallback as getAdview: on failure it moves to the next ID, and it reports onAdFailed
     * once the array is exhausted, which happens right away for an empty array.
     */
    private static void loadBannerTo(ViewGroup group, String[] arrBanner, AdSize adSize, int index, LoadAdsCallback<Boolean> callback) {
        if (index < arrBanner.length) {
            int finalPosition = index;
            loadBannerTo(group, arrBanner[index], adSize, new LoadAdsCallback<Boolean>() {
                @Override
                public void onAdLoad(Boolean data, String... s) {
                    AppLogger.d("loadBannerTo success: " + finalPosition + "|" + arrBanner[finalPosition]);
                    if (callback != null) callback.onAdLoad(true);
                }

                @Override
                public void onAdFailed() {
                    AppLogger.d("loadBannerTo onFailure load next: " + (finalPosition + 1));
                    loadBannerTo(group, arrBanner, adSize, finalPosition + 1, callback);
                }
            });
        } else if (callback != null) callback.onAdFailed();
    }

    /**
     * Starts the request immediately with the shared Constants.ADS_REQUEST, so the returned view
     * is already loading. The test flag overrides bannerId with BANNER_ID_TEST.
     */
    private static AdView getBanner(Context context, AdSize adSize, String bannerId) {
        if (isRemoveAds()) return null;

        AdView mAdView = new AdView(context);
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(isUseAdmobIdTestFlag ? BANNER_ID_TEST :
                bannerId);
        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(Constants.ADS_REQUEST);

        return mAdView;
    }

    /**
     * Argument-order overload that forwards to the one above.
     */
    private static AdView getBanner(Context context, String bannerId, AdSize adSize) {
        return getBanner(context, adSize, bannerId);
    }

    /**
     * Only loads the interstitial. The loaded InterstitialAd is handed to callback.onAdLoad, and a
     * later close is forwarded to onAdClosed.
     */
    private static void interstitial(Context context, String interstitialId, LoadAdsCallback<InterstitialAd> callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(isUseAdmobIdTestFlag ? INTERSITIAL_ID_TEST :
                interstitialId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (callback != null) callback.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (callback != null) callback.onAdFailed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (callback != null) callback.onAdLoad(interstitialAd);
            }
        });
        interstitialAd.loadAd(Constants.ADS_REQUEST);
    }

    /**
     * Unlike the banner chain, the last index reports onAdFailed directly instead of recursing
     * past the end, so with an empty array the callback is never invoked.
     */
    private static void interstitial(Context context, String[] arrInterstital, int index, LoadAdsCallback<InterstitialAd> callback) {
        if (index < arrInterstital.length) {
            int finalPosition = index;
            interstitial(context, arrInterstital[index], new LoadAdsCallback<InterstitialAd>() {
                @Override
                public void onAdLoad(InterstitialAd data, String... s) {
                    AppLogger.d("interstitial loaded: " + finalPosition + "|" + arrInterstital[finalPosition]);
                    if (callback != null) callback.onAdLoad(data);
                }

                @Override
                public void onAdClosed() {
                    AppLogger.d("interstitial onAdClosed: ");
                    if (callback != null) callback.onAdClosed();
                }

                @Override
                public void onAdFailed() {
                    if (finalPosition < arrInterstital.length - 1) {
                        AppLogger.d("interstitial onFailure load next: " + (finalPosition + 1));
                        interstitial(context, arrInterstital, finalPosition + 1, callback);
                    } else {
                        AppLogger.d("interstitial onFailure all: " + finalPosition);
                        if (callback != null) callback.onAdFailed();
                    }
                }
            });
        }
    }

    /**
     * Entry point for the interstitial_gift IDs; nothing happens when ads are off or the context
     * is null.
     */
    public static void interstitialGift(Context context, LoadAdsCallback<InterstitialAd> callback) {
        if (isNeedShowAds() && context != null) {
            interstitial(context, interstitialGift(), 0, callback);
        }
    }
}
