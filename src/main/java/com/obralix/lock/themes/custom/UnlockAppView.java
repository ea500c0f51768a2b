/*
 * Hosts a lock screen that shows one unlock input (pattern, passcode or DIY) chosen from the
 * stored theme type, plus an optional fingerprint view that can take its place. Construction
 * inflates the layout, finds the child views, and runs initData. initData promotes a pending apk
 * theme, falls back to the defaults when the chosen apk is missing, loads the theme, and shows the
 * matching input. The class then registers itself as listener on every child found. Finished input
 * returns through onPasswordDetected to checkPassword, and the result goes to the
 * CheckAuthenUnlockListener. Failure counters shared by the password and fingerprint paths drive
 * the selfie requests and the limit on fingerprint retries.
 */
package com.obralix.lock.themes.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.lock.themes.R;
import com.obralix.lock.themes.ResourceThemeHelper;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.diy.DiyViewWithIndicator;
import com.obralix.lock.themes.custom.fingerprint.FingerPrintViewWithIndicator;
import com.obralix.lock.themes.custom.passcode.PasscodeViewWithIndicator;
import com.obralix.lock.themes.custom.pattern.PatternViewWithIndicator;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.obralix.lock.themes.utils.ThemeUtils;
import com.obralix.lock.themes.utils.Utils;
import com.utility.DebugLog;

import java.util.ArrayList;

/**
 * T is whatever theme entity ThemeHelper returns, cast unchecked, and the show methods cast mTheme
 * again to PatternTheme, PasscodeTheme or DiyTheme according to mThemStyle, so the stored theme
 * type and the stored theme entity have to agree.
 */
@SuppressWarnings("RedundantCast")
public class UnlockAppView<T extends BaseTheme> extends RelativeLayout implements OnPasswordListener, FingerPrintViewWithIndicator.ItfFingerPrintListener {

    public static final boolean IS_USE_VIEW_STUB_TECH = false;

    private static final String TAG = "UnlockAppView";
    private View mViewContainerRoot;
    /**
     * Loaded by loadDataToUnLockView before any view is shown; its background drawable id and text
     * color resource are read when styling the unlock views.
     */
    T mTheme;
    /**
     * Inflated from view_stub_surface the first time a selfie is requested, then reused for every
     * later request.
     */
    private SurfaceView mSurrfaceView;
    // 0 = pattern, 1 = passcode, 2 = diy
    public int mThemStyle;
    private InflaterAdsListener mInflaterAdsListener;
    /**
     * Created lazily by getAnimShake and reused for each shake.
     */
    private Animation animShake;
    private Resources mThemeResouces;
    /**
     * Receives either the theme's own background drawable or one loaded from an installed apk
     * theme, depending on style and the use-defaults flag.
     */
    private View mImgBackground;
    private PatternViewWithIndicator mPatternViewWithIndicator;
    private PasscodeViewWithIndicator mPasscodeViewWithIndicator;
    private DiyViewWithIndicator mDiyViewWithIndicator;
    /**
     * Found in initView only when fingerprint is ready and enabled at that moment; otherwise it
     * stays null until showFingerView looks it up again.
     */
    private FingerPrintViewWithIndicator mFingerPrintWithIndicator = null;
    private ImageView mImgGift;
    private TextView tvBelowGift;
    private FrameLayout mViewAdBottom;
    private InterstitialAd mInterstitialAd;
    private OnAdsCloseListener mOnAdsCloseListener;
    private OnGiftClickListener mOnGiftClickListener;
    /**
     * When true, showBtnForgotPass ignores requests to show the button but still honours requests
     * to hide it.
     */
    private boolean isDisableActionOpenAndForgotPass;
    /**
     * Pixel value read from the giftMarginTop XML attribute; 0 leaves the gift icon's layout
     * margin as inflated.
     */
    private int mMarginTopGift = 0;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * Counts fingerprint failures against ThemeAndroidUtils.MAX_RETRY_AUTH_FINGER; success, a
     * confirmed password, resetToDefault and stopAuthIfEnableFinger all set it back to 0.
     */
    private int mMaxTimeTryAuthFingerPrint = 0;
    /**
     * Counts wrong passwords and qualifying fingerprint failures since the last success or reset;
     * compared with the preference threshold in isNeedToCaptureSelfie.
     */
    private int incorrectPasswordInputCount = 0;
    private OnSelfieCaptureRequest mOnSelfieCaptureRequest;
    /**
     * Passed as-is to the selfie listener and released when the view leaves the window.
     */
    private Camera mCamera;

