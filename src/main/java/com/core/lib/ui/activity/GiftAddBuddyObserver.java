/*
 * Handles the reply to a gift sent with the add-buddy flag. On success it shows a toast and asks
 * the dating service to add the recipient as a buddy. On server code 1100 it shows the
 * insufficient-balance toast and opens the recharge dialog.
 */
package com.core.lib.ui.activity;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.core.lib.MyApplication;
import com.core.lib.util.Tools;

import unnamed.AppResources;

final class GiftAddBuddyObserver extends ApiObserver {

    final DialogManagerActivity activity;

	GiftAddBuddyObserver(DialogManagerActivity activity) {
        super();
		this.activity = activity;
    }

    @Override
    public final void onErrorResolved(Throwable throwable, String errorMsg) {
        // Code 1100 is handled as insufficient balance, so recharge is offered instead of a plain
        // error.
        if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 1100) {
            Tools.showToast(MyApplication.getInstance().getString(AppResources.string.str_insufficient_balance));
            //去充值钻石弹框
            activity.showRecharge();
        } else {
            // Other errors show the message and leave the activity open, unlike GiftSendObserver.
            Tools.showToast(throwable.getMessage());
        }
    }

    @Override
    public final void onNext(Object o) {
        // This path neither finishes the activity nor refetches the balance.
        Tools.showToast(AppResources.string.str_give_gift_success);

        //送礼物成功，直接添加对方为好友，不处理回调结果
        DialogManagerActivity.addBuddy(activity.userId);
        ILogger.e("\u9001\u793c\u7269\u52a0\u597d\u53cb\uff1a" + activity.userId);
    }

}
