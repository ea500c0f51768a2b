/*
 * Hosts the password setup step: a ViewPager with the pattern page at position 0 and the passcode
 * page at position 1, switched by a button labelled with the other type. onCreateView must build
 * the presenter first, then the views, the pages and the listeners. Only then does it give the
 * activity's intent to the presenter and call initData. Both pages report a confirmed password
 * through CheckAuthenUnlockListener. The presenter then picks the page to show, whether to finish,
 * and when to move the host activity to its next step.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.LockedSwipeViewpager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.presenter.SetupPasswordPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.adapter.SetupPasswordPagerAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode.SetupPassCodeFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern.SetupPatternFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;

import java.util.ArrayList;

public class SetupPasswordFragment extends BaseFragment implements View.OnClickListener, SetupPasswordMvpView, CheckAuthenUnlockListener {

    /**
     * Kept across view recreation; onAttachFragment fills these from reattached child pages, so
     * initFragments reuses them instead of adding new ones.
     */
    private SetupPatternFragment patternFrm;
    private SetupPassCodeFragment passcodeFrm;
    private static final int POSITION_PATTERN_VIEW = 0;
    private static final int POSITION_PASSCODE_VIEW = 1;
    public static final int STATE_NONE = 0;

    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_CONFIRMING = 2;
    private SetupPasswordPresenter mPresenter;
    private LockedSwipeViewpager mViewPager;
    private SetupPasswordPagerAdapter mPagerAdapter;

    private TextView mTvChangePassType;
    private LinearLayout mLayoutChangePassType;
    private ImageView mImgChangePassType;

    ArrayList<BaseSetupPasswordFragment> passwordFragments = new ArrayList<>();


    public static SetupPasswordFragment newInstance() {
        return new SetupPasswordFragment();
    }

    private void initFragments() {
        // Rebuilt on every view creation. The order must match POSITION_PATTERN_VIEW and
        // POSITION_PASSCODE_VIEW, because the current pager position indexes this list.
        passwordFragments = new ArrayList<>();
        if (patternFrm == null) {
            patternFrm = new SetupPatternFragment();
        }
        passwordFragments.add(patternFrm);
        if (passcodeFrm == null) {
            passcodeFrm = new SetupPassCodeFragment();
        }
        passwordFragments.add(passcodeFrm);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Lets the newly selected page reset its state; an exception is only logged,
                    // so a failed refresh does not stop paging.
                    mPagerAdapter.refreshFragment(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mLayoutChangePassType.setOnClickListener(this);

        // Must run after initFragments, since it reaches only the pages already in the list.
        for (BaseSetupPasswordFragment fragment : passwordFragments) {
            fragment.setPasswordCheckListener(this);
        }
    }

    private void initPresenter() {
        mPresenter = new SetupPasswordPresenter();
        mPresenter.attachView(this);
    }

    private void initView(View mView) {

        mViewPager = mView.findViewById(R.id.vp_setup_password);
        mLayoutChangePassType = mView.findViewById(R.id.layout_change_pass_type);
        mTvChangePassType = mView.findViewById(R.id.tv_change_pass_type);
        mImgChangePassType = mView.findViewById(R.id.img_change_pass_type);

        initFragments();
        // The child fragment manager makes the pages belong to this fragment, which is what routes
        // them through onAttachFragment.
        mPagerAdapter = new SetupPasswordPagerAdapter(getChildFragmentManager(), passwordFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // The pager starts on the pattern page, so the button first offers passcode.
        mTvChangePassType.setText(getText(R.string.passcode));
        mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_setup_password, container, false);
        initPresenter();
        initView(mView);
        initListener();
        // The intent must reach the presenter before initData runs; getActivity is used here on
        // the assumption that the fragment is attached.
        mPresenter.setIntent(getActivity().getIntent());
        mPresenter.initData();

        return mView;
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // A reattached page is kept only while the matching field is still empty, so an existing
        // instance is never replaced.
        if (childFragment instanceof SetupPatternFragment && patternFrm == null) {
            this.patternFrm = (SetupPatternFragment) childFragment;
        } else if (childFragment instanceof SetupPassCodeFragment && passcodeFrm == null) {
            this.passcodeFrm = (SetupPassCodeFragment) childFragment;
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showPatternUnlock() {
        // The null check covers presenter calls made before onCreateView; false switches pages
        // without scrolling.
        if (mViewPager != null)
            mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
    }

    @Override
    public void showPasscodeUnlock() {
        if (mViewPager != null)
            mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
    }


    @Override
    public void onRefresh() {
        if (mPagerAdapter != null && mViewPager != null) {
            mPagerAdapter.refreshFragment(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void forgotPassword() {

    }

    @Override
    public void onAuthenSuccess() {

    }

    @Override
    public void goToHomeScreen() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Starts the main screen with the task cleared, so Back from there does not return to
        // setup.
        baseActivity.startActivityClearTask(baseActivity.mainActivity());
    }

    @Override
    public void goToNextStep() {
        // The host may be either activity; with any other host, nothing happens.
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else if (getActivity() instanceof ChangePassThemeActivity) {
            ((ChangePassThemeActivity) getActivity()).goToNextStep();
        }
    }

    public void showDefaultIconVisibility(boolean visible) {
        for (BaseSetupPasswordFragment fragment : passwordFragments) {
            fragment.setDefaultIconVisibility(visible);
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (null != mPresenter && passwordFragments != null && !passwordFragments.isEmpty() && mViewPager != null) {
            // Passes the visible page's state to the presenter and returns its answer; it falls
            // back to the base handling only when the pager or the pages are not ready.
            return mPresenter.handleBackPressed(passwordFragments.get(mViewPager.getCurrentItem()).getCurrentState());
        }

        return super.handleBackPressed();
    }

    @Override
    public void onBackToPrevious() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_change_pass_type) {
            onClickChangePassType(v);
        }
    }

    @Override
    public void onPasswordConfirmed(String password) {
        mPresenter.onPasswordConfirmed(password);
    }

    @Override
    public void onPasswordNotCorrect(String keyPassword) {
        // do nothing here
    }

    @Override
    public void hideFirstSetupIcons(boolean isFirstSetup) {
        // Hides the type button whatever the flag's value.
        if (null != mLayoutChangePassType) {
            mLayoutChangePassType.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPasswordType() {
        // Returns 0 for pattern and 1 for passcode, matching the page positions; this needs the
        // pager to exist.
        if (mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW) {
            return 0;
        }
        return 1;
    }

    public void onClickChangePassType(View view) {
        // The click animation plays even when the switch below is skipped.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        // Skips the switch until the views exist and the adapter holds pages.
        if (mViewPager != null && mTvChangePassType != null && mImgChangePassType != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() != 0)
            if (mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW) {
                // After the switch, the label and icon name the other type: moving to passcode
                // makes the button offer pattern.
                mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
                mTvChangePassType.setText(getText(R.string.pattern));
                mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pattern));
            } else {
                mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
                mTvChangePassType.setText(getText(R.string.passcode));
                mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
            }
    }

}
