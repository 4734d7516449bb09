/*
 * Shows the user's progress in a phone-fee giveaway: login days against a target of 20 and icon
 * uploads against a target of 5. initView shows a loading dialog and sends a GiveMobileRequest
 * through PhoneViewModel. handleActivityStatsResult caps both counts and turns each into a pair of
 * weighted bars with labels. Tapping the detail text opens PhoneFeeDesDialog, and the back area
 * closes the screen.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.core.lib.http.model.request.GiveMobileRequest;
import com.core.lib.http.model.response.GiveMobileReponse;
import com.core.lib.util.Tools;

import unnamed.AppResources;
import unnamed.DialogCallback;
import unnamed.LoadingDialogManager;
import unnamed.PermissionCallback;
import unnamed.PhoneFeeDesDialog;
import unnamed.PhoneViewModel;
import unnamed.Resource;

/**
 * 赠送话费活动进度页面
 */
public class PhoneGive100FeeActivity extends PermissionCallback {
  @BindView(AppResources.id.rl_back)
  RelativeLayout rlBack;

  @BindView(AppResources.id.tv_login_num)
  TextView tvLoginNum;

  @BindView(AppResources.id.tv_login_all_num)
  TextView tvLoginAllNum;

  @BindView(AppResources.id.tv_photo_num)
  TextView tvPhotoNum;

  @BindView(AppResources.id.tv_photo_all_num)
  TextView tvPhotoAllNum;

  @BindView(AppResources.id.tv_activity_detail)
  TextView tvActivityDetail;

  private PhoneViewModel viewModel;

  @Override
  public final int getLayoutId() {
    return AppResources.layout.activity_phone_give_100_fee;
  }

  @Override
  public final int getStatusBarColor() {
    return AppResources.color.color_status_bar_default;
  }

  @Override
  public final void initView(Bundle savedInstanceState) {
    // Created with new, so this instance is not retained by a ViewModelProvider across
    // configuration changes.
    viewModel = new PhoneViewModel();
    viewModel.init();
    //显示加载框
    LoadingDialogManager.getInstance().show(getSupportFragmentManager());
    GiveMobileRequest modelRequest = new GiveMobileRequest();
    viewModel.giveMobile(modelRequest).observe(this, resource -> handleActivityStatsResult(resource));
  }

  /**
   * 结果处理
   *
   * @param resource
   */
  private void handleActivityStatsResult(Resource resource) {
    // Every branch dismisses the loading dialog. SUCCESS and EMPTY are handled alike, and a null
    // response leaves the views unchanged.
    switch (resource.status) {
      case Resource.SUCCESS:
      case Resource.EMPTY:
        GiveMobileReponse response = (GiveMobileReponse) resource.data;
        if (response != null) {
          int photoNum = response.getIconUpTimes();
          int loginNum = response.getLoginDays();
          // Counts above the targets are capped so the remaining weight never goes negative; for
          // example, 25 login days become 20, which gives the remaining bar weight 0.
          if (photoNum > 5) {
            photoNum = 5;
          }
          if (loginNum > 20) {
            loginNum = 20;
          }
          // The two bars split their space by layout weight with a width of 0: with 8 login days
          // the filled bar gets weight 8 and the other 12, so it takes 8/20 of that space.
          tvLoginNum.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, loginNum));
          tvLoginAllNum.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 20 - loginNum));
          tvLoginNum.setText(String.valueOf(loginNum));
          // At 0 the filled bar has no weight, so the remaining label carries the "0" itself and
          // reads "0/20". Otherwise it reads "/" plus the remaining count, for example "/12" next
          // to "8".
          if (loginNum == 0) {
            tvLoginAllNum.setText("0" + "/" + (20 - loginNum));
          } else {
            tvLoginAllNum.setText("/" + (20 - loginNum));
          }
          // Same scheme for uploads against 5: 3 uploads give weights 3 and 2 and the labels "3"
          // and "/2".
          tvPhotoNum.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, photoNum));
          tvPhotoAllNum.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5 - photoNum));
          tvPhotoNum.setText(String.valueOf(photoNum));
          if (photoNum == 0) {
            tvPhotoAllNum.setText("0" + "/" + (5 - photoNum));
          } else {
            tvPhotoAllNum.setText("/" + (5 - photoNum));
          }
        }
        //加载框移除
        LoadingDialogManager.getInstance().dismiss();
        break;
      case Resource.ERROR:
        if (resource != null && resource.error != null) {
          Tools.showToast(resource.error.getMessage());
        }
        //加载框移除
        LoadingDialogManager.getInstance().dismiss();
        break;
      default:
        //加载框移除
        LoadingDialogManager.getInstance().dismiss();
        break;
    }
  }

  @OnClick({AppResources.id.rl_back, AppResources.id.tv_activity_detail})
  public void onClick(View view) {
    int i = view.getId();
    if (i == AppResources.id.rl_back) {
      finish();
    } else if (i == AppResources.id.tv_activity_detail) {
      // The dialog gets an empty DialogCallback, so nothing here reacts to it; the tag names the
      // dialog in the fragment manager.
      PhoneFeeDesDialog.newInstance(new DialogCallback() {
      }).show(getSupportFragmentManager(), "PhoneFeeDesDialog");
    }
  }
}
