/*
 * Binds a GroupAppViewHolder's name text and arrow icon by id. A click on its card calls
 * onGroupItemClick, which takes no View. unbind clears the fields and that listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class InstalledAppsAdapter$GroupAppViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.GroupAppViewHolder target;

  private View view2131296424;

  @UiThread
  public InstalledAppsAdapter$GroupAppViewHolder_ViewBinding(final InstalledAppsAdapter.GroupAppViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    // The card is not stored on the holder; it is kept here only to clear its listener.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onGroupItemClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledAppsAdapter.GroupAppViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imvClose = null;

    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
