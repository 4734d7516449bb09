/*
 * Shows a brief pop-up that a user has come online, built from a Push message, and closes itself
 * after three seconds unless it is replaced. Pushes come from the launch intent and from an
 * unexported broadcast receiver. Each one rebinds the avatar and the name-and-age line and
 * restarts the close timer. Tapping the main layout opens that user's detail screen, while tapping
 * the body closes the pop-up.
 */
package com.core.lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.ui.widget.FitWidthImageView;
import com.core.lib.util.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.BaseActivity;
import unnamed.RxLifecycleHelper;

public class HostOnlineNotifyActivity extends BaseActivity {
    private final int timeoutMillis = 3000;
    /**
     * Each shown push increments it; a timer closes the screen only while its captured value is
     * still the latest.
     */
    private int timerGeneration;
    private BroadcastReceiver onlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A newer push rebinds this screen and restarts the three-second timeout instead of
            // opening another screen.
            if ("com.core.lbs.windowInfo".equals(intent.getAction())) {
                Push pushMsg = (Push) intent.getSerializableExtra("pushMsg");
                showNotify(pushMsg);
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_host_online_layout;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        Push pushMsg = (Push) getIntent().getSerializableExtra("pushMsg");
        showNotify(pushMsg);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.core.lbs.windowInfo");
        ContextCompat.registerReceiver(this, onlineReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void showNotify(Push pushMsg) {
        // A missing push finishes the screen, whether it came from the intent or from a broadcast.
        if (pushMsg == null) {
            onBackPressed();
            return;
        }


        // Only the timer of the latest shown push closes the screen.
        final int generation = ++timerGeneration;
        Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycleHelper.bindToLifecycle(lifecycleProvider))
                .subscribe(aLong -> {
                    if (generation == timerGeneration) {
                        dismissOnTimeout(aLong);
                    }
                });

        Tools.Vibrate(MyApplication.getInstance(), 500);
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
        bindUserInfo(msgInfo, ext, tvName);

        // The message sender id wins over the ext "userId" value, and "" is used when both are
        // absent.
        String guid = msgInfo != null ? String.valueOf(msgInfo.getSendUserId()) : ext != null ? ext.get("userId") : "";

        mainLayout.setOnClickListener(view -> {
            openUserDetail(guid, view);
        });

        llBody.setOnClickListener(this::finishOnBodyClick);
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required; this pop-up itself
     * stays open.
     */
    private static void openUserDetail(String guid, View view) {
        Intent intent = new Intent(MyApplication.getInstance(), UserDetailActivity.class);
        intent.putExtra("guid", guid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    private void finishOnBodyClick(View view) {
        onBackPressed();
    }

    private void loadAvatar(Message msgInfo, HashMap<String, String> ext, FitWidthImageView ivImage) {
        String userAvatar = msgInfo != null ? msgInfo.getSendUserIcon() : ext != null ? ext.get("icon") : "";
        if (!StringUtils.isEmpty(userAvatar)) {
            ImgUtils.loadCircle(HostOnlineNotifyActivity.this, userAvatar, ivImage);
        }
    }

    private static void bindUserInfo(Message msgInfo, HashMap<String, String> ext, TextView tvName) {
        // Age and name come from the message when present, otherwise from the ext map.
        String userAge = msgInfo != null ? msgInfo.getSendUserAge() : ext != null ? ext.get("age") : "";
        String userName = msgInfo != null ? msgInfo.getSendUserName() : ext != null ? ext.get("nickName") : "";

        final StringBuilder userInfo = new StringBuilder();
        userInfo.append(userName);
        // An empty age or "0" is left out. For example, name N with age "25" shows "N 25" followed
        // by the age unit, and with age "0" it shows just "N".
        if (!StringUtils.isEmpty(userAge) && !"0".equals(userAge)) {
            userInfo.append(" ");
            userInfo.append(userAge);
            userInfo.append(MyApplication.getInstance().getString(R.string.str_age_unit));
        }
        tvName.setText(userInfo);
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
        // Cleared after the first pass so repeated destruction does not unregister twice.
        if (onlineReceiver != null) {
            try {
                unregisterReceiver(onlineReceiver);
            } catch (Exception e) {
                //忽略未注册或者重复注册报的错
            }

            onlineReceiver = null;
        }
    }

    @Override
    public final boolean setFullScreen() {
        return true;
    }

    @Override
    public final boolean isRunningInForeground() {
        return PreferencesTools.getInstance().getBoolean("isRunningForeground", false);
    }
}
