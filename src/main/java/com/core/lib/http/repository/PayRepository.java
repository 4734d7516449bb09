/*
 * Creates payment orders through PayApi and exposes each as LiveData<Resource<...>>. There is one
 * order overload per request type, both built from ApiLiveDataRequest, and a holder-based
 * singleton like MessageRepository.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.base.lib.http.Api.ApiResponse;
import com.core.lib.http.model.request.AliOrderRequest;
import com.core.lib.http.model.request.WechatOrderRequest;
import com.core.lib.http.model.response.WechatOrderResponse;

import unnamed.ApiLiveDataRequest;
import unnamed.HttpClient;
import unnamed.PayApi;
import unnamed.Resource;

public class PayRepository {

    /**
     * sInstance is created once, on the first getInstance() call, by JVM class initialization.
     */
    static class SingletonHolder {
        private static final PayRepository sInstance = new PayRepository();

        private SingletonHolder() {}
    }

    public static PayRepository getInstance() {
        return PayRepository.SingletonHolder.sInstance;
    }

    /**
     * Overload for WechatOrderRequest that returns a WechatOrderResponse. Only requestApi is
     * overridden, so no result or failure is stored locally.
     */
    public LiveData<Resource<WechatOrderResponse>> order(final WechatOrderRequest request) {
        return new ApiLiveDataRequest<WechatOrderResponse>() {

            @Override
            public LiveData<ApiResponse<WechatOrderResponse>> requestApi() {
                PayApi payApi = HttpClient.getInstance(true).create(PayApi.class);
                return new ApiResponse<WechatOrderResponse>().map(payApi.order(request));
            }

        }.getAsLiveData();
    }

    /**
     * Overload for AliOrderRequest with the same flow, but the order result arrives as a plain
     * String.
     */
    public LiveData<Resource<String>> order(final AliOrderRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                PayApi payApi = HttpClient.getInstance(true).create(PayApi.class);
                return new ApiResponse<String>().map(payApi.order(request));
            }

        }.getAsLiveData();
    }

}
