package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import java.util.ArrayList;

/**
 * The server's recommendation and visitor requests (RecommendRepository). Each method sends its
 * request to the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in
 * ModelBridge.
 */
public interface RecommendApi {
    @ApiPath(value = "recommend/recommendList")
    RxObservable<ModelBridge<ArrayList<BaseUserView>>> recommendList(@BodyArg RecommendListRequest request);

    @ApiPath(value = "recommend/recommendOneToOneUserList")
    RxObservable<ModelBridge<OneToOneUserListResponse>> recommendOneToOneUserList(@BodyArg RecommendListRequest request);

    @ApiPath(value = "recommend/info")
    RxObservable<ModelBridge<UserDetail>> info(@BodyArg InfoRequest request);

    @ApiPath(value = "recommend/lookMeUserList")
    RxObservable<ModelBridge<ArrayList<LookMeUserListResponse>>> lookMeUserList(@BodyArg LookMeUserListRequest request);

    @ApiPath(value = "recommend/footPrintUserList")
    RxObservable<ModelBridge<ArrayList<FootPrintUser>>> footPrintUserList(@BodyArg BaseRequest request);

    @ApiPath(value = "recommend/recommendUser")
    RxObservable<ModelBridge<Recommend>> recommendUser(@BodyArg BaseRequest request);

    @ApiPath(value = "recommend/starAppearanceList")
    RxObservable<ModelBridge<OneToOneUserListResponse>> starAppearanceList(@BodyArg StarAppearanceListRequest request);
}
