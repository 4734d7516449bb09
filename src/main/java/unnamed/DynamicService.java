/*
 * Lists the server's moment calls as annotated methods, whose @BodyArg arguments make up the
 * request and whose Observable carries the typed reply. The calls cover moment lists, publishing
 * with form fields and file parts, deleting, comments, praise, unread notices and one moment's
 * detail. The interface holds no state, and no call depends on another having run first.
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
 * The server's moment (dynamic) requests (DynamicRepository). Each method sends its request to
 * the path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface DynamicService {
    /**
     * The three list calls take the same DynamicListRequest and differ only in path, so the list
     * fetched is chosen by the method called, not by a field of the request.
     */
    @ApiPath(value = "dynamic/dynamicList")
    Observable<ModelBridge<ArrayList<Moment>>> dynamicList(@BodyArg DynamicListRequest request);

    @ApiPath(value = "dynamic/myDynamicList")
    Observable<ModelBridge<ArrayList<Moment>>> myDynamicList(@BodyArg DynamicListRequest request);

    @ApiPath(value = "dynamic/userDynamicList")
    Observable<ModelBridge<ArrayList<Moment>>> userDynamicList(@BodyArg DynamicListRequest request);

    /**
     * This is the only multipart call: text fields go as named RequestBody parts in the map, and
     * files go as MultipartBody.Part entries.
     */
    @ApiPath(value = "dynamic/publishDynamic")
    Observable<ModelBridge<ArrayList<String>>> publishDynamic(@BodyArg Map<String, RequestBody> fields, @BodyArg List<MultipartBody.Part> files);

    /**
     * Deleting a moment uses DynamicPraiseRequest, the same request type that dynamicPraise takes.
     */
    @ApiPath(value = "dynamic/dynamicDelete")
    Observable<ModelBridge<String>> dynamicDelete(@BodyArg DynamicPraiseRequest request);

    @ApiPath(value = "dynamic/commentList")
    Observable<ModelBridge<ArrayList<TComment>>> commentList(@BodyArg DynamicCommentRequest request);

    @ApiPath(value = "dynamic/deleteComment")
    Observable<ModelBridge<String>> deleteComment(@BodyArg DynamicDeleteCommentRequest request);

    @ApiPath(value = "dynamic/dynamicPraise")
    Observable<ModelBridge<ArrayList<TMomentPraise>>> dynamicPraise(@BodyArg DynamicPraiseRequest request);

    /**
     * Unread notices need only a BaseRequest, with no further parameters.
     */
    @ApiPath(value = "dynamic/myDynamicUnReadList")
    Observable<ModelBridge<ArrayList<DynamicUnReadMessage>>> myDynamicUnReadList(@BodyArg BaseRequest request);

    @ApiPath(value = "dynamic/dynamicMessageDetail")
    Observable<ModelBridge<Moment>> dynamicMessageDetail(@BodyArg DynamicMessageDetailRequest request);
}
