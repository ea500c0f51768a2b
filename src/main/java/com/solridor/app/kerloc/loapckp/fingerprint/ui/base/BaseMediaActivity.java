/*
 * Activity base for media screens that adds nothing yet, so it behaves exactly like BaseActivity.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class BaseMediaActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
