/*
 * Signs the user in either by mobile number plus sms code or by WeChat, then opens the main screen
 * and closes the other activities. requestCode asks the server for a code and remembers both the
 * number and the returned code. mobileLogin sends the pair only if both match what was remembered;
 * a failure whose cause is an ApiException opens the registration screen. The WeChat path sets a
 * flag, starts the sign-in, and waits for a WxLoginEvent on the main thread, which leads to
 * getWxUserInfo and then wxLogin. A shared loading dialog covers the sign-in requests and is
 * dismissed when they end.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.base.lib.http.Api.ApiException;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ActivityUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.MobileRequest;
import com.core.lib.http.model.request.SmsCodeRequest;
import com.core.lib.http.model.request.WxuserinfoRequest;
import com.core.lib.http.model.response.SmsCodeResponse;
import com.core.lib.http.repository.LoginRepository;
import com.core.lib.util.Tools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.LoadingDialogManager;
import unnamed.LoginHelper;
import unnamed.R;
import unnamed.RegisterViewModel;
import unnamed.Resource;
import unnamed.WxLoginEvent;

/**
 * 登录: the other ways to sign in than the one-click login of the registration screen. By
 * mobile number with an sms code (the code the server sent must be typed back, and goes with the
 * number for the server to check), or by WeChat (the code of the WeChat sign-in arrives as a {@link WxLoginEvent}). A
 * number the server does not sign in goes on to the registration. The back button shows only
 * with the "isShowBack" extra (opened from the registration screen); after a logout this is the
 * only screen left.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The resend button stays disabled this many seconds after a code is sent, ticking once a
     * second.
     */
    private static final int CODE_SECONDS = 60;

    private EditText etPhone;
    private EditText etCode;
    private TextView btnGetCode;

    /**
     * Obtained in initViews, where init is called. It serves the WeChat steps, while the sms code
     * goes through the static getSmsCode.
     */
    private RegisterViewModel viewModel;
    /** The code the server sent for the number in {@link #codeMobile}. */
    private String checkCode;
    /**
     * The number the last code was sent to. mobileLogin rejects any other number, even when the
     * typed code is right.
     */
    private String codeMobile;
    /** Set while a WeChat sign-in started here is under way. */
    private boolean wxLoginStarted;
    /**
     * Cancelled in onDestroy so its ticks cannot touch the button of a finished screen.
     */
    private CountDownTimer codeTimer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_login);
        // Without this extra no back button is set.
        if (getIntent().getBooleanExtra("isShowBack", false)) {
            toolBar.setLeftButton(R.drawable.back_black, v -> finish());
        }
        etPhone = findViewById(R.id.et_login_phone);
        etCode = findViewById(R.id.et_login_code);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(v -> requestCode());
        findViewById(R.id.btn_login_phone).setOnClickListener(v -> mobileLogin());
        findViewById(R.id.btn_wx_login).setOnClickListener(v -> startWxLogin());

        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        viewModel.init();
    }

    private void requestCode() {
        String mobile = etPhone.getText().toString().trim();
        // Only the length is checked: any 11 characters after trimming pass, digits or not.
        if (mobile.length() != 11) {
            Tools.showToast(R.string.str_input_number);
            return;
        }
        // Focus moves to the code field at once, before the server answers.
        etCode.requestFocus();
        // The typed number is captured in the lambda, so the code stays tied to the number it was
        // requested for even if the field changes meanwhile.
        RegisterViewModel.getSmsCode(new SmsCodeRequest(mobile)).observe(this, resource -> onCodeResult(mobile, resource));
    }

    private void onCodeResult(String mobile, Resource<SmsCodeResponse> resource) {
        // Only a SUCCESS that carries data records the number and code and starts the countdown.
        // LOADING and EMPTY change nothing.
        if (resource.status == Resource.SUCCESS && resource.data != null) {
            codeMobile = mobile;
            checkCode = resource.data.getCheckCode();
            // The reason text is always shown. When ILogger.DEBUG is set, the code is appended to
            // it.
            Tools.showToast(resource.data.getReason() + (ILogger.DEBUG ? resource.data.getCheckCode() : ""));
            startCodeCountdown();
        } else if (resource.status == Resource.ERROR && resource.exception != null) {
            Tools.showToast(resource.exception.getMessage());
        }
    }

    private void startCodeCountdown() {
        // Stays disabled until onFinish, so no new code can be requested during the countdown.
        btnGetCode.setEnabled(false);
        codeTimer = new CountDownTimer(CODE_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, with the rest dropped; for example, 59600 ms shows 59.
                btnGetCode.setText(getString(R.string.str_resend_code_format, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText(R.string.str_send_code);
            }
        }.start();
    }

    private void mobileLogin() {
        String mobile = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (mobile.length() != 11) {
            Tools.showToast(R.string.str_input_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Tools.showToast(R.string.str_input_code);
            return;
        }
        // Both values must match the last successful code request. Before any request both fields
        // are null, so every attempt is rejected.
        if (!mobile.equals(codeMobile) || !code.equals(checkCode)) {
            Tools.showToast(R.string.str_code_error);
            return;
        }
        MobileRequest request = new MobileRequest();
        request.setMobile(mobile);
        request.setCode(code);
        // Every status of the request goes to onMobileLoginResult, which also shows and hides the
        // loading dialog.
        LoginRepository.getInstance().mobile(request).observe(this, this::onMobileLoginResult);
    }

    private void onMobileLoginResult(Resource<String> resource) {
        switch (resource.status) {
            case Resource.LOADING:
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                break;
            case Resource.SUCCESS:
                LoadingDialogManager.getInstance().dismiss();
                enterMain();
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
                // Every other final status dismisses the dialog. It toasts the exception message
                // only when an exception is attached and its cause is not an ApiException.
                if (resource.exception != null && resource.exception.getCause() instanceof ApiException) {
                    // The server knows no account for this number (the repository kept the
                    // number for the registration).
                    Intent intent = new Intent(context, RegisterActivity.class);
                    startActivity(intent);
                } else if (resource.exception != null) {
                    Tools.showToast(resource.exception.getMessage());
                }
                break;
        }
    }

    private void startWxLogin() {
        // The flag lets wxThirdLogin ignore WeChat events that this screen did not start.
        wxLoginStarted = true;
        LoadingDialogManager.getInstance().show(getSupportFragmentManager());
        LoginHelper.getInstance().startWxLogin();
    }

    /**
     * The WeChat sign-in answered: an empty code means it was cancelled. Otherwise the WeChat
     * user is fetched, then signed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxThirdLogin(WxLoginEvent event) {
        // Events without a pending start are dropped. The flag is cleared before any other work,
        // so a repeated event is handled only once.
        if (!wxLoginStarted) {
            return;
        }
        wxLoginStarted = false;
        if (TextUtils.isEmpty(event.code)) {
            LoadingDialogManager.getInstance().dismiss();
            return;
        }
        // The WeChat user info is fetched first, and wxLogin starts only when that succeeds. Any
        // other final status closes the dialog without a message.
        viewModel.getWxUserInfo(new WxuserinfoRequest(event.code)).observe(this, resource -> {
            if (resource.status == Resource.SUCCESS) {
                viewModel.wxLogin().observe(this, this::onWxLoginResult);
            } else if (resource.status != Resource.LOADING) {
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * LOADING keeps the dialog up. Every other status dismisses it, and only SUCCESS goes on to
     * the main screen.
     */
    private void onWxLoginResult(Resource<String> resource) {
        if (resource.status == Resource.SUCCESS) {
            LoadingDialogManager.getInstance().dismiss();
            enterMain();
        } else if (resource.status != Resource.LOADING) {
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    private void enterMain() {
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        // NEW_TASK is required because the application context starts the activity. CLEAR_TOP
        // reuses a MainActivity already in the stack and clears what lies above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
        // This screen finishes first; then finishAllActivitiesExceptNewest closes the rest of the
        // stack except the newest activity.
        finish();
        ActivityUtils.finishAllActivitiesExceptNewest();
    }

    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
