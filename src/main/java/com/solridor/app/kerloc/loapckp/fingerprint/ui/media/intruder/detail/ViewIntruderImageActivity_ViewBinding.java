/*
 * Binds ViewIntruderImageActivity's save-to-gallery text view and ad frame by id after the parent
 * binding has bound the DetailPhotoActivity views, and clears them again on unbind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity_ViewBinding;

public class ViewIntruderImageActivity_ViewBinding extends DetailPhotoActivity_ViewBinding {
  private ViewIntruderImageActivity target;

  @UiThread
  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSaveToGallery = Utils.findRequiredViewAsType(source, R.id.tv_save_to_gallery, "field 'tvSaveToGallery'", TextView.class);
    target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ViewIntruderImageActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveToGallery = null;
    target.viewAd = null;

    // This class's own fields are cleared before delegating, so the parent binding clears the
    // inherited views last.
    super.unbind();
  }
}
