/*
 * Turns hardware back-key presses into a single BackButtonListener callback, ignoring presses that
 * come within 200 ms of the last one delivered.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class BackButtonRelativeLayout extends RelativeLayout {
    public BackButtonRelativeLayout(Context context) {
        super(context);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long time = System.currentTimeMillis();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With a listener set, every back-key event is consumed, including ACTION_UP and repeats,
        // so none reaches normal back handling. With no listener, events fall through to super.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && mListener != null) {
            long now = System.currentTimeMillis();
            long dif = (now - time);
            // Example: with the last delivery at 1000 ms, a press at 1150 ms is swallowed
            // silently, while one at 1250 ms fires and moves time to 1250. Because time starts at
            // construction, a press within 200 ms of creation is also swallowed.
            if (dif > 200 && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                time = now;
                mListener.onBackButtonPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Nullable
    private BackButtonListener mListener;

    public void setBackButtonListener(@Nullable BackButtonListener backButtonListener) {
        mListener = backButtonListener;
    }

    public interface BackButtonListener {
        void onBackButtonPressed();
    }
}
