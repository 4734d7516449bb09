/*
 * Wraps the user-account server calls and pushes their results into app-wide state. Each call gets
 * a fresh ApiService from HttpClient.create(true) and takes one of three shapes. Some are
 * fire-and-forget Rx chains that validate the response and update shared state themselves. Some
 * are Rx chains that validate and hand the value to an ApiObserver the caller supplies. The rest
 * are ApiLiveDataRequest subclasses whose LiveData the caller observes. Several LiveData calls run
 * myinfo() again after success, and state is shared through MyApplication, PreferencesTools,
 * ConfigStore and posted events, since this class has no fields of its own.
 */
package com.core.lib.http.repository;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.base.lib.BaseApplication;
import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.BatchUploadPhotoRequest;
import com.core.lib.http.model.request.CancelHostStatusRequest;
import com.core.lib.http.model.request.ConfigRequest;
import com.core.lib.http.model.request.DecodeCodeRequest;
import com.core.lib.http.model.request.GetChildListRequest;
import com.core.lib.http.model.request.GetInviteListRequest;
import com.core.lib.http.model.request.GetMobileRequest;
import com.core.lib.http.model.request.GiveMobileRequest;
import com.core.lib.http.model.request.IdentityCheckRequest;
import com.core.lib.http.model.request.MobileAuthenticationRequest;
import com.core.lib.http.model.request.ModifyuserstatusRequest;
import com.core.lib.http.model.request.ReplacePortraitByAlbumRequest;
import com.core.lib.http.model.request.SetClientIdRequest;
import com.core.lib.http.model.request.UpdateMyInfoRequest;
import com.core.lib.http.model.request.UpdateOtherInfoRequest;
import com.core.lib.http.model.request.UploadLocationRequest;
import com.core.lib.http.model.request.UploadPhotoRequest;
import com.core.lib.http.model.request.WchatAuthenticationRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.GetChildListResponse;
import com.core.lib.http.model.response.GetInviteListResponse;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.http.model.response.GiveMobileReponse;
import com.core.lib.http.model.response.UploadPhotoResponse;
import com.core.lib.ui.activity.StampPresentActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiLiveDataRequest;
import unnamed.ApiService;
import unnamed.BalanceChangedEvent;
import unnamed.ConfigStore;
import unnamed.HttpClient;
import unnamed.Resource;
import unnamed.UpdateConfigEvent;
import unnamed.UpdateStampNumEvent;

/**
 * Has no instance state, so the one shared instance is only an access point; every result travels
 * through callbacks, LiveData or application-wide stores.
 */
public class UserRepository {

    /**
     * The nested holder delays creating the instance until getInstance first touches this class,
     * not when UserRepository itself is loaded.
     */
    static class SingletonHolder {
        // 静态初始化器，由JVM来保证线程安全
        private static final UserRepository sInstance = new UserRepository();

        private SingletonHolder() {
        }
    }

