/*
 * Runs the app's system-level server calls and keeps their results in preferences, the disk cache
 * directory and flags on MyApplication, all through one lazily created singleton. domainCheck and
 * complaint return LiveData built by ApiLiveDataRequest. The other calls start Rx chains whose map
 * step turns a ModelBridge into its data or into an ApiException, and whose observers store the
 * outcome. updatePackage drives the downloads: it records the update URL, then, when a five-second
 * throttle allows, fetches two RePlugin plugin APKs whose server version is newer and, on splash,
 * preloads sound files and gift SVGA. Preference keys written here, such as newHost,
 * dictionaryLastTime, pluginVer and downloadPluginVer, are state shared with whatever code reads
 * the same preferences.
 */
package com.core.lib.http.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.base.lib.BaseApplication;
import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.DownloadListener;
import com.base.lib.http.DownloadUtil;
import com.base.lib.http.ModelBridge;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.ComplaintRequest;
import com.core.lib.http.model.request.DictionaryRequest;
import com.core.lib.http.model.request.LogRequest;
import com.core.lib.http.model.response.DictionaryResponse;
import com.core.lib.http.model.response.DomainCheckResponse;
import com.core.lib.http.model.response.UpdatePackageResponse;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;


import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import unnamed.ApiLiveDataRequest;
import unnamed.ApiService;
import unnamed.ApiUrls;
import unnamed.CacheStore;
import unnamed.CityResponse;
import unnamed.HttpClient;
import unnamed.Resource;
import unnamed.TaskExecutor;

/**
 * Holds no instance fields; the only mutable state is the static lastClickTime used by the
 * throttle, which every caller of isFastDoubleClick shares.
 */
public class SysRepository {

    /**
     * Uses the holder idiom: the instance is built when SingletonHolder is first touched, and JVM
     * class initialisation makes that creation happen exactly once, even under concurrent calls.
     */
    public static SysRepository getInstance() {
        return SysRepository.SingletonHolder.sInstance;
    }

