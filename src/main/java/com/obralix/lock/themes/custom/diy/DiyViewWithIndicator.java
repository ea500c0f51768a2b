/*
 * Wraps a DiyView keypad with a password indicator, a title, a fingerprint hint and a
 * forgot-password button. The constructor inflates the layout through the overridable
 * inflateLayout and looks up the children. show() later resolves the theme, links the indicator to
 * the keypad, passes any photo list and displays the keypad. Password listeners are forwarded to
 * the DiyView, and a forgot-password tap goes to the CheckAuthenUnlockListener if one is set.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.IndicatorView;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.utils.ThemeUtils;
import com.obralix.lock.themes.utils.Utils;

import java.util.ArrayList;

public class DiyViewWithIndicator extends RelativeLayout {
    TextView fingerGuideText;
    private DiyView mDiyView;
    private IndicatorView mIndicator;
    private DiyTheme mTheme;
    private TextView mTvState;
    private View viewContainer;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    private Button btnForgotPass;
    private boolean isAlwaysHideIconAndBtnForgotPass = false;
    private ArrayList<String> mListPhotos;

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Subclasses override inflateLayout to change the layout. Because it runs from this
        // constructor, an override must not rely on the subclass's own fields.
        initView();
    }

    private ArrayList<String> getPathPhotos() {
        return mListPhotos;
    }

    private ThemeHelper getThemeHelper(Context context) {
        return ThemeHelper.getInstance(context);
    }

    /**
     * If no theme was set, the selected DIY theme from ThemeHelper is used. The indicator is bound
     * to the keypad before the keypad shows. The photo list is passed only when non-null;
     * otherwise the keypad keeps the theme images.
     */
    private void initData() {
        if (mTheme == null) {
            mTheme = getThemeHelper(getContext()).getDiyThemeSelect(getContext());
        }
        mIndicator.setTheme(mTheme);
        mIndicator.setupWithDiyView(mDiyView);
        if (mListPhotos != null) {
            mDiyView.setListPhotos(getPathPhotos());
        }
        mDiyView.setTheme(mTheme);
        mDiyView.show();
    }

    private void initView() {
        View view = inflateLayout();
        mDiyView = view.findViewById(R.id.diy_view);
        mIndicator = view.findViewById(R.id.password_indicator);
        viewContainer = view.findViewById(R.id.view_container);
        mTvState = view.findViewById(R.id.tv_diy_view_with_indicator_title);
        fingerGuideText = view.findViewById(R.id.tv_guide_finger_print);
        // The fingerprint hint is hidden when fingerprint unlock is not enabled.
        if (!Utils.isEnableUseFingerPrint(getContext()))
            fingerGuideText.setVisibility(INVISIBLE);
        // inflate with this as root attaches the layout and returns this, so view.findViewById and
        // findViewById search the same tree.
        btnForgotPass = findViewById(R.id.btn_forgot_pass);
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
        mIndicator.setDeleteButtonVisible(true);
    }

    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }

    public void resetDiyView() {
        mDiyView.reset();
    }

    /**
     * Clears both the entered digits and the indicator, whereas resetDiyView clears only the
     * digits.
     */
    public void resetToDefault() {
        mDiyView.reset();
        mIndicator.reset();
    }

    /**
     * Once this is true, showBtnForgotPass keeps the button invisible. Passing false here does not
     * show the button again.
     */
    public void setAlwaysHideIconAndBtnForgotPass(
            boolean isHideIconAVisible) {
        this.isAlwaysHideIconAndBtnForgotPass = isHideIconAVisible;
        if (isAlwaysHideIconAndBtnForgotPass && btnForgotPass != null) {
            btnForgotPass.setVisibility(INVISIBLE);
        }
    }

    /**
     * The background goes on the inner container rather than on this view.
     */
    @Override
    public void setBackground(Drawable background) {
        ThemeUtils.setBackground(viewContainer, background);
    }

    /**
     * Does nothing until a theme has been set, because mTheme starts as null.
     */
    public void setBackgroundCurrTheme() {
        if (mTheme != null) {
            setBackground(getResources().getDrawable(mTheme.getImgBgId()));
        }
    }

    public void setBackgroundTheme(DiyTheme theme) {
        if (theme != null) {
            setBackground(getResources().getDrawable(theme.getImgBgId()));
        }
    }

    public void setFingerGuideVisible(boolean isFingerGuideVisible) {
        fingerGuideText.setVisibility(isFingerGuideVisible ? VISIBLE : INVISIBLE);
    }

    public void setOnPasswordCheckListener(
            CheckAuthenUnlockListener onCheckAuthenUnlockListener) {
        mOnCheckAuthenUnlockListener = onCheckAuthenUnlockListener;
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        mDiyView.addOnPasswordListener(listener);
    }

    public void setText(String text) {
        mTvState.setText(text);
    }

    public void setTextAndColorForBtnForgotPass(int color, String text) {
        btnForgotPass.setTextColor(color);
        btnForgotPass.setText(text);
    }

    public void setTextBtnForgotPass(String text) {
        btnForgotPass.setText(text);
    }

    public void setTheme(DiyTheme theme) {
        mTheme = theme;
    }

    public void show() {
        initData();
    }

    /**
     * Stores the photo paths so initData hands them to the keypad before it shows.
     */
    public void show(ArrayList<String> listPhotos) {
        this.mListPhotos = listPhotos;
        show();
    }

    /**
     * When fingerprint unlock is enabled, the fingerprint hint is shown exactly when the button is
     * hidden, and hidden when it is shown.
     */
    public void showBtnForgotPass(boolean isShowButtonForgotPass) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(INVISIBLE);
        } else {
            btnForgotPass.setVisibility(isShowButtonForgotPass ? VISIBLE
                    : INVISIBLE);
            if (Utils.isEnableUseFingerPrint(getContext()))
                fingerGuideText.setVisibility(!isShowButtonForgotPass ? VISIBLE
                        : INVISIBLE);
        }
    }

}
