/*
 * Connects a GrandAccessFragment to its layout: the constructor finds each view by id inside the
 * source view, stores it in the fragment's fields, and sends clicks on the access button and the
 * submit layout to the fragment's onClick. unbind undoes this and may run only once per binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.grandaccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.CustomButton;

public class GrandAccessFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. unbind sets it to null, and that is how a second
   * call is detected.
   */
  private GrandAccessFragment target;

  private View btnTurnOnUseAccessView;

  /**
   * The submit layout has a click listener but no fragment field, so unbind can only remove that
   * listener through this reference.
   */
  private View layoutSubmitView;

  @UiThread
  public GrandAccessFragment_ViewBinding(final GrandAccessFragment fragment, View source) {
    target = fragment;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess' and method 'onClick'");
    fragment.btnTurnOnUseAccess = Utils.castView(view, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess'", CustomButton.class);
    btnTurnOnUseAccessView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    fragment.layoutGrandAccessContainer = Utils.findRequiredView(source, R.id.layout_enable_access_container, "field 'layoutGrandAccessContainer'");
    fragment.tvEmailToResetPass = Utils.findRequiredViewAsType(source, R.id.tv_email_to_reset_pass, "field 'tvEmailToResetPass'", TextView.class);
    fragment.tvTitleEnableAccess = Utils.findRequiredViewAsType(source, R.id.tv_title_enable_access, "field 'tvTitleEnableAccess'", TextView.class);
    fragment.imvLogoUseAccess = Utils.findRequiredViewAsType(source, R.id.img_logo_use_access, "field 'imvLogoUseAccess'", ImageView.class);
    fragment.tvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'tvTitleBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    layoutSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrandAccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above instead of
    // touching views that are already released.
    this.target = null;

    target.btnTurnOnUseAccess = null;
    target.edtEmail = null;
    target.layoutGrandAccessContainer = null;
    target.tvEmailToResetPass = null;
    target.tvTitleEnableAccess = null;
    target.imvLogoUseAccess = null;
    target.tvTitleBottom = null;

    btnTurnOnUseAccessView.setOnClickListener(null);
    btnTurnOnUseAccessView = null;
    layoutSubmitView.setOnClickListener(null);
    layoutSubmitView = null;
  }
}
