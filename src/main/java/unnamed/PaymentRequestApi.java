/*
 * Declares the trade endpoints. Each method is mapped to the path in its ApiPath annotation and
 * sends its argument as the request body. It returns an Observable that emits the server's reply
 * wrapped in ModelBridge.
 */
package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * The server's requests of the payment server (TradeRepository, through ApiClient). Each method
 * sends its request to the path given in ApiPath (see ServiceProxy) and emits the reply wrapped
 * in ModelBridge.
 */
public interface PaymentRequestApi {
    @ApiPath(value = "trade/incomeFlow")
    Observable<ModelBridge<ArrayList<IncomeFlow>>> incomeFlow(@BodyArg IncomeFlowRequest request);

    @ApiPath(value = "trade/withdrawRecord")
    Observable<ModelBridge<ArrayList<WithdrawRecord>>> withdrawRecord(@BodyArg WithdrawRecordRequest request);

    /**
     * The reply data is a plain String rather than a model.
     */
    @ApiPath(value = "trade/withdraw")
    Observable<ModelBridge<String>> withdraw(@BodyArg WithdrawRequest request);

    @ApiPath(value = "trade/getBeanService")
    Observable<ModelBridge<GetBeanServiceResponse>> getBeanService(@BodyArg GetBeanServiceRequest request);

    /**
     * Uses the same request and response types as getBeanService; only the path differs.
     */
    @ApiPath(value = "trade/getStampService")
    Observable<ModelBridge<GetBeanServiceResponse>> getStampService(@BodyArg GetBeanServiceRequest request);

    @ApiPath(value = "trade/getVipService")
    Observable<ModelBridge<GetVipServiceResponse>> getVipService(@BodyArg GetVipServiceRequest request);

    @ApiPath(value = "trade/giftList")
    Observable<ModelBridge<GiftListResponse>> giftList(@BodyArg GiftListRequest request);

    /**
     * Like withdraw, the reply data is a String.
     */
    @ApiPath(value = "trade/sendGift")
    Observable<ModelBridge<String>> sendGift(@BodyArg GiftSendRequest request);

    @ApiPath(value = "trade/addAlipayAccount")
    Observable<ModelBridge<String>> addAlipayAccount(@BodyArg AddAlipayAccountRequest request);

    /**
     * Sends a bare BaseRequest, since the lookup needs no fields of its own.
     */
    @ApiPath(value = "trade/getAlipayAccount")
    Observable<ModelBridge<GetAlipayAccountResponse>> getAlipayAccount(@BodyArg BaseRequest request);

    /**
     * The reply is a list with one GetGuardListResponse per entry.
     */
    @ApiPath(value = "trade/getGuardList")
    Observable<ModelBridge<ArrayList<GetGuardListResponse>>> getGuardList(@BodyArg GetGuardListRequest request);

    /**
     * Takes the same IncomeFlowRequest as incomeFlow but returns PayFlow records.
     */
    @ApiPath(value = "trade/getPayFlowList")
    Observable<ModelBridge<ArrayList<PayFlow>>> getPayFlowList(@BodyArg IncomeFlowRequest request);

    /**
     * Unlike the list endpoints above, the reply is a single response object, not a list.
     */
    @ApiPath(value = "trade/getAdoreList")
    Observable<ModelBridge<GetAdoreListResponse>> getAdoreList(@BodyArg GetAdoreListRequest request);
}
