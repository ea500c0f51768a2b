/*
 * Looks up the required view_root view from the activity's window and assigns it to the activity's
 * public viewRoot field, then clears that field again on unbind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DiySetupActivity_ViewBinding implements Unbinder {
  private DiySetupActivity target;

  @UiThread
  public DiySetupActivity_ViewBinding(DiySetupActivity target) {
    // With no source view given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiySetupActivity_ViewBinding(DiySetupActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySetupActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
