/*
 * Collects a mobile number, saves it for next time and sends a charge request for it, closing once
 * the request reports success. A number saved earlier is prefilled only when it still passes
 * Tools.isMobileNO. The view model's result is observed with this activity as owner, and every
 * status hides the loading dialog.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.util.PreferencesTools;
import com.core.lib.http.model.request.GetMobileRequest;
import com.core.lib.util.Tools;

import unnamed.R;
import unnamed.LoadingDialogManager;
import unnamed.PermissionActivity;
import unnamed.PhoneViewModel;
import unnamed.Resource;

/**
 * 输入电话号码界面
 */
public class InputPhoneActivity extends PermissionActivity {

    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_give_phone_fee_btn)
    TextView tvGivePhoneFeeBtn;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    /**
     * Created and initialised in initView, before any click can reach requestCharge.
     */
    private PhoneViewModel chargeController;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_input_phone;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        String phone_num = PreferencesTools.getInstance().getString("mobile_charge_phone_num");
        if (!TextUtils.isEmpty(phone_num) && Tools.isMobileNO(phone_num)) {
            etInputPhone.setText(phone_num);
        }
        chargeController = new PhoneViewModel();
        chargeController.init();
    }

    @OnClick({R.id.input_phone_back, R.id.tv_give_phone_fee_btn})
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.input_phone_back) {
            finish();
        } else if (id == R.id.tv_give_phone_fee_btn) {
            String phoneNum = etInputPhone.getText().toString();
            // The number is saved before the request is sent, so it is prefilled next time even if
            // the charge fails.
            if (!TextUtils.isEmpty(phoneNum) && Tools.isMobileNO(phoneNum)) {
                PreferencesTools.getInstance().putString("mobile_charge_phone_num", phoneNum);
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                // Each status the request emits goes to handleChargeResult while the loading
                // dialog is shown.
                chargeController.requestCharge(new GetMobileRequest(phoneNum))
                        .observe(this, this::handleChargeResult);
            } else {
                Toast.makeText(InputPhoneActivity.this, getString(R.string.str_please_enter_correct_phone_number), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleChargeResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                // Both success and empty show the returned data as the message and close the
                // screen.
                Tools.showToast((String) resource.data);
                LoadingDialogManager.getInstance().dismiss();
                finish();
                break;
            case Resource.ERROR:
                // An error keeps the screen open so the number can be corrected and sent again.
                if (resource != null && resource.error != null) {
                    Tools.showToast(resource.error.getMessage());
                }
                LoadingDialogManager.getInstance().dismiss();
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
                break;
        }
    }


    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

}
