/*
 * Requests the call plugin makes through the host, reached through CallHelper.getCallApi() after
 * CallHelper.init. Each request comes in two overloads, the longer adding a Serializable of the
 * plugin's own. Creating, joining and heartbeat report back through their own task types, while
 * leaving and refusing use plain IBaseTask; gifts, logging and private messages take no tasks at
 * all.
 */
package com.basetools.api;

import android.content.Context;

import com.basetools.task.AbstractCreateChannelFailureTask;
import com.basetools.task.AbstractCreateChannelSuccessTask;
import com.basetools.task.AbstractHeartbeatFailureTask;
import com.basetools.task.AbstractHeartbeatSuccessTask;
import com.basetools.task.AbstractJoinChannelFailureTask;
import com.basetools.task.AbstractJoinChannelSuccessTask;
import com.basetools.task.IBaseTask;

import java.io.Serializable;

/**
 * Server requests the call plugin makes through the host. Each request reports back through its
 * tasks, any of which may be null; the Serializable is extra data of the plugin's own.
 */
public interface ICallApi {

    void joinChannel(String channelId, AbstractJoinChannelSuccessTask successTask, AbstractJoinChannelFailureTask failureTask);

    void joinChannel(String channelId, Serializable data, AbstractJoinChannelSuccessTask successTask, AbstractJoinChannelFailureTask failureTask);

    /**
     * Leave takes plain tasks, so its results carry no typed data.
     */
    void leaveChannel(String channelId, IBaseTask successTask, IBaseTask failureTask);

    void leaveChannel(String channelId, Serializable data, IBaseTask successTask, IBaseTask failureTask);

    /**
     * The heartbeat names both the channel and the user whose presence it reports.
     */
    void heartBeat(String channelId, long userId, AbstractHeartbeatSuccessTask successTask, AbstractHeartbeatFailureTask failureTask);

    void heartBeat(String channelId, long userId, Serializable data, AbstractHeartbeatSuccessTask successTask, AbstractHeartbeatFailureTask failureTask);

    /**
     * Only the longer overload of refuseCall takes a channel id.
     */
    void refuseCall(long userId, int liveType, IBaseTask successTask, IBaseTask failureTask);

    void refuseCall(String channelId, long userId, int liveType, Serializable data, IBaseTask successTask, IBaseTask failureTask);

    void createChannel(int type, long userId, AbstractCreateChannelSuccessTask successTask, AbstractCreateChannelFailureTask failureTask);

    void createChannel(int type, long userId, Serializable data, AbstractCreateChannelSuccessTask successTask, AbstractCreateChannelFailureTask failureTask);

    /**
     * giveGift takes a Context and reports no result to the caller.
     */
    void giveGift(Context context, long userId, long liveId, String giftId, int count);

    void giveGift(Context context, long userId, long liveId, String giftId, int count, Serializable data);

    void logMonitoring(String eventId);

    void logMonitoring(String eventId, Serializable data);

    /**
     * Here the user id is a String, while the other requests take a long.
     */
    void sendPrivateMessage(String userId, String newsType, String messageContent, String messageType);

    void sendPrivateMessage(String userId, String newsType, String messageContent, String messageType, Serializable data);
}
