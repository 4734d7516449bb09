/*
 * Hosts the main screen: a tab bar with tabs 1000, 3000, 4000 and 5000 whose pages are fragments,
 * plus a footprint drag view, a global notice layout and a pop-up room invite banner. Setup is
 * staged: initData builds the tabs and posts setupGlobalNotice, which restores the unread badge
 * and 500 ms later runs initDeferredTasks for screen-state, clipboard, update and login work,
 * while InitLoginTask runs after 5 s. Most outside input arrives as main-thread EventBus events
 * that refresh the badge, tab style, config or footprint view. The unread count flows from the
 * message table's LiveData through the application object into the tab badge and a head-menu
 * event. The launch intent and later intents both go through onNewIntent, which sets up payment,
 * asks for location and routes push taps to a chat, a room or a tab.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.base.lib.http.DownloadUtil;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.base.lib.util.Utils;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.GlobalNoticeMessage;
import com.core.lib.http.model.HeadMenu;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Platform;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.Recommend;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.TabMode;
import com.core.lib.http.model.response.CheckLoginResponse;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.repository.SysRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.receiver.AlarmReceiver;
import com.core.lib.service.DownLoadService;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.fragment.DynamicFragment;
import com.core.lib.ui.fragment.MyFragment;
import com.core.lib.ui.fragment.PrivateMsgFragment;
import com.core.lib.ui.fragment.RecommendFragment;
import com.core.lib.ui.widget.DragView;
import com.core.lib.ui.widget.GlobalNoticeLayout;
import com.core.lib.ui.widget.TabFragment;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.config.Config;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.CacheHelper;
import unnamed.CallLauncher;
import unnamed.CallStateManager;
import unnamed.CheckLoginEvent;
import unnamed.CheckNotifyPermissionEvent;
import unnamed.ClipboardHelper;
import unnamed.EnterDynamicActivityEvent;
import unnamed.GlobalNoticeReceiver;
import unnamed.HeadMenuEvent;
import unnamed.MessageDao;
import unnamed.PhoneVerifyDialog;
import unnamed.PhoneViewModel;
import unnamed.PushAddFriendsEvent;
import unnamed.PushNewCommentOrPraiseEvent;
import unnamed.PushNewDynamicEvent;
import unnamed.RecommendPushEvent;
import unnamed.RefreshFootPrintUserEvent;
import unnamed.RegisterViewModel;
import unnamed.RepeatLoginEvent;
import unnamed.Resource;
import unnamed.RomUtils;
import unnamed.RunningForegroundEvent;
import unnamed.ScreenStateMonitor;
import unnamed.SeeMeReadEvent;
import unnamed.SetReadEvent;
import unnamed.ShowPhoneVerifyEvent;
import unnamed.ShowUploadImgEvent;
import unnamed.TabBadgeView;
import unnamed.TaskExecutor;
import unnamed.UpdateAppDialog;
import unnamed.UpdateConfigEvent;
import unnamed.TabStyleEvent;
import unnamed.RuntimePermissions;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    /**
     * Longest gap, in ms, between two back presses for the second one to leave; e.g. presses 800
     * ms apart exit, while presses 1200 ms apart only show the toast again.
     */
    private static final long KEY_EXIT_LEFT_TIME = 1000;
    /**
     * Static so that static code (the screen-off callback and getCurrentTabId) can reach the tab
     * bar; each initData call overwrites it.
     */
    private static TabFragment tabFragment;
    /**
     * 用户上次点击返回键的时刻
     */
    private long lastBackPressTime;

    /**
     * Static screen-off handler that checks whether a newer plugin download is complete. If the
     * user is not in a room, in a call or on tab 4000, it relaunches the app and kills this
     * process; otherwise it starts the download service.
     */
    private static final ScreenStateMonitor.Callback screenStateCallback = new ScreenStateMonitor.Callback() {

        @Override
        public void onScreenOff() {
            //系统锁屏
            boolean isRoom = CallStateManager.getInstance().isInRoom();
            boolean inTheCall = CallStateManager.getInstance().isInCall();
            boolean isPrivateMsg = tabFragment != null && tabFragment.getCurrentTabId() == 4000;
            int oldVer = Tools.getDatingPluginVer();
            int newVer = PreferencesTools.getInstance().getInt("pluginVer", -1);
            int downVer = PreferencesTools.getInstance().getInt("downloadPluginVer", -1);
            // A restart is due only when a download is recorded (>= 0; -1 is the default when
            // unset), is newer than the installed version and equals the latest server version.
            // E.g. installed 3, downloaded 4, server 4 gives true, while server 5 gives false.
            boolean isRestart = downVer >= 0 && downVer > oldVer && downVer == newVer;
            if (ILogger.DEBUG) {
                ILogger.e("AlarmReceiver 锁屏状态 直播插件当前版本： " + oldVer
                        + ", isDatingPluginAvailable " + Tools.isDatingPluginAvailable()
                        + ", 服务端最新版本：" + newVer + ", 已下载完成的新版本：" + downVer
                        + ", isRoom " + isRoom + ", inTheCall " + inTheCall
                        + ", isPrivateMsg " + isPrivateMsg + ", isRestart " + isRestart);
            }
            // The call plugin is checked only when the dating plugin does not already require a
            // restart, using the same three-way rule.
            if (!isRestart) {
                int oldCallVer = Tools.getCallPluginVer();
                int newCallVer = PreferencesTools.getInstance().getInt("callPluginVer", -1);
                int downCallVer = PreferencesTools.getInstance().getInt("downloadCallPluginVer", -1);
                isRestart = downCallVer >= 0 && downCallVer > oldCallVer && downCallVer == newCallVer;
                if (ILogger.DEBUG) {
                    ILogger.e("AlarmReceiver 锁屏状态 1v1插件当前版本： " + oldCallVer
                            + ", isCallPluginAvailable " + Tools.isCallPluginAvailable()
                            + ", 服务端最新版本：" + newCallVer + ", 已下载完成的新版本：" + downCallVer
                            + ", isRoom " + isRoom + ", inTheCall " + inTheCall
                            + ", isPrivateMsg " + isPrivateMsg + ", isRestart " + isRestart);
                }
            }

            // A restart is held back while a room, a call or the message tab is active, even if a
            // newer download is ready.
            if (!isRoom && !inTheCall && !isPrivateMsg && isRestart) {
                // Both download markers are cleared before restarting so the same completed
                // download cannot trigger the check again.
                PreferencesTools.getInstance().putInt("downloadPluginVer", -1);
                PreferencesTools.getInstance().putInt("downloadCallPluginVer", -1);
                Context ctx =  Utils.getApp();
                Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                if (ILogger.DEBUG) {
                    ILogger.e("AlarmReceiver 锁屏状态 intent " + intent);
                }
                // Without a launch intent the method returns here, so neither a restart nor the
                // download service start below happens.
                if (intent == null) {
                    return;
                }
                // The launcher activity is started before the process is killed and the VM exits,
                // so the line after this block is reached only when no restart happens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // The download service start itself is gated on the stored VIP flag inside
            // startDownloadService.
            startDownloadService();
        }

    };

    /**
     * Live unread-message count from the message table; observeNewMsgCount creates it on the first
     * call and reuses it on later refreshes.
     */
    LiveData<Integer> newMsgCount = null;
    /**
     * Created lazily by the first checkLogin event and reused for later login checks.
     */
    private RegisterViewModel loginViewModel;
    /**
     * Holds the latest check-login LiveData so that its observer can remove itself once a final
     * status arrives.
     */
    private LiveData<Resource<CheckLoginResponse>> loginResult;
    /**
     * 待处理的足迹数量
     */
    private int footPrintUserCount = -1;


    /**
     * Looked up on the first event with a positive footprint count. While it is null,
     * updateFootPrintVisibility does nothing.
     */
    private DragView footPrintDragView;

    /**
     * Kept so that onDestroy removes the same listener instance that initDeferredTasks added.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipboardListener;

    private ClipboardManager clipboardManager;

    /**
     * Bound to the looper of the thread that constructs the activity. It runs the delayed login
     * task, the deferred init, badge updates and the invite banner timeout; onDestroy clears all
     * of its callbacks.
     */
    Handler handler = new Handler();

    /**
     * Requested together from onNewIntent whenever either location permission is missing, so audio
     * and camera are asked for in the same request.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };


    /**
     * Layout for this screen; it must contain the views looked up later: tab_bar_fragment,
     * layout_global_notice, foot_print_dragview and the footprint text and image views.
     */
    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_main;
    }

    @Override
    public final boolean isImmersive() {
        return true;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }



    @Override
    public final void initData(Bundle savedInstanceState) {
        PreferencesTools.getInstance().putBoolean("openLoopPush", true);//开启本地轮询取信
        if (ILogger.DEBUG) {
            ILogger.w(" AlarmReceiver myinfo 是否开启轮询取信 isOpenLoopPush："
                    + PreferencesTools.getInstance().getBoolean("openLoopPush", false));
        }
        //停止所有下载
        DownloadUtil.getInstance().stopAllTask();
        // Found by its container id. initTabs below dereferences it, so the layout must provide
        // this fragment.
        tabFragment = (TabFragment)getSupportFragmentManager().findFragmentById(AppResources.id.tab_bar_fragment);
        ConfigResponse config = Tools.getConfig();
        DynamicFragment dynamicFragment = DynamicFragment.newInstance();
        //添加tab，第一个tab默认是选中状态
        List<TabMode> tabs = new ArrayList<>();
        // Tab 1000 is the only tab created with the selected flag, so it is what the user sees
        // first.
        tabs.add(new TabMode(1000, AppResources.drawable.shape_tab_bottom_icon_bg, getString(AppResources.string.str_recommend), AppResources.color.tab_text_color_selector, RecommendFragment.newInstance(), true));
        // The title of tab 3000 depends on the config: status 1 shows the nearby string and any
        // other value shows the dating string. updateConfig applies the same rule later.
        tabs.add(new TabMode(3000, AppResources.drawable.shape_tab_bottom_icon_bg, getString(config.getNearbyAnchorModuleStatus() == 1 ? AppResources.string.str_nearby : AppResources.string.str_dating), AppResources.color.tab_text_color_selector, dynamicFragment));
        tabs.add(new TabMode(4000, AppResources.drawable.shape_tab_bottom_icon_bg, getString(AppResources.string.str_msg), AppResources.color.tab_text_color_selector, PrivateMsgFragment.newInstance(0)));
        tabs.add(new TabMode(5000, AppResources.drawable.shape_tab_bottom_icon_bg, getString(AppResources.string.str_my), AppResources.color.tab_text_color_selector, MyFragment.newInstance()));
        // Every selection change calls onTabSelected with the new and the previous tab id.
        tabFragment.initTabs(this, tabs, this::onTabSelected);
        tabFragment.onTabReselectedListener = new TabReselectListener(this);
        // Posted rather than called, so the global notice setup runs after the current setup pass
        // on the main thread.
        getWindow().getDecorView().post(this::setupGlobalNotice);
        // Local broadcasts with this action reach globalNoticeListener, which queues the message
        // on the notice layout; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(globalNoticeListener, new IntentFilter("com.lib.receiver.action.GLOBAL_GONE_NOTICE"));
        if (handler == null) {
            handler = new Handler();
        }
        // After 5 s the phone view model loads its data; the task removes itself from the handler
        // when it runs.
        handler.postDelayed(new InitLoginTask(this), 5_000);
    }

    private GlobalNoticeLayout globalNoticeLayout;

    /**
     * Routes a room by type: 1 opens the exclusive room and 2 the common room, while 3 asks for a
     * password first. Types 4 to 6 open the multi-room screen with 3 as the extra argument; any
     * other type is ignored.
     */
    private void enterRoom(Room room) {
        if (1 == room.getRoomType()) {
            DatingPluginRouter.enterExclusiveRoom(room.getRoomId(), MainActivity.this, false);
        }else if (2 == room.getRoomType()) {
            DatingPluginRouter.datingCommonRoomActivity(room.getRoomId(), room.getRoomType(),
                    room.getRoomName(), this, getSupportFragmentManager());
        }else if (3 == room.getRoomType()){
            // The dialog's callback enters through enterRoomWithPassword with the typed password.
            DialogManager.showRoomPasswordDialog(this,
                    room.getRoomName(), "", password-> enterRoomWithPassword(room, password));
        }else if (room.getRoomType() > 3 && room.getRoomType() <= 6) {
            DatingPluginRouter.datingMultiRoomActivity(room.getRoomId(), room.getRoomType(),
                    room.getRoomName(), 3, this, getSupportFragmentManager());
        }
    }

    private void enterRoomWithPassword(Room room, String password){
        DatingPluginRouter.datingCommonRoomActivity(room.getRoomId(), room.getRoomType(),
                room.getRoomName(), 3, password, MainActivity.this, getSupportFragmentManager());
    }

    /**
     * When notifications are off, the permission dialog is shown at most once per date string.
     * Later events on the same day only show a toast, and only in debug builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkNotifyPermission(CheckNotifyPermissionEvent event) {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isOpened) {
            ILogger.w("通知权限已经打开\n" +
                    "手机型号:" + android.os.Build.MODEL +
                    "\nSDK版本:" + android.os.Build.VERSION.SDK +
                    "\n系统版本:" + android.os.Build.VERSION.RELEASE +
                    "\n软件包名:" + getPackageName());
        } else {
            String thisDate = DateTimeUtil.getCurrentDate();
            //每日一次，防止打扰用户
            boolean isNotify = thisDate.equals(PreferencesTools.getInstance().getString("lastCheckNotifyPermissionTime"));
            if (isNotify) {
                if (ILogger.DEBUG) {
                    Tools.showToast(AppResources.string.str_notify_guide_text);
                }
            } else {
                // The date is stored before the dialog shows, so a dismissed dialog still counts
                // for today.
                PreferencesTools.getInstance().putString("lastCheckNotifyPermissionTime", thisDate);
                DialogManager.showOpenNotifyPermissionDialog(this);
            }
        }
    }


    /**
     * 界面显示后延迟执行的初始化任务
     */
    private void initDeferredTasks(){
        // Runs on the main thread through the handler. The thread's priority is lowered for this
        // work and restored from this saved value at the end.
        int originalPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        //设置成低优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        screenStateMonitor = new ScreenStateMonitor(this);
        // The callback and receiver must be set before registering; onDestroy unregisters only
        // when both the receiver and the context are non-null.
        screenStateMonitor.callback = screenStateCallback;
        screenStateMonitor.receiver = screenStateMonitor.new ScreenReceiver();
        //监听屏幕状态
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registration is skipped when the monitor has no context; onDestroy makes the same
        // context check before unregistering.
        if (screenStateMonitor.context != null) {
            screenStateMonitor.context.registerReceiver(screenStateMonitor.receiver, filter);
        }
        // Passes the launch intent through the same path as later intents, so payment setup, the
        // location request, the login check and push routing also happen once at start.
        onNewIntent(getIntent());
        MainActivity activity = MainActivity.this;
        TaskExecutor.execute(() -> activity.reportLoginInfo());//异步调用
        // A non-empty update URL from the application opens the update dialog.
        String updateAppUrl = MyApplication.getInstance().getUpdateAppUrl();
        if (!StringUtils.isEmpty(updateAppUrl)) {
            if (ILogger.DEBUG) {
                ILogger.w("强制更新updateUrl：" + updateAppUrl);
            }
            UpdateAppDialog updateAppDialog = UpdateAppDialog.newInstance(updateAppUrl);
            if (!updateAppDialog.shown) {
                updateAppDialog.show(getSupportFragmentManager(), "dialog");
                updateAppDialog.shown = true;
            }
        }
        // The listener is added only here, so clipboard changes are handled only after the
        // deferred tasks have run; onResume checks the clipboard once on its own.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        this.clipboardListener = this::onClipboardChanged;
        clipboardManager.addPrimaryClipChangedListener(clipboardListener);


        // VIP users get gift images preloaded and a phone-verify event; showPhoneVerify opens the
        // dialog only while the phone is not authenticated.
        if (MainActivity.isVip()) {
            GiftUtil.getInstance().preloadGiftImg();
            EventUtils.getInstance().postEvent("",  new ShowPhoneVerifyEvent());
        }
        android.os.Process.setThreadPriority(originalPriority);
    }

    /**
     * Called through TaskExecutor from initDeferredTasks. With a stored token it either consumes
     * the first-registration flag or fetches profile and config, then uploads the location. It
     * also announces a pending recommendation and tags analytics and crash reports with the user
     * id.
     */
    private void reportLoginInfo() {
        String token = PreferencesTools.getInstance().getString("token");
        if (!StringUtils.isEmpty(token)) {
            // The profile and config fetch is skipped when started from RegisterActivity, or while
            // the regfrom preference is still true (its default when unset). The flag is then
            // cleared, so the next normal start fetches myinfo and config.
            if ("RegisterActivity".equals(getIntent().getStringExtra("regfrom"))
                    || PreferencesTools.getInstance().getBoolean("regfrom", true)) {
                if (PreferencesTools.getInstance().getBoolean("regfrom", true)) {
                    PreferencesTools.getInstance().putBoolean("regfrom", false);
                }
            } else {
                UserRepository.getInstance().myinfo();
                // The config request passes 1 when Tools.hasAlipay() is true and 0 otherwise.
                UserRepository.getInstance().config(Tools.hasAlipay() ? 1 : 0);//拉取配置
            }
            UserRepository.getInstance().uploadLocation();
        }
        // Cleared here and set again in onDestroy, so this preference follows whether the main
        // screen is alive.
        PreferencesTools.getInstance().putBoolean("mainActivityOnDestroy", false);
        /**
         * 监听推荐推送
         */
        Recommend recommendPush = (Recommend) CacheHelper.get(MyApplication.getInstance()).getAsObject("recommend");
        // The cached recommendation is announced only when it carries both a user and a room.
        if (recommendPush != null && recommendPush.getUserBase() != null && recommendPush.getAppRoom() != null) {
            EventUtils.getInstance().postEvent("recommendPush", new RecommendPushEvent());
        }

        /**
         * 添加用户标识
         */
        long currentUserId = PreferencesTools.getInstance().getLong("currentUserId", 0L);
        // A stored id of 0 (the default) means no user, so only positive ids are used as tags.
        if (currentUserId > 0L) {
            MobclickAgent.onProfileSignIn(String.valueOf(currentUserId));
            CrashReport.setUserId(String.valueOf(currentUserId));
        }
    }


    /**
     * Each change records the tab in the application and cancels the alarm. It then adjusts the
     * head-menu hint, the style of tab 3000, the footprint view and the phone-verify prompt for
     * the new tab.
     */
    private void onTabSelected(int currentTabId, int preTabId) {
        MyApplication.getInstance().setCurrentTabId(currentTabId);
        AlarmReceiver.cancelAlarm();

        // Tab 4000 hides the hint and refreshes the visible page; any other tab makes an existing
        // hint view visible again.
        if (currentTabId == 4000) {
            refreshMsgTab();
        } else if (hintView != null) {
            hintHidden = false;
            hintView.setVisibility(View.VISIBLE);
        }

        // Tab 3000's colors follow whichever inner tab DynamicFragment reports as selected: the
        // star style or the default.
        if (currentTabId == 3000) {
            if (DynamicFragment.isStarTabSelected()) {
                tabFragment.setTabStyle(currentTabId, AppResources.color.tab_text_star_color_selector, AppResources.drawable.shape_tab_bottom_star_icon_bg);
            } else {
                tabFragment.setTabStyle(currentTabId, AppResources.color.tab_text_color_selector, AppResources.drawable.shape_tab_bottom_icon_bg);
            }
        }
        // The footprint view may show on tabs 1000 to 3000 and is hidden on 4000 and 5000.
        // updateFootPrintVisibility also re-checks the current tab and the count.
        if (currentTabId == 1000 || currentTabId == 2000
                || currentTabId == 3000) {
            updateFootPrintVisibility(View.VISIBLE);
        } else if (currentTabId == 4000) {
            LogMonitoringUtil.getInstance().onEvent("showMsgTab");
            updateFootPrintVisibility(View.GONE);
            // VIP users get the phone-verify event on each switch to tab 4000 or 5000.
            if (MainActivity.isVip()) {
                EventUtils.getInstance().postEvent("",  new ShowPhoneVerifyEvent());
            }
        } else if (currentTabId == 5000) {
            updateFootPrintVisibility(View.GONE);
            if (MainActivity.isVip()) {
                EventUtils.getInstance().postEvent("",  new ShowPhoneVerifyEvent());
            }
        }
    }


    /**
     * Runs once after initData's post. It sets the pager's offscreen limit to 5, restores the
     * unread badge, shows pending call invites where RomUtils allows, wires the notice layout to
     * enterRoom and schedules the deferred tasks.
     */
    private void setupGlobalNotice() {
        if (tabFragment != null && tabFragment.viewPager != null) {
            tabFragment.viewPager.setOffscreenPageLimit(5);
        }
        refreshNewMsgBadge();//恢复小红点
        try {
            //展示待处理的视频邀请
            if ((RomUtils.isBelowM() || RomUtils.isOppo()) && CallLauncher.getPendingInvites().size() > 0) {
                CallLauncher.showPendingInvites();
                ILogger.e("AlarmReceiverlbs- 来电的消息 -> ---Main---oppo手机按home切到前台展示视频邀请------------：");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalNoticeLayout = findViewById(AppResources.id.layout_global_notice);
        globalNoticeLayout.setListener(room-> enterRoom(room));
        // The deferred work waits another 500 ms; onDestroy removes it with all other callbacks if
        // it has not run yet.
        handler.postDelayed(deferredTasksRunnable, 500L);
    }

    /**
     * The event carries the text color and icon background chosen elsewhere for tab 3000; a null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDatingColorBottom(TabStyleEvent event) {
        if (event != null) tabFragment.setTabStyle(3000, event.textColorRes, event.iconBgRes);
    }

    /**
     * Static so the screen-off callback can call it; it does nothing unless the stored VIP flag is
     * true.
     */
    public static void startDownloadService() {
        // 启动下载任务
        if (PreferencesTools.getInstance().getBoolean("userIsVip", false)) {
            Intent intent = new Intent(MyApplication.getInstance(), DownLoadService.class);
            intent.putExtra("userIsVip", true);
            try {
                // From Android O on, the service is started as a foreground service. If either
                // start throws, the gift SVGA assets are preloaded directly instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    MyApplication.getInstance().startForegroundService(intent);
                } else {
                    MyApplication.getInstance().startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                GiftUtil.getInstance().preloadGiftSvga(true, true);
            }

        }
    }

    /**
     * In the foreground it cancels the alarm, re-checks login when Tools.isCheckFirstLogin is true
     * and a token exists, and lets CallLauncher react. It also shows pending invites under the
     * same ROM rule as setupGlobalNotice and clears the launcher badge. In the background it
     * schedules the alarm and writes the unread count to the launcher badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void runningForeground(RunningForegroundEvent event) {
        if (event.foreground) {
            ILogger.w("AlarmReceiver app状态-->进入前台运行");
            AlarmReceiver.cancelAlarm();
            String token = PreferencesTools.getInstance().getString("token");
            if (Tools.isCheckFirstLogin() && !StringUtils.isEmpty(token)) {
                EventUtils.getInstance().postEvent("checkLogin",  new CheckLoginEvent());
            }
            CallLauncher.onForeground();
            try {
                if ((RomUtils.isBelowM() || RomUtils.isOppo()) && CallLauncher.getPendingInvites().size() > 0) {
                    CallLauncher.showPendingInvites();
                    ILogger.e("AlarmReceiverlbs- 来电的消息 -> ------oppo手机按home切到前台展示视频邀请------------：");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On ROMs that keep the badge, returns before ShortcutBadger.removeCount(this) runs.
            if (RomUtils.shouldKeepBadge()) {
                return;
            }
            ShortcutBadger.removeCount(this);
        } else {
            ILogger.w("AlarmReceiver app状态-->切到后台运行");
            // A delay of 0 is passed here, as in onDestroy.
            AlarmReceiver.scheduleAlarm(0L);
            //切换到后台时，也需要显示最新消息数量
            boolean success = ShortcutBadger.applyCount(this, MyApplication.getInstance().getNewMsgNum());
            if (ILogger.DEBUG) {
                ILogger.e("showTabNewMsg runningForeground getBadgeCount " + MyApplication.getInstance().getNewMsgNum() + ", success=" + success);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSeeMeRead(SeeMeReadEvent event) {
        if (event.read) {
            refreshNewMsgBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushAddFriends(PushAddFriendsEvent event) {
        // Only type 7 refreshes the badge; other types are ignored here.
        if (event.type == 7) {
            refreshNewMsgBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushNewDynamicEvent(PushNewDynamicEvent event) {
        refreshNewMsgBadge();//新动态推送更新红点
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushNewCommentOrPraisePushEvent(PushNewCommentOrPraiseEvent event) {
        refreshNewMsgBadge();//刷新小红点
    }

    /**
     * Reapplies the config-dependent title to tab 3000, starts the room material download and
     * refreshes the tab page currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateConfig(UpdateConfigEvent event) {
        if (tabFragment != null) {
            ConfigResponse config = Tools.getConfig();
            String title = getString(config.getNearbyAnchorModuleStatus() == 1 ? AppResources.string.str_nearby : AppResources.string.str_dating);
            // Tab buttons use their tab id as their view id; a view that is not a RadioButton is
            // left unchanged.
            View tabView = tabFragment.getView().findViewById(3000);
            if (tabView instanceof RadioButton) {
                ((RadioButton) tabView).setText(title);
            }
        }

        SysRepository.getInstance().downloadLiveRoomMaterialResource();
        refreshConfig();
    }

    /**
     * Uses the application's database when it is already open. Otherwise, for a stored user id
     * above 0, it opens the database through Rx, stores it in the application and then observes.
     * With no user, nothing is observed.
     */
    private void refreshNewMsgBadge() {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        if (ILogger.DEBUG) {
            ILogger.i("MainActivity showTabNewMsg database " + database);
        }
        if (database != null) {
            observeNewMsgCount(database);
        } else {
            try {
                long userId = PreferencesTools.getInstance().getLong("currentUserId", 0L);
                if (ILogger.DEBUG) {
                    ILogger.i("MainActivity showTabNewMsg userId " + userId);
                }
                if (userId > 0L) {
                    // The argument of just is evaluated right here; the schedulers and the destroy
                    // binding apply only to delivering it to accept.
                    Observable.just(RocketDatabase.getDatabase(MyApplication.getInstance()))
                            .compose(RxSchedulers.apply())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new SimpleConsumer() {
                                @Override
                                public void accept(Object o) {
                                    RocketDatabase database = (RocketDatabase) o;
                                    ILogger.i("MainActivity showTabNewMsg Observable database " + database);
                                    MyApplication.getInstance().setDatabase(database);
                                    observeNewMsgCount(database);
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The LiveData is created on the first call and reused afterwards. Each call registers an
     * observer bound to this activity's lifecycle.
     */
    private void observeNewMsgCount(RocketDatabase database) {
        if (database != null) {
            MessageDao messageDao = database.messageDao();
            if (newMsgCount == null) {
                newMsgCount = messageDao.countNewMessages();
            }
            newMsgCount.observe(this, count-> updateNewMsgCount(messageDao, count));
        }
    }

    /**
     * Stores the raw count in the application and passes showNewMsgBadge to refreshBadgeCount,
     * which calls it with the count to display. Debug builds also dump every stored message on the
     * executor.
     */
    private void updateNewMsgCount(MessageDao messageDao, Integer count) {
        MyApplication.getInstance().setNewMsgCount(count);
        //打印数据库表数据
        if (ILogger.DEBUG) {
            TaskExecutor.execute(() -> printMessages(messageDao));
        }
        MyApplication.getInstance().refreshBadgeCount(this::showNewMsgBadge);
    }

    /**
     * Debug helper that loads all messages and logs each one; an empty table logs nothing.
     */
    private static void printMessages(MessageDao messageDao) {
        List<Message> oldMsgs = messageDao.loadMessages();
        if (!oldMsgs.isEmpty()) {
            for (Message msg : oldMsgs) {
                ILogger.w("MainActivity showTabNewMsg message: " + msg);
            }
        }
    }

    /**
     * Posts to the activity's handler so the view changes run on its looper, whatever thread
     * delivers the count.
     */
    private void showNewMsgBadge(int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ILogger.DEBUG) {
                    ILogger.i("MainActivity showTabNewMsg total " + count + ", this " + this);
                }
                if (tabFragment != null) {
                    TabFragment fragment = tabFragment;
                    try {
                        //消息tab上显示未读数量角标
                        View tabView = fragment.getView().findViewById(4000);
                        if (tabView instanceof RadioButton) {
                            TabBadgeView badgeView = null;
                            // The badge for tab 4000 is created once and cached in the fragment's
                            // badgeViews map under key 4000; later counts only change its text and
                            // visibility.
                            if (fragment.badgeViews == null) {
                                fragment.badgeViews = new HashMap<>();
                            } else {
                                badgeView = fragment.badgeViews.get(4000);
                            }
                            if (badgeView == null) {
                                RadioButton button = (RadioButton) tabView;
                                badgeView = new TabBadgeView(fragment.getActivity(), button);
                                badgeView.setBadgePosition(6);
                                badgeView.setTextSize(10.0F);
                                badgeView.setBadgeMargin((int) fragment.getResources().getDimension(AppResources.dimen.dp_15));
                                badgeView.setTextColor(fragment.getResources().getColor(AppResources.color.new_msg_num_text_color));
                                fragment.badgeViews.put(4000, badgeView);
                            }
                            // Counts above 99 show as 99+. E.g. 150 shows 99+ and 42 shows 42,
                            // while 0 or less hides the badge.
                            if (count > 0) {
                                if (count > 99) {
                                    badgeView.setText("99+");
                                } else {
                                    badgeView.setText(String.valueOf(count));
                                }
                                badgeView.setBackgroundResource(AppResources.drawable.shape_tab_msg_num_bg);
                                if (!badgeView.isShown()) {
                                    badgeView.show();
                                }
                            } else {
                                badgeView.hide();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A positive count also posts a head-menu item with the formatted count; zero or
                // less posts an empty head-menu event.
                if (count > 0) {
                    HeadMenu menu = new HeadMenu(1, ResourceHelper.format(context, AppResources.string.headmenu_new_msg_format, count));
                    EventUtils.getInstance().postEvent("refreshHeadMenu", new HeadMenuEvent(menu,  true));
                    //在消息tab时刷新消息tab
                    if (tabFragment != null && tabFragment.getCurrentTabId() == 4000) {
                        refreshMsgTab();
                    } else {
                        if (ILogger.DEBUG) {
                            ILogger.d(" headMenu 消息tab不展示页眉");
                        }
                    }
                } else {
                    EventUtils.getInstance().postEvent("refreshHeadMenu", new HeadMenuEvent());
                }
                //任务处理完后删除。
                handler.removeCallbacks(this);
            }
        });
    }

    /**
     * 连续点击两次退出应用程序
     */
    @Override
    public void onBackPressed() {
        // A first press, or any press more than 1000 ms after the last, only shows the toast and
        // records the time. A second press within 1000 ms writes the badge, starts the download
        // service and leaves.
        if (System.currentTimeMillis() - lastBackPressTime > KEY_EXIT_LEFT_TIME) {
            Tools.showToast("再按一次，退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            boolean success = ShortcutBadger.applyCount(this, MyApplication.getInstance().getNewMsgNum());
            if (ILogger.DEBUG) {
                ILogger.e("showTabNewMsg onBackPressed getBadgeCount " + MyApplication.getInstance().getNewMsgNum() + ", success=" + success);
            }
            startDownloadService();
            super.onBackPressed();
        }
    }

    /**
     * Created once with the activity; setupGlobalNotice posts this instance with a 500 ms delay.
     */
    private final Runnable deferredTasksRunnable = this::initDeferredTasks;

    @Override
    public void onDestroy() {
        // Marks the main screen as gone; reportLoginInfo clears this flag again on the next start.
        PreferencesTools.getInstance().putBoolean("mainActivityOnDestroy", true);
        super.onDestroy();
        ImgUtils.clearMemory(this);
        // Drops every pending runnable and message, including the login task, the deferred init,
        // badge posts and invite banner timeouts.
        handler.removeCallbacksAndMessages(null);
        // Schedules the alarm when the screen is destroyed, as runningForeground does when the app
        // goes to the background.
        AlarmReceiver.scheduleAlarm(0L);
        if (screenStateMonitor != null) {
            // Unregisters only when registration could have happened, matching the context check
            // in initDeferredTasks.
            if (screenStateMonitor.receiver != null && screenStateMonitor.context != null) {
                screenStateMonitor.context.unregisterReceiver(screenStateMonitor.receiver);
            }
        }
        if (clipboardManager != null && clipboardListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipboardListener);
        }
        if (globalNoticeListener != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(globalNoticeListener);
        }
    }

    private ScreenStateMonitor screenStateMonitor;


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String token = PreferencesTools.getInstance().getString("token");
        if (!StringUtils.isEmpty(token)) {
            String payHost = PreferencesTools.getInstance().getString("payHost");
            //支付地址为空时使用默认地址
            if (ILogger.DEBUG || StringUtils.isEmpty(payHost)) {
                payHost = ApiUrls.DEFAULT_PAY_HOST;
            }
            Config config = new Config.Builder(payHost, token, JSON.toJSONString(new Platform())).setDebug(ILogger.DEBUG).build();
            //初始化支付
            PaymentManager.init(getApplicationContext(), config);
        } else {
            // Without a token, payment is not initialised and a RepeatLoginEvent is posted
            // instead.
            EventUtils.getInstance().postEvent("repeatLogin",  new RepeatLoginEvent());
        }

        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();//取消所有通知
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either location permission is missing, all four permissions are requested; the
        // listener starts location only once both location permissions are held.
        if (!RuntimePermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.requestPermissions(new LocationPermissionListener(this), permissions);
        }

        /** 检查token是否有效，通过Eventbus灌入数据 */
        EventUtils.getInstance().postEvent("checkLogin",  new CheckLoginEvent());

        // The from extra selects the branch. An isRunningForeground of 0, which is also the
        // default when the extra is missing, means push clicks are not logged.
        String from = intent.getStringExtra("from");
        int isRunningForeground = intent.getIntExtra("isRunningForeground", 0);
        Push push = (Push) intent.getSerializableExtra("pushMsg");
        if ("ChatActivity".equals(from)) {
            if (push != null) {
                Message message = push.getMessage();
                if (message != null) {
                    EventUtils.getInstance().postEvent("setRead",  new SetReadEvent(message.getSendUserId()));
                    String fromName;
                    // Extend types 22 and 21 open the chat with their own source names; every
                    // other type uses PushToChatActivity2.
                    if (message.getExtendType() == 22) {
                        fromName = "LikeMeToChatActivity";
                    } else if (message.getExtendType() == 21) {
                        fromName = "ILikeToChatActivity";
                    } else {
                        fromName = "PushToChatActivity2";
                    }
                    DatingPluginRouter.ChatActivity(message.getSendUserName(), message.getSendUserIcon(), message.getSendUserId(), fromName);
                }
                if (isRunningForeground != 0) {
                    logPushClick(push.getType(), isRunningForeground, push.getRecall());
                }
            }
            // The tab switch happens even when no push is attached.
            if (tabFragment != null) {
                tabFragment.selectTab(4000);
            }
        } else if ("DatingRoomActivity".equals(from)) {
            if (push != null) {
                HashMap<String, String> ext = push.getExt();
                // A missing ext or roomType gives an empty string, which defaults to type 2; e.g.
                // a push with no ext opens the common room.
                String roomTypeStr = ext != null ? ext.get("roomType") : "";
                long roomId = push.getRoomId();
                // Rooms are entered only for a positive id, using the same type routing as
                // enterRoom.
                if (roomId > 0) {
                    int roomType = StringUtils.isEmpty(roomTypeStr) ? 2 : Integer.valueOf(roomTypeStr);
                    String roomName = ext != null ? ext.get("roomName") : "";
                    if (1 == roomType) {
                        DatingPluginRouter.enterExclusiveRoom(roomId, this, false);
                    } else if (2 == roomType) {
                        DatingPluginRouter.datingCommonRoomActivity(roomId, roomType, roomName, this, getSupportFragmentManager());
                    }else if (3 == roomType){
                        DialogManager.showRoomPasswordDialog(this,
                                roomName, "", password -> enterRoomFromPush(roomId, roomType, roomName, password));
                    }else if (roomType > 3 && roomType <= 6) {
                        DatingPluginRouter.datingMultiRoomActivity(roomId, roomType, roomName, 3, this, getSupportFragmentManager());
                    }
                }
                if (isRunningForeground != 0) {
                    logPushClick(push.getType(), isRunningForeground, push.getRecall());
                }
            }
            if (tabFragment != null) {
                tabFragment.selectTab(3000);
            }
        } else {
            if ("PrivateMsgFragment".equals(from)) {
                if (push != null) {
                    if (isRunningForeground != 0) {
                        logPushClick(push.getType(), isRunningForeground, push.getRecall());
                    }
                }
                if (tabFragment != null) {
                    tabFragment.selectTab(4000);
                }
            } else {
                if ("RecommendFragment".equals(from)) {
                    if (push != null) {
                        if (isRunningForeground != 0) {
                            logPushClick(push.getType(), isRunningForeground, push.getRecall());
                        }
                    }
                    if (tabFragment != null) {
                        tabFragment.selectTab(1000);
                    }
                } else {
                    if ("SeeMeActivity".equals(from)) {
                        if (push != null) {
                            if (isRunningForeground != 0) {
                                logPushClick(push.getType(), isRunningForeground, push.getRecall());
                            }
                        }
                        if (tabFragment != null) {
                            tabFragment.selectTab(4000);
                        }
                    } else if ("MyInfoToUploadImg".equals(from)) {
                        if (tabFragment != null) {
                            tabFragment.selectTab(5000);
                        }
                        EventUtils.getInstance().postEvent("showMyInfoUploadImg", new ShowUploadImgEvent());
                    } else if ("showNewDynamic".equals(from)) {
                        if (push != null) {
                            if (isRunningForeground != 0) {
                                logPushClick(push.getType(), isRunningForeground, push.getRecall());
                            }
                        }
                        if (tabFragment != null) {
                            tabFragment.selectTab(4000);
                        }
                        EventUtils.getInstance().postEvent("enterDynamicActivity", new EnterDynamicActivityEvent());
                    }
                }
            }
        }
    }

    private void enterRoomFromPush(long roomId, int roomType, String roomName, String password){
        DatingPluginRouter.datingCommonRoomActivity(roomId, roomType,
                roomName, 3, password, MainActivity.this, getSupportFragmentManager());
    }

    /**
     * Logs recall_click when recall is set. It then logs clickPush_<isRunningForeground>_<way>
     * unless way is 1 and isRunningForeground is 1; e.g. way 2 with foreground 1 logs
     * clickPush_1_2.
     */
    private static void logPushClick(int way, int isRunningForeground, String recall) {
        try {
            if (!StringUtils.isEmpty(recall)) {
                LogMonitoringUtil.getInstance().onEvent(recall + "_click");
            }
            if (way == 1 && isRunningForeground == 1) {
                return;
            }
            LogMonitoringUtil.getInstance().onEvent(ResourceHelper.format("clickPush_%1$s_%2$s", isRunningForeground, way));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive count fills the footprint view with icon, name and count and then tries to show
     * it. Zero or less resets the count to -1 and hides the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshfootPrintUser(RefreshFootPrintUserEvent event) {
        if (event != null) {
            footPrintUserCount = event.userCount;
            if (ILogger.DEBUG) {
                ILogger.e("footPrint UserCount " + footPrintUserCount);
            }
            if (footPrintUserCount > 0) {
                // The view is looked up once, but the click listener is set again on each event.
                if (footPrintDragView == null)
                    footPrintDragView = findViewById(AppResources.id.foot_print_dragview);
                footPrintDragView.setOnDragViewClickListener(this::onFootPrintClick);
                ImageView userImg = (ImageView) findViewById(AppResources.id.iv_user_img);
                ImgUtils.load(this, event.userIcon, userImg);
                TextView userName = (TextView) findViewById(AppResources.id.tv_user_name);
                userName.setText(event.userName);
                TextView userCount = (TextView) findViewById(AppResources.id.tv_user_count);
                userCount.setText(ResourceHelper.getString(context, AppResources.string.str_foot_print_dating_fromat, event.userCount));
                updateFootPrintVisibility(View.VISIBLE);
            } else {
                footPrintUserCount = -1;
                updateFootPrintVisibility(View.GONE);
            }
        }
    }

    /**
     * Started through the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is
     * not an activity.
     */
    private void onFootPrintClick(View view) {
        Intent intent = new Intent(context, FootPrintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 足迹优化，在消息tab和我的tab不显示足迹
     */
    private void updateFootPrintVisibility(int visibility) {
        // A VISIBLE request is honoured only off tabs 4000 and 5000 and only while the count is
        // positive; every other call fades the view out. E.g. VISIBLE on tab 1000 with count 3
        // fades in, while the same request on tab 4000 fades out.
        if (footPrintDragView != null && tabFragment != null) {
            if (ILogger.DEBUG) {
                // The debug log names the caller, taken from the stack frame one above this
                // method.
                StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                ILogger.w(String.format("[%s] %s", stackTrace[1].getFileName() + "->" + stackTrace[1].getMethodName() + "->" + stackTrace[1].getLineNumber() + ":", "footPrintUser visibility " + visibility + ", getVisibility " + footPrintDragView.getVisibility() + ", getCurrentTabId " + tabFragment.getCurrentTabId()));
            }
            /**
             * 在消息tab和我的tab不显示足迹
             * */
            if (tabFragment.getCurrentTabId() != 4000 && tabFragment.getCurrentTabId() != 5000 && visibility == View.VISIBLE && footPrintUserCount > 0) {
                fadeInView(footPrintDragView);
            } else {
                fadeOutView(footPrintDragView);
            }
        }
    }

    /**
     * Does nothing if the view is already visible, so repeated calls do not restart the 400 ms
     * fade; the view is enabled again for taps.
     */
    private static void fadeInView(View view) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(400);
        view.startAnimation(animation);
        view.setEnabled(true);
    }

    /**
     * Does nothing unless the view is visible; the view is disabled before the fade so it stops
     * taking taps.
     */
    private static void fadeOutView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        view.setEnabled(false);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(400);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Returns -1 until initData has set the tab fragment.
     */
    public static int getCurrentTabId() {
        if (tabFragment != null) {
            return tabFragment.getCurrentTabId();
        }
        return -1;
    }

    /**
     * Each event adds a new observer to the check-login LiveData. On success the observer records
     * the login time; on success, error or empty it detaches itself, and for any other status it
     * stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkLogin(CheckLoginEvent event) {
        if (loginViewModel == null) {
            loginViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
            loginViewModel.init();
        }
        loginResult = loginViewModel.getCheckLoginResult();
        loginResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object pojo) {
                Resource resource = (Resource) pojo;
                switch (resource.status) {
                    case Resource.SUCCESS:
                        //更新最后一次登录时间
                        PreferencesTools.getInstance().putString("lastLoginTime", DateTimeUtil.getCurrentTime());
                        if (loginResult != null) {
                            loginResult.removeObserver(this);
                        }
                        break;
                    case Resource.ERROR:
                    case Resource.EMPTY:
                        if (loginResult != null) {
                            loginResult.removeObserver(this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appInsideInviteRemind(Room data) {
        // When Tools.isFastDoubleClick(2000) reports true, the invite is dropped. Otherwise the
        // banner is inflated, filled from the room and shown.
        if (!Tools.isFastDoubleClick(2000)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent; the PopupWindow sets its width and height.
            View view = inflater.inflate(AppResources.layout.app_inside_invite_top_dialog, null);
            if (ILogger.DEBUG) {
                ILogger.e("appInsideInviteRemind view " + view + ", room " + data);
            }
            bindInviteView(view, data);
            showInviteRemind(view);
        }
    }

    /**
     * VIP用户未进行手机认证时，弹出手机认证窗口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPhoneVerify(ShowPhoneVerifyEvent data) {
        // A missing authentication status reads as 0, so the dialog shows for a VIP user until the
        // status becomes non-zero.
        if (PreferencesTools.getInstance().getBoolean("userIsVip", false)
                && PreferencesTools.getInstance().getInt("mobileAuthenticationStatus", 0) ==0) {
            PhoneVerifyDialog dialogFragment = PhoneVerifyDialog.newInstance();
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume reads the clipboard; later changes reach onClipboardChanged
        // through the listener added in initDeferredTasks.
        if (firstResume) {
            firstResume = false;
            ClipboardHelper clipboardHelper = ClipboardHelper.getInstance(this);
            ClipData clipData = clipboardHelper.clipboardManager.hasPrimaryClip()
                    ? clipboardHelper.clipboardManager.getPrimaryClip() : null;
            String clipboardText = null;
            // Only plain-text clips whose first item has text are used; any other clip leaves
            // clipboardText null.
            if (clipData != null && clipboardHelper.clipboardManager.getPrimaryClipDescription() != null
                    && clipboardHelper.clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    && clipData.getItemAt(0).getText() != null) {
                clipboardText = clipData.getItemAt(0).getText().toString();
            }
            if (!TextUtils.isEmpty(clipboardText)) {
                handleClipboardText(clipboardText);
            }
            ILogger.e("首次检测剪切板内容：" + clipboardText);
        }
    }

    /**
     * Reads the text of the first clip item; a missing or empty text is ignored.
     */
    private void onClipboardChanged() {
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipboardManager.hasPrimaryClip() && clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            if (!TextUtils.isEmpty(text)) {
                String clipboardText = text.toString();
                ILogger.w("监听到剪切板有新内容：" + clipboardText);
                handleClipboardText(clipboardText);
            }
        }
    }

    /**
     * Created with new rather than through ViewModelProviders, on the first rocket code.
     */
    private PhoneViewModel rocketLinkViewModel;

    private void handleClipboardText(String clipboardText) {
        // Handles text containing rocket: and splits it on every colon; only exactly two parts are
        // parsed. E.g. rocket:ab12 parses ab12, while a:b rocket:c gives three parts and is
        // ignored.
        if (!TextUtils.isEmpty(clipboardText) && clipboardText.contains("rocket:")) {
            if (rocketLinkViewModel == null) {
                rocketLinkViewModel = new PhoneViewModel();
                rocketLinkViewModel.init();
            }
            String[] split = clipboardText.split(":");
            if (split.length == 2) {
                rocketLinkViewModel.parseCode(split[1]).observe(this, MainActivity::handleRocketCode);
            }
        }
    }

    /**
     * SUCCESS and EMPTY both read the data as a URL. Only http or https URLs open the web view;
     * other URLs are dropped, and an empty one is logged as invalid.
     */
    private static void handleRocketCode(Resource resource) {
        int status = resource.status;
        if (status == Resource.SUCCESS || status == Resource.EMPTY) {
            String url = (String) resource.data;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    DatingPluginRouter.showWebViewActivity(url, "");
                }
            } else {
                ILogger.w("加密码无效...");
            }
        }
    }

    /**
     * Lets onResume check the clipboard on the first resume only.
     */
    private boolean firstResume = true;
    /**
     * Messages are queued only after setupGlobalNotice has found the notice layout; anything
     * received earlier is dropped.
     */
    private GlobalNoticeReceiver globalNoticeListener = new GlobalNoticeReceiver() {
        @Override
        public void onGlobalNotice(GlobalNoticeMessage message) {
            if (ILogger.DEBUG) {
                ILogger.d("Received GlobalNoticeMessage..." + globalNoticeLayout);
            }
            if (globalNoticeLayout != null) {
                globalNoticeLayout.noticeQueue.offer(message);
                ILogger.e("FullChannelNoticeLayout fullChannelMessage -> " + message);
            }
        }
    };

    /**
     * Reads the stored VIP flag, which is false when unset.
     */
    private static boolean isVip() {
        return PreferencesTools.getInstance().getBoolean("userIsVip", false);
    }


    /** How long the in-app invite banner stays, in ms. */
    private static final long INVITE_REMIND_TIME = 5_000L;

    /** The in-app invite banner on screen, if any. */
    private android.widget.PopupWindow invitePopup;

    /**
     * The message tab is on screen: the head-menu banner stays hidden there (its news is the tab
     * itself), and the tab shows its counts again.
     */
    private void refreshMsgTab() {
        hintHidden = true;
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        refreshVisibleTab();
    }

    /**
     * The config changed: the tab page on screen shows itself again with it; the others read it
     * when they are next shown.
     */
    private void refreshConfig() {
        refreshVisibleTab();
    }

    /**
     * Does nothing until the tab fragment is added. Otherwise it calls onVisible(false) only on
     * child pages that are resumed, not hidden and marked user-visible, so off-screen pages are
     * left alone.
     */
    private void refreshVisibleTab() {
        if (tabFragment == null || !tabFragment.isAdded()) {
            return;
        }
        for (androidx.fragment.app.Fragment fragment : tabFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof unnamed.BaseFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                ((unnamed.BaseFragment) fragment).onVisible(false);
            }
        }
    }

    /**
     * Fills the invite banner with the room's host and name; a tap closes it and enters the room.
     */
    private void bindInviteView(View view, Room room) {
        com.core.lib.http.model.BaseUserView host = room.getHost();
        ImageView userImg = view.findViewById(AppResources.id.iv_user_img);
        TextView userName = view.findViewById(AppResources.id.tv_user_name);
        TextView roomType = view.findViewById(AppResources.id.tv_room_type);
        // Without a host, the icon and name keep their layout defaults; the room name is always
        // set.
        if (host != null) {
            ImgUtils.loadCircle(this, host.getIconUrlMiddle(), userImg);
            userName.setText(ResourceHelper.getString(context, AppResources.string.str_invite_user_name_format, host.getNickName()));
        }
        roomType.setText(room.getRoomName());
        // A tap closes the current banner and routes the room through enterRoom.
        view.setOnClickListener(v -> {
            if (invitePopup != null) {
                invitePopup.dismiss();
            }
            enterRoom(room);
        });
    }

    /**
     * Shows the invite banner at the top of the screen for {@link #INVITE_REMIND_TIME}; a newer
     * invite replaces it.
     */
    private void showInviteRemind(View view) {
        // No banner is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Any previous banner is dismissed first, so at most one is on screen.
        if (invitePopup != null) {
            invitePopup.dismiss();
        }
        android.widget.PopupWindow popup = new android.widget.PopupWindow(view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        invitePopup = popup;
        popup.showAtLocation(getWindow().getDecorView(), android.view.Gravity.TOP, 0, 0);
        // Each banner has its own timeout. The field is cleared only if it still points to this
        // banner, so an older timeout cannot clear a newer one.
        handler.postDelayed(() -> {
            popup.dismiss();
            if (invitePopup == popup) {
                invitePopup = null;
            }
        }, INVITE_REMIND_TIME);
    }
}
