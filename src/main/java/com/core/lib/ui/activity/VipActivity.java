/*
 * Shows a VIP purchase screen with two lists: pay services fetched through VipViewModel, and a
 * vertically auto-scrolling list of UserVip entries fetched through PhoneViewModel. Tapping a pay
 * service opens PayActivity. initViews sets up both lists and starts both requests. The UserVip
 * result installs its adapter and starts a WeakHandler loop that moves the list one position every
 * two seconds. Back presses and the toolbar back button both open a leave dialog instead of
 * closing directly.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.UserVip;
import com.core.lib.http.model.request.GetVipServiceRequest;
import com.core.lib.http.model.request.GiveMobileRequest;
import com.core.lib.http.model.response.GetVipServiceResponse;
import com.core.lib.http.model.response.GiveMobileReponse;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.widget.AutoScrollLayoutManager;
import com.core.lib.util.Tools;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.LoadingDialogManager;
import unnamed.PayServiceAdapter;
import unnamed.PhoneViewModel;
import unnamed.R;
import unnamed.R2;
import unnamed.RecyclerItemDecoration;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;
import unnamed.VipListAdapter;
import unnamed.VipViewModel;

public class VipActivity extends BaseActivity {

    @BindView(R2.id.irv_vip_pay_service_list)
    IRecyclerView irv_vip_pay_service_list;

    @BindView(R2.id.rv_phone)
    IRecyclerView rv_phone;
    private VipListAdapter vipListAdapter;
    private VipViewModel vipViewModel;
    private PhoneViewModel phoneViewModel;
    /**
     * Next scroll target, starting at 1. The handler increments it before each scroll, so its
     * first tick scrolls to position 2.
     */
    private int scrollPosition = 1;
    /**
     * Created in initViews before either request starts, because onGiveMobileResult posts to it.
     */
    private WeakHandler handler;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * super.onBackPressed() is not called, so back alone does not close the activity; it only
     * opens the leave dialog.
     */
    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // The toolbar is a fragment at tool_bar_vip in the layout, and the cast requires it to be
        // a ToolBarFragment.
        ToolBarFragment fragment =
                (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_vip);
        fragment.setTitle(R.string.str_vip_title);
        fragment.setLeftButton(R.drawable.back_black, (view) -> onBackClick((View) view));

        vipViewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        vipViewModel.init();

        // PhoneViewModel is constructed directly rather than through ViewModelProviders, so it is
        // not retained across configuration changes.
        phoneViewModel = new PhoneViewModel();
        phoneViewModel.init();

        handler = new WeakHandler(this);

        irv_vip_pay_service_list.setLayoutManagerType(0);
        PayServiceAdapter payServiceAdapter =
                new PayServiceAdapter(this, R.layout.vip_payservice_list);
        irv_vip_pay_service_list.setIAdapter(payServiceAdapter);
        irv_vip_pay_service_list.setNestedScrollingEnabled(false);
        payServiceAdapter.onItemClickListener =
                (parent, view, data, position) -> onPayServiceClick(parent, view, data, position);
        // No loading dialog covers this request. Only a SUCCESS result fills the adapter; any
        // other status leaves the list empty.
        vipViewModel.requestVipService(new GetVipServiceRequest(1))
                .observe(this, it -> onServiceListLoaded(payServiceAdapter, it));

        AutoScrollLayoutManager layoutManager = new AutoScrollLayoutManager();
        layoutManager.setOrientation(1);
        rv_phone.setLayoutManager(layoutManager);
        rv_phone.addItemDecoration(new RecyclerItemDecoration(this));
        rv_phone.setNestedScrollingEnabled(false);
        // Touches are consumed so the list only moves by the handler's auto-scroll
        rv_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override public final boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Intercepting every item touch keeps list items from receiving taps as well.
        rv_phone.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true;
            }

            @Override public final void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });
        // Every branch of onGiveMobileResult dismisses this loading indicator.
        LoadingDialogManager.getInstance().show(getSupportFragmentManager());
        phoneViewModel.requestGiveMobile(new GiveMobileRequest())
                .observe(this, it -> onGiveMobileResult(it));
    }

    private void onBackClick(View v) {
        showLeaveDialog();
    }

    /**
     * A null data item is ignored. Otherwise the service goes to PayActivity under the extra key
     * dict_pay_service.
     */
    private void onPayServiceClick(ViewGroup parent, View view, DictPayService data, int position) {
        if (data != null) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("dict_pay_service", data);
            startActivity(intent);
        }
    }

    /**
     * The method is static and takes the adapter as a parameter, so the observer lambda captures
     * only the adapter.
     */
    private static void onServiceListLoaded(PayServiceAdapter adapter, Resource resource) {
        if (resource.status == Resource.SUCCESS) {
            adapter.setData(((GetVipServiceResponse) resource.data).getServiceList());
        }
    }

    /**
     * SUCCESS and EMPTY share one path. With a non-empty UserVip list, it builds the adapter,
     * scrolls to position 1 and posts the first handler tick 500 ms later. A null response or
     * empty list only dismisses the loading dialog.
     */
    private void onGiveMobileResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                GiveMobileReponse mobiles = (GiveMobileReponse) resource.data;
                if (mobiles != null) {
                    List<UserVip> vipList = mobiles.getVipList();
                    if (vipList != null && vipList.size() > 0) {
                        vipListAdapter = new VipListAdapter(this);
                        vipListAdapter.setData(vipList);
                        rv_phone.setIAdapter(vipListAdapter);
                        rv_phone.smoothScrollToPosition(scrollPosition);
                        handler.sendEmptyMessageDelayed(1, 500L);
                    }
                }
                LoadingDialogManager.getInstance().dismiss();
                break;
            case Resource.ERROR:
                if (resource != null && resource.error != null) {
                    Tools.showToast(resource.error.getMessage());
                }
                LoadingDialogManager.getInstance().dismiss();
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
                break;
        }
    }

    /**
     * The left button (leave) cancels the dialog and finishes the activity. The right button
     * (think again) only cancels the dialog.
     */
    private void showLeaveDialog() {
        DialogManager.showBlindDateCommonDialog(this, null, 0,
                getResources().getString(R.string.str_daily_limit_100_people_recharge),
                getResources().getString(R.string.str_leave), R.color.white,
                getResources().getString(R.string.str_think_again), R.color.vip_yellow,
                new CustomDialogCallback() {
                    @Override public void onLeftButtonClick(Dialog dialog) {
                        dialog.cancel();
                        VipActivity.this.finish();
                    }

                    @Override public void onRightButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * Holds the activity through a WeakReference, so queued delayed messages do not keep a
     * destroyed activity reachable.
     */
    static final class WeakHandler extends Handler {
        private WeakReference<VipActivity> activityRef;

        public WeakHandler(VipActivity activity) {
            activityRef = new WeakReference<VipActivity>(activity);
        }

        /**
         * Message 1 scrolls to ++scrollPosition and reposts itself after 2000 ms while the
         * activity is still reachable. For example, 500 ms after load the list moves to 2, then to
         * 3 at 2.5 s and to 4 at 4.5 s.
         */
        @Override public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (activityRef.get() != null
                            && activityRef.get().rv_phone != null) {// 位置移动
                        activityRef.get().rv_phone.smoothScrollToPosition(++activityRef.get().scrollPosition);
                    }
                    if (activityRef.get() != null) {
                        activityRef.get().handler.sendEmptyMessageDelayed(1, 2000L);
                    }
            }
        }
    }
}
