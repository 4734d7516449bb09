/*
 * Declares the login and registration endpoints as an interface, each method bound by ApiPath to a
 * server path, with the request object sent as the body argument. Every call returns an Observable
 * of a ModelBridge. Most replies carry a plain String; smsCode, wxuserinfo and checkLogin carry
 * typed response objects. nickname and checkLogin take the shared BaseRequest type rather than a
 * request type of their own.
 */
package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

/**
 * The server's login and registration requests (LoginRepository). Each method sends its request
 * to the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface LoginService {
    @ApiPath(value = "login/mobileLogin")
    Observable<ModelBridge<String>> mobileLogin(@BodyArg MobileRequest request);

    @ApiPath(value = "login/nickname")
    Observable<ModelBridge<String>> nickname(@BodyArg BaseRequest request);

    @ApiPath(value = "login/smsCode")
    Observable<ModelBridge<SmsCodeResponse>> smsCode(@BodyArg SmsCodeRequest request);

    @ApiPath(value = "login/thirdLogin")
    Observable<ModelBridge<String>> thirdLogin(@BodyArg ThirdRequest request);

    @ApiPath(value = "login/register")
    Observable<ModelBridge<String>> register(@BodyArg RegisterRequest request);

    @ApiPath(value = "login/wxuserinfo")
    Observable<ModelBridge<WxuserinfoResponse>> wxuserinfo(@BodyArg WxuserinfoRequest request);

    @ApiPath(value = "login/checkLogin")
    Observable<ModelBridge<CheckLoginResponse>> checkLogin(@BodyArg BaseRequest request);

    @ApiPath(value = "login/checkCheatByDid")
    Observable<ModelBridge<String>> checkCheatByDid(@BodyArg CheckCheatByDidRequest request);

    @ApiPath(value = "login/oneClickLogin")
    Observable<ModelBridge<String>> oneClickLogin(@BodyArg OneClickLoginRequest request);
}
