/*
 * ButterKnife.bind in MySearchView creates this binder for the search layout. It assigns the two
 * containers, the EditText and the clear icon to the target by resource id. Only the clear icon
 * gets a debounced click listener, which calls target.onClick. unbind nulls those fields and
 * removes that listener, and throws if called twice.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class MySearchView_ViewBinding implements Unbinder {
  private MySearchView target;

  /**
   * Kept only so unbind can remove the clear icon's click listener.
   */
  private View view2131296502;

  @UiThread
  public MySearchView_ViewBinding(MySearchView target, View source) {
    this.target = target;

    View view;
    target.mainSearchView = Utils.findRequiredView(source, R.id.main_search_view, "field 'mainSearchView'");
    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // Fails with the description string if the layout lacks this id, then checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imvDelStrSearch' and method 'onClick'");
    target.imvDelStrSearch = Utils.castView(view, R.id.img_dimmis, "field 'imvDelStrSearch'", ImageView.class);
    view2131296502 = view;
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
    MySearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSearchView = null;
    target.searchView = null;
    target.edtSearch = null;
    target.imvDelStrSearch = null;

    view2131296502.setOnClickListener(null);
    view2131296502 = null;
  }
}
