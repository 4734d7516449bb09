/*
 * Supplies the call plugin with app-side data and actions. Gender, VIP status, diamond balance and
 * user id come from preferences, and anchor status comes from the current user. Call prices come
 * from the recommend repository with config fallbacks, and gift assets and image loading are
 * delegated to utilities. It also plays the invite sound and opens the recharge, gift and
 * post-call chat screens. It shares PreferencesTools keys with CallApiImpl: "diamondBalance" is
 * written by its heartbeat, and "currentGender" and "userIsVip" are read by its message sending.
 */
package com.ixdadex.callplugin.callapi;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.basetools.api.ICallService;
import com.core.lib.MyApplication;
import com.core.lib.http.model.HostInfo;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.DialogManagerActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.util.AudioPlayer;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.Tools;

import java.io.File;
import java.io.Serializable;

public class CallServiceImpl implements ICallService {

    /**
     * The origin marker passed to the chat router when a call activity finishes.
     */
    public static final String FROM_PUSH_CHATACTIVITY2 = "PushToChatActivity2";

    @Override
    public int getGender() {
        int gender = PreferencesTools.getInstance().getInt("currentGender", 0);
        if (ILogger.DEBUG) {
            ILogger.e("CallServiceImpl getGender " + gender);
        }
        return gender;
    }

    @Override
    public boolean isAnchor() {
        // The current user is checked for null before it is dereferenced, so with no current user
        // this reports false.
        return MyApplication.getInstance().getCurrentUser() != null &&
                MyApplication.getInstance().getCurrentUser().getUserBase().getUserType() == 1;
    }

    @Override
    public boolean isVip() {
        return PreferencesTools.getInstance().getBoolean("userIsVip", false);
    }

    @Override
    public int getDiamondBalance() {
        // Returns 0 until the key has been written, for example by CallApiImpl.heartBeat.
        int balance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
        if (ILogger.DEBUG) {
            ILogger.e("CallServiceImpl getDiamondBalance " + balance);
        }
        return balance;
    }

    @Override
    public void getCallPricePer(long userId, FetchCallPriceListener listener) {
        // The user id is sent as a string, and the price listener receives a result on both the
        // success and the error path.
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(userId)), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                UserDetail userDetail = (UserDetail) object;
                if (listener != null) {
                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        // Each price falls back to the config default on its own when the host's
                        // value is 0. For example, video 0 and audio 30 report the config video
                        // price and 30. A null hostInfo reports both config defaults.
                        listener.onFetchCallPriceSuccess(hostInfo.getPrice() == 0 ? Tools.getConfig().getVideoCallPricePer() : hostInfo.getPrice(), hostInfo.getAudioPrice() == 0 ? Tools.getConfig().getVoiceCallPricePer() : hostInfo.getAudioPrice());
                    } else {
                        listener.onFetchCallPriceSuccess(Tools.getConfig().getVideoCallPricePer(), Tools.getConfig().getVoiceCallPricePer());
                    }
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                // Errors are reported through the success callback with both config defaults, so
                // the listener never receives a failure from this method.
                if (listener != null) {
                    listener.onFetchCallPriceSuccess(Tools.getConfig().getVideoCallPricePer(), Tools.getConfig().getVoiceCallPricePer());
                }
            }
        });
    }

    @Override
    public String getGiftSvgaPath(String giftId) {
        return GiftUtil.getInstance().getGiftSvgaPath(giftId);
    }

    @Override
    public void getGiftIcon(String giftId, DownloadGiftDrawableListener listener) {
        // The listener is null-checked when the drawable arrives, not when the request is made.
        GiftUtil.getInstance().getGiftIcon(giftId, (drawable) -> {
            if (listener != null) {
                listener.onDownloadSuccess(drawable);
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImgUtils.load(context, url, imageView);
    }

    @Override
    public void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        ImgUtils.loadRoundedCorners(context, url, imageView, radius);
    }

    @Override
    public void startCallInviteSound(boolean inviteOrCall) {
        final String urlAudio = "http://img.example/audio/video_call_sound.mp3";
        // The cache file name is derived from the sound URL. If that file is in the disk cache, it
        // is played from disk; otherwise the URL itself is handed to the player.
        String cachePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath()+ File.separator + FileUtils.getFileName(urlAudio);
        File cacheFile = new File(cachePath);
        String audioPath;
        if (!cacheFile.exists()) {
            audioPath = urlAudio;
        } else {
            audioPath = cacheFile.getAbsolutePath();
        }
        if (ILogger.DEBUG)  {
            ILogger.e("CallServiceImpl audioPath：" + audioPath);
        }
        AudioPlayer.getInstance().play(audioPath, true);
    }

    @Override
    public void stopCallInviteSound() {
        if (ILogger.DEBUG) {
            ILogger.e("stopCallInviteSound...");
        }
        // Stops the sound by destroying the shared AudioPlayer instance that startCallInviteSound
        // plays through.
        AudioPlayer.getInstance().destroy();
    }

    @Override
    public void showRechargeDialog(Context context, long user_id, long liveId) {
        Intent intent = new Intent(context, DialogManagerActivity.class);
        // This is the same type 1 extra that CallApiImpl sends for code 1100, so both open
        // DialogManagerActivity the same way.
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (ILogger.DEBUG)  {
            ILogger.e("showRechargeDialog...");
        }
    }

    @Override
    public void showGiveGiftDialog(Context context, long user_id, long liveId, String nickname, String profileImage) {
        Intent intent = new Intent(context, DialogManagerActivity.class);
        // Type 0 is sent with the recipient, room, nickname and avatar extras, plus a flag marking
        // the 1v1 call as the origin.
        intent.putExtra("type", 0);
        intent.putExtra("userId", user_id);
        intent.putExtra("roomId", liveId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", profileImage);
        intent.putExtra("giveGiftFrom1V1Call", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (ILogger.DEBUG)  {
            ILogger.e("showGiveGiftDialog...");
        }
    }

    @Override
    public int getVideoProfile() {
        int videoProfile = Tools.getConfig().getVideoCallProfile();
        if (ILogger.DEBUG) {
            ILogger.e("CallServiceImpl getVideoProfile " + videoProfile);
        }
        return videoProfile;
    }

    @Override
    public long getUserId() {
        // Returns 0 when no user id has been stored.
        long userId = PreferencesTools.getInstance().getLong("currentUserId", 0);
        if (ILogger.DEBUG) {
            ILogger.e("CallServiceImpl getUserId " + userId);
        }
        return userId;
    }

    @Override
    public void onCallActivityFinish(long roomId, String uid, String name, Serializable data) {
        // MainActivity is started first when the stored flag says it was destroyed, and the flag
        // defaults to true when it was never written. The chat screen is opened afterwards in
        // either case.
        if (PreferencesTools.getInstance().getBoolean("mainActivityOnDestroy", true)) {
            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("from", "ChatActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
        // uid is parsed with Long.parseLong, so a non-numeric uid throws after MainActivity may
        // already have been started.
        DatingPluginRouter.ChatActivity(name, null, Long.parseLong(uid), FROM_PUSH_CHATACTIVITY2);
    }

    @Override
    public void onCallActivityFinish(long roomId, String uid, String name) {
        onCallActivityFinish(roomId, uid, name, null);
    }

    @Override
    public boolean videoCallCameraDefaultOpen() {
        // Always returns true, so the camera defaults to open for every video call.
        return true;
    }
}
