/*
 * Butter Knife binding for PayTypeItem: the constructor looks up the icon, name and description
 * views by id under source and fails if one is missing or has the wrong type. unbind nulls those
 * fields.
 */
package com.core.lib.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class PayTypeItem_ViewBinding implements Unbinder {
  private PayTypeItem target;

  public PayTypeItem_ViewBinding(PayTypeItem target, View source) {
    this.target = target;

    target.ivPayType = Utils.findRequiredViewAsType(source, AppResources.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, AppResources.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayExtDesc = Utils.findRequiredViewAsType(source, AppResources.id.tv_pay_ext_desc, "field 'tvPayExtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    PayTypeItem target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayType = null;
    target.tvPayType = null;
    target.tvPayExtDesc = null;
  }
}
