/*
 * Wraps the contact, like, block, access, follow and relationship endpoints of ContactService
 * behind a single shared instance. Methods come in two styles. LiveData methods hand a one-off
 * ApiLiveDataRequest to the caller, and its requestApi override adapts the service call through
 * ApiResponse.map. Observer methods run the call as an Rx chain whose map step treats code 1 as
 * success, turns other outcomes into ApiException, applies RxSchedulers.apply() and subscribes the
 * given ApiObserver. The like method also writes the returned message to the local RocketDatabase
 * on the IO transformer.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.SlideInfo;
import com.core.lib.http.model.request.AccessListRequest;
import com.core.lib.http.model.request.AccessRequest;
import com.core.lib.http.model.request.AddFollowRequest;
import com.core.lib.http.model.request.BlockListRequest;
import com.core.lib.http.model.request.BlockRequest;
import com.core.lib.http.model.request.ContactDeleteRequest;
import com.core.lib.http.model.request.ContactListRequest;
import com.core.lib.http.model.request.ContactRequest;
import com.core.lib.http.model.request.FriendShipRequest;
import com.core.lib.http.model.request.GetFollowStatusRequest;
import com.core.lib.http.model.request.IsblockRequest;
import com.core.lib.http.model.request.LeftSlideRequest;
import com.core.lib.http.model.request.LikeRequest;
import com.core.lib.http.model.request.ListLikeMeRequest;
import com.core.lib.http.model.request.ListOfMeRequest;
import com.core.lib.http.model.request.ListToMeRequest;
import com.core.lib.http.model.request.ReportRequest;
import com.core.lib.http.model.request.UnblockRequest;
import com.core.lib.http.model.response.AccessListResponse;
import com.core.lib.http.model.response.ContactListResponse;
import com.core.lib.http.model.response.FollowResponse;
import com.core.lib.http.model.response.FriendListResponse;
import com.core.lib.http.model.response.FriendShipResponse;
import com.core.lib.http.model.response.LikeResponse;
import com.core.lib.http.model.response.ListLikeMeResponse;
import com.core.lib.http.model.response.ListOfMeResponse;
import com.core.lib.http.model.response.ListToMeResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import unnamed.ApiLiveDataRequest;
import unnamed.ContactService;
import unnamed.HttpClient;
import unnamed.Resource;

public class ContactRepository {

    /**
     * Reading SingletonHolder.sInstance triggers the holder's class initialization on first use,
     * so the instance is created lazily and exactly once under the JVM's class-init guarantees.
     */
    public static ContactRepository getInstance() {
        return SingletonHolder.sInstance;
    }


    /**
     * A new anonymous ApiLiveDataRequest is built on every call, so two calls give two independent
     * LiveData streams and two network requests; the request object is captured by the inner
     * class, hence final.
     */
    public LiveData<Resource<ArrayList<ListToMeResponse>>> listToMe(final ListToMeRequest request) {
        return new ApiLiveDataRequest<ArrayList<ListToMeResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<ListToMeResponse>>> requestApi() {
                // The ContactService proxy is created inside requestApi rather than held in a
                // field, so every request goes through HttpClient.get(true) again at the moment
                // the request actually runs.
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<ArrayList<ListToMeResponse>>().map(service.listToMe(request));
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<ArrayList<ListOfMeResponse>>> listOfMe(final ListOfMeRequest request) {
        return new ApiLiveDataRequest<ArrayList<ListOfMeResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<ListOfMeResponse>>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<ArrayList<ListOfMeResponse>>().map(service.listOfMe(request));
            }
        }.getAsLiveData();
    }

    /**
     * Validation happens in map before scheduling. A null bridge becomes ApiException(0, ...), a
     * server code other than 1 is rethrown with the server's own code and msg, and a missing or
     * empty friend list becomes code -1. For example, code 1 with an empty list reaches
     * observer.onError as -1, not onNext.
     */
    public void friendList(ContactListRequest request, ApiObserver<FriendListResponse> observer) {
        HttpClient.get(true).create(ContactService.class).friendList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            // An empty list is routed to the error path so the observer can tell "no friends"
            // (code -1) apart from a transport failure (code 0) without checking sizes.
            if (modelBridge.data == null || modelBridge.data.getFriendList() == null || modelBridge.data.getFriendList().isEmpty()) {
                throw new ApiException(-1, "暂无数据");
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Sends the same contactList request as list() and listV3(), but hands back the raw
     * ApiResponse wrapping without the code or emptiness checks that listV3 applies.
     */
    @Deprecated
    public LiveData<Resource<ArrayList<ContactListResponse>>> listV2(ContactListRequest request) {
        return new ApiLiveDataRequest<ArrayList<ContactListResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<ContactListResponse>>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<ArrayList<ContactListResponse>>().map(service.contactList(request));
            }
        }.getAsLiveData();
    }

    /**
     * Observer-style form of the contact list. It goes through the same null, code and emptiness
     * checks as friendList, except that the payload here is the list itself rather than a wrapper
     * object holding one.
     */
    public void listV3(ContactListRequest request, ApiObserver<ArrayList<ContactListResponse>> observer) {
        HttpClient.get(true).create(ContactService.class).contactList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            // An empty contact array is reported as ApiException(-1, ...), so onNext only ever
            // receives a non-empty list.
            if (modelBridge.data == null || modelBridge.data.isEmpty()) {
                throw new ApiException(-1, "暂无数据");
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    @Deprecated
    public LiveData<Resource<ArrayList<ContactListResponse>>> list(ContactListRequest request) {
        return new ApiLiveDataRequest<ArrayList<ContactListResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<ContactListResponse>>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<ArrayList<ContactListResponse>>().map(service.contactList(request));
            }
        }.getAsLiveData();
    }

    /**
     * Result type is String, so only the server's plain data payload reaches the caller through
     * Resource.
     */
    public LiveData<Resource<String>> request(final ContactRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<String>().map(service.request(request));
            }
        }.getAsLiveData();
    }

    /**
     * Same shape as request(): the delete outcome is exposed as a Resource<String> with no local
     * side effects.
     */
    public LiveData<Resource<String>> delete(final ContactDeleteRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<String>().map(service.delete(request));
            }
        }.getAsLiveData();
    }

    /**
     * Besides the network call, this request overrides saveRemoteResult so that a successful like
     * also updates the stored chat message.
     */
    public LiveData<Resource<LikeResponse>> like(final LikeRequest request) {
        return new ApiLiveDataRequest<LikeResponse>() {

            @Override
            public LiveData<ApiResponse<LikeResponse>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<LikeResponse>().map(service.like(request));
            }

            // Does nothing when either the response or its embedded Message is null, so a like
            // without a message leaves the database untouched.
            @Override
            protected void saveRemoteResult(LikeResponse response) {
                if (response != null) {
                    Message message = response.getMessage();
                    if (message != null) {
                        // The database write is wrapped in Observable.just and composed with
                        // applyIO so the update runs through the IO transformer instead of on the
                        // thread that delivered the result.
                        Observable.just(message)
                                .compose(RxSchedulers.applyIO())
                                .subscribe(new SimpleConsumer<Message>() {
                                    @Override
                                    public void accept(Message message) {
                                        // The database comes from the application singleton and
                                        // may be null, so the update is skipped instead of
                                        // failing.
                                        RocketDatabase database = MyApplication.getInstance().getDatabase();
                                        if (database != null) {
                                            // The response state is read when accept runs, through
                                            // the captured response, and passed with the message
                                            // so the stored row reflects the server's reported
                                            // state.
                                            database.updateMessage(message, true, response.getState());
                                        }
                                    }
                                });
                    }
                }
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<ArrayList<ListLikeMeResponse>>> listLikeMe(final ListLikeMeRequest request) {
        return new ApiLiveDataRequest<ArrayList<ListLikeMeResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<ListLikeMeResponse>>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<ArrayList<ListLikeMeResponse>>().map(service.listLikeMe(request));
            }
        }.getAsLiveData();
    }

    /**
     * A successful report with no data still emits. The null payload is replaced by an empty
     * string because RxJava 2 rejects null values from map with a NullPointerException.
     */
    public void report(ReportRequest request, ApiObserver<String> observer) {
        HttpClient.get(true).create(ContactService.class).report(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            if (modelBridge.data == null) {
                modelBridge.data = "";
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * The block list is decoded into the same ContactListResponse element type as the contact
     * list.
     */
    public LiveData<Resource<ArrayList<ContactListResponse>>> blockList(final BlockListRequest request) {
        return new ApiLiveDataRequest<ArrayList<ContactListResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<ContactListResponse>>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<ArrayList<ContactListResponse>>().map(service.blockList(request));
            }
        }.getAsLiveData();
    }

    /**
     * Exposes the block check as a String payload and leaves its interpretation to the caller.
     */
    public LiveData<Resource<String>> isblock(final IsblockRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<String>().map(service.isblock(request));
            }
        }.getAsLiveData();
    }

    /**
     * Same error mapping as report: server code 1 with null data emits "" to onNext, and any other
     * code reaches onError with the server's code.
     */
    public void unblock(final UnblockRequest request, ApiObserver<String> observer) {
        HttpClient.get(true).create(ContactService.class).unblock(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            if (modelBridge.data == null) {
                modelBridge.data = "";
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Mirrors unblock against the block endpoint, including the empty-string substitution for a
     * null payload.
     */
    public void block(final BlockRequest request, ApiObserver<String> observer) {
        HttpClient.get(true).create(ContactService.class).block(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            if (modelBridge.data == null) {
                modelBridge.data = "";
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Access request result is delivered only through Resource<String>; nothing is cached locally.
     */
    public LiveData<Resource<String>> access(final AccessRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<String>().map(service.access(request));
            }
        }.getAsLiveData();
    }

    /**
     * Unlike the list endpoints above, the whole access list arrives as one AccessListResponse
     * object rather than an ArrayList.
     */
    public LiveData<Resource<AccessListResponse>> accessList(final AccessListRequest request) {
        return new ApiLiveDataRequest<AccessListResponse>() {

            @Override
            public LiveData<ApiResponse<AccessListResponse>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<AccessListResponse>().map(service.accessList(request));
            }
        }.getAsLiveData();
    }

    /**
     * LiveData overload of friendShip. The observer overload below calls the same service method
     * but adds validation and a default value.
     */
    public LiveData<Resource<FriendShipResponse>> friendShip(final FriendShipRequest request) {
        return new ApiLiveDataRequest<FriendShipResponse>() {

            @Override
            public LiveData<ApiResponse<FriendShipResponse>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<FriendShipResponse>().map(service.friendShip(request));
            }
        }.getAsLiveData();
    }

    /**
     * Observer overload: a code-1 response with null data emits a freshly constructed
     * FriendShipResponse, so onNext never gets null.
     */
    public void friendShip(FriendShipRequest request, ApiObserver<FriendShipResponse> observer) {
        HttpClient.get(true).create(ContactService.class).friendShip(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            if (modelBridge.data == null) {
                modelBridge.data = new FriendShipResponse();
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    public LiveData<Resource<SlideInfo>> leftSlide(final LeftSlideRequest request) {
        return new ApiLiveDataRequest<SlideInfo>() {

            @Override
            public LiveData<ApiResponse<SlideInfo>> requestApi() {
                ContactService service = HttpClient.get(true).create(ContactService.class);
                return new ApiResponse<SlideInfo>().map(service.leftSlide(request));
            }
        }.getAsLiveData();
    }

    /**
     * A code-1 follow with no payload yields an empty FollowResponse instead of an error.
     */
    public void addFollow(AddFollowRequest request, ApiObserver<FollowResponse> observer) {
        HttpClient.get(true).create(ContactService.class).addFollow(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            if (modelBridge.data == null) {
                modelBridge.data = new FollowResponse();
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * When the server returns code 1 with null data, the emitted status falls back to the integer
     * 2, so the observer always receives a non-null Integer.
     */
    public void getFollowStatus(GetFollowStatusRequest request, ApiObserver<Integer> observer) {
        HttpClient.get(true).create(ContactService.class).getFollowStatus(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            }
            if (modelBridge.data == null) {
                modelBridge.data = 2;
            }
            return modelBridge.data;
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Holder for the lazily created repository. The private constructor keeps the holder itself
     * from being instantiated.
     */
    static class SingletonHolder {
        private static final ContactRepository sInstance = new ContactRepository();

        private SingletonHolder() {}
    }
}
