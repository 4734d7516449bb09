/*
 * Shows a paged, pull-to-refresh list of user cards and lets the current user open a profile or
 * start a video call from a card. Refresh and load-more both go through requestStarList, which is
 * throttled by a static timestamp, queries RecommendViewModel and sends each result to
 * handleStarListResult, which fills the adapter and toggles the empty view. The page field is
 * shared by these paths: load-more increments it first, and throttling or errors roll it back.
 * Visibility callbacks and EventBus events decide when to reload page 1, using the stored VIP
 * preference and the application's refresh flag.
 */
package com.core.lib.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.basetools.CallHelper;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.StarAppearanceListRequest;
import com.core.lib.http.model.response.OneToOneUserListResponse;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.VipActivity;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;
import com.ixdadex.callplugin.callapi.CallApiImpl;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.R;
import unnamed.BaseFragment;
import unnamed.LoadingDialogManager;
import unnamed.LoadingHelper;
import unnamed.RecommendViewModel;
import unnamed.RefreshVipStateEvent;
import unnamed.HobleMessageEvent;
import unnamed.Resource;
import unnamed.StarAppearanceAdapter;
import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.ViewModelProviders;

public class StarAppearanceFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;
    private StarAppearanceAdapter adapter;
    private RecommendViewModel viewModel;
    /**
     * Page to request next; page 1 replaces the adapter contents and higher pages append to them.
     */
    private int page = 1;
    private int pageSize = 20;
    private ViewStub emptyLayout;
    private MainActivity mainActivity;
    /**
     * Set by setUserVisibleHint and read by refreshVipState so a VIP event only reloads while this
     * page is showing.
     */
    private boolean isVisibleToUser;
    /**
     * Static, so the one-second throttle is shared by every instance of this fragment, not kept
     * per fragment.
     */
    private static long lastRequestTime;

    public static StarAppearanceFragment newInstance() {
        return new StarAppearanceFragment();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        if (activity instanceof MainActivity){
            this.mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_star_appearance;
    }

    @Override
    public final boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        setupRecyclerView();
    }

    /**
     * Guarded by the adapter null check so that calls from both initView and onVisible build the
     * list only once; the empty view, listeners and adapter are wired together here.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            emptyLayout = rootView.findViewById(R.id.empty_layout);
            adapter = new StarAppearanceAdapter(getActivity());
            iRecyclerView.setLayoutManagerType(0);
            iRecyclerView.setRefreshEnabled(true);
            iRecyclerView.setIAdapter(adapter);
            iRecyclerView.setOnRefreshListener(() -> onRefreshData());
            iRecyclerView.setOnLoadMoreListener(() -> onLoadMoreData());
            adapter.itemClickListener = (parent, view, obj, position) -> onItemClick(parent, view, obj, position);
            adapter.userClickListener = new StarAppearanceAdapter.OnUserClickListener() {
                @Override
                public void onUserClick(BaseUserView item) {
                    // Nothing happens if the logged-in user or their base record is not loaded
                    // yet.
                    UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
                    if (userDetail == null) {
                        return;
                    }
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase == null) {
                        return;
                    }
                    // Gender 0 with zero VIP days gets the upgrade dialog; gender 0 with VIP days
                    // and honorable type 1 may call; any other gender 0 user gets
                    // Tools.showNobleStar.
                    if (userBase.getGender() == 0) {
                        if (userDetail.getVipDays() == 0) {
                            // 如果老板没有开通会员的话，提示老板开通会员
                            DialogManager.showBlindDateCommonDialog(getActivity(), "", 0, MyApplication.getInstance().getString(R.string.vip_video_call),
                                    MyApplication.getInstance().getString(R.string.dating_cancel),
                                    R.color.colorA7A7A7, MyApplication.getInstance().getString(R.string.go_vip),
                                    R.color.colorF03668, new CustomDialogCallback() {
                                        @Override
                                        public void onLeftButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onRightButtonClick(Dialog dialog) {
                                            startActivity(new Intent(activity, VipActivity.class));
                                        }
                                    });
                            return;
                        }
                        else{
                            if (userDetail.getVipDays() != 0 && userDetail.getHonorableType() == 1) {
                                createVideoCall(item);
                            } else {
                                Tools.showNobleStar();
                            }
                        }
                    } else {
                        // For other genders a call starts only when gender is 1 and user type is
                        // 1; every other combination is ignored without feedback.
                        if (userBase.getGender() == 1 && userBase.getUserType() == 1) {
                            createVideoCall(item);
                        }
                    }
                }
            };
        }

    }

    private void onRefreshData() {
        requestFirstPage();
    }

    /**
     * The page is raised before the request, so requestStarList or an error result has to lower it
     * again if the request does not go through.
     */
    private void onLoadMoreData() {
        page++;
        requestStarList();
    }

    private static void onItemClick(ViewGroup parent, View view, BaseUserView obj, int position) {
        if (obj != null) {
            Tools.gotoPeopleHome(obj.getGuid());
        }
    }

    /**
     * Sets each user's picNum from how many photos they have: none gives 0, one or two give 1,
     * three gives 3, and four or more picks 1, 3 or 4 at random.
     */
    private static void assignPicNum(List<BaseUserView> response) {
        if (response == null || response.isEmpty()) {
            return;
        }
        for (int i = 0; i < response.size(); i++) {
            List<?> userPhotos = response.get(i).getUserPhotos();
            int picNum;
            if (userPhotos == null || userPhotos.isEmpty()) {
                picNum = 0;
            } else if ((userPhotos.size() == 1) || (userPhotos.size() == 2)) {
                picNum = 1;
            } else if (userPhotos.size() == 3) {
                picNum = 3;
            } else if (userPhotos.size() >= 4) {
                //一图占比 0.1
                //三图占比 0.3
                //四图占比 0.6
                double rand = Math.random();
                // With rand 0.05 the result is 1, with 0.25 it is 3, and with 0.7 it is 4; rand
                // exactly 0 falls through to 4.
                if (rand > 0 && rand <= 0.1) {
                    picNum = 1;
                } else if (rand > 0.1 && rand <= 0.4) {
                    picNum = 3;
                } else {
                    picNum = 4;
                }
            } else {
                picNum = 0;
            }
            response.get(i).setPicNum(picNum);
        }
    }


    private void requestFirstPage() {
        page = 1;
        requestStarList();
    }

    /**
     * Bails out if the root view is gone, so a callback arriving after the view is torn down sends
     * no request.
     */
    private void requestStarList() {
        if (rootView == null) {
            if (ILogger.DEBUG) {
                ILogger.e("mRootView is null...");
            }
            return;
        }

        if (isRequestTooFrequent()) {
            if (ILogger.DEBUG) {
                ILogger.e("roomList 接口请求频繁...");
            }
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; the spinner and loading dialog are also cleared, because no result will
            // arrive to clear them.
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
        // The view model is created on first use, so the first request pays for initialization.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
            viewModel.init();
        }

        // register observers
        RecommendViewModel.getStarList(new StarAppearanceListRequest(page, pageSize)).observe(this, resource -> handleStarListResult(resource));
    }

    /**
     * SUCCESS and EMPTY share one branch; a null response or null list leaves the adapter
     * untouched, and the empty view still follows the adapter's current count.
     */
    private void handleStarListResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OneToOneUserListResponse response = (OneToOneUserListResponse) resource.data;
                if (response != null) {
                    List<BaseUserView> userBaseViewList = response.getUserBaseViewList();
                    if (userBaseViewList != null) {
                        if (page == 1) {
                            assignPicNum(userBaseViewList);
                            adapter.setData(userBaseViewList);
                        } else {
                            assignPicNum(userBaseViewList);
                            adapter.addData(userBaseViewList);
                        }
                    }
                }
                updateEmptyView();
                // Clears the application-wide flag so onVisible and refreshVipState stop reloading
                // until something sets it again.
                MyApplication.getInstance().setRefreshVipStarAppearance(false);
                break;
            case Resource.ERROR:
                // Rolls back a failed load-more so the page number again matches the data already
                // shown; a failed page 1 keeps page at 1.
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
                Tools.showToast(resource.error.getMessage());
                break;
        }
    }


    @Override
    public final void onVisible(boolean isInit) {
        if (ILogger.DEBUG) {
            ILogger.e(" onVisible " + this + ", isInit " + isInit +", starAppearanceAdapter " + adapter);
        }
        if (isInit || adapter == null) {
            setupRecyclerView();
        }

        // An empty adapter always triggers a first-page load behind the loading dialog, whatever
        // the VIP state.
        if (adapter.getItemCount() == 0) {
            try {
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestFirstPage();
            return;
        }

        // With items already listed, page 1 reloads only when the stored userIsVip preference and
        // the application's refresh flag are both true.
        refreshVipAppearance(PreferencesTools.getInstance().getBoolean("userIsVip", false), MyApplication.getInstance().isRefreshVipStarAppearance());
    }


    /**
     * For example, with the last accepted request at 10000 ms, a call at 10500 is rejected and
     * keeps the old timestamp, while a call at 11200 is accepted and stores 11200.
     */
    private static boolean isRequestTooFrequent() {
        long time = System.currentTimeMillis();
        // A zero or negative difference, from the same millisecond or a clock set back, counts as
        // not too frequent.
        if (0 < (time - lastRequestTime) && (time - lastRequestTime) < 1000) {
            return true;
        }
        lastRequestTime = time;
        return false;
    }

    /**
     * The empty view is hidden only if it is visible, and shown whenever the adapter has no items.
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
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
     * Runs on the main thread; it acts only when a MainActivity is attached, its current tab id
     * equals 3000 and this fragment is visible to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(RefreshVipStateEvent event) {
        boolean isVip = event.isVip;
        boolean isRefreshVipStarAppearance = MyApplication.getInstance().isRefreshVipStarAppearance();
        if (mainActivity != null){
            if (ILogger.DEBUG) {
                ILogger.e("vipRefresh getCurrentTabId  " + MainActivity.getCurrentTabId() + ", isVisibleToUser " + isVisibleToUser);
            }
            if (MainActivity.getCurrentTabId() == 3000 && isVisibleToUser) {
                refreshVipAppearance(isVip, isRefreshVipStarAppearance);
            }
        }
    }

    /**
     * Asks for a fresh profile only when a token is stored, then always reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hobleMessage(HobleMessageEvent hobleMessageEvent) {
        if (!StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            UserRepository.getInstance().myinfo();
        }
        requestFirstPage();
    }


    private void refreshVipAppearance(boolean isVip, boolean isRefreshVipStarAppearance) {
        if (ILogger.DEBUG) {
            ILogger.d("vipRefresh isVip  " + isVip + ", isRefreshVipStarAppearance " + isRefreshVipStarAppearance);
        }
        if (isVip && isRefreshVipStarAppearance) {
            requestFirstPage();
        }
    }


    /**
     * Asks the server for a call channel for the chosen user, then starts the call through the
     * plugin router or through a call Intent, depending on the application setting.
     */
    private void createVideoCall(BaseUserView userInfo) {

        if (userInfo == null) {
            Tools.showToast(getResources().getString(R.string.str_data_fail));
            return;
        }

        final long guid = userInfo.getGuid();
        RoomRepository.getInstance()
                .createCallChannel(new RoomCreateRequest("", 8, guid), new ApiObserver() {
                    @Override
                    public void onNext(Object data) {
                        // The response data is expected to be the channel key as a numeric string,
                        // since both paths parse it with Long.valueOf.
                        String channelKey = (String) data;
                        if (userInfo != null){
                            boolean useVideoCallPlugin = MyApplication.getInstance().isUseVideoCallPlugin();
                            String nickName = userInfo.getNickName();
                            String photoUrl = userInfo.getIconUrlMiddle();
                            if (useVideoCallPlugin){
                                DatingPluginRouter.sendNewCallInvite(Long.valueOf(channelKey), 8, guid, nickName, photoUrl, getChildFragmentManager());
                                if (ILogger.DEBUG) {
                                    ILogger.i("AlarmReceiver ----push-----使用插件视频邀请拦截");
                                }
                            } else {
                                // The module path is wrapped in try so an Intent build or start
                                // failure is only printed.
                                try{
                                    Intent intent = CallHelper.createCallIntentForModule(MyApplication.getInstance(), Long.valueOf(channelKey), 8, guid, nickName, photoUrl, 0, null);
                                    MyApplication.getInstance().startActivity(intent);
                                    if (ILogger.DEBUG) {
                                        ILogger.i("AlarmReceiver -----push----使用module依赖视频邀请拦截");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Shows a toast only when filterError accepts the error, hands ApiExceptions
                    // to the call API's VIP and balance check, and always dismisses the loading
                    // helper.
                    @Override
                    public void onErrorResolved(Throwable error, String msg) {
                        if (ApiResponse.ApiResponseError.filterError(error, msg)) {
                            Tools.showToast(msg);
                        }
                        if (error instanceof ApiException) {
                            ApiException apiException = (ApiException) error;
                            CallApiImpl.isVipOrBalanceNotEnoughError(apiException);
                        }
                        LoadingHelper.dismiss();
                    }

                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (ILogger.DEBUG) {
            ILogger.d(" onVisible " + this + ", isVisibleToUser " + isVisibleToUser);
        }
    }

}
