/*
 * Binds the confirm button of GalleryPhotoDiyActivity on top of the bindings made by the gallery
 * superclass binding. The one-argument constructor uses the window's decor view as the search
 * root, and a missing btn_diy_confirm makes findRequiredViewAsType throw. unbind clears the field
 * before delegating to the superclass; a second call throws because target is already null.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.CustomButton;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.GalleryMediaActivity_ViewBinding;

public class GalleryPhotoDiyActivity_ViewBinding extends GalleryMediaActivity_ViewBinding {
    private GalleryPhotoDiyActivity target;

    @UiThread
    public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_diy_confirm, "field 'mBtnConfirm'", CustomButton.class);
    }

    @Override
    public void unbind() {
        GalleryPhotoDiyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnConfirm = null;

        super.unbind();
    }
}
