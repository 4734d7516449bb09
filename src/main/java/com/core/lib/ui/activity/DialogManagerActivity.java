/*
 * Hosts either a gift-giving dialog or a diamond recharge dialog, chosen by the "type" intent
 * extra: 0 for gift, 1 for recharge. A gift send first checks the cached balance, then goes
 * through TradeRepository with GiftAddBuddyObserver or GiftSendObserver. A recharge payment
 * success refetches the account through AccountRefreshObserver. Those observers call back into
 * showRecharge, finishIfGiftFlow, finish and userId, so the fields that handleIntent sets form
 * state shared with them. handleIntent runs from both onCreate and onNewIntent, so a newly
 * delivered intent replaces every field.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import com.base.lib.util.PreferencesTools;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.dialog.GiveGiftCallback;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import unnamed.AppResources;
import unnamed.CallStateManager;
import unnamed.IDatingService;

public class DialogManagerActivity extends FragmentActivity {

    /**
     * Left package-private so GiftAddBuddyObserver can read the recipient id when adding the
     * buddy.
     */
    long userId;
    private String nickname;
    private String avatar;
    private long roomId;
    private boolean giveGiftAddBuddy;
    private boolean giveGiftFrom1V1Call;
    private int type;

    /**
     * The intent is kept so the gift flow can relaunch with the same extras and type changed to 1.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        this.intent = intent;

        type = intent.getIntExtra("type", -1); // 0-礼物弹框，1-充值弹框
        userId = intent.getLongExtra("userId", 0); // 收礼人id
        nickname = intent.getStringExtra("nickname"); // 收礼人昵称
        avatar = intent.getStringExtra("avatar"); // 收礼人头像
        roomId = intent.getLongExtra("roomId", 0);// 房间id
        giveGiftAddBuddy = intent.getBooleanExtra("giveGiftAddBuddy", false);
        giveGiftFrom1V1Call = intent.getBooleanExtra("giveGiftFrom1V1Call", false);

        // A missing type reads as -1 and is rejected, as is a gift launch with no recipient. A
        // recharge launch (type 1) needs no userId, and any other type value passes this check but
        // shows nothing.
        if (type == -1 || (type == 0 && userId == 0)) {
            Tools.showToast(AppResources.string.str_params_error);
            finish();
            return;
        }

        if (type == 0) {
            showGiveGift();
        } else if (type == 1) {
            showRecharge();
        }
    }

    /**
     * 显示"赠送礼物"弹框
     */
    private void showGiveGift() {
        DialogManager.showGiveGiftDialog(this, nickname, avatar, giveGiftAddBuddy, new GiveGiftCallback() {
            @Override
            public final void onGiveGiftClick(Gift gift, int quantity) {
                //检查用户余额
                int balance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
                // Example: a gift priced 10 sent 3 times costs 30, which exceeds a cached balance
                // of 25, so the recharge path is taken and no request is sent.
                if (gift.getPrice() * quantity > balance) {
                    Tools.showToast(AppResources.string.str_insufficient_balance, 3);
                    //去充值钻石弹框
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    return;
                }

                if (giveGiftAddBuddy) {
                    // The add-buddy send always uses request type 1 and its own observer, which
                    // adds the buddy on success.
                    TradeRepository.getInstance().send(new GiftSendRequest(String.valueOf(userId), gift.getGiftId(), quantity, roomId, 1), new GiftAddBuddyObserver(DialogManagerActivity.this));
                    return;
                }

                // giveGiftAddBuddy has already been handled above, so this picks 2 when the intent
                // flagged a 1v1 call and 0 otherwise.
                int type;
                if (giveGiftAddBuddy) {
                    type = 1;//送礼物加好友
                } else if (giveGiftFrom1V1Call) {
                    type = 2;//1v1通话中送礼物
                } else {
                    type = 0;//房间里面送礼物
                }
                TradeRepository.getInstance().send(new GiftSendRequest(String.valueOf(userId), gift.getGiftId(), quantity, roomId, type), new GiftSendObserver(DialogManagerActivity.this));
            }

            @Override
            public final void onRechargeClick(Dialog dialog) {
                // type stays 0 here, so closing this recharge dialog does not finish the activity.
                showRecharge();
            }
        }, dialog -> onGiftDialogDismiss(dialog));
    }

    /**
     * Dismissing the gift dialog always ends the activity.
     */
    private void onGiftDialogDismiss(DialogInterface dialog) {
        finish();
    }

    /**
     * Package-private so the gift observers can reopen recharge when the server reports code 1100.
     */
    final void showRecharge() {
        LogMonitoringUtil.getInstance().onEvent("roomGiftPayInterception");
        DialogManager.showRechargeDialog(this, this::payForRecharge, dialog -> onRechargeDialogDismiss(dialog));
    }

    private void payForRecharge(DictPayService dictPayService, int checkedIndex, Dialog dialog) {
        // Option index 0 pays with Alipay; any other index uses WeChat Pay.
        PaymentManager.pay(this, checkedIndex == 0 ? PayType.ALIPAY : PayType.WXPAY, dictPayService.getServiceId(), new PaymentCallback() {
            // On success the balance is refetched, and the dialog goes to AccountRefreshObserver,
            // which dismisses it when the fetch ends, whether it succeeds or fails.
            @Override
            public final void onPaymentSuccess() {
                //更新用户钻石余额
                UserRepository.getInstance().getUserAccount(new AccountRefreshObserver(DialogManagerActivity.this, dialog));
            }

            @Override
            public final void onPaymentFailure(int errorCode, String errorMsg) {
                // A failure only shows the message and leaves the recharge dialog open.
                Tools.showToast(errorMsg);
            }

            @Override
            public final void onPaymentCancel() {
                Tools.showToast(AppResources.string.str_recharge_cancel);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finishIfGiftFlow();
            }
        });
    }

    private void onRechargeDialogDismiss(DialogInterface dialog) {
        finishIfGiftFlow();
    }

    /**
     * Only a recharge-only launch (type 1) ends the activity; in the gift flow the activity stays
     * alive after recharge.
     */
    final void finishIfGiftFlow() {
        if (type == 1) {
            finish();
        }
    }

    /**
     * 送礼物后添加对方为好友
     */
    public static void addBuddy(long userId) {
        // Nothing happens when the dating plugin is unavailable or no service is bound. The call's
        // result is ignored, and a RemoteException is only printed.
        if (Tools.isDatingPluginAvailable()) {
            try {
                //加好友，不处理回调结果
                CallStateManager.getInstance();
                IDatingService datingService = CallStateManager.getDatingService();
                if (datingService != null) {
                    datingService.addBuddy(userId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
