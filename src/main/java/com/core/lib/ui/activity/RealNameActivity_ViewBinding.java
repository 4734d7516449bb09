/*
 * Connects RealNameActivity's annotated fields to views found in the given source view. A lookup
 * fails if a required view is missing. Clicks on the submit button reach the activity's onClick
 * through a debouncing listener. The submit view is kept so that unbind can detach its listener
 * and clear every bound field.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  private View view;

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.etRealName = Utils.findRequiredViewAsType(source, AppResources.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, AppResources.id.et_id_card, "field 'etIdCard'", EditText.class);
    // The submit button is looked up once and reused for both the btnSubmit field and the click
    // listener.
    view = Utils.findRequiredView(source, AppResources.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, AppResources.id.btn_submit, "field 'btnSubmit'", Button.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etIdCard = null;
    target.btnSubmit = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
