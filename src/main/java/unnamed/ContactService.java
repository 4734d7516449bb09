/*
 * Each method takes a single request object marked BodyArg and returns an Observable of the reply.
 * The type inside ModelBridge fixes how the reply data is read, from a bare String to lists and
 * structured response objects.
 */
package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * The server's contact, block, like, follow and friendship requests (ContactRepository). Each
 * method sends its request to the path given in ApiPath (see ServiceProxy) and emits the reply
 * wrapped in ModelBridge.
 */
public interface ContactService {
    @ApiPath(value = "contact/listToMe")
    Observable<ModelBridge<ArrayList<ListToMeResponse>>> listToMe(@BodyArg ListToMeRequest request);

    @ApiPath(value = "contact/listOfMe")
    Observable<ModelBridge<ArrayList<ListOfMeResponse>>> listOfMe(@BodyArg ListOfMeRequest request);

    /**
     * friendList and contactList take the same ContactListRequest. friendList replies with one
     * FriendListResponse object, while contactList replies with a list of ContactListResponse.
     */
    @ApiPath(value = "contact/friendList")
    Observable<ModelBridge<FriendListResponse>> friendList(@BodyArg ContactListRequest request);

    @ApiPath(value = "contact/contactList")
    Observable<ModelBridge<ArrayList<ContactListResponse>>> contactList(@BodyArg ContactListRequest request);

    /**
     * request, delete, report, isblock, unblock, block and access all carry only a String payload
     * in their reply.
     */
    @ApiPath(value = "contact/request")
    Observable<ModelBridge<String>> request(@BodyArg ContactRequest request);

    @ApiPath(value = "contact/delete")
    Observable<ModelBridge<String>> delete(@BodyArg ContactDeleteRequest request);

    @ApiPath(value = "contact/like")
    Observable<ModelBridge<LikeResponse>> like(@BodyArg LikeRequest request);

    @ApiPath(value = "contact/listLikeMe")
    Observable<ModelBridge<ArrayList<ListLikeMeResponse>>> listLikeMe(@BodyArg ListLikeMeRequest request);

    @ApiPath(value = "contact/report")
    Observable<ModelBridge<String>> report(@BodyArg ReportRequest request);

    /**
     * blockList replies with the same ContactListResponse list type as contactList, so one row
     * model serves both lists.
     */
    @ApiPath(value = "contact/blockList")
    Observable<ModelBridge<ArrayList<ContactListResponse>>> blockList(@BodyArg BlockListRequest request);

    /**
     * The block state comes back as a String payload, not a boolean, so callers read it from that
     * text.
     */
    @ApiPath(value = "contact/isblock")
    Observable<ModelBridge<String>> isblock(@BodyArg IsblockRequest request);

    @ApiPath(value = "contact/unblock")
    Observable<ModelBridge<String>> unblock(@BodyArg UnblockRequest request);

    @ApiPath(value = "contact/block")
    Observable<ModelBridge<String>> block(@BodyArg BlockRequest request);

    @ApiPath(value = "contact/access")
    Observable<ModelBridge<String>> access(@BodyArg AccessRequest request);

    @ApiPath(value = "contact/accessList")
    Observable<ModelBridge<AccessListResponse>> accessList(@BodyArg AccessListRequest request);

    @ApiPath(value = "contact/friendShip")
    Observable<ModelBridge<FriendShipResponse>> friendShip(@BodyArg FriendShipRequest request);

    @ApiPath(value = "contact/leftSlide")
    Observable<ModelBridge<SlideInfo>> leftSlide(@BodyArg LeftSlideRequest request);

    @ApiPath(value = "contact/addFollow")
    Observable<ModelBridge<FollowResponse>> addFollow(@BodyArg AddFollowRequest request);

    /**
     * The follow status is a bare Integer code in the reply, with no response class around it.
     */
    @ApiPath(value = "contact/getFollowStatus")
    Observable<ModelBridge<Integer>> getFollowStatus(@BodyArg GetFollowStatusRequest request);
}
