/*
 * Shows the user's diamond balance and sells diamond packages through a recharge dialog. initData
 * loads the balance once. The recharge button opens DialogManager's dialog, which calls
 * startPayment with the chosen service, the payment channel and the dialog itself. A successful
 * payment reloads the balance and closes the dialog once the reload ends. A cancel closes the
 * dialog at once.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.base.lib.util.ResourceHelper;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.Resource;

/**
 * 我的钻石: the diamond balance from the server, and the recharge panel (the diamond packages and
 * the way to pay); after a paid recharge the balance is read again.
 */
public class MyDiamondActivity extends BaseActivity {

    /**
     * Updated only by a successful read, so it keeps its last text after an error.
     */
    private TextView tvBalance;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_my_diamond;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_my_diamond);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());
        tvBalance = findViewById(R.id.tv_diamond_balance);
        findViewById(R.id.btn_recharge_diamond).setOnClickListener(
                v -> DialogManager.showRechargeDialog(this, this::startPayment));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // With no dialog to close, a load error is toasted.
        loadBalance(null);
    }

    /** Reads the balance; a recharge dialog that is given closes once it is read. */
    private void loadBalance(Dialog dialog) {
        // Errors are toasted only when no dialog is given. After a payment, the closing dialog is
        // the only feedback.
        UserRepository.getInstance().getUserAccount().observe(this, resource -> {
            if (resource.status == Resource.SUCCESS && resource.data != null) {
                tvBalance.setText(ResourceHelper.getString(context, R.string.str_diamond_balance_format,
                        resource.data.getAccountBalance()));
            } else if (resource.status == Resource.ERROR && resource.exception != null && dialog == null) {
                Tools.showToast(resource.exception.getMessage());
            }
            // Any final status, success or not, closes the given dialog; LOADING leaves it open.
            if (dialog != null && resource.status != Resource.LOADING) {
                dialog.dismiss();
            }
        });
    }

    private void startPayment(DictPayService service, int payChannel, Dialog dialog) {
        // 0 pays with Alipay, anything else with WeChat.
        PayType type = payChannel == 0 ? PayType.ALIPAY : PayType.WXPAY;
        // The service id selects the package, and one of the three callbacks reports the outcome.
        PaymentManager.pay(this, type, service.getServiceId(), new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                Tools.showToast(R.string.pay_success);
                loadBalance(dialog);
            }

            @Override
            public void onPaymentFailure(int code, String msg) {
                // A failure shows the message from the payment callback and leaves the dialog open
                // for another try.
                Tools.showToast(msg);
            }

            @Override
            public void onPaymentCancel() {
                Tools.showToast(R.string.pay_cancel);
                // A cancel closes the dialog without reloading the balance.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
