/*
 * ButterKnife binding for the fragment: the constructor looks up the recycler view and the empty
 * view in the inflated layout and assigns them to the fragment's fields, failing if either is
 * missing or of the wrong type. unbind nulls both fields and forgets the target.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;

public class InstalledAppsFragment_ViewBinding implements Unbinder {
  private InstalledAppsFragment target;

  @UiThread
  public InstalledAppsFragment_ViewBinding(InstalledAppsFragment target, View source) {
    this.target = target;

    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InstalledAppsFragment target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllApps = null;
    target.emptyView = null;
  }
}
