/*
 * Fills the confirm-password activity's public viewRoot field with the required view_root view
 * found in its window, and clears it again on unbind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DiySetupConfirmPassActivity_ViewBinding implements Unbinder {
  private DiySetupConfirmPassActivity target;

  @UiThread
  public DiySetupConfirmPassActivity_ViewBinding(DiySetupConfirmPassActivity target) {
    // The decor view is used as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiySetupConfirmPassActivity_ViewBinding(DiySetupConfirmPassActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySetupConfirmPassActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
