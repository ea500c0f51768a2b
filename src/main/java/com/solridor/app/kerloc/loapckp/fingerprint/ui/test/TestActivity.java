/*
 * Test screen whose three buttons, bound through ButterKnife, start LockViewService or open
 * TestActivity2 in one of two modes. It also records its creation time so render time can be
 * measured against it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.service.LockViewService;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

public class TestActivity extends AppCompatActivity {
    /**
     * Set in onCreate; testTimeRender subtracts it from the current time to get elapsed
     * milliseconds.
     */
    public long time = 0L;

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        Log.d("DEV_SHOW_LOCK", "show log: " + message);
    }

    private void testTimeRender(final View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before logging, so only the first layout pass is
                // measured; a layout 120 ms after onCreate logs 120.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppLogger.d("TIME_RENDER_DEV: " + (System.currentTimeMillis() - time));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        time = System.currentTimeMillis();

        setContentView(R.layout.activity_test);

        // Must follow setContentView, because binding looks up the buttons in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_lock_view)
    void showLockView() {
        Intent intent = new Intent(this, LockViewService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @OnClick(R.id.btn1)
    void start1() {
        Intent intent = new Intent(this, TestActivity2.class);
        // The dev extra picks TestActivity2's mode: 1 leaves its ViewStub alone, and 2 inflates
        // it.
        intent.putExtra("dev", 1);
        startActivity(intent);
    }

    @OnClick(R.id.btn2)
    void start2() {
        Intent intent = new Intent(this, TestActivity2.class);
        intent.putExtra("dev", 2);
        startActivity(intent);
    }
}
