/*
 * Binds SetupActivity's background-service button. The constructor finds the required view in the
 * given root (the window decor view by default), stores it in the activity's field and routes
 * debounced clicks to enableBackgroundService. unbind clears the field and the listener once, and
 * a second call throws IllegalStateException.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewEnableBackgroundService;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btn_enable_backgroud_service, "field 'btnEnableBackgroundService' and method 'enableBackgroundService'");
    target.btnEnableBackgroundService = Utils.castView(view, R.id.btn_enable_backgroud_service, "field 'btnEnableBackgroundService'", ImageButton.class);
    viewEnableBackgroundService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableBackgroundService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnableBackgroundService = null;

    viewEnableBackgroundService.setOnClickListener(null);
    viewEnableBackgroundService = null;
  }
}
