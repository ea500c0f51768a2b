/*
 * Asks for the password again as a second confirmation, using the unlock flow of
 * UnlockAppOnResume2Activity with its own layout and unlock view. Confirming sets RESULT_OK before
 * handing over to the parent, while back closes the screen without setting a result. The
 * forgot-password action opens ForgotPassActivity flagged for the secondary password.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.utility.DebugLog;

public class Confirm2ndPassActivity extends UnlockAppOnResume2Activity {
    @Override
    public void onPasswordConfirmed(String packageName) {
        // The result is set before the parent call, so it is in place whatever the parent does
        // afterwards.
        setResult(Activity.RESULT_OK);
        super.onPasswordConfirmed(packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.loge("Confirm2ndPassActivity");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_confirm_2nd_pass;
    }

    @Override
    public void OnClickForgotPassword(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        forgotPassword();
    }

    @Override
    public void forgotPassword() {
        //ForgotPassword
        Intent secondIntent = new Intent(this, ForgotPassActivity.class);
        secondIntent.putExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", true);
        // Request code 14123 is matched in onActivityResult to recognise the answer from the reset
        // screen.
        startActivityForResult(secondIntent, 14123);

    }

    @Override
    public UnlockAppView getUnlockAppView() {
        return (UnlockAppView) findViewById(R.id.view_unlock_app);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful reset under request code 14123 counts as a confirmation and is passed on
        // with an empty package name.
        if (requestCode == 14123 && resultCode == Activity.RESULT_OK) {
            onPasswordConfirmed("");
        }
    }
}
