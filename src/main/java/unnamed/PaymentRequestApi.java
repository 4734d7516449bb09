package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import java.util.ArrayList;

/**
 * The server's requests of the payment server (TradeRepository, through ApiClient). Each method
 * sends its request to the path given in ApiPath (see ServiceProxy) and emits the reply wrapped
 * in ModelBridge.
 */
public interface PaymentRequestApi {
    @ApiPath(value = "trade/incomeFlow")
    RxObservable<ModelBridge<ArrayList<IncomeFlow>>> incomeFlow(@BodyArg IncomeFlowRequest request);

    @ApiPath(value = "trade/withdrawRecord")
    RxObservable<ModelBridge<ArrayList<WithdrawRecord>>> withdrawRecord(@BodyArg WithdrawRecordRequest request);

    @ApiPath(value = "trade/withdraw")
    RxObservable<ModelBridge<String>> withdraw(@BodyArg WithdrawRequest request);

    @ApiPath(value = "trade/getBeanService")
    RxObservable<ModelBridge<GetBeanServiceResponse>> getBeanService(@BodyArg GetBeanServiceRequest request);

    @ApiPath(value = "trade/getStampService")
    RxObservable<ModelBridge<GetBeanServiceResponse>> getStampService(@BodyArg GetBeanServiceRequest request);

    @ApiPath(value = "trade/getVipService")
    RxObservable<ModelBridge<GetVipServiceResponse>> getVipService(@BodyArg GetVipServiceRequest request);

    @ApiPath(value = "trade/giftList")
    RxObservable<ModelBridge<GiftListResponse>> giftList(@BodyArg GiftListRequest request);

    @ApiPath(value = "trade/sendGift")
    RxObservable<ModelBridge<String>> sendGift(@BodyArg GiftSendRequest request);

    @ApiPath(value = "trade/addAlipayAccount")
    RxObservable<ModelBridge<String>> addAlipayAccount(@BodyArg AddAlipayAccountRequest request);

    @ApiPath(value = "trade/getAlipayAccount")
    RxObservable<ModelBridge<GetAlipayAccountResponse>> getAlipayAccount(@BodyArg BaseRequest request);

    @ApiPath(value = "trade/getGuardList")
    RxObservable<ModelBridge<ArrayList<GetGuardListResponse>>> getGuardList(@BodyArg GetGuardListRequest request);

    @ApiPath(value = "trade/getPayFlowList")
    RxObservable<ModelBridge<ArrayList<PayFlow>>> getPayFlowList(@BodyArg IncomeFlowRequest request);

    @ApiPath(value = "trade/getAdoreList")
    RxObservable<ModelBridge<GetAdoreListResponse>> getAdoreList(@BodyArg GetAdoreListRequest request);
}
