/*
 * Runs a swipe-card recommendation screen. It loads pages of users into one list that is shared by
 * a card RecyclerView adapter and a swipe controller, and reports each left or right swipe to the
 * server. Server replies can open slide-info or match dialogs, or switch the screen to an empty
 * state once no cards remain. Buttons, event-bus events and a delayed handler all end in the same
 * flow: either a synthetic touch swipe or a reload of page 1. A gift button opens a gift dialog
 * for the top card, with recharge, payment and account-refresh steps chained after it.
 */
package com.core.lib.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiException;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.SlideInfo;
import com.core.lib.http.model.request.LeftSlideRequest;
import com.core.lib.http.model.request.LikeRequest;
import com.core.lib.http.model.request.RecommendListRequest;
import com.core.lib.http.model.request.SendGiftRequest;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.http.model.response.LikeResponse;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.dialog.GiveGiftCallback;
import com.core.lib.ui.widget.barrageView.BarrageView;
import com.core.lib.ui.widget.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.CardConfig;
import unnamed.ChangeImageEvent;
import unnamed.GestureTouchUtils;
import unnamed.GiftViewModel;
import unnamed.GuideDialog;
import unnamed.LikeViewModel;
import unnamed.LoadingDialogManager;
import unnamed.MatchDialog;
import unnamed.PhoneViewModel;
import unnamed.R;
import unnamed.RecommendViewModel;
import unnamed.RefreshRecommendEvent;
import unnamed.RefreshVipStateEvent;
import unnamed.Resource;
import unnamed.SlideActionEvent;
import unnamed.SlideInfoDialog;
import unnamed.SwipeAdapter;
import unnamed.SwipeCardController;
import unnamed.SwipeCardListener;

public class RecommendFragment extends BaseFragment {

    /**
     * Created lazily on the first loadRecommendList call and reused for every later page request.
     */
    private RecommendViewModel recommendViewModel;
    /**
     * Created lazily by whichever swipe callback runs first; both left and right swipes then share
     * this one instance.
     */
    private LikeViewModel actionViewModel;

    /**
     * One-based page counter. Setting it to 1 before a load makes handleRecommendResult clear the
     * old cards; any higher value appends. loadNextPage increments it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Width and height are cached in preferences. They are used for the adapter's card width and
     * for the start and end points of synthetic swipe gestures.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The one list that the adapter and the controller both hold. It is only ever cleared and
     * appended in place, never reassigned, so both always see the same cards after
     * notifyDataSetChanged.
     */
    private List<BaseUserView> users = new ArrayList<BaseUserView>();
    private SwipeAdapter swipeAdapter;
    /**
     * Runs the delayed slide dispatches and the delayed refreshes. onDestroyView clears it so no
     * queued work runs after the view is gone.
     */
    private Handler handler = new Handler();
    private SwipeCardController cardController;
    @BindView(R.id.sfav_recommended) RecyclerView sfav_recommended;
    @BindView(R.id.bottom_action_bar_layout) LinearLayout bottomActionBarLayout;
    @BindView(R.id.btn_gift) TextView btnGift;

    /**
     * Found in afterCreate. showEmptyState shows it, and successful results hide it again.
     */
    private ViewStub emptyLayoutStub;

