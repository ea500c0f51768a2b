/*
 * Provides a button built from layout_custom_button inflated into a RelativeLayout, with
 * background and text taken from CustomButton XML attributes. The constructor reads the attributes
 * first and then inflates and applies them. Disabling it dims it to 30% opacity.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class CustomButton extends RelativeLayout {
    View container;
    TextView contentText;
    private int mDrawableId;
    private String mTitleText;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Inflation uses mDrawableId and mTitleText, so it has to run after init(AttributeSet) has
     * read them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_button, this);
        contentText = findViewById(R.id.tv_custom_button_content);
        container = findViewById(R.id.layout_custom_button_container);
        if (mDrawableId != -1) {
            container.setBackgroundResource(mDrawableId);
        }
        if (mTitleText != null) {
            contentText.setText(mTitleText);
        }
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
        try {
            // Styleable index 0 is the background; -1 means no attribute was given and leaves the
            // layout's own background unchanged.
            mDrawableId = typedArray.getResourceId(0, -1);
            mTitleText = typedArray.getString(1);

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }
        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled shows at full opacity, disabled at 0.3.
        setAlpha(enabled ? 1f : 0.3f);
    }

    /**
     * contentText exists only after the constructor has inflated the layout.
     */
    public void setText(String text) {
        contentText.setText(text);
    }
}
