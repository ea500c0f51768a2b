/*
 * A helper that wraps a toolbar layout inside an existing view tree, not a view class itself. The
 * constructor binds the toolbar, the left and right images and the title from the given root, so
 * every setter can be used at once. Taps on either image play a click animation and are forwarded
 * to an optional listener; the other methods change images, visibility, background and title.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;

public class ViewToolBar {
    private final String TAG = "ViewToolBar";
    private Context mContext;
    private View mViewRoot;
    private ItfToolbarClickListener mListener;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    public ViewToolBar(Context context, View viewRoot) {
        this.mContext = context;
        this.mViewRoot = viewRoot;
        // The root must contain every bound id, or binding throws here.
        ButterKnife.bind(this, mViewRoot);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    @OnClick({R.id.img_left, R.id.img_right})
    void onClick(View view) {
        // The animation plays even when no listener is set.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.img_left:
                if (mListener != null) {
                    mListener.onClickImgLeft();
                }
                break;
            case R.id.img_right:
                if (mListener != null) {
                    mListener.onClickImgRight();
                }
                break;
        }
    }

    /**
     * setBackground exists only from API 16, so older devices use the deprecated
     * setBackgroundDrawable with the same drawable.
     */
    public void setBackGround(@DrawableRes int res) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackgroundDrawable(ContextCompat.getDrawable(mContext, res));
        } else {
            toolbar.setBackground(ContextCompat.getDrawable(mContext, res));
        }
    }


    public void setImageForImgLeft(int resID) {
        imgLeft.setImageResource(resID);
    }

    public void setImageForImgRight(int resID) {
        imgRight.setImageResource(resID);
    }


    public void setItfToolbarClickListener(ItfToolbarClickListener itf){
        mListener = itf;
    }

    /**
     * Hides or shows the whole bar, both images and the title included.
     */
    public void setVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }


    public void setVisibilityImgLeft(int visibility) {
        imgLeft.setVisibility(visibility);
    }

    public void setVisibilityImgRight(int visibility) {
        imgRight.setVisibility(visibility);
    }

    public void showTextTitle(String title) {
        if (toolbar != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Callbacks for the two toolbar image taps.
     */
    public interface ItfToolbarClickListener {
        void onClickImgLeft();

        void onClickImgRight();
    }


}
