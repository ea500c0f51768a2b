/*
 * Binds NavigationItem's four child views to its fields by id and clears those fields on unbind,
 * which may run only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class NavigationItem_ViewBinding implements Unbinder {
    private NavigationItem target;

    /**
     * Searches the item's own hierarchy, so its layout must be inflated before this runs.
     */
    @UiThread
    public NavigationItem_ViewBinding(NavigationItem target) {
        this(target, target);
    }

    /**
     * Each lookup throws IllegalStateException naming the field if the id is missing or the view
     * has another type, so the item's layout must hold all four ids.
     */
    @UiThread
    public NavigationItem_ViewBinding(NavigationItem target, View source) {
        this.target = target;

        target.navIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'navIcon'", ImageView.class);
        target.navSwitch = Utils.findRequiredViewAsType(source, R.id.nav_switch, "field 'navSwitch'", SwitchCompat.class);
        target.navText1 = Utils.findRequiredViewAsType(source, R.id.nav_text1, "field 'navText1'", TextView.class);
        target.navText2 = Utils.findRequiredViewAsType(source, R.id.nav_text2, "field 'navText2'", TextView.class);
    }

    /**
     * Nulls the target first so a repeated call throws. Afterwards, the item's methods that touch
     * the switch or texts would meet null fields.
     */
    @CallSuper
    public void unbind() {
        NavigationItem target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navIcon = null;
        target.navSwitch = null;
        target.navText1 = null;
        target.navText2 = null;
    }
}
