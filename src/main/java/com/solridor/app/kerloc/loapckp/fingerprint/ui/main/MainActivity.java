/*
 * Runs the main screen: a ViewPager of tabs for all installed apps, locked apps and a private
 * media vault, plus a navigation drawer, a search bar that filters the app tabs, and ad slots.
 * onCreate attaches an InstalledAppsPresenter, and its callbacks (displayAllApps,
 * showStatusLockApp, showSettingEnableAccess, emptyLockedApps) push app lists and lock changes
 * into two InstalledAppsFragment instances. onResume asks the presenter to reload every time the
 * screen returns. Tab positions depend on the build flavor, so every tab test goes through
 * indexAllApps, indexLockApps and indexFrmVault. The page-change listener keeps the search bar,
 * add button and search menu item in step with the current page, and back press passes through an
 * optional rate prompt and an exit dialog before finishing.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.LoadAdsCallback;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.MySearchView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer.MyNavigationView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.PrivateVaultFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.MediaHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AdsUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ChinaDeviceUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Event;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lib.AppSelfLib;
import com.obralix.lib.CoreService;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the listener interfaces so that the search view, vault fragment, presenter and
 * locked-apps fragment all call back into this activity.
 */
public class MainActivity extends BaseActivity implements
        ChangeSecurityMailDialog.ChangeSecurityMailListener,
        MySearchView.ItfSearchViewListener,
        PrivateVaultFragment.ItfOnVaultListener,
        InstalledAppsMvpView,
        InstalledAppsFragment.ItfInstallAppsFrmListener {

    /**
     * Request code for opening an album's detail screen; onActivityResult matches it to flag the
     * vault for a full photo refresh.
     */
    public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    MyNavigationView mMyNavigationView;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.app_bar)
    AppBarLayout appBarSlidingTab;
    @BindView(R.id.ads_bottom)
    FrameLayout adsBottom;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tool_bar)
    public Toolbar mToolbar;
    @BindView(R.id.main_container)
    View viewRoot;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressBar;
    /**
     * Add button that is visible only while the vault tab is the current page.
     */
    @BindView(R.id.btn_add)
    ImageButton btnAd;
    @BindView(R.id.view_banner_ads_bottom)
    ViewGroup adBottomCotainer;
    /**
     * Created in setupViews; many methods use it without a null check, so they rely on setupViews
     * having run from onCreate.
     */
    protected MySearchView mSearchView;
    /**
     * Set only when the gift interstitial loads; showPromotionAd checks that it is non-null and
     * loaded before showing it.
     */
    private InterstitialAd mInterstitialGiftAd;
    private ActionBarDrawerToggle mActToggle;
    private ViewPagerAdapter mViewpagerAdapter;
    /**
     * The three menu items stay null until onCreateOptionsMenu fetches them by position 0, 1 and
     * 2, so the item order in menu_main must stay in that order.
     */
    private MenuItem menuGift;
    private MenuItem menuSearch;
    private MenuItem menuEnableBackgroundService;
    private ViewPager mViewPager;
    /**
     * Both app fragments are either recovered by initFragment after recreation or created in
     * setupViewPager; the locked one also receives this activity as its listener.
     */
    private InstalledAppsFragment mAllAppsFrm;
    private InstalledAppsFragment mLockedAppFrm;
    private PrivateVaultFragment mVaultFragment;

    private InstalledAppsPresenter mAppPresenter;
    private AlertDialog mEnableAccessDialog;
    /**
     * Quit banner that is loaded in the background for the exit dialog; it stays null if loading
     * fails, and the dialog then shows no ad.
     */
    private AdView mQuitAView;
    private DataManager mDataManager;
    /**
     * Cleared to null by mRateRunnable once the rate screen has stopped, just before the activity
     * finishes.
     */
    private Handler mRateHandler = new Handler();
    /**
     * Restored from the saved state under "menu_search" and applied when the options menu is
     * built, so the search item keeps its visibility across recreation.
     */
    private boolean isMenuSearchShow = true;
    /**
     * Set when the user taps Allow in the usage-access dialog; onResume clears it the first time
     * usage access is found enabled.
     */
    private boolean isShowEnableUsageAccessSettings = false;

    // polls until the rate dialog of the rate lib is stopped, then closes the activity
    private Runnable mRateRunnable = new Runnable() {
        public void run() {
            if (AppSelfLib.isStopped()) {
                mRateHandler.removeCallbacks(mRateRunnable);
                mRateRunnable = null;
                mRateHandler = null;
                finish();
            } else {
                // Re-posts itself every 100 ms, so the check repeats until AppSelfLib.isStopped
                // returns true.
                mRateHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Every branch ends by hiding mProgressBar and calling checkOpenNavigationScreenIfNeed. When a
     * start-up full-screen ad is shown, that step moves into the ad's onAdClosed, so the drawer
     * opens only after the ad is dismissed or skipped.
     */
    private void checkForLoadOnCreateFullAd() {
        if (AdsUtils.isNeedShowAd()) {
            cancelCountDownTimer();
            if (getBaseApplication().mIsOnCreateFullAdAlreadyLoadFalse) {
                mProgressBar.setVisibility(View.GONE);
                checkOpenNavigationScreenIfNeed();
                checkAskGetProversion();
                return;
            }

            // Timer with a 3 s total and a 100 ms tick. When onTick sees the flag set or the ad
            // loaded, it runs onFinish directly and then cancels, so the timer does not call
            // onFinish again afterwards.
            countDownTimer = new CountDownTimer(3000, 100) {
                public void onTick(long millisUntilFinished) {
                    if (getBaseApplication().mIsOnCreateFullAdAlreadyLoadFalse
                            || fullAdOnCreateIsLoadedSuccess()) {
                        onFinish();
                        countDownTimer.cancel();
                    }
                }

                public void onFinish() {
                    // The ad is shown only if it is loaded; otherwise the screen continues at once
                    // without it.
                    if (fullAdOnCreateIsLoadedSuccess()) {
                        getBaseApplication().showOncreateFullAd();
                        getBaseApplication().mOncreateFullAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                mProgressBar.setVisibility(View.GONE);
                                checkOpenNavigationScreenIfNeed();
                                checkAskGetProversion();
                            }
                        });
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        checkOpenNavigationScreenIfNeed();
                        checkAskGetProversion();
                    }
                }
            }.start();
        } else {
            mProgressBar.setVisibility(View.GONE);
            checkOpenNavigationScreenIfNeed();
        }

    }

    /**
     * Opens the drawer only when the launching intent carries the "action" extra
     * "OPEN_NAVIGATION_SCREEN".
     */
    private void checkOpenNavigationScreenIfNeed() {
        if ("OPEN_NAVIGATION_SCREEN".equals(getIntent().getStringExtra("action")) && mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START, true);
        }
    }

    /**
     * Starts the 100 ms polling in mRateRunnable, which finishes the activity once the rate screen
     * is stopped.
     */
    private void checkRateDialogStopped() {
        mRateHandler.postDelayed(mRateRunnable, 100);
    }

    /**
     * Checks for null before isLoaded because the ad object may not exist yet.
     */
    private boolean fullAdOnCreateIsLoadedSuccess() {
        return getBaseApplication().mOncreateFullAd != null
                && getBaseApplication().mOncreateFullAd.isLoaded();
    }

    /**
     * In the gallery-vault flavor the positions are vault 0, all apps 1, locked apps 2; in other
     * flavors they are all apps 0, locked apps 1, vault 2. Gallery-vault builds add only the vault
     * page, so positions 1 and 2 never match the current item there.
     */
    private int indexAllApps() {
        return FlavorHelper.isGalleryVaultFlavor() ? 1 : 0;
    }

    private int indexFrmVault() {
        return FlavorHelper.isGalleryVaultFlavor() ? 0 : 2;
    }

    private int indexLockApps() {
        return FlavorHelper.isGalleryVaultFlavor() ? 2 : 1;
    }

    /**
     * flag is set in onCreate when savedInstanceState is non-null. After recreation, the
     * FragmentManager has already restored the pager's fragments under FragmentPagerAdapter's
     * "android:switcher:<pager id>:<position>" tags and will not call getItem for them. The
     * activity therefore recovers those instances instead of building new ones that would never be
     * displayed.
     */
    private void initFragment() {
        if (flag) {
            String fragmentTag = "android:switcher:" + R.id.viewpager + ":" + indexAllApps();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            // The instanceof check means a tag that resolves to a different fragment type is left
            // unassigned and a new instance is created later.
            if (fragment != null && fragment instanceof InstalledAppsFragment) {
                mAllAppsFrm = (InstalledAppsFragment) fragment;
            }

            fragmentTag = "android:switcher:" + R.id.viewpager + ":" + indexLockApps();
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof InstalledAppsFragment) {
                mLockedAppFrm = (InstalledAppsFragment) fragment;
            }

            fragmentTag = "android:switcher:" + R.id.viewpager + ":" + indexFrmVault();
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof PrivateVaultFragment) {
                mVaultFragment = (PrivateVaultFragment) fragment;
            }
        }
    }

    /**
     * On load, the gift ad is kept and both the gift menu item and the drawer item are shown; on
     * failure, both are hidden.
     */
    private void initGiftAds() {
        // Prepare ad gift.
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                showMenuGift(false);
            }

            public void onAdLoad(InterstitialAd interstitialAd, String... strArguments) {
                mInterstitialGiftAd = interstitialAd;
                showMenuGift(true);

            }
        });
    }

    /**
     * Runs CoreService.initPackageName on a new background thread. Exceptions from the call and
     * from starting the thread are printed and swallowed, so start-up continues either way.
     */
    private void initRateLib() {
        try {
            Thread thread = new Thread() {

                public void run() {
                    try {
                        CoreService.initPackageName(MainActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initFragment must run first so restored fragments are reused. The presenter is handed to the
     * app fragments every time because restored instances were not built by this method.
     */
    private void setupViewPager() {
        initFragment();

        // creat all apps frm if null
        if (mAllAppsFrm == null) {
            mAllAppsFrm = InstalledAppsFragment.newInstance("INSTALLED_APPS_TAB");
        }
        mAllAppsFrm.setInstalledAppsPresenter(mAppPresenter);

        // craet locked apps frm if null
        if (mLockedAppFrm == null) {
            mLockedAppFrm = InstalledAppsFragment.newInstance("LOCKED_APPS_TAB");
        }
        mLockedAppFrm.setInstalledAppsPresenter(mAppPresenter);
        mLockedAppFrm.setItfInstallAppsFrmListener(this);

        if (mVaultFragment == null) {
            mVaultFragment = PrivateVaultFragment.newInstance("GET_PRIVATE_VIDEO_AND_PHOTO");
        }

        mViewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in the order all apps, locked apps, vault, which matches the index
        // methods. The gallery-vault flavor gets only the vault, at position 0.
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            mViewpagerAdapter.addFragment(mAllAppsFrm, getString(R.string.title_all_apps).toUpperCase());
            mViewpagerAdapter.addFragment(mLockedAppFrm, getString(R.string.title_locked_apps).toUpperCase());
        }
        mViewpagerAdapter.addFragment(mVaultFragment, getString(R.string.tab_vault).toUpperCase());
        // setAdapter
        mViewPager.setAdapter(mViewpagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // On each page change, the search view is reset and its query re-applied to
                    // the tab that is now current. An open search bar is then closed and the
                    // locked-tab title refreshed.
                    btnAd.setVisibility(position == indexFrmVault() ? View.VISIBLE : View.GONE);

                    mSearchView.resetSearchView();
                    onQuerySearch(mSearchView.getQuerySearch());
                    if (mSearchView.isShowing()) {
                        showHideSearchViews(false);

                        getBaseApplication().resetIgnoreBySearchAll();
                        setTextSlidingTabLocked();
                    }

                    // Vault never offers search. The locked tab offers it only when it has apps
                    // and otherwise loads its empty-state banner. The all-apps tab always offers
                    // search.
                    if (isVaultTabIsShowing()) {
                        showSearchAction(false);
                        mVaultFragment.loadBannerAdsIfEmpty();
                    } else if (isLockedAppsTabShowing()) {
                        if (mLockedAppFrm.isEmptyApps()) {
                            showSearchAction(false);
                            mLockedAppFrm.loadBannerAdsIfEmpty();
                        } else {
                            showSearchAction(true);
                            mLockedAppFrm.refreshListApps();
                        }
                    } else {
                        showSearchAction(true);
                    }

                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the exit dialog. The quit banner is detached from any earlier parent before it is
     * added, because Android refuses to add a view that already has a parent. The checkbox writes
     * the never-show-again flag as soon as it changes, even if the user then taps No.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_exit_app);
        View view = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        LinearLayout layout = view.findViewById(R.id.ll_ads_container_exit);
        boolean needShowBannerQuitAd = MyAdUtil.isNeedShowAds() && mQuitAView != null;

        layout.removeAllViews();
        if (needShowBannerQuitAd) {
            if (mQuitAView.getParent() != null) {
                ((ViewGroup) mQuitAView.getParent()).removeView(mQuitAView);
            }
            layout.addView(mQuitAView);
        }

        CheckBox checkBox = view.findViewById(R.id.cb_never_show_again);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataManager.setNeverShowAgainLibRate(isChecked);
            }
        });

        builder.setView(view);
        builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The toolbar goes INVISIBLE rather than GONE, so it keeps its space under the search view.
     * The search menu item is disabled while search is open so it cannot be opened twice. Any
     * failure is only logged.
     */
    private void showHideSearchViews(boolean isShow) {
        try {
            MyViewUtils.showHideKeyboadFrom(this, mSearchView.getSearchView(), isShow);
            mToolbar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            menuSearch.setEnabled(!isShow);
            mSearchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            MyViewUtils.setVisibility(isShow ? View.GONE : View.VISIBLE, slidingTabs);
            mLockedAppFrm.setEmptyViewByVisibleSearchViewStatus(isShow);
        } catch (Exception e) {
            AppLogger.d("showHideSearchViews: " + e.getMessage());
        }

    }

    /**
     * Sets plain visibility of the search item despite the parameter name. Before the menu is
     * built the call does nothing, and onCreateOptionsMenu applies isMenuSearchShow later.
     */
    private void showSearchAction(boolean showIfEmpty) {
        if (menuSearch != null)
            menuSearch.setVisible(showIfEmpty);
    }

    @Override
    public void addMediaToVault() {
        // Opens the gallery picker with the TYPE extra that asks for both photos and videos.
        Intent galleryIntent = new Intent(this, GalleryMediaActivity.class);
        galleryIntent.putExtra("TYPE", "GET_GALLERY_PHOTO_AND_VIDEO");
        startActivity(galleryIntent);
    }

    @OnClick(R.id.btn_add)
    void addToVault() {
        // If tapped while a non-vault tab is current, the button only hides itself.
        btnAd.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (isVaultTabIsShowing()) {
            mVaultFragment.addToVault();
        } else {
            btnAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeMail(String mMail) {
        mMyNavigationView.changeMailSuccess(mMail);
    }

    public void checkForLoadOpaAdApp() {
        // The Handler is created on the main thread from onCreate, so the ad check runs there 100
        // ms later, after the views are set up.
        new Handler().postDelayed(() -> checkForLoadOnCreateFullAd(), 100);
    }

    @Override
    public void displayAllApps(List<AppEntity> appList, boolean showProgress) {
        tvLoading.setVisibility(View.GONE);
        getBaseApplication().updateGroupApps(appList);
        // show for alllapp and show search view insearch view status
        try {
            if (showProgress && getBaseApplication().isAtleastOneAppGet()) {
                Utils.showProgress(this, getString(R.string.status_please_waiting));
            } else {
                Utils.dismissProgress();
            }

            if (mAllAppsFrm != null && mAllAppsFrm.isFrmReady()) {
                mAllAppsFrm.displayApps();

                if (isLockedAppsTabShowing()) {
                    displayLockedApps();
                    return;
                } else {
                    if (mSearchView.isShowing()) {
                        mAllAppsFrm.resetPrevQuerySearch();
                        mAllAppsFrm.handleSearch(mSearchView.getQuerySearch());
                    }
                }
            }

            displayLockedApps();
        } catch (Exception e) {
            AppLogger.d("displayAllApps ERROR: " + e.getMessage());
            dieByOtherAppCleanKilled();
        }

    }

    /**
     * Always refreshes the locked fragment and its tab count once the fragment is ready, but
     * re-applies the open search only while the locked tab is current.
     */
    public void displayLockedApps() {
        tvLoading.setVisibility(View.GONE);
        // show for alllapp and show search view insearch view status
        try {
            if (mLockedAppFrm != null && mLockedAppFrm.isFrmReady()) {

                mLockedAppFrm.displayApps();
                setTextSlidingTabLocked();
                if (!isLockedAppsTabShowing()) return;
                if (mSearchView.isShowing()) {
                    mLockedAppFrm.resetPrevQuerySearch();
                    mLockedAppFrm.handleSearch(mSearchView.getQuerySearch());
                }
            }
        } catch (Exception e) {
            AppLogger.d("displayLockedApps ERROR: " + e.getMessage());
            dieByOtherAppCleanKilled();
        }
    }

    @Override
    public void emptyLockedApps(String strTag) {
        if ("LOCKED_APPS_TAB".equals(strTag) && isLockedAppsTabShowing()) {
            if (mSearchView.isShowing()) {
                onDismissSearch();
            }
            showSearchAction(false);
        }
    }


    public void expandSlidingTab() {
        appBarSlidingTab.setExpanded(true, false);
    }

    @Override
    protected void cancelCountDownTimer() {
        super.cancelCountDownTimer();
    }

    public void initLibRate() {
        // Posting defers starting the rate-lib thread until after the current main-thread work,
        // such as onCreate, has returned.
        new Handler().post(() -> initRateLib());
    }

    public void initQuitAdView() {
        // Keeps the loaded banner for showExitDialog; a failure is ignored, leaving mQuitAView
        // null.
        MyAdUtil.getAdviewQuitApp(this, new ApiListener<AdView>() {

            @Override
            public void onSuccess(AdView adView, String... strArguments) {
                mQuitAView = adView;
            }

            @Override
            public void onFailure(ErrorObj errorObj) {

            }
        });
    }

    /**
     * Compares the pager's current item with the flavor-dependent position of each tab.
     */
    public boolean isLockedAppsTabShowing() {
        return mViewPager.getCurrentItem() == indexLockApps();
    }

    public boolean isVaultTabIsShowing() {
        return mViewPager.getCurrentItem() == indexFrmVault();

    }

    /**
     * Order matters here: the search view must exist before setupViewPager, because the
     * page-change listener uses it, and the adapter must be set before setupWithViewPager builds
     * the tabs. The gallery-vault flavor hides the loading text and tab bar because it has a
     * single page.
     */
    protected void setupViews() {
        if (getWindow() != null)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (FlavorHelper.isGalleryVaultFlavor()) {
            MyViewUtils.setVisibility(View.GONE, tvLoading, appBarSlidingTab);
        } else {
            tvLoading.setVisibility(getBaseApplication().isAtleastOneAppGet() ? View.GONE : View.VISIBLE);
        }

        // init search view
        mSearchView = new MySearchView(this, viewRoot);
        mSearchView.setItfViewSearchListener(this);
        mSearchView.setBkgSearchView(R.drawable.nav_bg);
        // setup viewpage with slling tab
        mViewPager = findViewById(R.id.viewpager);
        setupViewPager();

        // show btnAdd only on the vault tab
        btnAd.setVisibility(isVaultTabIsShowing() ? View.VISIBLE : View.GONE);

        // setup
        slidingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        slidingTabs.setupWithViewPager(mViewPager);
        // create and setup toggle
        mActToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            // Each time the drawer opens, the prevent-uninstall state is refreshed so the drawer
            // shows the current setting.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mMyNavigationView.refreshPreventUnInstallApps();
            }
        };

        mDrawerLayout.addDrawerListener(mActToggle);
        mActToggle.syncState();

        // setup ads
        MyViewUtils.setUpAdsIfShowKeyBoard(findViewById(R.id.main_container), adBottomCotainer);
    }

    @Override
    public void loadBannerAds() {
        // Posted to run after the current main-thread work; this is called from onResume whenever
        // ads are needed.
        new Handler().post(new Runnable() {
            public void run() {
                MyAdUtil.loadBannerTo(adsBottom);
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int result, Intent intent) {
        DebugLog.loge("\nrequestCode: " + i + "\nresultCode: " + result);
        if (i == REQUEST_CODE_ALBUM_PHOTOS) {
            switch (result) {
                case 2322:
                case 2323:
                    mVaultFragment.setIsRefreshAllPhotos(true);
                    break;
            }
        } else if (i == 173) {
            if (!FlavorHelper.isGalleryVaultFlavor())
                AppCheckServices.resetLockView();
            startAppCheckService();
        } else if (result == RESULT_OK && i == 100) {
            Utils.setPreventUninstallApp(true);
            mMyNavigationView.updatePreventUnInstallUi(true);
        } else {
            super.onActivityResult(i, result, intent);
        }
    }

    @Override
    public void onAppFrmCreateViewSuccess(String tag) {
    }

    @Override
    public void onBackPressed() {
        if (mSearchView.isShowing()) {
            mSearchView.resetSearchView();
            onDismissSearch();
        } else {
            boolean isNeedShowRateLib = Utils.ignoreRateMe(this);
            if (!isNeedShowRateLib) {
                isNeedShowRateLib = !AppSelfLib.showRateActivityNewStyleHighScore(this, 1, "feedback@mail.example", getString(R.string.app_name));
            }

            if (!isNeedShowRateLib) {
                checkRateDialogStopped();
            } else if (!mDataManager.isNeverShowAgainLibRate()) {
                showExitDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        flag = savedInstanceState != null;
        // setup presenter
        mAppPresenter = new InstalledAppsPresenter(this);
        mAppPresenter.attachView(this);

        // init private vault folder
        mAppPresenter.createPrivateVaultFolder();
        // init private intruder folder
        MediaHelper.createPrivateIntruderFolder();

        // init data manager
        mDataManager = DataManager.getInstance(getApplicationContext());

        // setup toolbar
        setSupportActionBar(mToolbar);

        // setup views
        setupViews();
        // init rate lib
        initLibRate();
        // init ads gift
        if (!AdsUtils.isRemoveAds()) {
            initGiftAds();
            // init quit ad
            initQuitAdView();
        }
        // ad opa
        checkForLoadOpaAdApp();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        this.menuEnableBackgroundService = menu.getItem(0);
        this.menuEnableBackgroundService.setVisible(ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened());
        menuGift = menu.getItem(1);
        menuSearch = menu.getItem(2);
        showSearchAction(isMenuSearchShow);
        if (FlavorHelper.isGalleryVaultFlavor()) {
            this.menuSearch.setVisible(false);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mAppPresenter.cancelGetInstalledTasks();
        mAppPresenter.detachView();
        mSearchView.setItfViewSearchListener(null);
        Utils.dismissProgress();
        cancelCountDownTimer();
        super.onDestroy();
    }

    @Override
    public void onDismissSearch() {
        showHideSearchViews(false);
        getBaseApplication().resetIgnoreBySearchAll();
        if (isLockedAppsTabShowing()) {
            mLockedAppFrm.refreshListApps();
        }

        setTextSlidingTabLocked();
    }

    @Override
    public void onMediaAlbumClick(MediaAlbum mediaAlbum) {
        // Opened for a result so onActivityResult can flag a vault refresh when the album screen
        // reports changes.
        Intent startViewPhotoAlbumIntent = new Intent(this, DetailAlbumMediaInVaultActivity.class);
        startViewPhotoAlbumIntent.putExtra("photo_album", mediaAlbum);
        startActivityForResult(startViewPhotoAlbumIntent, REQUEST_CODE_ALBUM_PHOTOS);
    }

    @Subscribe
    public void onMessageEvent(Event event) {
        if (event == Event.OFF_PREVENT_UNINSTALL_APP && mMyNavigationView != null) {
            mMyNavigationView.disableDeviceAdmin();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search is refused while the loading text is visible, that is, before any app
                // list has been shown.
                if (tvLoading.getVisibility() == View.VISIBLE) return true;
                showHideSearchViews(true);
                return true;
            case R.id.action_enable_device:
                ChinaDeviceUtils.startEnableRestartService(this);
                // The enable-background screen is meant to be opened once: the item is hidden and
                // the opened flag stored, so onResume and onCreateOptionsMenu keep it hidden.
                menuEnableBackgroundService.setVisible(false);
                getDataManager().setScreenEnableBackgroundOpen(true);
                return true;
            case R.id.action_gift:
                showPromotionAd();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onQuerySearch(String query) {
        try {
            // Routes the query to the locked tab when it is current and to the all-apps fragment
            // otherwise; exceptions are only logged.
            if (isLockedAppsTabShowing()) {
                mLockedAppFrm.handleSearch(query);
            } else {
                mAllAppsFrm.handleSearch(query);
            }
        } catch (Exception e) {
            AppLogger.d("onQuerySearch: " + e.getMessage());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Read back here and applied when the options menu is next built.
        isMenuSearchShow = savedInstanceState.getBoolean("menu_search");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
            mAppPresenter.checkForAddSettingsAppToLockDefault();
            if (isShowEnableUsageAccessSettings) {
                ChinaDeviceUtils.checkEnableRestartService(this);
                isShowEnableUsageAccessSettings = false;
            }
        }

        if (MyAdUtil.isNeedShowAds()) {
            loadBannerAds();
        }

        mAppPresenter.handleLockQueueAppsIfExist();
        mAppPresenter.getInstalledApps();
        mMyNavigationView.onActivityResume();

        if (menuEnableBackgroundService != null) {
            menuEnableBackgroundService.setVisible(ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saves the search item's current visibility, or false before the menu exists.
            outState.putBoolean("menu_search", menuSearch != null && menuSearch.isVisible());
        }
    }

    public void onUserConfirmEnableApplockFromListApp() {
        if (mMyNavigationView != null)
            mMyNavigationView.enableAppLock(true);
    }

    /**
     * Runs the same presenter steps as onResume, without the ad and drawer refresh.
     */
    public void reloadData() {
        // kiem tra lai cai dat lock default (neu nguoi dung vua cap quyen) va lay danh sach app
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
            mAppPresenter.checkForAddSettingsAppToLockDefault();
        }

        // kiem tra lai cac queue cua app da lock va ack lai cac app neu can
        mAppPresenter.handleLockQueueAppsIfExist();
        // lay lai danh sach app
        mAppPresenter.getInstalledApps();
    }

    public void reloadListApps() {
        // Refreshes both app tabs; an exception, such as a fragment not yet created, is printed
        // and ignored.
        try {
            mAllAppsFrm.refreshListApps();
            mLockedAppFrm.refreshListApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDrawerEnabled(boolean enabled) {
        // A disabled drawer is locked closed and its hamburger indicator hidden; mActToggle exists
        // once setupViews has run.
        int drawerLockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(drawerLockMode);
            mActToggle.setDrawerIndicatorEnabled(enabled);
        }
    }

    public void setTextSlidingTabLocked() {
        // Example: with 3 locked apps and app lock enabled, the tab reads the locked-apps title
        // followed by " (3)". With 0 locked apps or app lock disabled, the plain title is used.
        // notifyDataSetChanged makes the tabs show the new text.
        int numberLockedApps = mAllAppsFrm.lockAppSize();
        if (numberLockedApps != 0 && getDataManager().isAppLockEnabled()) {
            mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps) + " (" + numberLockedApps + ")");
        } else {
            mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps));
        }
        mViewpagerAdapter.notifyDataSetChanged();
    }

    public void showMenuGift(boolean isShow) {
        // The menu item stays hidden whenever ads are removed, but the drawer item follows isShow
        // alone.
        if (menuGift != null)
            menuGift.setVisible(AdsUtils.isRemoveAds() ? false : isShow);

        if (mMyNavigationView != null) {
            mMyNavigationView.setVisiblityItemAd(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showPromotionAd() {
        if (mInterstitialGiftAd != null && mInterstitialGiftAd.isLoaded()) {
            mInterstitialGiftAd.show();
            // The gift entry is hidden once the interstitial has been shown.
            showMenuGift(false);
        }
    }

    @Override
    public void showSettingEnableAccess() {
        // Returns early so repeated presenter calls do not stack dialogs. The dialog cannot be
        // cancelled, so the user must choose: Allow opens usage-access settings and marks the flag
        // for onResume, while Cancel drops the queued lock requests and reloads the list.
        if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()) return;
        MainActivity activity = this;
        mEnableAccessDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(getString(R.string.action_allow), (dialog, which) -> {
                    dialog.cancel();
                    isShowEnableUsageAccessSettings = true;
                    MyViewUtils.startUsageAccessSettings(activity);
                }).setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                    dialog.cancel();
                    mAppPresenter.resetQueueLockApps();
                    mAppPresenter.getInstalledApps();
                }).setCancelable(false)
                .show();
    }

    @Override
    public void showStatusLockApp(AppEntity entity) {
        // Updates the all-apps row, then the locked list, its tab count and its empty-state
        // banner, and always toasts the result with the app name.
        String message = entity.isNeedLock() ? getString(R.string.msg_lock_this_app) : getString(R.string.msg_unlock_this_app);
        if (mAllAppsFrm != null) {
            mAllAppsFrm.notifyDataChanged(entity);
            if (mLockedAppFrm != null) {
                mLockedAppFrm.refreshListApps();
                setTextSlidingTabLocked();
                mLockedAppFrm.loadBannerAdsIfEmpty();
            }
        }

        ToastUtils.show(message + " " + entity.getName());
    }

    @Override
    public void showWarningDisableHideMySelf(AppEntity appEntity) {
        // On confirm, the lock change goes ahead and the hidden-icon flag is cleared, so the
        // launcher icon becomes visible again. On decline, the app list is reloaded instead of
        // applying the change.
        DialogUtils.showConfirmDialog(this, R.string.warning_unlock_app_hide_my_self, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAppPresenter.changeLockApp(appEntity);
                // show app icon
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                AppUtils.setAppIconVisibility(MainActivity.this, true);
                ToastUtils.show(R.string.app_icon_will_be_shown);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAppPresenter.getInstalledApps();
            }
        });
    }

    public void startChangeTypeLock() {
        // After 200 ms, opens the theme store with request code 173, which onActivityResult
        // answers by restarting the app check service.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, ThemeStoreActivity.class);
                startActivityForResult(intent, 173);
            }
        }, 200);
    }

    public void toActivityNow(final Class<? extends Activity> cls) {
        // Starts the given activity after a 200 ms delay on the main thread; no result is
        // expected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(MainActivity.this, cls);
                startActivity(mainIntent);
            }
        }, 200);

    }

    /**
     * Keeps fragments and titles in two parallel lists, so the same index always refers to the
     * same page and positions follow the order of addFragment calls.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void setPageTitle(int position, String newTitle) {
            // Out-of-range positions are ignored; this happens in the gallery-vault flavor, where
            // the locked-apps position is 2 but only one page exists.
            if (position < mFragmentTitleList.size())
                mFragmentTitleList.set(position, newTitle);
        }
    }

}
