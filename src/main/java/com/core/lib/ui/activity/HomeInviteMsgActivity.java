/*
 * Shows a pop-up invitation from another user, built from a Push message, and closes itself after
 * five seconds unless it is tapped or replaced. The push arrives in the launch intent, and later
 * pushes arrive through an unexported broadcast receiver. Both go through showInvite, which
 * restarts the close timer, vibrates, plays the notification sound and binds the sender's avatar
 * and name. Tapping the main layout asks the server to accept the invite and opens a room
 * according to the reply, while tapping the body only closes the screen. The receiver is
 * registered in initView and unregistered in onDestroy.
 */
package com.core.lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.request.AcceptInviteRequest;
import com.core.lib.http.model.response.AcceptInviteResponse;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.widget.FitWidthImageView;
import com.core.lib.util.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.LogUtils;

import unnamed.R;
import unnamed.BaseActivity;
import unnamed.SoundPlayer;
import unnamed.RxLifecycleHelper;

public class HomeInviteMsgActivity extends BaseActivity {
    /**
     * In milliseconds, as passed to Observable.timer.
     */
    private final int timeoutMillis = 5000;
    /**
     * Incremented by each shown push; a timer closes the screen only if no newer push has been
     * shown since it started.
     */
    private int timerGeneration;
    private BroadcastReceiver inviteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A newer push replaces the shown one in place, rebinding the views and restarting the
            // timeout.
            if ("com.core.lbs.windowInfo".equals(intent.getAction())) {
                Push pushMsg = (Push) intent.getSerializableExtra("pushMsg");
                showInvite(pushMsg);
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_invite_msg_layout;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // A launch without a push extra finishes the screen at once through showInvite.
        Push pushMsg = (Push) getIntent().getSerializableExtra("pushMsg");
        showInvite(pushMsg);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.core.lbs.windowInfo");
        // Not exported, so broadcasts from other apps cannot reach this receiver.
        ContextCompat.registerReceiver(this, inviteReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        if (ILogger.DEBUG) {
            LogUtils.d("pushMsg afterCreate " );
        }
    }

    private void showInvite(Push pushMsg) {
        if (pushMsg == null) {
            onBackPressed();
            return;
        }


        // Each shown push starts its own timer; only the latest one closes the screen. The
        // lifecycle binding ends the timers with the activity.
        final int generation = ++timerGeneration;
        Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycleHelper.bindToLifecycle(lifecycleProvider))
                .subscribe(aLong -> {
                    if (generation == timerGeneration) {
                        // For example, pushes shown at 0 s and 3 s set the counter to 1 and then
                        // 2. The first timer fires at 5 s with generation 1 and is ignored, and
                        // the second closes the screen at 8 s.
                        dismissOnTimeout(aLong);
                    }
                });

        Tools.Vibrate(MyApplication.getInstance(), 500);

        try {
            // A failure to find or play the sound is caught so the invite is still shown.
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            SoundPlayer.play(new SoundPlayer.Config(1, null, ringtoneUri));
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindPushView(pushMsg);
    }

    private void dismissOnTimeout(Long strings) throws Exception {
        onBackPressed();
    }

    private void bindPushView(Push pushMsg) {
        Message msgInfo = pushMsg.getMessage();
        HashMap<String, String> ext = pushMsg.getExt();

        FitWidthImageView ivImage = findViewById(R.id.iv_window_top_img);
        TextView tvName = findViewById(R.id.tv_window_top_name);
        View llBody = findViewById(R.id.ll_window_top_body);
        View mainLayout = findViewById(R.id.main_layout);

        loadAvatar(msgInfo, ext, ivImage);

        bindUserName(msgInfo, ext, tvName);

        // Message fields win over the ext map: with no message and ext {"userId":"42"} the guid is
        // "42", and with neither it is "".
        final String guid = msgInfo != null ? String.valueOf(msgInfo.getSendUserId()) : ext != null ? ext.get("userId") : "";

        mainLayout.setOnClickListener(view -> {
            acceptInvite2(guid, view);
        });

        // Tapping the body dismisses the invite without accepting it.
        llBody.setOnClickListener(this::finishOnBodyClick);
    }

    private void acceptInvite2(String guid, View view) {
        // The screen stays open while the request runs and on success; only an error closes it
        // here.
        AcceptInviteRequest request = new AcceptInviteRequest(guid);
        RoomRepository.getInstance().acceptInvite(request, new ApiObserver<AcceptInviteResponse>() {
            @Override
            public void onNext(AcceptInviteResponse response) {
                // Types 1 and 2 open the common room with the value 2, and type 3 asks for a
                // password first. Types 4 to 6 open the multi room with the value 3, and any other
                // type does nothing.
                if (response.getRoomType() == 1 || response.getRoomType() == 2) {
                    DatingPluginRouter.datingCommonRoomActivity(response.getRoomId(),
                            response.getRoomType(),
                            response.getRoomName(),
                            2,
                            HomeInviteMsgActivity.this,
                            getSupportFragmentManager());
                    return;
                } else if (response.getRoomType() == 3) {
                    DialogManager.showRoomPasswordDialog(HomeInviteMsgActivity.this, response.getRoomName(), "", new unnamed.RoomPasswordCallback() {
                        @Override
                        public void onConfirmClick(String psw) {
                            // The password typed in the dialog is passed to the common room
                            // opener.
                            openRoomWithPassword(response, psw);
                        }
                    });
                } else if (response.getRoomType() == 4
                        || response.getRoomType() == 5
                        || response.getRoomType() == 6) {
                    DatingPluginRouter.datingMultiRoomActivity(response.getRoomId(),
                            response.getRoomType(),
                            response.getRoomName(),
                            3,
                            HomeInviteMsgActivity.this,
                            getSupportFragmentManager());
                }
            }

            private void openRoomWithPassword(AcceptInviteResponse response, String psw) {
                DatingPluginRouter.datingCommonRoomActivity(response.getRoomId(),
                        response.getRoomType(),
                        response.getRoomName(),
                        2,
                        psw,
                        HomeInviteMsgActivity.this,
                        getSupportFragmentManager());
            }

            @Override
            public void onErrorResolved(Throwable e, final String errorMsg) {
                // The error toast is shown only when filterError accepts it, but the screen closes
                // either way.
                if (ApiResponse.filterError(e, errorMsg)) {
                    Tools.showToast(errorMsg);
                }
                onBackPressed();
            }
        });
    }

    private void finishOnBodyClick(View view) {
        onBackPressed();
    }

    private void loadAvatar(Message msgInfo, HashMap<String, String> ext, FitWidthImageView ivImage) {
        // Same precedence as the guid: the message first, then the ext "icon" key; an empty value
        // leaves the image view unchanged.
        String userAvatar = msgInfo != null ? msgInfo.getSendUserIcon() : ext != null ? ext.get("icon") : "";
        if (!StringUtils.isEmpty(userAvatar)) {
            ImgUtils.loadCircle(HomeInviteMsgActivity.this, userAvatar, ivImage);
        }
    }

    private void bindUserName(Message msgInfo, HashMap<String, String> ext, TextView tvName) {
        String userName = msgInfo != null ? msgInfo.getSendUserName() : ext != null ? ext.get("nickName") : "";
        // Takes the name from the message first, then the ext "nickName" key, and fills it into a
        // format string.
        tvName.setText(ResourceHelper.getString(context, R.string.str_invite_user_name_format, userName));
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after the first pass so a second onDestroy call does not try to unregister
        // again.
        if (inviteReceiver != null) {
            try {
                unregisterReceiver(inviteReceiver);
            } catch (Exception e) {
                //忽略未注册或者重复注册报的错
            }

            inviteReceiver = null;
        }
    }

    @Override
    public final boolean setFullScreen() {
        return true;
    }

    @Override
    public final boolean isRunningInForeground() {
        // Reads the stored foreground flag, which is false when it was never written.
        return PreferencesTools.getInstance().getBoolean("isRunningForeground", false);
    }
}
