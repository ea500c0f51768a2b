/*
 * Wires SubjectThemeAdapter.MyViewHolder to its item layout for ButterKnife. The constructor looks
 * up the preview, check and name views and attaches a debouncing click listener to the container,
 * which forwards to the holder's onClick. unbind clears every reference and the listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class SubjectThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubjectThemeAdapter.MyViewHolder target;

  private View viewContainer;

  @UiThread
  public SubjectThemeAdapter$MyViewHolder_ViewBinding(final SubjectThemeAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout, and the description string names
    // the field in that error.
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_item_theme_preview, "field 'imgPreview'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imgCheck'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_container, "method 'onClick'");
    viewContainer = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // quick repeated taps open the subject only once.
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
    SubjectThemeAdapter.MyViewHolder target = this.target;
    // Clearing target first means a second unbind fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.imgCheck = null;
    target.tvName = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
