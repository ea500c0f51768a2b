/*
 * Connects the three pro-version dialog buttons in an inflated layout to the dialog's onClick
 * through debounced click listeners. Each button is kept so that unbind can remove its listener.
 * Every button id is required, so a layout missing any of them fails during binding. unbind clears
 * the target and all three listeners, and throws if called a second time.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class AskGetProversionDialog_ViewBinding implements Unbinder {
  private AskGetProversionDialog target;

  /**
   * Kept only so unbind can detach this button's listener later.
   */
  private View view2131296359;

  private View view2131296353;

  private View view2131296362;

  @UiThread
  public AskGetProversionDialog_ViewBinding(final AskGetProversionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_no_thank, "method 'onClick'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later, "method 'onClick'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_buy, "method 'onClick'");
    view2131296362 = view;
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
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
