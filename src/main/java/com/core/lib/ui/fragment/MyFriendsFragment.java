/*
 * Shows a paged contact list loaded through LikeViewModel with ContactListRequest and displayed by
 * FriendsAdapter in an IRecyclerView. newInstance stores the list type in the arguments, and
 * initView reads it back before wiring the adapter, its click callback and the view model.
 * onRefresh starts at page 1 and onLoadMore asks for the next page, both feeding the shared
 * listObserver, which uses the page field to replace or append rows and to manage the footer and
 * empty layout. Clicking a contact first posts a setRead event with the user's guid and then opens
 * a chat.
 */
package com.core.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.util.EventUtils;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.ContactListRequest;
import com.core.lib.http.model.response.ContactListResponse;
import com.core.lib.ui.activity.DatingPluginRouter;

import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.FriendsAdapter;
import unnamed.LikeViewModel;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.Resource;
import unnamed.SetReadEvent;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

/**
 * 联系人列表：type 为 0 时点击进入普通聊天，否则进入约会聊天
 */
public class MyFriendsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(AppResources.id.irv_recycleview)
    IRecyclerView irvRecycleview;

    private FriendsAdapter adapter;
    private LikeViewModel viewModel;
    private LoadMoreFooterView loadMoreFooter;
    private ViewStub emptyLayout;

    /**
     * Starts at 0; onRefresh sets it to 1, and the observer reads it to choose between replacing
     * and appending rows.
     */
    int page = 0;
    /**
     * A page shorter than this, for example 5 of 20, is taken as the end of the list.
     */
    int pageSize = 20;
    /**
     * Stays 0 unless the arguments contain a "type" value.
     */
    private int listType;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_friends;
    }

    /**
     * Puts the type under the "type" key, which initView reads back when the view is created.
     */
    public static MyFriendsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyFriendsFragment fragment = new MyFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key also gives 0 here, the same default as when there are no arguments at
            // all.
            listType = arguments.getInt("type", 0);
        }
        irvRecycleview.setLayoutManagerType(0);
        loadMoreFooter = (LoadMoreFooterView) irvRecycleview.getLoadMoreFooterView();
        adapter = new FriendsAdapter(getContext(), AppResources.layout.item_friends_layout);
        irvRecycleview.setIAdapter(adapter);
        irvRecycleview.setOnRefreshListener(this);
        irvRecycleview.setOnLoadMoreListener(this);
        emptyLayout = rootView.findViewById(AppResources.id.empty_layout);
        // The adapter passes the clicked contact to onItemClick, which needs listType to have been
        // read already.
        adapter.onItemClickListener = (parent, view, item, position) -> onItemClick(parent, view, item, position);
        viewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
        viewModel.init();
    }

    private void onItemClick(ViewGroup parent, View view, ContactListResponse response, int position) {
        // A null response or a null base user ends the click with no event and no navigation.
        if (response != null) {
            BaseUserView user = response.getBaseUser();
            if (user != null) {
                // The setRead event is posted before navigating, keyed by the same guid that the
                // chat screen receives.
                EventUtils.getInstance().postEvent("setRead", new SetReadEvent(user.getGuid()));

                if (listType == 0) {
                    DatingPluginRouter.ChatActivity(user.getNickName(), user.getIconUrlMiddle(), user.getGuid());
                } else {
                    DatingPluginRouter.datingChat(user.getNickName(), user.getIconUrlMiddle(), user.getGuid());
                }
            }
        }
    }

    private void startRefreshing() {
        irvRecycleview.setRefreshing(true);
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // The flag is not read: the call always posts startRefreshing, so the indicator turns on
        // after the view's current pass.
        irvRecycleview.post(() -> startRefreshing());
    }

    @Override
    public void onRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        page = 1;
        ContactListRequest request = new ContactListRequest(page, pageSize);
        // Observed with the fragment as lifecycle owner; each result goes through listObserver.
        viewModel.getContactList(request).observe(this, listObserver);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; a failure in the observer moves it back.
        page += 1;
        ContactListRequest request = new ContactListRequest(page, pageSize);
        viewModel.getContactList(request).observe(this, listObserver);
    }

    private Observer listObserver = changed -> {
        Resource listResource = (Resource) changed;
        switch (listResource.status) {
            case Resource.LOADING: {
                if (page > 1) {
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_LOADING);
                }
                break;
            }
            case Resource.SUCCESS: {
                ArrayList result = (ArrayList) listResource.data;
                // Page 1 replaces any previous rows; later pages are appended to them.
                if (page == 1) {
                    adapter.setData(result);
                } else {
                    adapter.appendData(result);
                }
                irvRecycleview.setRefreshing(false);
                // With pageSize 20, 20 rows keep load-more on, while 3 rows disable it and show
                // the end footer.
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
                // If the request for page 3 fails, page drops back to 2 and the footer is hidden,
                // so the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                    loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                }
                // The empty layout appears only when there are no rows; rows already loaded stay
                // visible after a failure.
                if (adapter.getItemCount() == 0 && emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                irvRecycleview.setRefreshing(false);
                break;
            }
            case Resource.EMPTY: {
                irvRecycleview.setRefreshing(false);
                // EMPTY with existing rows marks the end of the list; with no rows the empty
                // layout is shown.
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
