/*
 * Payment-order screen: it reads a DictPayService and a VIP type from the intent, fills in the
 * description, price and pay rows, and starts a PaymentManager payment when a pay row is tapped.
 * startPayment shows a loading dialog and arms timeoutTask for 60 s. On success the user account
 * is fetched, and timeoutTask reports the outcome, either when the timeout fires or earlier: for
 * renewing users (isContinueToPay) when the account result arrives, for others when a
 * ShowVipPrivilegeDialogEvent arrives. The flags isConfirmOrder, isShowVipPrivilege and
 * isContinueToPay are shared between these paths and pick which message timeoutTask shows.
 * onDestroy saves a valid entered phone number for the next prefill.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ActivityUtils;
import com.base.lib.util.BaseTools;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.widget.MyDeleteLineTextView;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.HobleMessageEvent;
import unnamed.LoadingDialogManager;
import unnamed.PermissionCallback;
import unnamed.PhoneViewModel;
import unnamed.Resource;
import unnamed.ShowVipPrivilegeDialogEvent;
import unnamed.VipPrivilegeDialogManager;
import androidx.lifecycle.ViewModelProviders;

public class PayActivity extends PermissionCallback {

    /**
     * Set by onClick just before startPayment, which passes it to PaymentManager.pay.
     */
    private PayType payType; // 支付类型
    /**
     * serviceDesc, priceText and originalPriceText are derived from dictPayService in initView and
     * stay null when it is missing.
     */
    private String serviceDesc;
    private String priceText;
    private String originalPriceText;
    private DictPayService dictPayService;
    /**
     * From KEY_VIP_TYPE, defaulting to 0; a value of 1 selects getServiceDesc as the description
     * and any other value selects getServiceName.
     */
    private int vipType;

    @BindView(AppResources.id.wv_pay_h5)
    WebView webView;

    @BindView(AppResources.id.pay_activity_rl_alipay)
    RelativeLayout rlAlipay;

    @BindView(AppResources.id.pay_activity_rl_wx_pay)
    RelativeLayout rlWeChatPay;

    @BindView(AppResources.id.pay_activity_tv_purchase_product)
    TextView tvService;

    @BindView(AppResources.id.pay_activity_tv_purchase_money)
    TextView tvMoney;

    @BindView(AppResources.id.tv_alipay_present)
    TextView tvAliPresent;

    @BindView(AppResources.id.tv_weixin_present)
    TextView tvWeixinPresent;

    @BindView(AppResources.id.ll_phone_des)
    LinearLayout ll_phone_des;

    @BindView(AppResources.id.et_input_phone)
    EditText mPhoneNum;

    @BindView(AppResources.id.iv_noble_banner)
    ImageView ivNobleBanner;

    @BindView(AppResources.id.ll_input)
    LinearLayout llInput;

    @BindView(AppResources.id.mMyTextView)
    MyDeleteLineTextView mMyTextView;

    /**
     * Reset to false by each startPayment; set true when the account reports vipDays above 0 or
     * equal to -1, or when the privilege notice is shown.
     */
    private boolean isConfirmOrder = false;
    /**
     * Set only by showVipPrivilegeNotice; once true, timeoutTask keeps this screen open instead of
     * finishing it.
     */
    private boolean isShowVipPrivilege = false;
    /**
     * True when the stored userIsVip flag was set at initView; it decides whether the account
     * result or the privilege event triggers timeoutTask.
     */
    private boolean isContinueToPay = false;

    /**
     * Created on the first startPayment, so it is still null before any payment attempt;
     * showVipPrivilegeNotice and onDestroy check for that.
     */
    private Handler handler;
    /**
     * Outcomes: confirmed with the notice shown gives a success toast and keeps the screen open;
     * confirmed without the notice gives a success toast and closes this screen and VipActivity;
     * not confirmed gives a failure toast and closes both.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (ILogger.DEBUG) {
                ILogger.e("setCurrentUser isConfirmOrder " + isConfirmOrder + ", isShowVipPrivilege " + isShowVipPrivilege + ", isContinueToPay " + isContinueToPay);
            }
            if (isConfirmOrder && isShowVipPrivilege) {
                LoadingDialogManager.getInstance().dismiss();
                BaseTools.showToast(AppResources.string.pay_success);
            } else if (isConfirmOrder && !isShowVipPrivilege) {
                BaseTools.showToast(AppResources.string.pay_success);
                finish();
                ActivityUtils.finishActivity(VipActivity.class);
                LoadingDialogManager.getInstance().dismiss();
            } else {
                Tools.showToast(context.getString(AppResources.string.str_open_service_failure));
                finish();
                ActivityUtils.finishActivity(VipActivity.class);
                LoadingDialogManager.getInstance().dismiss();
            }
            // Clears every pending post, including the delayed 60 s copy when the task was run
            // early.
            handler.removeCallbacksAndMessages(null);
        }
    };

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_pay;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        ToolBarFragment titleFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_vip);
        titleFragment.setTitle(AppResources.string.payment_order_title);
        titleFragment.setLeftButton(AppResources.drawable.back_black, this::onBackClick);

        if (getIntent() != null) {
            // Both extras are optional; without dictPayService the texts stay empty and
            // startPayment does nothing.
            dictPayService = (DictPayService) getIntent().getSerializableExtra("dict_pay_service");
            vipType = getIntent().getIntExtra("KEY_VIP_TYPE", 0);
        }
        // Version 6 shows the banner and original price and hides the phone input; otherwise the
        // input is shown only for prices of at least 100.0, so 99.9 hides it and 100.0 shows it.
        if (dictPayService != null && dictPayService.getVersion() == 6) {
            ivNobleBanner.setVisibility(View.VISIBLE);
            mMyTextView.setVisibility(View.VISIBLE);
            llInput.setVisibility(View.GONE);
        } else {
            ivNobleBanner.setVisibility(View.GONE);
            mMyTextView.setVisibility(View.GONE);
            if(dictPayService == null || dictPayService.getPrice() < 100.0D){
                llInput.setVisibility(View.GONE);
            } else {
                llInput.setVisibility(View.VISIBLE);
            }
        }
        // The saved number is prefilled only if it passes Tools.isMobileNO, the same check
        // onDestroy uses before saving.
        String phoneNum = PreferencesTools.getInstance().getString("mobile_charge_phone_num");
        if(!TextUtils.isEmpty(phoneNum) && Tools.isMobileNO(phoneNum)){
            mPhoneNum.setText(phoneNum);
        }
        // config is dereferenced without a null check below.
        ConfigResponse config = Tools.getConfig();
        String alipaySwitchDesc = dictPayService != null ? dictPayService.getServiceDescSix() : null;
        String weixinpaySwitchDesc = dictPayService != null ? dictPayService.getServiceDescSeven() : null;
        if (dictPayService != null) {
            if (vipType == 1) {
                serviceDesc = dictPayService.getServiceDesc();
            } else {
                serviceDesc = dictPayService.getServiceName();
            }
            priceText = String.valueOf(dictPayService.getPrice());
            originalPriceText = String.valueOf(dictPayService.getOriginalPrice());
        }

        // Any switch value other than -1 shows that pay row.
        if (config.getAlipaySwitch() != -1) {
            rlAlipay.setVisibility(View.VISIBLE);
        } else {
            rlAlipay.setVisibility(View.GONE);
        }

        if (config.getWeixinpaySwitch() != -1) {
            rlWeChatPay.setVisibility(View.VISIBLE);
        } else {
            rlWeChatPay.setVisibility(View.GONE);
        }

        if (ILogger.DEBUG) {
            ILogger.e("支付开关：支付宝->" + config.getAlipaySwitch() + ", 微信->" + config.getWeixinpaySwitch());
            ILogger.e("支付开关：支付宝->" + alipaySwitchDesc + ", 微信->" + weixinpaySwitchDesc);
        }
        // Each promo text is shown only when isEmptyFinally reports it non-empty; with no
        // dictPayService both are null and hidden.
        if (!StringUtils.isEmptyFinally(alipaySwitchDesc)) {
            tvAliPresent.setVisibility(View.VISIBLE);
            tvAliPresent.setText(alipaySwitchDesc);
        } else {
            tvAliPresent.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmptyFinally(weixinpaySwitchDesc)) {
            tvWeixinPresent.setVisibility(View.VISIBLE);
            tvWeixinPresent.setText(weixinpaySwitchDesc);
        } else {
            tvWeixinPresent.setVisibility(View.GONE);
        }

        // Html.fromHtml renders markup in the description; priceText is String.valueOf of the
        // numeric price, for example "30.0".
        tvService.setText(TextUtils.isEmpty(serviceDesc) ? "" : Html.fromHtml(serviceDesc));
        tvMoney.setText(TextUtils.isEmpty(priceText) ? "" : Html.fromHtml(priceText));
        // This block decides the final visibility of mMyTextView, overriding the earlier branch,
        // and applies the strike-through line.
        if (dictPayService != null && dictPayService.getVersion() == 6 && !StringUtils.isEmptyFinally(originalPriceText)) {
            mMyTextView.setVisibility(View.VISIBLE);
            mMyTextView.setText(Html.fromHtml(originalPriceText));
            mMyTextView.setDeleteLine(true);
        } else {
            mMyTextView.setVisibility(View.GONE);
        }
        // Application-wide flag, set true here and cleared first thing in onDestroy.
        MyApplication.isPaymentWidgetShowing = true;
        if (PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
            isContinueToPay = true;
        }
    }

    private void onBackClick(View view) {
        showLeaveDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog is dismissed on every resume, even while a payment is still awaiting
        // its result; timeoutTask stays armed.
        try {
            LoadingDialogManager.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the debounced listeners installed by PayActivity_ViewBinding.
     */
    @OnClick({AppResources.id.ll_phone_des, AppResources.id.pay_activity_rl_wx_pay, AppResources.id.pay_activity_rl_alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case AppResources.id.ll_phone_des:
                startActivity(new Intent(this, PhoneFeeDesActivity.class));
                break;
            case AppResources.id.pay_activity_rl_wx_pay://微信支付
                payType = PayType.WXPAY;
                startPayment();
                break;
            case AppResources.id.pay_activity_rl_alipay://支付宝支付
                payType = PayType.ALIPAY;
                startPayment();
                break;
        }

    }

    private void startPayment() {
        if (dictPayService == null) {
            return;
        }

        LoadingDialogManager.getInstance().show(context.getString(AppResources.string.str_confirm_order), getSupportFragmentManager());
        // Reusing the handler and clearing it first leaves only this attempt's timeout pending.
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        // After 60000 ms, unless timeoutTask ran earlier, it reports using whatever the flags hold
        // then.
        handler.postDelayed(timeoutTask, 60000);
        isConfirmOrder = false;
        PaymentManager.pay(PayActivity.this, payType, dictPayService.getServiceId(), new PaymentCallback() {
            @Override
            public final void onPaymentSuccess() {
                // Version 6 services also post a HobleMessageEvent before the account check.
                if (dictPayService != null && dictPayService.getVersion() == 6) {
                    EventUtils.getInstance().postEvent(null, new HobleMessageEvent());
                }
                // The account is fetched again so vipDays can confirm the purchase; the result
                // goes to onAccountResult.
                PhoneViewModel accountViewModel = ViewModelProviders.of(PayActivity.this).get(PhoneViewModel.class);
                accountViewModel.init();
                accountViewModel.getUserAccount().observe(PayActivity.this, resource -> onAccountResult(resource));
            }

            @Override
            public final void onPaymentFailure(int errorCode, String errorMsg) {
                // Failure and cancel both cancel the timeout and leave the screen open, so the
                // user can pick a pay row again.
                handler.removeCallbacksAndMessages(null);
                LoadingDialogManager.getInstance().dismiss();
                Tools.showToast(errorMsg);
            }

            @Override
            public final void onPaymentCancel() {
                handler.removeCallbacksAndMessages(null);
                LoadingDialogManager.getInstance().dismiss();
                Tools.showToast(getString(AppResources.string.pay_cancel));
            }
        });
    }

    /**
     * Confirms the order only for vipDays above 0 or exactly -1; vipDays 0 leaves isConfirmOrder
     * false. It runs timeoutTask at once only for renewing users; others wait for the privilege
     * event or the 60 s timeout.
     */
    private void onAccountResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
                GetUserAccountResponse accountDetail = (GetUserAccountResponse) resource.data;
                if (accountDetail != null) {
                    int vipDays = accountDetail.getVipDays();
                    if (ILogger.DEBUG) {
                        ILogger.d("getUserAccount setCurrentUser vipDays " + vipDays + ", isContinueToPay " + isContinueToPay);
                    }
                    if (vipDays > 0 || vipDays == -1) {
                        isConfirmOrder = true;
                        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                        if (currentUser != null) {
                            currentUser.setVipDays(vipDays);
                            MyApplication.getInstance().setCurrentUser(currentUser);
                        }
                    }
                    if(isContinueToPay){
                        handler.removeCallbacksAndMessages(null);
                        handler.post(timeoutTask);
                    }
                }
                break;
            // No confirmation here, so a renewing user goes straight to the failure branch of
            // timeoutTask.
            case Resource.ERROR:
            case Resource.EMPTY:
                if (ILogger.DEBUG) {
                    ILogger.e("setCurrentUser 支付成功，但获取VIP天数失败 " + isContinueToPay);
                }
                if (isContinueToPay) {
                    handler.removeCallbacksAndMessages(null);
                    handler.post(timeoutTask);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        MyApplication.isPaymentWidgetShowing = false;
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // mPhoneNum is bound optionally and may be null, and then nothing is saved.
        if(mPhoneNum == null){
            return;
        }
        String phoneNum = mPhoneNum.getText().toString();
        if(!TextUtils.isEmpty(phoneNum) && Tools.isMobileNO(phoneNum)){
            PreferencesTools.getInstance().putString("mobile_charge_phone_num", phoneNum);
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    /**
     * The left button finishes the screen and the right button only closes the dialog; toolbar
     * back and system back both land here.
     */
    private void showLeaveDialog() {
        DialogManager.showBlindDateCommonDialog(this, null, 0, getResources().getString(AppResources.string.str_payment_soon_possible), getResources().getString(AppResources.string.str_leave),
                AppResources.color.white, getResources().getString(
                        AppResources.string.str_continue_pay), AppResources.color.vip_yellow, new CustomDialogCallback() {
                    @Override
                    public final void onLeftButtonClick(Dialog dialog) {
                        dialog.cancel();
                        PayActivity.this.finish();
                    }

                    @Override
                    public final void onRightButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * Runs on the main thread. Non-renewing users get the notice posted to the decor view, and
     * renewing users ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showVipPrivilegeDialog(ShowVipPrivilegeDialogEvent event) {
        if (ILogger.DEBUG) {
            ILogger.d("收到购买通知特权说明是否展示isContinueToPay " + isContinueToPay);
        }
        if (!isContinueToPay) {
            getWindow().getDecorView().post(this::showVipPrivilegeNotice);
        } else {
            if (ILogger.DEBUG) {
                ILogger.d("续费用户收到购买通知不展示特权说明");
            }
        }
    }

    /**
     * Marks the order confirmed with the notice shown, so running timeoutTask now gives the
     * success toast and keeps the screen open; without a handler (no startPayment yet) only the
     * flags change.
     */
    private void showVipPrivilegeNotice() {
        VipPrivilegeDialogManager.newInstance().show(getSupportFragmentManager(), "vipPrivilegeDialog");
        isConfirmOrder = true;
        isShowVipPrivilege = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(timeoutTask);
        }
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public final boolean useEventBus() {
        return true;
    }
}
