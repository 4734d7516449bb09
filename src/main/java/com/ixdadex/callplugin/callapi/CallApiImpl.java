/*
 * Carries out call-plugin requests (join, leave, heartbeat, refuse and create a call channel, send
 * gifts, log events, send private text) by wrapping each in a repository request and turning the
 * ApiObserver callbacks into the caller's success and failure tasks. Each shorter overload
 * forwards to the longer one with a null Serializable. The error handlers share
 * isVipOrBalanceNotEnoughError, which opens a recharge, VIP or noble screen for three API error
 * codes and tells the caller to skip its own failure task. A successful join also marks the
 * related call invite message as answered in the local database. The heartbeat stores the returned
 * diamond count under the "diamondBalance" preference, which CallServiceImpl.getDiamondBalance
 * reads.
 */
package com.ixdadex.callplugin.callapi;

import android.content.Context;
import android.content.Intent;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.basetools.api.ICallApi;
import com.basetools.task.AbstractCreateChannelFailureTask;
import com.basetools.task.AbstractCreateChannelSuccessTask;
import com.basetools.task.AbstractHeartbeatFailureTask;
import com.basetools.task.AbstractHeartbeatSuccessTask;
import com.basetools.task.AbstractJoinChannelFailureTask;
import com.basetools.task.AbstractJoinChannelSuccessTask;
import com.basetools.task.IBaseTask;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.HeartBeatRequest;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.request.VideoLogoutRequest;
import com.core.lib.http.model.response.HeartBeatResponse;
import com.core.lib.http.model.response.JoinChannelReponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.ui.activity.DialogManagerActivity;
import com.core.lib.ui.activity.VipActivity;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.AppResources;
import unnamed.TaskExecutor;

public class CallApiImpl implements ICallApi {

    @Override
    public void joinChannel(String channelId, AbstractJoinChannelSuccessTask successTask, AbstractJoinChannelFailureTask failureTask) {
        joinChannel(channelId, null, successTask, failureTask);
    }

    @Override
    public void joinChannel(String channelId, Serializable serializable, AbstractJoinChannelSuccessTask successTask, AbstractJoinChannelFailureTask failureTask) {
        // The channel id is parsed with Long.valueOf, so a non-numeric id throws before any
        // request is sent, and neither task runs.
        RoomRepository.getInstance().joinChannel(new VideoLoginRequest(Long.valueOf(channelId)), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                JoinChannelReponse response = (JoinChannelReponse) object;
                // The token goes to the success task first, and only then is the database update
                // handed off. The caller therefore receives the token whether or not the message
                // update later succeeds.
                if (successTask != null) {
                    successTask.run(response.getToken());
                }
                try {
                    // Exceptions thrown by the execute call are printed and not propagated, so
                    // they cannot turn an already reported success into an observer error.
                    TaskExecutor.execute(() -> updateCallMessageStatus(serializable, channelId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                // filterError decides whether the server message is shown as a toast. Separately,
                // the failure task is skipped when the error was one of the codes handled by
                // isVipOrBalanceNotEnoughError, because that method has already opened its own
                // screen.
                if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                    Tools.showToast(errorMessage);
                }
                if (!isVipOrBalanceNotEnoughError(e) && failureTask != null) {
                    failureTask.run();
                }
            }
        });
    }

    // Marks the call invite message as answered, by sender uid if known, else by channel id
    private static void updateCallMessageStatus(Serializable serializable, String channelId) {
        // With these empty defaults, a null or non-HashMap serializable falls through to the
        // channel-id update.
        String sendUid = "";
        String msgId = "";
        if (serializable instanceof HashMap) {
            HashMap map = (HashMap) serializable;
            sendUid = (String) map.get("remoteUid");
            msgId = (String) map.get("msgId");
        }
        if (ILogger.DEBUG) {
            ILogger.e("bindCallInviteData \u4fee\u6539\u6d88\u606f\u72b6\u6001\u4e3a\u63a5\u542cchannelId " + channelId
                    + ", serializable " + serializable + ", sendUid " + sendUid + ", msgId " + msgId);
        }
        // If the application has no database yet, nothing is updated and no error is raised.
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (database != null) {
            // The sender uid takes priority. For example, a map with remoteUid "42" updates by uid
            // 42 and returns before the channel-id path. Both paths parse with Long.valueOf, so a
            // non-numeric value throws inside the queued task.
            if (!StringUtils.isEmpty(sendUid)) {
                database.messageDao().updateCallAnsweredBySendUid(Long.valueOf(sendUid).longValue());
                return;
            }
            database.messageDao().updateCallAnsweredByChannelId(Long.valueOf(channelId).longValue());
        }
    }

    @Override
    public void leaveChannel(String channelId, IBaseTask successTask, IBaseTask failureTask) {
        leaveChannel(channelId, null, successTask, failureTask);
    }

