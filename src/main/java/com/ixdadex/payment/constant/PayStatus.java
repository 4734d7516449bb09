/*
 * Fixed failure reasons for a payment, each a negative code with a default message; PaymentManager
 * hands on the message only when no non-empty server message is given.
 */
package com.ixdadex.payment.constant;

/**
 * Reasons a payment failed, with the code and message handed to
 * {@link com.ixdadex.payment.callback.PaymentCallback#onPaymentFailure}.
 */
public enum PayStatus {
    /**
     * Codes run from -1 to -6, one per reason.
     */
    PARAMETER_ERROR(-1, "支付参数错误"),
    NOT_INITIALIZED(-2, "支付未初始化，请重新登录"),
    ORDER_ERROR(-3, "订单创建失败，请稍后重试"),
    WXPAY_NOT_INSTALLED(-4, "未安装微信，请安装微信后再支付"),
    WXPAY_ERROR(-5, "微信支付失败"),
    ALIPAY_ERROR(-6, "支付宝支付失败");

    private final int code;
    private final String message;

    PayStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
