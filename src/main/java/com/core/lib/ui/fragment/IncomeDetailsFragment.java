/*
 * Shows a paged list of income records, fetched 20 at a time through VipViewModel.requestIncome.
 * Pull-to-refresh resets page to 1 and replaces the adapter's data, and load-more raises page and
 * appends. Both paths feed the shared listObserver, which sets the footer, the refresh indicator
 * and the empty layout from each Resource status. The observer reads page to tell a fresh list
 * from an appended one, so page is always set before a request.
 */
package com.core.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.request.IncomeFlowRequest;

import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.IncomeAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.Resource;
import unnamed.VipViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

/**
 * 加载更多的列表
 */
public class IncomeDetailsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(AppResources.id.irv_recycleview)
    IRecyclerView irvRecycleview;
    /**
     * Footer taken from the list in initViews; it shows loading, the end of the data, or nothing.
     */
    private LoadMoreFooterView loadMoreFooter;
    /**
     * VIEWSTUB: 空布局.
     */
    private ViewStub emptyLayout;
    /**
     * Stays 0 until the first refresh; onRefresh sets it to 1 and onLoadMore raises it.
     */
    int page = 0;
    int pageSize = 20;
    private IncomeAdapter adapter;
    private VipViewModel viewModel;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_friends;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {

        // 线性布局
        irvRecycleview.setLayoutManagerType(0);
        loadMoreFooter = (LoadMoreFooterView) irvRecycleview.getLoadMoreFooterView();
        adapter = new IncomeAdapter(getContext(), AppResources.layout.item_income_details_layout);
        irvRecycleview.setIAdapter(adapter);
        irvRecycleview.setOnRefreshListener(this);
        irvRecycleview.setOnLoadMoreListener(this);
        emptyLayout = rootView.findViewById(AppResources.id.empty_layout);

        viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        viewModel.load();
    }

    private void refreshAfterPost() {
        // posted on a change to hidden too, it may run after the view is unbound
        if (irvRecycleview != null) irvRecycleview.setRefreshing(true);
    }

    /**
     * Posts a refresh state on every visibility change, whether shown or hidden.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        irvRecycleview.post(this::refreshAfterPost);
    }

    @Override
    public void onRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        page = 1;
        IncomeFlowRequest incomeFlowRequest = new IncomeFlowRequest(page, pageSize);
        // Every request is observed with the same listObserver, bound to this fragment's
        // lifecycle.
        viewModel.requestIncome(incomeFlowRequest).observe(this,listObserver);
    }

    /**
     * On LOADING the footer spinner appears only past page 1, because page 1 uses the
     * pull-to-refresh indicator.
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
                    // Page 1 replaces the list so a refresh drops older rows; later pages are
                    // appended.
                    if (page == 1) {
                        adapter.setData(recommendList);
                    } else {
                        adapter.addData(recommendList);
                    }

                    irvRecycleview.setRefreshing(false);


                    // A short page ends the list: with pageSize 20, a reply of 7 rows disables
                    // load-more and shows the end footer, while 20 rows keep load-more on.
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
                    // The empty layout appears only when nothing was loaded before, so a failed
                    // later page keeps the existing rows.
                    if (adapter.getItemCount() == 0 && emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Undoes the increment from onLoadMore: if page 3 fails, page returns to 2,
                    // and the next load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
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


    @Override
    public void onLoadMore() {
        // Raised before the request, so the observer sees the new page number when the reply
        // arrives.
        page++;
        IncomeFlowRequest incomeFlowRequest = new IncomeFlowRequest(page, pageSize);
        viewModel.requestIncome(incomeFlowRequest).observe(this, listObserver);
    }
}
