/*
 * Wraps the payment endpoints of PaymentRequestApi behind one shared repository, in two styles.
 * LiveData methods subclass NetworkResource, override requestApi to create the service and map its
 * result into an ApiResponse, and return the LiveData from getAsLiveData. Rx methods call the
 * service directly, turn the response bridge into its data or an ApiException inside map, apply a
 * scheduler transformer from RxSchedulers and subscribe the caller's ApiObserver. The class keeps
 * no instance fields; the only outside state it reads is the saved gift timestamp used by list.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.ModelBridge;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.util.PreferencesTools;
import com.core.lib.http.model.IncomeFlow;
import com.core.lib.http.model.PayFlow;
import com.core.lib.http.model.WithdrawRecord;
import com.core.lib.http.model.request.AddAlipayAccountRequest;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.GetBeanServiceRequest;
import com.core.lib.http.model.request.GetGuardListRequest;
import com.core.lib.http.model.request.GetVipServiceRequest;
import com.core.lib.http.model.request.GiftListRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.IncomeFlowRequest;
import com.core.lib.http.model.request.WithdrawRecordRequest;
import com.core.lib.http.model.request.WithdrawRequest;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.model.response.GetAlipayAccountResponse;
import com.core.lib.http.model.response.GetBeanServiceResponse;
import com.core.lib.http.model.response.GetGuardListResponse;
import com.core.lib.http.model.response.GetVipServiceResponse;
import com.core.lib.http.model.response.GiftListResponse;


import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.NetworkResource;
import unnamed.PaymentRequestApi;
import unnamed.Resource;

/*
 * 交易模块
 * */
public class TradeRepository {

    /**
     * Returns the one instance held by SingletonHolder; the holder class is initialized, and the
     * instance built, only on the first call, so no explicit locking is used.
     */
    public static TradeRepository getInstance() {
        return TradeRepository.SingletonHolder.sInstance;
    }

    static class SingletonHolder {
        /**
         * The JVM runs this static initializer once, even if several threads make the first
         * getInstance call at the same time.
         */
        private static final TradeRepository sInstance = new TradeRepository();

        /**
         * The holder is never instantiated; it exists only to carry the static field.
         */
        private SingletonHolder() {
        }
    }

    /**
     * 收入流水
     *
     * @param incomeFlowRequest
     */
    public LiveData<Resource<ArrayList<IncomeFlow>>> incomeFlow(final IncomeFlowRequest incomeFlowRequest) {
        // The network call lives in requestApi, which NetworkResource invokes; this method itself
        // only returns the LiveData exposed by getAsLiveData.
        return new NetworkResource<ArrayList<IncomeFlow>>() {
            @Override
            public LiveData<ApiResponse<ArrayList<IncomeFlow>>> requestApi() {
                // A new service is created from ApiClient on every request rather than cached in a
                // field; every method in this class passes true here.
                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                // ApiResponse.map adapts the raw service result into the ApiResponse type that
                // requestApi must return to NetworkResource.
                return new ApiResponse<ArrayList<IncomeFlow>>()
                        .map(paymentRequestApi.incomeFlow(incomeFlowRequest));
            }
        }.getAsLiveData();
    }


