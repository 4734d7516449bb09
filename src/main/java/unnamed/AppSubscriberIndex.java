/*
 * Gives the EventBus library a prebuilt table of subscriber methods, so registering a subscriber
 * does not have to scan its class by reflection. The static initializer builds one
 * SimpleSubscriberInfo per subscriber class and stores it through putSubscriberInfo into a shared
 * static map. EventBus then calls getSubscriberInfo with the class being registered and reads the
 * method list from the result. The map is filled once, when the class is initialized, and only
 * read after that.
 */
package unnamed;

import com.core.lib.http.model.DynamicScrollReceive;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserDetail;
import com.core.lib.ui.activity.DatingMessageActivity;
import com.core.lib.ui.activity.DatingVipInviteActivity;
import com.core.lib.ui.activity.DynamicActivity;
import com.core.lib.ui.activity.LoginActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.MyTeamActivity;
import com.core.lib.ui.activity.PayActivity;
import com.core.lib.ui.activity.PraiseMeActivity;
import com.core.lib.ui.activity.SeeMeActivity;
import com.core.lib.ui.fragment.ChatFragment;
import com.core.lib.ui.fragment.DatingFragment;
import com.core.lib.ui.fragment.FriendsApplyFragment;
import com.core.lib.ui.fragment.MyFragment;
import com.core.lib.ui.fragment.NearbyAnchorFragment;
import com.core.lib.ui.fragment.PrivateMsgFragment;
import com.core.lib.ui.fragment.RecommendFragment;
import com.core.lib.ui.fragment.RegisterFragment;
import com.core.lib.ui.fragment.StarAppearanceFragment;
import com.core.lib.ui.widget.DialogGiftContentView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Event subscriber index mapping each subscriber class to its subscriber methods. */
public final class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, with no inheritance in the lookup itself. Walking up to
     * superclasses is left to EventBus through each entry's shouldCheckSuperclass flag.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // Each SubscriberMethodInfo gives a method name, the single event type it takes, and the
        // delivery thread. EventBus resolves the method by that name and parameter type on the
        // subscriber class, so renaming a handler or changing its parameter breaks registration
        // for that class. The true argument lets EventBus also consult the index for superclasses.
        // Model classes such as Room can serve directly as event types. Posting a Room object
        // reaches appInsideInviteRemind on every registered MainActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("checkNotifyPermission", CheckNotifyPermissionEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateDatingColorBottom", TabStyleEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("runningForeground", RunningForegroundEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("setSeeMeRead", SeeMeReadEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushNewDynamicEvent", PushNewDynamicEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushNewCommentOrPraisePushEvent", PushNewCommentOrPraiseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateConfig", UpdateConfigEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("refreshfootPrintUser", RefreshFootPrintUserEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("checkLogin", CheckLoginEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("appInsideInviteRemind", Room.class, ThreadMode.MAIN), new SubscriberMethodInfo("showPhoneVerify", ShowPhoneVerifyEvent.class, ThreadMode.MAIN)}));
        // ThreadMode.MAIN means the handler runs on the Android main thread whichever thread
        // posted the event. Every entry here uses it, so handlers may touch views directly.
        putSubscriberInfo(new SimpleSubscriberInfo(SeeMeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("seeMePush", SeeMePushEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(PayActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("showVipPrivilegeDialog", ShowVipPrivilegeDialogEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("wxThirdLogin", WxLoginEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(NearbyAnchorFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("refreshDatingOrNearby", FragmentRefreshEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(RecommendFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("slideAction", SlideActionEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("changeImage", ChangeImageEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("refreshRecommend", RefreshRecommendEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(DatingVipInviteActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("closeDialog", CloseDialogEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(PraiseMeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("clickPraise", ClickPraiseEvent.class, ThreadMode.MAIN)}));
        // Event types are shared across subscribers. WxLoginEvent is handled here, in
        // LoginActivity and in RegisterFragment, so one post reaches each registered instance of
        // all three. UserDetail is a plain model object used as the event for updateUserInfo.
        putSubscriberInfo(new SimpleSubscriberInfo(MyFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("updateUserInfo", UserDetail.class, ThreadMode.MAIN), new SubscriberMethodInfo("wxThirdLogin", WxLoginEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateStampNum", UpdateStampNumEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onScrollUp", ScrollUpEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("showUploadImg", ShowUploadImgEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(StarAppearanceFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("hobleMessage", HobleMessageEvent.class, ThreadMode.MAIN)}));
        // BaseActivity is indexed in its own right. A subclass registered with EventBus picks up
        // these five handlers only through the superclass walk that the true flag enables.
        putSubscriberInfo(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("repeatLogin", RepeatLoginEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("startRegister", StartRegisterEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("netWorkError", NetWorkErrorEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("recommendPush", RecommendPushEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("refreshHeadMenu", HeadMenuEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(DatingFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("refreshDatingOrNearby", FragmentRefreshEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(ChatFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("getQaMsg", GetQaMsgEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("chatSendCall", ChatSendCallEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateMsgBoxDao", UpdateMsgBoxDaoEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateStampNum", UpdateStampNumEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("resendMessage", ResendMessageEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(MyTeamActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("cancelPermission", CancelPermissionEvent.class, ThreadMode.MAIN)}));
        // PushAddFriendsEvent has five handlers in this index: MainActivity, ChatFragment, this
        // handler class, PrivateMsgFragment and DatingMessageActivity. Changing that event's shape
        // affects all of them.
        putSubscriberInfo(new SimpleSubscriberInfo(AddFriendsHandler.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(DynamicActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("refeshDynamic", RefreshDynamicEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushNewCommentOrPraisePushEvent", PushNewCommentOrPraiseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("dynamicScroll", DynamicScrollReceive.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(FriendsApplyFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("applyAdd", ApplyAddEvent.class, ThreadMode.MAIN)}));
        // This is the longest list, with seven handlers. Several of them overlap with
        // MainActivity's events, such as PushNewDynamicEvent and PushNewCommentOrPraiseEvent, so
        // both react to the same posts when both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(PrivateMsgFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("setRead", SetReadEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("enterDynamicActivity", EnterDynamicActivityEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushNewCommentOrPraisePushEvent", PushNewCommentOrPraiseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("pushNewDynamicEvent", PushNewDynamicEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("hideNotifyLayout", HideNotifyEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(DatingMessageActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("setSeeMeRead", SeeMeReadEvent.class, ThreadMode.MAIN)}));
        // A widget class can be a subscriber too. EventBus only delivers to it while some instance
        // is registered, and it stops once that instance unregisters.
        putSubscriberInfo(new SimpleSubscriberInfo(DialogGiftContentView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("updateBalance", BalanceChangedEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(RegisterFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("wxThirdLogin", WxLoginEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * Called only from the static initializer, and it keys each entry by the class it describes.
     * If the same class were added twice, HashMap.put would keep only the later entry and its
     * handlers.
     */
    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this for each class it inspects during registration: first the registered
     * object's class, then its superclasses while the flag allows.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // An exact-class lookup, so a subclass that is not indexed gets no entry from here. For
        // example, getSubscriberInfo(MyFragment.class) returns the five-method entry, while an
        // unlisted class yields nothing.
        SubscriberInfo subscriberInfo = subscriberInfos.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        // A null result tells EventBus this class is not indexed. EventBus then falls back to
        // finding that class's subscriber methods by reflection.
        return null;
    }
}
