/*
 * Wires AllThemeInSubjectActivity's view fields and its back-button click to views found by id,
 * and undoes both in unbind. The one-argument constructor searches the window's decor view. Each
 * required lookup fails if the id is absent, naming the quoted field or method in the message.
 * unbind works once only: target is cleared first, so a second call throws IllegalStateException.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class AllThemeInSubjectActivity_ViewBinding implements Unbinder {
  private AllThemeInSubjectActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewImvBack;

  @UiThread
  public AllThemeInSubjectActivity_ViewBinding(AllThemeInSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllThemeInSubjectActivity_ViewBinding(final AllThemeInSubjectActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvThemes = Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_back, "method 'onClickBack'");
    viewImvBack = view;
    // The debouncing listener drops rapid repeat clicks, then forwards each accepted one to
    // onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllThemeInSubjectActivity target = this.target;
    // A second unbind lands here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvThemes = null;
    target.tvSubject = null;
    target.mSwipeRefresh = null;

    viewImvBack.setOnClickListener(null);
    viewImvBack = null;
  }
}
