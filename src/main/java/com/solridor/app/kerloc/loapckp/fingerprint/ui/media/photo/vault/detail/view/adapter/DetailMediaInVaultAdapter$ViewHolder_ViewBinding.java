/*
 * Wires a DetailMediaInVaultAdapter.ViewHolder to its item layout. The constructor looks up each
 * required child view by id and stores it in the holder's fields. It also attaches debounced click
 * listeners that forward to the holder's openMore and onClick. unbind reverses this by clearing
 * the fields and the listeners, and it may run only once per binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DetailMediaInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private DetailMediaInVaultAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the open-more button.
   */
  private View view2131296690;

  /**
   * Kept so unbind can remove the click listener from the item container, which has no field of
   * its own in the holder.
   */
  private View view2131296424;

  @UiThread
  public DetailMediaInVaultAdapter$ViewHolder_ViewBinding(final DetailMediaInVaultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imvPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imvPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ckbSelect = Utils.findRequiredViewAsType(source, R.id.ckb_select, "field 'ckbSelect'", AppCompatCheckBox.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.open_more, "field 'btnOpenMore' and method 'openMore'");
    target.btnOpenMore = Utils.castView(view, R.id.open_more, "field 'btnOpenMore'", ImageButton.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    view2131296424 = view;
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
    DetailMediaInVaultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPhoto = null;
    target.tvName = null;
    target.ckbSelect = null;
    target.ivVideo = null;
    target.btnOpenMore = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the holder.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
