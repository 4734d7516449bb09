/*
 * Declares the chat message endpoints, each bound by ApiPath to a server path with its arguments
 * sent as the body. Every method returns an Observable of a ModelBridge except receive, which
 * returns a SyncCall. The send endpoints come in pairs with the same request types: the plain ones
 * reply with a Message and the New ones with MessageData.
 */
package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The server's chat message requests (MessageRepository). Each method sends its request to the
 * path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface MessageApi {
    @ApiPath(value = "message/read")
    Observable<ModelBridge<String>> read(@BodyArg ReadRequest request);

    @ApiPath(value = "message/receive")
    SyncCall<ModelBridge<String>> receive(@BodyArg ReceiveRequest request);

    @ApiPath(value = "message/sendText")
    Observable<ModelBridge<Message>> sendText(@BodyArg SendTextRequest request);

    @ApiPath(value = "message/sendTextNew")
    Observable<ModelBridge<MessageData>> sendTextNew(@BodyArg SendTextRequest request);

    @ApiPath(value = "message/sendQAAnswer")
    Observable<ModelBridge<Message>> sendQAAnswer(@BodyArg QAAnswerRequest request);

    /**
     * Multipart upload: the map carries the text fields as request bodies and the part carries the
     * file, and both are marked as body arguments.
     */
    @ApiPath(value = "message/sendMedia")
    Observable<ModelBridge<Message>> sendMedia(@BodyArg Map<String, RequestBody> fields, @BodyArg MultipartBody.Part file);

    @ApiPath(value = "message/sendMediaNew")
    Observable<ModelBridge<MessageData>> sendMediaNew(@BodyArg Map<String, RequestBody> fields, @BodyArg MultipartBody.Part file);

    @ApiPath(value = "message/loadNews")
    Observable<ModelBridge<LoadNewsResponse>> loadNews(@BodyArg LoadNewsRequest request);

    @ApiPath(value = "message/sendGift")
    Observable<ModelBridge<Message>> sendGift(@BodyArg SendGiftRequest request);

    @ApiPath(value = "message/getOnlineByUserIds")
    Observable<ModelBridge<ArrayList<GetOnlineByUserIdsResponse>>> getOnlineByUserIds(@BodyArg GetOnlineByUserIdsRequest request);

    @ApiPath(value = "message/batchRead")
    Observable<ModelBridge<String>> batchRead(@BodyArg BatchReadRequest request);

    @ApiPath(value = "message/vipCustomerClick")
    Observable<ModelBridge<Message>> vipCustomerClick(@BodyArg BaseRequest request);
}
