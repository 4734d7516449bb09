package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.core.lib.http.model.request.CancelHostStatusRequest;
import com.core.lib.http.model.request.GetChildListRequest;
import com.core.lib.http.model.request.GetInviteListRequest;
import com.core.lib.http.model.request.GetMobileRequest;
import com.core.lib.http.model.request.GiveMobileRequest;
import com.core.lib.http.model.request.IdentityCheckRequest;
import com.core.lib.http.model.request.MobileAuthenticationRequest;
import com.core.lib.http.model.request.ModifyuserstatusRequest;
import com.core.lib.http.model.request.UpdateMyInfoRequest;
import com.core.lib.http.model.request.UploadPhotoRequest;
import com.core.lib.http.model.response.GetChildListResponse;
import com.core.lib.http.model.response.GetInviteListResponse;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.http.model.response.GiveMobileReponse;
import com.core.lib.http.model.response.UploadPhotoResponse;
import com.core.lib.http.repository.UserRepository;

import java.util.ArrayList;

/**
 * The current user's account (balances, phone credit, team and invites) and profile updates, all
 * from {@link UserRepository}. Reading the account also stores the balances in the preferences.
 * <p>
 * {@link #refresh()}, {@link #load()} and {@link #loadUserBalance()} read the account again into
 * the one result that {@link #getResult()}, {@link #getUserBalance()} and
 * {@link #getDiamondBalance()} return; the request runs while that result is observed.
 */
public class PhoneViewModel extends ViewModel {

    private UserRepository repository;

    private final MutableLiveData<Boolean> accountTrigger = new MutableLiveData<>();

    private final LiveData<Resource<GetUserAccountResponse>> account =
            Transformations.switchMap(accountTrigger, reload -> repository.getUserAccount());

    public void init() {
        if (repository == null) {
            repository = UserRepository.getInstance();
        }
    }

    /** Reads the account again into {@link #getResult()}. */
    public void load() {
        init();
        accountTrigger.setValue(Boolean.TRUE);
    }

    /** The same as {@link #load()}. */
    public void refresh() {
        load();
    }

    /** The same as {@link #load()}. */
    public void loadUserBalance() {
        load();
    }

    public LiveData<Resource<GetUserAccountResponse>> getResult() {
        return account;
    }

    public LiveData<Resource<GetUserAccountResponse>> getUserBalance() {
        return account;
    }

    public LiveData<Resource<GetUserAccountResponse>> getDiamondBalance() {
        return account;
    }

    /** Reads the account (and so the balances) once. */
    public LiveData<Resource<GetUserAccountResponse>> getUserAccount() {
        return repository.getUserAccount();
    }

    /** The same as {@link #getUserAccount()}: refreshes the stored balances. */
    public LiveData<Resource<GetUserAccountResponse>> loadData() {
        return getUserAccount();
    }

    /** The same as {@link #getUserAccount()}: refreshes the stored balances. */
    public LiveData<Resource<GetUserAccountResponse>> loadBalance() {
        return getUserAccount();
    }

    /** The same as {@link #getUserAccount()}: refreshes the stored stamp balance. */
    public LiveData<Resource<GetUserAccountResponse>> getBalanceLiveData() {
        return getUserAccount();
    }

    /** The phone-credit activity: who got credit, and my progress. */
    public LiveData<Resource<GiveMobileReponse>> giveMobile(GiveMobileRequest request) {
        return repository.giveMobileCharge(request);
    }

    /** The same as {@link #giveMobile}. */
    public LiveData<Resource<GiveMobileReponse>> requestGiveMobile(GiveMobileRequest request) {
        return giveMobile(request);
    }

    /** Asks for the phone credit to be paid to a number; the result is the message to show. */
    public LiveData<Resource<String>> requestCharge(GetMobileRequest request) {
        return repository.getMobileCharge(request);
    }

    /** Turns a shared code into the link it stands for. */
    public LiveData<Resource<String>> parseCode(String shareCode) {
        return repository.decodeCode(shareCode);
    }

    public LiveData<Resource<String>> bindWechat() {
        return repository.wchatAuthentication();
    }

    public LiveData<Resource<UploadPhotoResponse>> uploadPhoto(UploadPhotoRequest request) {
        return repository.uploadPhoto(request);
    }

    public LiveData<Resource<ArrayList<GetInviteListResponse>>> submit(GetInviteListRequest request) {
        return repository.getInviteList(request);
    }

    public LiveData<Resource<String>> submit(UpdateMyInfoRequest request) {
        return repository.updatemyinfo(request);
    }

    public LiveData<Resource<String>> updateMyInfo(UpdateMyInfoRequest request) {
        return repository.updatemyinfo(request);
    }

    public LiveData<Resource<ArrayList<GetChildListResponse>>> getChildList(GetChildListRequest request) {
        return repository.getChildList(request);
    }

    public LiveData<Resource<String>> cancelHostStatus(CancelHostStatusRequest request) {
        return repository.cancelHostStatus(request);
    }

    public LiveData<Resource<String>> mobileAuthentication(MobileAuthenticationRequest request) {
        return repository.mobileAuthentication(request);
    }

    public LiveData<Resource<String>> checkIdentity(IdentityCheckRequest request) {
        return repository.identityCheck(request);
    }

    public LiveData<Resource<String>> modifyUserStatus(ModifyuserstatusRequest request) {
        return repository.modifyuserstatus(request);
    }
}
