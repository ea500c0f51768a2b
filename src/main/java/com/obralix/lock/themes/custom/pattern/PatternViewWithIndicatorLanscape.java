/*
 * Same view as PatternViewWithIndicator, but with a landscape layout. Only the inflated layout
 * differs.
 */
package com.obralix.lock.themes.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obralix.lock.themes.R;

public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {
    public PatternViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator_lanscape, this);
    }
}
