/*
 * Shows a fingerprint unlock screen with a locked-app icon, title, fingerprint image, status line
 * and back button, and passes fingerprint auth results to an ItfFingerPrintListener. The
 * constructor inflates the layout through inflateLayout, caches the child views and fades the
 * fingerprint image in. A host then sets the listener, calls initFingerPrintAndStartAuth or
 * startAuthFinger, and calls stopAuthFinger when done. Success and failure callbacks from the
 * helper go to the listener. setStatusAuthenText shows a temporary message with an error image,
 * and a posted runnable later clears both.
 */
package com.obralix.lock.themes.custom.fingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.utils.Utils;
import com.utility.DebugLog;

@SuppressLint("LongLogTag")
public class FingerPrintViewWithIndicator extends RelativeLayout implements
        FingerPrintAuthCallback {
    private static final String TAG = FingerPrintViewWithIndicator.class.getSimpleName();
    /**
     * Created only when Utils.isEnableUseFingerPrint allows it and stays null otherwise, so every
     * use below checks for null first.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper = null;
    public Button btnBack;
    private View viewContainer;
    private ImageView imvAppLocked;// Lock
    private TextView tvTitleLocked;
    private ImageView imvFingerPrint;
    private TextView tvStatusAuthen;
    private ItfFingerPrintListener mListener;
    private boolean isAlwaysHideIconAndBtnForgotPass = false;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * Pending reset posted by setStatusAuthenText, kept so a newer message can cancel the older
     * reset before posting its own.
     */
    private Runnable mResetStatusRunnable;

    public FingerPrintViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor, so the child views exist before any setter or getter can touch
     * them.
     */
    private void init() {
        // Inflating with this as the attached root returns this view, so lookups on view and on
        // this search the same tree. Subclasses change the layout by overriding inflateLayout, and
        // because it runs from the constructor an override must not rely on its own fields.
        View view = inflateLayout();
        viewContainer = findViewById(R.id.view_container);
        //initLockedIconAndTitle
        imvAppLocked = view.findViewById(R.id.imv_app_locked);
        tvTitleLocked = view.findViewById(R.id.tv_title_locked);
        //initFingerPrint
        tvStatusAuthen = view.findViewById(R.id.tv_status_authen);
        tvStatusAuthen.setVisibility(INVISIBLE);
        imvFingerPrint = view.findViewById(R.id.imv_fingerprint);
        //StartAnimation
        imvFingerPrint.postDelayed(new Runnable() {
            @Override
            public void run() {
                imvFingerPrint.setVisibility(VISIBLE);
                scaleAlphaAnimation(imvFingerPrint, true, 250);
            }
        }, 50);
        //initbuttonback
        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backToOtherAuthenUnlock();
            }
        });
    }

    protected View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_lock, this);
    }

    /**
     * Only notifies the listener, so with no listener set a tap on back does nothing.
     */
    public void backToOtherAuthenUnlock() {
        if (mListener != null)
            mListener.onBackToOtherUnLock();
    }

    public Button getBtnBack() {
        return btnBack;
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    /**
     * Returns the same ImageView as getMF.
     */
    public ImageView getImvFingerPrint() {
        return imvFingerPrint;
    }

    /**
     * Same view as getIconAppLocked, typed as ImageView.
     */
    public ImageView getImvLocked() {
        return imvAppLocked;
    }

    public ImageView getMF() {
        return imvFingerPrint;
    }

    public TextView getTvTitleLocked() {
        return tvTitleLocked;
    }

    /**
     * If fingerprint use is disabled no new helper is made, and an earlier helper, if any, is
     * started again instead.
     */
    public void initFingerPrintAndStartAuth() {
        initFingerPrintAuthHelper();
        if (mFingerPrintAuthHelper != null)
            mFingerPrintAuthHelper.startAuth();
    }

    public void initFingerPrintAuthHelper() {
        // The helper gets this view as its callback, so results come back through onAuthSuccess,
        // onAuthFailed and the other callback methods below.
        if (Utils.isEnableUseFingerPrint(getContext())) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // The code and message pass through unchanged and the view shows nothing itself, so the
        // listener decides whether to call setStatusAuthenText.
        DebugLog.loge("onAuthFailed - errorCode: " + errorCode);
        if (mListener != null)
            mListener.onAuthFingerPrintFailed(errorCode, errorMessage);
    }

    /**
     * Overview :
     * ++ Auth success with CryptoObject
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // The CryptoObject is not used; the listener receives only the success event.
        DebugLog.loge("onAuthSuccess");
        if (mListener != null)
            mListener.onAuthFingerPrintSuccess();
    }

    /**
     * Overview :
     * ++ Called when the OS is below Marshmallow
     */
    @Override
    public void onBelowMarshmallow() {
        // Only logged, so the listener gets no call here; the same holds for the no-hardware and
        // no-registered-fingerprint callbacks.
        Log.e(TAG, "onBelowMarshmallow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        Log.e(TAG, "onNoFingerPrintHardwareFound");
    }

    @Override
    public void onNoFingerPrintRegistered() {
        Log.e(TAG, "onNoFingerPrintRegistered");
    }

    /**
     * Builds an alpha and scale set that shares one interpolator and runs for 200 ms. Showing
     * fades from 0 to 1 while growing from 80% to full size, and hiding fades out while shrinking
     * to nothing. The four-argument ScaleAnimation pivots on the top-left corner. The animation
     * does not change visibility, so callers set it themselves.
     */
    public void scaleAlphaAnimation(View view, boolean isShow) {
        AnimationSet animSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation;
        if (isShow) {
            animSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1);
        } else {
            animSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            scaleAnimation = new ScaleAnimation(1f, 0, 1f, 0);
        }
        animSet.addAnimation(scaleAnimation);
        animSet.setDuration(200);

        view.startAnimation(animSet);
    }

    /**
     * Same as the two-argument form but takes the duration in milliseconds, such as the 250 ms
     * fade-in started from init.
     */
    public void scaleAlphaAnimation(View view, boolean isShow, long duration) {
        AnimationSet animSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation;
        if (isShow) {
            animSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1);
        } else {
            animSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            scaleAnimation = new ScaleAnimation(1f, 0, 1f, 0);
        }
        animSet.addAnimation(scaleAnimation);
        animSet.setDuration(duration);

        view.startAnimation(animSet);
    }

    /**
     * true : hide the locked icon and title
     *
     * @param alwaysHideIconAndBtnForgotPass
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        // Passing false only clears the flag; views already hidden are not shown again.
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(View.INVISIBLE);
            }
            if (tvTitleLocked != null) {
                tvTitleLocked.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setBackground(Drawable drawable) {
        // viewContainer is still null while the superclass constructor applies a background from
        // attributes, so that drawable goes to this view. After init, backgrounds go to the inner
        // container instead.
        if (viewContainer == null) {
            super.setBackground(drawable);
            return;
        }
        viewContainer.setBackgroundDrawable(drawable);
    }

    public void setIconLocked(Drawable drawable) {
        imvAppLocked.setImageDrawable(drawable);
    }

    public void setImageFingerPrint(Drawable drawable) {
        imvFingerPrint.setImageDrawable(drawable);
    }

    public void setItfFingerPrintListener(ItfFingerPrintListener itfFingerPrintListener) {
        this.mListener = itfFingerPrintListener;
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener listener) {
        mOnCheckAuthenUnlockListener = listener;
    }

    public void setStatusAuthenText(String text) {
        // The message stays for 2000 ms by default.
        setStatusAuthenText(text, 2000);
    }

    public void setStatusAuthenText(String text, long millis) {
        tvStatusAuthen.setText(text);
        // The fade-in plays only when the status is hidden, so back-to-back messages swap the text
        // without animating again.
        if (tvStatusAuthen.getVisibility() != VISIBLE) {
            scaleAlphaAnimation(tvStatusAuthen, true);
        }
        tvStatusAuthen.setVisibility(VISIBLE);
        imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.finger_default_error_small));
        // Cancels the reset left by an earlier call, so each call restarts the timer. For example,
        // messages at 0 ms and 1500 ms with the 2000 ms default clear at 3500 ms, not at 2000 ms.
        tvStatusAuthen.removeCallbacks(mResetStatusRunnable);
        mResetStatusRunnable = new Runnable() {
            @Override
            public void run() {
                // Undoes everything the call set: the text is emptied, the status is hidden and
                // the normal fingerprint image replaces the error one.
                tvStatusAuthen.setText("");
                tvStatusAuthen.setVisibility(INVISIBLE);
                imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fingerprint_default_small));
            }
        };
        tvStatusAuthen.postDelayed(mResetStatusRunnable, millis);
    }

    public void setStatusAuthenTextColor(int color) {
        tvStatusAuthen.setTextColor(color);
    }

    public void setStatusAuthenTextColor(ColorStateList colorStateList) {
        tvStatusAuthen.setTextColor(colorStateList);
    }

    public void setTextBtnBack(String text) {
        btnBack.setText(text);
    }

    public void setTitleLocked(String titleLocked) {
        tvTitleLocked.setText(titleLocked);
    }

    public void startAuthFinger() {
        // With no helper yet, or one already scanning, an existing helper is stopped and then
        // rebuilt before starting. An idle existing helper is simply started again.
        if (mFingerPrintAuthHelper == null || mFingerPrintAuthHelper.isScanning()) {
            if (mFingerPrintAuthHelper != null) {
                mFingerPrintAuthHelper.stopAuth();
            }
            initFingerPrintAndStartAuth();
        } else {
            DebugLog.loge("startAuthFinger");
            mFingerPrintAuthHelper.startAuth();
        }
    }

    public void stopAuthFinger() {
        DebugLog.loge("stopAuthFinger");
        if (mFingerPrintAuthHelper != null) {
            mFingerPrintAuthHelper.stopAuth();
        }
    }

    /**
     * Event
     */
    public interface ItfFingerPrintListener {

        /**
         * Gets the error code and message from onAuthFailed unchanged.
         */
        void onAuthFingerPrintFailed(int errorCode, String message);

        /**
         * Called from onAuthSuccess; no crypto data is passed on.
         */
        void onAuthFingerPrintSuccess();

        /**
         * Called when back is tapped or when backToOtherAuthenUnlock is called directly.
         */
        void onBackToOtherUnLock();

    }
}
