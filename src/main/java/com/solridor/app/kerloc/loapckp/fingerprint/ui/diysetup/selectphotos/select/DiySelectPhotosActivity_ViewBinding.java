/*
 * Binds the photo picker's root view, photo list and ok image to DiySelectPhotosActivity, and
 * routes ok clicks to its onClick through a debouncing listener. The clicked view is kept in
 * btnOkView so that unbind can remove that listener. unbind nulls the three fields and detaches
 * the listener; a second call throws because target is cleared first.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DiySelectPhotosActivity_ViewBinding implements Unbinder {
    private DiySelectPhotosActivity target;

    private View btnOkView;

    @UiThread
    public DiySelectPhotosActivity_ViewBinding(DiySelectPhotosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiySelectPhotosActivity_ViewBinding(final DiySelectPhotosActivity target, View source) {
        this.target = target;

        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        // One lookup serves both the field and the click handler, and castView throws if btn_ok is
        // not an ImageView.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mImgSelectPhoto' and method 'onClick'");
        target.mImgSelectPhoto = Utils.castView(view, R.id.btn_ok, "field 'mImgSelectPhoto'", ImageView.class);
        btnOkView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards the
        // click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiySelectPhotosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.viewRoot = null;
        target.rvPhotos = null;
        target.mImgSelectPhoto = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