    /**
     * Returns the same instance on every call.
     */
    public static UserRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Fetches the server configuration for the given type and caches it. Nothing is returned, so
     * callers learn of the update only through the "updateConfig" event.
     */
    public void config(final int type) {
        HttpClient.create(true).getService(ApiService.class)
                .post(new ConfigRequest(type)).map(response -> {
                    if (response == null)
                        throw new ApiException(0, "获取数据失败");
                    else if (response.getCode() != 1) {
                        throw new ApiException(response.getCode(), response.getMsg());
                    } else if (response.data == null || (response.data instanceof List && ((List) response.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return response.data;
                })
                .compose(RxSchedulers.<ConfigResponse>applyIO()).subscribe(new ApiObserver<ConfigResponse>() {
            @Override
            public void onNext(ConfigResponse data) {
                // The cache is written before the event is posted, so listeners that react to
                // "updateConfig" can read the new value from ConfigStore under the "config" key.
                ConfigStore.getInstance(BaseApplication.getInstance()).put("config", data);
                EventUtils.getInstance().postEvent("updateConfig", new UpdateConfigEvent());
                if (ILogger.DEBUG) {
                    ILogger.w("配置信息缓存成功");
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String msg) {
                ApiResponse.filterError(e, msg);
            }
        });
    }

    /**
     * Refreshes the signed-in user's details and installs them as the app's current user. Other
     * methods here call it after edits so the cached user matches the server.
     */
    public void myinfo() {
        HttpClient.create(true).getService(ApiService.class)
                .post(new BaseRequest()).map(userInfoResponse -> {
                    if (userInfoResponse == null) {
                        throw new ApiException(0, "获取数据失败");
                    } else if (userInfoResponse.getCode() != 1) {
                        throw new ApiException(userInfoResponse.getCode(), userInfoResponse.getMsg());
                    } else if (userInfoResponse.data == null || (userInfoResponse.data instanceof List && ((List) userInfoResponse.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return userInfoResponse.data;
                })
                .compose(RxSchedulers.<UserDetail>applyIO()).subscribe(new ApiObserver<UserDetail>() {
            @Override
            public void onNext(UserDetail value) {
                if (null != value) {
                    if (ILogger.DEBUG) {
                        ILogger.w("获取用户信息成功");
                    }
                    //获取用户信息成功
                    MyApplication.getInstance().setCurrentUser(value);
                    // The current user is replaced even when its UserBase is null; only the
                    // crash-report id and the guide flags depend on UserBase.
                    UserBase userBase = value.getUserBase();
                    if (null != userBase) {
                        CrashReport.setUserId(String.valueOf(userBase.getGuid()));
                        // Compared with the id stored under "currentUserId", which defaults to 0
                        // when absent. A stored 0 and a guid of 1234 differ, so both guide flags
                        // become true. This method reads that key but never writes it.
                        if (userBase.getGuid() != PreferencesTools.getInstance().getLong("currentUserId", 0L)) {
                            PreferencesTools.getInstance().putBoolean("isShowUploadInfoGuide", true);
                            PreferencesTools.getInstance().putBoolean("isShowUserDetailUploadImgGuide", true);
                        }
                    }
                    // Runs on every successful fetch, whether or not the user changed.
                    MyApplication.getInstance().initDatabase();
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String msg) {
                ApiResponse.filterError(e, msg);
            }
        });
    }

    /**
     * Sends the same request with the same validation as myinfo(), but the result goes only to the
     * caller's observer and no application state is touched. This variant composes
     * RxSchedulers.apply(), where the no-argument one uses applyIO().
     */
    public void myinfo(ApiObserver<UserDetail> apiObserver) {
        HttpClient.create(true).getService(ApiService.class)
                .post(new BaseRequest()).map(userInfoResponse -> {
                    if (userInfoResponse == null) {
                        throw new ApiException(0, "获取数据失败");
                    } else if (userInfoResponse.getCode() != 1) {
                        throw new ApiException(userInfoResponse.getCode(), userInfoResponse.getMsg());
                    } else if (userInfoResponse.data == null || (userInfoResponse.data instanceof List && ((List) userInfoResponse.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return userInfoResponse.data;
                })
                .compose(RxSchedulers.<UserDetail>apply()).subscribe(apiObserver);
    }

    /**
     * 上传照片
     */
    public LiveData<Resource<UploadPhotoResponse>> uploadPhoto(final UploadPhotoRequest request) {
        // The request's map and body go to service.post as separate arguments. On success the
        // saveRemoteResult override calls myinfo(), so the cached user is reloaded without the
        // caller doing it.
        return new ApiLiveDataRequest<UploadPhotoResponse>() {

            @Override
            public LiveData<ApiResponse<UploadPhotoResponse>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<UploadPhotoResponse> apiData = new ApiResponse<>();
                return apiData.map(service.post(request.getMap(), request.getBody()));
            }

            @Override
            protected void saveRemoteResult(UploadPhotoResponse value) {
                if (ILogger.DEBUG) {
                    ILogger.w("更新用户资料成功");
                }
                myinfo();
            }
        }.getAsLiveData();
    }

    /**
     * Posts the portrait change and returns its LiveData. Unlike uploadPhoto, nothing here reloads
     * the cached user after success.
     */
    public LiveData<Resource<String>> replacePortraitByAlbum(final ReplacePortraitByAlbumRequest request) {
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }
  
    /**
     * Sends the profile edit. Once it is accepted, it reloads the current user through myinfo(),
     * whose result arrives apart from this LiveData.
     */
    public LiveData<Resource<String>> updatemyinfo(final UpdateMyInfoRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }

            @Override
            protected void saveRemoteResult(String value) {
                if (ILogger.DEBUG) {
                    ILogger.w("更新用户资料成功");
                }
                // myinfo() reports nothing back to this request; its own failures go through its
                // ApiResponse.filterError path.
                myinfo();
            }
        }.getAsLiveData();
    }
  
    /**
     * Reports the push client id. The outcome is only logged in debug builds, and nothing is
     * returned to the caller.
     */
    public void setClientId(SetClientIdRequest request) {
        HttpClient.create(true).getService(ApiService.class)
                .post(request).map(baseResponse -> {
                    if (baseResponse == null) {
                        throw new ApiException(0, "获取数据失败");
                    } else if (baseResponse.getCode() != 1) {
                        throw new ApiException(baseResponse.getCode(), baseResponse.getMsg());
                    }
                    // A successful envelope with no data becomes an empty string, so onNext still
                    // runs and the call counts as a success. Unlike config, a missing payload is
                    // not an error here.
                    if (baseResponse.data == null)
                        baseResponse.data = "";
                    return baseResponse.data;
                })
                .compose(RxSchedulers.<String>applyIO()).subscribe(new ApiObserver<String>() {
            @Override
            public void onNext(String data) {
                if(ILogger.DEBUG){
                    ILogger.w("上报推送ClientId");
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String msg) {
                // Uses ApiResponse.ApiResponseError.filterError, not the ApiResponse.filterError
                // that config and myinfo use.
                ApiResponse.ApiResponseError.filterError(e, msg);
                if(ILogger.DEBUG){
                    ILogger.w("上报推送ClientId失败 = "+msg);
                }
            }
        });
    }
  
      /**
     * 手机认证
     */
    public LiveData<Resource<String>> mobileAuthentication(final MobileAuthenticationRequest request) {
        // Submits the phone verification and, on success, calls myinfo() so the cached user is
        // reloaded from the server.
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }

            @Override
            protected void saveRemoteResult(String value) {
                if(ILogger.DEBUG){
                    ILogger.w("手机认证成功");
                }
                myinfo();
            }
        }.getAsLiveData();
    }
  
    /**
     * Returns the server's reply as LiveData with no follow-up step; the cached user is not
     * reloaded here.
     */
    public LiveData<Resource<String>> modifyuserstatus(final ModifyuserstatusRequest request) {
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }

    /**
     * 上传位置
     */
    public void uploadLocation() {
        // Does nothing while the application has no location. The request object itself is built
        // without arguments.
        if(null != MyApplication.getInstance().getLocation()) {
            HttpClient.create(true).getService(ApiService.class)
                    .post(new UploadLocationRequest()).map(baseResponse -> {
                        if (baseResponse == null) {
                            throw new ApiException(0, "获取数据失败");
                        } else if (baseResponse.getCode() != 1) {
                            throw new ApiException(baseResponse.getCode(), baseResponse.getMsg());
                        }
                        // Uses the same empty-string substitution as setClientId, so a success
                        // without a payload still reaches onNext.
                        if (baseResponse.data == null)
                            baseResponse.data = "";
                        return baseResponse.data;
                    })
                    .compose(RxSchedulers.<String>applyIO()).subscribe(new ApiObserver<String>() {
                @Override
                public void onNext(String data) {
                    if (ILogger.DEBUG) {
                        ILogger.w("上传位置成功");
                    }
                }

                @Override
                public void onErrorResolved(Throwable e, String msg) {
                }
            });
        }
    }

    /**
     * Sends the request's map and parts and passes the resulting list to the caller's observer.
     * Only a null list is rejected with -1; an empty list, such as [], reaches onNext as a
     * success.
     */
    public void batchUploadPhoto(final BatchUploadPhotoRequest request,final ApiObserver<ArrayList<String>> apiObserver) {
        HttpClient.create(true).getService(ApiService.class)
                .post(request.getMap(), request.getParts()).map(response -> {
                    if (response == null)
                        throw new ApiException(0, "获取数据失败");
                    else if (response.getCode() != 1) {
                        throw new ApiException(response.getCode(), response.getMsg());
                    } else if (response.data == null) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return response.data;
                })
                .compose(RxSchedulers.<ArrayList<String>>apply()).subscribe(apiObserver);
    }

    /**
     * Validates like setClientId and maps a missing payload to an empty string, but hands the
     * outcome to the caller's observer instead of logging it.
     */
    public void updateOtherInfo(final UpdateOtherInfoRequest request, final ApiObserver<String> apiObserver){
        HttpClient.create(true).getService(ApiService.class)
                .post(request).map(response -> {
                    if (response == null)
                        throw new ApiException(0, "获取数据失败");
                    else if (response.getCode() != 1) {
                        throw new ApiException(response.getCode(), response.getMsg());
                    }
                    if(response.data == null)
                        response.data = "";
                    return response.data;
                })
                .compose(RxSchedulers.<String>apply()).subscribe(apiObserver);
    }

    /**
     * Fetches the account figures with a GET. On success, saveRemoteResult spreads them across a
     * preference, the cached user and two events.
     */
    public LiveData<Resource<GetUserAccountResponse>> getUserAccount() {
        return new ApiLiveDataRequest<GetUserAccountResponse>() {

            @Override
            public LiveData<ApiResponse<GetUserAccountResponse>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<GetUserAccountResponse> apiData = new ApiResponse<>();
                return apiData.map(service.get(new BaseRequest()));
            }

            @Override
            protected void saveRemoteResult(GetUserAccountResponse getUserAccountResponse) {
                // getRose() is stored as "stampBalance". The same response's getAccountBalance()
                // goes both into the cached UserBean's counts and into the balance event.
                PreferencesTools.getInstance().putInt("stampBalance",getUserAccountResponse.getRose());
                UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
                UserBean userBean;
                // With no current user, the preference is still written and both events still
                // fire; only the bean update, the gift screen and re-setting the user are skipped.
                if(null != userDetail){
                    userBean = userDetail.getUserBean();
                    if(null != userBean){
                        userBean.setCounts(getUserAccountResponse.getAccountBalance());
                    }
                    // Only a giveRose value of exactly 1 opens StampPresentActivity; any other
                    // value, such as 0 or 2, shows nothing.
                    if(1 == getUserAccountResponse.getGiveRose()) {
                        Intent intent = new Intent(MyApplication.getInstance(),StampPresentActivity.class);
                        // The activity is started from the application context rather than from an
                        // activity, and Android requires such a start to open in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    }
                    // Writes the bean back and sets the current user again, even when
                    // getUserBean() returned null.
                    userDetail.setUserBean(userBean);
                    MyApplication.getInstance().setCurrentUser(userDetail);
                }
                EventUtils.getInstance().postEvent("diamondBeanBalance",new BalanceChangedEvent(getUserAccountResponse.getAccountBalance()));
                EventUtils.getInstance().postEvent("updateStampNum",new UpdateStampNumEvent());
            }
        }.getAsLiveData();
    }

    /**
     * Sends the same GET without side effects. The validated response, including the empty-List
     * check, goes only to the caller's observer; preferences, the cached user and events are left
     * untouched.
     */
    public void getUserAccount(final ApiObserver<GetUserAccountResponse> apiObserver){
        HttpClient.create(true).getService(ApiService.class).get(new BaseRequest()).map(response -> {
            if (response == null)
                throw new ApiException(0, "获取数据失败");
            else if (response.getCode() != 1) {
                throw new ApiException(response.getCode(), response.getMsg());
            } else if (response.data == null || (response.data instanceof List && ((List)response.data).isEmpty())) {
                throw new ApiException(-1, "暂无数据");
            }
            return response.data;
        })
                .compose(RxSchedulers.<GetUserAccountResponse>apply()).subscribe(apiObserver);
    }

    /**
     * Passes the identity check straight through; the reply reaches the caller as LiveData and
     * nothing is stored.
     */
    public LiveData<Resource<String>> identityCheck(final IdentityCheckRequest request) {
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }

    /**
     * Takes no input; the request object is built empty here.
     */
    public LiveData<Resource<String>> wchatAuthentication() {
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(new WchatAuthenticationRequest()));
            }
        }.getAsLiveData();
    }

    /**
     * Wraps the share code in a DecodeCodeRequest and returns the decoded string without storing
     * it.
     */
    public LiveData<Resource<String>> decodeCode(final String shareCode) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(new DecodeCodeRequest(shareCode)));
            }
        }.getAsLiveData();
    }

