/*
 * A NavigationItem subtype that adds no behavior: its initViews only calls the parent's, so it
 * renders exactly like a plain item.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationItemAutoLockTimeOut extends NavigationItem {

    public NavigationItemAutoLockTimeOut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
