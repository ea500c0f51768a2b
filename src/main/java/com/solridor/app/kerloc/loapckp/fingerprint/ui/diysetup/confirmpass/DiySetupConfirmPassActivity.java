/*
 * Lets the user enter a DIY passcode twice over the selected photos and, once both entries match,
 * saves the passcode, photos and theme and closes the DIY setup flow. Each detected passcode goes
 * to DiySetupConfirmPassPresenter, which keeps the entry state and calls back
 * switchToConfirmingState, onPasscodeNotMatched or onPasscodeConfirmed. The Confirm button stays
 * disabled until a match is reported, so saving happens only after confirmation. Confirming also
 * broadcasts the finish intent that DiySetupActivity listens for.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.CustomButton;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.presenter.DiySetupConfirmPassPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.custom.diy.DiyViewWithIndicator;

import java.util.ArrayList;

/**
 * DIY Confirm password activity
 */
public class DiySetupConfirmPassActivity extends BaseActivity
        implements ViewToolBar.ItfToolbarClickListener, DiySetupConfirmPassMvpView {

    //region Views
    @BindView(R.id.view_root)
    public View viewRoot;
    private ViewToolBar mToolbar;
    private DiyViewWithIndicator mDiyViewWithIndicator;
    private CustomButton mBtnConfirm;
    //endregion

    private ArrayList<MediaObj> mListSelectedPhotos;
    private DiySetupConfirmPassPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup_confirm_pass);
        ButterKnife.bind(this);
        // The presenter is created, attached and given the launch intent before any view setup,
        // because savePassword later reads that intent to choose primary or secondary storage.
        mPresenter = new DiySetupConfirmPassPresenter();
        mPresenter.attachView(this);
        mPresenter.setIntent(getIntent());
        initView();
        // initData must follow initView because it fills mDiyViewWithIndicator, and initListener
        // comes after both so the toolbar, the button and the DIY view already exist.
        initData();
        initListener();
    }

    private void initView() {
        mDiyViewWithIndicator = findViewById(R.id.diy_view_with_indicator);
        mDiyViewWithIndicator.show();
        mDiyViewWithIndicator.setBackgroundCurrTheme();
        mBtnConfirm = findViewById(R.id.btn_diy_setup_confirm);
        mBtnConfirm.setText(getResources().getString(R.string.confirm));
        // Stays disabled until the presenter reports two matching entries through
        // onPasscodeConfirmed.
        mBtnConfirm.setEnabled(false);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.showTextTitle(getResources().getString(R.string.diy_theme));
    }

    /**
     * Turns the selected media into their URI strings in list order for the DIY view, so
     * mListSelectedPhotos must already be set by initData.
     */
    private ArrayList<String> getPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaObj obj : mListSelectedPhotos) {
            paths.add(obj.getUri());
        }
        return paths;
    }

    private void initData() {
        mListSelectedPhotos = (ArrayList<MediaObj>) getIntent().getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");
        mDiyViewWithIndicator.show(getPhotoPaths());
    }

    private void initListener() {
        mDiyViewWithIndicator.setOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordStart() {
                // Clears any status text, such as the mismatch or re-entry prompt, when a new
                // entry begins.
                mDiyViewWithIndicator.setText("");
            }

            @Override
            public void onPasswordInput(int numberInput) {
                // Do nothing here
            }

            @Override
            public void onPasswordDetected(String password) {
                mPresenter.onPasswordDetected(password);
            }
        });
        mToolbar.setItfToolbarClickListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickConfirmPassword();
            }
        });
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    public void refreshLayout() {
        // do nothing here
    }

    @Override
    public void onPasscodeNotMatched() {
        // The presenter keeps the first passcode, so the next entry is compared with it again.
        mDiyViewWithIndicator.resetDiyView();
        mDiyViewWithIndicator.setText(getResources().getString(R.string.passcode_not_match));
    }

    @Override
    public void switchToConfirmingState() {
        mDiyViewWithIndicator.resetDiyView();
        mDiyViewWithIndicator.setText(getResources().getString(R.string.enter_passcode_again));
    }

    @Override
    public void onPasscodeConfirmed(String password) {
        ToastUtils.show(R.string.setup_successful);
        mBtnConfirm.setEnabled(true);
    }

    /**
     * Click Confirm password
     */
    public void onClickConfirmPassword() {
        // Falls back to theme index 0 when the launching intent carries no INDEX_THEME.
        mPresenter.savePassword(mListSelectedPhotos, getIntent().getIntExtra("INDEX_THEME", 0));
        // Uses the same action and extra key that DiySetupActivity checks, so that screen finishes
        // with RESULT_OK along with this one.
        Intent intent = new Intent("INTENT_FILTER_FINISH_ACTIVITY");
        intent.putExtra("EXTRA_KEY_FINISH_ACTIVITY", "EXTRA_KEY_FINISH_ACTIVITY");
        sendBroadcast(intent);
        finish();
    }

}
