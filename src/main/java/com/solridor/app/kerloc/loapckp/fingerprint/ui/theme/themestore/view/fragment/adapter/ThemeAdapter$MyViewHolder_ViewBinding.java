/*
 * Binds the theme list item's views to a ThemeAdapter.MyViewHolder. The constructor finds two
 * required image views by id and stores them on the holder, then sends clicks on the container
 * view to the holder's onClick. unbind clears those fields and detaches the click listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.MyViewHolder target;

  private View cvContainerView;

  @UiThread
  public ThemeAdapter$MyViewHolder_ViewBinding(final ThemeAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.imvTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'imvTheme'", ImageView.class);
    target.imvSelected = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imvSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainerView = view;
    // The debouncing listener passes the clicked view on to target.onClick, which checks its id
    // before acting.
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
    ThemeAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvTheme = null;
    target.imvSelected = null;

    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
  }
}
