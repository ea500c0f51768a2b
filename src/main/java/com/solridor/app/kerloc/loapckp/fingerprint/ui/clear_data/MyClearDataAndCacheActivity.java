/*
 * Screen that shows the app's data and cache sizes and lets the user clear either one. A presenter
 * backed by a helper does the work and reports back through the view callbacks here. Clearing the
 * cache updates its row at once. Clearing data goes through a confirmation dialog, then broadcasts
 * a request to close other activities and finishes this one after a four-second countdown. The
 * screen also closes itself when it comes back after any pause.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.presenter.ClearDataAndCachePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

public class MyClearDataAndCacheActivity extends AppCompatActivity implements ClearDataAndCacheMvpView, ViewToolBar.ItfToolbarClickListener {
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.tv_data)
    TextView tvDataSize;
    @BindView(R.id.tv_cache)
    TextView tvCacheSize;
    @BindView(R.id.lnl_clear_cache)
    LinearLayout lnlClearCache;
    @BindView(R.id.lnl_clear_data)
    LinearLayout lnlClearData;

    /**
     * Countdown length in seconds before the screen closes after data is cleared.
     */
    private final int DELAY_TIME_FINISH = 4;
    private ClearDataAndCachePresenter mClearDataAndCachePresenter;
    private ClearDataAndCacheHelper mClearDataAndCacheHelper;
    private ViewToolBar mToolbar;
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds left, as shown in the countdown toast, reset to DELAY_TIME_FINISH each time the
     * countdown starts.
     */
    private int mRestTime;
    private AlertDialog mConfirmActionDialog;
    /**
     * Set on the first pause, so the next resume finishes the activity instead of showing it
     * again.
     */
    private boolean isOnPauseAlready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clear_data_and_cache);
        // The presenter must have its view and helper before getAppDataAndCache runs. initViews
        // binds the TextViews that the size callback writes to.
        mClearDataAndCachePresenter = new ClearDataAndCachePresenter();
        mClearDataAndCachePresenter.attachView(this);
        mClearDataAndCacheHelper = new ClearDataAndCacheHelper(this);
        mClearDataAndCachePresenter.setClearDataAndCacheHelper(mClearDataAndCacheHelper);
        initViews();
        mClearDataAndCachePresenter.getAppDataAndCache();
    }

    private void initViews() {
        ButterKnife.bind(this);
        this.mToolbar = new ViewToolBar(this, this.viewRoot);
        this.mToolbar.setItfToolbarClickListener(this);
        this.mToolbar.showTextTitle(getString(R.string.app_name_title));
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return after a pause, such as coming back from the home screen, closes the screen.
        if (isOnPauseAlready)
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPauseAlready = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown drops the toolbar listener and the presenter's view. It stops the countdown so
        // onFinish cannot call finish on a destroyed activity, and dismisses the dialog so its
        // window is not leaked.
        mToolbar.setItfToolbarClickListener(null);
        mClearDataAndCachePresenter.detachView();
        cancelTimerDelayFinish();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mConfirmActionDialog = null;
    }

    /*View Action*/
    @OnClick({R.id.lnl_clear_data, R.id.lnl_clear_cache})
    void onClick(View view) {
        switch (view.getId()) {
            // The cache is cleared straight away, while data clearing first goes to the
            // presenter's confirmation step.
            case R.id.lnl_clear_cache:
                mClearDataAndCachePresenter.clearCacheApp();
                break;

            case R.id.lnl_clear_data:
                mClearDataAndCachePresenter.confirmActionClearDataApp();
                break;
        }
    }

    /*View Mvp-View*/
    @Override
    public void clearCacheSuccess() {
        // After clearing, the size text shows zero and the row is disabled and dimmed to half
        // opacity so it cannot be tapped again.
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), FileManager.readableFileSize(0)));
        lnlClearCache.setEnabled(false);
        lnlClearCache.setAlpha(0.5f);
    }

    @Override
    public void clearDataSuccess() {
        showTimerDelayFinish();
        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), FileManager.readableFileSize(0)));
        lnlClearData.setEnabled(false);
        lnlClearData.setAlpha(0.5f);
    }

    @Override
    public void confirmClearData() {
        // Any dialog still showing is closed first, so two confirmations never stack.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The dialog cannot be cancelled by back or an outside touch, so its two buttons are the
        // only way out, and only Yes clears data.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete_app_data))
                .setMessage(getString(R.string.msg_delete_app_data))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mClearDataAndCachePresenter.clearDataApp();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void displayAppDataAndCache(String dataSize, String cacheSize) {
        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), dataSize));
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), cacheSize));
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showTimerDelayFinish() {
        // LocalBroadcastManager sends the broadcast only to receivers in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.obralix.app.locker.KILL_ALL_ACTIVITY"));
        // Cancelling first keeps a single countdown running if this is called again.
        cancelTimerDelayFinish();
        mRestTime = DELAY_TIME_FINISH;
        // Runs for 4000 ms with a tick every 1000 ms. Each tick lowers mRestTime, so starting from
        // 4 the toasts read 3, then 2, and so on.
        mCountDownTimer = new CountDownTimer(TimeSpan.fromSeconds(DELAY_TIME_FINISH), TimeSpan.fromSeconds(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRestTime--;
                // The application context lets the toast outlive this activity.
                Utils.showToast(getApplicationContext(),
                        MyTextUtils.format(getString(R.string.mgs_app_lock_will_quit_after_1),
                                "" + mRestTime,
                                getString(R.string.mgs_app_lock_will_quit_after_2)));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        mCountDownTimer.start();
    }

    private void cancelTimerDelayFinish() {
        // Nulling the field makes repeat calls do nothing, such as the call from onDestroy after
        // onFinish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
