/*
 * Landscape variant of the indicator-wrapped keypad; it differs only in the layout returned by
 * inflateLayout, which the parent constructor uses.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obralix.lock.themes.R;

public class DiyViewWithIndicatorLanscape extends DiyViewWithIndicator {

    public DiyViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small_lanscape, this);
    }
}
