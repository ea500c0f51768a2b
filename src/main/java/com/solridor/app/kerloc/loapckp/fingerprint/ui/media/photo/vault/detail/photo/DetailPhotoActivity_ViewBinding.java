/*
 * Wires a DetailPhotoActivity's views and click handlers using ButterKnife lookups, and clears
 * them again on unbind. The constructor assigns four view fields on the target. It also attaches a
 * DebouncingOnClickListener to seven controls, and every one of them calls the single
 * target.onClick, which must tell them apart by the clicked view. The controls are kept in fields
 * only so that unbind can detach their listeners. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DetailPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings are still live.
   */
  private DetailPhotoActivity target;

  /**
   * Each control view is held only so that unbind can later remove its click listener.
   */
  private View view2131296557;
  private View view2131296558;
  private View view2131296555;
  private View view2131296536;
  private View view2131296338;
  private View view2131296375;
  private View view2131296376;

  @UiThread
  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target, View source) {
    this.target = target;

    // The description string is used in the exception message if the id is missing from source or
    // the view has the wrong type.
    target.pagerPhotos = Utils.findRequiredViewAsType(source, R.id.pager_photos, "field 'pagerPhotos'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewMoreActions = Utils.findRequiredView(source, R.id.lnl_more_actions, "field 'viewMoreActions'");
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    View view;
    // The same variable is reused for each control; its value is copied into a field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    view2131296557 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClick'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_left, "method 'onClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_right, "method 'onClick'");
    view2131296376 = view;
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
    // The field is read into a local and then nulled before anything is cleared, so a repeated
    // unbind fails at the null check.
    DetailPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerPhotos = null;
    target.viewRoot = null;
    target.viewMoreActions = null;
    target.bottomTabs = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
