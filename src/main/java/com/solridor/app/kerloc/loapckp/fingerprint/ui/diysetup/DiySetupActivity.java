/*
 * Shows the DIY theme preview with a toolbar, and starts photo selection for a custom DIY theme,
 * passing on the theme index and the secondary-password flag to the gallery screen. onCreate binds
 * the views, builds the toolbar on the bound root, wires the back button and registers for the
 * finish broadcast, which onDestroy unregisters. When the confirm screen broadcasts the finish
 * intent carrying EXTRA_KEY_FINISH_ACTIVITY, this activity sets RESULT_OK and closes, so the setup
 * chain ends together.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.GalleryPhotoDiyActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.obralix.lock.themes.custom.diy.DiyViewWithIndicator;

/**
 * DiySetup activity
 */
public class DiySetupActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {

    //region Views
    @BindView(R.id.view_root)
    public View viewRoot;
    private ViewToolBar mToolbar;
    private DiyViewWithIndicator mDiyViewWithIndicator;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup);
        // Binding must run before initView, because the toolbar is built on viewRoot, which only
        // the binding fills.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        // The action string must match the one DiySetupConfirmPassActivity broadcasts on confirm,
        // and this registration is paired with the unregister in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void initView() {
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.showTextTitle(getResources().getString(R.string.diy_theme));
        mDiyViewWithIndicator = findViewById(R.id.diy_view_with_indicator);
        mDiyViewWithIndicator.show();
        mDiyViewWithIndicator.setBackgroundCurrTheme();
    }

    private void initListener() {
        mToolbar.setItfToolbarClickListener(this);
    }

    private void initData() {
        mDiyViewWithIndicator.show();
    }

    //region Override
    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }
    //endregion

    public void onClickCustomDiy(View view) {
        Intent intent = new Intent(this, GalleryPhotoDiyActivity.class);
        int indexThemeSelect = getThemeModules().getIndexDiyThemeSelect(this);
        // An INDEX_THEME passed in by the caller wins, and the stored DIY theme index from the
        // theme module is used only when the extra is absent; for example, a caller passing 2
        // forwards 2 whatever the stored index is.
        intent.putExtra("INDEX_THEME", getIntent().getIntExtra("INDEX_THEME", indexThemeSelect));
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO");
        // Only the presence of the extra is checked and its value is never read, so it is passed
        // on as true.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        AppLogger.d("INDEX_THEME: " + getIntent().getIntExtra("INDEX_THEME", indexThemeSelect));
        startActivityForResult(intent, 9999);
    }

    //region BroadcastReceiver
    @Override
    public void handleOnReceiver(Intent intent) {
        // Broadcasts without extras are ignored, and only one carrying the finish key closes this
        // screen with RESULT_OK.
        if (intent.getExtras() == null) return;
        if (intent.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
            Log.i(TAG, "handleOnReceiver: finish");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    //endregion
}
