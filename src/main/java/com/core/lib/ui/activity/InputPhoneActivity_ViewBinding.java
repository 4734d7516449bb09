/*
 * Binds the views of an InputPhoneActivity, found in a source view, to its fields and click
 * handler, and undoes this in unbind. The constructor looks up each view by id and fails with a
 * message naming the field when one is missing or of the wrong type. Clicks on two views go
 * through debouncing listeners to target.onClick. Those two views are kept so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

/**
 * tvGivePhoneFeeBtn and input_phone_back are click sources forwarded to target.onClick, which
 * requests the charge or closes the page. etInputPhone and rlPhone are field-only bindings.
 */
public class InputPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as released.
   */
  private InputPhoneActivity target;

  private View viewGivePhoneFeeBtn;

  private View viewBack;

  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etInputPhone = Utils.findRequiredViewAsType(source, AppResources.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.tv_give_phone_fee_btn, "field 'tvGivePhoneFeeBtn' and method 'onClick'");
    target.tvGivePhoneFeeBtn = Utils.castView(view, AppResources.id.tv_give_phone_fee_btn, "field 'tvGivePhoneFeeBtn'", TextView.class);
    viewGivePhoneFeeBtn = view;
    // The debouncing listener keeps rapid repeat taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rlPhone = Utils.findRequiredViewAsType(source, AppResources.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    // Only the listener is bound here; the back view has no field on the target.
    view = Utils.findRequiredView(source, AppResources.id.input_phone_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
    target.tvGivePhoneFeeBtn = null;
    target.rlPhone = null;

    // Listeners are removed so the views no longer reference the activity.
    viewGivePhoneFeeBtn.setOnClickListener(null);
    viewGivePhoneFeeBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