    GiftViewModel giftViewModel;
    PhoneViewModel paymentViewModel;
    /**
     * Kept as a field so the anonymous observer can detach itself from the LiveData it was given.
     * Each gift send replaces it.
     */
    LiveData<Resource<Message>> giftLiveData;
    /**
     * Kept as a field for the same reason as giftLiveData; refreshUserAccount replaces it on each
     * call.
     */
    LiveData<Resource<GetUserAccountResponse>> accountLiveData;
    /**
     * Set only when the host is a MainActivity; refreshVipState does nothing while it is null.
     */
    private MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    /**
     * Takes no arguments; all state is built later in afterCreate and onVisible.
     */
    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_recommend_layout;
    }

    @Override
    public final void afterCreate(Bundle savedInstanceState) {

        if (ILogger.DEBUG) {
            ILogger.d(" init afterCreate " + this + ", savedInstanceState " + savedInstanceState);
        }

        // The toolbar is a child fragment declared in this layout, so it is looked up through the
        // child fragment manager.
        ToolBarFragment toolBarFragment = (ToolBarFragment) getChildFragmentManager().findFragmentById(R.id.activity_main_toolbar);
        toolBarFragment.setTitle(R.string.str_recommend);

        WindowManager windowManager = getActivity().getWindowManager();

        // The default of -1 means nothing is stored yet. Only then is the display measured, and
        // the result is saved only if positive. For example, a first run reads -1, measures 1080
        // and stores it, so later runs get 1080 without asking the display.
        screenWidth = PreferencesTools.getInstance().getInt("screenWidth", -1);
        if (screenWidth <= 0) {
            // If measuring throws, screenWidth stays at -1 and nothing is stored, so the next
            // afterCreate tries again.
            try {
                screenWidth= windowManager.getDefaultDisplay().getWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (screenWidth > 0) {
                PreferencesTools.getInstance().putInt("screenWidth", screenWidth);
            }
        }

        // Same read-then-measure-and-store caching as the width.
        screenHeight = PreferencesTools.getInstance().getInt("screenHeight", -1);

        if (screenHeight <= 0) {
            screenHeight = windowManager.getDefaultDisplay().getHeight();
            if (screenHeight > 0) {
                PreferencesTools.getInstance().putInt("screenHeight", screenHeight);
            }
        }

        // Calling setVisibility(VISIBLE) on a ViewStub for the first time inflates its layout, so
        // the empty view costs nothing until it is needed.
        emptyLayoutStub = (ViewStub) rootView.findViewById(R.id.empty_layout);
    }

    /**
     * Builds the adapter, the overlay layout manager, the card settings and the controller, then
     * hands touch handling to an ItemTouchHelper. onVisible calls it on first display or when no
     * adapter exists yet, and each call creates a fresh adapter and controller over the same users
     * list.
     */
    private void initSwipeCards() {

        swipeAdapter = new SwipeAdapter(getActivity(), users, R.layout.swipefling_item_layout);

        OverLayCardLayoutManager manager = new OverLayCardLayoutManager();
        sfav_recommended.setLayoutManager(manager);
        sfav_recommended.setAdapter(swipeAdapter);

        Resources resources = MyApplication.getInstance().getResources();
        int marginH = resources.getDimensionPixelSize(R.dimen.recommend_card_margin);
        // Cards span the screen minus the margin on both sides. For example, 1080 px with a 24 px
        // margin gives 1080 - 48 = 1032.
        swipeAdapter.cardWidth = screenWidth - marginH*2;

        Context context = MyApplication.getInstance();
        // These are static fields, so they are set before the controller is created and before the
        // RecyclerView lays out cards. The dip values become pixels through display density: at
        // density 3.0, 15 dp gives 45 px, and 0.5 dp gives 1.5, which the int cast truncates to 1.
        CardConfig.MAX_SHOW_COUNT = 4;
        CardConfig.SCALE_GAP = 0.05F;
        CardConfig.TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                context.getResources().getDisplayMetrics());
        CardConfig.TRANS_Z_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F,
                context.getResources().getDisplayMetrics());

        cardController = new SwipeCardController(sfav_recommended, swipeAdapter, users);
        // Both callbacks follow the same order: a one-time guide dialog, adapter bookkeeping, a
        // request for this user's guid, and one result handled by a self-removing observer.
        cardController.swipeListener = new SwipeCardListener() {

            @Override
            public void onCardSwipedLeft(Object data) {

                if (data instanceof BaseUserView) {

                    // The guide shows only while the general "recommendGuide" flag and the
                    // left-specific flag are both true; both default to true. Only the left flag
                    // is cleared here, so the left guide appears at most once.
                    boolean isRecommendGuide = PreferencesTools.getInstance().getBoolean("recommendGuide", true);
                    if (isRecommendGuide) {
                        boolean isLeftGuide = PreferencesTools.getInstance().getBoolean("recommendLeftGuide", true);
                        if (isLeftGuide) {
                            GuideDialog guideDialog = GuideDialog.newInstance(true);
                            guideDialog.show(getChildFragmentManager(), guideDialog.getClass().getSimpleName());
                            PreferencesTools.getInstance().putBoolean("recommendLeftGuide", false);
                        }
                    }

                    if (swipeAdapter != null) {
                        // The adapter is told about the swipe right away, before the server
                        // answers.
                        swipeAdapter.onCardSwiped();
                    }

                    BaseUserView baseUserView = (BaseUserView) data;

                    if (actionViewModel == null) {
                        actionViewModel = ViewModelProviders.of(RecommendFragment.this).get(LikeViewModel.class);
                        actionViewModel.init();
                    }

                    // The numeric guid becomes a String by concatenating it with an empty string.
                    LiveData<Resource<SlideInfo>> liveData = actionViewModel.leftSlide(new LeftSlideRequest("" + baseUserView.getGuid()));

                    // The observer is bound to the fragment's lifecycle. It removes itself on
                    // SUCCESS or ERROR, so each swipe handles exactly one final result, while
                    // other statuses leave it attached.
                    liveData.observe(RecommendFragment.this, new Observer<Resource<SlideInfo>>() {
                        @Override
                        public void onChanged(Resource<SlideInfo> resource) {
                            switch (resource.status) {
                                // success
                                case Resource.SUCCESS:
                                    liveData.removeObserver(this);
                                    SlideInfo slideInfo = resource.data;
                                    // A dialog appears only when the reply has a non-empty
                                    // description. Swipe state is refreshed only when
                                    // isSwipeEnabled equals 1.
                                    if (slideInfo != null && !StringUtils.isEmpty(slideInfo.getSlideDesc())) {
                                        SlideInfoDialog.newInstance(slideInfo).show(getChildFragmentManager(), "dialog");

                                        if (swipeAdapter != null) {
                                            if (slideInfo.getIsSwipeEnabled() == 1) {
                                                swipeAdapter.updateSwipeState();
                                            }
                                        }
                                    }

                                    // If the swipe emptied the adapter, the empty view replaces
                                    // the card stack. return and break end the callback the same
                                    // way here.
                                    if (swipeAdapter != null && swipeAdapter.getItemCount() == 0) {
                                        showEmptyState();
                                        return;
                                    }
                                    break;
                                // error
                                case Resource.ERROR:
                                    liveData.removeObserver(this);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onCardSwipedRight(Object data) {

                if (data instanceof BaseUserView) {

                    boolean isRecommendGuide = PreferencesTools.getInstance().getBoolean("recommendGuide", true);
                    if (isRecommendGuide) {
                        // Same one-time guide rule as the left swipe, but tracked by its own
                        // right-side flag.
                        boolean isRightGuide = PreferencesTools.getInstance().getBoolean("recommendRightGuide", true);
                        if (isRightGuide) {
                            GuideDialog guideDialog = GuideDialog.newInstance(false);
                            guideDialog.show(getChildFragmentManager(), guideDialog.getClass().getSimpleName());
                            PreferencesTools.getInstance().putBoolean("recommendRightGuide", false);
                        }
                    }

                    if (swipeAdapter != null) {
                        swipeAdapter.onCardSwiped();
                    }

                    BaseUserView baseUserView = (BaseUserView) data;

                    if (actionViewModel == null) {
                        actionViewModel = ViewModelProviders.of(RecommendFragment.this).get(LikeViewModel.class);
                        actionViewModel.init();
                    }

                    // A right swipe sends a like instead of a left slide; its reply wraps the same
                    // SlideInfo along with match data.
                    LiveData<Resource<LikeResponse>> liveData = actionViewModel.like(new LikeRequest("" + baseUserView.getGuid()));

                    liveData.observe(RecommendFragment.this, new Observer<Resource<LikeResponse>>() {
                        @Override
                        public void onChanged(Resource<LikeResponse> resource) {

                            switch (resource.status) {

                                // success
                                case Resource.SUCCESS:
                                    liveData.removeObserver(this);
                                    LikeResponse likeResponse = resource.data;
                                    if (likeResponse != null) {
                                        SlideInfo slideInfo = likeResponse.getSlideInfo();
                                        // Same slide-info dialog and swipe-state rule as on a left
                                        // swipe, read from the SlideInfo inside the like reply.
                                        if (slideInfo != null && !StringUtils.isEmpty(slideInfo.getSlideDesc())) {
                                            SlideInfoDialog.newInstance(slideInfo).show(getChildFragmentManager(), "dialog");

                                            if (swipeAdapter != null) {
                                                if (slideInfo.getIsSwipeEnabled() == 1) {
                                                    swipeAdapter.updateSwipeState();
                                                }
                                            }
                                        }

                                        int matchState = likeResponse.getState();
                                        // Only a state of 2 opens the match dialog, which is given
                                        // the matched user view, its live flag, its room and its
                                        // match degree.
                                        if (matchState == 2) {
                                            MatchDialog.newInstance(likeResponse.getUserView(),
                                                    likeResponse.getIsShowVideoLive(),
                                                    likeResponse.getAppRoom(),
                                                    likeResponse.getMatchDegree())
                                                    .show(getChildFragmentManager());
                                        }
                                    }

                                    // The same empty check as on a left swipe, so the last card
                                    // swiped in either direction leads to the empty state.
                                    if (swipeAdapter != null && swipeAdapter.getItemCount() == 0) {
                                        showEmptyState();
                                        return;
                                    }
                                    break;
                                // error
                                case Resource.ERROR:
                                    liveData.removeObserver(this);
                                    break;
                            }
                        }
                    });
                }
            }
        };
        // The controller gets a threshold of 2 and a callback that requests the next page, which
        // appends to users.
        cardController.loadMoreThreshold = 2;
        cardController.loadMoreListener = () -> loadNextPage();

        // attach the touch helper to the card list
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cardController);
        // The controller is the ItemTouchHelper callback, so finger drags on the card list and the
        // synthetic gestures from swipeLeft and swipeRight reach it the same way.
        RecyclerView recyclerView = this.sfav_recommended;
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * The increment happens before loading, so handleRecommendResult sees a pageIndex above 1 and
     * appends instead of clearing.
     */
    private void loadNextPage() {
        pageIndex++;
        loadRecommendList();
    }

    /**
     * Runs each time the fragment becomes visible. It sets up cards if needed, loads page 1 when
     * there are none, or reloads only for a pending VIP refresh, then shows the gift button to VIP
     * users.
     */
    @Override
    public final void onVisible(boolean isInit) {

        if (ILogger.DEBUG) {
            ILogger.e(" onVisible " + this + ", isInit " + isInit + ", swipeFlingAdapter " + swipeAdapter);
        }

        boolean isVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
        boolean isRefreshVip = MyApplication.getInstance().isRefreshVipRecommend();

        // This runs first so swipeAdapter is never null when getItemCount is called below.
        if (isInit || swipeAdapter == null) {
            initSwipeCards();
        }

        // Cards are already showing, so no reload happens unless the user is VIP and the
        // application-wide refresh flag is set.
        if (swipeAdapter.getItemCount() == 0) {
            pageIndex = 1;
            loadRecommendList();
        } else {
            reloadIfVipRefresh(isVip, isRefreshVip);
        }

        if (null != btnGift) {
            // INVISIBLE, rather than GONE, keeps the button's space in the bottom bar so the other
            // buttons stay where they are.
            if (isVip) {
                btnGift.setVisibility(View.VISIBLE);
            } else {
                btnGift.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Sends a request for the current pageIndex and pageSize. Each call observes a new LiveData
     * for the fragment's lifetime and sends every status to handleRecommendResult.
     */
    private void loadRecommendList() {

        if (recommendViewModel == null) {
            recommendViewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
            recommendViewModel.init();
        }

        RecommendViewModel.getRecommendList(new RecommendListRequest(pageIndex, pageSize))
                .observe(this, resource -> handleRecommendResult(resource));
    }

    /**
     * LOADING shows the loading dialog. SUCCESS puts in the new cards. EMPTY clears only on page 1
     * and then falls into default, which chooses between cards and the empty view. Every status
     * except LOADING dismisses the loading dialog.
     */
    private void handleRecommendResult(Resource<List<BaseUserView>> resource) {

        switch (resource.status) {
            // loading
            case Resource.LOADING:
                LoadingDialogManager.getInstance().show("心动推荐中", getChildFragmentManager());
                break;
            // success
            case Resource.SUCCESS:
                List<BaseUserView> userViewList = resource.data;
                // Null or empty data leaves the list alone, but the branch still hides the empty
                // view and shows the action bar.
                if (userViewList != null && !userViewList.isEmpty()) {
                    // For example, a refresh after reaching page 3 sets pageIndex to 1, so 20 new
                    // users replace the old cards. A page 2 result adds 20 behind the cards still
                    // in the list.
                    if (pageIndex == 1) {
                        users.clear();
                    }

                    users.addAll(userViewList);
                    swipeAdapter.notifyDataSetChanged();
                }

                if (emptyLayoutStub != null && emptyLayoutStub.getVisibility() == View.VISIBLE) {
                    emptyLayoutStub.setVisibility(View.GONE);
                }
                fadeInView(bottomActionBarLayout);
                // Clears the VIP refresh flag so reloadIfVipRefresh won't reload again until the
                // flag is set again.
                MyApplication.getInstance().setRefreshVipRecommend(false);
                LoadingDialogManager.getInstance().dismiss();
                break;
            // empty
            case Resource.EMPTY:
                // An empty first page wipes every card. An empty later page keeps the current
                // cards, and default still shows them.
                if (pageIndex == 1) {
                    users.clear();
                    swipeAdapter.notifyDataSetChanged();
                    MyApplication.getInstance().setRefreshVipRecommend(false);
                }
            // Reached by EMPTY falling through and by ERROR and any other status. Whatever cards
            // remain decide between showing the action bar and showing the empty view.
            default:
                if (swipeAdapter.getItemCount() > 0) {
                    if (emptyLayoutStub != null && emptyLayoutStub.getVisibility() == View.VISIBLE) {
                        emptyLayoutStub.setVisibility(View.GONE);
                    }
                    fadeInView(bottomActionBarLayout);
                } else {
                    showEmptyState();
                }
                LoadingDialogManager.getInstance().dismiss();
        }
    }

    /**
     * Shows the empty view and sets its message, then fades out and disables the bottom bar. Both
     * the swipe callbacks and handleRecommendResult call it.
     */
    private void showEmptyState() {

        if (emptyLayoutStub != null) {
            emptyLayoutStub.setVisibility(View.VISIBLE);

            // empty_text is looked up from rootView because it lives in the layout the stub
            // inflates.
            TextView textView = (TextView) rootView.findViewById(R.id.empty_text);
            textView.setText("今日滑动次数已用完，明天继续吧！");
        }

        if (bottomActionBarLayout != null && bottomActionBarLayout.getVisibility() == View.VISIBLE) {
            // The bar is disabled before the fade starts so it cannot be tapped while it
            // disappears. Visibility becomes INVISIBLE right after the 400 ms fade starts, so the
            // bar stays hidden once the fade ends.
            bottomActionBarLayout.setEnabled(false);

            Animation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(400);
            bottomActionBarLayout.startAnimation(alpha);
            bottomActionBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Received on the main thread. Dispatch waits 200 ms on the fragment's handler, and
     * onDestroyView drops it if the view goes away first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void slideAction(SlideActionEvent event) {
        int slideDirection = event.direction;

        handler.postDelayed(() -> dispatchSlide(slideDirection), 200);
    }

    /**
     * A direction of 1 swipes right and 2 swipes left; any other value is ignored.
     */
    private void dispatchSlide(int slideDirection) {

        if (slideDirection == 1) {
            swipeRight();
        } else if (slideDirection == 2) {
            swipeLeft();
        }
    }

    /**
     * Updates the picture only when the event's guid matches the card currently on top. It sets
     * the middle icon URL, passes the image index to the adapter and refreshes position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeImage(ChangeImageEvent event) {

        if (event != null) {

            String iconUrl = event.iconUrl;

            // No controller means the cards were never set up, so there is no top card to update.
            if (cardController == null) {
                return;
            }

            BaseUserView baseUserView = (BaseUserView) cardController.getTopItem();
            if (baseUserView == null) {
                return;
            }

            if (baseUserView.getGuid() == event.guid) {
                baseUserView.setIconUrlMiddle(iconUrl);

                if (swipeAdapter != null) {
                    swipeAdapter.imageIndex = event.imageIndex;
                    swipeAdapter.refreshItem(baseUserView, 0);
                }
            }
        }
    }

    private void swipeRight() {
        // Calls within 1000 ms of each other are ignored. Otherwise a gesture is injected from one
        // third of the width at half height to the right edge. For a 1080x1920 screen it runs from
        // (360, 960) to (1080, 960).
        if (!Tools.isFastDoubleClick(1000)) {
            ILogger.e("GestureTouchUtils toRight");
            GestureTouchUtils.swipe(getActivity(), screenWidth/3, screenHeight/2, screenWidth, screenHeight/2, GestureTouchUtils.DEFAULT_DURATION);
        }
    }

    private void swipeLeft() {
        // Same 1000 ms gate and starting point as swipeRight, but the gesture ends at the left
        // edge: (360, 960) to (0, 960) on a 1080x1920 screen.
        if (!Tools.isFastDoubleClick(1000)) {
            ILogger.e("GestureTouchUtils toLeft");
            GestureTouchUtils.swipe(getActivity(), screenWidth/3, screenHeight/2, 0, screenHeight/2, GestureTouchUtils.DEFAULT_DURATION);
        }

    }

    /**
     * The unlike and like buttons inject left and right gestures. The gift button opens a gift
     * dialog for the card on top at the moment of the click.
     */
    @OnClick({R.id.btn_gift, R.id.btn_unlike, R.id.btn_like})
    public void onClick(View view) {

        int viewId = view.getId();
        if (R.id.btn_unlike == viewId) {
            swipeLeft();

        } else if (R.id.btn_gift == viewId) {

            if (null != cardController) {
                BaseUserView baseUserView = (BaseUserView) cardController.getTopItem();
                if (null != baseUserView) {

                    // The guid is captured when the dialog opens, so the gift goes to this user
                    // even if the top card changes before the gift is sent.
                    final long guid = baseUserView.getGuid();
                    String userNickName = baseUserView.getNickName();
                    String userImgUrl = baseUserView.getIconUrlMininum();

                    LogMonitoringUtil.getInstance().onEvent("superLike");

                    GiveGiftCallback giveGiftCallback = new GiveGiftCallback() {

                        @Override
                        public void onGiveGiftClick(Gift gift, int count) {

                            // The gift view model is created on the first gift send and reused
                            // after that.
                            if (giftViewModel == null) {
                                giftViewModel = ViewModelProviders.of(RecommendFragment.this).get(GiftViewModel.class);
                                giftViewModel.init();
                            }

                            giftLiveData = giftViewModel.sendGift(new SendGiftRequest(String.valueOf(guid), gift.getGiftId(), count, false, 1));
                            giftLiveData.observe(RecommendFragment.this, new Observer<Resource<Message>>() {
                                @Override
                                public void onChanged(Resource<Message> resource) {

                                    // SUCCESS and EMPTY are both treated as a sent gift. Each
                                    // shows the success toast and refreshes the account with a
                                    // null dialog, so no payment toast appears.
                                    switch (resource.status) {

                                        // success or empty
                                        case Resource.SUCCESS:
                                        case Resource.EMPTY:
                                            if (giftLiveData != null) {
                                                giftLiveData.removeObserver(this);
                                            }
                                            Tools.showToast(R.string.str_give_gift_success);

                                            refreshUserAccount(null);
                                            break;
                                        // error
                                        case Resource.ERROR:
                                            if (giftLiveData != null) {
                                                giftLiveData.removeObserver(this);
                                            }

                                            // When the cause is an ApiException with code 1100,
                                            // the insufficient-balance toast and the recharge
                                            // dialog are shown, and the inner break leaves the
                                            // switch before the generic toast. Any other error
                                            // shows the exception's own message.
                                            Exception exception = resource.exception;
                                            if (exception != null) {
                                                Throwable cause = exception.getCause();
                                                if (cause instanceof ApiException) {
                                                    int errCode = ((ApiException) cause).getCode();
                                                    if (errCode == 1100) {
                                                        Tools.showToast(MyApplication.getInstance().getString(R.string.str_insufficient_balance));
                                                        DialogManager.showRechargeDialog(getActivity(),
                                                                (service, payType, dialog) -> startPayment(service, payType, dialog));

                                                        LogMonitoringUtil.getInstance().onEvent("superLikePayInterception");
                                                        break;
                                                    }
                                                }
                                            }
                                            if (exception != null) {
                                                Tools.showToast(exception.getMessage());
                                            }
                                            break;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onRechargeClick(Dialog dialog) {
                            dialog.dismiss();
                            DialogManager.showRechargeDialog(getActivity(), (service, payType, d) -> startPayment(service, payType, d));

                            LogMonitoringUtil.getInstance().onEvent("superLikePayInterception");
                        }
                    };

                    DialogManager.showGiveGiftDialog(getActivity(),
                            userNickName,
                            userImgUrl,
                            true,
                            giveGiftCallback);
                }
            }

        } else if (R.id.btn_like == viewId) {
            swipeRight();
        }
    }

    /**
     * A pay type of 0 selects ALIPAY; any other value selects WXPAY. On success the account
     * refresh dismisses the recharge dialog. A failure only shows the message and leaves the
     * dialog open, while a cancel shows a toast and closes it.
     */
    private void startPayment(DictPayService service, int payType, Dialog dialog) {

        PaymentManager.pay(getActivity(), payType == 0 ? PayType.ALIPAY : PayType.WXPAY, service.getServiceId(),
                new PaymentCallback() {

                    @Override
                    public void onPaymentSuccess() {
                        refreshUserAccount(dialog);
                    }

                    @Override
                    public void onPaymentFailure(int code, String msg) {
                        BaseTools.showToast(msg);
                    }

                    @Override
                    public void onPaymentCancel() {
                        BaseTools.showToast(R.string.pay_cancel);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The dialog is null when this is called after a gift and non-null after a payment. The
     * observer removes itself after SUCCESS or ERROR, so each call handles one final result.
     */
    private void refreshUserAccount(Dialog dialog) {
        if (paymentViewModel == null) {
            paymentViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
            paymentViewModel.init();
        }

        accountLiveData = paymentViewModel.getUserAccount();
        accountLiveData.observe(this, new Observer<Resource<GetUserAccountResponse>>() {
            @Override
            public void onChanged(Resource<GetUserAccountResponse> resource) {
                switch (resource.status) {

                    // success
                    case Resource.SUCCESS:
                        // Shows the payment-success toast and closes the dialog only when a dialog
                        // was passed in.
                        if (dialog != null) {
                            BaseTools.showToast(R.string.pay_success);
                            dialog.dismiss();
                        }
                        if (accountLiveData != null) {
                            accountLiveData.removeObserver(this);
                        }
                        break;
                    // error
                    case Resource.ERROR:
                        // Called with a dialog only from onPaymentSuccess, so even a failed
                        // account fetch still reports the payment as successful and closes the
                        // dialog; the failure is only logged in debug builds.
                        if (ILogger.DEBUG) {
                            ILogger.e("支付成功，但获取钻石数量失败");
                        }
                        if (dialog != null) {
                            BaseTools.showToast(R.string.pay_success);
                            dialog.dismiss();
                        }
                        if (accountLiveData != null) {
                            accountLiveData.removeObserver(this);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Does nothing if the view is null or already visible, so calling it repeatedly does not
     * replay the 400 ms fade. The view is enabled again, which undoes showEmptyState.
     */
    private static void fadeInView(View view) {

        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);

            Animation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(400);
            view.startAnimation(alpha);
            view.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the barrage only if it is stopped. It sets running and posts message 1001, the
        // same message onPause removes.
        if (swipeAdapter != null && swipeAdapter.barrageView != null) {
            BarrageView barrageView = swipeAdapter.barrageView;
            ILogger.e("barrageView onResume " + barrageView.running);
            if (!barrageView.running) {
                barrageView.running = true;
                barrageView.handler.sendEmptyMessage(1001);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears running and removes any queued 1001 message, so the barrage stays still until
        // onResume.
        if (swipeAdapter != null && swipeAdapter.barrageView != null) {
            BarrageView barrageView = swipeAdapter.barrageView;
            ILogger.e("barrageView onPause ");
            barrageView.running = false;
            barrageView.handler.removeMessages(1001);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The barrage belongs to the adapter's view, so it is destroyed with this view.
        if (swipeAdapter != null && swipeAdapter.barrageView != null) {
            swipeAdapter.barrageView.onDestroy();
        }

        // Passing null removes every pending runnable and message, including delayed slides and
        // refreshes.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * After a one second delay, it resets to page 1 and reloads, which replaces all current cards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecommend(RefreshRecommendEvent event) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadRecommendList();
            }
        }, 1000);
    }

    @Override
    public final boolean isAutoLoad() {
        return true;
    }

    /**
     * Uses the VIP value carried by the event rather than the stored preference. It acts only when
     * attached to a MainActivity whose current tab id is 1000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(RefreshVipStateEvent event) {
        boolean isVip = event.isVip;

        boolean isRefreshVip = MyApplication.getInstance().isRefreshVipRecommend();
        if (null != mainActivity) {
            if (ILogger.DEBUG) {
                ILogger.e("vipRefresh getCurrentTabId  " + MainActivity.getCurrentTabId());
            }

            if (MainActivity.getCurrentTabId() == 1000) {
                reloadIfVipRefresh(isVip, isRefreshVip);
            }
        }
    }

    /**
     * Reloads page 1 only when the user is VIP and a VIP refresh is pending. A successful result
     * clears the pending flag, and so does an empty first page.
     */
    private void reloadIfVipRefresh(boolean isVip, boolean isRefreshVip) {
        if (ILogger.DEBUG) {
            ILogger.d("vipRefresh isVip  " + isVip + ", isRefreshVipRecommend " + isRefreshVip);
        }

        if (isVip && isRefreshVip) {
            pageIndex = 1;
            loadRecommendList();
        }
    }
}
