/*
 * Wires SelectMediaActivity's views and OK-button click through ButterKnife helpers, and undoes
 * that wiring in unbind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SelectMediaActivity_ViewBinding implements Unbinder {
    private SelectMediaActivity target;

    private View view2131296361;

    @UiThread
    public SelectMediaActivity_ViewBinding(SelectMediaActivity target) {
        // With only the activity given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMediaActivity_ViewBinding(final SelectMediaActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing view fails at
        // bind time instead of later.
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        // The button is kept so unbind can remove its click listener.
        view2131296361 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap reaches onClick once.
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
        SelectMediaActivity target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.rvPhotos = null;

        view2131296361.setOnClickListener(null);
        view2131296361 = null;

    }
}
