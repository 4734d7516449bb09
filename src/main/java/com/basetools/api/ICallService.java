/*
 * What the call plugin reads from the host and the host screens it opens, reached through
 * CallHelper.getCallService() after CallHelper.init. The user's state and balance come back as
 * return values, while the call price and gift icons are answered through listeners; the screens
 * and image loading take a Context.
 */
package com.basetools.api;

import android.content.Context;
import android.widget.ImageView;

import com.ixdadex.callplugin.callapi.DownloadGiftDrawableListener;
import com.ixdadex.callplugin.callapi.FetchCallPriceListener;

import java.io.Serializable;

/**
 * What the call plugin reads from the host (user, balance, prices, gifts, images) and the host
 * screens it opens.
 */
public interface ICallService {

    int getGender();

    boolean isAnchor();

    boolean isVip();

    int getDiamondBalance();

    /**
     * The price comes through the listener, not as a return value.
     */
    void getCallPricePer(long userId, FetchCallPriceListener listener);

    String getGiftSvgaPath(String giftId);

    void getGiftIcon(String giftId, DownloadGiftDrawableListener listener);

    void loadImage(Context context, String url, ImageView imageView);

    void loadRoundedImage(Context context, String url, ImageView imageView, int radius);

    void startCallInviteSound(boolean inviteOrCall);

    void stopCallInviteSound();

    void showRechargeDialog(Context context, long userId, long liveId);

    void showGiveGiftDialog(Context context, long userId, long liveId, String nickname, String profileImage);

    int getVideoProfile();

    long getUserId();

    /**
     * The longer overload adds extra data; the room id is a long and the user id a String.
     */
    void onCallActivityFinish(long roomId, String uid, String name, Serializable data);

    void onCallActivityFinish(long roomId, String uid, String name);

    boolean videoCallCameraDefaultOpen();
}
