/*
 * Ad-loading callback whose three methods do nothing by default, so callers override only the
 * events they need.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

public class LoadAdsCallback<T> {
    public void onAdLoad(T object, String... place){}
    public void onAdFailed(){}
    public void onAdClosed(){}
}
