/*
 * Binds RegisterActivity's views by id into its fields and routes clicks on the age, start and
 * province views to its single onClick. Each clickable view is kept so unbind can detach its
 * listener. unbind clears every bound field and works only once; a second call throws
 * IllegalStateException.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.MyRadioGroup;

import unnamed.AppResources;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View ageClickView;

  private View startDatingClickView;

  private View provinceClickView;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or it is of the wrong type, so a layout
    // missing the field fails at bind time.
    target.inputName = Utils.findRequiredViewAsType(source, AppResources.id.btn_name, "field 'inputName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, AppResources.id.btn_age, "field 'btnAge' and method 'onClick'");
    target.btnAge = Utils.castView(view, AppResources.id.btn_age, "field 'btnAge'", TextView.class);
    ageClickView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, then forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_start_dating, "field 'btnStartDating' and method 'onClick'");
    target.btnStartDating = Utils.castView(view, AppResources.id.btn_start_dating, "field 'btnStartDating'", TextView.class);
    startDatingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.btn_province, "field 'btnProvince' and method 'onClick'");
    target.btnProvince = Utils.castView(view, AppResources.id.btn_province, "field 'btnProvince'", TextView.class);
    provinceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgGenderLayout = Utils.findRequiredViewAsType(source, AppResources.id.rg_gender_layout, "field 'rgGenderLayout'", MyRadioGroup.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputName = null;
    target.btnAge = null;
    target.btnStartDating = null;
    target.btnProvince = null;
    target.rgGenderLayout = null;

    // Listeners are removed so the views no longer call into the released activity.
    ageClickView.setOnClickListener(null);
    ageClickView = null;
    startDatingClickView.setOnClickListener(null);
    startDatingClickView = null;
    provinceClickView.setOnClickListener(null);
    provinceClickView = null;
  }
}
