/*
 * Exposes the recommendation, profile, visitor, footprint and star-style user endpoints as one
 * shared repository instance. Most methods wrap a RecommendApi call in an anonymous
 * ApiLiveDataRequest and return its getAsLiveData() result as a Resource. The two void methods
 * instead push the result through RxJava: they check the ApiResponse in a map step, apply an
 * RxSchedulers transformer and hand the outcome to the caller's ApiObserver. No mutable state is
 * kept between calls.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.ModelBridge;
import com.base.lib.http.rx.RxSchedulers;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.FootPrintUser;
import com.core.lib.http.model.Recommend;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.LookMeUserListRequest;
import com.core.lib.http.model.request.RecommendListRequest;
import com.core.lib.http.model.request.StarAppearanceListRequest;
import com.core.lib.http.model.response.LookMeUserListResponse;
import com.core.lib.http.model.response.OneToOneUserListResponse;


import java.util.ArrayList;
import java.util.List;

import unnamed.HttpClient;
import unnamed.ApiLiveDataRequest;
import unnamed.Resource;
import unnamed.RecommendApi;

public class RecommendRepository {

    /**
     * Holder idiom: the JVM initialises this nested class only when getInstance first reads
     * sInstance, and class initialisation is thread-safe, so one repository is created lazily
     * without explicit locking.
     */
    static class SingletonHolder {
        private static final RecommendRepository sInstance = new RecommendRepository();

        private SingletonHolder() {}
    }

    public static RecommendRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 推荐列表
     */
    public LiveData<Resource<ArrayList<BaseUserView>>> recommendList(RecommendListRequest request) {
        // A new ApiLiveDataRequest is built on every call. Its anonymous requestApi supplies the
        // API LiveData, mapped through a fresh ApiResponse, and getAsLiveData returns the
        // Resource-typed LiveData to observe.
        return new ApiLiveDataRequest<ArrayList<BaseUserView>>() {
            @Override
            public LiveData<ApiResponse<ArrayList<BaseUserView>>> requestApi() {
                // A client and API proxy are created for each request rather than cached; every
                // method here passes true to HttpClient.create.
                RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
                return new ApiResponse<ArrayList<BaseUserView>>().map(api.recommendList(request));
            }
        }.getAsLiveData();
    }

    /**
     * 一对一推荐用户列表
     */
    public LiveData<Resource<OneToOneUserListResponse>> recommendOneToOneUserList(RecommendListRequest request) {
        // Uses the same OneToOneUserListResponse type that starAppearanceList returns.
        return new ApiLiveDataRequest<OneToOneUserListResponse>() {
            @Override
            public LiveData<ApiResponse<OneToOneUserListResponse>> requestApi() {
                RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
                return new ApiResponse<OneToOneUserListResponse>().map(api.recommendOneToOneUserList(request));
            }
        }.getAsLiveData();
    }

    /**
     * 查看用户资料
     */
    public LiveData<Resource<UserDetail>> info(InfoRequest request) {
        return new ApiLiveDataRequest<UserDetail>() {
            @Override
            public LiveData<ApiResponse<UserDetail>> requestApi() {
                RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
                return new ApiResponse<UserDetail>().map(api.info(request));
            }
        }.getAsLiveData();
    }

    /**
     * 查看用户资料 (rx)
     */
    public void info(InfoRequest request,ApiObserver<UserDetail> apiObserver){
        RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
        // The checks run in order and the first failure wins: a null model throws code 0; any code
        // other than 1 throws the server's code and message; a null or empty-list payload throws
        // -1. For example, a response with code 2 becomes ApiException(2, msg). An exception
        // thrown inside map reaches the observer as an error instead of a value.
        api.info(request).map(model -> {
            if (model == null){
                throw new ApiException(0, "获取数据失败");
            }else if (model.getCode() != 1){
                throw new ApiException(model.getCode(), model.getMsg());
            }else if (model.data == null || (model.data instanceof List && ((List<UserDetail>) model.data).isEmpty())){
                throw new ApiException(-1, "暂无数据");
            }
            return model.data;
        }).compose(RxSchedulers.apply()).subscribe(apiObserver);
    }

    /**
     * 看过我的人列表
     */
    public LiveData<Resource<ArrayList<LookMeUserListResponse>>> lookMeUserList(LookMeUserListRequest request) {
        return new ApiLiveDataRequest<ArrayList<LookMeUserListResponse>>() {
            @Override
            public LiveData<ApiResponse<ArrayList<LookMeUserListResponse>>> requestApi() {
                RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
                return new ApiResponse<ArrayList<LookMeUserListResponse>>().map(api.lookMeUserList(request));
            }
        }.getAsLiveData();
    }

    /**
     * 足迹列表
     */
    public LiveData<Resource<ArrayList<FootPrintUser>>> footPrintUserList() {
        return new ApiLiveDataRequest<ArrayList<FootPrintUser>>() {
            @Override
            public LiveData<ApiResponse<ArrayList<FootPrintUser>>> requestApi() {
                RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
                // No caller input is taken; a fresh BaseRequest is sent as the body.
                return new ApiResponse<ArrayList<FootPrintUser>>().map(api.footPrintUserList(new BaseRequest()));
            }
        }.getAsLiveData();
    }

    /**
     * 获取推荐用户
     */
    public void recommendUser(ApiObserver<Recommend> apiObserver) {
        RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
        // Same validation chain as the rx info method, but applied to a Recommend payload built
        // from an empty BaseRequest.
        api.recommendUser(new BaseRequest()).map(model -> {
            if (model == null) {
                throw new ApiException(0, "获取数据失败");
            } else if (model.getCode() != 1) {
                throw new ApiException(model.getCode(), model.getMsg());
            } else if (model.data == null || (model.data instanceof List && ((List<Recommend>) model.data).isEmpty())) {
                throw new ApiException(-1, "暂无数据");
            }
            return model.data;
        }).compose(RxSchedulers.applyIO()).subscribe(apiObserver);
    }

    /**
     * 明星风格列表
     */
    public LiveData<Resource<OneToOneUserListResponse>> starAppearanceList(StarAppearanceListRequest request) {
        // The request type differs from recommendOneToOneUserList, but the response type is the
        // same, so callers can handle both lists alike.
        return new ApiLiveDataRequest<OneToOneUserListResponse>() {
            @Override
            public LiveData<ApiResponse<OneToOneUserListResponse>> requestApi() {
                RecommendApi api = HttpClient.create(true).create(RecommendApi.class);
                return new ApiResponse<OneToOneUserListResponse>().map(api.starAppearanceList(request));
            }
        }.getAsLiveData();
    }
}
