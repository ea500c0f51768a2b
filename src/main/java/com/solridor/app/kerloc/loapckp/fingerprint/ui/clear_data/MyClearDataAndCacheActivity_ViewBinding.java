/*
 * Binds the clear-data screen's views into its fields and routes taps on the two clear rows to its
 * onClick. The constructor looks up each view by id and keeps the two clickable rows, so unbind
 * can detach their listeners and null every field it set.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class MyClearDataAndCacheActivity_ViewBinding implements Unbinder {
  private MyClearDataAndCacheActivity target;

  private View cacheClickView;

  private View dataClickView;

  @UiThread
  public MyClearDataAndCacheActivity_ViewBinding(MyClearDataAndCacheActivity target) {
    // Binding against the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClearDataAndCacheActivity_ViewBinding(final MyClearDataAndCacheActivity target,
      View source) {
    this.target = target;

    View view;
    // A view missing from the layout throws at once, with the quoted field name in the message.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvDataSize'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_clear_cache, "field 'lnlClearCache' and method 'onClick'");
    target.lnlClearCache = Utils.castView(view, R.id.lnl_clear_cache, "field 'lnlClearCache'", LinearLayout.class);
    cacheClickView = view;
    // The debouncing listener ignores further clicks until the next frame after one is handled, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_clear_data, "field 'lnlClearData' and method 'onClick'");
    target.lnlClearData = Utils.castView(view, R.id.lnl_clear_data, "field 'lnlClearData'", LinearLayout.class);
    dataClickView = view;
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
    MyClearDataAndCacheActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvDataSize = null;
    target.tvCacheSize = null;
    target.lnlClearCache = null;
    target.lnlClearData = null;

    // Removing the listeners stops the rows from holding a reference to the activity.
    cacheClickView.setOnClickListener(null);
    cacheClickView = null;
    dataClickView.setOnClickListener(null);
    dataClickView = null;
  }
}
