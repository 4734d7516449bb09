/*
 * Shows an invite list as a paged list with pull-to-refresh and load-more. A refresh resets to
 * page one and a load-more moves to the next page. Both go through one request method, and its
 * observed result drives the adapter, the footer status, the refresh spinner and an empty-state
 * stub. The page field is shared state between these steps: it is advanced before a request and
 * rolled back when that request fails.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.request.GetInviteListRequest;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.InviteAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.PhoneViewModel;
import unnamed.R;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

public class MyInviteActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ir_team_list_recyclerview)
    IRecyclerView iRecyclerView;

    private PhoneViewModel inviteViewModel;
    private LoadMoreFooterView loadMoreFooter;
    private InviteAdapter adapter;
    private ViewStub emptyLayout;

    /**
     * page is 1-based. pageSize is also the threshold that detects the last page, because a reply
     * shorter than it ends paging.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_my_team_list;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_team_list);
        toolBarFragment.setTitle(R.string.str_my_invite);
        toolBarFragment.setBackButton(R.drawable.back_black, this::onBackClick);

        // The ViewModel must be initialised before requestInviteList calls submit on it.
        inviteViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        inviteViewModel.init();

        iRecyclerView.setLayoutManagerType(0);
        loadMoreFooter = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        adapter = new InviteAdapter(this, R.layout.my_team_list_item);
        iRecyclerView.setIAdapter(adapter);

        // Can be null if the layout has no such stub, which is why each use below checks for null
        // first.
        emptyLayout = (ViewStub) findViewById(R.id.empty_layout);

        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Posting defers the first refresh until the list is attached and laid out, instead of
        // running it inside initView.
        iRecyclerView.post(()->{
            startRefresh();
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startRefresh(){
        iRecyclerView.setRefreshing(true);
    }

    @Override
    public final int getStatusBarColorResId() {
        return R.color.color_status_bar_default;
    }

    @Override
    public void onRefresh() {
        // Hides any end or loading footer left from the previous paging run before page 1 is
        // reloaded.
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        page = 1;
        requestInviteList();
    }

    @Override
    public void onLoadMore() {
        // Moves forward only when the footer allows it and at least one item is shown, so
        // load-more never asks for page 2 before page 1 has filled the list.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_LOADING);
            page += 1;
            requestInviteList();
        }
    }

    private void requestInviteList() {
        // Each call observes the LiveData returned for its request. The result reaches
        // handleInviteResult, which reads the current page field to choose between replacing and
        // appending.
        inviteViewModel.submit(new GetInviteListRequest(page, pageSize)).observe(this,this::handleInviteResult);
    }

    private void handleInviteResult(Resource result) {
        switch (result.status) {
            case Resource.SUCCESS:
                ArrayList list = (ArrayList) result.data;
                // A SUCCESS whose list is null or empty changes nothing except stopping the
                // spinner.
                if (list != null && !list.isEmpty()) {
                    // Page 1 replaces the adapter contents so a refresh drops stale rows, and
                    // later pages append.
                    if (page == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }

                    // A short page marks the end. With pageSize 20, a reply of 13 rows disables
                    // load-more and shows the end footer, while exactly 20 rows keeps paging
                    // enabled.
                    if (list.size() < pageSize) {
                        iRecyclerView.setLoadMoreEnabled(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    } else {
                        iRecyclerView.setLoadMoreEnabled(true);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                    }

                    if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                iRecyclerView.setRefreshing(false);
                break;
            case Resource.ERROR:
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again. For example, a failed page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                }
                if (adapter.getItemCount() == 0) {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                iRecyclerView.setRefreshing(false);
                break;
            case Resource.EMPTY:
                // An empty reply after earlier pages only means there are no more rows. With
                // nothing shown at all, it becomes the empty state.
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
                iRecyclerView.setRefreshing(false);
                break;
            default:
                break;
        }
    }
}