    /**
     * 提现记录
     *
     * @param withdrawRecordRequest
     */
    public LiveData<Resource<ArrayList<WithdrawRecord>>> withdrawRecord(final WithdrawRecordRequest withdrawRecordRequest) {
        // Same pattern as incomeFlow, but for the withdrawal record endpoint, yielding a list of
        // WithdrawRecord.
        return new NetworkResource<ArrayList<WithdrawRecord>>() {
            @Override
            public LiveData<ApiResponse<ArrayList<WithdrawRecord>>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<ArrayList<WithdrawRecord>>()
                        .map(paymentRequestApi.withdrawRecord(withdrawRecordRequest));
            }
        }.getAsLiveData();
    }


    /**
     * 提现
     *
     * @param withdrawRequest
     */
    public LiveData<Resource<String>> withdraw(final WithdrawRequest withdrawRequest) {
        // The withdrawal result is exposed only as a String payload inside the Resource.
        return new NetworkResource<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<String>()
                        .map(paymentRequestApi.withdraw(withdrawRequest));
            }
        }.getAsLiveData();
    }

    /**
     * 获取豆服务信息
     *
     * @param getBeanServiceRequest
     */
    public LiveData<Resource<GetBeanServiceResponse>> getBeanService(final GetBeanServiceRequest getBeanServiceRequest) {
        // LiveData overload of getBeanService; the Rx overload below calls the same endpoint but
        // reports through an ApiObserver.
        return new NetworkResource<GetBeanServiceResponse>() {
            @Override
            public LiveData<ApiResponse<GetBeanServiceResponse>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<GetBeanServiceResponse>()
                        .map(paymentRequestApi.getBeanService(getBeanServiceRequest));
            }
        }.getAsLiveData();
    }


    /**
     * 通过Rx方式，获取豆服务信息
     *
     * @param getBeanServiceRequest
     * @param callback
     */
    public void getBeanService(final GetBeanServiceRequest getBeanServiceRequest, final ApiObserver<GetBeanServiceResponse> callback) {
        // Data flows from the service call through the map validation and the scheduler
        // transformer to the callback, which receives either the unwrapped data or the exception
        // thrown inside map.
        ApiClient.getClient(true)
                .create(PaymentRequestApi.class)
                .getBeanService(getBeanServiceRequest)
                .map(bridge ->
                {
                    // A null bridge becomes an ApiException with code 0 and a fixed failure
                    // message.
                    if (bridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    // Only code 1 counts as success; for example, a bridge with code 2 and message
                    // m produces ApiException(2, m), so the server's own code and message reach
                    // the observer's error path unchanged.
                    if (bridge.getCode() != 1) {
                        throw new ApiException(bridge.getCode(), bridge.getMsg());
                    }
                    // On success the observer receives the unwrapped data field, not the bridge.
                    return bridge.data;
                })
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * 通过Rx方式，获取邮票服务信息
     *
     * @param getBeanServiceRequest
     * @param callback
     */
    public void getStampService(final GetBeanServiceRequest getBeanServiceRequest, final ApiObserver<GetBeanServiceResponse> callback) {
        // Same validation chain as the Rx getBeanService, but against the stamp endpoint; it
        // reuses the bean request and response types.
        ApiClient.getClient(true)
                .create(PaymentRequestApi.class)
                .getStampService(getBeanServiceRequest)
                .map(bridge ->
                {
                    if (bridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (bridge.getCode() != 1) {
                        throw new ApiException(bridge.getCode(), bridge.getMsg());
                    }
                    return bridge.data;
                })
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * 获取VIP等级
     *
     * @param getVipServiceRequest
     */
    public LiveData<Resource<GetVipServiceResponse>> getVipService(final GetVipServiceRequest getVipServiceRequest) {
        // VIP level lookup, following the same NetworkResource pattern as the other LiveData
        // methods.
        return new NetworkResource<GetVipServiceResponse>() {
            @Override
            public LiveData<ApiResponse<GetVipServiceResponse>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<GetVipServiceResponse>()
                        .map(paymentRequestApi.getVipService(getVipServiceRequest));
            }
        }.getAsLiveData();
    }

    /**
     * 通过Rx方式，按上次保存的时间获取礼物列表
     *
     * @param callback
     */
    public void list(final ApiObserver callback) {
        // The callback is a raw ApiObserver, so the type of data it receives is not checked at
        // compile time.
        PaymentRequestApi attentionRequestApi = ApiClient.getClient(true).create(PaymentRequestApi.class);
        // The request carries the last saved gift timestamp, and 0L is sent when none has been
        // stored yet; this method only reads the key and never writes it.
        long giftLastTime = PreferencesTools.getInstance().getLong("giftLastTime", 0L);

        // This chain uses RxSchedulers.applyIO, whereas every other Rx method here uses
        // RxSchedulers.apply.
        attentionRequestApi.giftList(new GiftListRequest(giftLastTime))
                .map(bridge ->
                {
                    if (bridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (bridge.getCode() != 1) {
                        throw new ApiException(bridge.getCode(), bridge.getMsg());
                    }
                    // Empty results become an error with code -1: either null data, or data that
                    // is a List with no elements. An empty list from the server therefore reaches
                    // the observer's error path instead of its success path.
                    if (bridge.data == null || (bridge.data instanceof List && ((List) bridge.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return bridge.data;
                })
                .compose(RxSchedulers.applyIO())
                .subscribe(callback);
    }

    /**
     * 赠送礼物
     *
     * @param giftSendRequest
     */
    public LiveData<Resource<String>> send(final GiftSendRequest giftSendRequest) {
        // LiveData variant of gift sending; the Rx overload below sends the same request but
        // reports through an ApiObserver.
        return new NetworkResource<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<String>()
                        .map(paymentRequestApi.sendGift(giftSendRequest));
            }
        }.getAsLiveData();
    }


    /**
     * 通过Rx方式，赠送礼物
     *
     * @param giftSendRequest
     * @param callback
     */
    public void send(final GiftSendRequest giftSendRequest, final ApiObserver<String> callback) {
        ApiClient.getClient(true)
                .create(PaymentRequestApi.class)
                .sendGift(giftSendRequest)
                .map(bridge ->
                {
                    if (bridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (bridge.getCode() != 1) {
                        throw new ApiException(bridge.getCode(), bridge.getMsg());
                    }
                    // A null data field is replaced by an empty string, so a successful send
                    // always delivers a non-null String to the callback.
                    if (bridge.data == null) {
                        bridge.data = "";
                    }
                    return bridge.data;
                })
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * 添加支付宝
     *
     * @param addAlipayAccountRequest
     */
    public LiveData<Resource<String>> addAlipayAccount(final AddAlipayAccountRequest addAlipayAccountRequest) {
        // Adds an Alipay account through the same NetworkResource pattern, reporting only a String
        // payload.
        return new NetworkResource<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<String>()
                        .map(paymentRequestApi.addAlipayAccount(addAlipayAccountRequest));
            }
        }.getAsLiveData();
    }

    /**
     * 获取支付宝
     */
    public LiveData<Resource<GetAlipayAccountResponse>> getAlipayAccount() {
        return new NetworkResource<GetAlipayAccountResponse>() {
            @Override
            public LiveData<ApiResponse<GetAlipayAccountResponse>> requestApi() {

                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                // The account lookup takes no caller input, so a fresh BaseRequest is sent on each
                // call.
                return new ApiResponse<GetAlipayAccountResponse>()
                        .map(paymentRequestApi.getAlipayAccount(new BaseRequest()));
            }
        }.getAsLiveData();
    }


    /**
     * 通过Rx方式，获取守护列表
     *
     * @param getGuardListRequest
     * @param callback
     */
    public void getGuardList(final GetGuardListRequest getGuardListRequest, final ApiObserver<ArrayList<GetGuardListResponse>> callback) {

        // Guard list lookup with the same validation as list, including the -1 error for a null or
        // empty list, but using the default apply transformer.
        ApiClient.getClient(true)
                .create(PaymentRequestApi.class)
                .getGuardList(getGuardListRequest)
                .map(bridge ->
                {
                    if (bridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (bridge.getCode() != 1) {
                        throw new ApiException(bridge.getCode(), bridge.getMsg());
                    }
                    // With list data, an empty list becomes ApiException(-1, ...) rather than a
                    // success carrying no items.
                    if (bridge.data == null || (bridge.data instanceof List && ((List) bridge.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return bridge.data;
                })
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }


    /**
     * 获取支付流水
     */
    public LiveData<Resource<ArrayList<PayFlow>>> getPayFlowList(final IncomeFlowRequest request) {
        // The payment flow query reuses IncomeFlowRequest as its request type while returning
        // PayFlow items.
        return new NetworkResource<ArrayList<PayFlow>>() {
            @Override
            public LiveData<ApiResponse<ArrayList<PayFlow>>> requestApi() {
                PaymentRequestApi paymentRequestApi = ApiClient.getClient(true)
                        .create(PaymentRequestApi.class);
                return new ApiResponse<ArrayList<PayFlow>>()
                        .map(paymentRequestApi.getPayFlowList(request));
            }
        }.getAsLiveData();
    }


    /**
     * 获取礼物爱慕列表
     *
     * @param getAdoreListRequest
     * @param callback
     */
    public void getAdoreList(final GetAdoreListRequest getAdoreListRequest, final ApiObserver<GetAdoreListResponse> callback) {

        // Adore list lookup; its validation steps match getGuardList.
        ApiClient.getClient(true)
                .create(PaymentRequestApi.class)
                .getAdoreList(getAdoreListRequest)
                .map(bridge ->
                {
                    if (bridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (bridge.getCode() != 1) {
                        throw new ApiException(bridge.getCode(), bridge.getMsg());
                    }
                    // The List branch applies only when the data object is a List; otherwise only
                    // null data is turned into the -1 error.
                    if (bridge.data == null || (bridge.data instanceof List && ((List) bridge.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return bridge.data;
                })
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }
}
