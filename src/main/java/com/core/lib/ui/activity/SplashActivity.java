/*
 * Runs the launch sequence. After the first layout pass it makes sure an OAID is stored or being
 * fetched, then posts jumpRunnable to the main handler. That runnable checks runtime permissions,
 * shows the register fragment when no token is stored, and initializes the SDKs. With a stored
 * token it then opens MainActivity and finishes. Package info is refreshed on a separate thread at
 * start, and again after the system info request settles if the app has not marked it as done.
 * While both location permissions are held, the location service starts and stops with the
 * activity.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.repository.SysRepository;
import com.core.lib.receiver.AlarmReceiver;
import com.core.lib.ui.fragment.RegisterFragment;
import com.core.lib.util.Tools;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.LoginHelper;
import unnamed.OaidHelper;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.PushRegistry;
import unnamed.Resource;
import unnamed.SysViewModel;
import unnamed.TaskExecutor;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

/**
 * Splash启动页
 */

public class SplashActivity extends BaseActivity {

    private ImageView splashImage;

    /**
     * The full list is requested unless DeviceUtils.skipPhoneStatePermission is true. In that case
     * permissionsNoPhone, the same list without READ_PHONE_STATE, is used.
     */
    private String[] permissions;
    private String[] permissionsNoPhone;

    private long jumpDelay = 0;
    private long startMillis = 0;

    private long minDuration = 2000;
    /**
     * Created with the activity on the main thread, so posted runnables run there. jumpToMain and
     * onDestroy clear all of its pending posts.
     */
    private Handler handler = new Handler();

    public SplashActivity() {
        permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };

        permissionsNoPhone = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_splash;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // When the app's task already has other activities and this start came from the launcher's
        // main intent, the splash finishes at once and skips the rest of setup.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Resets the "regfrom" flag to false on every launch that gets past the check above.
        PreferencesTools.getInstance().putBoolean("regfrom", false);
        // 启动运行计时
        startMillis = System.currentTimeMillis();

        splashImage = (ImageView) findViewById(AppResources.id.splash_bg_iv);

        // 监听页面布局完成事件，在布局完成后再进行跳转操作
        try {
            ((ViewGroup) splashImage.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ((ViewGroup) splashImage.getParent()).removeOnLayoutChangeListener(this);
                    checkOaidThenJump();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            checkOaidThenJump();
        }

        // Runs on a plain background thread so the package update does not block the splash.
        // handleSysResult may request it again later.
        new Thread(() -> updatePackageInfo()).start();
    }

    private static void updatePackageInfo() {
        SysRepository.getInstance().updatePackage(true);
    }

