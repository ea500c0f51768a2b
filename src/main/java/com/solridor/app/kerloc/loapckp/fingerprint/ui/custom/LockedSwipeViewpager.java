/*
 * Returning false from both touch hooks means the pager never claims a gesture, so touches are
 * left to its children or parents.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes: its pages change only through setCurrentItem.
 */
public class LockedSwipeViewpager extends ViewPager {

    public LockedSwipeViewpager(Context context) {
        super(context);
    }

    public LockedSwipeViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes a gesture away from child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event also means the pager receives none of the rest of the gesture.
        return false;
    }
}
