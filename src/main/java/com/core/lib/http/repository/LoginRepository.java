/*
 * Offers the login-related calls (phone, third-party and one-click login, register, nickname, SMS
 * code, WeChat openid, login check and device check). All but the device check return
 * LiveData<Resource<T>> built by anonymous ApiLiveDataRequest subclasses, whose requestApi wraps a
 * LoginService call in ApiResponse.map. The phone, third-party, one-click and register paths
 * override saveRemoteResult to pass the returned string to loginConfig, which treats it as the
 * session token, stores it and then starts follow-up work: profile refresh, gift list, push client
 * id and push registration. wxuserinfo saves openid and unionid to preferences instead.
 * checkCheatByDid uses the Rx path and returns nothing.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.ModelBridge;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.CheckCheatByDidRequest;
import com.core.lib.http.model.request.MobileRequest;
import com.core.lib.http.model.request.OneClickLoginRequest;
import com.core.lib.http.model.request.RegisterRequest;
import com.core.lib.http.model.request.SetClientIdRequest;
import com.core.lib.http.model.request.SmsCodeRequest;
import com.core.lib.http.model.request.ThirdRequest;
import com.core.lib.http.model.request.WxuserinfoRequest;
import com.core.lib.http.model.response.CheckLoginResponse;
import com.core.lib.http.model.response.SmsCodeResponse;
import com.core.lib.http.model.response.WxuserinfoResponse;
import com.core.lib.util.GiftUtil;

import io.reactivex.functions.Function;

import unnamed.ApiLiveDataRequest;
import unnamed.HttpClient;
import unnamed.LoginService;
import unnamed.PushRegistry;
import unnamed.Resource;

/**
 * requestApi 从网络获取数据，getAsLiveData 返回 LiveData 对象供外部使用。
 */
public class LoginRepository {
    /**
     * The holder class is initialised only when getInstance first reads it, so one repository is
     * created lazily and then shared.
     */
    static class SingletonHolder {
        private static final LoginRepository sInstance = new LoginRepository();

        private SingletonHolder() {
        }
    }

