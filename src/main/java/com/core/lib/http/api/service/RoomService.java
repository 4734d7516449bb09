/*
 * Declares the room, invitation, video-seat, heartbeat and one-to-one channel calls as an
 * interface with no method bodies. Each method carries an @ApiPath string and takes exactly one
 * request object marked @BodyArg. Each returns an RxJava Observable whose item is a ModelBridge
 * wrapping the typed payload. What reaches the network, and when, is decided by whatever consumes
 * these annotations. Several request classes are shared across paths, so adding a field to one of
 * them changes the body of every call that reuses it.
 */
package com.core.lib.http.api.service;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.AcceptInviteRequest;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.ForceOfflineRequest;
import com.core.lib.http.model.request.ForceOutRoomRequest;
import com.core.lib.http.model.request.HeartBeatRequest;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.request.RequestListRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.model.request.RoomListRequest;
import com.core.lib.http.model.request.RoomLoginRequest;
import com.core.lib.http.model.request.RoomLogoutRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.SendInviteRequest;
import com.core.lib.http.model.request.SendRoomTextRequest;
import com.core.lib.http.model.request.UserActiveRequest;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.request.VideoLogoutRequest;
import com.core.lib.http.model.response.AcceptInviteResponse;
import com.core.lib.http.model.response.ConnectionHostResponse;
import com.core.lib.http.model.response.HeartBeatResponse;
import com.core.lib.http.model.response.JoinChannelReponse;
import com.core.lib.http.model.response.UserActiveListResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import unnamed.ApiPath;
import unnamed.BodyArg;

/**
 * All 27 methods are abstract, so any implementing class must supply each one. refuseCallInvite
 * and refuseVideoInvite both take RefuseVideoInviteRequest but target different paths, one under
 * "one/" and one under "room/".
 */
public interface RoomService {
    /**
     * 创建房间
     */
    @ApiPath(value = "room/create")
    Observable<ModelBridge<String>> create(@BodyArg RoomCreateRequest request);

    /**
     * 进入房间
     */
    @ApiPath(value = "room/login")
    Observable<ModelBridge<String>> login(@BodyArg RoomLoginRequest request);

    /**
     * Like most calls here, its payload is typed as a plain String, so callers get no structured
     * fields from the reply through this signature.
     */
    @ApiPath(value = "room/logout")
    Observable<ModelBridge<String>> logout(@BodyArg RoomLogoutRequest request);

    /**
     * 踢出房间
     */
    @ApiPath(value = "room/forceOutRoom")
    Observable<ModelBridge<String>> forceOutRoom(@BodyArg ForceOutRoomRequest request);

    /**
     * 处理房间邀请
     */
    @ApiPath(value = "room/acceptInvite")
    Observable<ModelBridge<AcceptInviteResponse>> acceptInvite(@BodyArg AcceptInviteRequest request);


    /**
     * invite, sendInvite and acceptInvite are three distinct paths, each with its own request
     * class. Only acceptInvite maps its payload to a dedicated response type.
     */
    @ApiPath(value = "room/invite")
    Observable<ModelBridge<String>> invite(@BodyArg RoomInviteRequest request);

    /**
     * RoomRequest is a separate class from RequestListRequest, which requestList sends further
     * down, despite the similar names.
     */
    @ApiPath(value = "room/request")
    Observable<ModelBridge<String>> request(@BodyArg RoomRequest request);

    /**
     * forceOffline and forceOutRoom use different paths and different request classes, so they are
     * not interchangeable.
     */
    @ApiPath(value = "room/forceOffline")
    Observable<ModelBridge<String>> forceOffline(@BodyArg ForceOfflineRequest request);

    /**
     * 请求房间信息
     */
    @ApiPath(value = "room/get")
    Observable<ModelBridge<Room>> get(@BodyArg RoomGetRequest request);

    /**
     * 房间列表
     */
    @ApiPath(value = "room/list")
    Observable<ModelBridge<ArrayList<Room>>> list(@BodyArg RoomListRequest request);

