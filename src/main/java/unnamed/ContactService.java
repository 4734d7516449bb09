package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import java.util.ArrayList;

/**
 * The server's contact, block, like, follow and friendship requests (ContactRepository). Each
 * method sends its request to the path given in ApiPath (see ServiceProxy) and emits the reply
 * wrapped in ModelBridge.
 */
public interface ContactService {
    @ApiPath(value = "contact/listToMe")
    RxObservable<ModelBridge<ArrayList<ListToMeResponse>>> listToMe(@BodyArg ListToMeRequest request);

    @ApiPath(value = "contact/listOfMe")
    RxObservable<ModelBridge<ArrayList<ListOfMeResponse>>> listOfMe(@BodyArg ListOfMeRequest request);

    @ApiPath(value = "contact/friendList")
    RxObservable<ModelBridge<FriendListResponse>> friendList(@BodyArg ContactListRequest request);

    @ApiPath(value = "contact/contactList")
    RxObservable<ModelBridge<ArrayList<ContactListResponse>>> contactList(@BodyArg ContactListRequest request);

    @ApiPath(value = "contact/request")
    RxObservable<ModelBridge<String>> request(@BodyArg ContactRequest request);

    @ApiPath(value = "contact/delete")
    RxObservable<ModelBridge<String>> delete(@BodyArg ContactDeleteRequest request);

    @ApiPath(value = "contact/like")
    RxObservable<ModelBridge<LikeResponse>> like(@BodyArg LikeRequest request);

    @ApiPath(value = "contact/listLikeMe")
    RxObservable<ModelBridge<ArrayList<ListLikeMeResponse>>> listLikeMe(@BodyArg ListLikeMeRequest request);

    @ApiPath(value = "contact/report")
    RxObservable<ModelBridge<String>> report(@BodyArg ReportRequest request);

    @ApiPath(value = "contact/blockList")
    RxObservable<ModelBridge<ArrayList<ContactListResponse>>> blockList(@BodyArg BlockListRequest request);

    @ApiPath(value = "contact/isblock")
    RxObservable<ModelBridge<String>> isblock(@BodyArg IsblockRequest request);

    @ApiPath(value = "contact/unblock")
    RxObservable<ModelBridge<String>> unblock(@BodyArg UnblockRequest request);

    @ApiPath(value = "contact/block")
    RxObservable<ModelBridge<String>> block(@BodyArg BlockRequest request);

    @ApiPath(value = "contact/access")
    RxObservable<ModelBridge<String>> access(@BodyArg AccessRequest request);

    @ApiPath(value = "contact/accessList")
    RxObservable<ModelBridge<AccessListResponse>> accessList(@BodyArg AccessListRequest request);

    @ApiPath(value = "contact/friendShip")
    RxObservable<ModelBridge<FriendShipResponse>> friendShip(@BodyArg FriendShipRequest request);

    @ApiPath(value = "contact/leftSlide")
    RxObservable<ModelBridge<SlideInfo>> leftSlide(@BodyArg LeftSlideRequest request);

    @ApiPath(value = "contact/addFollow")
    RxObservable<ModelBridge<FollowResponse>> addFollow(@BodyArg AddFollowRequest request);

    @ApiPath(value = "contact/getFollowStatus")
    RxObservable<ModelBridge<Integer>> getFollowStatus(@BodyArg GetFollowStatusRequest request);
}