    public static LoginRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 手机号登录
     *
     * @return
     */
    public LiveData<Resource<String>> mobile(MobileRequest request) {
        // The anonymous class captures request, so a null request is still passed to mobileLogin
        // unchanged, while the logging and mobile-saving steps below are skipped.
        return (new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                return new ApiResponse<String>().map(loginService.mobileLogin(request));
            }

            @Override
            protected void saveRemoteResult(String data) {
                if (null != request && ILogger.DEBUG) {
                    ILogger.w("登录成功！");
                }
                // The returned string is handed to loginConfig; an empty one stores nothing.
                loginConfig(data);
            }

            @Override
            public void onFetchFailed(Exception e) {
                super.onFetchFailed(e);
                // After the base handling in super, the typed mobile number is kept on
                // MyApplication even though the login failed.
                if (null != request) {
                    if (ILogger.DEBUG) {
                        ILogger.e("登录失败！Exception：" + e + ", mobile " + request.getMobile());
                    }
                    MyApplication.getInstance().setMobile(request.getMobile());
                }
            }
        }).getAsLiveData();
    }

    /**
     * 生成昵称
     *
     * @return
     */
    public LiveData<Resource<String>> nickname() {
        return (new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                // Sends an empty BaseRequest; the generated nickname comes back in the LiveData
                // with no local side effects.
                return new ApiResponse<String>().map(loginService.nickname(new BaseRequest()));
            }
        }).getAsLiveData();
    }

    /**
     * 获取短信验证码
     *
     * @return
     */
    public LiveData<Resource<SmsCodeResponse>> smsCode(SmsCodeRequest request) {
        return (new ApiLiveDataRequest<SmsCodeResponse>() {
            @Override
            public LiveData<ApiResponse<SmsCodeResponse>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                return new ApiResponse<SmsCodeResponse>().map(loginService.smsCode(request));
            }
        }).getAsLiveData();
    }

    /**
     * 第三方登录
     *
     * @return
     */
    public LiveData<Resource<String>> third() {
        return (new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                // The caller passes no data; the request is built with ThirdRequest's no-arg
                // constructor.
                return new ApiResponse<String>().map(loginService.thirdLogin(new ThirdRequest()));
            }

            @Override
            protected void saveRemoteResult(String data) {
                if (ILogger.DEBUG) {
                    ILogger.d("三方登录成功！");
                }
                loginConfig(data);
            }
        }).getAsLiveData();
    }

    /**
     * 注册
     *
     * @return
     */
    public LiveData<Resource<String>> register(RegisterRequest request) {
        return (new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                return new ApiResponse<String>().map(loginService.register(request));
            }

            @Override
            protected void saveRemoteResult(String data) {
                if (ILogger.DEBUG) {
                    ILogger.d("注册成功！");
                }
                loginConfig(data);
            }
        }).getAsLiveData();
    }

    /**
     * 获取微信用户 openid
     *
     * @return
     */
    public LiveData<Resource<WxuserinfoResponse>> wxuserinfo(WxuserinfoRequest request) {
        return (new ApiLiveDataRequest<WxuserinfoResponse>() {
            @Override
            public LiveData<ApiResponse<WxuserinfoResponse>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                return new ApiResponse<WxuserinfoResponse>().map(loginService.wxuserinfo(request));
            }

            @Override
            protected void saveRemoteResult(WxuserinfoResponse data) {
                // A null response skips both writes, so any earlier openid and unionid values stay
                // in preferences unchanged.
                if (null != data) {
                    if (ILogger.DEBUG) {
                        ILogger.w("获取微信Openid成功：" + data.getOpenid() + ", unionid " + data.getUnionid());
                    }
                    PreferencesTools.getInstance().putString("openid", data.getOpenid());
                    PreferencesTools.getInstance().putString("unionid", data.getUnionid());
                }
            }
        }).getAsLiveData();
    }

    /**
     * 判断是否是登录状态
     *
     * @return
     */
    public LiveData<Resource<CheckLoginResponse>> checkLogin() {
        return (new ApiLiveDataRequest<CheckLoginResponse>() {
            @Override
            public LiveData<ApiResponse<CheckLoginResponse>> requestApi() {
                LoginService liveService = HttpClient.getInstance(true).create(LoginService.class);
                BaseRequest request = new BaseRequest();
                // There is no saveRemoteResult override, so checking login status changes no
                // stored state here.
                return new ApiResponse<CheckLoginResponse>().map(liveService.checkLogin(request));
            }
        }).getAsLiveData();
    }

    /**
     * Fire-and-forget device check: map applies the usual envelope rules, but the result and any
     * ApiException go to an observer whose error hook is empty, so callers get neither.
     */
    public void checkCheatByDid() {
        HttpClient.getInstance(true)
                .create(LoginService.class)
                .checkCheatByDid(new CheckCheatByDidRequest())
                .map(new Function<ModelBridge<String>, String>() {
                    @Override
                    public String apply(ModelBridge<String> bridge) {
                        if (null == bridge) {
                            throw new ApiException(0, "获取数据失败");
                        }

                        if (bridge.getCode() != 1) {
                            throw new ApiException(bridge.getCode(), bridge.getMsg());
                        }

                        // Code 1 with null data is still treated as an error.
                        if (null == bridge.data) {
                            throw new ApiException(-1, "暂无数据");
                        }
                        return bridge.data;
                    }
                })
                .compose(RxSchedulers.<String>apply())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onErrorResolved(Throwable e, String message) {

                    }
                });
    }

    /**
     * 一键登录
     *
     * @return
     */
    public LiveData<Resource<String>> oneClickLogin() {
        return (new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                LoginService loginService = HttpClient.getInstance(true).create(LoginService.class);
                return new ApiResponse<String>().map(loginService.oneClickLogin(new OneClickLoginRequest()));
            }

            @Override
            protected void saveRemoteResult(String data) {
                if (ILogger.DEBUG) {
                    ILogger.d("一键登录！");
                }
                loginConfig(data);
            }
        }).getAsLiveData();
    }

    private void loginConfig(String data) {
        // A null or empty token, as judged by StringUtils.isEmpty, stops here, so none of the
        // follow-up steps run and the previously stored token remains.
        if (StringUtils.isEmpty(data)) {
            return;
        }

        //存储用户token
        PreferencesTools.getInstance().putString("token", data);

        // 更新用户信息
        UserRepository.getInstance().myinfo();

        // 用户礼物列表
        GiftUtil.getInstance();

        //推送 clientId
        String receiverCid = PreferencesTools.getInstance().getString("receiverCid");
        // The push client id is sent only if a receiverCid was saved earlier under that preference
        // key; an empty value skips setClientId, but PushRegistry.register below still runs.
        if (!StringUtils.isEmpty(receiverCid)) {
            SetClientIdRequest clientIdRequest = new SetClientIdRequest(receiverCid);
            UserRepository.getInstance().setClientId(clientIdRequest);
        }

        PushRegistry.register(MyApplication.getInstance());
    }
}
