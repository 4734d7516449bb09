/*
 * Shows a paged list of users in a refreshable recycler view, loading pages of 20 through
 * RecommendViewModel and opening UserDetailActivity when an item is tapped. Loading starts in
 * onVisibleLoad, which is also reached through a FragmentRefreshEvent naming this class. It sets
 * up the adapter once, then fetches page 1 when the adapter is empty, or refetches when the user
 * is VIP and the application's refresh flag is set. Refresh, load-more and VIP events all go
 * through loadList, which a one-second window shared by all instances throttles. Results reach
 * handleListResult, which replaces or appends rows by the page counter and rolls the counter back
 * on failure.
 */
package com.core.lib.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.RecommendListRequest;
import com.core.lib.http.model.response.OneToOneUserListResponse;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.UserDetailActivity;
import com.core.lib.util.Tools;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.FragmentRefreshEvent;
import unnamed.LoadingDialogManager;
import unnamed.NearbyAnchorAdapter;
import unnamed.RecommendViewModel;
import unnamed.RefreshVipStateEvent;
import unnamed.Resource;
import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.ViewModelProviders;

public class NearbyAnchorFragment extends BaseFragment {
    /**
     * Page counter for the next request. It starts at 1, load-more increments it, and a throttled
     * or failed later page decrements it again, so the rollback never takes it below 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private RecommendViewModel viewModel;

    /**
     * Holds the last value passed to setUserVisibleHint; refreshVipState acts only while it is
     * true.
     */
    private boolean isVisibleToUser;
    @BindView(AppResources.id.recyclerview)
    IRecyclerView iRecyclerView;
    /**
     * The view binder does not set this; onVisibleLoad looks it up from rootView. As a ViewStub,
     * making it visible inflates its layout the first time.
     */
    ViewStub emptyLayout;

    private NearbyAnchorAdapter nearbyAnchorAdapter;

    /**
     * Stays null when the host is not a MainActivity, and then VIP state events are ignored.
     */
    private MainActivity mainActivity;

    @Override
    public final boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static NearbyAnchorFragment newInstance() {
        NearbyAnchorFragment fragment = new NearbyAnchorFragment();
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_nearby_anchor;
    }

    @Override
    public final void onInitState(Bundle savedInstanceState) {

    }

    //分页
    private void onRefresh() {
        reloadFirstPage();
    }

    /**
     * Advances the page before loading; loadList or handleListResult undo the step if the request
     * is throttled or fails.
     */
    private void onLoadMore() {
        page++;
        loadList();
    }

