/*
 * Shows a full-screen overlay window from a started service and removes it when the service stops.
 * onCreate fetches the WindowManager before building the UI, because addViewToWindow uses it. If
 * adding the window fails, the service stops itself at once. The overlay's unlock button stops the
 * service, and onDestroy then detaches the view. onBind throws, so the service works only when it
 * is started.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.test;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class LockViewServiceTest extends Service {

    protected View rootView;
    protected WindowManager windowManager;

    public LockViewServiceTest() {

    }

    private void forceUnLock() {
        stopSelf();
    }

    private void initUI() {
        // Inflated with no parent because the view is attached straight to the window rather than
        // to a layout.
        rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.lock_view_service_test, null);

        try {
            addViewToWindow();
        } catch (Exception ignored) {
            forceUnLock();
            return;
        }

        setSystemUiVivibility(rootView);

        // The button listener is bound in a task posted to the view, which runs after the current
        // one; any failure there also stops the service.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bindUnlockButton();
                } catch (Exception e) {
                    forceUnLock();
                }
            }
        });
    }

    private void removeView() {
        try {
            // The null checks cover a destroy that happens before the view or the window manager
            // was set; errors from removing the view are swallowed.
            if (rootView != null && windowManager != null) {
                windowManager.removeView(rootView);
            }
        } catch (Exception ignored) {

        }
    }

    private void setSystemUiVivibility(final View contentView) {
        // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        contentView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected void addViewToWindow() {
        // MATCH_PARENT in both directions on a TYPE_PHONE window makes the overlay cover the
        // screen above other apps; TRANSLUCENT allows a see-through background.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.CENTER;
        windowManager.addView(rootView, layoutParams);
    }

    protected void bindUnlockButton() {
        View unlockButton = rootView.findViewById(R.id.btn_unlock);

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceUnLock();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Throws, so any attempt to bind to the service fails.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removeView();
    }
}
