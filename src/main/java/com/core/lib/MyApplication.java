package com.core.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.base.lib.BaseApplication;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.EventUtils;
import com.base.lib.util.FileUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.basetools.IComponentApplication;
import com.bun.miitmdid.core.JLibrary;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.Platform;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.g.gysdk.GYManager;
import com.igexin.sdk.PushManager;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CacheManager;
import unnamed.DeviceUtils;
import unnamed.TaskExecutor;
import unnamed.AppSubscriberIndex;
import unnamed.ApiUrls;
import unnamed.RefreshVipStateEvent;
import unnamed.RunningForegroundEvent;
import unnamed.SeeMeReadEvent;
import unnamed.GYReceiver;
import unnamed.CallLauncher;
import unnamed.CallStateManager;
import unnamed.LocationService;
import unnamed.CrashReportHelper;
import unnamed.CrashReportCallback;
import unnamed.AppUtils;
import unnamed.ChannelInfo;
import unnamed.ChannelReader;
import unnamed.ApkUtils;
import unnamed.BadgeUtils;
import unnamed.MultiDexHelper;

/**
 * Application singleton reached through getInstance(). It holds session state and unread counters,
 * and it initializes RePlugin and the third-party SDKs.
 */
public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    private RocketDatabase mDatabase;
    private UserDetail user;
    private BDLocation location;
    public static final String ADMIN_USER_ID = "10000";
    public static final int VIP_KF_USER_ID = 666666;

    private LocationService locationService;

    private static MyApplication instance;

    public static boolean isPaymentWidgetShowing;

    private long lastRefreshMsgTime = 0;

    private String mobile;

    public static final String CALL_PLUGIN_NAME = "callPlugin";
    public static final String CALL_PLUGIN_AIDL = "callPluginConnection2";
    public static final String CALL_APP_PACKAGE_NAME = "com.ixdadex.callplugin";
    public static final String CALL_ACTIVITY_PATH = ".ui.CallActivity";

    public static final String CALL_MODULE_PACKAGE_NAME = "com.ixdadex.callplugin";
    public static final String CALL_MODULE_PUSH_ACTION = "com.ixdadex.call.action.PUSH";

    //更新apk路径
    private String updateAppUrl;

    private ClassLoader pluginClassLoader;
    private ClassLoader callPluginClassLoader;
    /** Activities started and not stopped: the app runs in the foreground while there is one. */
    private int startedActivities;

    private int currentTabId;
    private int newMsgNum;//消息小红点总数（不含动态、评论或赞）
    private int newMsgCount;

    private File testMp3FilePath;
    private long vipCustomerGuid;

    static {
        // A static initializer runs when the class loads, before attachBaseContext. It applies
        // only below SDK 21, where the platform does not load multiple dex files on its own.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDexHelper.install();
        }
    }


    /**
     * Created lazily on the first badge refresh and bound to the main looper.
     */
    Handler handler = null;

    public interface BadgeCountCallback {
        void onCount(int count);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run from onCreate can use getInstance(). getInstance() returns
        // null before this point, including inside attachBaseContext.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // Runs after super.onCreate, completing the setup begun in attachBaseContext.
        RePlugin.App.onCreate();
        try {
            // A failure here is only logged so that onCreate goes on.
            JLibrary.InitEntry(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // SDKs and the event bus are set up only in the main process. RePlugin and getIMEI below
        // still run in every process.
        if (isMainProcess()) {
            init();

            //初始化视频通话插件
            if (ILogger.DEBUG) {
                ILogger.d("isUseVideoCallPlugin app " + isUseVideoCallPlugin());
            }
            // isUseVideoCallPlugin() returns true here, so this reflective start of the call
            // module's App class is skipped. When it runs, a missing class or a failed newInstance
            // is only logged. An object that is not an IComponentApplication is created but not
            // initialized.
            if (!isUseVideoCallPlugin()) {
                Class<?> moduleApp = null;
                try {
                    moduleApp = Class.forName(CALL_APP_PACKAGE_NAME + ".App");
                    try {
                        Object moduleObject = moduleApp.newInstance();
                        if (moduleObject instanceof IComponentApplication) {
                            ((IComponentApplication) moduleObject).init(getInstance());
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // This runs in every process, after the main-process setup.
        BaseTools.getIMEI(this);
    }

    public void init() {
        //百度定位sdk
        locationService = new LocationService(getApplicationContext());

        //初始化SQLLite
        initDatabase();

        final MyApplication application = MyApplication.this;
        // Crash reporting is set up off the calling thread. getChannelId() reads the APK file, and
        // onCreate does not wait for it.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //集成BugleLy
                CrashReportHelper crashReportHelper = CrashReportHelper.Holder.INSTANCE;
                Context context = application.getApplicationContext();
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
                strategy.setAppChannel(getInstance().getChannelId());  //设置渠道
                // Example: a version name of 3.2.1 with plugin versions 5 and 7 gives "3.2.1.5.7".
                String achVersionName = AppUtils.getVersionName(context) + "." + Tools.getDatingPluginVer() + "." + Tools.getCallPluginVer();
                strategy.setAppVersion(achVersionName);      //App的版本
                strategy.setBuglyLogUpload(true);
                strategy.setDeviceID(new Platform().getImsi());

                //错误上报设置
                int pid = android.os.Process.myPid();
                String processName = CrashReportHelper.getProcessName(pid);
                String packageName = context.getPackageName();
                //作用： 设置SDK没有捕获到的错误或者通过Cocos引擎上报到bugly的错误的上报进程。true表示是主进程，false表示不上报。
                boolean isAppProcess = TextUtils.isEmpty(processName) || packageName.equals(processName); //设置是否为上报进程
                strategy.setUploadProcess(isAppProcess);
                strategy.setAppPackageName(packageName);  //设置App的包名
                boolean isDebug = true;
                //作用: 测试设备设置,默认值为false,设置为true, 自定义的"Bugly"log不再有日志级别的区分,级别信息默认设置为Debug,其余log等级不发生变化。
                CrashReport.setIsDevelopmentDevice(context, isDebug);
                strategy.setCrashHandleCallback(new CrashReportCallback(crashReportHelper));
                Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
            }
        });

        // 事件总线
        EventUtils.getInstance().init(new AppSubscriberIndex());
        if (ILogger.DEBUG) {
            ILogger.i("当前手机厂商信息：" + DeviceUtils.getManufacturerInfo());
        }

        //个推一键登录
        initGY();

        Context shuzilmContext = getApplicationContext();
        String channelName = getChannelId();
        // This key is used when the asset is missing, empty or not a JSON object. If the asset has
        // no "apiKey" field, getString returns null and that value is passed on.
        String apiKey = "YOUR_SHUZILM_API_KEY";
        if (shuzilmContext != null) {
            try {
                String assetsJson = FileUtils.getFromAssets(getInstance(), "cn.shuzilm.config.json", false);
                if (!StringUtils.isEmpty(assetsJson)) {
                    JSONObject jsonObject = JSONObject.parseObject(assetsJson);
                    if (jsonObject != null) {
                        apiKey = jsonObject.getString("apiKey");
                    }
                }
                if (ILogger.DEBUG) {
                    ILogger.i("Shuzilm assets :" + assetsJson + ", apikey " + apiKey);
                }
                Main.init(shuzilmContext, apiKey);
                Main.go(shuzilmContext, channelName, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void initDatabase() {
        // The database is opened only when a user id above 0 is stored; clearUserCache writes 0 on
        // logout. Opening happens on a TaskExecutor thread, so mDatabase can still be null right
        // after this returns.
        final long userId = PreferencesTools.getInstance().getLong("currentUserId", 0);
        if (userId > 0) {
            final MyApplication application = MyApplication.this;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    application.mDatabase = RocketDatabase.getDatabase(instance);
                }
            });
        }
    }

    public void initGY() {
        GYManager.getInstance().setChannel(getChannelId());  //需要在初始化之前设置渠道号

        // The SDK's debug flag is passed as the negation of ILogger.DEBUG.
        GYManager.getInstance().setDebug(!ILogger.DEBUG);
        GYManager.getInstance().init(getApplicationContext());

        GYReceiver gyReceiver = new GYReceiver();
        String appId = Tools.getMetaData(getApplicationContext(), "GY_APP_ID");
        // The broadcast action is built from the GY_APP_ID manifest metadata; for an app id "abc"
        // it is "com.getui.gy.action.abc".
        String action = "com.getui.gy.action." + appId;
        IntentFilter gyIntentFilter = new IntentFilter(action);
        if (ILogger.DEBUG) {
            ILogger.d("GYManager gyReceiver action " + action);
        }
        registerReceiver(gyReceiver, gyIntentFilter);
    }


    @Override
    public void attachBaseContext(Context base) {
        // RePlugin must be configured here, before onCreate, because RePlugin.App.onCreate depends
        // on this setup. Any exception is only logged and startup continues.
        super.attachBaseContext(base);

        try {
            RePluginConfig config = new RePluginConfig();

            // RePlugin默认会对宿主和插件都开启详细Log，以方便调试。
            // 但为了性能，建议在Release版本关闭该功能。
            config.setPrintDetailLog(ILogger.DEBUG);

            // 是否在插件找不到某类时，使用宿主的Class。若找到，则返回该类
            config.setUseHostClassIfNotFound(true);

            // 是否校验插件签名，调试版本不校验
            config.setVerifySign(!ILogger.DEBUG);

            // 设置事件回调对象
            config.setEventCallbacks(new PluginEventCallbacks(this));

            // 为RePlugin设置钩子对象
            config.setCallbacks(new PluginCallbacks(this));

            // 添加自定义的签名合法列表
            RePlugin.addCertSignature("28A4EDACB23BE7B51AF49D7838125841");

            // 初始化RePlugin框架
            RePlugin.App.attachBaseContext(this, config);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A collection is requested before the low-memory event is passed on to RePlugin.
        System.gc();
        // 兼容宿主内存不足时进行优化,如果宿主内存不做处理的话, 系统随时会回收,导致插件无法使用的问题
        RePlugin.App.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 兼容宿主内存不足时进行优化,如果宿主内存不做处理的话, 系统随时会回收,导致插件无法使用的问题
        RePlugin.App.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 兼容宿主系统改变时,插件无法实现切换的问题
        RePlugin.App.onConfigurationChanged(newConfig);
    }

    /**
     * Debug builds always use ApiUrls.BASE_HOST. Release builds prefer the stored "newHost" and
     * use the fallback host if reading it throws. If the result is empty, they use BASE_HOST.
     */
    @Override
    public String getBaseHost() {
        String baseHost = "";
        if (!ILogger.DEBUG) {
            try {
                baseHost = PreferencesTools.getInstance().getString("newHost");
            } catch (Exception e) {
                baseHost = ApiUrls.FALLBACK_BASE_HOST;
            }
        }
        if (StringUtils.isEmpty(baseHost)) {
            baseHost = ApiUrls.BASE_HOST;
        }
        return baseHost;
    }

    @Override
    public String[] getUmengAppKeyAndChannel() {
        String umengId = Tools.getMetaData(getApplicationContext(), "UMENG_APPKEY");
        String channelId = getChannelId();
        return new String[]{umengId, channelId};
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * This can return null: on the first call the open is still running in the background, and
     * with no stored user id nothing is opened.
     */
    public RocketDatabase getDatabase() {
        if (mDatabase == null) {
            initDatabase();
        }
        return this.mDatabase;
    }

    public void setDatabase(RocketDatabase mDatabase) {
        this.mDatabase = mDatabase;
    }

    public UserDetail getCurrentUser() {
        return user;
    }

    public void setCurrentUser(UserDetail user) {
        this.user = user;
        if (user != null) {
            if (ILogger.DEBUG) {
                ILogger.d("setCurrentUser getVipDays " + user.getVipDays());
            }

            UserBase userBase = user.getUserBase();
            PreferencesTools preferencesTools = PreferencesTools.getInstance();
            HashMap<String, Object> maps = new HashMap<>();
            if (userBase != null) {
                maps.put("currentUserId", userBase.getGuid());
                maps.put("currentGender", userBase.getGender());
                maps.put("mobileAuthenticationStatus", userBase.getMobileAuthenticationStatus());
            }

            UserBean userBean = user.getUserBean();
            if (userBean != null) {
                maps.put("diamondBalance", userBean.getCounts());
            }

            // Only a positive day count or exactly -1 marks the user as VIP. 0 and any other
            // negative value do not.
            if (user.getVipDays() > 0 || user.getVipDays() == -1) {
                maps.put("userIsVip", true);
                EventUtils.getInstance().postEvent("refreshVipState", new RefreshVipStateEvent(true));
            } else {
                maps.put("userIsVip", false);
                EventUtils.getInstance().postEvent("refreshVipState", new RefreshVipStateEvent(false));
            }

            // These events are posted before putHashMap runs. A subscriber that reads these keys
            // synchronously sees the previous values.
            EventUtils.getInstance().postEvent("updateUserInfo", user);
            preferencesTools.putHashMap(maps);
            maps.clear();
        }
    }

    public LocationService getLocationService() {
        return locationService;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public BDLocation getLocation() {
        return this.location;
    }

    /**
     * The location is kept in memory in every case. It is uploaded only when a non-empty token is
     * stored.
     */
    public void setLocation(BDLocation location) {
        this.location = location;
        //上传位置到服务器
        if (!StringUtils.isEmpty(PreferencesTools.getInstance().getString("token"))) {
            UserRepository.getInstance().uploadLocation();
        }
    }

    public long getLastRefreshMsgTime() {
        return lastRefreshMsgTime;
    }

    public void setLastRefreshMsgTime(long lastRefreshMsgTime) {
        this.lastRefreshMsgTime = lastRefreshMsgTime;
    }


    public String getUpdateAppUrl() {
        return updateAppUrl;
    }

    public void setUpdateAppUrl(String updateAppUrl) {
        this.updateAppUrl = updateAppUrl;
    }


    public ClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    public void setPluginClassLoader(ClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }

    public ClassLoader getCallPluginClassLoader() {
        return callPluginClassLoader;
    }

    public void setCallPluginClassLoader(ClassLoader callPluginClassLoader) {
        this.callPluginClassLoader = callPluginClassLoader;
    }


    public int getCurrentTabId() {
        return currentTabId;
    }

    public void setCurrentTabId(int currentTabId) {
        this.currentTabId = currentTabId;
    }

    public File getTestMp3FilePath() {
        return testMp3FilePath;
    }

    public void setTestMp3FilePath(File testMp3FilePath) {
        this.testMp3FilePath = testMp3FilePath;
    }


    public long getVipCustomerGuid() {
        return vipCustomerGuid;
    }

    public void setVipCustomerGuid(long vipCustomerGuid) {
        this.vipCustomerGuid = vipCustomerGuid;
    }

    public void clearUserCache() {
        clearUserCache(true, true);
    }

    public void clearUserCache(boolean islogionReport) {
        clearUserCache(islogionReport, true);
    }

    /**
     * islogionReport also clears the third-party login ids. islogion also clears the token, which
     * stops setLocation from uploading. currentUserId is reset to 0 before clearDataBase, so a
     * later getDatabase() will not reopen the database.
     */
    public void clearUserCache(boolean islogionReport, boolean islogion) {
        PushManager.getInstance().stopService(this);

        PreferencesTools.getInstance().putLong("currentUserId", 0l);
        if (islogion)
            PreferencesTools.getInstance().putString("token", "");
        PreferencesTools.getInstance().putString("lastMsgId", "");
        PreferencesTools.getInstance().putString("bankAccount", "");
        PreferencesTools.getInstance().putString("bankName", "");
        PreferencesTools.getInstance().putString("userName", "");
        PreferencesTools.getInstance().putString("idCard", "");
        PreferencesTools.getInstance().putString("mobile", "");
        PreferencesTools.getInstance().putBoolean("openLoopPush", false);
        PreferencesTools.getInstance().removeKeyWord("qa_read_state");
        PreferencesTools.getInstance().putInt("stampBalance", 0);

        if (ILogger.DEBUG) {
            ILogger.w(" AlarmReceiver clearUserCache是否开启轮询取信 isOpenLoopPush：" + PreferencesTools.getInstance().getBoolean("openLoopPush", false));
        }

        PreferencesTools.getInstance().putBoolean("regfrom", false);

        if (islogionReport) {
            PreferencesTools.getInstance().putString("openid", "");
            PreferencesTools.getInstance().putString("unionid", "");
            PreferencesTools.getInstance().putString("oneClickToken", "");
            PreferencesTools.getInstance().putString("gyuid", "");
        }
        clearSeeMeCount();
        clearApplyFriendCount();
        clearDynamicCount();
        clearDynamicCommentOrPraiseCount();

        CacheManager.getInstance(getInstance()).remove("recommend");
        // With null this only drops the in-memory user. The stored preferences and VIP events are
        // left as the lines above set them.
        setCurrentUser(null);
        clearDataBase();
        // 设置登出，移除身份识别
        MobclickAgent.onProfileSignOff();
    }

    /**
     * The data is cleared before the reference is dropped, so the next getDatabase() starts from
     * nothing.
     */
    private void clearDataBase() {
        if (mDatabase != null) {
            mDatabase.clear();
            mDatabase = null;
        }
    }

    private boolean isInitRoomPrivateMsgFragment = false;

    public boolean isInitRoomPrivateMsgFragment() {
        return isInitRoomPrivateMsgFragment;
    }

    public void setInitRoomPrivateMsgFragment(boolean initRoomPrivateMsgFragment) {
        isInitRoomPrivateMsgFragment = initRoomPrivateMsgFragment;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public synchronized int getSeeMeCount() {
        int seeMeNumber = 0;
        // The count is the number of distinct user ids in the cache. It is 0 when nothing is
        // cached.
        Map<String, String> cacheSeeMeCount = (HashMap<String, String>) CacheManager.getInstance(getInstance()).get("cacheSeeMe_3");
        if (cacheSeeMeCount != null) {
            seeMeNumber = cacheSeeMeCount.size();
            if (ILogger.DEBUG) {
                ILogger.w("showTabNewMsg cacheSeeMe count " + seeMeNumber);
            }
        }
        return seeMeNumber;
    }

    public HashMap<String, String> setSeeMeCount(String userId, String seeMeStatus) {
        // Gets the map from the cache, or a new one when the cache holds none. The same instance
        // is stored back and returned.
        HashMap<String, String> cacheSeeMeCount = (HashMap<String, String>) CacheManager.getInstance(getInstance()).get("cacheSeeMe_3");
        if (cacheSeeMeCount == null) {
            cacheSeeMeCount = new HashMap<>();
        }
        // The first status stored for a user is kept, and later calls for the same id do not
        // overwrite it. An empty id adds nothing, but the map is still saved and the badge still
        // refreshed.
        if (!StringUtils.isEmpty(userId) && !cacheSeeMeCount.containsKey(userId)) {
            cacheSeeMeCount.put(userId, seeMeStatus);
        }

        CacheManager.getInstance(getInstance()).put("cacheSeeMe_3", cacheSeeMeCount);

        refreshBadgeCount(new MyApplication.BadgeCountCallback() {
            @Override
            public void onCount(int total) {
                EventUtils.getInstance().postEvent("seeMeRead", new SeeMeReadEvent());
                if (ILogger.DEBUG) ILogger.i("setSeeMeCount showTabNewMsg total " + total);
            }
        });

        return cacheSeeMeCount;
    }

    public void clearSeeMeCount() {
        CacheManager.getInstance(getInstance()).remove("cacheSeeMe_3");
    }


    public synchronized int getApplyFriendCount() {
        int applyFriendNumber = 0;
        Map<String, String> cacheApplyFriend = (HashMap<String, String>) CacheManager.getInstance(getInstance()).get("applyAddFriends");
        if (cacheApplyFriend != null) {
            applyFriendNumber = cacheApplyFriend.size();
            if (ILogger.DEBUG) {
                ILogger.w("showTabNewMsg addFriend count " + applyFriendNumber);
            }
        }
        return applyFriendNumber;
    }

    public HashMap<String, String> setApplyFriendCount(String userId, String applyStatus) {
        HashMap<String, String> cacheApplyFriend = (HashMap<String, String>) CacheManager.getInstance(getInstance()).get("applyAddFriends");
        if (cacheApplyFriend == null) {
            cacheApplyFriend = new HashMap<>();
        }
        // Same rules as setSeeMeCount: the first status per user wins, and an empty id adds
        // nothing.
        if (!StringUtils.isEmpty(userId) && !cacheApplyFriend.containsKey(userId)) {
            cacheApplyFriend.put(userId, applyStatus);
        }

        CacheManager.getInstance(getInstance()).put("applyAddFriends", cacheApplyFriend);
        refreshBadgeCount(new MyApplication.BadgeCountCallback() {
            @Override
            public void onCount(int total) {
                if (ILogger.DEBUG) ILogger.i("setApplyFriendCount showTabNewMsg total " + total);
            }
        });

        return cacheApplyFriend;
    }

    public void clearApplyFriendCount() {
        CacheManager.getInstance(getInstance()).remove("applyAddFriends");
    }


    public synchronized int getDynamicCount() {
        int dynamicCount = 0;
        Map<String, String> cacheDynamic = (LinkedHashMap<String, String>) CacheManager.getInstance(getInstance()).get("cacheNewDynamic");
        if (cacheDynamic != null) {
            dynamicCount = cacheDynamic.size();
            if (ILogger.DEBUG) {
                ILogger.w("showTabNewMsg newDynamic count " + dynamicCount);
            }
        }

        return dynamicCount;
    }

    public LinkedHashMap<String, String> setDynamicCount(String dynamicId, String dynamicStatus) {
        LinkedHashMap<String, String> cacheDynamic = (LinkedHashMap<String, String>) CacheManager.getInstance(getInstance()).get("cacheNewDynamic");
        if (cacheDynamic == null) {
            cacheDynamic = new LinkedHashMap<>();
        }

        // The key is the dynamic id, so each dynamic counts once. The LinkedHashMap keeps
        // insertion order.
        if (!StringUtils.isEmpty(dynamicId) && !cacheDynamic.containsKey(dynamicId)) {
            cacheDynamic.put(dynamicId, dynamicStatus);
        }

        CacheManager.getInstance(getInstance()).put("cacheNewDynamic", cacheDynamic);

        refreshBadgeCount(new MyApplication.BadgeCountCallback() {
            @Override
            public void onCount(int total) {
                if (ILogger.DEBUG) ILogger.i("setDynamicCount showTabNewMsg total " + total);
            }
        });

        return cacheDynamic;
    }

    public void clearDynamicCount() {
        CacheManager.getInstance(getInstance()).remove("cacheNewDynamic");
    }


    public synchronized int getDynamicCommentOrPraiseCount() {
        int commentOrPraise = 0;
        Map<String, String> cacheCommentOrPraise = (LinkedHashMap<String, String>) CacheManager.getInstance(getInstance()).get("commentOrPraise");
        if (cacheCommentOrPraise != null) {
            commentOrPraise = cacheCommentOrPraise.size();
            if (ILogger.DEBUG) {
                ILogger.w("showTabNewMsg dynamicCommentOrPraise count " + commentOrPraise);
            }
        }

        return commentOrPraise;
    }

    public LinkedHashMap<String, String> setDynamicCommentOrPraiseCount(String dynamicId, String dynamicStatus) {
        LinkedHashMap<String, String> cacheCommentOrPraise = (LinkedHashMap<String, String>) CacheManager.getInstance(getInstance()).get("commentOrPraise");
        if (cacheCommentOrPraise == null) {
            cacheCommentOrPraise = new LinkedHashMap<>();
        }

        // The key joins the id with the current time, for example "42_1700000000000". Repeated
        // events for the same dynamic therefore each count, unlike the other counters. Two calls
        // for the same id in the same millisecond share one key and count once.
        cacheCommentOrPraise.put(new StringBuilder().append(dynamicId).append("_").append(System.currentTimeMillis()).toString(), dynamicStatus);
        CacheManager.getInstance(getInstance()).put("commentOrPraise", cacheCommentOrPraise);

        refreshBadgeCount(new MyApplication.BadgeCountCallback() {
            @Override
            public void onCount(int total) {
                if (ILogger.DEBUG)
                    ILogger.i("setDynamicCommentOrPraiseCount showTabNewMsg total " + total);
            }
        });

        return cacheCommentOrPraise;
    }

    public void clearDynamicCommentOrPraiseCount() {
        CacheManager.getInstance(getInstance()).remove("commentOrPraise");
    }


    private synchronized int getNewMsgCount() {
        return newMsgCount;
    }


    public void setNewMsgCount(int countTotal) {
        this.newMsgCount = countTotal;
        if (ILogger.DEBUG) {
            ILogger.v("showTabNewMsg messageDao count " + countTotal);
        }
    }

    /**
     * Sums five unread sources on a TaskExecutor thread, then sets the launcher badge on the main
     * thread. With 2 see-me, 1 friend request, 3 dynamics, 4 comments or praises and 5 messages,
     * the badge shows 15 and newMsgNum becomes 15 - 3 - 4 = 8. The callback gets the full total
     * and runs on the executor thread, not the main thread.
     */
    public void refreshBadgeCount(MyApplication.BadgeCountCallback callback) {
        final MyApplication application = this;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int countTotal = application.getSeeMeCount()
                        + application.getApplyFriendCount()
                        + application.getDynamicCount()//动态数量
                        + application.getDynamicCommentOrPraiseCount()
                        + application.getNewMsgCount();

                if (ILogger.DEBUG) ILogger.w("showTabNewMsg refreshBadgeCount " + countTotal);

                //未读信息刷新 动态、评论或赞不算入消息小红点动态中。
                application.setNewMsgNum(countTotal - application.getDynamicCount() - application.getDynamicCommentOrPraiseCount());

                if (callback != null) {
                    callback.onCount(countTotal);
                }

                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The call state is read on the worker thread before posting. The main-thread task
                // therefore acts on the state as it was when the counts were taken.
                final boolean isCalling = CallStateManager.getInstance().isCallActive();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSucceed = BadgeUtils.setBadgeCount(application.getApplicationContext(), countTotal);
                        if (ILogger.DEBUG)
                            ILogger.e("showTabNewMsg getBadgeCount " + countTotal + ", success=" + isSucceed);
                        if (isCalling) {
                            Intent intent = new Intent();
                            intent.putExtra("type", 7);
                            intent.putExtra("pushFrom", 1);
                            CallStateManager.getInstance().dispatchPush(intent, 0);
                        }
                        handler.removeCallbacks(this);
                    }
                });
            }
        });
    }

    /**
     * The channel is read from the APK on every call. If there is no APK path, no channel block or
     * an empty channel, the fixed default below is returned.
     */
    public String getChannelId() {
        String apkPath = ApkUtils.getApkPath(BaseApplication.getInstance());
        ChannelInfo channelInfo = null;
        Map<String, String> channelMap;
        if (!TextUtils.isEmpty(apkPath) && (channelMap = ChannelReader.getChannelMap(new File(apkPath))) != null) {
            String channel = channelMap.get("channel");
            // The "channel" key is taken out so that ChannelInfo receives only the extra entries.
            channelMap.remove("channel");
            channelInfo = new ChannelInfo(channel, channelMap);
        }
        String channelId = null;
        if (channelInfo != null) {
            channelId = channelInfo.channelId;
        }
        if (!StringUtils.isEmpty(channelId)) {
            return channelId;
        } else {
            return "5020096";//默认渠道
        }
    }

    /**
     * The view is made visible even when no activity is held. Adding it is skipped unless an
     * activity is held and not finishing. A View can have only one parent, so adding one that is
     * already attached throws.
     */
    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(view);
        }
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        if (activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Removal is limited to views that are direct children of the decor view.
            if (decorView.indexOfChild(view) != -1)
                decorView.removeView(view);
        }
    }

    private boolean isRefreshVipRecommend = false;

    public boolean isRefreshVipRecommend() {
        return isRefreshVipRecommend;
    }

    public void setRefreshVipRecommend(boolean refreshVipRecommend) {
        isRefreshVipRecommend = refreshVipRecommend;
    }

    private boolean isRefreshVipNearbyAnchor = false;

    public boolean isRefreshVipNearbyAnchor() {
        return isRefreshVipNearbyAnchor;
    }

    public void setRefreshVipNearbyAnchor(boolean refreshVipNearbyAnchor) {
        isRefreshVipNearbyAnchor = refreshVipNearbyAnchor;
    }

    private boolean isRefreshVipStarAppearance = false;

    public boolean isRefreshVipStarAppearance() {
        return isRefreshVipStarAppearance;
    }

    public void setRefreshVipStarAppearance(boolean refreshVipStarAppearance) {
        isRefreshVipStarAppearance = refreshVipStarAppearance;
    }


    public boolean isDownloadOneToOnePlugin() {
        return isDownloadOneToOnePlugin;
    }

    public void setDownloadOneToOnePlugin(boolean downloadOneToOnePlugin) {
        isDownloadOneToOnePlugin = downloadOneToOnePlugin;
    }

    public final String DATING_APP_PACKAGE_NAME = "com.ixdadex.liveblinddate"; //包名

    public final String DATING_PLUGIN_NAME = "datingPlugin"; //插件名

    private boolean isDownloadOneToOnePlugin = false;

    private boolean isDownloadDatingPlugin = false;

    private boolean isUpdatePackage = false;


    public boolean isDownloadDatingPlugin() {
        return isDownloadDatingPlugin;
    }

    public void setDownloadDatingPlugin(boolean downloadDatingPlugin) {
        isDownloadDatingPlugin = downloadDatingPlugin;
    }

    public boolean isUpdatePackage() {
        return isUpdatePackage;
    }

    public void setUpdatePackage(boolean updatePackage) {
        isUpdatePackage = updatePackage;
    }

    public final String DATING_PLUGIN_AIDL = "callPluginConnection"; //aidl文件名,服务提供方的

    /**
     * Always true. onCreate therefore never starts the call module directly.
     */
    public boolean isUseVideoCallPlugin() {
        return true;
    }

    /**
     * Each hook logs in debug builds, reports the install outcome, then calls the RePlugin
     * default.
     */
    final class PluginEventCallbacks extends RePluginEventCallbacks {

        public PluginEventCallbacks(Context context) {
            super(context);
        }

        @Override
        public final void onInstallPluginFailed(String path, InstallResult r) {
            if (ILogger.DEBUG)
                ILogger.d("download onInstallPluginFailed: Failed! path=" + path + "; r=" + r);
            LogMonitoringUtil.getInstance().onEvent("installPluginFailed");
            super.onInstallPluginFailed(path, r);
        }

        @Override
        public final void onInstallPluginSucceed(PluginInfo info) {
            if (ILogger.DEBUG)
                ILogger.d("download onInstallPluginSucceed: info=" + info + " name " + info.getName());
            // The call plugin is reported under its own event name, and every other plugin under a
            // shared one.
            if (CALL_PLUGIN_NAME.equals(info.getName())) {
                LogMonitoringUtil.getInstance().onEvent("install1v1PluginSucceed");
            } else {
                LogMonitoringUtil.getInstance().onEvent("installPluginSucceed");
            }
            super.onInstallPluginSucceed(info);
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            if (ILogger.DEBUG) ILogger.d("download onActivityDestroyed＝" + activity);
            super.onActivityDestroyed(activity);
        }

        @Override
        public final void onPrepareAllocPitActivity(Intent intent) {
            super.onPrepareAllocPitActivity(intent);
            if (ILogger.DEBUG) ILogger.d("download onPrepareAllocPitActivity＝" + intent);
        }

        @Override
        public final void onPrepareStartPitActivity(Context context, Intent intent, Intent pittedIntent) {
            super.onPrepareStartPitActivity(context, intent, pittedIntent);
            if (ILogger.DEBUG)
                ILogger.d("download onPrepareStartPitActivity＝" + context + ", intent " + intent + ", pittedIntent " + pittedIntent);
        }

        @Override
        public final void onStartActivityCompleted(String plugin, String activity, boolean result) {
            if (ILogger.DEBUG)
                ILogger.d("download onStartActivityCompleted: plugin=" + plugin + "; activity=" + activity + "; result " + result);
            super.onStartActivityCompleted(plugin, activity, result);
        }

    }

    /**
     * Only logs, then leaves the missing-plugin case to RePlugin's default handling.
     */
    final class PluginCallbacks extends RePluginCallbacks {

        private PluginCallbacks(Context context) {
            super(context);
        }

        @Override
        public final boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
            if (ILogger.DEBUG)
                ILogger.d("download onPluginNotExistsForActivity: Start download... p=" + plugin + "; i=" + intent);
            return super.onPluginNotExistsForActivity(context, plugin, intent, process);
        }


    }

    private Activity activity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            onRunningForeground(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CallLauncher.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            onRunningForeground(false);
        }
    }

    /** The app came to the foreground (its first activity started) or went to the background. */
    private void onRunningForeground(boolean foreground) {
        PreferencesTools.getInstance().putBoolean("isRunningForeground", foreground);
        EventUtils.getInstance().postEvent("runningForeground", new RunningForegroundEvent(foreground));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