    private void checkOaidThenJump() {
        // 检查OAID
        String oaid = PreferencesTools.getInstance().getString("oaid");
        if (ILogger.DEBUG) {
            ILogger.d("targetSdkVersion onLayoutChange oaid " + oaid);
        }
        // A stored OAID skips the SDK call, and an empty one starts it on TaskExecutor. In both
        // cases the jump is posted at once, so navigation never waits for the OAID.
        if (!StringUtils.isEmpty(oaid)) {
            // 如果OAID存在则不去重新获取OAID
            handler.post(jumpRunnable);
        } else {
            try {
                TaskExecutor.execute(() -> initOaid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.post(jumpRunnable);
        }
    }

    // 获取OAID
    private void initOaid() {
        // The helper reports the id through saveOaid, which stores only non-empty values.
        OaidHelper miitHelper = OaidHelper.create((oaid) -> saveOaid(oaid));
        Context context = this.context;
        try {
            long beginTime = System.currentTimeMillis();
            int maidc = MdidSdkHelper.InitSdk(context, true, miitHelper);
            long duration = System.currentTimeMillis() - beginTime;
            // For the return codes listed here, the helper's idsUpdater is called with null
            // directly, as it is on the exception paths below.
            switch (maidc) {
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008615:
                    if (miitHelper.idsUpdater != null) {
                        miitHelper.idsUpdater.OnIdsAvalid(null);
                    }
                    break;
                default:
                    break;
            }
            if (ILogger.DEBUG) {
                ILogger.d("GYManager MiitHelper return value: " + maidc + ", times: " + duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (miitHelper.idsUpdater != null) {
                miitHelper.idsUpdater.OnIdsAvalid(null);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            if (miitHelper.idsUpdater != null) {
                miitHelper.idsUpdater.OnIdsAvalid(null);
            }
        }

    }

    private static void saveOaid(String id) {
        ILogger.d("targetSdkVersion Splash MiitHelper getInstance id " + id);
        // An empty id is not stored, so the next launch calls the SDK again.
        if (!StringUtils.isEmpty(id)) {
            PreferencesTools.getInstance().putString("oaid", id);
        }
    }

    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            checkPermissionsAndJump();
            // With a stored token, AlarmReceiver schedules an alarm with a 0 argument after the
            // permission check.
            if (!StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
                AlarmReceiver.scheduleAlarm(0L);
            }
            // Removes any other pending posts of this runnable, so the check does not run twice.
            handler.removeCallbacks(this);
        }
    };

    private void checkPermissionsAndJump() {
        if (ILogger.DEBUG) {
            ILogger.e("跳转延迟====" + jumpDelay);
        }
        String[] permissions = this.permissions;
        if (DeviceUtils.skipPhoneStatePermission()) {
            permissions = permissionsNoPhone;
        }
        // 如果用户没有登录，则展示注册页面
        if (StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            // Without a token, the register fragment replaces the content area. commit throws
            // IllegalStateException if the activity state was already saved, and that case is only
            // logged.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 设置动画
            transaction.setCustomAnimations(AppResources.anim.translate_into, 0);
            // 获取注册fragment
            RegisterFragment registerFragment = new RegisterFragment();
            transaction.replace(AppResources.id.id_content_layout, registerFragment, RegisterFragment.class.getSimpleName());
            // 提交事务
            try {
                transaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Permissions are requested only when Tools.isPermissionRequired is true and
        // hasPermissions reports them as not held. On denial nothing runs, so the splash stays as
        // it is.
        if (Tools.isPermissionRequired() && !PermissionUtils.hasPermissions(context, permissions)) {
            try {
                requestPermissions(new PermissionCallback.Listener() {
                    @Override
                    public void onGranted() {
                        // 初始化相关SDK
                        initSdks();
                        jumpToMain();
                    }

                    @Override
                    public void onDenied() {

                    }
                }, permissions);
            } catch (Exception e) {
                // If the request itself throws, setup continues as if the permissions had been
                // granted.
                e.printStackTrace();
                // 初始化相关SDK
                initSdks();
                jumpToMain();
            }
        } else {
            // 初始化相关SDK
            initSdks();
            jumpToMain();
        }
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 初始化相关SDK
     */
    void initSdks() {
        MyApplication.getInstance().getLocationService().start();

        // 获取系统信息
        SysViewModel sysViewModel = ViewModelProviders.of(this).get(SysViewModel.class);
        // The observer is attached before refresh, so the result of this refresh reaches
        // handleSysResult.
        sysViewModel.getResult().observe(this, r -> handleSysResult(r));
        sysViewModel.refresh();
        LoginHelper.getInstance().init();
        GYManager.getInstance().ePreLogin(3000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                if (ILogger.DEBUG) {
                    ILogger.d("GYManager 预登录成功 response:" + gyResponse);
                }
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                if (ILogger.DEBUG) {
                    ILogger.d("GYManager 预登录失败 response:" + gyResponse);
                }
            }
        });
        PushRegistry.register(MyApplication.getInstance());
    }

    private static void handleSysResult(Resource r) {
        // Runs once the request is no longer loading, whether it ended in success or error.
        // Activation is sent only while the stored "activation" flag is false.
        if (r.status != Resource.LOADING) {
            if (!PreferencesTools.getInstance().getBoolean("activation", false)) {
                SysRepository.getInstance().activation();
            }
            SysRepository.getInstance().dictionary();
            if (!MyApplication.getInstance().isUpdatePackage()) {
                SysRepository.getInstance().updatePackage(true);
            }
        }
    }

    void jumpToMain() {
        // 停止待执行的跳转并取消动画
        handler.removeCallbacksAndMessages(null);
        splashImage.animate().cancel();

        // 如果登录则进入主页面
        if (!StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            TaskExecutor.execute(() -> clearMessageBox());
            Intent intent = new Intent(context, MainActivity.class);
            // Copies every extra of the splash intent into the MainActivity intent, then adds the
            // fade animation extras.
            intent.putExtras(getIntent());
            intent.putExtra("extra_open_anim_in", android.R.anim.fade_in);
            intent.putExtra("extra_close_anim_out", android.R.anim.fade_out);
            startActivity(intent);
            finish();
        }
    }

    private static void clearMessageBox() {
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        // The database may be null, in which case the message box is not cleared.
        if (database != null) {
            database.msgBoxDao().clear();
        }
    }

    @Override
    public void onDestroy() {
        // 删除所有handler Callback
        handler.removeCallbacksAndMessages(null);
        GYManager.getInstance().cancelELogin();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Location stops and starts only when both coarse and fine location permissions are held.
        if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            MyApplication.getInstance().getLocationService().stop();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            MyApplication.getInstance().getLocationService().start();
        }
    }
}
