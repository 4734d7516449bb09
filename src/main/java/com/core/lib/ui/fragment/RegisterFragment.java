/*
 * Drives the register screen. Its buttons start Wx login, one-click phone-number login through
 * GYManager, the other-login screen, or the protocol web page. On the Wx path, LoginHelper starts
 * a login whose code returns as a WxLoginEvent; the view model's getWxUserInfo and then wxLogin
 * follow. On the one-click path, a valid pre-login result is needed first, fetched by ePreLogin if
 * absent. After that, eAccountLogin shows the auth page, the returned token and gyuid are stored
 * in preferences, and register runs. Both paths end with MainActivity on success, and a shared
 * loading dialog is shown and dismissed around the async steps.
 */
package com.core.lib.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.WxuserinfoRequest;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.activity.LoginActivity;
import com.core.lib.ui.activity.MainActivity;
import com.core.lib.ui.activity.Register2Activity;
import com.core.lib.util.Tools;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.cta.ELoginThemeConfig;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.LoadingDialogManager;
import unnamed.LoginHelper;
import unnamed.RegisterViewModel;
import unnamed.Resource;
import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WxLoginEvent;

public class RegisterFragment extends BaseFragment {

    /**
     * Set in initView. The click and event handlers rely on it being created by then.
     */
    private RegisterViewModel viewModel;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_register_layout;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model survives a configuration change.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        viewModel.init();

