package com.core.lib.http.repository;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.ModelBridge;
import com.base.lib.http.rx.RxSchedulers;
import com.core.lib.http.api.service.RoomService;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.AcceptInviteRequest;
import com.core.lib.http.model.request.HeartBeatRequest;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomListRequest;
import com.core.lib.http.model.request.RoomLoginRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.SendInviteRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.request.VideoLogoutRequest;
import com.core.lib.http.model.response.AcceptInviteResponse;
import com.core.lib.http.model.response.HeartBeatResponse;
import com.core.lib.http.model.response.JoinChannelReponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import unnamed.HttpClient;

/**
 * Repository for the dating room and one-to-one call requests of RoomService. Each call turns the
 * server envelope into its payload and passes it to the given observer on the main thread. Only
 * code 1 counts as success; a null envelope is ApiException 0 and any other code is passed on
 * with the server's message.
 */
public class RoomRepository {

    static class SingletonHolder {
        private static final RoomRepository sInstance = new RoomRepository();

        private SingletonHolder() {
        }
    }

    public static RoomRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    private static RoomService service() {
        return HttpClient.getInstance(true).create(RoomService.class);
    }

    /**
     * The payload of a successful envelope. With {@code required}, missing data is ApiException
     * -1 ("暂无数据"); otherwise missing data is replaced by {@code fallback}.
     */
    private static <T> Function<ModelBridge<T>, T> payload(boolean required, T fallback) {
        return bridge -> {
            if (bridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (bridge.getCode() != 1) {
                throw new ApiException(bridge.getCode(), bridge.getMsg());
            }
            if (bridge.data == null) {
                if (required) {
                    throw new ApiException(-1, "暂无数据");
                }
                return fallback;
            }
            return bridge.data;
        };
    }

    /**
     * 进入房间. The observer gets an ApiResponse once the server accepts the login.
     */
    public void login(RoomLoginRequest request, ApiObserver<ApiResponse<String>> observer) {
        service().login(request)
                .map(payload(false, ""))
                .map(data -> new ApiResponse<String>())
                .compose(RxSchedulers.<ApiResponse<String>>apply()).subscribe(observer);
    }

    /**
     * 接受邀请
     */
    public void acceptInvite(AcceptInviteRequest request, ApiObserver<AcceptInviteResponse> observer) {
        service().acceptInvite(request)
                .map(payload(true, null))
                .compose(RxSchedulers.<AcceptInviteResponse>apply()).subscribe(observer);
    }

    /**
     * 申请上麦
     */
    public void request(RoomRequest request, ApiObserver<String> observer) {
        service().request(request)
                .map(payload(false, ""))
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }

    /**
     * 房间详情
     */
    public void get(RoomGetRequest request, ApiObserver<Room> observer) {
        service().get(request)
                .map(payload(true, null))
                .compose(RxSchedulers.<Room>apply()).subscribe(observer);
    }

    /**
     * 房间列表; an empty page is passed on as it is.
     */
    public void roomList(RoomListRequest request, ApiObserver<ArrayList<Room>> observer) {
        service().list(request)
                .map(payload(false, new ArrayList<>()))
                .compose(RxSchedulers.<ArrayList<Room>>apply()).subscribe(observer);
    }

    /**
     * 邀请用户
     */
    public void sendInvite(SendInviteRequest request, ApiObserver<String> observer) {
        service().sendInvite(request)
                .map(payload(false, ""))
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }

    /**
     * 拒绝一对一通话邀请
     */
    public void refuseCallInvite(RefuseVideoInviteRequest request, ApiObserver<String> observer) {
        service().refuseCallInvite(request)
                .map(payload(false, ""))
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }

    /**
     * 创建一对一通话频道; the observer gets the channel id.
     */
    public void createCallChannel(RoomCreateRequest request, ApiObserver<String> observer) {
        service().createChannel(request)
                .map(payload(true, null))
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }

    /**
     * 加入一对一通话频道
     */
    public void joinChannel(VideoLoginRequest request, ApiObserver<JoinChannelReponse> observer) {
        service().joinChannel(request)
                .map(payload(true, null))
                .compose(RxSchedulers.<JoinChannelReponse>apply()).subscribe(observer);
    }

    /**
     * 一对一通话心跳
     */
    public void callHeartBeat(HeartBeatRequest request, ApiObserver<HeartBeatResponse> observer) {
        service().callHeartBeat(request)
                .map(payload(true, null))
                .compose(RxSchedulers.<HeartBeatResponse>apply()).subscribe(observer);
    }

    /**
     * 离开一对一通话频道
     */
    public void leaveChannel(VideoLogoutRequest request, ApiObserver<String> observer) {
        service().leaveChannel(request)
                .map(payload(false, ""))
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }
}
