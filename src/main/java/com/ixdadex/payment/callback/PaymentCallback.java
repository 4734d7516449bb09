package com.ixdadex.payment.callback;

/**
 * The outcome of one payment; exactly one method is called per payment. Success means the payment
 * service accepted the payment, not that the server has credited it: the caller reads the balance
 * or VIP state from the server again.
 */
public interface PaymentCallback {

    void onPaymentSuccess();

    void onPaymentFailure(int code, String message);

    void onPaymentCancel();
}