    /**
     * requestApi supplies the call and saveRemoteResult stores the decoded body; the caller only
     * observes the LiveData that getAsLiveData returns.
     */
    public LiveData<Resource<DomainCheckResponse>> domainCheck() {
        return new ApiLiveDataRequest<DomainCheckResponse>() {
            @Override
            public LiveData<ApiResponse<DomainCheckResponse>> requestApi() {
                ApiService apiService = HttpClient.create(true).service(ApiService.class);

                BaseRequest baseRequest = new BaseRequest();
                return new ApiResponse<DomainCheckResponse>().map(apiService.domainCheck(baseRequest));
            }

            @Override
            protected void saveRemoteResult(DomainCheckResponse domainCheckResponse) {
                // Each host is stored independently, so a response with a URL but no pay URL
                // updates only the base host; a null or empty value leaves the previous one in
                // place.
                if (domainCheckResponse != null) {
                    String url = domainCheckResponse.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        // Changes the static base URL in memory and also persists it under
                        // newHost, so both copies hold the same value.
                        ApiUrls.baseUrl = url;
                        PreferencesTools.getInstance().putString("newHost", url);
                    }

                    String payHost = domainCheckResponse.getPayUrl();
                    if (!StringUtils.isEmpty(payHost)) {
                        PreferencesTools.getInstance().putString("payHost", payHost);
                    }
                }
            }
        }.getAsLiveData();
    }

    /**
     * Fire-and-forget: nothing is returned, and the only lasting effect is the activation flag set
     * on success.
     */
    public void activation() {
        HttpClient.create(true).service(ApiService.class)
                .activate(new BaseRequest())
                .map(modelBridge -> {
                    if (modelBridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }

                    // Any code other than 1 is turned into an ApiException that carries the
                    // server's code and message, so it reaches onErrorResolved instead of onNext.
                    if (modelBridge.getCode() != 1) {
                        throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
                    }

                    // A null payload is replaced by a fixed string, so the map step never emits
                    // null and a successful response with no body still counts as activated.
                    if (modelBridge.data == null) {
                        modelBridge.data = "激活成功";
                    }

                    return modelBridge.data;
                })
                .compose(RxSchedulers.applyIO())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onNext(String model) {
                        if (ILogger.DEBUG) {
                            ILogger.d("客户端激活成功！");
                        }

                        // Set only on the success path; a failed activation leaves the flag
                        // untouched rather than writing false.
                        PreferencesTools.getInstance().putBoolean("activation", true);
                    }

                    @Override
                    public void onErrorResolved(Throwable e, String errorMsg) {
                        if (ILogger.DEBUG) {
                            ILogger.w("客户端激活失败！！！");
                        }

                        // 过滤异常
                        ApiResponse.filterError(e, errorMsg);
                    }
                });
    }

    public void dictionary() {
        ApiService apiService = HttpClient.create(true).service(ApiService.class);
        // Sends the timestamp saved from the previous successful dictionary response, so the
        // server can answer relative to it; on first run the stored value is whatever
        // PreferencesTools returns for a missing key.
        DictionaryRequest dictionaryRequest = new DictionaryRequest(PreferencesTools.getInstance().getString("dictionaryLastTime"));

        apiService.dictionary(dictionaryRequest)
                .map(modelBridge -> {
                    if (modelBridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }

                    if (modelBridge.getCode() != 1) {
                        throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
                    }

                    // A null payload or an empty List is reported as error -1, which goes to
                    // filterError, so nothing is cached and the stored timestamp is kept.
                    if (modelBridge.data == null
                            || (modelBridge.data instanceof List && ((List) modelBridge.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }

                    return modelBridge.data;
                })
                .compose(RxSchedulers.applyIO())
                .subscribe(new ApiObserver<DictionaryResponse>() {

                    @Override
                    public void onNext(DictionaryResponse dictionaryResponse) {
                        // An empty response returns before the timestamp is saved, so the next
                        // call asks again from the same point.
                        if (dictionaryResponse.isEmpty()) {
                            if (ILogger.DEBUG) {
                                ILogger.w("数据字典缓存失败");
                            }

                            return;
                        }

                        // The timestamp is advanced only when the response carries one; a missing
                        // time keeps the old value for the next request.
                        String timeStr = dictionaryResponse.getTime();
                        if (!StringUtils.isEmpty(timeStr)) {
                            PreferencesTools.getInstance().putString("dictionaryLastTime", timeStr);
                        }

                        String wxAppId = dictionaryResponse.getWxappid();
                        if (!StringUtils.isEmpty(wxAppId)) {
                            PreferencesTools.getInstance().putString("wxAppId", wxAppId);
                        }

                        try {
                            // execute() blocks until the city list arrives. An IOException only
                            // skips the city merge; the dictionary is still cached below.
                            CityResponse cityResponse = apiService.cityList().execute();
                            if (cityResponse != null) {
                                ArrayList cityList = (ArrayList) cityResponse.cities;
                                // A null or empty city list keeps whatever list the dictionary
                                // response already holds, so an empty reply never wipes cities out
                                // of the cache.
                                if (cityList != null && !cityList.isEmpty()) {
                                    // 将最新的数据回填到对象中
                                    dictionaryResponse.setListCity(cityList);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // 缓存json到本地
                        CacheStore cacheStore = CacheStore.from(BaseApplication.getInstance());

                        // Serialised after the city merge, so the cached JSON includes the
                        // refreshed cities.
                        String signDictionary = JSON.toJSONString(dictionaryResponse);
                        if (!StringUtils.isEmpty("dictionary")) {
                            // Writer.write throws on a null string, so a null result is written as
                            // an empty string and the file is still truncated.
                            if (StringUtils.isEmpty(signDictionary)) {
                                signDictionary = "";
                            }

                            // Overwrites the single cache file named dictionary on each successful
                            // fetch; no earlier versions are kept.
                            File signDictionaryFile = cacheStore.file("dictionary");

                            BufferedWriter output = null;
                            try {
                                output = new BufferedWriter(new FileWriter(signDictionaryFile), 1024);
                                output.write(signDictionary);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (output != null) {
                                    try {
                                        // The nested try/finally makes close run even when flush
                                        // throws, and one IOException handler covers both.
                                        try {
                                            output.flush();
                                        } finally {
                                            output.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        if (ILogger.DEBUG) {
                            ILogger.w("数据字典缓存成功");
                        }

                    }

                    @Override
                    public void onErrorResolved(Throwable e, String errorMsg) {
                        // 过滤异常
                        ApiResponse.filterError(e, errorMsg);
                    }
                });
    }

    /**
     * The background image is always requested; the full-screen SVGA is requested only when the
     * stored userIsVip flag is true, and it defaults to false. Files already in the cache are
     * skipped by downloadFile.
     */
    public void downloadLiveRoomMaterialResource() {
        downloadFile(Tools.getConfig().getLiveRoomBackground()); // 下载直播间背景图
        boolean userIsVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
        if (userIsVip) {
            // vip用户才下载
            downloadFile(Tools.getConfig().getLiveRoomFullScreenSvga());
        }

    }

    /**
     * Same as the splash variant but skips the preloading of config sounds and gift SVGA.
     */
    public void updatePackage() {
        updatePackage(false);
    }

    public void updatePackage(boolean isSplash) {
        HttpClient.create(true).service(ApiService.class)
                .updatePackage(new BaseRequest())
                .map(modelBridge -> {
                    if (modelBridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }

                    if (modelBridge.getCode() != 1) {
                        throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
                    }

                    // Same rule as the dictionary call: a null or empty-list payload becomes error
                    // -1, so onNext always receives a response object.
                    if (modelBridge.data == null
                            || (modelBridge.data instanceof List && ((List) modelBridge.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }

                    return modelBridge.data;
                })
                .compose(RxSchedulers.applyIO())
                .subscribe(new ApiObserver<UpdatePackageResponse>() {

                    @Override
                    public void onNext(UpdatePackageResponse response) {
                        // These two updates happen on every successful response, before the
                        // throttle check, so the update URL stays current even when the downloads
                        // below are skipped.
                        MyApplication.getInstance().setUpdatePackage(true);

                        String updateAppUrlStr = response.getApkUrl();
                        if (!StringUtils.isEmpty(updateAppUrlStr)) {
                            MyApplication.getInstance().setUpdateAppUrl(updateAppUrlStr);
                        }

                        // Shares the static timestamp with every other caller. If the last
                        // accepted call was at 10000 ms, a response at 13000 ms returns here and
                        // skips plugins and preloads; one at 15000 ms goes on and moves the
                        // timestamp to 15000.
                        if (SysRepository.isFastDoubleClick(5 * 1000)) {
                            return;
                        }

                        String oneToOneUrl = response.getOneToOneUrl();
                        if (!StringUtils.isEmpty(oneToOneUrl)) {
                            // Each plugin has its own in-progress flag, so the call plugin and the
                            // dating plugin can download at the same time.
                            downloadOneToOnePlugin(oneToOneUrl, response.getOneToOneVer());
                        }

                        String pluginUrl = response.getPluginUrl();
                        if (!StringUtils.isEmpty(pluginUrl)) {//相亲插件
                            downloadPlugin(pluginUrl, response.getPluginVer());
                        }

                        // Only the splash path preloads media; the later gift preload receives
                        // false, as the code passes it.
                        if (isSplash) {
                            SysRepository.this.preloadConfigFile();//预下载音视频配置文件

                            GiftUtil.getInstance().preloadGiftSvga(false);
                        }
                    }

                    @Override
                    public void onErrorResolved(Throwable e, String errorMsg) {
                        // 过滤异常
                        ApiResponse.filterError(e, errorMsg);
                    }
                });
    }

    /**
     * 预下载音视频配置文件
     */
    public void preloadConfigFile() {
        // Each file is stored in the disk cache directory under the file name taken from its URL
        // and is skipped if a file of that name already exists.
        downloadFile("http://img.app.example/audio/video_call_sound.mp3");//语音聊天 呼叫时的铃声
        downloadFile("http://img.app.example/video/base/start.mp3");//开始播放视频通话提示音
        // Goes through downloadAudio rather than downloadFile, so the cached file is also handed
        // to MyApplication as the test MP3 path.
        downloadAudio("http://img.app.example/audio/silent.mp3");
        downloadFile("http://img.app.example/apply_for_dating.mp3");
    }

    /**
     * Time of the last call that isFastDoubleClick accepted, in epoch milliseconds; it starts at
     * 0, so the first call is always accepted.
     */
    private static long lastClickTime;

    /**
     * Returns true only when the gap since the last accepted call is strictly between 0 and
     * divideTime, and moves the timestamp only when it returns false. A gap of zero or less, from
     * the same millisecond or a clock moved backwards, counts as accepted. Example with divideTime
     * 5000 and last 10000: now 12000 gives true and the stamp stays 10000; now 15000 gives a gap
     * of 5000, which is not below 5000, so it returns false and the stamp becomes 15000.
     */
    public static boolean isFastDoubleClick(long divideTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        if (0 < timeD && timeD < divideTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Sends the caller's request as is and overrides nothing but requestApi, so nothing from the
     * result is stored here; the caller reads the outcome from the LiveData.
     */
    public LiveData<Resource<String>> complaint(ComplaintRequest complaintRequest) {
        return new ApiLiveDataRequest<String>() {
            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                ApiService apiService = HttpClient.create(true).service(ApiService.class);
                return new ApiResponse<String>().map(apiService.complaint(complaintRequest));
            }
        }.getAsLiveData();
    }

    /**
     * Uses the same cache-path rule as downloadFile, but records the file as the test MP3 path,
     * either at once when it is already cached or after a download that leaves it on disk. Unlike
     * downloadFile, it does not call reset on DownloadUtil first.
     */
    private void downloadAudio(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        String path = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        String filename = FileUtils.getFileName(url);

        // 如果文件已经存在，就不再下载
        File file = new File(path, filename);
        if (ILogger.DEBUG) {
            LogUtils.w("download filePath: " + file.getAbsolutePath() + ", exists: " + file.exists());
        }
        if (!file.exists()) {
            DownloadUtil.getInstance().downloadFile(url, file.getPath(), new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download file: " + file.getAbsolutePath() + ", exists: " + file.exists());
                    }

                    // The path is recorded only when the downloaded file exists on disk; a failed
                    // download records nothing.
                    if (file != null && file.exists()) {
                        MyApplication.getInstance().setTestMp3FilePath(file);
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailed(String e) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download errMsg: " + e);
                    }
                }
            });
        } else {
            MyApplication.getInstance().setTestMp3FilePath(file);
        }
    }

    /**
     * Downloads into the cache directory under the URL's file name when no such file exists yet;
     * the outcome is only logged and no path is recorded anywhere.
     */
    private void downloadDatingAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        String filename = FileUtils.getFileName(url);

        // 如果文件已经存在，就不再下载
        File file = new File(path, filename);
        if (ILogger.DEBUG) {
            LogUtils.w("download filePath: " + file.getAbsolutePath() + ", exists " + file.exists());
        }
        if (!file.exists()) {
            DownloadUtil.getInstance().downloadFile(url, file.getPath(), new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download file: " + file.getAbsolutePath() + ", exists: " + file.exists());
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailed(String e) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download errMsg: " + e);
                    }
                }
            });
        }
    }

    /**
     * Fetches a URL into the disk cache directory, named after the last part of the URL, unless a
     * file with that name is already there; callers get no callback, only debug logs.
     */
    private void downloadFile(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        String path = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        String filename = FileUtils.getFileName(url);

        // 如果文件已经存在，就不再下载
        File file = new File(path, filename);
        if (ILogger.DEBUG) {
            LogUtils.w("download filePath: " + file.getAbsolutePath() + ", exists: " + file.exists());
        }
        if (!file.exists()) {
            // reset is called on the shared DownloadUtil only when a new download actually starts;
            // a cached file never touches it.
            DownloadUtil.getInstance().reset();
            DownloadUtil.getInstance().downloadFile(url, file.getPath(), new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download file: " + file.getAbsolutePath() + ", exists: " + file.exists());
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailed(String e) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download errMsg: " + e);
                    }
                }
            });
        }
    }

    /**
     * Keeps the dating plugin in line with the server version. The server URL and version are
     * stored first, and downloadPluginVer is reset to -1; it gets a real version again only after
     * a newer plugin has been installed and preloaded.
     */
    private void downloadPlugin(String path, int pluginVer) {
        if (StringUtils.isEmpty(path)) {
            return;
        }

        PreferencesTools.getInstance().putString("pluginUrl", path);
        PreferencesTools.getInstance().putInt("pluginVer", pluginVer);

        //恢复安装版本
        PreferencesTools.getInstance().putInt("downloadPluginVer", -1);

        // A local version of -1 is treated below as unknown: such a plugin may still be installed,
        // but it is never preloaded.
        int localVer = Tools.getDatingPluginVer();
        if (ILogger.DEBUG) {
            ILogger.i("downloadFile 插件下载地址： " + path + ", 服务器最新版本： " + pluginVer + ", 当前版本：" + localVer + ", isDownloadDatingPlugin " + MyApplication.getInstance().isDownloadDatingPlugin());
        }

        // In debug builds a datingPlugin.apk in the cache directory takes priority: it is
        // installed and the method returns without any network download, whatever the server
        // version. Preload happens only when install succeeds, the local version is known and the
        // APK is newer; for example, local 3 and APK 4 preloads in the background and stores 4.
        if (ILogger.DEBUG) {
            //开发模式：安装缓存目录中的插件apk
            String filePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
            File apkFile = new File(filePath, "datingPlugin.apk");
            if (ILogger.DEBUG) {
                LogUtils.d("download filePath " + apkFile + ",exists " + apkFile.exists());
            }
            if (apkFile.exists()) {
                PluginInfo newVer = RePlugin.install(apkFile.getAbsolutePath());
                if (ILogger.DEBUG) {
                    ILogger.i("download 当前版本：" + localVer + ", 新版本：" + newVer + ", newVer " + (newVer == null ? -1 : newVer.getVersion()));
                }
                if (newVer != null && localVer != -1 && newVer.getVersion() > localVer) {
                    TaskExecutor.execute(() -> {
                        boolean isLoad = RePlugin.preload(newVer);
                        if (ILogger.DEBUG) {
                            ILogger.i("download 插件安装isLoad " + isLoad);
                        }
                        PreferencesTools.getInstance().putInt("downloadPluginVer", newVer.getVersion());
                    });
                }
                if (ILogger.DEBUG) {
                    ILogger.i("download return null 1 ");
                }
                return;
            }
        }

        // The flag stops a second download while one is in progress. It is set before the download
        // starts and cleared in onFailed or at the end of the install task, so it covers the
        // install as well.
        if (MyApplication.getInstance().isDownloadDatingPlugin()) {
            if (ILogger.DEBUG) {
                ILogger.e("downloadFile isDownloadDatingPlugin 插件正在下载请稍后.... ");
            }
            return;
        }

        // 服务器版本大于本地版本时下载插件
        if (pluginVer > localVer) {
            String filePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
            String filename = FileUtils.getFileName(path);

            //下载动态插件
            File apkFile = new File(filePath, filename);
            MyApplication.getInstance().setDownloadDatingPlugin(true);
            DownloadUtil.getInstance().downloadFile(path, apkFile.getPath(), 3, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish(File file) {
                    if (ILogger.DEBUG) {
                        ILogger.v("download =onLoading== 下载完成：" + file.getAbsolutePath() + ",exists " + file.exists());
                    }
                    // Install and preload run on TaskExecutor, and the in-progress flag is cleared
                    // only after they finish, whether install succeeded or not.
                    TaskExecutor.execute(() -> {
                        PluginInfo newVer = RePlugin.install(file.getAbsolutePath());
                        if (ILogger.DEBUG) {
                            ILogger.i("download 当前版本：" + localVer + ", 新版本：" + newVer + ", newVer " + (newVer == null ? -1 : newVer.getVersion()));
                        }

                        if (newVer != null) {//安装成功

                            if (localVer != -1 && newVer.getVersion() > localVer) {//能版本变了 才 preload
                                boolean isLoad = RePlugin.preload(newVer);
                                if (ILogger.DEBUG) {
                                    ILogger.i("download 插件安装isLoad " + isLoad);
                                }
                                PreferencesTools.getInstance().putInt("downloadPluginVer", newVer.getVersion());
                            }

                            // Logged whenever install returns a PluginInfo, even when preload was
                            // skipped because the version did not rise or the local one was -1.
                            LogMonitoringUtil.getInstance().onEvent("downloadPluginSucceed");
                        } else {
                            if (ILogger.DEBUG) {
                                ILogger.i("download 插件安装失败");
                            }
                        }
                        MyApplication.getInstance().setDownloadDatingPlugin(false);
                    });
                }

                @Override
                public void onFailed(String e) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download errMsg: " + e);
                    }
                    MyApplication.getInstance().setDownloadDatingPlugin(false);
                }

            });
        }
    }

    /**
     * Follows the same steps as downloadPlugin for the call plugin, with its own keys
     * (callPluginUrl, callPluginVer, downloadCallPluginVer), its own in-progress flag and the
     * debug file callPlugin-release.apk, so the two plugins never share state.
     */
    private void downloadOneToOnePlugin(String path, int pluginVer) {
        if (StringUtils.isEmpty(path)) {
            return;
        }

        PreferencesTools.getInstance().putString("callPluginUrl", path);
        PreferencesTools.getInstance().putInt("callPluginVer", pluginVer);

        //恢复安装版本
        PreferencesTools.getInstance().putInt("downloadCallPluginVer", -1);

        int localVer = Tools.getCallPluginVer();
        if (ILogger.DEBUG) {
            ILogger.i("downloadFile 声网1v1插件下载地址： " + path + ", 服务器最新版本： " + pluginVer + ", 当前版本：" + localVer + ", isDownloadOneToOnePlugin " + MyApplication.getInstance().isDownloadOneToOnePlugin());
        }

        // In debug builds a callPlugin-release.apk in the cache directory is installed in place of
        // the network download, with the same rule for when to preload.
        if (ILogger.DEBUG) {
            //开发模式：安装缓存目录中的插件apk
            String filePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
            File apkFile = new File(filePath, "callPlugin-release.apk");
            if (ILogger.DEBUG) {
                LogUtils.d("download filePath " + apkFile + ",exists " + apkFile.exists());
            }
            if (apkFile.exists()) {
                PluginInfo newVer = RePlugin.install(apkFile.getAbsolutePath());
                if (ILogger.DEBUG) {
                    ILogger.i("download 当前版本：" + localVer + ", 新版本：" + newVer + ", newVer " + (newVer == null ? -1 : newVer.getVersion()));
                }
                if (newVer != null && localVer != -1 && newVer.getVersion() > localVer) {
                    TaskExecutor.execute(() -> {
                        boolean isLoad = RePlugin.preload(newVer);
                        if (ILogger.DEBUG) {
                            ILogger.i("download 插件安装isLoad " + isLoad);
                        }
                        PreferencesTools.getInstance().putInt("downloadCallPluginVer", newVer.getVersion());
                    });
                }
                if (ILogger.DEBUG) {
                    ILogger.i("download return null 1 ");
                }
                return;
            }
        }

        // Same guard as the dating plugin, but it uses the one-to-one flag, so a dating download
        // does not block this one.
        if (MyApplication.getInstance().isDownloadOneToOnePlugin()) {
            if (ILogger.DEBUG) {
                ILogger.e("downloadFile isDownloadOneToOnePlugin 插件正在下载请稍后.... ");
            }
            return;
        }

        // 服务器版本大于本地版本时下载插件
        if (pluginVer > localVer) {
            String filePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
            String filename = FileUtils.getFileName(path);

            //下载动态插件
            File apkFile = new File(filePath, filename);
            MyApplication.getInstance().setDownloadOneToOnePlugin(true);
            DownloadUtil.getInstance().downloadFile(path, apkFile.getPath(), 3, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish(File file) {
                    if (ILogger.DEBUG) {
                        ILogger.v("download =onLoading== 下载完成：" + file.getAbsolutePath() + ",exists " + file.exists());
                    }
                    // The flag is cleared at the end of this task on both outcomes, and onFailed
                    // also clears it when the download itself fails.
                    TaskExecutor.execute(() -> {
                        PluginInfo newVer = RePlugin.install(file.getAbsolutePath());
                        if (ILogger.DEBUG) {
                            ILogger.i("download 当前版本：" + localVer + ", 新版本：" + newVer + ", newVer " + (newVer == null ? -1 : newVer.getVersion()));
                        }

                        if (newVer != null) {//安装成功

                            if (localVer != -1 && newVer.getVersion() > localVer) {//能版本变了 才 preload
                                boolean isLoad = RePlugin.preload(newVer);
                                if (ILogger.DEBUG) {
                                    ILogger.i("download 声网1v1插件安装isLoad " + isLoad);
                                }
                                PreferencesTools.getInstance().putInt("downloadCallPluginVer", newVer.getVersion());
                            }

                            LogMonitoringUtil.getInstance().onEvent("download1v1PluginSucceed");
                        } else {
                            if (ILogger.DEBUG) {
                                ILogger.i("download 声网1v1插件安装失败");
                            }
                        }
                        MyApplication.getInstance().setDownloadOneToOnePlugin(false);
                    });
                }

                @Override
                public void onFailed(String e) {
                    if (ILogger.DEBUG) {
                        LogUtils.w("download errMsg: " + e);
                    }
                    MyApplication.getInstance().setDownloadOneToOnePlugin(false);
                }

            });
        }
    }

    /**
     * The caller's observer gets the data or the ApiException made from a null body or a code
     * other than 1; a null payload becomes an empty string, so success always carries a value. It
     * is scheduled with RxSchedulers.apply(), not applyIO() as the other chains here are.
     */
    public void log(LogRequest logRequest, ApiObserver apiObserver) {
        HttpClient.create(true).service(ApiService.class)
                .log(logRequest)
                .map(modelBridge -> {
                    if (modelBridge == null) {
                        throw new ApiException(0, "获取数据失败");
                    }

                    if (modelBridge.getCode() != 1) {
                        throw new ApiException(modelBridge.getCode(), modelBridge.getMsg());
                    }

                    if (modelBridge.data == null) {
                        modelBridge.data = "";
                    }

                    return modelBridge.data;
                })
                .compose(RxSchedulers.apply())
                .subscribe(apiObserver);
    }

    /**
     * Holds the single SysRepository; the private constructor keeps the holder itself from being
     * created.
     */
    static class SingletonHolder {
        private static final SysRepository sInstance = new SysRepository();

        private SingletonHolder() {
        }
    }
}
