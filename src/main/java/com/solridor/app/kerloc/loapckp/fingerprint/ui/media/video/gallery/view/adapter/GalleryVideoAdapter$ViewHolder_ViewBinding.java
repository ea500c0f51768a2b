/*
 * Connects a GalleryVideoAdapter.ViewHolder to its item layout. The constructor finds the
 * thumbnail and album-name views by id and sends debounced taps on the card container to the
 * holder's onClick. unbind undoes all of this and can succeed only once per binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class GalleryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryVideoAdapter.ViewHolder target;

  private View cvContainerView;

  @UiThread
  public GalleryVideoAdapter$ViewHolder_ViewBinding(GalleryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imv_gallery_left, "field 'imgThumb'", ImageView.class);
    target.tvAlbums = Utils.findRequiredViewAsType(source, R.id.tv_albums_left, "field 'tvAlbums'", TextView.class);
    // The container is kept in a field so unbind can later remove its listener. Each Utils lookup
    // throws if the id is missing from source and names the field or method in the message.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainerView = view;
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
    GalleryVideoAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvAlbums = null;

    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
  }
}
