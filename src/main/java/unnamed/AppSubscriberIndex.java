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

/** Event subscriber index mapping each subscriber class to its subscriber methods. */
public final class AppSubscriberIndex implements cgd {
    /**
     * Filled once in the static block and only read afterwards. Class initialisation finishes
     * before any lookup can run, so callers never see a partly filled map.
     */
    private static final Map<Class<?>, cgc> subscriberInfos = new HashMap<>();

    static {
        // Every handler name here is a plain string and must match a method declared on the
        // subscriber class exactly. The compiler does not check these names, so renaming a handler
        // needs the matching change here. Every entry in this index uses ThreadMode.MAIN, so with
        // EventBus these handlers run on the main thread.
        putSubscriberInfo(new cgb(MainActivity.class, new cge[]{new cge("checkNotifyPermission", CheckNotifyPermissionEvent.class, ThreadMode.MAIN, (byte) 0), new cge("updateDatingColorBottom", TabStyleEvent.class, ThreadMode.MAIN, (byte) 0), new cge("runningForeground", RunningForegroundEvent.class, ThreadMode.MAIN, (byte) 0), new cge("setSeeMeRead", SeeMeReadEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushNewDynamicEvent", PushNewDynamicEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushNewCommentOrPraisePushEvent", PushNewCommentOrPraiseEvent.class, ThreadMode.MAIN, (byte) 0), new cge("updateConfig", UpdateConfigEvent.class, ThreadMode.MAIN, (byte) 0), new cge("refreshfootPrintUser", RefreshFootPrintUserEvent.class, ThreadMode.MAIN, (byte) 0), new cge("checkLogin", CheckLoginEvent.class, ThreadMode.MAIN, (byte) 0), new cge("appInsideInviteRemind", Room.class, ThreadMode.MAIN, (byte) 0), new cge("showPhoneVerify", ShowPhoneVerifyEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(SeeMeActivity.class, new cge[]{new cge("seeMePush", SeeMePushEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(PayActivity.class, new cge[]{new cge("showVipPrivilegeDialog", ShowVipPrivilegeDialogEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(LoginActivity.class, new cge[]{new cge("wxThirdLogin", WxLoginEvent.class, ThreadMode.MAIN, (byte) 0)}));
        // RefreshVipStateEvent is also handled by RecommendFragment, StarAppearanceFragment and
        // PrivateMsgFragment. One post reaches every registered instance of those classes.
        putSubscriberInfo(new cgb(NearbyAnchorFragment.class, new cge[]{new cge("refreshDatingOrNearby", FragmentRefreshEvent.class, ThreadMode.MAIN, (byte) 0), new cge("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(RecommendFragment.class, new cge[]{new cge("slideAction", SlideActionEvent.class, ThreadMode.MAIN, (byte) 0), new cge("changeImage", ChangeImageEvent.class, ThreadMode.MAIN, (byte) 0), new cge("refreshRecommend", RefreshRecommendEvent.class, ThreadMode.MAIN, (byte) 0), new cge("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(DatingVipInviteActivity.class, new cge[]{new cge("closeDialog", CloseDialogEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(PraiseMeActivity.class, new cge[]{new cge("clickPraise", ClickPraiseEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(MyFragment.class, new cge[]{new cge("updateUserInfo", UserDetail.class, ThreadMode.MAIN, (byte) 0), new cge("wxThirdLogin", WxLoginEvent.class, ThreadMode.MAIN, (byte) 0), new cge("updateStampNum", UpdateStampNumEvent.class, ThreadMode.MAIN, (byte) 0), new cge("onScrollUp", ScrollUpEvent.class, ThreadMode.MAIN, (byte) 0), new cge("showUploadImg", ShowUploadImgEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(StarAppearanceFragment.class, new cge[]{new cge("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN, (byte) 0), new cge("hobleMessage", HobleMessageEvent.class, ThreadMode.MAIN, (byte) 0)}));
        // Lookup is by exact class, so this entry covers only BaseActivity itself. Subclasses such
        // as MainActivity are found through their own entries.
        putSubscriberInfo(new cgb(BaseActivity.class, new cge[]{new cge("repeatLogin", RepeatLoginEvent.class, ThreadMode.MAIN, (byte) 0), new cge("startRegister", StartRegisterEvent.class, ThreadMode.MAIN, (byte) 0), new cge("netWorkError", NetWorkErrorEvent.class, ThreadMode.MAIN, (byte) 0), new cge("recommendPush", RecommendPushEvent.class, ThreadMode.MAIN, (byte) 0), new cge("refreshHeadMenu", HeadMenuEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(DatingFragment.class, new cge[]{new cge("refreshDatingOrNearby", FragmentRefreshEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(ChatFragment.class, new cge[]{new cge("getQaMsg", GetQaMsgEvent.class, ThreadMode.MAIN, (byte) 0), new cge("chatSendCall", ChatSendCallEvent.class, ThreadMode.MAIN, (byte) 0), new cge("updateMsgBoxDao", UpdateMsgBoxDaoEvent.class, ThreadMode.MAIN, (byte) 0), new cge("updateStampNum", UpdateStampNumEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN, (byte) 0), new cge("resendMessage", ResendMessageEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(MyTeamActivity.class, new cge[]{new cge("cancelPermission", CancelPermissionEvent.class, ThreadMode.MAIN, (byte) 0)}));
        // PushAddFriendsEvent has five subscribers: MainActivity, ChatFragment, AddFriendsHandler,
        // PrivateMsgFragment and DatingMessageActivity. Keep their handlers consistent when
        // changing the event.
        putSubscriberInfo(new cgb(AddFriendsHandler.class, new cge[]{new cge("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(DynamicActivity.class, new cge[]{new cge("refeshDynamic", RefreshDynamicEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushNewCommentOrPraisePushEvent", PushNewCommentOrPraiseEvent.class, ThreadMode.MAIN, (byte) 0), new cge("dynamicScroll", DynamicScrollReceive.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(FriendsApplyFragment.class, new cge[]{new cge("applyAdd", ApplyAddEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(PrivateMsgFragment.class, new cge[]{new cge("setRead", SetReadEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN, (byte) 0), new cge("enterDynamicActivity", EnterDynamicActivityEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushNewCommentOrPraisePushEvent", PushNewCommentOrPraiseEvent.class, ThreadMode.MAIN, (byte) 0), new cge("pushNewDynamicEvent", PushNewDynamicEvent.class, ThreadMode.MAIN, (byte) 0), new cge("hideNotifyLayout", HideNotifyEvent.class, ThreadMode.MAIN, (byte) 0), new cge("refreshVipState", RefreshVipStateEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(DatingMessageActivity.class, new cge[]{new cge("pushAddFriends", PushAddFriendsEvent.class, ThreadMode.MAIN, (byte) 0), new cge("setSeeMeRead", SeeMeReadEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(DialogGiftContentView.class, new cge[]{new cge("updateBalance", BalanceChangedEvent.class, ThreadMode.MAIN, (byte) 0)}));
        putSubscriberInfo(new cgb(RegisterFragment.class, new cge[]{new cge("wxThirdLogin", WxLoginEvent.class, ThreadMode.MAIN, (byte) 0)}));
    }

    /**
     * Each class must be registered only once. A second call with the same key replaces the
     * earlier entry without warning, and its methods are lost from the index.
     */
    private static void putSubscriberInfo(cgc subscriberInfo) {
        subscriberInfos.put(subscriberInfo.a(), subscriberInfo);
    }

    @Override
    public final cgc a(Class<?> cls) {
        // Returns null for any class not registered above, including subclasses of registered
        // classes. Callers must handle that case.
        cgc subscriberInfo = subscriberInfos.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
