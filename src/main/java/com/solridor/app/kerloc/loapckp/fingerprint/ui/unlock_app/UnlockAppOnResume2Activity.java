/*
 * Sets up UnlockAppView with a default lock icon, this activity as the password and fingerprint
 * listener, and a selfie capture handler, and hides the promotion button and gift text.
 * Fingerprint checking runs between onResume and onStop, and only when the base class reports the
 * sensor ready. Either success path saves KEY_APP_IS_UNLOCKED as true and finishes. A wrong
 * password gives a toast, a vibration and a shaking icon.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.utils.ThemeUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.SelfieHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;

/**
 * The app's own re-lock screen, shown over a screen the user comes back to. The right password or
 * fingerprint finishes it and shows the screen below; back leaves the app.
 */
public class UnlockAppOnResume2Activity extends BaseActivity implements CheckAuthenUnlockListener {

    protected DataManager mDataManager;
    private UnlockAppView mUnlockAppView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourcesId());
        mDataManager = getDataManager();
        mUnlockAppView = getUnlockAppView();
        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
    }

    /**
     * Public hooks for the layout and the lock view, so a subclass can supply others. onCreate
     * calls them in this order, so the view must exist in the layout that was set.
     */
    public int getLayoutResourcesId() {
        return R.layout.activity_unlock_app_on_resume;
    }

    public UnlockAppView getUnlockAppView() {
        return (UnlockAppView) findViewById(R.id.view_unlock_app);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again before each start of fingerprint checking.
        if (isFingerPrintReady()) {
            mUnlockAppView.setOnPasswordCheckListener(this);
            mUnlockAppView.startAuthIfEnableFinger();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFingerPrintReady()) {
            // Stopping here keeps fingerprint checking off while the screen is not visible.
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    @Override
    public void onPasswordConfirmed(String password) {
        // The flag is saved before finish, so whatever reads it next sees the app as unlocked.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        finish();
    }

    @Override
    public void onAuthenSuccess() {
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        finish();
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // An empty or null message falls back to the generic retry text.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(this, 100);
        mUnlockAppView.shakeIconLock();
    }

    @Override
    public void onBackToPrevious() {
    }

    @Override
    public void forgotPassword() {
        // Opened without extras, so a right code there leads on to password setup instead of
        // returning a result.
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * Takes a View so it can act as a click handler; it animates the button, then opens the
     * recovery screen.
     */
    public void OnClickForgotPassword(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        forgotPassword();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of closing this screen, so the lock is not skipped.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
