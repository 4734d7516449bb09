/*
 * Full-screen notice screen that can appear over the lock screen and turn the display on, and that
 * closes itself when its tv_sure view is tapped.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.OnClick;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.R2;

public class StampPresentActivity extends BaseActivity {

  @Override public final int getLayoutId() {
    return R.layout.activity_stamp_present;
  }

  @Override
  public final void initViews(Bundle savedInstanceState) {
    // These window flags let the screen show above the keyguard, wake the display and keep it on
    // while visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @OnClick(R2.id.tv_sure)
  public void onClick(){
    finish();
  }
}
