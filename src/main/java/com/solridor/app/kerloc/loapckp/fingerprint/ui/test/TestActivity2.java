/*
 * Test screen that, when started with the extra dev set to 2, inflates a ViewStub and shows a
 * toast saying whether the inflated view is a SurfaceView.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class TestActivity2 extends AppCompatActivity {

    ViewStub viewStub;

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        Log.d("DEV_SHOW_LOCK", "show log: " + message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test2);

        // Defaults to 1 when the extra is missing, so only an explicit 2 inflates the stub; any
        // other value leaves it uninflated.
        int id = getIntent().getIntExtra("dev", 1);
        if (id == 2) {
            viewStub = findViewById(R.id.view_stub);

            // inflate replaces the stub in the layout with its inflated content and returns that
            // new view.
            View view = viewStub.inflate();
            if (view instanceof SurfaceView) {
                showToast("ok, good");
            } else {
                showToast("not, good");
            }
        }
    }
}
