/*
 * Binds PrivateMsgFragment's rlDynamic and btnMobile fields to the views with ids rl_dynamic and
 * btn_vip_kf in the given root, as RelativeLayout and TextView, and nulls both on unbind. The
 * target is cleared before the fields, so a repeated unbind throws IllegalStateException instead
 * of touching the fragment again.
 */
package com.core.lib.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class PrivateMsgFragment_ViewBinding implements Unbinder {
  private PrivateMsgFragment target;

  public PrivateMsgFragment_ViewBinding(PrivateMsgFragment target, View source) {
    this.target = target;

    target.rlDynamic = Utils.findRequiredViewAsType(source, AppResources.id.rl_dynamic, "field 'rlDynamic'", RelativeLayout.class);
    target.btnMobile = Utils.findRequiredViewAsType(source, AppResources.id.btn_vip_kf, "field 'btnMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivateMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDynamic = null;
    target.btnMobile = null;
  }
}
