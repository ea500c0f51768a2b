/*
 * Shows every theme inside one theme subject that the launching intent passes in. When the user
 * picks a theme, it either saves the choice and opens the password-change screen or asks the user
 * to download the theme app. onCreate reads the subject and the installed flag from the intent. It
 * then fills mList, either from the installed theme app or from the subject itself, and hands the
 * list and subject to the adapter, which calls back onThemeSelect. A RESULT_OK from the
 * password-change screen is passed back to the caller and this screen closes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter.ThemeAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AndroidUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.ThemeSubjectHelper;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class AllThemeInSubjectActivity extends BaseActivity implements ThemeAdapter.ItfThemeSelectListener {

    /**
     * Request code that onActivityResult matches to recognise the ChangePassThemeActivity result.
     */
    private static final int RQ_CHANGE_PASSWORD = 9023;

    @BindView(R.id.rv_themes)
    RecyclerView rvThemes;
    @BindView(R.id.tv_subject)
    TextView tvSubject;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefresh;

    private ArrayList<Theme> mList;
    private ThemeAdapter mAdapter;
    private ThemeSubject mCurrSubject;
    /**
     * Seeded from the intent, then re-read on every onResume, so a theme app installed while this
     * screen was paused changes which branch onThemeSelect takes.
     */
    private boolean mIsAppThemeInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_theme_in_subject);
        ButterKnife.bind(this);
        // Must run before the next two lines because both read mCurrSubject; getListThemes
        // dereferences it, so a missing THEME_SUBJECT extra fails there.
        getThemeSubjectSelected();
        tvSubject.setText(ThemeSubjectHelper.getInstance().getDisplayName(this, mCurrSubject));
        getListThemes();
        // The adapter gets the list built once here; the swipe refresh below only rebinds it and
        // never rebuilds it.
        mAdapter = new ThemeAdapter(this, mList, mCurrSubject);
        mAdapter.setItfThemeSelectListener(this);
        rvThemes.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeResources(R.color.blue, R.color.purple, R.color.green, R.color.orange);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does no loading: it stops the spinner at once and redraws the existing
                // items.
                mSwipeRefresh.setRefreshing(false);
                mAdapter.notifyDataSetChanged();
            }
        });

        MyAdUtil.loadBannerTo((ViewGroup) findViewById(R.id.view_banner_ads_bottom));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsAppThemeInstalled = AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId());
    }

    private void getListThemes() {
        // If the subject's app is installed, the themes are read from that package through the
        // theme modules; otherwise the list the subject itself carries is used.
        if(AndroidUtils.isAppInstalled(this,mCurrSubject.getAppId())) {
            mList = getThemeModules().getAllThemesInApkTheme(this, mCurrSubject);
        } else {
            mList = mCurrSubject.getAllThemes();
        }
    }

    private void getThemeSubjectSelected() {
        mCurrSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
        mIsAppThemeInstalled = getIntent().getBooleanExtra("IS_APP_THEM_INSTALLED",false);
    }

    @OnClick(R.id.imv_back)
    void onClickBack(){
        onBackPressed();
    }

    @Override
    public void onThemeSelect(Theme theme) {
        // Position of the picked theme in mList, by equals; it is -1 if the theme is not in the
        // list, and that value is still forwarded.
        int index = mList.indexOf(theme);
        // Installed app: save the choice, then continue. Not installed: a default subject
        // continues directly, and any other subject shows the download dialog and stops here.
        if (mIsAppThemeInstalled) {
            getThemeModules().saveApkThemeMaybeApplyInFuture(this,mCurrSubject,index);
        } else {
            if (!mCurrSubject.isThemeDefault()) {
                Utils.showDialogConfirmDownloadThemes(this,mCurrSubject,index);
                return;
            }
        }
        processToChangePassTheme(mCurrSubject,index);
    }

    private void processToChangePassTheme(ThemeSubject subject,int index) {
        Intent intent = new Intent(this, ChangePassThemeActivity.class);
        intent.putExtra("INDEX_THEME",index);
        intent.putExtra("THEME_SUBJECT",subject);
        // Forwards the secondary-password flag so the next screen runs in the same setup mode.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "processToChangePassTheme: SETUP_SECONDARY_PASSWORD");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD",true);
        }
        startActivityForResult(intent,RQ_CHANGE_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored, and the screen stays open.
        if (requestCode == RQ_CHANGE_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                // Theme is set --> pass the result back and close this screen
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
