/*
 * Ad flags: isRemoveAds is the inverse of MyAdUtil.isNeedShowAds, isNeedShowAd also requires
 * KsOptAdsHelper's check, and setIsOpeningAds stores a flag under "IS_OPENING_ADS".
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import com.obralix.test_lib.KsOptAdsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;

public class AdsUtils {

    public static boolean isRemoveAds() {
        return !MyAdUtil.isNeedShowAds();
    }

    public static boolean isNeedShowAd() {
        return MyAdUtil.isNeedShowAds() && KsOptAdsHelper.getInstance(BaseApplication.getInstance()).isCheckKsAds();
    }

    public static void setIsOpeningAds(boolean isOpening) {
        DataManager.getInstance(BaseApplication.getInstance()).saveBoolean("IS_OPENING_ADS", isOpening);
    }
}