        // If formatting the protocol text fails, it is only logged and the rest of the screen
        // still works.
        try {
            String app_name =
                    MyApplication.getInstance().getString(AppResources.string.app_name);
            ((TextView) getView().findViewById(
                    AppResources.id.tv_reg_protocol)).setText(
                    ResourceHelper.format(
                            context,
                            AppResources.string.str_reg_protocol,
                            app_name,
                            app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({AppResources.id.tv_reg_protocol, AppResources.id.btn_fast_login, AppResources.id.btn_other_login,
            AppResources.id.btn_wx_login, AppResources.id.btn_phone_login})
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.btn_wx_login) {
            // The dialog is dismissed later, either by wxThirdLogin on an empty code or by the
            // result handlers.
            LoadingDialogManager.getInstance().show(getChildFragmentManager());
            LoginHelper.getInstance().startWxLogin();
        } else if (id == AppResources.id.btn_phone_login || id == AppResources.id.btn_fast_login) {
            // 判断是否可以进行一键登录
            if (GYManager.getInstance().isPreLoginResultValid()) {
                // A still-valid cached pre-login result skips the wait and goes straight to the
                // auth page.
                oneClickLogin();
            } else {
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
                // A timeout of 5000 is passed to the SDK. Either outcome dismisses the dialog
                // shown just above.
                GYManager.getInstance().ePreLogin(5000, new GyCallBack() {
                    @Override
                    public final void onSuccess(GYResponse gyResponse) {
                        LoadingDialogManager.getInstance().dismiss();
                        oneClickLogin();
                    }

                    @Override
                    public final void onFailed(GYResponse gyResponse) {
                        LoadingDialogManager.getInstance().dismiss();
                        if (ILogger.DEBUG) {
                            ILogger.d("GYManager 预登录失败 response:" + gyResponse);
                        }
                        // 唤动授权页面失败，引导用户使用其他登录方式
                        Intent intent = new Intent(context, Register2Activity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    }
                });
            }
        } else if (id == AppResources.id.tv_reg_protocol) {
            DatingPluginRouter.showWebViewActivity(
                    "http://www.app-host.example/order/heartprivacy.html?app=%e9%99%8c%e5%8f%8b",
                    "用户协议");
        } else if (id == AppResources.id.btn_other_login) {
            // This local variable shadows the fragment's context field for this branch only.
            Context context = MyApplication.getInstance();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isShowBack", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxThirdLogin(WxLoginEvent event) {
        // The event's code is the token. If it is empty, the only action is to close the loading
        // dialog opened on click.
        String token = event.code;
        if (ILogger.DEBUG) {
            // Only whether the token is empty is logged, never its value.
            ILogger.w("微信第三方登录：" + (StringUtils.isEmpty(token) ? "empty" : "***"));
        }
        if (!StringUtils.isEmpty(token)) {
            // Observing with this fragment as lifecycle owner stops delivery once the fragment is
            // destroyed.
            viewModel.getWxUserInfo(new WxuserinfoRequest(token)).observe(this, resource -> handleWxLoginResult(resource));
        } else {
            LoadingDialogManager.getInstance().dismiss();
        }
    }

    // status：1 加载中，2 成功
    private void handleWxLoginResult(Resource resource) {
        // SUCCESS chains to the wxLogin request, LOADING shows the dialog, and any other status
        // counts as failure and closes it.
        switch (resource.status) {
            case Resource.SUCCESS:
                viewModel.wxLogin().observe(this, resource1 -> handleLoginResult(resource1));
                break;
            case Resource.LOADING:
                LoadingDialogManager.getInstance().show(getChildFragmentManager());
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
                break;
        }
    }

    private void handleLoginResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
                LoadingDialogManager.getInstance().dismiss();
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP plus NEW_TASK brings up MainActivity. Finishing the host activity
                // removes the register screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                getActivity().finish();
                break;
            case Resource.LOADING:
                // Nothing is done here, since the dialog is already showing from the earlier step.
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
                break;
        }
    }

    /**
     * The extra button is registered before eAccountLogin, so it is in place when the auth page
     * opens.
     */
    private void oneClickLogin() {
        // 加一个切换登录
        addOtherLoginButton();
        // 请求一键登录
        GYManager.getInstance().eAccountLogin(buildAuthThemeConfig(), new GyCallBack() {
            @Override
            public final void onSuccess(GYResponse gyResponse) {
                LoadingDialogManager.getInstance().dismiss();
                if (ILogger.DEBUG) {
                    ILogger.d("GYManager 一键登录成功 response:" + gyResponse);
                }

                // 关闭授权界面，发起一键登录/注册的请求
                GYManager.getInstance().finishAuthActivity();
                final String gyuid = gyResponse.getGyuid();
                final String msg = gyResponse.getMsg();
                try {
                    // The token is read from msg at data.token. For example,
                    // {"data":{"token":"t"}} gives "t". Invalid JSON or a missing data object
                    // throws into the catch, and register is then never started even though the
                    // auth page is already closed.
                    String token =
                            JSONObject.parseObject(msg).getJSONObject("data").getString("token");

                    if (ILogger.DEBUG) {
                        ILogger.d("GYManager 一键登录成功 response token:"
                                + (StringUtils.isEmpty(token) ? "empty" : "***"));
                    }

                    // Both values are written before the register request starts.
                    PreferencesTools.getInstance().putString("gyuid", gyuid);
                    PreferencesTools.getInstance().putString("oneClickToken", token);
                    // LiveData observe must run on the main thread, and posting to the main looper
                    // ensures that whichever thread the SDK calls back on.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> finishLogin(handler));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void finishLogin(Handler handler) {
                handler.removeCallbacksAndMessages(null);
                // 注册
                viewModel.register().observe(
                        RegisterFragment.this,
                        resource -> handleRegisterResult(resource));
            }

            @Override
            public final void onFailed(GYResponse gyResponse) {
                if (ILogger.DEBUG) {
                    ILogger.d("GYManager 一键登录失败 response:" + gyResponse);
                }
                // On failure the auth page is closed and the user stays on this screen.
                GYManager.getInstance().finishAuthActivity();
            }
        });
    }

    /**
     * Builds the auth page theme. Colors are ARGB ints, and the other numbers are sizes and
     * offsets handed to the SDK as they are. The privacy clause links to the same protocol page as
     * tv_reg_protocol.
     */
    private static ELoginThemeConfig buildAuthThemeConfig() {
        ELoginThemeConfig.Builder builder = new ELoginThemeConfig.Builder();
        builder.setStatusBar(Color.parseColor("#383b43"), Color.parseColor("#383b43"), false)
                .setAuthNavLayout(0xff000000, 49, true, false)
                .setAuthNavTextView("", 0xffffffff, 17, false, "服务条款", 0xffffffff, 17)
                .setAuthNavReturnImgView("back_black", 9, 16, false, 12)
                .setLogoImgView("reg_top_logo", 273, 55, false, 63, 0, 0)
                .setNumberView(0xffffffff, 18, 220, 0, 0)
                .setSwitchView("切换账号", 0xff3973ff, 14, true, 0, 0, 0)
                .setLogBtnLayout("btn_login_black_shape_bg", 268, 48, 286, 0, 0)
                .setLogBtnTextView("本机号码一键登录", 0xffffffff, 18)
                .setSloganView(0, 0, 382, 0, 0)
                .setPrivacyLayout(256, 0, 18, 0)
                .setPrivacyClauseView(0xffa8a8a8, 0xff3973ff, 10)
                .setPrivacyTextView("登录即认可", "和", "",
                        "并使\u2f64用本机号码登录")
                .setPrivacyClauseText(
                        "", "",
                        "《" + MyApplication.getInstance().getString(AppResources.string.app_name) +
                                "用户协议与隐私政策》",
                        "http://www.app-host.example/order/heartprivacy.html?app=%e9%99%8c%e5%8f%8b",
                        "", "");
        return builder.build();
    }

    /**
     * 增加其他方式登录（切换登录）
     */
    private void addOtherLoginButton() {
        // The button is built in code because it is placed on the SDK's auth page, not in this
        // fragment's layout.
        Button button = new Button(context);
        button.setText("其他方式登录");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        button.setCompoundDrawablesWithIntrinsicBounds(
                0, AppResources.drawable.change_account_icon, 0, 0);
        button.setCompoundDrawablePadding(Tools.dp2px(12.0F));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The button is centred horizontally, 400 dp from the top. dp2px converts both this margin
        // and the drawable padding to pixels.
        params.setMargins(0, Tools.dp2px(400.0F), 0, 0);
        button.setLayoutParams(params);

        AuthRegisterViewConfig configBuilder = new AuthRegisterViewConfig.Builder()
                .setView(button)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public final void onClick(Context context) {
                        // The fragment's context field is used here, not the callback's parameter.
                        // Either way, the start goes through the application context with
                        // NEW_TASK.
                        Intent intent = new Intent(RegisterFragment.this.context, Register2Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    }
                }).build();
        // The view is registered under the key "text_button" each time oneClickLogin runs.
        GYManager.getInstance().addRegisterViewConfig("text_button", configBuilder);
    }

    /**
     * The outcome matches handleLoginResult: success opens MainActivity and finishes the host
     * activity, and any other non-loading status just closes the dialog.
     */
    private void handleRegisterResult(Resource resource) {
        switch (resource.status) {
            case Resource.SUCCESS:
                LoadingDialogManager.getInstance().dismiss();
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                getActivity().finish();
                break;
            case Resource.LOADING:
                break;
            default:
                LoadingDialogManager.getInstance().dismiss();
                break;
        }
    }

    @Override
    public final void onVisible(boolean firstVisible) {

    }

    @Override
    public final boolean isAutoLoad() {
        return true;
    }
}