    /**
     * Starts the detail screen from the application context, so FLAG_ACTIVITY_NEW_TASK is
     * required. A null user does nothing, and the guid is passed as a string extra.
     */
    private static void openUserDetail(ViewGroup parent, View v, BaseUserView userView, int position) {
        if (userView != null) {
            Intent intent = new Intent(MyApplication.getInstance(), UserDetailActivity.class);
            intent.putExtra("guid", String.valueOf(userView.getGuid()));
            intent.putExtra("from", "fromNearbyAnchorToUserDetailActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Resetting page to 1 makes handleListResult replace the adapter data instead of appending to
     * it.
     */
    private void reloadFirstPage() {
        page = 1;
        loadList();
    }

    @Override
    public final void onVisibleLoad(boolean isInit) {
        if (ILogger.DEBUG) {
            ILogger.e(" onVisible " + this + ", isInit " + isInit + ", nearbyAnchorAdapter " + nearbyAnchorAdapter);
        }
        // Setup runs only while the adapter is null, so isInit alone never rebuilds the list or
        // registers the listeners twice.
        if (isInit || nearbyAnchorAdapter == null) {
            if (nearbyAnchorAdapter == null) {
                emptyLayout = (ViewStub) rootView.findViewById(AppResources.id.empty_layout);
                nearbyAnchorAdapter = new NearbyAnchorAdapter(getContext());
                iRecyclerView.setLayoutManagerType(1, 2);
                iRecyclerView.setRefreshEnabled(true);
                iRecyclerView.setIAdapter(nearbyAnchorAdapter);
                iRecyclerView.setOnRefreshListener(() -> onRefresh());
                iRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
                nearbyAnchorAdapter.onItemClickListener = (parent, v, userView, position) -> openUserDetail(parent, v, userView, position);
            }
        }

        boolean state = PreferencesTools.getInstance().getBoolean("userIsVip", false);
        boolean isRefreshVipNearbyAnchor = MyApplication.getInstance().isRefreshVipNearbyAnchor();

        // An empty adapter always triggers a fresh first-page load behind the loading dialog.
        // Otherwise the cached rows stay unless refreshVipData decides to reload.
        if (nearbyAnchorAdapter.getDataCount() == 0) {
            // A failure to show the dialog is printed and ignored, so loading still goes ahead.
            try {
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
            reloadFirstPage();
        } else {//缓存有数据时，判断是否是vip刷新数据
            refreshVipData(state, isRefreshVipNearbyAnchor);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (ILogger.DEBUG) ILogger.d(" onVisible " + this + ", isVisibleToUser " + isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDatingOrNearby(FragmentRefreshEvent event) {
        if (event != null) {
            String fragmentName = event.fragmentName;
            boolean isInit = event.isInit;
            if (ILogger.DEBUG)
                ILogger.d("onVisible refreshDatingOrNearby " + this + " fragmentName " + fragmentName + ", isInit " + isInit + ", getname " + this.getClass().getSimpleName() + " boolean " + this.getClass().getSimpleName().equals(fragmentName));
            // Events are addressed by simple class name, so only an event whose fragmentName
            // equals NearbyAnchorFragment reaches onVisibleLoad.
            if (this.getClass().getSimpleName().equals(fragmentName)) {
                onVisibleLoad(isInit);
            }
        }
    }

    private void loadList() {
        if (ILogger.DEBUG) ILogger.e("DatingFragment mRootView " + rootView + ", this " + this);
        // Without a root view the list cannot be updated, so the request is skipped.
        if (rootView == null) {
            if (ILogger.DEBUG) {
                ILogger.e("mRootView is null...");
            }
            return;
        }
        // A throttled request undoes the load-more page step and stops the refresh spinner and
        // loading dialog, so the UI does not stay stuck loading.
        if (isRequestTooFrequent()) {
            if (ILogger.DEBUG) {
                ILogger.e("roomList 接口请求频繁...");
            }
            if (page > 1) {
                page--;
            }
            iRecyclerView.setRefreshing(false);
            try {
                LoadingDialogManager.getInstance().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The ViewModel is fetched from this fragment's provider and initialised only on the first
        // load.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
            viewModel.init();
        }
        // Each call observes the new result with this fragment as lifecycle owner and passes every
        // emission to handleListResult.
        RecommendViewModel.getOneToOneUserList(
                new RecommendListRequest(page, pageSize))
                .observe(this, result -> handleListResult(result));
    }

    private void handleListResult(Resource result) {
        // SUCCESS and EMPTY share one path: both read a OneToOneUserListResponse from result.data.
        switch (result.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OneToOneUserListResponse responseList = (OneToOneUserListResponse) result.data;
                List<BaseUserView> list = responseList.getUserBaseViewList();
                // Load-more stays enabled only while the response reports another page.
                iRecyclerView.setLoadMoreEnabled(responseList.isHasNextPage());
                if (list != null) {
                    // Page 1, from a first load or a refresh, replaces the rows; later pages
                    // append.
                    if (page == 1) {
                        nearbyAnchorAdapter.setData(list);
                    } else {
                        nearbyAnchorAdapter.addData(list);
                    }
                }
                //更新adapter中的isVip
                nearbyAnchorAdapter.isVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
                updateEmptyView();
                // Clearing the application flag means a later onVisibleLoad with cached data will
                // not refetch for VIP again until the flag is set once more.
                MyApplication.getInstance().setRefreshVipNearbyAnchor(false);
                break;
            case Resource.ERROR:
                // Rolling back lets the next load-more retry the same page. For example, a failed
                // page 3 leaves page at 2, so the retry asks for 3 again.
                if (page > 1) {
                    page--;
                }
                updateEmptyView();
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Tools.showToast(result.error.getMessage());
                break;
        }
    }

    private void updateEmptyView() {
        // Hides the placeholder only when it is showing, and shows it whenever the adapter has no
        // rows, including after an error on an empty list.
        if (nearbyAnchorAdapter.getDataCount() > 0) {
            if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so every instance of this fragment shares one throttle window.
     */
    private static long lastRequestTime;

    private static boolean isRequestTooFrequent() {
        long currentRequestTime = System.currentTimeMillis();
        long diff = currentRequestTime - lastRequestTime;
        // Requests less than 1000 ms after the last accepted one are refused without moving
        // lastRequestTime. With the last request at 5000, a call at 5400 is refused, and one at
        // 6100 is accepted and recorded. A diff of 0 or below passes.
        if (0 < diff && diff < 1000) {
            return true;
        }
        lastRequestTime = currentRequestTime;
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(RefreshVipStateEvent event) {
        boolean isVip = event.isVip;
        boolean isRefreshVipNearbyAnchor = MyApplication.getInstance().isRefreshVipNearbyAnchor();
        // Acts only when attached to a MainActivity, the current tab id is 3000 and the last
        // visibility hint was true; otherwise the event is dropped.
        if (mainActivity != null) {
            if (ILogger.DEBUG) ILogger.e("vipRefresh getCurrentTabId  " + MainActivity.getCurrentTabId() + ", isVisibleToUser " + isVisibleToUser);
            if (MainActivity.getCurrentTabId() == 3000 && isVisibleToUser) {//收到刷新事件时，附近主播tab在展示态
                refreshVipData(isVip, isRefreshVipNearbyAnchor);
            }
        }
    }

    private void refreshVipData(boolean isVip, boolean isRefreshVipNearbyAnchor) {
        if (ILogger.DEBUG) ILogger.d("vipRefresh isVip  " + isVip + ", isRefreshVipNearbyAnchor " + isRefreshVipNearbyAnchor);
        // Both the VIP state and the application's refresh flag must be true; handleListResult
        // clears the flag once a load succeeds.
        if (isVip && isRefreshVipNearbyAnchor) {//VIP刷新且允许刷新时
            try {
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
            reloadFirstPage();
        }
    }
}
