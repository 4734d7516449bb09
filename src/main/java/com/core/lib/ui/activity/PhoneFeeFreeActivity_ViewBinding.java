/*
 * Binds PhoneFeeFreeActivity's four view fields to views looked up by id in the given root. It
 * sends clicks on tv_go_vip and rl_back to the activity's single onClick, which tells them apart
 * by id. unbind nulls the target reference and the fields and removes both listeners. A second
 * call throws IllegalStateException.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.lib.widget.irecyclerview.IRecyclerView;

import unnamed.AppResources;

public class PhoneFeeFreeActivity_ViewBinding implements Unbinder {
  private PhoneFeeFreeActivity target;

  /**
   * Both clickable views are held so unbind can remove their listeners.
   */
  private View viewGoVip;

  private View viewBack;

  public PhoneFeeFreeActivity_ViewBinding(final PhoneFeeFreeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.id.tv_go_vip, "field 'tvGoVip' and method 'onClick'");
    target.tvGoVip = Utils.castView(view, AppResources.id.tv_go_vip, "field 'tvGoVip'", TextView.class);
    viewGoVip = view;
    // Each listener is a DebouncingOnClickListener, so a second tap that comes too quickly is
    // dropped, and a double tap starts VipActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // flGiveFee and recyclerView get no listener; each lookup throws if the id is missing or the
    // view has another type.
    target.flGiveFee = Utils.findRequiredViewAsType(source, AppResources.id.fl_give_fee, "field 'flGiveFee'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.rv_phone, "field 'recyclerView'", IRecyclerView.class);
    view = Utils.findRequiredView(source, AppResources.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, AppResources.id.rl_back, "field 'rlBack'", RelativeLayout.class);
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
    PhoneFeeFreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.tvGoVip = null;
    target.flGiveFee = null;
    target.recyclerView = null;
    target.rlBack = null;

    viewGoVip.setOnClickListener(null);
    viewGoVip = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
