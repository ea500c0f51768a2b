/*
 * Shows the splash layout and hands the timing to SplashPresenter, which calls
 * processToSetupPassword after its delay. The activity then opens SetupActivity and finishes
 * itself, so back navigation from setup does not return to the splash.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash.presenter.SplashPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash.view.SplashMvpView;

public class SplashActivity extends BaseActivity implements View.OnClickListener, SplashMvpView {

    private SplashPresenter mSplashPresenter;
    private TextView mTvSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashPresenter = new SplashPresenter();
        // attachView must come before initData, because the presenter's delayed callback reaches
        // this activity through getMvpView.
        mSplashPresenter.attachView(this);
        mSplashPresenter.initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void processToSetupPassword() {
        // Passing 0, 0 asks for no transition animation.
        overridePendingTransition(0, 0);
        startActivityNow(SetupActivity.class);
        // Finishing removes the splash from the back stack.
        finish();
    }

}
