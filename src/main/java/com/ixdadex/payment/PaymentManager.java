package com.ixdadex.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.base.lib.logger.ILogger;
import com.core.lib.http.model.request.AliOrderRequest;
import com.core.lib.http.model.request.WechatOrderRequest;
import com.core.lib.http.model.response.WechatOrderResponse;
import com.core.lib.http.repository.PayRepository;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.config.Config;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.constant.PayType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import unnamed.Resource;

/**
 * Pays for a service: asks the server for an order of the service (or order number), then hands
 * the order to the payment service the user picked. WeChat Pay goes through the WeChat SDK and
 * answers through the app's WXPayEntryActivity; Alipay answers here. The callback of the last
 * payment is kept for the WeChat answer ({@link #getPaymentCallback}).
 */
public class PaymentManager {

    private static final String ALIPAY_PAID = "9000";
    private static final String ALIPAY_CANCELLED = "6001";

    private static Context appContext;
    private static Config config;
    private static IWXAPI wxApi;
    private static PaymentCallback paymentCallback;

    /**
     * Set up after login, with the user's token; a later call replaces the set-up.
     */
    public static void init(Context context, Config config) {
        appContext = context.getApplicationContext();
        PaymentManager.config = config;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(appContext, null, true);
        }
    }

    public static IWXAPI getWXApi() {
        return wxApi;
    }

    public static PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    /**
     * Pays on the main thread's behalf; the callback is called on the main thread.
     *
     * @param id the service id, or the number of an order the server already made
     */
    public static void pay(Activity activity, PayType payType, String id, PaymentCallback callback) {
        paymentCallback = callback;
        if (config == null || wxApi == null) {
            fail(callback, PayStatus.NOT_INITIALIZED, null);
            return;
        }
        if (activity == null || payType == null || id == null || id.isEmpty()) {
            fail(callback, PayStatus.PARAMETER_ERROR, null);
            return;
        }
        log("pay " + payType + " for " + id);
        if (payType == PayType.WXPAY) {
            observeOnce(PayRepository.getInstance().order(new WechatOrderRequest(id)), callback,
                    order -> payWithWechat(order, callback));
        } else {
            observeOnce(PayRepository.getInstance().order(new AliOrderRequest(id)), callback,
                    orderInfo -> payWithAlipay(activity, orderInfo, callback));
        }
    }

    private interface OrderHandler<T> {
        void onOrder(T order);
    }

    /**
     * Waits for the order answer, then stops listening. An error or an empty answer fails the
     * payment with the server's message.
     */
    private static <T> void observeOnce(LiveData<Resource<T>> liveData, PaymentCallback callback, OrderHandler<T> handler) {
        liveData.observeForever(new Observer<Resource<T>>() {
            @Override
            public void onChanged(Resource<T> resource) {
                if (resource == null || resource.status == Resource.LOADING) {
                    return;
                }
                liveData.removeObserver(this);
                if (resource.status == Resource.SUCCESS && resource.data != null) {
                    handler.onOrder(resource.data);
                } else {
                    fail(callback, PayStatus.ORDER_ERROR, resource.error != null ? resource.error.getMessage() : null);
                }
            }
        });
    }

    private static void payWithWechat(WechatOrderResponse order, PaymentCallback callback) {
        wxApi.registerApp(order.getAppId());
        if (!wxApi.isWXAppInstalled()) {
            fail(callback, PayStatus.WXPAY_NOT_INSTALLED, null);
            return;
        }
        PayReq request = new PayReq();
        request.appId = order.getAppId();
        request.partnerId = order.getPartnerId();
        request.prepayId = order.getPrepayId();
        request.packageValue = order.getPackageValue();
        request.nonceStr = order.getNonceStr();
        request.timeStamp = order.getTimeStamp();
        request.sign = order.getSign();
        // The answer comes back through the app's WXPayEntryActivity.
        if (!request.checkArgs() || !wxApi.sendReq(request)) {
            fail(callback, PayStatus.WXPAY_ERROR, null);
        }
    }

    private static void payWithAlipay(Activity activity, String orderInfo, PaymentCallback callback) {
        // The Alipay call blocks, so it runs off the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            log("Alipay answered " + result);
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (ALIPAY_PAID.equals(status)) {
                    callback.onPaymentSuccess();
                } else if (ALIPAY_CANCELLED.equals(status)) {
                    callback.onPaymentCancel();
                } else {
                    String memo = result.get("memo");
                    callback.onPaymentFailure(PayStatus.ALIPAY_ERROR.getCode(),
                            memo == null || memo.isEmpty() ? PayStatus.ALIPAY_ERROR.getMessage() : memo);
                }
            });
        }, "alipay").start();
    }

    private static void fail(PaymentCallback callback, PayStatus status, String message) {
        log("payment failed: " + status + " " + message);
        if (callback != null) {
            callback.onPaymentFailure(status.getCode(), message == null || message.isEmpty() ? status.getMessage() : message);
        }
    }

    private static void log(String message) {
        if (config != null && config.isDebug()) {
            ILogger.d("PaymentManager " + message);
        }
    }
}
