/*
 * Sends the lock-related requests (matched user list, bind couple, unbind) through a LockService
 * from HttpClient.getInstance(true) and hands each result to the caller's ApiObserver. Each method
 * checks the ModelBridge envelope in the same order: a null envelope becomes ApiException(0), any
 * code other than 1 becomes an ApiException carrying the server's code and message, and only after
 * that is the payload checked. The mapped stream is composed with RxSchedulers.apply() and
 * subscribed at once, so every call starts a request and returns nothing to its caller.
 */
package com.core.lib.http.repository;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.ModelBridge;
import com.base.lib.http.rx.RxSchedulers;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.GetSuitUserListRequest;
import com.core.lib.http.model.request.RemoveLockLoversRequest;
import com.core.lib.http.model.request.SaveLockLoversRequest;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpClient;
import unnamed.LockService;

public class LockRepository {
    /**
     * The JVM initialises this holder only when getInstance first reads sInstance, which gives one
     * lazily created repository shared by all callers.
     */
    static class SingletonHolder {
        private static final LockRepository sInstance = new LockRepository();

        private SingletonHolder() {
        }
    }

    public static LockRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 获取 匹配的用户
     *
     * @param observer
     */
    public void getSuitUserList(GetSuitUserListRequest request, ApiObserver<ArrayList<BaseUserView>> observer) {
        // create(LockService.class) is called again on every request; nothing is kept in fields
        // between calls.
        HttpClient.getInstance(true)
                .create(LockService.class)
                .getSuitUserList(request)
                .map(new Function<ModelBridge<ArrayList<BaseUserView>>, ArrayList<BaseUserView>>() {
                    @Override
                    public ArrayList<BaseUserView> apply(ModelBridge<ArrayList<BaseUserView>> modelBridge) {
                        // Code 1 is the only success code; for example, code 0 with message m
                        // reaches the observer as ApiException(0, m).
                        if (null == modelBridge) {
                            throw new ApiException(0, "获取数据失败");
                        }

                        if (modelBridge.getCode() != 1) {
                            throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
                        }

                        // A null payload and an empty list both end as ApiException(-1), so an
                        // empty match result reaches the observer as an error rather than as an
                        // empty list.
                        if (modelBridge.data == null || (modelBridge.data instanceof List && ((List) modelBridge.data).isEmpty())) {
                            throw new ApiException(-1, "暂无数据");
                        }

                        return modelBridge.data;
                    }
                })
                .compose(RxSchedulers.<ArrayList<BaseUserView>>apply()).subscribe(observer);
    }

    /**
     * 绑定情侣
     *
     * @param observer
     */
    public void saveLockLovers(SaveLockLoversRequest request, ApiObserver<String> observer) {
        HttpClient.getInstance(true)
                .create(LockService.class)
                .saveLockLovers(request)
                .map(new Function<ModelBridge<String>, String>() {
                    @Override
                    public String apply(ModelBridge<String> bridge) {
                        if (null == bridge) {
                            throw new ApiException(0, "获取数据失败");
                        }

                        if (bridge.getCode() != 1) {
                            throw new ApiException(bridge.getCode(), bridge.getMsg());
                        }

                        // Any bridge that gets here has code 1, so the observer always receives
                        // the fixed success text instead of bridge.data.
                        if (bridge.getCode() == 1) {
                            return "绑定成功";
                        }

                        if (null == bridge.data) {
                            throw new ApiException(-1, "暂无数据");
                        }

                        return bridge.data;
                    }
                })
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }

    /**
     * 解绑
     *
     * @param observer
     */
    public void removeLockLovers(RemoveLockLoversRequest request, ApiObserver<String> observer) {
        HttpClient.getInstance(true)
                .create(LockService.class)
                .removeLockLovers(request)
                .map(new Function<ModelBridge<String>, String>() {
                    @Override
                    public String apply(ModelBridge<String> bridge) {
                        if (null == bridge) {
                            throw new ApiException(0, "获取数据失败");
                        }

                        if (bridge.getCode() != 1) {
                            throw new ApiException(bridge.getCode(), bridge.getMsg());
                        }

                        // RxJava 2 map may not emit null, so a missing payload is replaced with an
                        // empty string and a successful unbind with no data still completes
                        // normally.
                        if (bridge.data == null) {
                            bridge.data = "";
                        }

                        return bridge.data;
                    }
                })
                .compose(RxSchedulers.<String>apply()).subscribe(observer);
    }

}
