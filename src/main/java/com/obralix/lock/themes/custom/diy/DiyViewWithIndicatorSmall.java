/*
 * Variant whose inflateLayout returns the same small layout the parent already inflates, so its
 * view tree matches DiyViewWithIndicator.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obralix.lock.themes.R;

public class DiyViewWithIndicatorSmall extends DiyViewWithIndicator {

    public DiyViewWithIndicatorSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }
}
