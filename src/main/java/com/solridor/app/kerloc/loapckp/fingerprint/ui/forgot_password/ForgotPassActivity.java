/*
 * Lets a user who has lost the password prove that they own the recovery mail. sendResetCode
 * builds a six-digit code and passes it, with the app name and the mail, to
 * ApiHelper.forgotPassword. The code is kept in mResetCode only once the server answers "200", and
 * showInputCode then reveals the code field. confirmResetCode compares the typed, trimmed text
 * with that stored code, and the launching intent's extras decide where a match leads. mResetCode
 * survives recreation through the saved instance state, so the input field comes back after a
 * rotation.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.ErrorObj;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.ApiHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.core.ApiListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.network.response.ResponseForgotPass;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.SetupActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.security.SecureRandom;

/**
 * Password recovery: mails a one-time code to the recovery email through the mail server, then
 * takes the code the user types. A right code confirms the second password when asked for it
 * (EXTRA_FORGOT_SECONDARY_PASSWORD, answered with RESULT_OK); otherwise it opens the password
 * setup so a new password can be set, and, opened from the lock overlay, tells AppCheckServices.
 */
public class ForgotPassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key for the code that was mailed; its value is null until a send succeeds.
     */
    private static final String KEY_RESET_CODE = "KEY_RESET_CODE";
    /**
     * The code the user must type back. It is set only in the success branch of sendResetCode, so
     * a failed or unanswered request leaves it null or at the earlier code.
     */
    private String mResetCode;
    private String mRecoveryMail;
    private TextView tvMessage;
    private View layoutInputCode;
    private EditText edtResetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        tvMessage = findViewById(R.id.tv_forgot_message);
        layoutInputCode = findViewById(R.id.layout_input_code);
        edtResetCode = findViewById(R.id.edt_reset_code);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_confirm_code).setOnClickListener(this);

        mRecoveryMail = getThemeModules().getRestoreEmail(this);
        ((TextView) findViewById(R.id.tv_recovery_mail)).setText(mRecoveryMail);
        // With no recovery mail there is nowhere to send a code, so the send button is hidden and
        // the message says why. A code restored from saved state below still brings back the input
        // field.
        if (MyTextUtils.isEmpty(mRecoveryMail)) {
            tvMessage.setText(R.string.msg_no_recovery_email);
            findViewById(R.id.btn_send_code).setVisibility(View.GONE);
        }
        // onSaveInstanceState writes the field even when it is null, so this check tells a sent
        // code apart from none: only a restored, non-null code reopens the input field.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_RESET_CODE) != null) {
            mResetCode = savedInstanceState.getString(KEY_RESET_CODE);
            showInputCode();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_RESET_CODE, mResetCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_code) {
            sendResetCode();
        } else if (v.getId() == R.id.btn_confirm_code) {
            // Trimming lets a pasted code with surrounding spaces or a trailing newline still
            // match.
            confirmResetCode(edtResetCode.getText().toString().trim());
        }
    }

    private void sendResetCode() {
        // nextInt(900000) yields 0 to 899999, so the sum runs from 100000 to 999999 and the code
        // always has six digits; for example, 0 gives "100000" and 899999 gives "999999".
        final String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        Utils.showProgress(this);
        // The code goes to the server along with the mail, but it becomes the expected answer only
        // after the reply below confirms that it was sent.
        ApiHelper.getInstance().forgotPassword(getString(R.string.app_name), mRecoveryMail, code, new ApiListener<ResponseForgotPass>() {
            @Override
            public void onSuccess(ResponseForgotPass response, String... extras) {
                // Progress dismissal and view changes are posted to the main thread, whichever
                // thread the listener is called on.
                runOnUiThread(() -> {
                    Utils.dismissProgress();
                    // A null response, or any response code other than the string "200", counts as
                    // a failed send, and mResetCode keeps whatever it held before.
                    if (response != null && "200".equals(response.getResponseCode())) {
                        mResetCode = code;
                        showInputCode();
                    } else {
                        showToast(R.string.msg_send_code_failed);
                    }
                });
            }

            @Override
            public void onFailure(ErrorObj errorObj) {
                runOnUiThread(() -> {
                    Utils.dismissProgress();
                    showToast(R.string.msg_send_code_failed);
                });
            }
        });
    }

    private void showInputCode() {
        tvMessage.setText(R.string.msg_code_sent);
        layoutInputCode.setVisibility(View.VISIBLE);
    }

    private void confirmResetCode(String input) {
        // Without a stored code every input is rejected, including an empty one.
        if (mResetCode == null || !mResetCode.equals(input)) {
            showToast(R.string.msg_code_incorrect);
            return;
        }
        // Checked first: when the caller only needs the second password confirmed, it gets
        // RESULT_OK and nothing else runs, so there is no broadcast and no setup screen.
        if (getIntent().getBooleanExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", false)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Only a launch from the lock service carries this extra, and only then is the success
        // broadcast sent before moving on to setup.
        if (getIntent().getBooleanExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS"));
        }
        showToast(R.string.msg_set_new_password);
        // Hands over to SetupActivity through the base class helper so the user can choose a new
        // password.
        startActivityAndFinish(SetupActivity.class);
    }
}
