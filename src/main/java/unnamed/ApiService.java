package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server's system and user requests (SysRepository, UserRepository). The post/get overloads
 * each have their own path, named after the repository method. Each method sends its request to
 * the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface ApiService {
    @ApiPath(value = "sys/domainCheck")
    RxObservable<ModelBridge<DomainCheckResponse>> domainCheck(@BodyArg BaseRequest request);

    @ApiPath(value = "sys/activate")
    RxObservable<ModelBridge<String>> activate(@BodyArg BaseRequest request);

    @ApiPath(value = "sys/dictionary")
    RxObservable<ModelBridge<DictionaryResponse>> dictionary(@BodyArg DictionaryRequest request);

    @ApiPath(value = "sys/cityList")
    SyncCall<CityResponse> cityList();

    @ApiPath(value = "sys/updatePackage")
    RxObservable<ModelBridge<UpdatePackageResponse>> updatePackage(@BodyArg BaseRequest request);

    @ApiPath(value = "sys/complaint")
    RxObservable<ModelBridge<String>> complaint(@BodyArg ComplaintRequest request);

    @ApiPath(value = "sys/log")
    RxObservable<ModelBridge<String>> log(@BodyArg LogRequest request);

    @ApiPath(value = "user/config")
    RxObservable<ModelBridge<ConfigResponse>> post(@BodyArg ConfigRequest request);

    @ApiPath(value = "user/myinfo")
    RxObservable<ModelBridge<UserDetail>> post(@BodyArg BaseRequest request);

    @ApiPath(value = "user/uploadPhoto")
    RxObservable<ModelBridge<UploadPhotoResponse>> post(@BodyArg Map<String, RequestBody> fields, @BodyArg MultipartBody.Part file);

    @ApiPath(value = "user/replacePortraitByAlbum")
    RxObservable<ModelBridge<String>> post(@BodyArg ReplacePortraitByAlbumRequest request);

    @ApiPath(value = "user/updatemyinfo")
    RxObservable<ModelBridge<String>> post(@BodyArg UpdateMyInfoRequest request);

    @ApiPath(value = "user/setClientId")
    RxObservable<ModelBridge<String>> post(@BodyArg SetClientIdRequest request);

    @ApiPath(value = "user/mobileAuthentication")
    RxObservable<ModelBridge<String>> post(@BodyArg MobileAuthenticationRequest request);

    @ApiPath(value = "user/modifyuserstatus")
    RxObservable<ModelBridge<String>> post(@BodyArg ModifyuserstatusRequest request);

    @ApiPath(value = "user/uploadLocation")
    RxObservable<ModelBridge<String>> post(@BodyArg UploadLocationRequest request);

    @ApiPath(value = "user/batchUploadPhoto")
    RxObservable<ModelBridge<ArrayList<String>>> post(@BodyArg Map<String, RequestBody> fields, @BodyArg List<MultipartBody.Part> files);

    @ApiPath(value = "user/updateOtherInfo")
    RxObservable<ModelBridge<String>> post(@BodyArg UpdateOtherInfoRequest request);

    @ApiPath(value = "user/getUserAccount")
    RxObservable<ModelBridge<GetUserAccountResponse>> get(@BodyArg BaseRequest request);

    @ApiPath(value = "user/identityCheck")
    RxObservable<ModelBridge<String>> post(@BodyArg IdentityCheckRequest request);

    @ApiPath(value = "user/wchatAuthentication")
    RxObservable<ModelBridge<String>> post(@BodyArg WchatAuthenticationRequest request);

    @ApiPath(value = "user/decodeCode")
    RxObservable<ModelBridge<String>> post(@BodyArg DecodeCodeRequest request);

    @ApiPath(value = "user/getChildList")
    RxObservable<ModelBridge<ArrayList<GetChildListResponse>>> post(@BodyArg GetChildListRequest request);

    @ApiPath(value = "user/getInviteList")
    RxObservable<ModelBridge<ArrayList<GetInviteListResponse>>> post(@BodyArg GetInviteListRequest request);

    @ApiPath(value = "user/cancelHostStatus")
    RxObservable<ModelBridge<String>> post(@BodyArg CancelHostStatusRequest request);

    @ApiPath(value = "user/giveMobileCharge")
    RxObservable<ModelBridge<GiveMobileReponse>> post(@BodyArg GiveMobileRequest request);

    @ApiPath(value = "user/getMobileCharge")
    RxObservable<ModelBridge<String>> post(@BodyArg GetMobileRequest request);
}
