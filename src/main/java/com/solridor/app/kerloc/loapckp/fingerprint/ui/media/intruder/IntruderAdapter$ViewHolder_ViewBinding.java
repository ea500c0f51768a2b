/*
 * Binds an IntruderAdapter.ViewHolder's imageView and checkbox fields to views found in an item
 * view, and clears them again on unbind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class IntruderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntruderAdapter.ViewHolder target;

  @UiThread
  public IntruderAdapter$ViewHolder_ViewBinding(IntruderAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // item layout must contain both views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.imageView = null;
    target.checkbox = null;
  }
}
