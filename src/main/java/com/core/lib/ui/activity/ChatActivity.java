package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.core.lib.ui.fragment.ChatFragment;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * 聊天页: hosts ChatFragment with the extras it was started with ("sendName", "sendUserIcon",
 * "sendUid" and the optional "from"; no "type", so the fragment shows its own tool bar). Back goes
 * to the fragment first, which marks the messages read and closes the screen.
 */
public class ChatActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            showChat(getIntent());
        }
    }

    /**
     * A chat started again while this one is on top (another push) replaces the conversation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showChat(intent);
    }

    private void showChat(Intent intent) {
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ChatFragment.newInstance(args))
                .commitAllowingStateLoss();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
