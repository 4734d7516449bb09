/*
 * Payment panel that shows an order description and price and offers Alipay and WeChat Pay rows as
 * the remote config allows. It starts payment for the chosen type through PaymentManager. The
 * caller fills the public fields and then calls setupPayTypes, which reads the description fields
 * once to build the rows. Results from PaymentManager go to paymentCallback as it stands when each
 * result arrives.
 */
package com.core.lib.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import unnamed.AppResources;

public class DialogPaymentContentView extends ConstraintLayout {

    @BindView(AppResources.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(AppResources.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(AppResources.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(AppResources.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Needed to start a payment; when it is null the pay button does nothing.
     */
    public Activity activity;
    /**
     * 充值单号
     */
    public String orderNo;
    public Dialog hostDialog;
    public String alipayDesc;
    public String wxpayDesc;
    public String orderDesc;
    /**
     * 本次充值所需支付金额
     */
    public String orderPrice;
    public PaymentCallback paymentCallback;

    private PayTypeItem wxpayItem;
    private PayTypeItem alipayItem;
    /**
     * Null until a row is chosen, or until setupPayTypes preselects one when both rows are shown.
     */
    private PayType selectedPayType;


    public DialogPaymentContentView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(AppResources.layout.dialog_common_payment, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Requires Tools.getConfig to return a config, since the config is used without a null check.
     * It hides the loading layout, adds a row for each enabled type, and then fills the order
     * text.
     */
    public final void setupPayTypes() {
        llLoading.setVisibility(View.GONE);
        ConfigResponse config = Tools.getConfig();
        int aliSort = config.getAlipaySort();
        int wxSort = config.getWeixinSort();
        if (config.getAlipaySwitch() != -1) {
            alipayItem = new PayTypeItem(getContext());
            alipayItem.bind(PayType.ALIPAY, alipayDesc);
            alipayItem.setListener(() -> selectAlipay());
            llPayType.addView(alipayItem);
        }

        if (config.getWeixinpaySwitch() != -1) {
            wxpayItem = new PayTypeItem(getContext());
            wxpayItem.bind(PayType.WXPAY, wxpayDesc);
            wxpayItem.setListener(() -> selectWxpay());
            llPayType.addView(wxpayItem);
        }

        ILogger.e("支付开关：支付宝->" + config.getAlipaySwitch() + ", 微信->" + config.getWeixinpaySwitch());
        // Null or empty text shows blank; otherwise the string is rendered as HTML.
        tvOrderDesc.setText(TextUtils.isEmpty(orderDesc) ? "" : Html.fromHtml(orderDesc));
        tvOrderPrice.setText(TextUtils.isEmpty(orderPrice) ? "" : Html.fromHtml(orderPrice));
        // With both types enabled, the rows are re-added with the larger sort value first, and the
        // first row is preselected. For example, aliSort 5 and wxSort 3 put Alipay on top, while
        // equal values put WeChat on top. With only one type enabled, nothing is preselected.
        if (config.getAlipaySwitch() != -1 && config.getWeixinpaySwitch() != -1) {
            llPayType.removeAllViews();
            if (aliSort > wxSort) {
                selectedPayType = PayType.ALIPAY;
                llPayType.addView(alipayItem);
                llPayType.addView(wxpayItem);
                alipayItem.setSelected(true);
                wxpayItem.setSelected(false);
            } else {
                selectedPayType = PayType.WXPAY;
                llPayType.addView(wxpayItem);
                llPayType.addView(alipayItem);
                wxpayItem.setSelected(true);
                alipayItem.setSelected(false);
            }
        }

        ILogger.e("支付顺序：支付宝->" + config.getAlipaySort() + ", 微信->" + config.getWeixinSort());
    }

    /**
     * Records Alipay and clears only the WeChat row; this method does not set the Alipay row's own
     * selected state.
     */
    private void selectAlipay() {
        selectedPayType = PayType.ALIPAY;
        if (wxpayItem != null) {
            wxpayItem.setSelected(false);
        }
    }

    private void selectWxpay() {
        selectedPayType = PayType.WXPAY;
        if (alipayItem != null) {
            alipayItem.setSelected(false);
        }
    }

    @OnClick(AppResources.id.btn_pay)
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.btn_pay) {
            // With no chosen type, a toast asks for one and no payment starts.
            if (selectedPayType == null) {
                Tools.showToast(AppResources.str.str_toast_select_pay_type);
                return;
            }
            if (activity != null) {
                // Each outcome is forwarded only if paymentCallback is set when that outcome
                // arrives.
                PaymentManager.pay(activity, selectedPayType, orderNo, new PaymentCallback() {
                    @Override
                    public void onPaymentSuccess() {
                        if (paymentCallback != null) {
                            paymentCallback.onPaymentSuccess();
                        }
                    }

                    @Override
                    public void onPaymentFailure(int code, String message) {
                        if (paymentCallback != null) {
                            paymentCallback.onPaymentFailure(code, message);
                        }
                    }

                    @Override
                    public void onPaymentCancel() {
                        if (paymentCallback != null) {
                            paymentCallback.onPaymentCancel();
                        }
                    }

                });
            }
        }
    }
}
