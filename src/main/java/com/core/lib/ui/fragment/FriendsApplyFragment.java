/*
 * Lists records fetched 20 at a time through LikeViewModel.listToMe, using the same refresh,
 * load-more and empty-layout handling driven by the page field and a shared listObserver. An
 * ApplyAddEvent from EventBus adds the event's contact through addContact. On success the row is
 * removed and ChatFragment.addFriendMessage is called; on an insufficient-balance error a recharge
 * dialog opens. Choosing an item in that dialog starts a payment, and once the payment succeeds
 * PhoneViewModel is reloaded and its fresh result closes the dialog.
 */
package com.core.lib.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.base.lib.http.Api.ApiException;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.request.ContactRequest;
import com.core.lib.http.model.request.ListToMeRequest;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApplyAddEvent;
import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.FriendsApplyAdapter;
import unnamed.LikeViewModel;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.PhoneViewModel;
import unnamed.Resource;

/**
 * 加载更多的列表
 */
public class FriendsApplyFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(AppResources.id.irv_recycleview)
    IRecyclerView irvRecycleview;
    private LoadMoreFooterView loadMoreFooter;
    /**
     * VIEWSTUB: 空布局.
     */
    private ViewStub emptyLayout;
    /**
     * Stays 0 until the first refresh; onRefresh sets it to 1 and onLoadMore raises it, and the
     * observer treats page 1 as a fresh list.
     */
    int page = 0;
    int pageSize = 20;
    private FriendsApplyAdapter adapter;
    private LikeViewModel viewModel;

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_friends;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {

        // 线性布局
        irvRecycleview.setLayoutManagerType(0);
        loadMoreFooter = (LoadMoreFooterView) irvRecycleview.getLoadMoreFooterView();
        adapter = new FriendsApplyAdapter(getContext(), AppResources.layout.item_friends_layout);
        irvRecycleview.setIAdapter(adapter);
        irvRecycleview.setOnRefreshListener(this);
        irvRecycleview.setOnLoadMoreListener(this);
        emptyLayout = rootView.findViewById(AppResources.id.empty_layout);

        viewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
        viewModel.load();
    }


    /**
     * Runs via post from onVisibilityChanged, so it executes after the visibility change has been
     * handled.
     */
    private void refreshAfterPost() {
        irvRecycleview.setRefreshing(true);
    }

    /**
     * Posts a refresh state on every change, whether the fragment is shown or hidden.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        irvRecycleview.post(this::refreshAfterPost);
    }

    @Override
    public void onRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        page = 1;
        ListToMeRequest listToMeRequest = new ListToMeRequest(page, pageSize);
        viewModel.listToMe(listToMeRequest).observe(this, listObserver);
    }

    /**
     * Shared by onRefresh and onLoadMore. On LOADING the footer spinner appears only past page 1,
     * since page 1 uses the pull-to-refresh indicator.
     */
    private Observer listObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            Resource resource = (Resource) o;
            switch (resource.status) {
                case Resource.LOADING: // 加载中
                    if (page > 1) {
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_LOADING);
                    }
                    break;
                case Resource.SUCCESS: // 成功
                    ArrayList recommendList = (ArrayList) resource.data;
                    // Page 1 replaces the list; later pages are appended.
                    if (page == 1) {
                        adapter.setData(recommendList);
                    } else {
                        adapter.addData(recommendList);
                    }

                    irvRecycleview.setRefreshing(false);


                    // With pageSize 20, a reply of 7 rows disables load-more and shows the end
                    // footer, while 20 rows keep load-more on.
                    if (recommendList.size() < pageSize) {
                        irvRecycleview.setLoadMoreEnabled(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    } else {
                        irvRecycleview.setLoadMoreEnabled(true);
                    }
                    if (emptyLayout != null) {
                        if (emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                    break;

                case Resource.ERROR: // 失败
                    // Rolls back the failed page and hides the spinner set during LOADING: if page
                    // 2 fails, page returns to 1.
                    if (page > 1) {
                        page--;
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                    }
                    // The empty layout appears only when no rows were loaded before.
                    if (adapter.getItemCount() == 0 && emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    irvRecycleview.setRefreshing(false);
                    break;
                // With rows present, EMPTY shows the end footer; with none, it shows the empty
                // layout.
                case Resource.EMPTY: // 完成
                    irvRecycleview.setRefreshing(false);
                    if (adapter.getItemCount() > 0) {
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                        if (emptyLayout != null) {
                            if (emptyLayout.getVisibility() == View.VISIBLE) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);

                        }
                    }

                    break;


            }
        }
    };

    /**
     * Delivered on the main thread; nothing is requested when the event's phone value is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyAdd(ApplyAddEvent event) {
        String contactId = event.phone;
        if (!StringUtils.isEmpty(contactId)) {
            // Each event gets its own LiveData and its own observer.
            final LiveData liveData = viewModel.addContact(new ContactRequest(contactId));
            // Anonymous so it can remove itself with this once ERROR, EMPTY or SUCCESS arrives;
            // LOADING leaves it attached.
            liveData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    Resource resource = (Resource) o;
                    switch (resource.status) {
                        case Resource.ERROR: // 失败
                            if (liveData != null)
                                liveData.removeObserver(this);

                            Exception error = resource.error;
                            if (error != null) {
                                if (error.getCause() instanceof ApiException) {
                                    ApiException ex = (ApiException) error.getCause();
                                    // Code 1100 is handled as insufficient balance: a toast plus
                                    // the recharge dialog, and the return skips the generic error
                                    // toast below.
                                    if (ex.getCode() == 1100) {
                                        Tools.showToast(getString(AppResources.string.str_insufficient_balance));
                                        // 显示充值对话框
                                        DialogManager.showRechargeDialog(getActivity(), (item, type, dialog) -> startPayment(item, type, dialog));
                                        return;
                                    }
                                }
                                // Any other failure shows the exception's own message.
                                Tools.showToast(error.getMessage());
                            }

                            break;

                        case Resource.EMPTY: // 完成
                        // EMPTY and SUCCESS take the same path.
                        case Resource.SUCCESS: // 成功
                            if (liveData != null)
                                liveData.removeObserver(this);
                            // 删除此条申请记录
                            adapter.removeItem(event.position);
                            // A non-empty string in the reply is shown as is; otherwise a stock
                            // success message is shown.
                            String msg = (String) resource.data;
                            if (!StringUtils.isEmpty(msg))
                                Tools.showToast(msg);
                            else
                                Tools.showToast(AppResources.string.str_add_friend_success);

                            // When the last row is removed, the empty layout appears and the
                            // footer is hidden.
                            if (adapter.getItemCount() == 0) {
                                if (emptyLayout != null)
                                    emptyLayout.setVisibility(View.VISIBLE);
                                loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                            }

                            if (event != null) {
                                ChatFragment.addFriendMessage(event.userId, event.name, contactId);
                            }
                            break;
                    }
                }
            });
        }
    }

    private void startPayment(DictPayService item, int type, Dialog dialog) {
        // A type of 0 selects PayType.ALIPAY, and any other value selects PayType.WXPAY; the
        // item's service id names what is paid for.
        PayType payType = type == 0 ? PayType.ALIPAY : PayType.WXPAY;
        PaymentManager.pay(getActivity(), payType, item.getServiceId(), new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                // Scoped to this fragment, so repeated payments get the same PhoneViewModel.
                PhoneViewModel phoneViewModel = ViewModelProviders.of(FriendsApplyFragment.this).get(PhoneViewModel.class);
                // Drops observers left from earlier payments, so one result is not handled twice.
                phoneViewModel.getResult().removeObservers(FriendsApplyFragment.this);
                // LiveData hands its current value to a new observer at once; capturing that value
                // lets the observer skip it and act only on what load produces.
                final Object staleResult = phoneViewModel.getResult().getValue();
                phoneViewModel.load();
                phoneViewModel.getResult().observe(FriendsApplyFragment.this, resource -> {
                    if (resource != staleResult) {
                        handlePaymentResult(dialog, (Resource) resource);
                    }
                });
            }

            @Override
            public void onPaymentFailure(int code, String message) {
                BaseTools.showToast(message);
            }

            @Override
            public void onPaymentCancel() {
                BaseTools.showToast(AppResources.string.pay_cancel);
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes the dialog once the reload ends; LOADING only waits.
     */
    private static void handlePaymentResult(Dialog dialog, Resource resource) {
        switch (resource.status) {
            case Resource.LOADING: // 加载中
                break;

            case Resource.SUCCESS: // 成功
                BaseTools.showToast(AppResources.string.pay_success);
                dialog.dismiss();
                break;

            // The payment has already succeeded at this point, so the user still gets the success
            // toast and the dialog closes; only the debug log records that the follow-up load
            // failed.
            case Resource.ERROR: // 失败
                if (ILogger.DEBUG)
                    ILogger.e("支付成功，但获取钻石数量失败");
                BaseTools.showToast(AppResources.string.pay_success);
                dialog.dismiss();
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Raised before the request, so the observer sees the new page when the reply arrives; a
        // failure rolls it back.
        page++;
        ListToMeRequest listToMeRequest = new ListToMeRequest(page, pageSize);
        viewModel.listToMe(listToMeRequest).observe(this, listObserver);
    }
}
