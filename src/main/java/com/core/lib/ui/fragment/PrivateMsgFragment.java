/*
 * Builds the message tab from three sources: the msgBox list streamed from the local database,
 * unread counts read from MyApplication on a worker thread, and EventBus events handled on the
 * main thread. initView finds the views, reads the type from the arguments, wires the entries and
 * starts observing the list. onVisible then refreshes the counts and the notification prompt each
 * time the fragment shows. A tapped row is routed by sender id and type and marked read through
 * setRead, which writes to the database off the main thread. The push events refresh the counts,
 * open the dynamics, or toggle the notification prompt and the VIP button.
 */
package com.core.lib.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.MsgBox;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.DynamicActivity;
import com.core.lib.ui.activity.FriendsListActivity;
import com.core.lib.ui.activity.PraiseMeActivity;
import com.core.lib.ui.activity.SeeMeActivity;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.Tools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.EnterDynamicActivityEvent;
import unnamed.HideNotifyEvent;
import unnamed.PushAddFriendsEvent;
import unnamed.PushNewCommentOrPraiseEvent;
import unnamed.PushNewDynamicEvent;
import unnamed.R;
import unnamed.RefreshVipStateEvent;
import unnamed.SetReadEvent;
import unnamed.TaskExecutor;
import unnamed.ViewHolder;

/**
 * 消息: the conversation list from the local database (table msgBox, newest first; the rows 1 and
 * 2 sum up who liked me and whom I liked), under the entries "who saw me", "my friends" and
 * "dynamics" with their unread counts, the VIP customer service (for VIP users only) and a prompt
 * while notifications are off. Type 0 is the message tab of the main screen; type 1 is the list
 * shown over a dating room, whose chats open as room chats.
 */
public class PrivateMsgFragment extends BaseFragment {

    /**
     * Set from outside initView rather than by findViewById; initView dereferences both, so they
     * must be bound before it runs.
     */
    RelativeLayout rlDynamic;
    TextView btnMobile;

    private RecyclerView rvMsgBox;
    private TextView tvEmpty;
    private TextView llNotify;
    private TextView tvSeeMeCount;
    private TextView tvFriendsCount;
    private TextView tvDynamicCount;

    /**
     * Read from the arguments in initView; the title's visibility and openMsgBox branch on whether
     * it is 1.
     */
    private int type;
    private MsgBoxAdapter adapter;

