/*
 * Drives the settings screen: it sets up the toolbar and the visible rows from the app config and
 * the current user, and routes every row click through onClick. Each toggle of the do-not-disturb
 * switch sends a status request through the view model. handleUserStatusResult then sets the
 * switch from the result, and preDisturb holds the last state the server accepted. Two logout
 * paths clear the user cache and restart at either the login screen or the splash screen. Five
 * taps on the version text within one second open a dialog of build and server details, and the
 * live row opens a cached CDN line picker whose choice is stored in preferences.
 */
package com.core.lib.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ActivityUtils;
import com.base.lib.util.BaseTools;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.CdnLine;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.ModifyuserstatusRequest;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppResources;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.LogoutConfirmDialog;
import unnamed.PhoneViewModel;
import unnamed.Resource;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

/**
 * <p>系统设置页面</p>
 */
public class SettingActivity extends BaseActivity {

    /**
     * Built on the first showCdnLineDialog call and reused afterwards, so its items and
     * preselected line are fixed at that first build.
     */
    private AlertDialog cdnLineDialog;

    /**
     * Obtained through ViewModelProviders, so it is scoped to this activity; it sends every status
     * change made by the switch.
     */
    private PhoneViewModel userStatusViewModel;

    //版本号点击次数
    private int versionClickCount = 0;
    //显示版本号状态是否可用
    boolean isShowVersionEnable = false;

