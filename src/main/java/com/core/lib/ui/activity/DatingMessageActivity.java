package com.core.lib.ui.activity;

import android.os.Bundle;

import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.ui.fragment.PrivateMsgFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.PushAddFriendsEvent;
import unnamed.R;
import unnamed.SeeMeReadEvent;

/**
 * The messages opened from a dating room: the conversation list of type 1 (its chats open as
 * room chats), under a title that counts the unread news (messages, visits, friend requests) and
 * follows it as news comes in or is read.
 */
public class DatingMessageActivity extends BaseActivity {

    private ToolBarFragment toolBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dating_message;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_msg);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, PrivateMsgFragment.newInstance(1))
                    .commitAllowingStateLoss();
        }
        refreshTitle();
    }

    /** Counts the unread news off the main thread and shows the count in the title. */
    private void refreshTitle() {
        MyApplication.getInstance().refreshBadgeCount(total -> runOnUiThread(() -> {
            if (!isFinishing()) {
                int count = MyApplication.getInstance().getNewMsgNum();
                toolBar.setTitle(count > 0 ? getString(R.string.str_msg_count_format, count) : getString(R.string.str_msg));
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushAddFriends(PushAddFriendsEvent event) {
        refreshTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSeeMeRead(SeeMeReadEvent event) {
        if (event.read) {
            refreshTitle();
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