    /**
     * The type goes into the arguments so it survives the system recreating the fragment.
     */
    public static PrivateMsgFragment newInstance(int type) {
        PrivateMsgFragment fragment = new PrivateMsgFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_private_msg;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // rlDynamic and btnMobile come from PrivateMsgFragment_ViewBinding.
        rvMsgBox = rootView.findViewById(R.id.rv_msg_box);
        tvEmpty = rootView.findViewById(R.id.tv_msg_empty);
        llNotify = rootView.findViewById(R.id.ll_notify);
        tvSeeMeCount = rootView.findViewById(R.id.tv_see_me_count);
        tvFriendsCount = rootView.findViewById(R.id.tv_friends_count);
        tvDynamicCount = rootView.findViewById(R.id.tv_dynamic_count);
        // A missing argument falls back to 0, the main-screen message tab.
        type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        // Over a dating room the screen's own tool bar carries the title.
        rootView.findViewById(R.id.tv_msg_title).setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        adapter = new MsgBoxAdapter(context);
        adapter.onItemClickListener = (parent, view, msgBox, position) -> openMsgBox(msgBox);
        rvMsgBox.setLayoutManager(new LinearLayoutManager(context));
        rvMsgBox.setAdapter(adapter);

        rootView.findViewById(R.id.rl_see_me).setOnClickListener(v -> openSeeMe());
        rootView.findViewById(R.id.rl_friends).setOnClickListener(
                v -> startActivity(new Intent(context, FriendsListActivity.class)));
        rlDynamic.setOnClickListener(v -> openDynamic());
        btnMobile.setOnClickListener(v -> openVipCustomerService());
        llNotify.setOnClickListener(v -> DialogManager.showOpenNotifyPermissionDialog(getActivity()));
        // The initial VIP state comes from the stored flag; refreshVipState updates it later from
        // events.
        btnMobile.setVisibility(PreferencesTools.getInstance().getBoolean("userIsVip", false) ? View.VISIBLE : View.GONE);

        // The database is opened on first need and kept on the application, so later readers such
        // as setRead find it there.
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database == null) {
            database = RocketDatabase.getDatabase(MyApplication.getInstance());
            MyApplication.getInstance().setDatabase(database);
        }
        // Tied to the view's lifecycle, so the observer ends when the view is destroyed, not when
        // the fragment is.
        database.msgBoxDao().loadMsgBoxes().observe(getViewLifecycleOwner(), this::showMsgBoxes);
    }

    @Override
    public final void onVisible(boolean isInit) {
        // Runs on each visibility, so a permission granted in settings hides the prompt on return.
        refreshCounts();
        llNotify.setVisibility(NotificationManagerCompat.from(context).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }

    private void showMsgBoxes(List<MsgBox> msgBoxes) {
        adapter.setData(msgBoxes);
        // A null list is treated like an empty one.
        tvEmpty.setVisibility(msgBoxes == null || msgBoxes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the unread counts of the entries off the main thread (they are kept in the cache
     * files) and shows them.
     */
    private void refreshCounts() {
        // The counts come from the application getters and are read on a worker; the result is
        // posted back to the main thread through the root view.
        TaskExecutor.execute(() -> {
            MyApplication application = MyApplication.getInstance();
            int seeMe = application.getSeeMeCount();
            int friends = application.getApplyFriendCount();
            // The dynamics badge sums new dynamics and new comments or likes, so 3 and 2 show 5.
            int dynamic = application.getDynamicCount() + application.getDynamicCommentOrPraiseCount();
            View view = rootView;
            // rootView is read once on the worker; if it is null the fragment has no view and
            // nothing is shown.
            if (view != null) {
                view.post(() -> {
                    // The post may run after the views have gone, so a view field is checked
                    // before anything is written.
                    if (tvSeeMeCount != null) {
                        showCount(tvSeeMeCount, seeMe);
                        showCount(tvFriendsCount, friends);
                        showCount(tvDynamicCount, dynamic);
                    }
                });
            }
        });
    }

    private static void showCount(TextView view, int count) {
        // Caps the text, so 120 shows "99+" and 99 shows "99"; zero or less hides the badge.
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void openMsgBox(MsgBox msgBox) {
        long userId = msgBox.getSendUserId();
        // Ids 1 and 2 are the summary rows, not real users; the id becomes PraiseMeActivity's
        // type, and these rows are not marked read here.
        if (userId == 1 || userId == 2) {
            Intent intent = new Intent(context, PraiseMeActivity.class);
            intent.putExtra("type", (int) userId);
            intent.putExtra("title", msgBox.getSendUserName());
            startActivity(intent);
        } else if (type == 1) {
            // Marked read before the chat opens, by calling the subscriber directly rather than
            // through the bus.
            setRead(new SetReadEvent(userId));
            DatingPluginRouter.datingChat(msgBox.getSendUserName(), msgBox.getSendUserIcon(), userId);
        } else {
            setRead(new SetReadEvent(userId));
            DatingPluginRouter.ChatActivity(msgBox.getSendUserName(), msgBox.getSendUserIcon(), userId);
        }
    }

    private void openSeeMe() {
        Intent intent = new Intent(context, SeeMeActivity.class);
        // Passes the unread count as the application holds it at the moment of the tap.
        intent.putExtra("count", MyApplication.getInstance().getSeeMeCount());
        intent.putExtra("title", getString(R.string.str_see_me_title));
        startActivity(intent);
    }

    private void openDynamic() {
        startActivity(new Intent(context, DynamicActivity.class));
    }

    /**
     * Opens the chat with the customer service of the config, which asks the server for the
     * greeting.
     */
    private void openVipCustomerService() {
        BaseUserView service = Tools.getConfig().getVipCustomer();
        if (service != null) {
            // Opens the chat under MyApplication.VIP_KF_USER_ID with the config's name and avatar;
            // without a configured service the tap does nothing.
            DatingPluginRouter.ChatActivity(service.getNickName(), service.getIconUrlMiddle(),
                    MyApplication.VIP_KF_USER_ID, "vipKFToChatActivity");
        }
    }

    /** A chat was read elsewhere (a push opened it): its unread count goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRead(SetReadEvent event) {
        long userId = event.userId;
        // The id is copied out before the worker runs, and the DAO write happens off the main
        // thread.
        TaskExecutor.execute(() -> {
            RocketDatabase database = MyApplication.getInstance().getDatabase();
            // Skipped when the database has not been opened yet.
            if (database != null) {
                database.msgBoxDao().setRead(userId);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushAddFriends(PushAddFriendsEvent event) {
        // A friend request changes the friends count, which is read again along with the others.
        refreshCounts();
    }

    /** A pushed new dynamic was tapped: the dynamics open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterDynamicActivity(EnterDynamicActivityEvent event) {
        openDynamic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushNewCommentOrPraisePushEvent(PushNewCommentOrPraiseEvent event) {
        refreshCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushNewDynamicEvent(PushNewDynamicEvent event) {
        refreshCounts();
    }

    /** Notifications were switched on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideNotifyLayout(HideNotifyEvent event) {
        // Null until initView has run, so an event before then is ignored.
        if (llNotify != null) {
            llNotify.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(RefreshVipStateEvent event) {
        if (btnMobile != null) {
            btnMobile.setVisibility(event.isVip ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One conversation: avatar, name, last message, its time and the unread count.
     */
    static class MsgBoxAdapter extends BaseRecyclerAdapter<MsgBox> {

        MsgBoxAdapter(Context context) {
            super(context, R.layout.item_msg_box);
        }

        @Override
        public void convert(ViewHolder holder, MsgBox item) {
            // An empty icon shows the placeholder without rounding; any other icon loads as a
            // circle.
            if (StringUtils.isEmpty(item.getSendUserIcon())) {
                ImgUtils.load(mContext, R.drawable.placeholder_image, holder.getView(R.id.iv_item_avatar));
            } else {
                ImgUtils.loadCircle(mContext, item.getSendUserIcon(), holder.getView(R.id.iv_item_avatar));
            }
            holder.setText(R.id.tv_item_name, item.getSendUserName());
            // When the last message was withdrawn, the row shows the withdrawn text with the
            // sender's name instead of the content.
            holder.setText(R.id.tv_item_content, item.getWithdraw() == 1
                    ? mContext.getString(R.string.withdraw_msg, item.getSendUserName()) : item.getContent());
            // An empty send time shows nothing; any other time is formatted by DateTimeUtil.
            holder.setText(R.id.tv_item_time, StringUtils.isEmpty(item.getSendTime())
                    ? "" : DateTimeUtil.getNewChatTime(item.getSendTime()));
            TextView count = holder.getView(R.id.tv_item_count);
            // Uses the same badge rule as the entries: hidden at 0, "99+" above 99.
            showCount(count, item.getCount());
        }
    }
}
