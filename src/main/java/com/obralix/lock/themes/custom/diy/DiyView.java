/*
 * Keypad of ten image keys built from a DIY theme; it collects tapped key indexes and reports
 * progress to password listeners. show() must follow setTheme and setListPhotos. It inflates the
 * full or small theme layout, fills each key with shape, content and mask, then wires click
 * handlers. Listeners hear a start on the first digit, the count on every digit, and the whole
 * sequence at four.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.utils.ThemeUtils;

import java.util.ArrayList;

public class DiyView extends RelativeLayout {

    /**
     * Entry i holds the view with id imageViewIds[i], so a key's array index is the digit it
     * enters.
     */
    CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];
    ArrayList<OnPasswordListener> passwordListeners = new ArrayList<>();
    int[] imageViewIds = new int[]{R.id.img_diy_0, R.id.img_diy_1, R.id.img_diy_2, R.id.img_diy_3,
            R.id.img_diy_4, R.id.img_diy_5, R.id.img_diy_6, R.id.img_diy_7, R.id.img_diy_8, R.id.img_diy_9
    };
    float scale = 1;
    ArrayList<Integer> inputDigits = new ArrayList<>();
    private DiyTheme mTheme;
    private ArrayList<String> mListPathPhotos = null;

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // scaleDiy defaults to 1; any other value makes show() inflate the small layout.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DiyView, 0, 0);
        try {
            scale = a.getFloat(R.styleable.DiyView_scaleDiy, 1);
        } finally {
            a.recycle();
        }
    }

    private void initListener() {
        for (int i = 0; i < imageViewIds.length; i++) {
            // Copied into a final local so each anonymous listener captures its own index.
            final int position = i;
            findViewById(imageViewIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);
                    onClickNumber(position);
                }
            });
        }
    }

    private void initTheme() {
        if (mTheme == null) {
            mTheme = ThemeHelper.getInstance(getContext()).getDiyThemeSelect(getContext());
        }
    }

    /**
     * Digits accumulate until reset(). For taps 1, 2, 3, 4, onPasswordDetected receives "[1, 2, 3,
     * 4]", which is ArrayList.toString of the digits.
     */
    private void onClickNumber(int number) {
        if (inputDigits.isEmpty()) {
            for (OnPasswordListener listener :
                    passwordListeners) {
                listener.onPasswordStart();
            }
        }
        inputDigits.add(number);
        for (OnPasswordListener listener :
                passwordListeners) {
            listener.onPasswordInput(inputDigits.size());
        }
        if (inputDigits.size() == 4) {
            for (OnPasswordListener listener :
                    passwordListeners) {
                listener.onPasswordDetected(inputDigits.toString());
            }
        }
    }

    private void onScale() {
    }

    public void addOnPasswordListener(OnPasswordListener listener) {
        passwordListeners.add(listener);
    }

    /**
     * Clearing the digits makes the next tap fire onPasswordStart again.
     */
    public void reset() {
        inputDigits.clear();

    }

    public void setListPhotos(ArrayList<String> listPathPhotos) {
        this.mListPathPhotos = listPathPhotos;
    }

    public void setTheme(DiyTheme theme) {
        mTheme = theme;
    }

    /**
     * Inflates into this view on every call. When a photo list is set it needs at least ten paths,
     * because get(i) runs for i up to 9.
     */
    public void show() {
        initTheme();
        if (scale == 1) {
            LayoutInflater.from(getContext()).inflate(mTheme.getLayoutId(), this);
        } else {
            LayoutInflater.from(getContext()).inflate(mTheme.getLayoutIdSmall(), this);
        }
        onScale();
        for (int i = 0; i < imageViewIds.length; i++) {
            shapeViews[i] = findViewById(imageViewIds[i]);
            if (mListPathPhotos != null) {
                shapeViews[i].setShape(mTheme.getShapeId());
                shapeViews[i].setPhoto(mListPathPhotos.get(i));
            } else {
                shapeViews[i].setShape(mTheme.getShapeId());
                shapeViews[i].setBackgroundDrawable(mTheme.getImgIds()[i]);
            }
            // Every key gets the theme's mask, whether it shows a photo or a theme image.
            shapeViews[i].setMask(mTheme.getMaskId());
        }
        initListener();
    }
}
