/*
 * Shows an incoming room invite as a call-like screen. It wakes the display over the lock screen,
 * vibrates, plays the default notification sound, and closes itself after 30 seconds unless
 * answered. The invite arrives as a serializable DatingInviteParams extra. Accepting cancels the
 * timeout and hands the room data to DatingPluginRouter, which opens the multi-room or common-room
 * entry by room type. onDestroy cancels any pending timeout and writes 0 to the closeDatingDialog
 * preference.
 */
package com.core.lib.ui.activity;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;

import unnamed.BaseActivity;
import unnamed.DatingInviteParams;
import unnamed.R;
import unnamed.SoundPlayer;

/**
 * Incoming invite to a dating room that is not a VIP room ("dateInviteParams"): the room's
 * title, its host and the guest on the other side, and what taking part costs. Accepting enters
 * the room, after which the router closes this screen with back; refusing, back or 30 seconds
 * without an answer close it.
 */
public class DatingInviteActivity extends BaseActivity {

    /**
     * Milliseconds before an unanswered invite closes.
     */
    private static final long AUTO_FINISH_TIME = 30_000L;

    private DatingInviteParams inviteParams;
    /**
     * Bound to the main looper, so the delayed finish runs on the UI thread. Its callbacks are
     * cleared on accept and in onDestroy.
     */
    private final Handler autoFinishHandler = new Handler(Looper.getMainLooper());

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dating_invite;
    }

    /**
     * Keeps the display on while the invite waits for an answer.
     */
    @Override
    public final boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Shows over the lock screen and wakes the display, like a call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Without the extra there is nothing to show, so the screen finishes before any view,
        // sound or timer is set up.
        inviteParams = (DatingInviteParams) getIntent().getSerializableExtra("dateInviteParams");
        if (inviteParams == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_room_title)).setText(inviteParams.roomTitle);
        ((TextView) findViewById(R.id.tv_host_name)).setText(inviteParams.hostName);
        ((TextView) findViewById(R.id.tv_guest_name)).setText(inviteParams.guestName);
        ((TextView) findViewById(R.id.tv_guest_info)).setText(inviteParams.guestInfo);
        ((TextView) findViewById(R.id.tv_price_tip)).setText(inviteParams.priceTip);
        // Each avatar loads only from a non-empty URL. Otherwise the layout's image stays.
        if (!TextUtils.isEmpty(inviteParams.hostIcon)) {
            ImgUtils.load(this, inviteParams.hostIcon, (ImageView) findViewById(R.id.civ_host_avatar));
        }
        if (!TextUtils.isEmpty(inviteParams.guestIcon)) {
            ImgUtils.load(this, inviteParams.guestIcon, (ImageView) findViewById(R.id.civ_guest_avatar));
        }
        // Refusing only finishes, and onDestroy then clears the pending timeout.
        findViewById(R.id.iv_refuse).setOnClickListener(v -> finish());
        findViewById(R.id.iv_accept).setOnClickListener(v -> acceptInvite());

        // Vibrates for 500 ms, using the application context.
        Tools.Vibrate(MyApplication.getInstance(), 500);
        // Any exception from the sound is caught and printed, so it cannot stop the invite from
        // showing.
        try {
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            SoundPlayer.play(new SoundPlayer.Sound(1, null, ringUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogMonitoringUtil.getInstance().onEvent("roomInvite");
        // Scheduled last, so the 30 seconds count from the moment the invite is fully shown.
        autoFinishHandler.postDelayed(this::finish, AUTO_FINISH_TIME);
    }

    /** Rooms 4 to 6 are multi rooms; the others open as common rooms. */
    private void acceptInvite() {
        // Cancelled first so the timeout cannot close this screen while the room is opening.
        autoFinishHandler.removeCallbacksAndMessages(null);
        LogMonitoringUtil.getInstance().onEvent("acceptRoomInvite");
        // Room types 4, 5 and 6 take the multi-room route. For example, 5 goes there, while 3 or 7
        // open as a common room.
        if (inviteParams.roomType > 3 && inviteParams.roomType <= 6) {
            DatingPluginRouter.datingMultiRoomActivity(inviteParams.roomId, inviteParams.userRole,
                    inviteParams.roomName, inviteParams.roomType, this, getSupportFragmentManager());
        } else {
            DatingPluginRouter.datingCommonRoomActivity(inviteParams.roomId, inviteParams.userRole,
                    inviteParams.roomName, inviteParams.roomType, this, getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending finish so it cannot fire after the activity is destroyed.
        autoFinishHandler.removeCallbacksAndMessages(null);
        // Reset to 0 however the screen goes away: refused, accepted, backed out or timed out.
        PreferencesTools.getInstance().putLong("closeDatingDialog", 0);
        super.onDestroy();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
