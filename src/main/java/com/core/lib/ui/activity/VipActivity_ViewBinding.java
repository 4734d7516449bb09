/*
 * Connects VipActivity's two IRecyclerView fields to their views under a given root view, and
 * clears them again on unbind.
 */
package com.core.lib.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.R;

/**
 * Binds VipActivity's service list and the list of users who received phone credit by id.
 */
public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.irv_vip_pay_service_list = Utils.findRequiredViewAsType(source, R.id.irv_vip_pay_service_list, "field 'irv_vip_pay_service_list'", IRecyclerView.class);
    target.rv_phone = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'rv_phone'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind fails at once; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irv_vip_pay_service_list = null;
    target.rv_phone = null;
  }
}
