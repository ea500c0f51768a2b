/*
 * Reuses MainActivity's screen as the app list opened from the home hub. It hides the progress
 * bar, disables the drawer, and turns the toolbar icon into a back button. It also switches off
 * the ad and rate setup hooks. Back calls mSearchView.resetSearchView and onDismissSearch while
 * mSearchView.isShowing() is true, and otherwise finishes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.flavor.applock_and_vault;

import android.view.View;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.MainActivity;

public class ApplockAndVaultActivity extends MainActivity {
    @Override
    protected void setupViews() {
        super.setupViews();
        mProgressBar.setVisibility(View.GONE);
        setDrawerEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        if (mSearchView.isShowing()) {
            mSearchView.resetSearchView();
            onDismissSearch();
        } else {
            finish();
        }
    }

    @Override
    public void checkForLoadOpaAdApp() {
        // Do nothing
    }

    @Override
    public void initLibRate() {
        // Do nothing
    }

    @Override
    public void initQuitAdView() {
        // Do nothing
    }
}
