/*
 * Handles the account-balance reply that follows either a finished recharge payment or a
 * successful gift send. It writes the new balance into the cached current user and posts it as an
 * event. The dialog field tells the two callers apart: DialogManagerActivity's payment success
 * passes the recharge dialog, while GiftSendObserver passes null. With a dialog, the dialog is
 * dismissed and the activity finishes only when it was launched for recharge. Without one, a
 * gift-success toast is shown and the activity finishes. The error path follows the same
 * branching, so the screen closes the same way even if the balance fetch fails.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.EventUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.util.Tools;

import unnamed.AppResources;
import unnamed.BalanceChangedEvent;

final class AccountRefreshObserver extends ApiObserver {

	final DialogManagerActivity activity;
    final Dialog dialog;

	AccountRefreshObserver(DialogManagerActivity activity, Dialog dialog) {
        super();
		this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onNext(Object resultBean) {
        GetUserAccountResponse response = (GetUserAccountResponse) resultBean;
        // A null response skips the cache update and the event, but the dialog and finish handling
        // below still runs.
        if (response != null) {
            //更新User
            UserDetail user = MyApplication.getInstance().getCurrentUser();
            if (user != null) {
                UserBean userBean = user.getUserBean();
                if (userBean != null) {
                    // Only the balance count is replaced; the rest of the cached user bean is left
                    // as it was.
                    userBean.setCounts(response.getAccountBalance());
                }
                user.setUserBean(userBean);
                MyApplication.getInstance().setCurrentUser(user);
            }

            // The event is posted under the "diamondBeanBalance" key whether or not a current user
            // is cached, so listeners learn the balance either way.
            EventUtils.getInstance().postEvent("diamondBeanBalance", new BalanceChangedEvent(response.getAccountBalance()));
        }

        if (dialog != null) {
            Tools.showToast(AppResources.string.str_recharge_success);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // finishIfGiftFlow ends the activity only when its type is 1, so a recharge opened
            // from inside the gift dialog leaves the activity running.
            activity.finishIfGiftFlow();
        } else {
            Tools.showToast(AppResources.string.str_give_gift_success);
            activity.finish();
        }
    }

    @Override
    public final void onErrorResolved(Throwable throwable, String errorMsg) {
        // The payment has already gone through by this point, so the recharge path still reports
        // pay success and closes the dialog; only the cached balance stays stale.
        if (dialog != null) {
            if (ILogger.DEBUG) {
                ILogger.e("\u652f\u4ed8\u6210\u529f\uff0c\u4f46\u83b7\u53d6\u94bb\u77f3\u6570\u91cf\u5931\u8d25");
            }
            BaseTools.showToast(AppResources.string.pay_success);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finishIfGiftFlow();
        } else {
            Tools.showToast(AppResources.string.str_give_gift_success);
            activity.finish();
        }
    }

}
