package com.ixdadex.payment.constant;

/**
 * The payment services the user can pick.
 */
public enum PayType {
    ALIPAY,
    WXPAY
}
