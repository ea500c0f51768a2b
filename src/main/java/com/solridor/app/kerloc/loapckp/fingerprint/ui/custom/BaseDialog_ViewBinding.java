/*
 * Binds BaseDialog's views from an inflated layout. The title and text field are assigned to the
 * dialog's fields, and both buttons are assigned and given debounced click listeners that call the
 * dialog's onClick. unbind reverses this, nulling the dialog's fields and removing the listeners,
 * and may be called only once.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  private View view2131296354;

  private View view2131296374;

  @UiThread
  public BaseDialog_ViewBinding(final BaseDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    // castView checks that the view found for the listener is a Button before it is stored in the
    // dialog's field.
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    view2131296374 = view;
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
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled afterward.
    BaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
    target.edtContent = null;
    target.btnLeft = null;
    target.btnRight = null;

    // Removing the listeners stops the buttons from calling the dialog's onClick after unbinding.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
