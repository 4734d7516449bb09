package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import java.util.ArrayList;
import java.util.Map;

/**
 * The server's chat message requests (MessageRepository). Each method sends its request to the
 * path given in ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface MessageApi {
    @ApiPath(value = "message/read")
    RxObservable<ModelBridge<String>> read(@BodyArg ReadRequest request);

    @ApiPath(value = "message/receive")
    SyncCall<ModelBridge<String>> receive(@BodyArg ReceiveRequest request);

    @ApiPath(value = "message/sendText")
    RxObservable<ModelBridge<Message>> sendText(@BodyArg SendTextRequest request);

    @ApiPath(value = "message/sendTextNew")
    RxObservable<ModelBridge<MessageData>> sendTextNew(@BodyArg SendTextRequest request);

    @ApiPath(value = "message/sendQAAnswer")
    RxObservable<ModelBridge<Message>> sendQAAnswer(@BodyArg QAAnswerRequest request);

    @ApiPath(value = "message/sendMedia")
    RxObservable<ModelBridge<Message>> sendMedia(@BodyArg Map<String, RequestBody> fields, @BodyArg MultipartBody.Part file);

    @ApiPath(value = "message/sendMediaNew")
    RxObservable<ModelBridge<MessageData>> sendMediaNew(@BodyArg Map<String, RequestBody> fields, @BodyArg MultipartBody.Part file);

    @ApiPath(value = "message/loadNews")
    RxObservable<ModelBridge<LoadNewsResponse>> loadNews(@BodyArg LoadNewsRequest request);

    @ApiPath(value = "message/sendGift")
    RxObservable<ModelBridge<Message>> sendGift(@BodyArg SendGiftRequest request);

    @ApiPath(value = "message/getOnlineByUserIds")
    RxObservable<ModelBridge<ArrayList<GetOnlineByUserIdsResponse>>> getOnlineByUserIds(@BodyArg GetOnlineByUserIdsRequest request);

    @ApiPath(value = "message/batchRead")
    RxObservable<ModelBridge<String>> batchRead(@BodyArg BatchReadRequest request);

    @ApiPath(value = "message/vipCustomerClick")
    RxObservable<ModelBridge<Message>> vipCustomerClick(@BodyArg BaseRequest request);
}
