/*
 * Binds IntruderManagerActivity's five annotated view fields and routes clicks on the save, delete
 * and cancel text views to onViewClicked. The one-argument constructor searches from the window's
 * decor view. unbind clears every field and detaches the three click listeners, and it may be
 * called only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class IntruderManagerActivity_ViewBinding implements Unbinder {
  private IntruderManagerActivity target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View view7f0a0347;

  private View view7f0a0327;

  private View view7f0a0320;

  @UiThread
  public IntruderManagerActivity_ViewBinding(IntruderManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntruderManagerActivity_ViewBinding(final IntruderManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has the wrong type, so the activity
    // layout must contain all of these views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.llBottomNavContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_nav_container, "field 'llBottomNavContainer'", LinearLayout.class);
    target.rlViewRoot = Utils.findRequiredViewAsType(source, R.id.rl_view_root, "field 'rlViewRoot'", RelativeLayout.class);
    target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_to_gallery, "method 'onViewClicked'");
    view7f0a0347 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view7f0a0327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0a0320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind throw instead of nulling the
    // fields twice.
    this.target = null;

    target.recyclerView = null;
    target.toolBar = null;
    target.llBottomNavContainer = null;
    target.rlViewRoot = null;
    target.viewAd = null;

    // Removing the listeners stops late clicks from calling into a target whose view fields are
    // now null.
    view7f0a0347.setOnClickListener(null);
    view7f0a0347 = null;
    view7f0a0327.setOnClickListener(null);
    view7f0a0327 = null;
    view7f0a0320.setOnClickListener(null);
    view7f0a0320 = null;
  }
}
