/*
 * A RelativeLayout that always reports a square size, with the height set equal to the width it
 * measured.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super measures the children first with the original specs; only the reported size is then
     * changed, e.g. a measured width of 300 gives 300 by 300 whatever height the parent allowed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = w;
        setMeasuredDimension(w, h);
    }
}
