package unnamed;

import com.base.lib.http.ModelBridge;
import com.core.lib.http.model.*;
import com.core.lib.http.model.request.*;
import com.core.lib.http.model.response.*;

import io.reactivex.Observable;

/**
 * The server's order requests (PayRepository). Each method sends its request to the path given in
 * ApiPath (see ServiceProxy) and emits the reply wrapped in ModelBridge.
 */
public interface PayApi {
    @ApiPath(value = "pay/wechatOrder")
    Observable<ModelBridge<WechatOrderResponse>> order(@BodyArg WechatOrderRequest request);

    @ApiPath(value = "pay/aliOrder")
    Observable<ModelBridge<String>> order(@BodyArg AliOrderRequest request);
}
