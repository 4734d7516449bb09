/*
 * Connects PhoneGive100FeeActivity's six view fields to views found by id in the given root. It
 * sends taps on rl_back and tv_activity_detail to the activity's onClick. The four progress
 * TextViews are only looked up. unbind clears the target, the fields and both click listeners, and
 * it throws IllegalStateException when the bindings were already cleared.
 */
package com.core.lib.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.AppResources;

public class PhoneGive100FeeActivity_ViewBinding implements Unbinder {
  private PhoneGive100FeeActivity target;

  /**
   * References to the two clickable views, kept only so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewActivityDetail;

  public PhoneGive100FeeActivity_ViewBinding(final PhoneGive100FeeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, AppResources.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewBack = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap on
    // the detail text opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // description string names the field in that error.
    target.tvLoginNum = Utils.findRequiredViewAsType(source, AppResources.id.tv_login_num, "field 'tvLoginNum'", TextView.class);
    target.tvLoginAllNum = Utils.findRequiredViewAsType(source, AppResources.id.tv_login_all_num, "field 'tvLoginAllNum'", TextView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, AppResources.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.tvPhotoAllNum = Utils.findRequiredViewAsType(source, AppResources.id.tv_photo_all_num, "field 'tvPhotoAllNum'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.tv_activity_detail, "field 'tvActivityDetail' and method 'onClick'");
    target.tvActivityDetail = Utils.castView(view, AppResources.id.tv_activity_detail, "field 'tvActivityDetail'", TextView.class);
    viewActivityDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneGive100FeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind fails at the check above
    // instead of touching the activity again.
    this.target = null;

    target.rlBack = null;
    target.tvLoginNum = null;
    target.tvLoginAllNum = null;
    target.tvPhotoNum = null;
    target.tvPhotoAllNum = null;
    target.tvActivityDetail = null;

    // Removing the listeners also drops the anonymous listeners that capture the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewActivityDetail.setOnClickListener(null);
    viewActivityDetail = null;
  }
}
