/*
 * Binds a GalleryMediaAdapter.ViewHolder to its album row. The constructor looks up the cover
 * image and album title by id into the holder's fields and sends container clicks to the holder's
 * onClick; unbind clears them again. unbind may run only once, and a second call throws.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class GalleryMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryMediaAdapter.ViewHolder target;

  private View viewCvContainer;

  @UiThread
  public GalleryMediaAdapter$ViewHolder_ViewBinding(final GalleryMediaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes this throw with the field named in the
    // message.
    target.img = Utils.findRequiredViewAsType(source, R.id.imv_gallery, "field 'img'", ImageView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_albums, "field 'tvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewCvContainer = view;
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
    GalleryMediaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvAlbum = null;

    // Detaching the listener drops the view's link back to the holder.
    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
