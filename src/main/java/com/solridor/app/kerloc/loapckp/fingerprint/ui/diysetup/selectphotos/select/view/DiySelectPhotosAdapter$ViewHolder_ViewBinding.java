/*
 * Binds a photo row holder's image and text fields from its inflated row view and routes taps on
 * the delete icon and the card container to the holder's onClick. It keeps both clicked views so
 * unbind can later detach their listeners and clear the holder's fields; unbind works once per
 * binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.select.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DiySelectPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiySelectPhotosAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewImgDelete;

  private View viewContainer;

  @UiThread
  public DiySelectPhotosAdapter$ViewHolder_ViewBinding(final DiySelectPhotosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imgPhoto'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imv_covert, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One lookup serves both the imgDele field and its click handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.img_delete_item_diy_photo_select, "field 'imgDele' and method 'onClick'");
    target.imgDele = Utils.castView(view, R.id.img_delete_item_diy_photo_select, "field 'imgDele'", ImageView.class);
    viewImgDelete = view;
    // Debouncing drops rapid repeat taps before they reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container is bound for clicks only, with no holder field.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewContainer = view;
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
    DiySelectPhotosAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgCover = null;
    target.tvName = null;
    target.imgDele = null;

    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
