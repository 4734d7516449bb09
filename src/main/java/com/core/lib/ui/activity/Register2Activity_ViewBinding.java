/*
 * Binds Register2Activity's start button, logo text, protocol text, gender radio group and
 * recycler view from the source view, failing if any of them is missing. Only the start button
 * gets a click listener, a debouncing one that forwards to the activity's onClick. That view is
 * kept so unbind can detach the listener. unbind clears all five fields and may be called only
 * once.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.lib.ui.widget.MyRadioGroup;

import unnamed.AppResources;

public class Register2Activity_ViewBinding implements Unbinder {
  private Register2Activity target;

  private View view;

  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    // The start button is found once and used for both the field and the listener, so the bound
    // field and the click target are the same view.
    view = Utils.findRequiredView(source, AppResources.id.btn_start_dating, "field 'btnStartDating' and method 'onClick'");
    target.btnStartDating = Utils.castView(view, AppResources.id.btn_start_dating, "field 'btnStartDating'", TextView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.logoText = Utils.findRequiredViewAsType(source, AppResources.id.logo_text, "field 'logoText'", TextView.class);
    target.tvRegProtocol = Utils.findRequiredViewAsType(source, AppResources.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
    target.rgGenderLayout = Utils.findRequiredViewAsType(source, AppResources.id.rg_gender_layout, "field 'rgGenderLayout'", MyRadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Register2Activity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartDating = null;
    target.logoText = null;
    target.tvRegProtocol = null;
    target.rgGenderLayout = null;
    target.recyclerView = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
