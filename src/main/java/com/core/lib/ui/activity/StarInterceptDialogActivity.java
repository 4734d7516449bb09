/*
 * Shows a two-button reminder dialog to a current user who passes the check below; its right
 * button requests VIP services and leads to payment. The right button shows a loading indicator
 * and observes a VipViewModel request, and each result reaches handleInterceptResult together with
 * the clicked dialog. That handler either opens PayActivity for the matching service or shows a
 * toast, then cancels the dialog, dismisses the loading indicator and finishes the activity. The
 * left button cancels the dialog and finishes without any request.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.core.lib.MyApplication;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.GetVipServiceRequest;
import com.core.lib.http.model.response.GetVipServiceResponse;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;

import java.util.List;

import unnamed.LoadingDialogManager;
import unnamed.PermissionCallback;
import unnamed.R;
import unnamed.Resource;
import unnamed.VipViewModel;
import androidx.lifecycle.ViewModelProviders;

public class StarInterceptDialogActivity extends PermissionCallback {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_star_intercept_dialog;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // These flags let this dialog-style screen appear over the lock screen, wake the display
        // and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final UserDetail user = MyApplication.getInstance().getCurrentUser();
        // No dialog is shown when there is no current user, getVipDays() is 0 or
        // getHonorableType() is 1. initViews then finishes the activity without showing anything.
        if (user == null || user.getVipDays() == 0 || user.getHonorableType() == 1) {
          finish();
          return;
        }
        // The message argument is inline HTML, bold text with one colored font span, rather than a
        // string resource.
        DialogManager.showHarassmentRemindDialog(this,
                getResources().getString(R.string.str_harassment_to_remind_title),
                R.drawable.horn_icon, "<b>" + "对方设置了只接受" + "<font color=\"#FA2715\">贵族</font>和好友的消息" + "</b>",
                getResources().getString(R.string.str_cruel_leave),
                R.color.color_9B9B9B, getResources().getString(R.string.str_open_noble),
                R.color.white, new CustomDialogCallback() {
                    @Override public void onLeftButtonClick(Dialog dialog) {
                        dialog.cancel();
                        StarInterceptDialogActivity.this.finish();
                    }

                    @Override public void onRightButtonClick(Dialog dialog) {
                        // handleInterceptResult dismisses this indicator for SUCCESS, ERROR and
                        // EMPTY. Any other status leaves it showing.
                        LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                        VipViewModel vipViewModel =
                                ViewModelProviders.of(StarInterceptDialogActivity.this)
                                        .get(VipViewModel.class);
                        vipViewModel.init();
                        // The observer is tied to this activity's lifecycle, so every status the
                        // LiveData emits while the activity is active reaches
                        // handleInterceptResult along with the dialog that was clicked.
                        vipViewModel.requestVipService(new GetVipServiceRequest(1, 1))
                                .observe(StarInterceptDialogActivity.this,
                                        (it) -> handleInterceptResult(dialog, it));
                    }
                });
    }

    /**
     * Statuses other than SUCCESS, ERROR and EMPTY hit default and return early. The dialog,
     * loading indicator and activity then stay in place until a later emission.
     */
    private void handleInterceptResult(Dialog dialog, Resource it) {
        switch (it.status) {
            case Resource.SUCCESS:
                if (it.data != null) {
                    List<DictPayService> list = ((GetVipServiceResponse) it.data).getServiceList();
                    DictPayService payService = null;
                    if (list != null && !list.isEmpty()) {
                        // Takes the first service whose getVersion() is 6. A null or empty list,
                        // or no match, leaves payService null and leads to the order-failure
                        // toast.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getVersion() == 6) {
                                payService = list.get(i);
                                break;
                            }
                        }
                    }
                    if (payService != null) {
                        Intent intent = new Intent(StarInterceptDialogActivity.this, PayActivity.class);
                        intent.putExtra("dict_pay_service", payService);
                        // PayActivity is started with FLAG_ACTIVITY_NEW_TASK, and this activity
                        // finishes right after the switch.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Tools.showToast(R.string.str_noble_order_fail);
                    }
                }
                // This line is also reached when it.data is null; in that case neither PayActivity
                // nor a toast appears before the activity finishes.
                dialog.cancel();
                LoadingDialogManager.getInstance().dismiss();
                break;
            case Resource.ERROR:
            case Resource.EMPTY:
                dialog.cancel();
                LoadingDialogManager.getInstance().dismiss();
                // ERROR and EMPTY show a toast only when an error object is present. Either way
                // the activity finishes after the switch.
                if (it != null && it.error != null) {
                    Tools.showToast(it.error.getMessage());
                }
                break;
            default:
                return;
        }
        finish();
    }

}
