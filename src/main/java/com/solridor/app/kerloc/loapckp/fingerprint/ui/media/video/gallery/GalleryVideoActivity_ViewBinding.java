/*
 * Fills the activity's view fields by resource id from a root view, and unbind sets those fields
 * back to null. The one-argument constructor uses the window's decor view as that root.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;

public class GalleryVideoActivity_ViewBinding implements Unbinder {
    private GalleryVideoActivity target;

    @UiThread
    public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field in its message, when the id is missing or,
        // for the typed calls, when the view is of another class.
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom,
                "field 'viewBannerAdsBottom'", FrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'",
                EmptyView.class);
        target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'",
                EmptyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryVideoActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to the bound views.
        target.viewRoot = null;
        target.viewBannerAdsBottom = null;
        target.emptyView = null;
        target.rvGallery = null;
    }
}
