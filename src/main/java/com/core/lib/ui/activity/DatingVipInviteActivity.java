/*
 * Shows a full-screen invitation to a VIP dating room. It wakes and unlocks the display, vibrates,
 * plays the notification sound and closes itself after 30 seconds unless refused or handled first.
 * Accepting sends non-VIP users to VipActivity. For one role and gender pairing it then checks the
 * cached diamond balance against the configured price: enough balance opens the room through
 * DatingPluginRouter, and too little shows the recharge dialog. After a recharge payment succeeds,
 * a fresh balance load is requested from PhoneViewModel, and the dialog is dismissed only once a
 * new value arrives. The screen also closes on a CloseDialogEvent, and each destroy resets the
 * "closeDatingDialog" preference to 0.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.CircleImageView;
import com.core.lib.MyApplication;
import com.core.lib.http.model.DictPayService;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.CloseDialogEvent;
import unnamed.DatingInviteParams;
import unnamed.PhoneViewModel;
import unnamed.Resource;
import unnamed.SoundPlayer;
import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.ViewModelProviders;

public class DatingVipInviteActivity extends BaseActivity{

    /**
     * Set from the "dateInviteParams" extra in initView. If that extra is missing it stays null,
     * the screen finishes, and a later accept only logs.
     */
    private DatingInviteParams inviteParams;

    @BindView(AppResources.id.civ_matchmaker_avatar)
    CircleImageView civMatchmakerAvatar;
    @BindView(AppResources.id.tv_matchmaker_name)
    TextView tvMatchmakerName;
    @BindView(AppResources.id.tv_matchmaker_info)
    TextView tvMatchmakerInfo;

    /**
     * Any message reaching this handler closes the activity. initView queues one with a 30 second
     * delay, and both refuse and onDestroy clear the queue so a pending timeout cannot fire
     * afterwards.
     */
    private Handler autoFinishHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_dating_vip_invite;
    }

    @Override
    public final boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // These flags let the invite show above the lock screen, dismiss the keyguard, turn the
        // screen on and keep it on while the invite is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        //震动
        Tools.Vibrate(MyApplication.getInstance(), 500);

        //播放系统提示音
        try {
            // The sound setup sits in a try block so a failure to resolve or play the ringtone
            // does not stop the rest of initView.
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            SoundPlayer.Sound sound = new SoundPlayer.Sound(1, null, ringUri);
            SoundPlayer.play(sound);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish() does not return early, so with null params the event log and the 30 second
        // timer below still run; onDestroy then clears the timer.
        inviteParams = (DatingInviteParams) getIntent().getSerializableExtra("dateInviteParams");
        if (inviteParams == null) {
            finish();
        } else {
            // An empty icon URL leaves the avatar view showing whatever the layout gives it.
            if (!TextUtils.isEmpty(inviteParams.hostIcon)) {
                ImgUtils.load(this, inviteParams.hostIcon, civMatchmakerAvatar);
            }
            tvMatchmakerName.setText(inviteParams.hostName);
        }

        LogMonitoringUtil.getInstance().onEvent("vipRoomInvite");

        //30秒未点击，关闭界面
        autoFinishHandler.sendEmptyMessageDelayed(1, 30 * 1000);
    }

    @OnClick({AppResources.id.iv_refuse, AppResources.id.iv_accept})
    public void onClick(View view) {
        if (view.getId() == AppResources.id.iv_refuse) {
            // Pending timeout messages are dropped first so the delayed message cannot call finish
            // a second time.
            autoFinishHandler.removeCallbacksAndMessages(null);
            finish();
        } else if (view.getId() == AppResources.id.iv_accept) {
            // VIP status comes from the cached "userIsVip" preference. A non-VIP user is sent to
            // VipActivity while this screen stays open, with its timer still running.
            if (!PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
                startActivity(new Intent(this, VipActivity.class));
                return;
            }
            if (inviteParams != null) {
                LogMonitoringUtil.getInstance().onEvent("acceptVipInvite");

                // The diamond check applies only when the invite's userRole is 1 and the stored
                // currentGender is 0. A missing currentGender also reads as 0. Every other pairing
                // opens the room directly.
                if (inviteParams.userRole == 1
                        && PreferencesTools.getInstance().getInt("currentGender", 0) == 0) {
                    // Example: with a price of 20, a cached balance of 15 shows the recharge
                    // dialog, and a balance of 20 opens the room because the test is >=. Nothing
                    // is deducted here.
                    int diamondBalance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
                    if (diamondBalance >= Tools.getConfig().getMaleGuestDatingPricePer()) {
                        // 余额足够
                        openDatingRoom(inviteParams.roomId, inviteParams.userRole, inviteParams.roomType);
                    } else { // 余额不足
                        LogMonitoringUtil.getInstance().onEvent("vipRoomPayInterception");
                        // The recharge dialog calls payForRecharge with the chosen service, the
                        // checked option index and the dialog itself.
                        DialogManager.showRechargeDialog(DatingVipInviteActivity.this, this::payForRecharge);
                    }
                } else {
                    openDatingRoom(inviteParams.roomId, inviteParams.userRole, inviteParams.roomType);
                }
            } else {
                ILogger.d("blindDateInviteParams is null");
            }
        }
    }

    /**
     * userRole arrives as sex and roomType as matchingType; the third router argument is always
     * null.
     */
    private void openDatingRoom(long roomId, int sex, int matchingType) {
        String other = null;
        DatingPluginRouter.datingCommonRoomActivity(roomId, sex, other, matchingType, DatingVipInviteActivity.this, getSupportFragmentManager());
    }

    private void payForRecharge(DictPayService dictPayService, int checkedIndex, Dialog dialog) {
        // Option index 0 pays with Alipay; any other index uses WeChat Pay.
        PaymentManager.pay(DatingVipInviteActivity.this, checkedIndex == 0 ? PayType.ALIPAY : PayType.WXPAY, dictPayService.getServiceId(), new PaymentCallback() {
            @Override
            public final void onPaymentSuccess() {
                PhoneViewModel viewModel = ViewModelProviders.of(DatingVipInviteActivity.this).get(PhoneViewModel.class);
                // Earlier observers are removed first so that repeated payment successes do not
                // stack observers that would each call handlePayResult.
                viewModel.getUserBalance().removeObservers(DatingVipInviteActivity.this);
                // The value held before the reload is captured because observe delivers an
                // existing value right away. The reference check skips that old resource and
                // reacts only to the one that loadUserBalance produces.
                final Object staleBalance = viewModel.getUserBalance().getValue();
                viewModel.loadUserBalance(); // 获取用户余额
                viewModel.getUserBalance().observe(DatingVipInviteActivity.this, resource -> {
                    if (resource != staleBalance) {
                        handlePayResult(dialog, resource);
                    }
                });
            }

            @Override
            public final void onPaymentFailure(int errorCode, String errorMsg) {
                // A failure only shows the message; the recharge dialog stays open so another
                // attempt can be made.
                BaseTools.showToast(errorMsg);
            }

            @Override
            public final void onPaymentCancel() {
                BaseTools.showToast(AppResources.string.pay_cancel);
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 对支付后用户余额数据的处理
     */
    private static void handlePayResult(Dialog dialog, Resource resource) {
        // Only SUCCESS and ERROR act; any other status leaves the dialog open and shows nothing.
        switch (resource.status) {
            case Resource.SUCCESS: {
                BaseTools.showToast(AppResources.string.pay_success);
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case Resource.ERROR: {
                if (ILogger.DEBUG) {
                    ILogger.e("\u652f\u4ed8\u6210\u529f\uff0c\u4f46\u83b7\u53d6\u94bb\u77f3\u6570\u91cf\u5931\u8d25");
                }
                // The payment itself succeeded, so pay success is still shown even though the
                // balance fetch failed.
                BaseTools.showToast(AppResources.string.pay_success);
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Back is swallowed, so the screen closes only through refuse, the 30 second timeout, a
     * CloseDialogEvent or a later finish call.
     */
    @Override
    public void onBackPressed() {
        //屏蔽，用户只能点击“拒绝”
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        autoFinishHandler.removeCallbacksAndMessages(null);

        // The preference is reset to 0 on every destroy, however the screen was closed.
        PreferencesTools.getInstance().putLong("closeDatingDialog", 0);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDialog(CloseDialogEvent event) {
        finish();
    }

    @Override
    public final boolean isForegroundRequired() {
        // Whether foreground is required follows the cached "isRunningForeground" flag, which
        // defaults to false.
        return PreferencesTools.getInstance().getBoolean("isRunningForeground", false);
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }
}
