/*
 * Lists withdrawal records in a paged recycler view that supports pull-to-refresh and load-more.
 * onVisible posts a call that switches on the refresh spinner; onRefresh resets to page 1,
 * onLoadMore moves to the next page, and both send a request through VipViewModel. Every request
 * reports to the one shared dataObserver, which uses pageIndex to decide whether to replace or
 * append, sets the footer state, turns load-more on or off and shows the empty view.
 */
package com.core.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.request.WithdrawRecordRequest;

import java.util.ArrayList;

import unnamed.R;
import unnamed.BaseFragment;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import androidx.lifecycle.Observer;
import unnamed.Resource;
import unnamed.VipViewModel;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WithdrawAdapter;

public class WithdrawFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.irv_recycleview)
    IRecyclerView irvRecycleview;
    private WithdrawAdapter adapter;
    private LoadMoreFooterView footerView;
    private VipViewModel viewModel;
    /**
     * Starts at 0 and becomes 1 on the first refresh; dataObserver reads it to tell a first page
     * from a later one.
     */
    int pageIndex = 0;
    int pageSize = 20;
    private ViewStub emptyLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        irvRecycleview.setLayoutManagerType(0);
        footerView = (LoadMoreFooterView) irvRecycleview.getLoadMoreFooterView();
        adapter = new WithdrawAdapter(activity, R.layout.item_withdraw_layout);
        irvRecycleview.setIAdapter(adapter);
        irvRecycleview.setOnRefreshListener(this);
        irvRecycleview.setOnLoadMoreListener(this);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        viewModel =
                ViewModelProviders.of(this).get(VipViewModel.class);
        viewModel.init();
    }

    private void refreshList() {
        irvRecycleview.setRefreshing(true);
    }


    @Override
    public final void onVisible(boolean isInit) {
        // Posted to the view's message queue, so setRefreshing(true) runs after the current UI
        // work instead of inside the visibility callback.
        irvRecycleview.post(() -> refreshList());
    }

    @Override
    public void onRefresh() {
        // Hides any end or loading footer left from an earlier load before page 1 is fetched
        // again.
        footerView.setStatus(LoadMoreFooterView.STATUS_GONE);
        pageIndex = 1;
        WithdrawRecordRequest request = new WithdrawRecordRequest(pageIndex, pageSize);
        viewModel.getWithdrawRecords(request).observe(this, dataObserver);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        WithdrawRecordRequest request = new WithdrawRecordRequest(pageIndex, pageSize);
        viewModel.getWithdrawRecords(request).observe(this, dataObserver);
    }

    /**
     * One observer instance handles every request, so a result is read against the pageIndex at
     * the moment it arrives.
     */
    private Observer dataObserver = new Observer() {
        @Override
        public void onChanged(Object obj) {
            Resource resource = (Resource) obj;
            switch (resource.status) {
                case Resource.LOADING:
                    // The footer spinner appears only for later pages; page 1 uses the
                    // pull-to-refresh spinner.
                    if (pageIndex > 1) {
                        footerView.setStatus(LoadMoreFooterView.STATUS_LOADING);
                    }
                    break;
                case Resource.SUCCESS: {
                    ArrayList list = (ArrayList) resource.data;
                    if (pageIndex == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    irvRecycleview.setRefreshing(false);
                    // A short page ends paging: for example 12 rows with pageSize 20 disables
                    // load-more and shows the end footer, while a full 20 keeps it enabled.
                    if (list.size() < pageSize) {
                        irvRecycleview.setLoadMoreEnabled(false);
                        footerView.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    } else {
                        irvRecycleview.setLoadMoreEnabled(true);
                    }
                    if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                case Resource.EMPTY:
                    irvRecycleview.setRefreshing(false);

                    // An empty result with rows already shown marks the end of the list; with no
                    // rows it shows the empty view.
                    if (adapter.getItemCount() > 0) {
                        footerView.setStatus(LoadMoreFooterView.STATUS_THE_END);
                        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case Resource.ERROR: {
                    if (adapter.getItemCount() == 0 && emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Rolls back the failed page so the next load-more asks for the same page
                    // again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    irvRecycleview.setRefreshing(false);
                    break;
                }
                default:
                    break;
            }
        }
    };

}
