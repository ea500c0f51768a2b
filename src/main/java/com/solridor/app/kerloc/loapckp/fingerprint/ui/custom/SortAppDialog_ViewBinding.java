/*
 * Connects SortAppDialog's six view fields to the views with matching ids in the inflated layout,
 * and routes clicks on each of those views to the dialog's onClick. ButterKnife.bind in
 * SortAppDialog creates this object, whose constructor does all the lookups and listener setup at
 * once. Each clickable view is also kept in a field so that unbind can detach its listener, then
 * drop every reference in both directions.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SortAppDialog_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is also how a second unbind is detected.
   */
  private SortAppDialog target;

  private View viewByName;
  private View viewByDate;
  private View viewBySize;
  private View viewAscending;
  private View viewDescending;
  private View viewOk;

  @UiThread
  public SortAppDialog_ViewBinding(final SortAppDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error; castView then checks that the view has the
    // expected class.
    view = Utils.findRequiredView(source, R.id.ck_tv_by_name, "field 'ckTVName' and method 'onClick'");
    target.ckTVName = Utils.castView(view, R.id.ck_tv_by_name, "field 'ckTVName'", AppCompatCheckedTextView.class);
    viewByName = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // posted task, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_by_date, "field 'ckTVDate' and method 'onClick'");
    target.ckTVDate = Utils.castView(view, R.id.ck_tv_by_date, "field 'ckTVDate'", AppCompatCheckedTextView.class);
    viewByDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_by_size, "field 'ckTVSize' and method 'onClick'");
    target.ckTVSize = Utils.castView(view, R.id.ck_tv_by_size, "field 'ckTVSize'", AppCompatCheckedTextView.class);
    viewBySize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_acs, "field 'ckTVAscending' and method 'onClick'");
    target.ckTVAscending = Utils.castView(view, R.id.ck_tv_acs, "field 'ckTVAscending'", AppCompatCheckedTextView.class);
    viewAscending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_des, "field 'ckTVDescending' and method 'onClick'");
    target.ckTVDescending = Utils.castView(view, R.id.ck_tv_des, "field 'ckTVDescending'", AppCompatCheckedTextView.class);
    viewDescending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The OK button is bound and wired like the five options, so it goes through the same onClick
    // switch.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException because target has
   * already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SortAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields drops its references to the old view tree.
    target.ckTVName = null;
    target.ckTVDate = null;
    target.ckTVSize = null;
    target.ckTVAscending = null;
    target.ckTVDescending = null;
    target.btnOk = null;

    // Removing each listener stops views that outlive this binding from calling back into the
    // dialog.
    viewByName.setOnClickListener(null);
    viewByName = null;
    viewByDate.setOnClickListener(null);
    viewByDate = null;
    viewBySize.setOnClickListener(null);
    viewBySize = null;
    viewAscending.setOnClickListener(null);
    viewAscending = null;
    viewDescending.setOnClickListener(null);
    viewDescending = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
