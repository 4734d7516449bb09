/*
 * Seven calls, each pairing a relative path under recommend/ with the request marked @BodyArg and
 * the payload type inside ModelBridge. footPrintUserList and recommendUser take only a
 * BaseRequest, while recommendOneToOneUserList and starAppearanceList share one response type.
 */
package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * The server's recommendation and visitor requests (RecommendRepository). Each method sends its
 * request to the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in
 * ModelBridge.
 */
public interface RecommendApi {
    @ApiPath(value = "recommend/recommendList")
    Observable<ModelBridge<ArrayList<BaseUserView>>> recommendList(@BodyArg RecommendListRequest request);

    /**
     * Uses the same request type as recommendList, but the reply is a OneToOneUserListResponse,
     * not a list of users.
     */
    @ApiPath(value = "recommend/recommendOneToOneUserList")
    Observable<ModelBridge<OneToOneUserListResponse>> recommendOneToOneUserList(@BodyArg RecommendListRequest request);

    @ApiPath(value = "recommend/info")
    Observable<ModelBridge<UserDetail>> info(@BodyArg InfoRequest request);

    @ApiPath(value = "recommend/lookMeUserList")
    Observable<ModelBridge<ArrayList<LookMeUserListResponse>>> lookMeUserList(@BodyArg LookMeUserListRequest request);

    /**
     * Takes the plain BaseRequest, so the caller adds no list-specific fields.
     */
    @ApiPath(value = "recommend/footPrintUserList")
    Observable<ModelBridge<ArrayList<FootPrintUser>>> footPrintUserList(@BodyArg BaseRequest request);

    @ApiPath(value = "recommend/recommendUser")
    Observable<ModelBridge<Recommend>> recommendUser(@BodyArg BaseRequest request);

    /**
     * Gives the same response type as recommendOneToOneUserList, so both lists can be read the
     * same way.
     */
    @ApiPath(value = "recommend/starAppearanceList")
    Observable<ModelBridge<OneToOneUserListResponse>> starAppearanceList(@BodyArg StarAppearanceListRequest request);
}
