/*
 * Shows a phone-fee explanation screen with a toolbar back button and one heading, tv_des_1.
 * Tapping the heading shows or hides the text below it. The isShowDes1 flag starts false, so the
 * first tap always makes the text visible and each later tap flips it.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.widget.ToolBarFragment;

import unnamed.AppResources;
import unnamed.PermissionCallback;

/**
 * 话费说明页面
 */
public class PhoneFeeDesActivity extends PermissionCallback {
  @BindView(AppResources.id.tv_des_1)
  TextView tvDes1;

  @BindView(AppResources.id.tv_des_1_des)
  TextView tvDes1Des;

  /**
   * Mirrors the current visibility of tvDes1Des; each tap flips it and sets the view to GONE or
   * VISIBLE to match.
   */
  private boolean isShowDes1 = false;

  @Override
  public final int getLayoutId() {
    return AppResources.layout.activity_phone_fee;
  }

  @Override
  public final int getStatusBarColor() {
    return AppResources.color.color_status_bar_default;
  }

  @Override
  public final void initView(Bundle savedInstanceState) {
    ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_vip);
    toolBarFragment.setTitle(AppResources.string.phone_fee_des);
    toolBarFragment.setLeftButton(AppResources.drawable.back_black, (ToolBarFragment.OnLeftClickListener) v -> PhoneFeeDesActivity.this.onBackClick((View) v));
  }

  private void onBackClick(View view) {
    finish();
  }

  @OnClick(AppResources.id.tv_des_1)
  public void onClick(View view) {
    int i = view.getId();
    if (i == AppResources.id.tv_des_1) {
      // GONE, not INVISIBLE, so the hidden text also gives up its layout space.
      if (isShowDes1) {
        isShowDes1 = false;
        tvDes1Des.setVisibility(View.GONE);
      } else {
        isShowDes1 = true;
        tvDes1Des.setVisibility(View.VISIBLE);
      }
    }
  }
}
