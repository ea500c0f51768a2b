/*
 * Connects a gallery album row's views to its holder. The constructor looks up the image, video
 * badge, album name and count views by id, and sends clicks on the container to the holder's
 * onClick. The holder's fields are filled while this object is built; unbind releases them again.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media;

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

  private View cvContainer;

  @UiThread
  public GalleryMediaAdapter$ViewHolder_ViewBinding(final GalleryMediaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the row layout or has another view
    // type, instead of leaving the field null.
    target.img = Utils.findRequiredViewAsType(source, R.id.imv_gallery, "field 'img'", ImageView.class);
    target.ivHasVideo = Utils.findRequiredViewAsType(source, R.id.iv_has_video, "field 'ivHasVideo'", ImageView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_albums, "field 'tvAlbum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainer = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches onClick
    // once.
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
    GalleryMediaAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so calling unbind a second time always ends up
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.ivHasVideo = null;
    target.tvAlbum = null;
    target.tvCount = null;

    // Removing the listener stops the container view from keeping a reference to the holder after
    // unbind.
    cvContainer.setOnClickListener(null);
    cvContainer = null;
  }
}
