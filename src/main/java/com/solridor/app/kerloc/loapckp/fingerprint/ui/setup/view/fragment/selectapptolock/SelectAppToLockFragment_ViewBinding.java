/*
 * Binds SelectAppToLockFragment's recycler view, root view, done button and empty view by id from
 * the source view, and sends done-button clicks to the fragment's onClick. unbind clears these
 * fields and the listener and can be called only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;

public class SelectAppToLockFragment_ViewBinding implements Unbinder {
  private SelectAppToLockFragment target;

  private View btnDoneView;

  @UiThread
  public SelectAppToLockFragment_ViewBinding(final SelectAppToLockFragment fragment, View source) {
    target = fragment;

    View view;
    fragment.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    fragment.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    // One lookup serves both the btnDone field and the click listener. The view is also kept in
    // btnDoneView so that unbind can detach the listener after clearing the fragment's field.
    view = Utils.findRequiredView(source, R.id.btn_done_button, "field 'btnDone' and method 'onClick'");
    fragment.btnDone = view;
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.emptyView = Utils.findRequiredView(source, R.id.tv_no_result_search, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppToLockFragment target = this.target;
    // Copying target to a local and nulling the field first turns a second unbind into an
    // IllegalStateException, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllApps = null;
    target.viewRoot = null;
    target.btnDone = null;
    target.emptyView = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
