/*
 * Connects FingerPrintFragment's fields and click handlers to views in its inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id, stores the note text
 * and both buttons into the fragment, and attaches debounced click listeners that call the
 * fragment's handler methods. The views that carry listeners are kept so unbind can detach them.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.fingerprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class FingerPrintFragment_ViewBinding implements Unbinder {
  private FingerPrintFragment target;

  private View viewUseFingerPrint;
  private View viewNotUseFingerPrintNow;
  private View viewBack;

  @UiThread
  public FingerPrintFragment_ViewBinding(final FingerPrintFragment fragment, View source) {
    this.target = fragment;

    // The findRequired lookups throw if the id is missing from the layout; the string names the
    // field or method for the error message.
    fragment.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    View resource;
    resource = Utils.findRequiredView(source, R.id.btn_enable, "field 'btnEnable' and method 'useFingerPrint'");
    fragment.btnEnable = Utils.castView(resource, R.id.btn_enable, "field 'btnEnable'", Button.class);
    viewUseFingerPrint = resource;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap runs the handler once.
    resource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.useFingerPrint();
      }
    });
    resource = Utils.findRequiredView(source, R.id.btn_not_now, "field 'btnNotNow' and method 'notUseFingerPrintNow'");
    fragment.btnNotNow = Utils.castView(resource, R.id.btn_not_now, "field 'btnNotNow'", Button.class);
    viewNotUseFingerPrintNow = resource;
    resource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.notUseFingerPrintNow();
      }
    });
    // The back button gets a click binding only, with no field.
    resource = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBack = resource;
    resource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.btnEnable = null;
    target.btnNotNow = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment.
    viewUseFingerPrint.setOnClickListener(null);
    viewUseFingerPrint = null;
    viewNotUseFingerPrintNow.setOnClickListener(null);
    viewNotUseFingerPrintNow = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