    @ApiPath(value = "room/sendInvite")
    Observable<ModelBridge<String>> sendInvite(@BodyArg SendInviteRequest request);

    /**
     * videoLogin and videoLogout form a pair. joinChannel and leaveChannel reuse these same
     * request classes under "one/" paths, so changing VideoLoginRequest or VideoLogoutRequest
     * alters the bodies of both pairs.
     */
    @ApiPath(value = "room/videoLogin")
    Observable<ModelBridge<String>> videoLogin(@BodyArg VideoLoginRequest request);

    @ApiPath(value = "room/videoLogout")
    Observable<ModelBridge<String>> videoLogout(@BodyArg VideoLogoutRequest request);

    @ApiPath(value = "room/sendRoomText")
    Observable<ModelBridge<String>> sendRoomText(@BodyArg SendRoomTextRequest request);


    /**
     * heartBeat and heartBeatV2 post the same HeartBeatRequest to the same "room/heartBeat" path
     * and differ only in how the payload is typed: String here, HeartBeatResponse in heartBeatV2.
     */
    @ApiPath(value = "room/heartBeat")
    Observable<ModelBridge<String>> heartBeat(@BodyArg HeartBeatRequest request);

    /**
     * Pick this variant when the heartbeat reply's fields must be read. callHeartBeat yields the
     * same response type from the "one/heartBeat" path.
     */
    @ApiPath(value = "room/heartBeat")
    Observable<ModelBridge<HeartBeatResponse>> heartBeatV2(@BodyArg HeartBeatRequest request);

    /**
     * 一对一
     */
    @ApiPath(value = "one/refuse")
    Observable<ModelBridge<String>> refuseCallInvite(@BodyArg RefuseVideoInviteRequest request);

    /**
     * 拒绝视频申请
     */
    @ApiPath(value = "room/refuseVideoInvite")
    Observable<ModelBridge<String>> refuseVideoInvite(@BodyArg RefuseVideoInviteRequest request);

    /**
     * app请求房间用户列表
     */
    @ApiPath(value = "room/userList")
    Observable<ModelBridge<ArrayList<BaseUserView>>> userList(@BodyArg UserListRequest request);

    /**
     * app查询房间活跃用户
     */
    @ApiPath(value = "room/userActive")
    Observable<ModelBridge<ArrayList<BaseUserView>>> userActive(@BodyArg UserActiveRequest request);

    /**
     * Shares UserActiveRequest with userActive. The two differ in path and in payload: userActive
     * returns a bare list, while this call returns a UserActiveListResponse.
     */
    @ApiPath(value = "room/userActiveList")
    Observable<ModelBridge<UserActiveListResponse>> userActiveList(@BodyArg UserActiveRequest request);

    /**
     * Returns the same ArrayList<BaseUserView> shape as userList and userActive, so one element
     * type flows from all three calls.
     */
    @ApiPath(value = "room/requestList")
    Observable<ModelBridge<ArrayList<BaseUserView>>> requestList(@BodyArg RequestListRequest request);

    /**
     * 线路检测
     */
    @ApiPath(value = "room/connectionHost")
    Observable<ModelBridge<ConnectionHostResponse>> connectionHost(@BodyArg BaseRequest request);

    /**
     * Sends the same RoomCreateRequest body that create sends, but to a "one/" path, and receives
     * a String payload.
     */
    @ApiPath(value = "one/createChannel")
    Observable<ModelBridge<String>> createChannel(@BodyArg RoomCreateRequest request);

    @ApiPath(value = "one/joinChannel")
    Observable<ModelBridge<JoinChannelReponse>> joinChannel(@BodyArg VideoLoginRequest request);

    /**
     * Same request and response types as heartBeatV2, sent to the one-to-one heartbeat path
     * instead of the room one.
     */
    @ApiPath(value = "one/heartBeat")
    Observable<ModelBridge<HeartBeatResponse>> callHeartBeat(@BodyArg HeartBeatRequest request);

    @ApiPath(value = "one/leaveChannel")
    Observable<ModelBridge<String>> leaveChannel(@BodyArg VideoLogoutRequest request);

}
