/*
 * Sets up an abstract Android application base. attachBaseContext calls AppInitializer.install in
 * every process. onCreate then stores the singleton and runs init only when the process name
 * matches the package name. init initializes Utils, hands analytics setup to TaskExecutor,
 * configures AutoSize screen adaptation, records the screen size in preferences, installs
 * CrashHandler as the default uncaught-exception handler and initializes EventUtils. Subclasses
 * supply the analytics key and channel pair.
 */
package com.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import unnamed.AppInitializer;
import unnamed.CrashHandler;
import unnamed.TaskExecutor;

public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * 当前是否处于后台
     */
    private int runBackgoundFlag = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the process check, so getInstance also works in secondary processes where
        // init is skipped.
        setInstance(this);
        // 主进行开启一些初始化
        if (isMainProcess()) {
            init();
        }
    }

    private void init() {
        // One try covers every step, so the first exception skips all later ones; for example, a
        // preferences failure leaves the crash handler uninstalled.
        try {
            // 工具类初始化
            Utils.init(this);

            //统计初始化
            TaskExecutor.execute(this::initUmeng);

            // 分辨率适配框架初始化
            initAutoSizeConfig();

            // 初始化屏幕高宽参数
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            PreferencesTools preferenceUtil = PreferencesTools.getInstance();
            // -1 means no stored value; once a size is written, it is never refreshed from the
            // current metrics on later launches.
            int hisScreenWidth = preferenceUtil.getInt("screenWidth", -1);
            if (hisScreenWidth == -1) {
                preferenceUtil.putInt("screenWidth", dm.widthPixels);
            }
            int hisScreenHeight = preferenceUtil.getInt("screenHeight", -1);
            if (hisScreenHeight == -1) {
                preferenceUtil.putInt("screenHeight", dm.heightPixels);
            }
            // The check uses the values read before any write, so on a first launch both are -1
            // and nothing swaps. If an earlier launch stored 1920 wide and 1080 high, they become
            // 1080 and 1920, keeping width as the shorter side.
            if (hisScreenWidth > hisScreenHeight) {
                ILogger.w("屏幕分辨率为出错，宽大于高了:" + hisScreenWidth + "*" + hisScreenHeight);
                preferenceUtil.putInt("screenHeight", hisScreenWidth);
                preferenceUtil.putInt("screenWidth", hisScreenHeight);
            }
            ILogger.w("屏幕分辨率为:" + preferenceUtil.getInt("screenWidth", -1) + "*" + preferenceUtil.getInt("screenHeight", -1));
            ILogger.w("当前密度为：" + dm.densityDpi + " = " + dm.density);

            // 初始化异常捕获类
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.context = this;
            // The previous handler is read before the replacement; reading it after the next line
            // would return crashHandler itself.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            crashHandler.crashListener = (context, message) -> ILogger.e(message);
            crashHandler.initialized = true;

            // 初始化事件监听类
            EventUtils eventUtils = EventUtils.getInstance();
            eventUtils.init(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 判断当前是否为主进程
     **/
    protected boolean isMainProcess() {
        String pkgName = getApplicationContext().getPackageName();
        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid);
        boolean defaultProcess = true;
        // A null name, as from an unreadable cmdline, counts as the main process, so init still
        // runs. A process declared with a suffix such as ':remote' gets a different name and
        // returns false.
        if (processName != null) {
            defaultProcess = processName.equals(pkgName);
        }
        if (ILogger.DEBUG) {
            ILogger.i("download isMainProcess " + defaultProcess);
        }
        return defaultProcess;
    }

    /**
     * Reads the first line of the process's cmdline file under /proc. Arguments there end with NUL
     * characters, which trim strips because they sort below the space character. Returns null for
     * an empty file or any Throwable.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so this install happens in every process, ahead
        // of the main-process check.
        AppInitializer.install(this);
    }


    public static BaseApplication getInstance() {
        return instance;
    }

    public static void setInstance(BaseApplication instance) {
        BaseApplication.instance = instance;
    }

    public int getRunBackgoundFlag() {
        return runBackgoundFlag;
    }

    public void setRunBackgoundFlag(int runBackgoundFlag) {
        this.runBackgoundFlag = runBackgoundFlag;
    }

    public abstract String getBaseHost();

    /**
     * 获取Umeng相关配置
     *
     * @return 0 == appKey , 1 == channel
     */
    public abstract String[] getUmengAppKeyAndChannel();

    /**
     * 初始化Umeng SDK
     */
    private void initUmeng() {
        String[] umengKeyAndChannel = getUmengAppKeyAndChannel();
        // Only an array of exactly two entries, key then channel, starts the SDK; null or any
        // other length is logged and skipped.
        if (umengKeyAndChannel != null && umengKeyAndChannel.length == 2) {
            ILogger.e("MEGHOD initUmeng | Appkey : " + umengKeyAndChannel[0] + " | channel : " + umengKeyAndChannel[1]);
            UMConfigure.init(this, umengKeyAndChannel[0], umengKeyAndChannel[1], UMConfigure.DEVICE_TYPE_PHONE /*设备类型*/,
                    null /*Push推送业务的secret 填充Umeng Message Secret对应信息*/);
            // 设置日志加密
            UMConfigure.setLogEnabled(ILogger.DEBUG);
            // Both settings follow ILogger.DEBUG in opposite senses: logging is on only in debug
            // builds, and encryption only in release builds.
            UMConfigure.setEncryptEnabled(!ILogger.DEBUG);
            UMConfigure.setProcessEvent(true);//支持多进程打点
            // 集成方案后需要配置
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            MobclickAgent.setCatchUncaughtExceptions(true);
            if (ILogger.DEBUG) {
                String[] testDeviceInfo = getTestDeviceInfo(this);
                ILogger.i("testDeviceInfo device_id=" + testDeviceInfo[0]);
                ILogger.i("testDeviceInfo mac=" + testDeviceInfo[1]);
            }
        } else {
            ILogger.e("友盟AppKy以及Channel获取失败，友盟SDK初始化失败...");
        }
    }

    /**
     * Returns two entries, device id then MAC; either stays null if the context is null or the
     * lookup throws.
     */
    private String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    /**
     * 初始化屏幕适配工具
     */
    private void initAutoSizeConfig() {
        // Turns on custom fragment adaptation, with library logging in debug builds; both adapt
        // callbacks do nothing.
        AutoSizeConfig.getInstance().setCustomFragment(true).setLog(ILogger.DEBUG).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {

            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
        AutoSize.initCompatMultiProcess(this);
    }
}