    /**
     * Code-created instances read no attributes, so the gift margin stays 0.
     */
    public UnlockAppView(Context context) {
        super(context);
        init();
    }

    /**
     * Attributes are read before init so mMarginTopGift is set when initInterstialAds later
     * applies it.
     */
    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private ResourceThemeHelper getResourceThemeHelper() {
        return ResourceThemeHelper.getInstance();
    }

    /**
     * The finger view is shown only when the preference allows it and the sensor is ready and
     * enabled. Otherwise an existing finger view is hidden and its authentication stopped, so a
     * hidden view is not left listening.
     */
    private void handleForShowFingerView() {
        if (PreferencesThemeHelper.getInstance(getContext()).isShowFingerPrintViewOnUnlockScreen()
                && isEnableUseFingerPrint()) {
            showFingerView();
        } else {
            if (mFingerPrintWithIndicator != null) {
                DebugLog.loge("handleForShowFingerView - stopAuthFinger");
                mFingerPrintWithIndicator.setVisibility(GONE);
                mFingerPrintWithIndicator.stopAuthFinger();
            }
        }
    }

    /**
     * Order matters: views must be found before initData shows one of them, listeners are attached
     * after initData so stub-inflated views are included, and the fingerprint decision runs last
     * because showing the finger view hides the input view initData just showed.
     */
    private void init() {
        mViewContainerRoot = inflateRootView();
        initView(mViewContainerRoot);
        initData();
        initListener();
        handleForShowFingerView();
    }

