/*
 * Lets the user verify a phone number by requesting an SMS code and then submitting the number and
 * code through PhoneViewModel. Typing at least 11 characters enables the obtain button. A tap on
 * that button sends an SmsCodeRequest through RegisterViewModel. On success the button is disabled
 * and a 30-second countdown starts, and the button is enabled again when the countdown reaches
 * zero. The toolbar's right button runs submitCertification; on success it marks the cached
 * current user as mobile-authenticated and closes the screen. onDestroy stops the countdown so it
 * does not keep running after the activity ends.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.MobileAuthenticationRequest;
import com.core.lib.http.model.request.SmsCodeRequest;
import com.core.lib.http.model.response.SmsCodeResponse;
import com.core.lib.ui.widget.ShowTiemTextView;
import com.core.lib.util.Tools;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.PhoneViewModel;
import unnamed.RegisterViewModel;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

/**
 * 手机认证页面
 */
public class PhoneCertificationActivity extends BaseActivity {
    @BindView(AppResources.id.et_my_mobile)
    EditText et_my_mobile;

    @BindView(AppResources.id.et_input_code)
    EditText et_input_code;

    @BindView(AppResources.id.sttv_mobile_button_obtain)
    ShowTiemTextView sttv_mobile_button_obtain;

    private PhoneViewModel mViewModel;

    /**
     * Countdown length in seconds, given to the obtain button after each successful SMS send.
     */
    private int timerSecond = 30;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_phone_certification;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Assumes the layout holds a ToolBarFragment with this id; if findFragmentById finds none
        // it returns null and the setTitle call below throws NullPointerException.
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_mobile_certification);
        toolBarFragment.setTitle(AppResources.string.str_my_phone_certification);
        toolBarFragment.setLeftButton(AppResources.drawable.back_black, (ToolBarFragment.OnLeftClickListener) v -> PhoneCertificationActivity.this.onBackClick(v));
        toolBarFragment.setRightButton(AppResources.string.str_certification, (ToolBarFragment.OnRightClickListener) v -> PhoneCertificationActivity.this.submitCertification((View) v));
        // Because the view model comes from ViewModelProviders it is scoped to this activity, and
        // init runs once here before any request goes through it.
        mViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        mViewModel.init();
        et_my_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button field is null once the bindings are cleared, so this guards text
                // events that arrive late.
                if (sttv_mobile_button_obtain != null) {
                    // Only the length is checked: a 10-character entry keeps the button disabled
                    // and an 11-character one enables it.
                    sttv_mobile_button_obtain.setEnabled(s.length() >= 11);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 标题返回
     *
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Both fields are trimmed and must be non-empty, otherwise a toast is shown and nothing is
     * sent; the number's length is not checked here.
     */
    private void submitCertification(View view) {
        String mobile = et_my_mobile.getText().toString().trim();
        String code = et_input_code.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Tools.showToast(AppResources.string.str_input_number);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Tools.showToast(AppResources.string.str_input_code);
            return;
        }

        MobileAuthenticationRequest request = new MobileAuthenticationRequest(mobile, code);
        // Each tap observes a new LiveData tied to this activity's lifecycle, so results stop
        // arriving after the activity is destroyed.
        mViewModel.mobileAuthentication(request).observe(this, resource -> handleCertificationResult(resource));
    }

    /**
     * EMPTY is handled like SUCCESS: status 1 is written onto the cached current user's UserBase,
     * skipped when no user or base is cached, and the screen closes. ERROR shows a generic toast
     * and keeps the screen open, and any other status does nothing.
     */
    private void handleCertificationResult(final Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
                if (userDetail != null && userDetail.getUserBase() != null) {
                    userDetail.getUserBase().setMobileAuthenticationStatus(1);
                }
                Tools.showToast(AppResources.string.str_success);
                finish();
                break;
            case Resource.ERROR:
                Tools.showToast(AppResources.string.str_error);
                break;
            default:
                break;
        }
    }

    @OnClick(AppResources.id.sttv_mobile_button_obtain)
    public void onClick(View view) {
        String mobile = et_my_mobile.getText().toString().trim();
        String code = et_input_code.getText().toString().trim();
        if (view.getId() == AppResources.id.sttv_mobile_button_obtain) {
            // An empty number ends the handler before focus moves or any request is sent.
            if (TextUtils.isEmpty(mobile)) {
                Tools.showToast(AppResources.string.str_input_number);
                return;
            }
            //焦点自动到验证码输入框
            et_input_code.requestFocus();
            //发送短信
            RegisterViewModel smsModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
            SmsCodeRequest smsCodeRequest = new SmsCodeRequest(mobile);
            // The result goes to handleSmsCodeResult, which starts the countdown only on SUCCESS.
            RegisterViewModel.getSmsCode(smsCodeRequest).observe(this, resource -> handleSmsCodeResult(resource));
            smsModel.init();
        }
    }

    /**
     * 短信发送
     *
     * @param resource
     */
    private void handleSmsCodeResult(Resource resource) {
        // Any status other than SUCCESS leaves the button as it was, so the user can tap again.
        if (resource.status == Resource.SUCCESS) {
            SmsCodeResponse response = (SmsCodeResponse) resource.data;
            // The toast shows the server's reason text, and when ILogger.DEBUG is true the
            // response's check code is appended to it.
            Tools.showToast(response.getReason() + (ILogger.DEBUG ? response.getCheckCode() : ""));
            if (sttv_mobile_button_obtain != null) {
                sttv_mobile_button_obtain.setEnabled(false);
                // The countdown is configured from timerSecond with a seconds suffix, and the tick
                // listener is registered before start so the first tick already reaches
                // onCountdownTick.
                sttv_mobile_button_obtain.setTime(timerSecond);
                sttv_mobile_button_obtain.suffix = "秒";
                sttv_mobile_button_obtain.setRemainingTimeListener(time -> onCountdownTick(time));
                sttv_mobile_button_obtain.start();
            }
        }
    }

    /**
     * 读秒器
     *
     * @param second
     */
    private void onCountdownTick(long second) {
        // Only a tick at zero or below acts: it stops the timer, enables the button again and
        // resets its text to the send-code label.
        if (second <= 0) {
            sttv_mobile_button_obtain.stop();
            sttv_mobile_button_obtain.setEnabled(true);
            sttv_mobile_button_obtain.setText(AppResources.string.str_send_code);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its listener no longer touches the button after the activity
        // ends; the null check covers bindings that were already cleared.
        if (sttv_mobile_button_obtain != null) {
            sttv_mobile_button_obtain.stop();
        }
        super.onDestroy();
    }
}
