package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

/**
 * The server's login and registration requests (LoginRepository). Each method sends its request
 * to the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface LoginService {
    @ApiPath(value = "login/mobileLogin")
    RxObservable<ModelBridge<String>> mobileLogin(@BodyArg MobileRequest request);

    @ApiPath(value = "login/nickname")
    RxObservable<ModelBridge<String>> nickname(@BodyArg BaseRequest request);

    @ApiPath(value = "login/smsCode")
    RxObservable<ModelBridge<SmsCodeResponse>> smsCode(@BodyArg SmsCodeRequest request);

    @ApiPath(value = "login/thirdLogin")
    RxObservable<ModelBridge<String>> thirdLogin(@BodyArg ThirdRequest request);

    @ApiPath(value = "login/register")
    RxObservable<ModelBridge<String>> register(@BodyArg RegisterRequest request);

    @ApiPath(value = "login/wxuserinfo")
    RxObservable<ModelBridge<WxuserinfoResponse>> wxuserinfo(@BodyArg WxuserinfoRequest request);

    @ApiPath(value = "login/checkLogin")
    RxObservable<ModelBridge<CheckLoginResponse>> checkLogin(@BodyArg BaseRequest request);

    @ApiPath(value = "login/checkCheatByDid")
    RxObservable<ModelBridge<String>> checkCheatByDid(@BodyArg CheckCheatByDidRequest request);

    @ApiPath(value = "login/oneClickLogin")
    RxObservable<ModelBridge<String>> oneClickLogin(@BodyArg OneClickLoginRequest request);
}