    /**
     * Returns the list the server sends. This file does no empty-list check on it, unlike the Rx
     * chains above.
     */
    public LiveData<Resource<ArrayList<GetChildListResponse>>> getChildList(final GetChildListRequest request) {
        return new ApiLiveDataRequest<ArrayList<GetChildListResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<GetChildListResponse>>> requestApi() {
                ApiService service = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<ArrayList<GetChildListResponse>> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }

    /**
     * Follows the same pattern as getChildList, for the invite list.
     */
    public LiveData<Resource<ArrayList<GetInviteListResponse>>> getInviteList(final GetInviteListRequest request) {
        return new ApiLiveDataRequest<ArrayList<GetInviteListResponse>>() {

            @Override
            public LiveData<ApiResponse<ArrayList<GetInviteListResponse>>> requestApi() {
                ApiService service = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<ArrayList<GetInviteListResponse>> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }
  
      /**
     * 取消主播身份
     */
    public LiveData<Resource<String>> cancelHostStatus(final CancelHostStatusRequest request) {
        // Passes the request straight through; the cached user is not reloaded after the status
        // change.
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service
                        = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }

    /**
     * Passes the request straight through and returns the typed GiveMobileReponse as LiveData.
     */
    public LiveData<Resource<GiveMobileReponse>> giveMobileCharge(final GiveMobileRequest request){
        return new ApiLiveDataRequest<GiveMobileReponse>() {
            @Override
            public LiveData<ApiResponse<GiveMobileReponse>> requestApi() {
                ApiService service = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<GiveMobileReponse> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }

    /**
     * Passes the request straight through and returns a string result as LiveData.
     */
    public LiveData<Resource<String>> getMobileCharge(final GetMobileRequest request){
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService service = HttpClient.create(true).getService(ApiService.class);
                ApiResponse<String> apiData = new ApiResponse<>();
                return apiData.map(service.post(request));
            }
        }.getAsLiveData();
    }
}
