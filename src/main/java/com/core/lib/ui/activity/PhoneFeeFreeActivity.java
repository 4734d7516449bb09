/*
 * Shows a list of VIP users for a free phone-fee offer that scrolls by itself. initView blocks
 * touch on the list, shows a loading dialog and requests data through PhoneViewModel.
 * handleVipListResult fills a VipListAdapter, scrolls to currentScrollPage and starts
 * FeeScrollHandler. The handler then adds one to currentScrollPage and smooth-scrolls there every
 * 2 seconds, posting itself again while the activity is still reachable. Taps open VipActivity or
 * close the screen.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.http.model.UserVip;
import com.core.lib.http.model.request.GiveMobileRequest;
import com.core.lib.http.model.response.GiveMobileReponse;
import com.core.lib.ui.widget.AutoScrollLayoutManager;
import com.core.lib.util.Tools;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppResources;
import unnamed.LoadingDialogManager;
import unnamed.PermissionCallback;
import unnamed.PhoneViewModel;
import unnamed.RecyclerItemDecoration;
import unnamed.Resource;
import unnamed.VipListAdapter;

/**
 * 免费话费页面，自动滚动展示会员列表
 */
public class PhoneFeeFreeActivity extends PermissionCallback {

  @BindView(AppResources.id.tv_go_vip)
  TextView tvGoVip;
  @BindView(AppResources.id.fl_give_fee)
  FrameLayout flGiveFee;
  @BindView(AppResources.id.rv_phone)
  IRecyclerView recyclerView;
  @BindView(AppResources.id.rl_back)
  RelativeLayout rlBack;
  /**
   * The next list position to scroll to; it starts at 1 and grows by one on each handler tick
   * without wrapping.
   */
  private int currentScrollPage = 1;
  private PhoneViewModel giveFeeViewModel;
  private VipListAdapter vipAdapter;
  private FeeScrollHandler feeHandler;

  @Override
  public final int getLayoutId() {
    return AppResources.layout.activity_phone_fee_free;
  }

  @Override
  public final int getStatusBarColor() {
    return AppResources.color.color_status_bar_default;
  }

  @Override
  public final void initView(Bundle savedInstanceState) {
    // Created with new rather than through ViewModelProviders, so this instance is not retained
    // across configuration changes.
    giveFeeViewModel = new PhoneViewModel();
    giveFeeViewModel.init();
    feeHandler = new FeeScrollHandler(this);
    AutoScrollLayoutManager mAutoScrollLayoutManager = new AutoScrollLayoutManager();
    mAutoScrollLayoutManager.setOrientation(1);
    recyclerView.setLayoutManager(mAutoScrollLayoutManager);
    recyclerView.addItemDecoration(new RecyclerItemDecoration(this));
    recyclerView.setNestedScrollingEnabled(false);
    // Both listeners consume every touch event, so the user cannot drag or tap items and only the
    // handler moves the list.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return true;
      }
    });
    recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean b) {

      }

      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        return true;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent event) {
      }
    });
    //显示加载框
    LoadingDialogManager.getInstance().show(getSupportFragmentManager());
    GiveMobileRequest giveMobileRequest = new GiveMobileRequest();
    // The response is delivered to handleVipListResult, and observation is tied to this activity's
    // lifecycle.
    giveFeeViewModel.giveMobile(giveMobileRequest).observe(this, resource -> handleVipListResult(resource));
  }

  /**
   * 结果处理
   *
   * @param resource
   */
  private void handleVipListResult(Resource resource) {
    // Every branch dismisses the loading dialog shown in initView. SUCCESS and EMPTY with a
    // non-empty list set a new adapter and start auto-scroll, while a null response or empty list
    // leaves the list blank and starts no scrolling.
    switch (resource.status) {
      case Resource.SUCCESS:
      case Resource.EMPTY:
        GiveMobileReponse mobileReponse = (GiveMobileReponse) resource.data;
        if (mobileReponse != null) {
          List<UserVip> userVipList = mobileReponse.getVipList();
          if (userVipList != null && userVipList.size() > 0) {
            vipAdapter = new VipListAdapter(this);
            vipAdapter.setData(userVipList);
            recyclerView.setIAdapter(vipAdapter);
            // First scrolls to position 1; the first handler message follows 500 ms later, and
            // each later step follows 2000 ms after the one before.
            recyclerView.smoothScrollToPosition(currentScrollPage);
            feeHandler.sendEmptyMessageDelayed(1, 500);
          }
        }
        //加载框移除
        LoadingDialogManager.getInstance().dismiss();
        break;
      case Resource.ERROR:
        // For ERROR a toast is shown only when the resource carries an error object.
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

  @OnClick({AppResources.id.tv_go_vip, AppResources.id.rl_back})
  public void onClick(View view) {
    if (view.getId() == AppResources.id.tv_go_vip) {
      Intent intent = new Intent(context, VipActivity.class);
      startActivity(intent);
    } else if (view.getId() == AppResources.id.rl_back) {
      finish();
    }
  }

  /**
   * Static, and holds the activity through a WeakReference so pending messages do not keep it
   * alive; once the activity is collected nothing is posted again and the chain ends.
   */
  static final class FeeScrollHandler extends Handler {
    private WeakReference<PhoneFeeFreeActivity> activityRef;

    public FeeScrollHandler(PhoneFeeFreeActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Message 1 is the only one used: scroll one position further, then schedule the next step
      // in 2000 ms. After the initial scroll to 1, the ticks go to 2, 3, 4 and so on.
      if (msg.what == 1) {
        // recyclerView is null after unbind, so the scroll is skipped, but the re-post below still
        // runs while the activity object is reachable.
        if (activityRef.get() != null && activityRef.get().recyclerView != null) {//防止内存泄漏
          activityRef.get().recyclerView.smoothScrollToPosition(++activityRef.get().currentScrollPage);
        }
        if (activityRef.get() != null) {//防止内存泄漏
          activityRef.get().feeHandler.sendEmptyMessageDelayed(1, 2000);
        }
      }
    }
  }
}
