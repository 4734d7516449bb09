/*
 * Binds PhoneCertificationActivity's two EditText fields and its ShowTiemTextView to views found
 * by id in the given root, and sends clicks on that button to the activity's onClick. unbind
 * undoes this exactly once: it clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.ShowTiemTextView;

import unnamed.AppResources;

public class PhoneCertificationActivity_ViewBinding implements Unbinder {
  private PhoneCertificationActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewObtainCode;

  public PhoneCertificationActivity_ViewBinding(final PhoneCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_my_mobile = Utils.findRequiredViewAsType(source, AppResources.id.et_my_mobile, "field 'et_my_mobile'", EditText.class);
    target.et_input_code = Utils.findRequiredViewAsType(source, AppResources.id.et_input_code, "field 'et_input_code'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.sttv_mobile_button_obtain, "field 'sttv_mobile_button_obtain' and method 'onClick'");
    target.sttv_mobile_button_obtain = Utils.castView(view, AppResources.id.sttv_mobile_button_obtain, "field 'sttv_mobile_button_obtain'", ShowTiemTextView.class);
    viewObtainCode = view;
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.et_my_mobile = null;
    target.et_input_code = null;
    target.sttv_mobile_button_obtain = null;

    viewObtainCode.setOnClickListener(null);
    viewObtainCode = null;
  }
}
