/*
 * Application object that exposes itself as a static singleton and sets up Paper storage and an
 * installed-app receiver at start. It keeps shared app state: banner AdViews cached by ad unit id,
 * one interstitial ad loaded on demand, and installed apps split into sensitive, user-added and
 * system groups. getCacheApps loads apps from the database and passes them to updateGroupApps,
 * which rebuilds the three lists. getInstance returns null until onCreate has run.
 */
package com.solridor.app.kerloc.loapckp.fingerprint;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.DbListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite.AppDbHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Constants;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Holds at most one AdView per ad unit id; adding another view with the same id replaces the
     * earlier one.
     */
    private final Map<String, AdView> mAdViewsCached = new HashMap<>();
    public InterstitialAd mOncreateFullAd;
    /**
     * Set by the listener when the interstitial fails to load, and reset each time
     * initOnCreateFullAd starts a new load.
     */
    public boolean mIsOnCreateFullAdAlreadyLoadFalse;
    /**
     * updateGroupApps replaces these lists rather than clearing them, so references held elsewhere
     * keep the old contents.
     */
    public List<AppEntity> mSensitiveApps = new ArrayList<>();
    public List<AppEntity> mUserAddApps = new ArrayList<>();
    public List<AppEntity> mSystemApps = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the following calls, so any code they reach can already use getInstance.
        instance = this;
        Paper.init(this);
        Utils.checkAndRegisterReceiverNewAppInstalled(this);
    }

    public AdView getAdviewCached(String bannerId) {
        return mAdViewsCached.get(bannerId);
    }

    public void addToCached(AdView adView) {
        mAdViewsCached.put(adView.getAdUnitId(), adView);
    }

    public void removeFromCached(AdView adView) {
        mAdViewsCached.remove(adView.getAdUnitId());
    }

    public void getCacheApps() {
        // The result arrives through DbListener. Failures are ignored, which leaves the previous
        // groups in place.
        AppDbHelper.getInstance(this).getCacheApps(new DbListener<List<AppEntity>>() {
            @Override
            public void onSuccess(List<AppEntity> result) {
                updateGroupApps(result);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void initOnCreateFullAd() {
        mIsOnCreateFullAdAlreadyLoadFalse = false;
        mOncreateFullAd = new InterstitialAd(this);
        // The first entry of the interstitial_gift string array is used as the ad unit id.
        mOncreateFullAd.setAdUnitId(getResources().getStringArray(R.array.interstitial_gift)[0]);
        mOncreateFullAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mIsOnCreateFullAdAlreadyLoadFalse = true;
            }
        });
        // Loading is asynchronous, and showOncreateFullAd shows the ad only once isLoaded reports
        // true.
        mOncreateFullAd.loadAd(Constants.ADS_REQUEST);
    }

    public void showOncreateFullAd() {
        // Does nothing if ads are turned off, if initOnCreateFullAd has not run, or if the ad is
        // still loading or has failed.
        if (MyAdUtil.isNeedShowAds() && mOncreateFullAd != null && mOncreateFullAd.isLoaded()) {
            mOncreateFullAd.show();
        }
    }

    public void updateGroupApps(List<AppEntity> apps) {
        // A package listed among the priority apps is sensitive even if its type would place it in
        // another group.
        List<String> priorityApps = DataManager.getInstance(this).getPriorityApps();
        mSensitiveApps = new ArrayList<>();
        mUserAddApps = new ArrayList<>();
        mSystemApps = new ArrayList<>();
        // Type 1 or a priority package goes to sensitive, type 2 goes to system, and anything else
        // goes to user-added. Example: a type 2 app whose package is a priority app lands only in
        // mSensitiveApps.
        for (AppEntity app : apps) {
            if (app.getAppType() == 1 || priorityApps.contains(app.getPackageName())) {
                mSensitiveApps.add(app);
            } else if (app.getAppType() == 2) {
                mSystemApps.add(app);
            } else {
                mUserAddApps.add(app);
            }
        }
    }

    public boolean isAtleastOneAppGet() {
        return !mSensitiveApps.isEmpty() || !mUserAddApps.isEmpty() || !mSystemApps.isEmpty();
    }

    public void resetIgnoreBySearchAll() {
        // Clears the search-ignore flag on every app in all three groups by iterating a raw array
        // of the lists.
        for (List<AppEntity> group : new List[]{mSensitiveApps, mUserAddApps, mSystemApps}) {
            for (AppEntity app : group) {
                app.setIgnoreBySearch(false);
            }
        }
    }
}
