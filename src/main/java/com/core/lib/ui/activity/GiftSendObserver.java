/*
 * Handles the reply to an ordinary gift send. On success it refetches the account through
 * AccountRefreshObserver with no dialog, which then finishes the activity. On server code 1100 it
 * opens recharge, and on any other error it shows the message and finishes.
 */
package com.core.lib.ui.activity;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.core.lib.MyApplication;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.util.Tools;

import unnamed.AppResources;

final class GiftSendObserver extends ApiObserver {

    final DialogManagerActivity activity;

	GiftSendObserver(DialogManagerActivity activity) {
        super();
		this.activity = activity;
    }

    @Override
    public final void onErrorResolved(Throwable throwable, String errorMsg) {
        // Code 1100 is handled as insufficient balance and leaves the activity open for the
        // recharge dialog.
        if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 1100) {
            Tools.showToast(MyApplication.getInstance().getString(AppResources.string.str_insufficient_balance));
            //去充值钻石弹框
            activity.showRecharge();
        } else {
            Tools.showToast(throwable.getMessage());
            activity.finish();
        }
    }

    @Override
    public final void onNext(Object resultBean) {
        // Passing a null dialog makes AccountRefreshObserver take its gift branch and finish the
        // activity once the balance fetch ends.
        Tools.showToast(AppResources.string.str_give_gift_success);

        //更新用户钻石余额
        UserRepository.getInstance().getUserAccount(new AccountRefreshObserver(activity, null));
    }

}
