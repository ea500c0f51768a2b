/*
 * Landscape variant of the fingerprint unlock view; only the inflated layout differs, and all
 * behavior comes from FingerPrintViewWithIndicator.
 */
package com.obralix.lock.themes.custom.fingerprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obralix.lock.themes.R;

public class FingerPrintViewWithIndicatorLanscape extends FingerPrintViewWithIndicator {

    public FingerPrintViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_lock_lanscape, this);
    }

}
