/*
 * Wires a SelectAppsLockAdapter.ViewHolder to the views of one row. The constructor finds the
 * card, the note text, the thumbnail, the name text and the checkbox by id inside the source view.
 * It assigns them to the holder's fields and sends clicks on the card and on the checkbox to the
 * holder's onClick. unbind clears those fields and both click listeners, and it can succeed only
 * once per binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SelectAppsLockAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; it is null after unbind, which is how a second
   * call is detected.
   */
  private SelectAppsLockAdapter.ViewHolder target;

  /**
   * Kept apart from target.cvContainer so unbind can still remove this view's click listener after
   * the holder's fields are cleared.
   */
  private View cvContainerView;

  private View switchLockView;

  @UiThread
  public SelectAppsLockAdapter$ViewHolder_ViewBinding(final SelectAppsLockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated row, and its message names
    // the field and method, so a layout mismatch fails at binding time.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    cvContainerView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap toggles the lock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_lock, "field 'switchLock' and method 'onClick'");
    target.switchLock = Utils.castView(view, R.id.switch_lock, "field 'switchLock'", AppCompatCheckBox.class);
    switchLockView = view;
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
    SelectAppsLockAdapter.ViewHolder target = this.target;
    // A second call throws here rather than passing silently over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.tvNote = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.switchLock = null;

    // Removing the listeners drops the views' references to the holder through the anonymous
    // classes.
    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
    switchLockView.setOnClickListener(null);
    switchLockView = null;
  }
}
