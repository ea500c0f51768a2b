/*
 * ButterKnife.bind in MyMediaControllerView creates this binder for the controller. It looks up
 * each view by resource id from the source root and assigns the image buttons and the seek bar to
 * the target's fields. It also sets one debounced click listener on each of six views, and every
 * listener calls target.onClick. The constructor is marked to run on the UI thread. unbind
 * reverses this: it nulls the target's fields, removes each click listener, and throws if called a
 * second time. Each view field is kept only so that unbind can detach the listener set here.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class MyMediaControllerView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null marks the binding as already cleared.
   */
  private MyMediaControllerView target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296367;

  private View view2131296346;

  private View view2131296373;

  private View view2131296357;

  private View view2131296368;

  private View view2131296663;

  @UiThread
  public MyMediaControllerView_ViewBinding(MyMediaControllerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the layout lacks
    // this id; castView then checks the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onClick'");
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", ImageView.class);
    view2131296367 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ffwd, "field 'btnFfwd' and method 'onClick'");
    target.btnFfwd = Utils.castView(view, R.id.btn_ffwd, "field 'btnFfwd'", ImageView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rew, "field 'btnRew' and method 'onClick'");
    target.btnRew = Utils.castView(view, R.id.btn_rew, "field 'btnRew'", ImageView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_video, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next_video, "field 'btnNext'", ImageView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev_video, "field 'btnPrev' and method 'onClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev_video, "field 'btnPrev'", ImageView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar gets only a field and no click listener, so no view reference is stored for it.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'mProgress'", SeekBar.class);
    // The controller root gets only a click listener and no field, so onClick receives its id.
    view = Utils.findRequiredView(source, R.id.media_controller, "method 'onClick'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMediaControllerView target = this.target;
    // A second unbind throws here, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields stops the target from holding the views.
    target.btnPause = null;
    target.btnFfwd = null;
    target.btnRew = null;
    target.btnNext = null;
    target.btnPrev = null;
    target.mProgress = null;

    // Each listener is removed so the views no longer call into the target.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}
