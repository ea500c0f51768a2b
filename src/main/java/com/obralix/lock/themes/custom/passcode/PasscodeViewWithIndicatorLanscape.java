/*
 * Landscape variant of the passcode view with indicator; only the inflated layout differs from the
 * parent.
 */
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obralix.lock.themes.R;

public class PasscodeViewWithIndicatorLanscape extends PasscodeViewWithIndicator {
    public PasscodeViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator_lanscape, this);
    }
}
