/*
 * Shows a paged list loaded through LikeViewModel with ListOfMeRequest and displayed by
 * ApplyAdapter in an IRecyclerView. initView creates the footer, adapter and view model that the
 * later callbacks use, so it has to run before any refresh or load-more. onRefresh starts again at
 * page 1, and onLoadMore asks for the next page. Both hand their result to the shared
 * listObserver. That observer reads the shared page field to decide whether to replace or append
 * rows, how to set the load-more footer, whether to show the empty layout, and whether to roll
 * back a failed page.
 */
package com.core.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.request.ListOfMeRequest;

import java.util.ArrayList;

import unnamed.ApplyAdapter;
import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.LikeViewModel;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.Resource;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

public class MyApplyFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(AppResources.id.irv_recycleview)
    IRecyclerView irvRecycleview;

    private ApplyAdapter adapter;
    private LikeViewModel viewModel;
    private LoadMoreFooterView loadMoreFooter;
    private ViewStub emptyLayout;

    /**
     * Starts at 0 and is set to 1 by onRefresh before the first request; the observer reads it to
     * tell the first page from later ones.
     */
    int page = 0;
    /**
     * A page with fewer rows than this, for example 12 of 20, is taken as the last one and turns
     * load-more off.
     */
    int pageSize = 20;
    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_friends;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        irvRecycleview.setLayoutManagerType(0);
        loadMoreFooter = (LoadMoreFooterView) irvRecycleview.getLoadMoreFooterView();
        adapter = new ApplyAdapter(getContext(), AppResources.layout.item_friends_layout);
        irvRecycleview.setIAdapter(adapter);
        irvRecycleview.setOnRefreshListener(this);
        irvRecycleview.setOnLoadMoreListener(this);
        // This stays null if the layout has no empty_layout view, which is why every use in the
        // observer checks for null first.
        emptyLayout = rootView.findViewById(AppResources.id.empty_layout);
        viewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
        // Runs here so the view model is initialised before onRefresh or onLoadMore calls
        // getListOfMe.
        viewModel.init();
    }

    private void startRefreshing() {
        irvRecycleview.setRefreshing(true);
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // The passed value is not read: the call always posts startRefreshing to the view's queue,
        // so the indicator turns on after the current pass.
        irvRecycleview.post(() -> startRefreshing());
    }

    @Override
    public void onRefresh() {
        // Hides any end or loading footer left from the last list, then restarts paging at 1.
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        page = 1;
        ListOfMeRequest request = new ListOfMeRequest(page, pageSize);
        // The result is observed with the fragment as lifecycle owner, so updates stop when the
        // fragment is destroyed.
        viewModel.getListOfMe(request).observe(this, listObserver);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the ERROR branch moves it back by one if the
        // request fails.
        page += 1;
        ListOfMeRequest request = new ListOfMeRequest(page, pageSize);
        viewModel.getListOfMe(request).observe(this, listObserver);
    }

    private Observer listObserver = changed -> {
        Resource listResource = (Resource) changed;
        switch (listResource.status) {
            case Resource.LOADING: {
                // Only load-more requests (page 2 and up) show the footer spinner; a refresh
                // already shows the pull indicator.
                if (page > 1) {
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_LOADING);
                }
                break;
            }
            case Resource.SUCCESS: {
                ArrayList result = (ArrayList) listResource.data;
                // Page 1 replaces the adapter's rows, which clears the old list on refresh; later
                // pages are appended to it.
                if (page == 1) {
                    adapter.setData(result);
                } else {
                    adapter.appendData(result);
                }
                irvRecycleview.setRefreshing(false);
                // With pageSize 20, a full page of 20 keeps load-more on, while 7 rows disable it
                // and show the end footer.
                if (result.size() < pageSize) {
                    irvRecycleview.setLoadMoreEnabled(false);
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                } else {
                    irvRecycleview.setLoadMoreEnabled(true);
                }
                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
                break;
            }
            case Resource.ERROR: {
                // The empty layout appears only when nothing at all is listed; if a later page
                // fails, the rows already loaded stay visible.
                if (adapter.getItemCount() == 0 && emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // A failed later page is asked for again on the next load-more.
                if (page > 1) {
                    page -= 1;
                }
                irvRecycleview.setRefreshing(false);
                break;
            }
            case Resource.EMPTY: {
                irvRecycleview.setRefreshing(false);
                // EMPTY with rows already shown means the list has ended, so the end footer is
                // shown; with no rows the empty layout is shown instead.
                if (adapter.getItemCount() > 0) {
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default:
                break;
        }
    };
}
