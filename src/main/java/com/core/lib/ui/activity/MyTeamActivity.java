/*
 * Shows a paged list of team entries fetched through PhoneViewModel, with pull-to-refresh and
 * load-more on an IRecyclerView. A refresh resets pageIndex to 1 and a load-more increments it;
 * both go through loadPage, and every result arrives in onTeamListResult, which replaces or
 * appends items, sets the footer state and shows or hides the empty ViewStub. pageIndex is the
 * shared state: it is read when a result arrives to choose between replacing and appending, and it
 * is rolled back on error. A CancelPermissionEvent posted on the EventBus sends a cancel request
 * and, once it succeeds, reloads the list from page 1.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.request.CancelHostStatusRequest;
import com.core.lib.http.model.request.GetChildListRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.CancelPermissionEvent;
import unnamed.LoadingDialogManager;
import unnamed.MyTeamAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.PhoneViewModel;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

/**
 * 我的团队列表页面
 */
public class MyTeamActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned by MyTeamActivity_ViewBinding before initView uses it.
     */
    @BindView(AppResources.id.ir_team_list_recyclerview)
    IRecyclerView iRecyclerView;

    private PhoneViewModel teamViewModel;
    private LoadMoreFooterView loadMoreFooter;
    private MyTeamAdapter adapter;

    /**
     * 1-based page being requested; onTeamListResult treats page 1 as a replace and any later page
     * as an append.
     */
    private int pageIndex = 1;
    /**
     * A page returned with exactly this many items means more may follow. With 20, a reply of 20
     * items keeps load-more enabled, and a reply of 12 marks the end.
     */
    private int pageSize = 20;
    /**
     * Stays null if the layout has no empty_layout view, which is why every use checks it first.
     */
    private ViewStub emptyStub;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_my_team_list;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // The cast assumes the fragment at tool_bar_team_list is a ToolBarFragment.
        ToolBarFragment titleFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_team_list);
        titleFragment.setTitle(AppResources.string.str_my_team);
        titleFragment.setLeftButton(AppResources.drawable.back_black, this::onBackClick);

        // The view model is scoped to this activity and init() runs before getChildList or
        // cancelHostStatus is called.
        teamViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        teamViewModel.init();


        iRecyclerView.setLayoutManagerType(0);
        // Kept so the refresh, load-more and result handlers can drive the footer status.
        loadMoreFooter = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        adapter = new MyTeamAdapter(this, AppResources.layout.my_team_list_item);
        iRecyclerView.setIAdapter(adapter);

        //空数据
        emptyStub = (ViewStub) findViewById(AppResources.id.empty_layout);

        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Posted so the refresh indicator is set on a later main-loop pass, after initView has
        // returned.
        iRecyclerView.post(this::autoRefresh);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void autoRefresh() {
        iRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Hides any end or loading footer left over from the previous page sequence.
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // No request goes out, and pageIndex stays the same, when the footer refuses or the list
        // is still empty.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_LOADING);
            // Incremented before the request; the ERROR branch undoes this so a retry asks for the
            // same page.
            pageIndex++;
            loadPage();
        }
    }

    private void refreshData() {
        // Resetting to 1 makes the next SUCCESS replace the items instead of appending to them.
        pageIndex = 1;
        loadPage();
    }

    private void loadPage() {
        // Each call observes a fresh LiveData; the result is read against pageIndex as it stands
        // when the result is delivered.
        teamViewModel.getChildList(new GetChildListRequest(pageIndex, pageSize)).observe(this, resource -> onTeamListResult(resource));
    }

    private void onTeamListResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
                ArrayList data = (ArrayList) resource.data;
                // A null or empty SUCCESS leaves the items and footer as they are and only stops
                // the refresh and dismisses the dialog.
                if (data != null && !data.isEmpty()) {
                    if (pageIndex == 1) {
                        adapter.setItems(data);
                    } else {
                        adapter.addItems(data);
                    }
                    if (data.size() < pageSize) {
                        iRecyclerView.setLoadMoreEnabled(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    } else {
                        iRecyclerView.setLoadMoreEnabled(true);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                    }

                    if (emptyStub != null && emptyStub.getVisibility() == View.VISIBLE) {
                        emptyStub.setVisibility(View.GONE);
                    }
                }
                iRecyclerView.setRefreshing(false);
                // Any exception from dismiss is printed and swallowed, so the rest of the handler
                // still runs.
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Resource.ERROR:
                // Rollback example: page 3 fails, pageIndex goes back to 2, and the next load-more
                // requests page 3 again; a failed page 1 is left as it is.
                if (pageIndex > 1) {
                    pageIndex--;
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                }
                // The empty view is shown only when nothing has been loaded, so a failed later
                // page keeps the existing items visible.
                if (adapter.getItemCount() == 0 && emptyStub != null) {
                    emptyStub.setVisibility(View.VISIBLE);
                }
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Resource.EMPTY:
                // EMPTY with items already shown is treated as the end of the list; with no items
                // it shows the empty view.
                if (adapter.getItemCount() > 0) {
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    if (emptyStub != null && emptyStub.getVisibility() == View.VISIBLE) {
                        emptyStub.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyStub != null) {
                        emptyStub.setVisibility(View.VISIBLE);
                    }
                }
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread; the event's hostId is sent in a CancelHostStatusRequest and
     * the reply is handled by onCancelResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelPermission(CancelPermissionEvent event) {
        long hostId = event.hostId;
        teamViewModel.cancelHostStatus(new CancelHostStatusRequest(hostId)).observe(this, resource -> onCancelResult(resource));
    }

    /**
     * SUCCESS and EMPTY both count as done: the loading dialog is shown and the list is reloaded
     * from page 1, and onTeamListResult dismisses the dialog. ERROR is ignored.
     */
    private void onCancelResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                refreshData();
                break;
        }
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public final boolean useEventBus() {
        return true;
    }
}