    @Override
    public void leaveChannel(String channelId, Serializable serializable, IBaseTask successTask, IBaseTask failureTask) {
        // Unlike join, leave shows no toast on error and does not go through
        // isVipOrBalanceNotEnoughError; it only reports success or failure.
        RoomRepository.getInstance().leaveChannel(new VideoLogoutRequest(Long.valueOf(channelId)), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                if (successTask != null) {
                    successTask.run();
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                if (failureTask != null) {
                    failureTask.run();
                }
            }
        });
    }

    @Override
    public void heartBeat(String channelId, long userId, AbstractHeartbeatSuccessTask successTask, AbstractHeartbeatFailureTask failureTask) {
        heartBeat(channelId, userId, null, successTask, failureTask);
    }

    @Override
    public void heartBeat(String channelId, long userId, Serializable serializable, AbstractHeartbeatSuccessTask successTask, AbstractHeartbeatFailureTask failureTask) {
        RoomRepository.getInstance().callHeartBeat(new HeartBeatRequest(Long.valueOf(channelId), userId), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                HeartBeatResponse response = (HeartBeatResponse) object;
                super.onNext(response);
                // The count is cast to int for storage, while the success task receives the value
                // as returned. Each successful heartbeat refreshes the balance that
                // CallServiceImpl reports.
                PreferencesTools.getInstance().putInt("diamondBalance", (int) response.getDiamondNum());
                if (successTask != null) {
                    successTask.run(response.getDiamondNum());
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                    Tools.showToast(errorMessage);
                }
                // Heartbeat errors run the failure task without the special-code screens that join
                // and create check for.
                if (failureTask != null) {
                    failureTask.run();
                }
            }
        });
    }

    @Override
    public void refuseCall(long userId, int liveType, IBaseTask successTask, IBaseTask failureTask) {
        // The short overload passes an empty channel id. The request below is built only from
        // userId and liveType, so the id is never parsed here.
        refuseCall("", userId, liveType, null, successTask, failureTask);
    }

    @Override
    public void refuseCall(String channelId, long userId, int liveType, Serializable serializable, IBaseTask successTask, IBaseTask failureTask) {
        RoomRepository.getInstance().refuseCallInvite(new RefuseVideoInviteRequest(userId, liveType), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                String response = (String) object;
                super.onNext(response);
                if (successTask != null) {
                    successTask.run();
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                if (failureTask != null) {
                    failureTask.run();
                }
            }
        });
    }

    @Override
    public void createChannel(int type, long userId, AbstractCreateChannelSuccessTask successTask, AbstractCreateChannelFailureTask failureTask) {
        createChannel(type, userId, null, successTask, failureTask);
    }

    @Override
    public void createChannel(int type, long userId, Serializable serializable, AbstractCreateChannelSuccessTask successTask, AbstractCreateChannelFailureTask failureTask) {
        // The request is built with an empty first argument. The response object is a String
        // channel id, which is passed straight to the success task.
        RoomRepository.getInstance().createCallChannel(new RoomCreateRequest("", type, userId), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                String channelId = (String) object;
                if (successTask != null) {
                    successTask.run(channelId);
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                    Tools.showToast(errorMessage);
                }
                // This follows the same rule as join: the failure task runs only when no
                // special-code screen was opened.
                if (!isVipOrBalanceNotEnoughError(e) && failureTask != null) {
                    failureTask.run();
                }
            }
        });
    }

    @Override
    public void giveGift(Context context, long user_id, long liveId, String giftId, int count) {
        giveGift(context,user_id,liveId,giftId,count,null);
    }

    @Override
    public void giveGift(Context context, long user_id, long liveId, String giftId, int count, Serializable data) {
        // The recipient id is sent as a string. The call has no caller tasks, so the only feedback
        // is a toast or one of the screens opened by isVipOrBalanceNotEnoughError.
        TradeRepository.getInstance().send(new GiftSendRequest(String.valueOf(user_id), giftId, count, liveId, 2), new ApiObserver() {
            @Override
            public void onNext(Object object) {
                Tools.showToast(ResourceHelper.getString(MyApplication.getInstance(), AppResources.string.str_give_gift_success));
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMessage) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMessage)) {
                    Tools.showToast(errorMessage);
                }
                // This is called only for its side effect of opening a screen. The result is
                // ignored because there is no failure task to suppress.
                isVipOrBalanceNotEnoughError(e);
            }
        });
    }

    @Override
    public void logMonitoring(String eventId) {
        logMonitoring(eventId,null);
    }

    @Override
    public void logMonitoring(String eventId, Serializable data) {
        LogMonitoringUtil.getInstance().onEvent(eventId);
    }

    @Override
    public void sendPrivateMessage(String userId, String newsType, String messageContent, String messageType) {
        sendPrivateMessage(userId,newsType,messageContent,messageType,null);
    }

    @Override
    public void sendPrivateMessage(String userId, String newsType, String messageContent, String messageType, Serializable data) {
        int gender;
        boolean isGirl;

        gender = PreferencesTools.getInstance().getInt("currentGender", 0);
        // Because && binds tighter than ||, text is sent when gender is 1 whatever the VIP flag,
        // or when gender is 0 and the VIP flag is true. Any other gender, such as 2, never sends.
        // sendText gets a null observer, so no result is reported.
        isGirl = PreferencesTools.getInstance().getBoolean("userIsVip", false) && gender == 0 || gender == 1;
        if (isGirl) {
            MessageRepository.getInstance().sendText(new SendTextRequest(userId, messageContent, true), null);
        }
    }

    /**
     * Returns true only for an ApiException with code 1100, 1304 or 1308, after starting the
     * matching screen. Any other throwable or code returns false and has no side effect, and
     * callers use true to skip their own failure task.
     */
    public static boolean isVipOrBalanceNotEnoughError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // 余额不足
            if (apiException.getCode() == 1100) {
                Intent intent = new Intent(MyApplication.getInstance(), DialogManagerActivity.class);
                intent.putExtra("type", 1);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                return true;
            }
            //vip 限制
            if (apiException.getCode() == 1304) {
                showVipDialog();
                return true;
            }
            // 贵族限制
            if (apiException.getCode() == 1308) {
                Tools.showNobleStar();
                return true;
            }
        }
        return false;
    }


    /**
     * Uses setFlags, which replaces the intent's flags, and is started from the application
     * context for the same reason as the recharge screen.
     */
    private static void showVipDialog() {
        Intent intent = new Intent(MyApplication.getInstance(), VipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
