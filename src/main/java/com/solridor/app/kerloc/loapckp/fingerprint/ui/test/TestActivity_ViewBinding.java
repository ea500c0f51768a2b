/*
 * Wires TestActivity's three buttons to its click methods and undoes the wiring on unbind. Each
 * button is looked up as a required view and given a debouncing listener that calls the matching
 * method. Each one is also kept in a field so that unbind can detach its listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View lockViewButton;

  private View button1;

  private View button2;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // The string names the bound method, for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_lock_view, "method 'showLockView'");
    lockViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLockView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1, "method 'start1'");
    button1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'start2'");
    button2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    lockViewButton.setOnClickListener(null);
    lockViewButton = null;
    button1.setOnClickListener(null);
    button1 = null;
    button2.setOnClickListener(null);
    button2 = null;
  }
}
