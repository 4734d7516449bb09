/*
 * Connects PhoneFeeDesActivity's two TextView fields to views looked up by id, and sends taps on
 * tv_des_1 to the activity's onClick. unbind nulls the fields and removes the listener, and it
 * throws IllegalStateException if called a second time.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class PhoneFeeDesActivity_ViewBinding implements Unbinder {
  private PhoneFeeDesActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewDes1;

  public PhoneFeeDesActivity_ViewBinding(final PhoneFeeDesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.id.tv_des_1, "field 'tvDes1' and method 'onClick'");
    target.tvDes1 = Utils.castView(view, AppResources.id.tv_des_1, "field 'tvDes1'", TextView.class);
    viewDes1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // description string names the field in that error.
    target.tvDes1Des = Utils.findRequiredViewAsType(source, AppResources.id.tv_des_1_des, "field 'tvDes1Des'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneFeeDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes1 = null;
    target.tvDes1Des = null;

    viewDes1.setOnClickListener(null);
    viewDes1 = null;
  }
}
