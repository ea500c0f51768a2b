/*
 * Connects ClickAppActionDialog's annotated fields to views in its inflated layout and sends
 * clicks from three views to its onClick method. The constructor looks up each view by id, casts
 * it to the field type, and attaches a DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind undoes every step in reverse, and a binding can only be cleared once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class ClickAppActionDialog_ViewBinding implements Unbinder {
    private ClickAppActionDialog target;

    /**
     * Holds the three clickable views so unbind can remove their listeners; the field names are
     * just tags for the views.
     */
    private View view2131296363;
    private View view2131296891;
    private View view2131296382;

    @UiThread
    public ClickAppActionDialog_ViewBinding(final ClickAppActionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, so a layout without one of
        // these views fails at bind time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnLockUnlock' and method 'onClick'");
        target.btnLockUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnLockUnlock'", TextView.class);
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imvApp = Utils.findRequiredViewAsType(source, R.id.imv_app, "field 'imvApp'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.view_root, "method 'onClick'");
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClickAppActionDialog target = this.target;
        // A null target marks a binding that was already cleared, so a second unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind fails at the check above.
        this.target = null;

        target.btnLockUnlock = null;
        target.imvApp = null;
        target.mProgressBar = null;

        // Removing the listeners drops their references to the dialog, so the views no longer hold
        // it.
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
    }
}
