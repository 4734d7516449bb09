/*
 * Content panel of a diamond recharge dialog. It loads the diamond packages into a three-column
 * grid and lets the user pick one. Tapping the Alipay or WeChat row then reports the package, the
 * pay type and the host dialog to a DiamondRechargeCallback. The fetch starts as soon as the view
 * is built: the progress layout shows until the data arrives, and a failed fetch shows a retry
 * text. The host dialog and callback are set from outside after construction. payType and
 * selectedService are the state the click handlers share.
 */
package com.core.lib.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.request.GetBeanServiceRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.GetBeanServiceResponse;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.util.Tools;

import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.DiamondPayAdapter;
import unnamed.DiamondRechargeCallback;

public class DialogDiamondContentView extends LinearLayout {

    /**
     * Receives the purchase request. When it is null, tapping a pay row only changes which row is
     * selected.
     */
    private DiamondRechargeCallback rechargeCallback;

    public void setDiamondRechargeCallback(DiamondRechargeCallback diamondRechargeCallback) {
        rechargeCallback = diamondRechargeCallback;
    }

    /**
     * The cancel text dismisses this dialog, and it is also handed to the callback, so it must be
     * set before cancel is tapped.
     */
    private Dialog hostDialog;

    @BindView(AppResources.id.ll_alipay)
    LinearLayout llAliPay;
    @BindView(AppResources.id.ll_wxpay)
    LinearLayout llWxPay;
    @BindView(AppResources.id.tv_cancel)
    TextView tvCancel;
    @BindView(AppResources.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(AppResources.id.tv_balance)
    TextView tvBalance;
    @BindView(AppResources.id.ll_progress)
    LinearLayout llProgress;
    @BindView(AppResources.id.tv_load_error)
    TextView tvLoadError;

    private DiamondPayAdapter diamondAdapter;
    /**
     * Package currently flagged as selected. Its flag is cleared when another package takes its
     * place here.
     */
    private DictPayService selectedService;
    public int payType = 0;//0 支付宝，1 微信

    public void setHostView(Dialog dlg) {
        hostDialog = dlg;
    }

    public DialogDiamondContentView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(AppResources.layout.dialog_diamond_recharge_panel, this, true);
        ButterKnife.bind(this);
        llAliPay.setSelected(true);
        llWxPay.setSelected(false);

        // A switch value of -1 hides that pay row. The WeChat check runs second, so if both are -1
        // both rows are hidden and payType ends at 0 with Alipay marked selected.
        ConfigResponse config = Tools.getConfig();
        if (config != null) {
            if (config.getAlipaySwitch() == -1) {
                llAliPay.setVisibility(View.GONE);
                llAliPay.setSelected(false);
                llWxPay.setSelected(true);
                payType = 1;
            }
            if (config.getWeixinpaySwitch() == -1) {
                llWxPay.setVisibility(View.GONE);
                llWxPay.setSelected(false);
                llAliPay.setSelected(true);
                payType = 0;
            }
        }
        Context context1 = getContext();
        diamondAdapter = new DiamondPayAdapter(context1);
        diamondAdapter.serviceSelectListener = (parent, view, itemData, position) -> selectService(parent, view, itemData, position);
        recyclerView.setLayoutManager(new GridLayoutManager(context1, 3));
        recyclerView.setAdapter(diamondAdapter);
        recyclerView.setHasFixedSize(true);
        // The fetch starts during construction, before the host dialog or callback can be set. Its
        // response only touches the adapter and the loading and error views.
        getDiamondData();
    }

    /**
     * Makes the tapped package the selected one: the previous package's flag is cleared, the new
     * one is flagged, and the grid redraws. A null item, or a tap on the package already selected,
     * changes nothing.
     */
    private void selectService(ViewGroup parent, View view, DictPayService itemData, int position) {
        if (itemData != null) {
            if (selectedService != itemData) {
                if (selectedService != null) {
                    selectedService.setSelected(false);
                    diamondAdapter.notifyDataSetChanged();
                }
                itemData.setSelected(true);
                selectedService = itemData;
                diamondAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getDiamondData() {
        TradeRepository.getInstance().getBeanService(new GetBeanServiceRequest(1), new ApiObserver<GetBeanServiceResponse>() {
            @Override
            public void onNext(GetBeanServiceResponse result) {
                ArrayList<DictPayService> listData = result.getServiceList();
                // An empty or missing list returns early. The progress layout stays visible and
                // the error text stays hidden.
                if (listData == null || listData.isEmpty()) {
                    return;
                }
                // Preselects the second package when there are two or more, otherwise the only
                // one. With three packages, index 1 is selected.
                selectedService = listData.size() > 1 ? listData.get(1) : listData.get(0);
                selectedService.setSelected(true);

                diamondAdapter.setData(listData);
                // The progress layout fades out over one second and is set to GONE only when the
                // animation ends.
                ObjectAnimator animator = ObjectAnimator.ofFloat(llProgress, "alpha", 1f, 0f);
                animator.setDuration(1000);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        llProgress.setVisibility(View.GONE);
                    }
                });
                animator.start();
                tvLoadError.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMsg) {
                // The toast appears only when ApiResponse.filterError accepts the error, but the
                // retry text is shown on every failure.
                if (ApiResponse.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
                tvLoadError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rereads the stored diamond balance, defaulting to 0, on each visibility change so the text
     * shows the latest saved value.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        int balance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
        tvBalance.setText(ResourceHelper.format(getContext(), AppResources.str.str_diamond_balance_format2, balance));
    }

    @OnClick({AppResources.id.tv_cancel, AppResources.id.ll_wxpay, AppResources.id.ll_alipay, AppResources.id.tv_load_error})
    public void onClick(View view) {
        if (view.getId() == AppResources.id.tv_cancel) {
            hostDialog.dismiss();
        } else if (view.getId() == AppResources.id.tv_load_error) {
            tvLoadError.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            getDiamondData();
        } else if (view.getId() == AppResources.id.ll_wxpay) {
            llWxPay.setSelected(true);
            llAliPay.setSelected(false);
            payType = 1;
            submitRecharge();
        } else if (view.getId() == AppResources.id.ll_alipay) {
            llWxPay.setSelected(false);
            llAliPay.setSelected(true);
            payType = 0;
            submitRecharge();
        }
    }

    private void submitRecharge() {
        // With no package selected, a toast asks the user to pick one and nothing is submitted.
        if (selectedService == null) {
            BaseTools.showToast(AppResources.str.dating_toast_select_diamond);
            return;
        }
        if (rechargeCallback != null) {
            rechargeCallback.onRechargeDiamond(selectedService, payType, hostDialog);
        }
    }
}
