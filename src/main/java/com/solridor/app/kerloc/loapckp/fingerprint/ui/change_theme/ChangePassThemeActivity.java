/*
 * Activity that reuses the setup screen to set a password for a lock theme chosen in the launching
 * intent. It picks pattern or passcode entry from the theme type, paints the theme background, and
 * on completion saves the theme as the main or secondary lock theme. While resumed it records the
 * theme and index through saveApkThemeMaybeApplyInFuture. On pause, destroy, confirmed back-out
 * and completion it sets saveApkThemeMaybeSelectInFuture to an empty string.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.change_theme;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.obralix.lock.themes.object.ThemeSubject;

public class ChangePassThemeActivity extends SetupActivity {
    private int mIndexSelect;
    private ThemeSubject mThemeSubject;
    SetupPasswordFragment setupPasswordFragment;

    /**
     * THEME_SUBJECT is required, because onCreate reads its type right after this call, while the
     * index falls back to 0 when absent.
     */
    public void getThemeSelects() {
        this.mIndexSelect = getIntent().getIntExtra("INDEX_THEME", 0);
        this.mThemeSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
    }

    protected void onDestroy() {
        super.onDestroy();
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    protected void onPause() {
        super.onPause();
        getThemeModules().saveApkThemeMaybeSelectInFuture(this, "");
    }

    protected void onResume() {
        super.onResume();
        getThemeModules().saveApkThemeMaybeApplyInFuture(this, this.mThemeSubject, this.mIndexSelect);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_theme);
        mBtnLanguage.setVisibility(8);
        // The fragment comes from the layout, so it must be looked up after setContentView and
        // before the theme decides which unlock input it shows.
        this.setupPasswordFragment = (SetupPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.change_password_frm);
        getThemeSelects();
        // Type 0 shows pattern entry, and any other value shows passcode entry.
        if (this.mThemeSubject.getTypeTheme() == 0) {
            this.setupPasswordFragment.showPatternUnlock();
        } else {
            this.setupPasswordFragment.showPasscodeUnlock();
        }
        loadUiBackground();
    }

    public void loadUiBackground() {
        setBackground(findViewById(R.id.activity_change_pass_theme), getThemeModules().getDrawableBkgOfThemeSubject(this, this.mThemeSubject, this.mIndexSelect));
        this.setupPasswordFragment.hideFirstSetupIcons(true);
        this.setupPasswordFragment.showDefaultIconVisibility(false);
    }

    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, R.string.comfirm_exit_setup_pass, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ChangePassThemeActivity.this.getThemeModules().saveApkThemeMaybeSelectInFuture(ChangePassThemeActivity.this.getContext(), "");
                ChangePassThemeActivity.this.finish();
            }
        }, null);
    }

    /**
     * EXTRA_SETUP_SECONDARY_PASSWORD only needs to be present, whatever its value. When it is, the
     * theme is saved as the secondary lock theme and no success toast is shown.
     */
    public void goToNextStep() {
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            getThemeModules().saveApplyLockTheme2nd(this, this.mThemeSubject, this.mIndexSelect);
        } else {
            showToast(R.string.setup_successful);
            getThemeModules().saveApplyLockTheme(this, this.mThemeSubject, this.mIndexSelect);
        }
        // -1 is RESULT_OK, telling the caller the password was set.
        setResult(-1);
        finish();
    }
}