    //免打扰开关上次确认的状态
    private boolean preDisturb = false;
    private boolean notifyState = true;
    @BindView(AppResources.id.tv_setting_version_name)
    TextView tvVersionStatus;
    @BindView(AppResources.id.switch_disturb)
    Switch switchDisturb;
    @BindView(AppResources.id.btn_log_out)
    Button btnLogout;
    @BindView(AppResources.id.rl_live_config)
    RelativeLayout rlLivePushConfig;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_setting;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_setting);
        toolBarFragment.setTitle(AppResources.string.str_my_sys_setting);
        toolBarFragment.setLeftButton(AppResources.drawable.back_black, this::onBackClicked);
        int textStyle = AppResources.style.BlackText;
        if (toolBarFragment.rightTextView != null) {
            toolBarFragment.rightTextView.setTextAppearance(toolBarFragment.getActivity(), textStyle);
        }
        // The toolbar's right text is a second logout entry that asks for confirmation first,
        // unlike btnLogout, which logs out at once.
        ToolBarFragment.OnRightClickListener logoutClickListener = view -> showLogoutDialog((View) view);
        if (toolBarFragment.rightTextView != null) {
            toolBarFragment.rightTextView.setText("退出");
            if (toolBarFragment.rightTextView.getVisibility() != View.VISIBLE) {
                toolBarFragment.rightTextView.setVisibility(View.VISIBLE);
            }
            toolBarFragment.rightClickListener = logoutClickListener;
        }

        userStatusViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        userStatusViewModel.refresh();

        // The bottom logout button appears only when the config's isQuit value is exactly 1; any
        // other value hides it.
        if (Tools.getConfig().getIsQuit() == 1) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
        // Joins the app version with both plugin versions. For example, version name 2.3.0, dating
        // plugin 7 and call plugin 4 give "V2.3.0.7.4".
        String versionName = "V" + AppUtils.getVersionName(this) + "." + Tools.getDatingPluginVer() + "." + Tools.getCallPluginVer();
        tvVersionStatus.setText(versionName);


        // 隐藏直播设置
        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        // Only user type 2 sees the live push row. With no user or no user base loaded, the row
        // keeps its layout default visibility.
        if (userDetail != null && userDetail.getUserBase() != null)
            rlLivePushConfig.setVisibility(userDetail.getUserBase().getUserType() == 2 ? View.VISIBLE : View.GONE);

        UserDetail detail = MyApplication.getInstance().getCurrentUser();
        if (detail != null && detail.getUserBase() != null) {
            // Status 3 checks the switch and any other status leaves it off. The switch sends this
            // same 3 through onDisturbChanged when it is turned on.
            if (detail.getUserBase().getStatus() == 3) {
                switchDisturb.setChecked(true);
            } else {
                switchDisturb.setChecked(false);
            }
            // preDisturb starts as the state shown from the stored status, so a failed first
            // request rolls back to it.
            preDisturb = switchDisturb.isChecked();
        }

        // The listener is attached after the stored status is applied, so applying it sends no
        // status request.
        switchDisturb.setOnCheckedChangeListener(this::onDisturbChanged);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void showLogoutDialog(View v) {
        // 显示退出确认对话框
        LogoutConfirmDialog logoutDialog = new LogoutConfirmDialog();
        // The listener is set right after show(). DialogFragment.show only commits a fragment
        // transaction, so the field is in place before the user can tap confirm.
        logoutDialog.show(getSupportFragmentManager(), "dialog");
        logoutDialog.confirmListener = new LogoutConfirmDialog.OnConfirmListener() {
            @Override
            public final void onConfirm() {
                // 清除用户缓存信息
                MyApplication.getInstance().clearUserCache();

                // 打开登录页面
                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                startActivity(intent);
                finish();

                ActivityUtils.finishAllActivitiesExceptNewest();
            }
        };
    }

    /**
     * Reads the switch rather than isChecked, which holds the same value inside this listener.
     * Checked sends 3 and unchecked sends 1.
     */
    private void onDisturbChanged(CompoundButton buttonView, boolean isChecked) {
        if (switchDisturb.isChecked()) {
            setUserStatus(3);
        } else {
            setUserStatus(1);
        }
    }

    // 设置用户状态到服务器
    private void setUserStatus(int status) {
        // Each toggle gets a new result from the view model and observes it with this activity as
        // lifecycle owner. The captured status tells the handler what was asked for.
        userStatusViewModel.modifyUserStatus(new ModifyuserstatusRequest(status)).observe(this, (r) -> handleUserStatusResult(status, r));
    }

    /**
     * Status 2 or 4 sets the switch to the requested state and keeps it. Status 3 restores the
     * last kept state. Other statuses leave the switch alone. A change
     * made here fires onDisturbChanged again and sends another request.
     */
    private void handleUserStatusResult(int status, Resource r) {
        // On SUCCESS or EMPTY the switch is set to match the requested status, with 3 meaning
        // checked, and preDisturb records it. On ERROR the switch goes back to preDisturb. Any
        // other status, such as loading, changes nothing.
        switch (r.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                if (status == 3) {
                    // Unless the user toggled again while the request was pending, the switch
                    // already shows this state, so setChecked changes nothing and fires no
                    // listener.
                    switchDisturb.setChecked(true);
                } else {
                    switchDisturb.setChecked(false);
                }
                preDisturb = status == 3;
                break;
            case Resource.ERROR:
                // Example: preDisturb is false, the user turns the switch on, and the request for
                // 3 fails. The switch is set back off, and that change fires onDisturbChanged,
                // which sends a request for status 1.
                switchDisturb.setChecked(preDisturb);
                break;
            default:
                break;
        }
    }

    /**
     * Every id listed here is also wired in the view binding. The branches below compare view ids,
     * so an id added here needs its own branch.
     */
    @OnClick({AppResources.id.tv_setting_version_name, AppResources.id.btn_log_out, AppResources.id.rl_live_config, AppResources.id.rl_black_list, AppResources.id.tv_reg_protocol})
    public void onClick(View view) {
        // Logs out at once, without the confirm dialog, and restarts at the splash screen rather
        // than the login screen.
        if (view.getId() == AppResources.id.btn_log_out) {
            // 清除用户缓存信息
            MyApplication.getInstance().clearUserCache();

            // 打开启动页面
            Intent intent = new Intent(MyApplication.getInstance(), SplashActivity.class);
            startActivity(intent);
            finish();

            ActivityUtils.finishAllActivitiesExceptNewest();
        } else if (view.getId() == AppResources.id.rl_black_list) {
            startActivity(new Intent(context, BlackListActivity.class));
        } else if (view.getId() == AppResources.id.tv_reg_protocol) {
            DatingPluginRouter.showWebViewActivity("http://www.app.example/order/heartprivacy.html?app=%e9%99%8c%e5%8f%8b", "用户声明");
        } else if (view.getId() == AppResources.id.tv_setting_version_name) {
            // The first click of a burst starts a one-second timer bound to the activity
            // lifecycle. When it fires, resetClickCount clears the count, so only clicks inside
            // that second add up.
            if (versionClickCount == 0) {
                Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(lifecycleSubject)).subscribe(this::resetClickCount);
            }
            versionClickCount++;
            // Example: clicks at 0, 200, 400, 600 and 800 ms bring the count to 5 before the timer
            // fires at 1000 ms, so the dialog opens on the fifth click.
            if (versionClickCount >= 5) {
                isShowVersionEnable = true;
            }
            if (isShowVersionEnable) {
                String versionCode = "";
                int versionCodeInt = 0;
                // If the package lookup fails, the dialog still opens, with an empty version name
                // and a version code of 0.
                try {

                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = info.versionName;
                    versionCodeInt = info.versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int datingPluginVer = Tools.getDatingPluginVer();
                String content = "channelId：" + MyApplication.getInstance().getChannelId()
                        + "<br>release：" + BaseTools.getMetaData(context, "release")
                        + "<br>versionName：" + versionCode
                        + " versionCode： " + versionCodeInt
                        + "<br>packageName：" + getPackageName()
                        + "<br>isLog：" + ILogger.DEBUG
                        + "<br>BASE_API_URL：" + ApiUrls.BASE_API_URL
                        + "<br>BASE_PAY_API_URL：" + ApiUrls.BASE_PAY_API_URL
                        + "<br>BASE_NEW_API_URL：" + ApiUrls.BASE_NEW_API_URL
                        + "<br>PluginVersion：" + datingPluginVer
                        + "<br>CallPluginVersion：" + Tools.getCallPluginVer();
                DialogManager.showOnlyConfirmDialog(this, "提示", content, (dialog, which) -> {
                    isShowVersionEnable = false;
                });
                // Both values are reset right after the dialog is shown, so another five-click
                // burst opens it again. A timer still pending from this burst fires later and
                // clears the count once more.
                versionClickCount = 0;
                isShowVersionEnable = false;
            }
        } else if (view.getId() == AppResources.id.rl_live_config) {
            // 显示CDN推流线路选择对话框
            showCdnLineDialog();
        }
    }

    //重置点击次数
    private void resetClickCount(Long l) throws Exception {
        // Called by the one-second timer with its tick value, which is ignored.
        isShowVersionEnable = false;
        versionClickCount = 0;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    private void showCdnLineDialog() {
        List<CdnLine> liveCdnLineConfig = Tools.getConfig().getLiveCdnLineConfig();

        // The stored line number, or 1 when none has been saved. This default matches the single
        // line built below when the server sends no list.
        int cdnLine = PreferencesTools.getInstance().getInt("cdnLineNum", 1);
        String[] cdnLineArray;
        // With a null or empty server list, a single CdnLine with line number 1 is used, so the
        // picker always has at least one item.
        if (liveCdnLineConfig == null || liveCdnLineConfig.isEmpty()) {
            // 如果服务器未配置多线路，则添加一条默认的线路配置
            liveCdnLineConfig = new ArrayList<>(1);
            CdnLine cdn = new CdnLine();
            cdn.setLineNum(1);
            liveCdnLineConfig.add(cdn);
            cdnLineArray = new String[]{"线路1"};
        } else {
            cdnLineArray = new String[liveCdnLineConfig.size()];
            for (int i = 0; i < cdnLineArray.length; i++) {
                // Labels are positional: each label number is the list index plus one, not the
                // entry's own line number.
                cdnLineArray[i] = "线路" + (i + 1);
            }
        }

        if (cdnLineDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(AppResources.string.str_cdn_push_line);
            final List<CdnLine> finalLiveCdnLineConfig = liveCdnLineConfig;
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                // The toast shows which + 1, the label position, while the stored value is that
                // entry's line number. With line numbers 2 and 5, tapping the second item shows 2
                // and saves 5.
                Tools.showToast(ResourceHelper.format(context, AppResources.string.str_toast_select_cdn_line_format, (which + 1)));
                PreferencesTools.getInstance().putInt("cdnLineNum", finalLiveCdnLineConfig.get(which).getLineNum());
                dialog.dismiss();
                ILogger.e("主播端选择推流线路cdnLine：" + finalLiveCdnLineConfig.get(which).getLineNum());
            };
            // 单选列表：选项、点击监听、当前选中项
            int checkedItem = -1;
            for (int i = 0; i < finalLiveCdnLineConfig.size(); i++) {
                if (finalLiveCdnLineConfig.get(i).getLineNum() == cdnLine) {
                    checkedItem = i;
                    break;
                }
            }
            builder.setSingleChoiceItems(cdnLineArray, checkedItem, listener);
            cdnLineDialog = builder.create();
        }
        // Later calls show the cached dialog again without rereading the config or the preference.
        cdnLineDialog.show();
    }
}
