/*
 * Connects ViewToolBar's four view fields to views with matching ids under the given root, and
 * sends clicks on the two images to ViewToolBar's onClick. The toolbar and the title are only
 * looked up and type-checked, so no listener or extra reference is kept for them. unbind clears
 * the fields and detaches both image listeners, and may run only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class ViewToolBar_ViewBinding implements Unbinder {
  private ViewToolBar target;

  private View viewImgLeft;
  private View viewImgRight;

  @UiThread
  public ViewToolBar_ViewBinding(final ViewToolBar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check; it throws if the id is
    // missing or the view has another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    // Debounced like other ButterKnife clicks: clicks that follow before the main thread's next
    // posted task runs are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewToolBar target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvTitle = null;

    // Only the two image views got listeners, so only they need detaching.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
