/*
 * Shows a paged list of rooms in an IRecyclerView and opens the screen that matches the type of a
 * tapped room. Loading starts in onVisible, which DynamicFragment triggers by posting a
 * FragmentRefreshEvent that carries this class's simple name. Pull-to-refresh resets pageIndex to
 * 1, while load-more increments it before calling loadRoomList, which rolls the increment back
 * when the request is throttled or fails. Each response goes through handleRoomList: page 1
 * replaces the adapter data, later pages append only unseen rooms, and the empty-layout stub is
 * shown or hidden to match. Room taps are gated by the VIP flag and a config dialog flag, and most
 * room types first make sure the current user has been loaded.
 */
package com.core.lib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.RoomListRequest;
import com.core.lib.http.model.request.RoomLoginRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.DatingRoomAdapter;
import unnamed.FragmentRefreshEvent;
import unnamed.LoadingDialogManager;
import org.greenrobot.eventbus.Subscribe;

public class DatingFragment extends BaseFragment {

    @BindView(AppResources.id.recyclerview)
    IRecyclerView iRecyclerView;

    /**
     * Created in onVisible and null until then, so handleRoomList and the error path both depend
     * on onVisible having run first.
     */
    private DatingRoomAdapter datingRoomAdapter;
    /**
     * 1-based page number sent with RoomListRequest; page 1 means replace the list, and any higher
     * page means append to it.
     */
    private int pageIndex = 1;
    /**
     * Also serves as the load-more threshold: a response shorter than this disables further
     * paging.
     */
    private int pageSize = 20;

    /**
     * Looked up from the root view in onVisible; it is shown when the adapter holds no rooms and
     * hidden otherwise.
     */
    private ViewStub emptyLayout;
    /**
     * Static, so the one-second throttle in isRequestTooFrequent is shared by every DatingFragment
     * instance; it starts at 0, so the first request passes.
     */
    private static long lastRequestTime;

    public static DatingFragment newInstance() {
        return new DatingFragment();
    }

