/*
 * Hosts the theme store: a three-tab pager for pattern subjects, passcode subjects and DIY, plus
 * banner and interstitial ads. Subjects load first from the cache and then, unless the activity is
 * being restored, from the server. Both sources fill mPatterns and mPasscodes in place, and the
 * tab fragments reach these lists through getAllPatterns and getAllPasscodes. Tabs call back
 * showAllThemeInSubject or startDiySetup, and the returned result either refreshes the tabs or, in
 * secondary-password setup, finishes with RESULT_OK. A back press shows the interstitial when it
 * is loaded, and closing the ad finishes the screen.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.LoadAdsCallback;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.DiySetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.AllThemeInSubjectActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.adapter.ThemeStorePagerAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.StoreDiyFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.StoreSubjectThemeFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.object.ThemeSubject;
import com.obralix.lock.themes.remote.core.ThemeSubjectsCallBack;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {

    /**
     * Request codes let onActivityResult tell which screen returned; the code 0 used in
     * startDiySetup and showAllThemeInSubject matches none of them.
     */
    private final static int RQ_THEME_IN_SUBJECT_INSTALLED = 9323;
    private static final int RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL = 9324;
    private static final int RQ_DIY_SETUP = 14121;
    /**
     * Stays null until onAdLoad fires, so onBackPressed falls back to normal back handling.
     */
    InterstitialAd mInterstitialAd;
    @BindView(R.id.activity_theme_store)
    View viewRoot;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;

    private CountDownTimer mCountdownTimer;
    private ViewToolBar mToolbar;
    private ThemeStorePagerAdapter mPagerAdapter;
    private StoreSubjectThemeFragment mPatternFrm;
    private StoreSubjectThemeFragment mPasscodeFrm;
    private StoreDiyFragment mDiyFrm;
    /**
     * Both lists are cleared and refilled in place and never replaced, so any caller that kept the
     * reference from getAllPatterns or getAllPasscodes sees the new contents.
     */
    private ArrayList<ThemeSubject> mPatterns = new ArrayList<>();
    private ArrayList<ThemeSubject> mPasscodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before loadThemeSubjects, which skips the server fetch when the activity is
        // restored.
        flag = savedInstanceState != null;

        setContentView(R.layout.activity_theme_store);
        initViews();
        MyAdUtil.loadBannerTo(viewBannerAdsBottom);
        loadThemeSubjects();
    }

    private void initViews() {
        // Binding must come first because ViewToolBar is built from the bound viewRoot.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_theme_store));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        initAds();
        initViewPager();
    }

    private void initAds() {
        // The interstitial is shown from onBackPressed, so closing it completes that back action
        // by finishing. If the app is locked, the unlock screen is started first.
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (isAppLocked()) {
                    startActivityNow(UnlockAppOnResume2Activity.class);
                    unLockApp();
                }
                finish();
            }

            @Override
            public void onAdLoad(InterstitialAd object, String... adType) {
                mInterstitialAd = object;
            }
        });
    }

    /**
     * Fragments restored during super.onCreate are already captured by onAttachFragment; the null
     * checks reuse them instead of creating duplicates.
     */
    private void initFragment() {
        if (mPatternFrm == null) {
            // Argument 0 is the pattern tab and 1 the passcode tab, the same 0/1 split
            // getCacheThemes uses for mPatterns and mPasscodes.
            mPatternFrm = StoreSubjectThemeFragment.newInstance(0);
        }
        if (mPasscodeFrm == null) {
            mPasscodeFrm = StoreSubjectThemeFragment.newInstance(1);
        }
        if (mDiyFrm == null) {
            mDiyFrm = StoreDiyFragment.newInstance(this);
        }
    }

    private void initViewPager() {
        initFragment();
        mPagerAdapter = new ThemeStorePagerAdapter(getSupportFragmentManager());
        // Insertion order sets the tab order. onAttachFragment treats a tag ending in ":0" as the
        // pattern tab, so the pattern fragment must stay first.
        mPagerAdapter.addFragment(mPatternFrm, getString(R.string.pattern));
        mPagerAdapter.addFragment(mPasscodeFrm, getString(R.string.passcode));
        mPagerAdapter.addFragment(mDiyFrm, getString(R.string.diy));

        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public ArrayList<ThemeSubject> getAllPatterns() {
        return mPatterns;
    }

    public ArrayList<ThemeSubject> getAllPasscodes() {
        return mPasscodes;
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    protected void onDestroy() {
        cancelCountDountTimer();
        super.onDestroy();
    }

    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    private void getAllThemesServer() {
        // The server result replaces both lists in place, and then both subject tabs are told to
        // reload.
        getThemeModules().getRemoteThemeSubjects(this, "com.solridor.app.kerloc.loapckp.fingerprint", new ThemeSubjectsCallBack() {
            @Override
            public void onComplete(ArrayList<ThemeSubject> listPatterns, ArrayList<ThemeSubject> listPasscodes) {
                mPatterns.clear();
                mPatterns.addAll(listPatterns);
                mPasscodes.clear();
                mPasscodes.addAll(listPasscodes);

                notifyDataChangedTheme();
            }
        });
    }

    // Load from cache first, then from the server unless the activity was restored
    public void loadThemeSubjects() {
        // The cache fill is synchronous and notifies no fragment; only the server callback
        // triggers notifyDataChangedTheme.
        getCacheThemes();
        if (!flag) {
            getAllThemesServer();
        }
    }

    public void getCacheThemes() {
        ArrayList<ThemeSubject> cachePatterns = getThemeModules().cacheThemeSubjects(this);
        mPasscodes.clear();
        mPatterns.clear();
        // Type 1 goes to passcodes, type 0 to patterns, and any other type is dropped. For
        // example, cached types [0, 1, 2] give one pattern and one passcode.
        for (ThemeSubject subject : cachePatterns) {
            if (subject.getTypeTheme() == 1) {
                mPasscodes.add(subject);
            } else if (subject.getTypeTheme() == 0) {
                mPatterns.add(subject);
            }
        }
    }

    public void updateFragments() {
        if (mDiyFrm != null) {
            mDiyFrm.update();
        }
    }

    /**
     * Used after a theme was applied; this calls notifyDataChanged, while notifyDataChangedTheme
     * calls updateListSubjectThemes after the lists are replaced. The null checks cover tabs not
     * created yet.
     */
    public void notifyDataAllThemeChanged() {
        if (mPatternFrm != null) {
            mPatternFrm.notifyDataChanged();

        }
        if (mPasscodeFrm != null) {
            mPasscodeFrm.notifyDataChanged();
        }
    }

    public void notifyDataChangedTheme() {
        if (mPatternFrm != null) {
            mPatternFrm.updateListSubjectThemes();

        }
        if (mPasscodeFrm != null) {
            mPasscodeFrm.updateListSubjectThemes();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        // Both subject request codes are handled alike. In secondary-password setup an OK result
        // is passed up and the store closes; otherwise the tabs refresh in place.
        if (requestCode == RQ_THEME_IN_SUBJECT_INSTALLED || requestCode == RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL) {
            if (resultCode == Activity.RESULT_OK) {
                if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    notifyDataAllThemeChanged();
                    updateFragments();
                }
            }
        } else if (requestCode == RQ_DIY_SETUP) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        // Runs for every result, including cancels and request code 0, except in the gallery vault
        // flavor.
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            AppCheckServices.resetLockView();
            startAppCheckService();
        }
    }

    /**
     * The index is saved before launching. The request code stays 0 outside secondary-password
     * setup, so only the lock-service restart in onActivityResult applies to that return.
     */
    public void startDiySetup(int index) {
        getThemeModules().saveIndexDiyThemeSelect(this, index);
        Intent intent = new Intent(this, DiySetupActivity.class);
        intent.putExtra("INDEX_THEME", index);
        int requestCode = 0;
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
            requestCode = RQ_DIY_SETUP;
        }
        startActivityForResult(intent, requestCode);
    }

    public void showAllThemeInSubject(ThemeSubject themeSubject, boolean isInstalledApp) {
        Intent intent = new Intent(this, AllThemeInSubjectActivity.class);
        intent.putExtra("THEME_SUBJECT", themeSubject);
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "showAllThemeInSubject: isSetupSecondaryPass");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        int requestCode = 0;
        if (isInstalledApp) {
            intent.putExtra("IS_APP_THEM_INSTALLED", true);
            requestCode = RQ_THEME_IN_SUBJECT_INSTALLED;
        } else {
            // A subject whose app is not installed and that has no themes offers nothing to
            // browse, so the download dialog is shown for index 0 and no screen starts.
            if (Utils.isNullOrEmpty(themeSubject.getAllThemes())) {
                // Show confirm dialog to download local package theme app
                Utils.showDialogConfirmDownloadThemes(getContext(), themeSubject, 0);
                return;
            }
            intent.putExtra("IS_APP_THEM_INSTALLED", false);
            requestCode = RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof StoreSubjectThemeFragment) {
            // A StoreSubjectThemeFragment whose tag ends in ":0" fills the pattern slot; any other
            // one fills the passcode slot if that slot is still empty.
            if (fragment.getTag().endsWith(":0") && mPatternFrm == null) {
                mPatternFrm = (StoreSubjectThemeFragment) fragment;
            } else if (mPasscodeFrm == null) {
                mPasscodeFrm = (StoreSubjectThemeFragment) fragment;
            }
        } else if (fragment instanceof StoreDiyFragment) {
            if (mDiyFrm == null) {
                mDiyFrm = (StoreDiyFragment) fragment;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With ads removed, back acts normally; otherwise a loaded interstitial is shown, and its
        // onAdClosed finishes the activity.
        if (AdsUtils.isRemoveAds()) {
            super.onBackPressed();
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                super.onBackPressed();
            }
        }
    }
}
