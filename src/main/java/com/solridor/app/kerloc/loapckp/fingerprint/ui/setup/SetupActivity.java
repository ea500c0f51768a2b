/*
 * Runs a first-run setup wizard in a swipe pager with a password step, an access step and a
 * fingerprint step. The fingerprint step is added only when the fingerprint status is not
 * READY_FOR_USE and the build is not the AppLock2 flavor. onCreate binds the views, builds or
 * reuses the step fragments, wires page-change handling and starts loading installed apps, which
 * are then cached to the app database. Steps advance through goToNextStep, and after the last page
 * establishedAndGoToMain starts the checking services, marks setup as done and opens the main
 * screen. mFragments is filled only in a runnable posted to the main looper, so it stays null for
 * the rest of onCreate.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite.AppDbHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.OnGetInstalledAppResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.LockedSwipeViewpager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.presenter.SetupPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.SetupMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.adapter.SetupPagerAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.fingerprint.FingerPrintFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.grandaccess.GrandAccessFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ChinaDeviceUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.LocaleManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.SystemWindowUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity
        implements View.OnClickListener, OnGetInstalledAppResult, SetupMvpView {
    /**
     * Holds one indicator drawable per page index, so onPageSelected's lookup expects at most
     * three pages; a fourth index would throw, and that exception is caught there.
     */
    private int[] imgSetupStepIds = {R.drawable.check1, R.drawable.check2, R.drawable.check3};

    protected Button mBtnLanguage;

    @BindView(R.id.btn_enable_backgroud_service)
    ImageButton btnEnableBackgroundService;

    private ImageView mImgSetupStep;
    private ImageView mImgBackground;

    private SetupPresenter mPresenter;
    private SetupPagerAdapter mPagerAdapter;
    private LockedSwipeViewpager mViewPager;

    ArrayList<BaseFragment> mFragments;

    private SetupPasswordFragment setPasswordFrm;
    private GrandAccessFragment grandAccessFrm;
    private FingerPrintFragment fingerPrintFrm;

    /**
     * Set in initView before initFragment runs. True means the fingerprint status is anything
     * other than READY_FOR_USE; it adds the fingerprint page outside the AppLock2 flavor and is
     * passed to GrandAccessFragment.
     */
    private boolean mIsFingerPrintNotYetReady = false;

    private InstalledAppsHelper mAppHelper;

    /**
     * Asks the user to allow drawing over other apps when that permission is not enabled yet.
     */
    private void checkFloatWindowPermissons() {

        if (!SystemWindowUtils.isFloatWindowPermisionsEnable(this)) {
            Utils.showProgress(this);
            final SetupActivity mCurrentActivity = this;
            // The progress indicator stays up for 500 ms and is dismissed just before the
            // permission check runs.
            new Handler().postDelayed(() -> {
                Utils.dismissProgress();
                SystemWindowUtils.checkForEnableFloatWindowPermisions0(mCurrentActivity);
            }, 500);
        }
    }

    private void getFragment() {
        // flag (inherited from BaseActivity) is set when the activity is restored from a saved state
        if (flag) {
            // Looks up restored fragments under tags built from the pager id and page positions 0,
            // 1 and 2, so those positions must match the order initFragment adds the pages; the
            // instanceof checks skip a fragment of another type under that tag.
            Fragment f1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_setup + ":" + 0);

            if (f1 != null && f1 instanceof SetupPasswordFragment) {
                setPasswordFrm = (SetupPasswordFragment) f1;
            }

            Fragment f2 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_setup + ":" + 1);

            if (f2 != null && f2 instanceof GrandAccessFragment) {
                grandAccessFrm = (GrandAccessFragment) f2;
            }

            Fragment f3 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_setup + ":" + 2);

            if (f3 != null && f3 instanceof FingerPrintFragment) {
                fingerPrintFrm = (FingerPrintFragment) f3;
            }
        }
    }

    private void initFragment() {
        final SetupActivity mActivity = this;
        // Posting defers page building until after onCreate returns; any exception is only logged,
        // which leaves the pager without an adapter.
        new Handler().post(() -> {
            try {
                mFragments = new ArrayList<>();

                // Fragments already captured by getFragment or onAttachFragment are reused, and
                // only missing ones are created.
                if (setPasswordFrm == null) {
                    setPasswordFrm = SetupPasswordFragment.newInstance();
                }
                mFragments.add(setPasswordFrm);

                if (grandAccessFrm == null)
                    grandAccessFrm = GrandAccessFragment.newInstance(mIsFingerPrintNotYetReady);
                mFragments.add(grandAccessFrm);

                // The AppLock2 flavor never gets the fingerprint page; instead it stores whether
                // fingerprint is ready for use in the theme modules.
                if (FlavorHelper.isAppLock2Flavor()) {
                    boolean isUseFingerPrint = ThemeAndroidUtils.myFingerPrintStatus(mActivity) == FingerPrintStatus.READY_FOR_USE;
                    getThemeModules().saveIsUseFingerPrint(mActivity, isUseFingerPrint);
                } else if (mIsFingerPrintNotYetReady) {

                    if (fingerPrintFrm == null) {
                        fingerPrintFrm = FingerPrintFragment.newInstance();
                    }
                    mFragments.add(fingerPrintFrm);
                }

                mPagerAdapter =
                        new SetupPagerAdapter(getSupportFragmentManager(), mFragments);
                mViewPager.setAdapter(mPagerAdapter);

                // A limit of size minus one keeps every page alive. For example, 3 pages give a
                // limit of 2, so switching steps never destroys a page's state.
                mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        });
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // The language button is shown only on the first page.
                            mBtnLanguage.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                            // Lets the newly shown step refresh itself each time it is selected.
                            mFragments.get(position).onRefresh();

                            mImgSetupStep.setImageDrawable(
                                    ContextCompat.getDrawable(
                                            getContext(), imgSetupStepIds[position]));
                            // The background-service button can appear only on page 1, and
                            // showEnableBackgroundService shows it only when ChinaDeviceUtils
                            // reports a China device.
                            if (position == 1) {
                                showEnableBackgroundService();
                            } else {
                                btnEnableBackgroundService.setVisibility(View.GONE);
                            }
                            // The step indicator is hidden on page 2, the fingerprint step.
                            mImgSetupStep.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    private void initView() {
        // Must be computed before initFragment posts its runnable, because that runnable reads the
        // flag to decide on the third page.
        mIsFingerPrintNotYetReady =
                ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE;

        mViewPager = findViewById(R.id.vp_setup);
        mImgSetupStep = findViewById(R.id.img_setup_step_viewer);
        mImgBackground = findViewById(R.id.img_setup_bg);

        // Relies on mImgBackground being assigned just above.
        setBackgroundImage(FlavorHelper.getFirstSetupImageBackground());

        initFragment();
    }

    @OnClick(R.id.btn_enable_backgroud_service)
    void enableBackgroundService() {
        ChinaDeviceUtils.startEnableRestartService(this);
        btnEnableBackgroundService.setVisibility(View.GONE);
        getDataManager().setScreenEnableBackgroundOpen(true);
    }

    /**
     * Fingerprint use is saved as true only when it is ready for use, and otherwise the stored
     * value is left untouched. The setup status is set before startActivityClearTask opens the
     * main screen on a cleared task.
     */
    public void establishedAndGoToMain() {
        periodicCheckRunServiceLock();
        if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE) {
            getThemeModules().saveIsUseFingerPrint(getContext(), true);
        }
        startAppCheckService();
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        startActivityClearTask(mainActivity());
    }

    public void goToNextStep() {
        // With 3 pages, index 1 moves to 2 and index 2 finishes setup. With 2 pages (fingerprint
        // already ready), index 1 is the last page and finishes setup.
        if (mViewPager.getCurrentItem() < mFragments.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            establishedAndGoToMain();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Implement SetupMvpView
    @Override
    public void hideFirstSetupIcons() {

        mImgSetupStep.setVisibility(View.GONE);
    }

    public void showEnableBackgroundService() {
        if (btnEnableBackgroundService != null)
            btnEnableBackgroundService.setVisibility(ChinaDeviceUtils.isChinaDevice() ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook called from onCreate before initView.
     */
    public void initTheme() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        ButterKnife.bind(this);

        mBtnLanguage = findViewById(R.id.btn_language);
        mBtnLanguage.setOnClickListener(this);

        // Records whether the activity is being restored, which getFragment checks before
        // searching for existing fragments.
        flag = savedInstanceState != null;

        mPresenter = new SetupPresenter();
        mPresenter.attachView(this);

        mAppHelper = new InstalledAppsHelper(this, this);

        initTheme();
        // initView must run before initListener, because the listener is added to mViewPager,
        // which initView assigns.
        initView();
        initListener();
        mPresenter.initData();

        // Results arrive through onGetInstalledAppsSuccess or onGetInstalledAppsError.
        mAppHelper.getAppsInstalled();

        checkFloatWindowPermissons();
    }

    @SuppressLint("CheckResult")
    void showLanguageDialog() {
        SetupActivity mActivity = this;
        // Asks the SIM country first and the IP country second, and the first non-empty value
        // wins. If both are empty, or an error occurs, the dialog opens with "US". The lookup runs
        // on the io scheduler and the dialog is shown on the main thread.
        Observable.concat(LocaleManager.getCountryBySim(getContext()), LocaleManager.getCountryByIp())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LocaleManager.showDialog(mActivity, s, false),
                        e -> LocaleManager.showDialog(mActivity, "US", false));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments re-attached by the system are captured only while their slot is still empty,
        // so the first instance of each type is kept.
        if (fragment instanceof SetupPasswordFragment && setPasswordFrm == null) {
            setPasswordFrm = (SetupPasswordFragment) fragment;
        } else if (fragment instanceof GrandAccessFragment && grandAccessFrm == null) {
            grandAccessFrm = (GrandAccessFragment) fragment;
        } else if (fragment instanceof FingerPrintFragment && fingerPrintFrm == null) {
            fingerPrintFrm = (FingerPrintFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves to the previous page. On the first page, that fragment may consume the event
        // before the default handling runs. If the pages are not built yet, the default handling
        // runs at once.
        if (mViewPager != null && mFragments != null && !mFragments.isEmpty()) {
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            } else {
                if (mFragments.get(0).handleBackPressed()) return;
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setBackgroundImage(int resId) {
        mImgBackground.setImageDrawable(ContextCompat.getDrawable(this, resId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_language) {
            showLanguageDialog();
        }
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> appEntities, boolean isFromLocalDb) {
        // Saves the list to the app cache whether it came from the local database or not.
        AppDbHelper.getInstance(this).saveCacheApps(appEntities);
    }

    @Override
    public void onGetInstalledAppsError() {
    }
}