    /**
     * Enables lazy loading; the list is set up and fetched in onVisible, while afterCreate only
     * logs.
     */
    @Override
    public final boolean isLazyLoadEnabled() {
        return true;
    }


    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_dating;
    }

    @Override
    public final void afterCreate(Bundle savedInstanceState) {
        if (ILogger.DEBUG) {
            ILogger.d(" init afterCreate " + this + ", savedInstanceState " + savedInstanceState);
        }
    }

    @SuppressWarnings("unchecked")
    private void onRoomItemClick(ViewGroup parent, View view, Room room, int position) {
        if (ILogger.DEBUG) {
            Tools.showToast("房间ID:" + room.getRoomId());
        }
        // isOpenDialog is true only when getIsOpenDialog() returns -1, and it stays false when no
        // config is cached.
        boolean isOpenDialog = false;
        ConfigResponse configResponse = Tools.getConfig();
        if (configResponse != null) {
            isOpenDialog = configResponse.getIsOpenDialog() == -1 ? true : false;
        }

        boolean userIsVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
        // A non-VIP user gets the VIP dialog unless the config flag is -1. For example, userIsVip
        // false with flag 0 shows the dialog, while flag -1 skips it and goes on to enter the
        // room.
        if (!userIsVip && !isOpenDialog) {
            Context context = getActivity();
            String title = "";
            // The right button of this dialog opens VipActivity through VipDialogCallback; the
            // left button only dismisses it.
            DialogManager.showBlindDateCommonDialog(context, title, AppResources.drawable.shape_ring_apply_for_mike, MyApplication.getInstance().getString(AppResources.string.vip_privilege), MyApplication.getInstance().getString(AppResources.string.dating_cancel),
                    AppResources.color.colorA7A7A7, MyApplication.getInstance().getString(AppResources.string.go_vip), AppResources.color.colorF03668, new VipDialogCallback(this)
            );
        } else if (room != null) {
            // Room type picks the route: 1 opens an exclusive room, 2 a common room without a
            // password, 3 a password prompt followed by login, and 4 to 6 a multi room; any other
            // type does nothing.
            if (room.getRoomType() == 1) {
                ensureUserInfo(() -> enterExclusiveRoom(room));
            } else if (room.getRoomType() == 2) {
                ensureUserInfo(() -> enterRoom(room));
            } else if (room.getRoomType() == 3) {
                // Password rooms skip ensureUserInfo here; loginRoom calls it only after the
                // server accepts the password.
                DialogManager.showRoomPasswordDialog(getActivity(), room.getHost().getNickName(), room.getHost().getIconUrlMiddle(), password -> {
                    loginRoom(room, password);
                });
            } else if (room.getRoomType() == 4 || room.getRoomType() == 5 || room.getRoomType() == 6) {
                ensureUserInfo(() -> openMultiRoom(room));
            }
        }
    }

    private void enterExclusiveRoom(Room room) {
        DatingPluginRouter.enterExclusiveRoom(room.getRoomId(), getActivity(), false);
    }

    private void enterRoom(Room room) {
        openCommonRoom(room, null);
    }


    private void openMultiRoom(Room room) {
        // Passes the room's own type through, so types 4, 5 and 6 share this one entry point.
        DatingPluginRouter.datingMultiRoomActivity(room.getRoomId(),
                room.getRoomType(),
                room.getRoomName(),
                3,
                getActivity(),
                getChildFragmentManager()
        );
    }

    private void onRefresh() {
        resetAndLoad();
    }

    private void onLoadMore() {
        // Incremented before loading; loadRoomList decrements it again when the request is
        // throttled or fails, so a later attempt asks for the same page.
        pageIndex++;
        loadRoomList();
    }

    @SuppressWarnings("unchecked")
    private void loginRoom(Room room, String password) {
        RoomLoginRequest request = new RoomLoginRequest(room.getRoomId(), password);
        // On success the room opens with the password the user typed. On error a toast appears
        // only when filterError returns true, and the room is not opened.
        RoomRepository.getInstance().login(request, new ApiObserver<ApiResponse<String>>() {
            @Override
            public void onNext(ApiResponse<String> apiResponse) {
                ensureUserInfo(() -> openRoom(room, password));
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                    Tools.showToast(errorMessage);
                }
            }

            private void openRoom(Room room, String password) {
                openCommonRoom(room, password);
            }

        });
    }

    /**
     * Used by pull-to-refresh and by onVisible; page 1 makes handleRoomList replace the adapter
     * contents.
     */
    private void resetAndLoad() {
        pageIndex = 1;
        loadRoomList();
    }

    /**
     * Runs the action once the current user is known, loading the user info first if needed.
     */
    private void ensureUserInfo(Runnable runnable) {
        // When no current user is known, myinfo is fetched; on success the user is stored and the
        // database is initialised before the action runs. If the fetch fails or returns null, the
        // action is dropped.
        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        if (userDetail == null) {
            UserRepository.getInstance().myinfo(new ApiObserver<UserDetail>() {
                @Override
                public void onNext(UserDetail user) {
                    if (user != null) {
                        if (ILogger.DEBUG) {
                            ILogger.w("获取用户信息成功");
                        }
                        MyApplication.getInstance().setCurrentUser(user);
                        MyApplication.getInstance().initDatabase();
                        runnable.run();
                    }
                }

                @Override
                public void onErrorResolved(Throwable e, String errorMessage) {
                    if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                        Tools.showToast(errorMessage);
                    }
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * password is null for type 2 rooms and holds the user's entry for type 3 rooms.
     */
    private void openCommonRoom(Room room, String password) {
        DatingPluginRouter.datingCommonRoomActivity(
                room.getRoomId(),
                room.getRoomType(),
                room.getRoomName(),
                3,
                password,
                getActivity(),
                getChildFragmentManager()
        );
    }

    @SuppressWarnings("unchecked")
    private void loadRoomList() {
        if (ILogger.DEBUG) {
            ILogger.e("DatingFragment mRootView " + rootView + ", this " + this);
        }
        // Skips loading until the fragment's root view exists.
        if (null == rootView) {
            if (ILogger.DEBUG) {
                ILogger.e("DatingFragment mRootView is null...");
            }
            return;
        }

        // A throttled call undoes the load-more increment and clears the refresh spinner and
        // loading dialog itself, because no response will arrive to do it.
        if (isRequestTooFrequent()) {
            if (ILogger.DEBUG) {
                ILogger.e("DatingFragment roomList 接口请求频繁...");
            }
            if (pageIndex > 1) {
                pageIndex--;
            }
            iRecyclerView.setRefreshing(false);
            try {
                LoadingDialogManager.getInstance().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Success and failure both stop the spinner and dismiss the loading dialog; each dismiss
        // is wrapped in try/catch so a failure there does not stop the list update.
        RoomRepository.getInstance().roomList(new RoomListRequest(pageIndex, pageSize), new ApiObserver<ArrayList<Room>>() {

            @Override
            public void onNext(ArrayList<Room> roomList) {
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleRoomList(roomList);
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                ApiResponse.filterError(e, errorMessage);
                // For example, a failed load-more for page 4 drops pageIndex back to 3; page 1 is
                // never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                iRecyclerView.setRefreshing(false);
                try {
                    LoadingDialogManager.getInstance().dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // On failure the rooms already shown stay in place, and the empty layout appears
                // only when the adapter has none.
                if (datingRoomAdapter.getDataSize() > 0) {
                    if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private void handleRoomList(List<Room> roomList) {
        // Adapter data must not change while RecyclerView computes layout, so the update is
        // retried after one second through postRoomList, which re-enters this method.
        if (iRecyclerView.isComputingLayout()) {
            iRecyclerView.postDelayed(() -> {
                postRoomList(roomList);
            }, 1000);
            return;
        }
        if (roomList != null && !roomList.isEmpty()) {
            if (pageIndex == 1) {
                datingRoomAdapter.setData(roomList);
            } else {
                // Later pages append only rooms the adapter does not already contain, judged by
                // contains and so by Room.equals. For example, if the cache holds A and B and page
                // 2 returns B and C, only C is added.
                List<Room> cacheList = datingRoomAdapter.getData();
                List<Room> diff = new ArrayList<>();

                if (cacheList != null && !cacheList.isEmpty()) {
                    if (roomList != null && !roomList.isEmpty()) {
                        for (Room room : roomList) {
                            if (!cacheList.contains(room)) {
                                diff.add(room);
                            }
                        }
                    }
                } else {
                    diff = roomList;
                }

                datingRoomAdapter.addData(diff);
            }
            // A full page keeps load-more on; with pageSize 20, a response of 13 rooms disables it
            // and a response of 20 keeps it.
            iRecyclerView.setLoadMoreEnabled(roomList.size() < pageSize ? false : true);
        } else {
            // An empty first page clears the old rooms; an empty later page leaves both the data
            // and the load-more state unchanged.
            if (pageIndex == 1) {
                datingRoomAdapter.clearData();
            }

        }

        if (datingRoomAdapter.getDataSize() > 0) {
            if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void postRoomList(List roomList) {
        handleRoomList(roomList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (ILogger.DEBUG) {
            ILogger.d(" onVisible " + this + ", isVisibleToUser " + isVisibleToUser);
        }
    }

    @Override
    public final void onVisible(boolean isInit) {
        if (ILogger.DEBUG) {
            ILogger.e(" onVisible " + this + ", isInit " + isInit + ", datingRoomAdapter " + datingRoomAdapter);
        }

        // Builds the adapter, empty layout and listeners on the first show, or if the adapter was
        // never made, so later calls only reload.
        if (isInit || datingRoomAdapter == null) {
            datingRoomAdapter = new DatingRoomAdapter(getContext());
            iRecyclerView.setLayoutManagerType(1, 2);
            iRecyclerView.setIAdapter(datingRoomAdapter);
            emptyLayout = rootView.findViewById(AppResources.id.empty_layout);

            datingRoomAdapter.onItemClickListener = this::onRoomItemClick;
            iRecyclerView.setOnRefreshListener(this::onRefresh);
            iRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        }

        // The loading dialog is shown only while the list is empty; otherwise the reload runs
        // without it.
        if (datingRoomAdapter.getDataSize() == 0) {
            try {
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every visibility call reloads from page 1.
        resetAndLoad();

    }

    /**
     * Runs on the main thread for each FragmentRefreshEvent. DynamicFragment posts one naming its
     * current child page, and only a matching simple class name triggers onVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDatingOrNearby(FragmentRefreshEvent event) {
        if (event != null) {
            String fragmentName = event.fragmentName;
            boolean isInit = event.isInit;

            if (ILogger.DEBUG) {
                ILogger.d("onVisible refreshDatingOrNearby " + this +
                        " fragmentName " + fragmentName +
                        ", isInit " + isInit +
                        ", getname " + getClass().getSimpleName() + " boolean " + getClass().getSimpleName().equals(fragmentName));
            }

            if (getClass().getSimpleName().equals(fragmentName)) {
                onVisible(isInit);
            }
        }
    }

    /**
     * Example: with lastRequestTime at 10,000 ms, a call at 10,400 gives an interval of 400, so it
     * is throttled and the time is left unchanged; a call at 11,200 gives 1,200, so it passes and
     * the time is stored. An interval of 0 also passes.
     */
    private static boolean isRequestTooFrequent() {
        long now = System.currentTimeMillis();
        long interval = now - lastRequestTime;
        if (0 < interval && interval < 1000) {
            return true;
        } else {
            lastRequestTime = now;
            return false;
        }
    }
}
