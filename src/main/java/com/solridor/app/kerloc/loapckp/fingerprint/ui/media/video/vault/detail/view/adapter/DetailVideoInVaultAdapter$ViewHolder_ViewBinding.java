/*
 * Wires an adapter row holder to its layout: each required view is looked up by id and cast into
 * the holder's fields, and clicks on the more button and the card container are routed to the
 * holder's openMore and onClick. The two clicked views are kept so that unbind can detach their
 * listeners and drop every reference in one pass. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.view.adapter;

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

public class DetailVideoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailVideoInVaultAdapter.ViewHolder target;

  /**
   * Kept only so unbind can clear this view's click listener; holds the more button.
   */
  private View view7f0901b2;

  /**
   * Kept only so unbind can clear this view's click listener; holds the card container.
   */
  private View view7f0900a8;

  @UiThread
  public DetailVideoInVaultAdapter$ViewHolder_ViewBinding(final DetailVideoInVaultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imv_video_center, "field 'imgCenter'", ImageView.class);
    target.ckbSelectCenter = Utils.findRequiredViewAsType(source, R.id.ckb_select_center, "field 'ckbSelectCenter'", AppCompatCheckBox.class);
    target.tvNameCenter = Utils.findRequiredViewAsType(source, R.id.tv_name_video_center, "field 'tvNameCenter'", TextView.class);
    // The description string is used in the exception text if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.open_more, "field 'btnOpenMore' and method 'openMore'");
    target.btnOpenMore = Utils.castView(view, R.id.open_more, "field 'btnOpenMore'", ImageButton.class);
    view7f0901b2 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so the menu is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    view7f0900a8 = view;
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
    DetailVideoInVaultAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCenter = null;
    target.ckbSelectCenter = null;
    target.tvNameCenter = null;
    target.btnOpenMore = null;

    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
  }
}
