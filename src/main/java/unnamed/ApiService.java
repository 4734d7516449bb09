/*
 * Declares the server's requests as methods. The ApiPath value names the path, BodyArg marks what
 * is sent, and the return type fixes the reply shape. ApiRoutes reads these by reflection, taking
 * the first type argument of each return type as the reply type: for domainCheck that is
 * ModelBridge<DomainCheckResponse>, for cityList the bare CityResponse.
 */
package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The server's system and user requests (SysRepository, UserRepository). The post/get overloads
 * each have their own path, named after the repository method. Each method sends its request to
 * the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface ApiService {
    @ApiPath(value = "sys/domainCheck")
    Observable<ModelBridge<DomainCheckResponse>> domainCheck(@BodyArg BaseRequest request);

    @ApiPath(value = "sys/activate")
    Observable<ModelBridge<String>> activate(@BodyArg BaseRequest request);

    @ApiPath(value = "sys/dictionary")
    Observable<ModelBridge<DictionaryResponse>> dictionary(@BodyArg DictionaryRequest request);

    /**
     * Returns SyncCall instead of Observable and takes no body; its reply has no ModelBridge
     * envelope.
     */
    @ApiPath(value = "sys/cityList")
    SyncCall<CityResponse> cityList();

    @ApiPath(value = "sys/updatePackage")
    Observable<ModelBridge<UpdatePackageResponse>> updatePackage(@BodyArg BaseRequest request);

    @ApiPath(value = "sys/complaint")
    Observable<ModelBridge<String>> complaint(@BodyArg ComplaintRequest request);

    @ApiPath(value = "sys/log")
    Observable<ModelBridge<String>> log(@BodyArg LogRequest request);

    /**
     * The many post overloads differ only in parameter types, so the declared type of the argument
     * chooses the path: a ConfigRequest reaches user/config, a BaseRequest user/myinfo.
     */
    @ApiPath(value = "user/config")
    Observable<ModelBridge<ConfigResponse>> post(@BodyArg ConfigRequest request);

    @ApiPath(value = "user/myinfo")
    Observable<ModelBridge<UserDetail>> post(@BodyArg BaseRequest request);

    /**
     * Multipart upload: a map of text fields plus one file part, both marked as body.
     */
    @ApiPath(value = "user/uploadPhoto")
    Observable<ModelBridge<UploadPhotoResponse>> post(@BodyArg Map<String, RequestBody> fields, @BodyArg MultipartBody.Part file);

    @ApiPath(value = "user/replacePortraitByAlbum")
    Observable<ModelBridge<String>> post(@BodyArg ReplacePortraitByAlbumRequest request);

    @ApiPath(value = "user/updatemyinfo")
    Observable<ModelBridge<String>> post(@BodyArg UpdateMyInfoRequest request);

    @ApiPath(value = "user/setClientId")
    Observable<ModelBridge<String>> post(@BodyArg SetClientIdRequest request);

    @ApiPath(value = "user/mobileAuthentication")
    Observable<ModelBridge<String>> post(@BodyArg MobileAuthenticationRequest request);

    @ApiPath(value = "user/modifyuserstatus")
    Observable<ModelBridge<String>> post(@BodyArg ModifyuserstatusRequest request);

    @ApiPath(value = "user/uploadLocation")
    Observable<ModelBridge<String>> post(@BodyArg UploadLocationRequest request);

    /**
     * Same shape as the single upload but with a list of file parts; the reply is a list of
     * strings.
     */
    @ApiPath(value = "user/batchUploadPhoto")
    Observable<ModelBridge<ArrayList<String>>> post(@BodyArg Map<String, RequestBody> fields, @BodyArg List<MultipartBody.Part> files);

    @ApiPath(value = "user/updateOtherInfo")
    Observable<ModelBridge<String>> post(@BodyArg UpdateOtherInfoRequest request);

    /**
     * Named get, yet it carries a BodyArg and is sent to its path like the post methods.
     */
    @ApiPath(value = "user/getUserAccount")
    Observable<ModelBridge<GetUserAccountResponse>> get(@BodyArg BaseRequest request);

    @ApiPath(value = "user/identityCheck")
    Observable<ModelBridge<String>> post(@BodyArg IdentityCheckRequest request);

    @ApiPath(value = "user/wchatAuthentication")
    Observable<ModelBridge<String>> post(@BodyArg WchatAuthenticationRequest request);

    @ApiPath(value = "user/decodeCode")
    Observable<ModelBridge<String>> post(@BodyArg DecodeCodeRequest request);

    /**
     * List replies are typed as ArrayList of the item type, inside ModelBridge.
     */
    @ApiPath(value = "user/getChildList")
    Observable<ModelBridge<ArrayList<GetChildListResponse>>> post(@BodyArg GetChildListRequest request);

    @ApiPath(value = "user/getInviteList")
    Observable<ModelBridge<ArrayList<GetInviteListResponse>>> post(@BodyArg GetInviteListRequest request);

    @ApiPath(value = "user/cancelHostStatus")
    Observable<ModelBridge<String>> post(@BodyArg CancelHostStatusRequest request);

    @ApiPath(value = "user/giveMobileCharge")
    Observable<ModelBridge<GiveMobileReponse>> post(@BodyArg GiveMobileRequest request);

    @ApiPath(value = "user/getMobileCharge")
    Observable<ModelBridge<String>> post(@BodyArg GetMobileRequest request);
}
