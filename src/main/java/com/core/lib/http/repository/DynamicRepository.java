/*
 * Wraps the DynamicService endpoints for moments: listing, publishing, deleting, comments, praise
 * and unread-message lookups. It offers the same two access styles as the other repositories, a
 * LiveData built from an anonymous ApiLiveDataRequest or an Rx chain subscribed to an ApiObserver.
 * Each observer-style chain checks for a null bridge (ApiException code 0) and a server code other
 * than 1 (rethrown with the server's code and msg) before passing the payload on. Only
 * publishDynamic also rejects a null payload.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.rx.RxSchedulers;
import com.core.lib.http.model.DynamicUnReadMessage;
import com.core.lib.http.model.Moment;
import com.core.lib.http.model.TComment;
import com.core.lib.http.model.TMomentPraise;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.DynamicCommentRequest;
import com.core.lib.http.model.request.DynamicDeleteCommentRequest;
import com.core.lib.http.model.request.DynamicListRequest;
import com.core.lib.http.model.request.DynamicMessageDetailRequest;
import com.core.lib.http.model.request.DynamicPraiseRequest;
import com.core.lib.http.model.request.PublishDynamicRequest;

import java.util.ArrayList;

import unnamed.ApiLiveDataRequest;
import unnamed.DynamicService;
import unnamed.HttpClient;
import unnamed.Resource;

public class DynamicRepository {

    /**
     * Shares the repository through a lazily initialized static holder, created on the first call.
     */
    public static DynamicRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * LiveData overload. It calls the same dynamicList endpoint as the observer overload below,
     * with the result wrapped by ApiResponse.map.
     */
    public LiveData<Resource<ArrayList<Moment>>> dynamicList(final DynamicListRequest request) {
        return new ApiLiveDataRequest<ArrayList<Moment>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<Moment>>> requestApi() {
                DynamicService service = HttpClient.get(true).create(DynamicService.class);
                return new ApiResponse<ArrayList<Moment>>().map(service.dynamicList(request));
            }
        }.getAsLiveData();
    }
    /**
     * Observer overload: apart from the null-bridge and code checks, the payload is passed on
     * unchanged, with no emptiness or null-data check.
     */
    public void dynamicList(DynamicListRequest request, ApiObserver<ArrayList<Moment>> observer){
        HttpClient.get(true).create(DynamicService.class).dynamicList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply())
                .subscribe(observer);
    }

    /**
     * Same chain as dynamicList, but against the myDynamicList endpoint, and it still takes a
     * DynamicListRequest.
     */
    public void myDynamicList(DynamicListRequest request, ApiObserver<ArrayList<Moment>> observer) {
        HttpClient.get(true).create(DynamicService.class).myDynamicList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply())
                .subscribe(observer);
    }

    /**
     * Per-user moment list, again built from a DynamicListRequest and validated only by the bridge
     * and code checks.
     */
    public void userDynamicList(DynamicListRequest request,ApiObserver<ArrayList<Moment>> observer){
        HttpClient.get(true).create(DynamicService.class).userDynamicList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply())
                .subscribe(observer);
    }


    /**
     * Sent as a split request: request.getMap() supplies the plain fields and request.getParts()
     * the file parts. A code-1 reply with null data becomes ApiException(-1, ...) instead of
     * reaching onNext.
     */
    public void publishDynamic(PublishDynamicRequest request, ApiObserver<ArrayList<String>> observer) {
        HttpClient.get(true).create(DynamicService.class).publishDynamic(request.getMap(), request.getParts()).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else if (modelBridge.data == null) {
                throw new ApiException(-1, "暂无数据");
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Deletion reuses DynamicPraiseRequest as its request body and reports the server's String
     * payload through Resource.
     */
    public LiveData<Resource<String>> dynamicDelete(final DynamicPraiseRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                DynamicService service = HttpClient.get(true).create(DynamicService.class);
                return new ApiResponse<String>().map(service.dynamicDelete(request));
            }
        }.getAsLiveData();
    }

    /**
     * Comment list for a moment. Whatever payload the server sends on code 1 is forwarded as is.
     */
    public void commentList(DynamicCommentRequest request, ApiObserver<ArrayList<TComment>> observer) {
        HttpClient.get(true).create(DynamicService.class).commentList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Comment deletion goes through the LiveData style rather than an observer, matching
     * dynamicDelete.
     */
    public LiveData<Resource<String>> deleteComment(final DynamicDeleteCommentRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                DynamicService service = HttpClient.get(true).create(DynamicService.class);
                return new ApiResponse<String>().map(service.deleteComment(request));
            }
        }.getAsLiveData();
    }

    /**
     * Praise call that answers with the updated praise list, checked only for a null bridge and
     * the success code.
     */
    public void dynamicPraise(DynamicPraiseRequest request, ApiObserver<ArrayList<TMomentPraise>> observer) {
        HttpClient.get(true).create(DynamicService.class).dynamicPraise(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Takes the generic BaseRequest because the unread lookup needs no fields beyond the base
     * ones.
     */
    public void myDynamicUnReadList(BaseRequest request, ApiObserver<ArrayList<DynamicUnReadMessage>> observer) {
        HttpClient.get(true).create(DynamicService.class).myDynamicUnReadList(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Fetches a single Moment for a message detail view, using the same error mapping as the list
     * calls.
     */
    public void dynamicMessageDetail(DynamicMessageDetailRequest request, ApiObserver<Moment> observer) {
        HttpClient.get(true).create(DynamicService.class).dynamicMessageDetail(request).map(modelBridge -> {
            if (modelBridge == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (modelBridge.getCode() != 1) {
                throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
            } else {
                return modelBridge.data;
            }
        }).compose(RxSchedulers.apply()).subscribe(observer);
    }

    /**
     * Lazy holder for the shared DynamicRepository.
     */
    static class SingletonHolder {
        private static final DynamicRepository sInstance = new DynamicRepository();

        private SingletonHolder() {}
    }
}
