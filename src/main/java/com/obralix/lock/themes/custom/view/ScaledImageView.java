/*
 * Adds no behaviour to ImageView: both constructors only call the matching super constructor, so
 * it draws and measures as an ImageView.
 */
package com.obralix.lock.themes.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {
    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