    /**
     * The TypedArray is recycled in finally even if reading fails; getDimension yields pixels as a
     * float, truncated here to int.
     */
    private void init(AttributeSet attrs) {
        TypedArray ta
                = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockAppView, 0, 0);
        try {
            int size = (int) ta.getDimension(R.styleable.UnlockAppView_giftMarginTop, 0);
            mMarginTopGift = size;
        } finally {
            ta.recycle();
        }
        init();
    }

    private void initListener() {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setOnPasswordListener(this);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setOnPasswordListener(this);
        }
        if (mDiyViewWithIndicator != null) {
            mDiyViewWithIndicator.setOnPasswordListener(this);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
        }
        // The click animation plays even when no gift listener is set.
        mImgGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);
                if (mOnGiftClickListener != null) {
                    mOnGiftClickListener.onGiftClick();
                }
            }
        });
    }

    /**
     * Here view and mViewContainerRoot are the same object, so all lookups search the same tree.
     * Any id not present leaves its field null, and the matching show method inflates it from a
     * ViewStub instead.
     */
    private void initView(View view) {
        mImgBackground = view.findViewById(R.id.img_background);

        mPatternViewWithIndicator = view.findViewById(R.id.pv_pattern_view_full);
        mPasscodeViewWithIndicator = mViewContainerRoot.findViewById(R.id.pv_passcode_view);
        mDiyViewWithIndicator = mViewContainerRoot.findViewById(R.id.pv_diy_view);
        if (isEnableUseFingerPrint() && mFingerPrintWithIndicator == null) {
            mFingerPrintWithIndicator = view.findViewById(R.id.finger_print_view);

        }
        mImgGift = view.findViewById(R.id.img_gift_unlock_app_view);
        tvBelowGift = view.findViewById(R.id.tv_below_gift);
        mViewAdBottom = view.findViewById(R.id.layout_ads_container);
    }

    /**
     * Inflating with attachToRoot true returns the root passed in, so the returned view is this
     * layout itself; subclasses can override to use another layout.
     */
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app_2_old, this, true);
    }

    /**
     * The theme must be loaded first because the show methods cast it and the forgot-password
     * styling reads its text color.
     */
    private void loadDataToUnLockView() {
        mTheme = getCurrentTheme();
        showUnLockViewMatchStyleTheme();
        setTextAndColorForBtnForgotPass();
    }

    /**
     * Any style other than 0 or 1 clears the DIY view.
     */
    private void reset() {
        if (mThemStyle == 0) {
            mPatternViewWithIndicator.reset();
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.resetToDefault();
        } else {
            mDiyViewWithIndicator.resetToDefault();
        }
    }

    /**
     * Switches to built-in themes by setting the defaults flag, index 0 and an empty selected apk;
     * the stored theme type is left unchanged.
     */
    private void resetToThemeDefault() {
        getThemeModules().setUseThemeDefaults(getContext(), true);
        getThemeModules().setIndexUseThemeDefaults(getContext(), 0);
        getThemeModules().saveApkThemeSelected(getContext(), "");
    }

    /**
     * A ViewStub can inflate only once and is removed from the tree afterwards, so later calls
     * just make the existing view visible. The finger guide is only ever turned on here, never
     * off, and the other three views are hidden at the end.
     */
    private void showDiyView() {
        if (mDiyViewWithIndicator == null) {
            mDiyViewWithIndicator = (DiyViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_diy)).inflate();
        } else {
            mDiyViewWithIndicator.setVisibility(VISIBLE);
        }
        mDiyViewWithIndicator.setTheme((DiyTheme) mTheme);
        if (Utils.isEnableUseFingerPrint(getContext())) {
            mDiyViewWithIndicator.setFingerGuideVisible(true);
        }
        mDiyViewWithIndicator.show(getListPhotosDiy());
        ThemeUtils.setVisibility(GONE, mPasscodeViewWithIndicator, mPatternViewWithIndicator, mFingerPrintWithIndicator);
    }

    /**
     * Falls back to a fresh lookup when initView skipped the finger view, starts authentication,
     * then hides the three input views so only the finger view remains.
     */
    private void showFingerView() {
        Log.e(TAG, "showFingerView");
        if (mFingerPrintWithIndicator == null) {
            mFingerPrintWithIndicator = mViewContainerRoot.findViewById(R.id.finger_print_view);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setVisibility(VISIBLE);
        }
        startAuthIfEnableFinger();
        ThemeUtils.setVisibility(GONE, mPasscodeViewWithIndicator, mPatternViewWithIndicator, mDiyViewWithIndicator);
    }

    private void showToast(String msg) {
        Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * DIY always uses the theme's own background drawable; pattern and passcode use it only with
     * default themes and otherwise load the drawable from the selected apk. A style outside 0–2
     * shows the pattern view but leaves the background as it was.
     */
    private void showUnLockViewMatchStyleTheme() {
        Log.w(TAG, "showUnLockViewMatchStyleTheme themstyle: " + mThemStyle);
        if (mThemStyle == 2) {
            showDiyView();
            ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), mTheme.getImgBgId()));
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_diy));
        } else if (mThemStyle == 1) {
            showPasscodeView();
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_passcode));
        } else {
            showPatternView();
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_pattern));
        }
        if (mThemStyle == 0 || mThemStyle == 1) {
            if (isUseThemeDefaults()) {
                Log.w(TAG, "showUnLockViewMatchStyleTheme: isUseThemeDefaults");
                ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), mTheme.getImgBgId()));
            } else {
                Log.w(TAG, "showUnLockViewMatchStyleTheme: not default");
                ThemeUtils.setBackground(mImgBackground, getBkgApkThemeApplied());
            }
        }
    }

    /**
     * Copies the pattern icons of the pending (or, if not installed, the selected) apk theme into the given theme.
     */
    private void updateBtnPatternTheme(PatternTheme patternTheme) {
        // The pending apk is used when installed; otherwise the previously selected apk and its
        // index are used instead.
        String nameApkThemeMaybeSelect = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        int themeIndexTheme = 0;
        if (ThemeUtils.isAppInstalled(getContext(), nameApkThemeMaybeSelect)) {
            themeIndexTheme = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
        } else {
            nameApkThemeMaybeSelect = getThemeModules().getApkThemeSelected(getContext());//apply a previous selected
            themeIndexTheme = getThemeModules().getThemeIndexSelected(getContext());
        }
        // Copying happens only when the chosen apk is installed; the loop runs over the source's
        // active icon count, so both target arrays must be at least that long.
        if (ThemeUtils.isAppInstalled(getContext(), nameApkThemeMaybeSelect)) {
            PatternTheme pattern = getResourceThemeHelper().getPatternThemeApkByIndex(getContext(), nameApkThemeMaybeSelect, themeIndexTheme);
            for (int i = 0; i < pattern.imgActiveIconIds.length; i++) {
                patternTheme.imgActiveIconIds[i] = pattern.imgActiveIconIds[i];
                patternTheme.imgIconIds[i] = pattern.imgIconIds[i];
            }
            patternTheme.setAppThemeId(nameApkThemeMaybeSelect);
        }
    }

    public void captureSelfie() {
    }

    /**
     * A pending apk theme is promoted only if its type equals the current type, is pattern or
     * passcode, and its apk is installed. In every case past the empty check the pending name is
     * cleared, so a pending theme is looked at once. Example: current 1, pending type 1 and
     * installed gives selected; pending type 2 is discarded.
     */
    public void checkAppThemeMaybeApplyInFuture() {
        mThemStyle = getCurrentTypeTheme();
        String apkThemeFutureName = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        if (apkThemeFutureName.isEmpty()) return;//no pending apk theme
        int themIndex = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
        int typeTheme = getThemeModules().getThemeTypeMaybeSelectInFuture(getContext());

        //APPLY EXTEND THEME ( !use theme default theme)
        if (typeTheme == mThemStyle && (typeTheme == 1 || typeTheme == 0)) {
            if (ThemeUtils.isAppInstalled(getContext(), apkThemeFutureName)) {
                getThemeModules().setUseThemeDefaults(getContext(), false);//<-NOT USE THEME DEFAULT
                getThemeModules().saveApkThemeSelected(getContext(), apkThemeFutureName);
                getThemeModules().saveThemeIndexSelected(getContext(), themIndex);
                getThemeModules().setCurrentTypeTheme(getContext(), typeTheme);
            }
        }
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    /**
     * Exact string equality with the stored password; on a match the listener is told first, then
     * the forgot button is hidden and the input cleared.
     */
    public void checkPassword(String password) {
        String savedPassword = getSavedPassword();
        Log.i(TAG, "checkPassword");
        if (password.equals(savedPassword)) {
            onPasswordConfirmed(password);
            showBtnForgotPass(false);
            reset();
        } else {
            onPasswordNotCorrect();
        }
    }

    public void disableActionOpenAndForgotPass(boolean disable) {
        isDisableActionOpenAndForgotPass = disable;
    }

    /**
     * Loaded once and shared by every shake.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        }
        return animShake;
    }

    /**
     * Style 1 reads the selected passcode apk theme; every other style reads the selected pattern
     * apk theme. Each then loads the background id from that apk.
     */
    public Drawable getBkgApkThemeApplied() {
        if (mThemStyle == 1) {
            PasscodeTheme passcode = getThemeModules().getPasscodeThemeApkSelected(getContext());
            return getThemeModules().getDrawableFromApkTheme(getContext(), passcode.getAppThemeId(), passcode.getImgBgId());
        } else {
            PatternTheme patternTheme = getThemeModules().getPatternThemeApkSelected(getContext());
            return getThemeModules().getDrawableFromApkTheme(getContext(), patternTheme.getAppThemeId(), patternTheme.getImgBgId());
        }
    }

    public T getCurrentTheme() {
        return (T) ThemeHelper.getInstance(getContext()).getCurrentTheme(getContext());
    }

    public int getCurrentTypeTheme() {
        return getThemeModules().getCurrentTypeTheme(getContext());
    }

    /**
     * Checks the visible view in the order pattern, passcode, fingerprint, DIY; for DIY the whole
     * view is returned rather than an icon. When none is visible it falls back to the pattern
     * view's icon.
     */
    public View getIconAppLocked() {
        if (mPatternViewWithIndicator != null && mPatternViewWithIndicator.getVisibility() == VISIBLE) {
            return mPatternViewWithIndicator.getIconAppLocked();
        } else if (mPasscodeViewWithIndicator != null && mPasscodeViewWithIndicator.getVisibility() == VISIBLE) {
            return mPasscodeViewWithIndicator.getIconAppLocked();
        } else if (mFingerPrintWithIndicator != null && mFingerPrintWithIndicator.getVisibility() == VISIBLE) {
            return mFingerPrintWithIndicator.getIconAppLocked();
        } else if (mDiyViewWithIndicator != null && mDiyViewWithIndicator.getVisibility() == VISIBLE) {
            return mDiyViewWithIndicator;
        } else {
            return mPatternViewWithIndicator.getIconAppLocked();
        }
    }

    public ImageView getImgGift() {
        return mImgGift;
    }

    public ArrayList<String> getListPhotosDiy() {
        return ThemeHelper.getInstance(getContext()).getDiyPathPhotos(getContext());
    }

    public String getSavedPassword() {
        String password = ThemeModules.getInstance().getLockedPassword(getContext());
        Log.i(TAG, "getSavedPassword");
        return password;
    }

    public TextView getTextViewBelowGift() {
        return tvBelowGift;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * The count rises on every call, and the request is sent only when the listener is set.
     * Example with threshold 3: calls 1 and 2 do nothing, while calls 3, 4 and later each send a
     * request. The surface view is inflated only once.
     */
    public void handleCaptureSelfieOnPasswordNotCorrect() {
        incorrectPasswordInputCount++;
        if (isNeedToCaptureSelfie(getContext(), incorrectPasswordInputCount) && mOnSelfieCaptureRequest != null) {
            if (mSurrfaceView == null) {
                mSurrfaceView = (SurfaceView) ((ViewStub) findViewById(R.id.view_stub_surface)).inflate();
            }
            mOnSelfieCaptureRequest.onSelfieCaptureRequest(mCamera, mSurrfaceView);
        }
    }

    /**
     * The pending theme is checked first so the type and selection read next reflect it. A
     * selected apk that is no longer installed reverts to the defaults. If loading throws, the
     * defaults are applied and loading is tried once more; a second failure propagates to the
     * caller.
     */
    public void initData() {

        checkAppThemeMaybeApplyInFuture();
        mThemStyle = getCurrentTypeTheme();
        if (mThemStyle == 0 || mThemStyle == 1) {
            if (!isUseThemeDefaults()) {//if do not use theme defaults:
                String apkThemeSelected = getThemeModules().getApkThemeSelected(getContext());
                if (!ThemeUtils.isAppInstalled(getContext(), apkThemeSelected)) {
                    resetToThemeDefault();
                }
            }
        }

        try {
            loadDataToUnLockView();
        } catch (Exception e) {
            resetToThemeDefault();
            loadDataToUnLockView();
        }
    }

    /**
     * The margin is applied only when non-zero, and the cast assumes the gift icon sits in a
     * RelativeLayout.
     */
    public void initInterstialAds(InterstitialAd interstitialAd) {
        //promotion app
        if (mMarginTopGift != 0) {
            @SuppressWarnings("PrivateResource")
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgGift.getLayoutParams();
            params.setMargins(params.leftMargin, mMarginTopGift, params.rightMargin, params.bottomMargin);
            mImgGift.setLayoutParams(params);
        }
        mInterstitialAd = interstitialAd;
    }

    /**
     * Both the device state (READY_FOR_USE) and the stored user setting must allow fingerprint.
     */
    public boolean isEnableUseFingerPrint() {
        if (ThemeAndroidUtils.myFingerPrintStatus(getContext()) == FingerPrintStatus.READY_FOR_USE) {
            return ThemeModules.getInstance().isEnableUseFingerPrint(getContext());
        }
        return false;
    }

    /**
     * Selfie capture is off unless the preference is set; the threshold defaults to 3. Example:
     * with the defaults the flag is false, so this returns false for any count; with the flag on,
     * 2 returns false and 3 returns true.
     */
    public boolean isNeedToCaptureSelfie(Context context, int numFailedAttemp) {
        PreferencesThemeHelper prefHelper = PreferencesThemeHelper.getInstance(context);
        boolean isTriggerTakeSelfieOnIncorrectPassword = prefHelper.getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        if (!isTriggerTakeSelfieOnIncorrectPassword) {
            return false;
        }

        int numThresholdTakeSelfieOnIncorrectPassword = PreferencesThemeHelper.getInstance(context).getInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", 3);
        return numFailedAttemp >= numThresholdTakeSelfieOnIncorrectPassword;
    }

    public boolean isUseThemeDefaults() {
        return getThemeModules().isUseThemeDefaults(getContext());
    }

    public void notUseFingerPrintAuthen() {
        onBackToOtherUnLock();
    }

    /**
     * Once the counter reaches the maximum, each further failure switches back to the other unlock
     * and shows a toast without counting further. Below the maximum the counter rises. With the
     * finger view visible, codes 456 and 843 send a message and count toward a selfie, while any
     * other code stops there. With the finger view hidden, those two codes count toward a selfie
     * and every code shakes the lock icon.
     */
    @Override
    public void onAuthFingerPrintFailed(int errorCode, String errString) {
        if (mFingerPrintWithIndicator == null) return;
        if (mMaxTimeTryAuthFingerPrint >= ThemeAndroidUtils.MAX_RETRY_AUTH_FINGER) {
            mFingerPrintWithIndicator.backToOtherAuthenUnlock();
            Toast.makeText(getContext(), R.string.exccess_tim_try_finger, Toast.LENGTH_LONG).show();
        } else {
            mMaxTimeTryAuthFingerPrint++;
            if (mFingerPrintWithIndicator.getVisibility() == VISIBLE) {
                if (errorCode == 456) {//finger not Match
                    if (mOnCheckAuthenUnlockListener != null) {
                        mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.finger_not_match));
                    }
                } else if (errorCode == 843) {
                    if (mOnCheckAuthenUnlockListener != null) {
                        mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.please_try_again));
                    }
                } else {
                    return;
                }
                handleCaptureSelfieOnPasswordNotCorrect();
            } else {
                if (errorCode == 456
                        || errorCode == 843) {
                    handleCaptureSelfieOnPasswordNotCorrect();
                }
                shakeIconLock();
            }
        }
    }

    /**
     * Success also clears the retry counter, so the next session starts at 0.
     */
    @Override
    public void onAuthFingerPrintSuccess() {
        DebugLog.loge("onAuthFingerPrintSuccess - mOnCheckAuthenUnlockListener: " + (mOnCheckAuthenUnlockListener == null ? "NULL" : "NOT NULL"));
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
        mMaxTimeTryAuthFingerPrint = 0;
    }

    /**
     * Re-showing the style view hides the finger view; the finger view, if present, then gets a
     * prompt naming the input to use.
     */
    @Override
    public void onBackToOtherUnLock() {
        showUnLockViewMatchStyleTheme();
        if (mFingerPrintWithIndicator == null) return;
        if (mThemStyle == 2) {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_diy_to_unlock));
        } else if (mThemStyle == 1) {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_passcode_to_unlock));
        } else {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_pattern_to_unlock));
        }
    }

    /**
     * Release errors are only printed, so detaching never fails because of the camera.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears both failure counters so the retry and selfie thresholds restart.
     */
    public void onPasswordConfirmed(String pass) {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordConfirmed(pass);
        }
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }

    /**
     * Called by the pattern, passcode and DIY views with their finished input.
     */
    @Override
    public void onPasswordDetected(String pass) {
        checkPassword(pass);
    }

    @Override
    public void onPasswordInput(int length) {

    }

    /**
     * The listener gets an empty message, the forgot button is offered, the input is cleared, and
     * the failure is counted toward a selfie.
     */
    public void onPasswordNotCorrect() {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordNotCorrect("");
        }
        showBtnForgotPass(true);
        reset();
        handleCaptureSelfieOnPasswordNotCorrect();
    }

    @Override
    public void onPasswordStart() {

    }

    public void resetNumTryFingerPrintAuth() {
        mMaxTimeTryAuthFingerPrint = 0;
    }

    /**
     * Returns to the initial state: forgot button hidden, fingerprint decision redone, input
     * cleared and both counters zeroed.
     */
    public void resetToDefault() {
        showBtnForgotPass(false);
        handleForShowFingerView();
        reset();
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean hide) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        }
        if (mDiyViewWithIndicator != null) {
            mDiyViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        }
    }

    /**
     * Showing the style view hides the finger view first; when show is true, the fingerprint
     * decision runs again and may bring the finger view back on top.
     */
    public void setFingerGuideVisible(boolean show) {
        DebugLog.loge("setFingerGuideVisible: " + show);
        if (mThemStyle == 0) {
            showPatternView();
            mPatternViewWithIndicator.setFingerGuideVisible(show);
        } else if (mThemStyle == 1) {
            showPasscodeView();
            mPasscodeViewWithIndicator.setFingerGuideVisible(show);
        } else {
            showDiyView();
            mDiyViewWithIndicator.setFingerGuideVisible(show);
        }
        if (show) {
            handleForShowFingerView();
        }
    }

    /**
     * The DIY view is not given the icon.
     */
    public void setIconAppLocked(Drawable mDrawableLock) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setIconAppLocked(mDrawableLock);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setIconAppLocked(mDrawableLock);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setIconLocked(mDrawableLock);
        }
    }

    public void setInflaterAdsListener(InflaterAdsListener mInflaterAdsListener) {
        this.mInflaterAdsListener = mInflaterAdsListener;
    }

    public void setOnAdsCloseListener(OnAdsCloseListener listener) {
        mOnAdsCloseListener = listener;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        mOnGiftClickListener = listener;
    }

    /**
     * The finger view always gets the listener; of the input views only the one for the current
     * style does, with the pattern view used for any style other than 1 or 2.
     */
    public void setOnPasswordCheckListener(CheckAuthenUnlockListener listener) {
        mOnCheckAuthenUnlockListener = listener;
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        }
        if (mDiyViewWithIndicator != null && mThemStyle == 2) {
            mDiyViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else if (mPasscodeViewWithIndicator != null && mThemStyle == 1) {
            mPasscodeViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else {
            mPatternViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        }
    }

    public void setOnSelfieCaptureRequest(OnSelfieCaptureRequest listener) {
        mOnSelfieCaptureRequest = listener;
    }

    /**
     * Text is the forgot_password string with a question mark added. For styles 1 and 2 only the
     * current view is styled; for any other style every existing view is.
     */
    public void setTextAndColorForBtnForgotPass() {
        int textColor = ContextCompat.getColor(getContext(), mTheme.getTextColor());
        String strForgotPass = String.format("%s?", getResources().getString(R.string.forgot_password));
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(textColor, strForgotPass);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(textColor, strForgotPass);
        } else {
            if (mPatternViewWithIndicator != null) {
                mPatternViewWithIndicator.setTextAndColorForBtnForgotPass(textColor, strForgotPass);
            }
            if (mPasscodeViewWithIndicator != null) {
                mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(textColor, strForgotPass);
            }
            if (mDiyViewWithIndicator != null) {
                mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(textColor, strForgotPass);
            }
        }

    }

    public void setTextBtnBackFingerPrintIfExist(String text) {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setTextBtnBack(text);
        }
    }

    public void setTextBtnForgotPass(String text) {
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.setTextBtnForgotPass(text);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setTextBtnForgotPass(text);
        } else {
            if (mPatternViewWithIndicator != null) {
                mPatternViewWithIndicator.setTextBtnForgotPass(text);
            }
            if (mPasscodeViewWithIndicator != null) {
                mPasscodeViewWithIndicator.setTextBtnForgotPass(text);
            }
            if (mDiyViewWithIndicator != null) {
                mDiyViewWithIndicator.setTextBtnForgotPass(text);
            }
        }
    }

    public void setVisibilityPromotionAdsBtn(int visibility) {
        if (mImgGift != null) {
            mImgGift.setVisibility(visibility);
        }
    }

    /**
     * Posting runs the animation after pending layout, and the icon is looked up again when it
     * runs so it matches the view visible then. Exceptions from the first lookup are swallowed, so
     * a missing view just means no shake.
     */
    public void shakeIconLock() {
        try {
            getIconAppLocked().post(new Runnable() {
                @Override
                public void run() {
                    View viewAnim = getIconAppLocked();
                    viewAnim.startAnimation(getAnimShake());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The disable flag blocks only showing; hiding always goes through.
     */
    public void showBtnForgotPass(boolean isShow) {
        if (isShow && isDisableActionOpenAndForgotPass) {
            return;
        }
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.showBtnForgotPass(isShow);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.showBtnForgotPass(isShow);
        } else {
            mPatternViewWithIndicator.showBtnForgotPass(isShow);
        }
    }

    /**
     * Indicator length is the number of comma-separated parts of the stored password: "1,2,3,4"
     * gives 4, and an empty password gives 1, since splitting "" yields one empty element.
     */
    public void showPasscodeView() {
        if (mPasscodeViewWithIndicator == null) {
            mPasscodeViewWithIndicator = (PasscodeViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_passcode)).inflate();
        } else {
            mPasscodeViewWithIndicator.setVisibility(VISIBLE);
        }
        mPasscodeViewWithIndicator.setPasswordLength(getSavedPassword().split(",").length);
        mPasscodeViewWithIndicator.setTheme((PasscodeTheme) mTheme);
        ThemeUtils.setVisibility(GONE, mPatternViewWithIndicator, mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    /**
     * Same stub-or-show pattern as the passcode view, then the other three views are hidden.
     */
    public void showPatternView() {
        if (mPatternViewWithIndicator == null) {
            mPatternViewWithIndicator = (PatternViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_pattern)).inflate();
        } else {
            mPatternViewWithIndicator.setVisibility(VISIBLE);
        }
        mPatternViewWithIndicator.setTheme((PatternTheme) mTheme);
        ThemeUtils.setVisibility(GONE, mPasscodeViewWithIndicator, mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    /**
     * The listener is registered again before starting so callbacks reach this view even if the
     * finger view was found after initListener ran.
     */
    public void startAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
            mFingerPrintWithIndicator.startAuthFinger();
        }
    }

    /**
     * Stopping also clears the retry counter, so a later start allows the full number of tries.
     */
    public void stopAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.stopAuthFinger();
        }
        mMaxTimeTryAuthFingerPrint = 0;
    }

    public ViewGroup viewAdBottom() {
        return mViewAdBottom;
    }

    public interface InflaterAdsListener {
        void inflateBannerAds(FrameLayout containerAdLayout);

        void inflateBannerAds(AdView mAdView, FrameLayout containerAdLayout);
    }

    public interface OnAdsCloseListener {
        void onAdsClosed();
    }

    public interface OnGiftClickListener {
        void onGiftClick();
    }

    /**
     * Receives the mCamera field as it stands and the surface view inflated for the selfie.
     */
    public interface OnSelfieCaptureRequest {
        void onSelfieCaptureRequest(Camera camera, SurfaceView surfaceView);
    }

}
