/*
 * Butter Knife binding for PrivateVaultFragment. The constructor fills the fragment's list, empty
 * view and progress bar fields from its view, and unbind sets them back to null. No listeners are
 * attached, so unbind has nothing else to undo.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;

public class PrivateVaultFragment_ViewBinding implements Unbinder {
  private PrivateVaultFragment target;

  @UiThread
  public PrivateVaultFragment_ViewBinding(PrivateVaultFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or is bound to another view type.
    target.rvVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PrivateVaultFragment target = this.target;
    // Throws on a second unbind call, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVault = null;
    target.emptyView = null;
    target.mProgressBar = null;
  }
}
