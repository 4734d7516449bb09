package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.request.RegisterRequest;
import com.core.lib.http.model.request.SmsCodeRequest;
import com.core.lib.http.model.request.WxuserinfoRequest;
import com.core.lib.http.model.response.CheckLoginResponse;
import com.core.lib.http.model.response.SmsCodeResponse;
import com.core.lib.http.model.response.WxuserinfoResponse;
import com.core.lib.http.repository.LoginRepository;

/**
 * Signing up and signing in, all from {@link LoginRepository}.
 */
public class RegisterViewModel extends ViewModel {

    private LoginRepository repository;

    public void init() {
        if (repository == null) {
            repository = LoginRepository.getInstance();
        }
    }

    /** A nickname the server proposes. */
    public LiveData<Resource<String>> getNickName() {
        return repository.nickname();
    }

    /** The same as {@link #getNickName()}. */
    public LiveData<Resource<String>> getResult() {
        return getNickName();
    }

    public LiveData<Resource<String>> register(RegisterRequest request) {
        return repository.register(request);
    }

    /** Signs in with the one-click token of the carrier login. */
    public LiveData<Resource<String>> register() {
        return repository.oneClickLogin();
    }

    /** Checks the saved session; the result also tells when the user last signed in. */
    public LiveData<Resource<CheckLoginResponse>> getCheckLoginResult() {
        return repository.checkLogin();
    }

    /** Trades a WeChat sign-in code for the WeChat user (its openid and unionid are stored). */
    public LiveData<Resource<WxuserinfoResponse>> getWxUserInfo(WxuserinfoRequest request) {
        return repository.wxuserinfo(request);
    }

    /** Signs in with the stored WeChat identity. */
    public LiveData<Resource<String>> wxLogin() {
        return repository.third();
    }

    /** Sends a verification code by SMS. */
    public static LiveData<Resource<SmsCodeResponse>> getSmsCode(SmsCodeRequest request) {
        return LoginRepository.getInstance().smsCode(request);
    }
}
