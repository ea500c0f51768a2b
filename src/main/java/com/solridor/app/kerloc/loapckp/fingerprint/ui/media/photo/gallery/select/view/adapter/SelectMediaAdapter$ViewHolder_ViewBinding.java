/*
 * Connects a SelectMediaAdapter.ViewHolder to its item layout. The constructor finds the photo,
 * cover, name and video-badge views by id, stores them in the holder's fields, and routes clicks
 * on the container card to the holder's onClick. unbind undoes this once, clearing the fields and
 * the click listener so the holder no longer refers to the views.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SelectMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMediaAdapter.ViewHolder target;

  private View viewCvContainer;

  @UiThread
  public SelectMediaAdapter$ViewHolder_ViewBinding(final SelectMediaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted name only appears in that error message.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imgPhoto'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_is_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewCvContainer = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap does not toggle a selection twice.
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
    SelectMediaAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgCover = null;
    target.tvName = null;
    target.ivVideo = null;

    // Removing the listener releases the anonymous class's reference to the holder.
    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
