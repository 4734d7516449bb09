/*
 * Downloads files to local paths on a priority thread pool and reports results on the main thread.
 * Each downloadFile call adds a listener-bound DownloadInterceptor to the shared OkHttp builder
 * and builds a client and Retrofit for the URL's scheme and host. It then queues a
 * PriorityRunnable. The worker rejects a path already in preLoadTask, runs the call synchronously,
 * writes the body with FileUtils and posts the callback, removing the path afterwards. stopAllTask
 * sets isStop and cancels tracked calls; reset clears the flag, while awaitAfterShutdown ends the
 * pool for good.
 */
package com.base.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;

import java.io.File;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import unnamed.Call;
import unnamed.Retrofit;

public class DownloadUtil {
    private ExecutorService mExecutorService;
    private OkHttpClient.Builder mBuilder;
    /**
     * Unbounded despite the initial capacity of 20, so the pool never rejects for lack of room and
     * never grows past its 5 core threads.
     */
    private PriorityBlockingQueue<Runnable> queue;

    /**
     * Holds only the call most recently started by any worker.
     */
    Call<ResponseBody> mCall;
    /**
     * Maps a target file path to its in-flight call; a path stays here until its callback has run,
     * which blocks duplicate downloads to the same file.
     */
    ConcurrentHashMap<String, Call<ResponseBody>> preLoadTask = new ConcurrentHashMap<>();
    /**
     * Volatile so workers see writes made by stopAllTask or reset on other threads.
     */
    volatile boolean isStop = false;

    /*超时时间60s*/
    private static final int DEFAULT_TIMEOUT = 60;

    /*优先级别 */
    public static final int PRIORITY_LOW = 1;
    /**
     * Higher values leave the queue first; downloads given no priority use PRIORITY_LOW.
     */
    public static final int PRIORITY_MIDD = 2;
    public static final int PRIORITY_HIGH = 3;

    /**
     * 单例持有者
     */
    private static final class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, so the pool is created then,
         * exactly once.
         */
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    public static DownloadUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DownloadUtil() {
        queue = new PriorityBlockingQueue(20, new TaskComparator());
        // Only tasks waiting in the queue are ordered; the first five go straight to new core
        // threads. Every submitted task must be a PriorityRunnable, because the comparator casts
        // to it.
        mExecutorService = new ThreadPoolExecutor(5, 10, 20, TimeUnit.SECONDS, queue);
    }

    /**
     * 初始化配置
     */
    public void initConfig(OkHttpClient.Builder builder) {
        // The builder is kept and later mutated by each download, which adds and then removes its
        // own interceptor.
        mBuilder = builder;
    }

    /**
     * 下载指定文件 默认优先级 PRIORITY_LOW
     *
     * @param url      资源路径
     * @param filePath 本地目标路径
     * @param listener 成功/失败 监听
     */
    public void downloadFile(String url, String filePath, DownloadListener listener) {
        downloadFile(url, filePath, PRIORITY_LOW, listener);
    }

    /**
     * 下载指定文件
     *
     * @param url      资源路径
     * @param filePath 本地目标路径
     * @param priority 优先级
     * @param listener 成功/失败 监听
     */
    public void downloadFile(String url, String filePath, int priority, DownloadListener listener) {
        MainThreadExecutor execute = new MainThreadExecutor();
        // A fresh main-thread executor and interceptor are made per download, so this listener is
        // attached only to this request's client.
        DownloadInterceptor interceptor = new DownloadInterceptor(execute, listener);
        try {
            // Each fallback ends with a builder using 30 s connect, 60 s read and 30 s write
            // timeouts and retry on connection failure; only the outer catch's builder lacks the
            // interceptor.
            if (mBuilder != null) {
                try {
                    mBuilder.addInterceptor(interceptor);
                } catch (Exception e) {
                    e.printStackTrace();
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
                    builder.retryOnConnectionFailure(true);
                    mBuilder = builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
                }
            } else {
                OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
                builder.retryOnConnectionFailure(true);
                mBuilder = builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.retryOnConnectionFailure(true);
                mBuilder = builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Null only if building the last fallback also threw; the download is then dropped with no
        // callback.
        if (mBuilder == null) {
            if (ILogger.DEBUG) {
                ILogger.v("downloadFile mBuilder == null ");
            }
            return;
        }

        // The base is the scheme and host from getBasUrl; the full URL goes to the service again
        // through its @Url parameter.
        Retrofit retrofit = new Retrofit.RetrofitBuilder().baseUrl(getBasUrl(url))
                .client(mBuilder.build())
                .build();
        // The built client keeps its own copy of the interceptors; this listener's interceptor
        // leaves the shared builder, so a later download does not report to it.
        mBuilder.interceptors().remove(interceptor);

        DownloadService service = retrofit.create(DownloadService.class);

        if (!mExecutorService.isShutdown()) {
            try {
                mExecutorService.execute(new PriorityRunnable(priority) {
                    @Override
                    public void run() {
                        try {
                            // Checked when the task starts, not when it was queued, so tasks
                            // waiting during stopAllTask return without a callback until reset
                            // runs.
                            if (isStop) {
                                if (ILogger.DEBUG) {
                                    ILogger.w("downloadFile 线程停止 url " + url + ", preLoadTask " + preLoadTask);
                                }
                                return;
                            }
                            Call<ResponseBody> call = service.downloadFile(url);
                            if (ILogger.DEBUG) {
                                ILogger.v("downloadFile preLoadTask " + preLoadTask + ", containsKey " + preLoadTask.containsKey(filePath) + ", url = " + url);
                            }
                            // A second request for a tracked path returns here, and its listener
                            // is never called; the first call stays in the map.
                            if (preLoadTask.putIfAbsent(filePath, call) != null) {
                                if (ILogger.DEBUG) {
                                    ILogger.w("downloadFile 已经在下载队列中 url " + url + ", filePath " + filePath);
                                }
                                return;
                            }
                            mCall = call;
                            // Runs synchronously on the pool thread; any exception from the
                            // request or the file write lands in the catch below.
                            ResponseBody body = call.execute().body;
                            if (body != null) {
                                File file = FileUtils.writeFile(filePath, body.byteStream());
                                if (listener != null) {
                                    execute.execute(() -> {
                                        if (ILogger.DEBUG) {
                                            ILogger.e("downloadFile onFinish url " + url + ", filePath " + filePath + ", priority " + priority + ", file " + file.getAbsolutePath());
                                        }
                                        listener.onFinish(file);
                                        // Removed only after the main-thread callback, so the path
                                        // stays blocked until the listener has run.
                                        preLoadTask.remove(filePath);
                                    });
                                } else {
                                    preLoadTask.remove(filePath);
                                }
                            } else {
                                if (ILogger.DEBUG) {
                                    ILogger.e("downloadFile onFinish url " + url + ", body is null ");
                                }
                                if (listener != null) {
                                    execute.execute(() -> {
                                        listener.onFailed("ResponseBody is null");
                                        preLoadTask.remove(filePath);
                                    });
                                } else {
                                    preLoadTask.remove(filePath);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                execute.execute(() -> {
                                    if (ILogger.DEBUG) {
                                        ILogger.e("downloadFile onFailed url " + url + ", filePath " + filePath + ", priority " + priority + ", error " + e.getMessage());
                                    }
                                    listener.onFailed(e.getMessage());
                                    preLoadTask.remove(filePath);
                                });
                            } else {
                                preLoadTask.remove(filePath);
                            }
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (ILogger.DEBUG) {
                    ILogger.w("线程池关闭后不允许向线程池中添加任务");
                }
            }
        }
    }

    private String getBasUrl(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    /**
     * Cancels only mCall; other running downloads continue.
     */
    public void stop() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Needed after stopAllTask before queued downloads can run again.
     */
    public void reset() {
        isStop = false;
    }

    public void stopAllTask() {
        if (ILogger.DEBUG) {
            ILogger.d("downloadFile stopAllTask：" + preLoadTask);
        }
        isStop = true;
        if (preLoadTask != null && preLoadTask.size() > 0) {
            // Runs on a new thread. ConcurrentHashMap iteration does not throw while workers add
            // or remove entries, but it may miss entries added meanwhile.
            new Thread(() -> {
                for (Map.Entry entry : preLoadTask.entrySet()) {
                    if (entry != null) {
                        String key = (String) entry.getKey();
                        if (key.endsWith(".apk")) {
                            //升级不清除
                            continue;
                        }
                        Call<ResponseBody> callBack = (Call) entry.getValue();
                        callBack.cancel();
                        // Deletes whatever was already written at the cancelled download's target
                        // path.
                        boolean isDel = FileUtils.deleteFile(key);

                        if (ILogger.DEBUG) {
                            ILogger.d("downloadFile 要移除的callBack：" + null + " = cancelAllTask ======= key " + key + "---" + null + ", isDel " + isDel);
                        }
                    }
                }
                // Clears every entry, including the skipped .apk ones, so their paths are no
                // longer tracked.
                preLoadTask.clear();
                if (ILogger.DEBUG) {
                    ILogger.d("downloadFile stopAllTask2：" + preLoadTask + ", mExecutorService " + mExecutorService);
                }
            }).start();
        }
    }

    /**
     * The pool cannot restart, so later downloadFile calls are dropped silently.
     */
    public void awaitAfterShutdown() {
        awaitAfterShutdown(mExecutorService);
    }

    /**
     * Shuts down the given ExecutorService and waits until termination or sixty
     * seconds elapse, after which it is forced to stop.
     *
     * @param service The ExecutorService to shutdown.
     */
    private void awaitAfterShutdown(ExecutorService service) {
        if (ILogger.DEBUG) {
            ILogger.e("downloadFile awaitAfterShutdown 停止下载 " + mExecutorService);
        }
        if (service == null) {
            return;
        }
        service.shutdown();
        try {
            if (!service.awaitTermination(60, TimeUnit.SECONDS)) {
                service.shutdownNow();
            }
        } catch (InterruptedException ie) {
            service.shutdownNow();
            // Restores the interrupt flag that the interrupted wait cleared, so callers still see
            // the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The priority should not change while the task is queued, because the heap places the task by
     * it at insertion.
     */
    public abstract class PriorityRunnable implements Runnable {
        public int priority;

        public PriorityRunnable(int priority) {
            this.priority = priority;
        }
    }

    public final class TaskComparator<T extends PriorityRunnable> implements Comparator<T> {
        @Override
        public int compare(T lhs, T rhs) {
            // Higher priority sorts first: compare(HIGH, LOW) gives 1 - 3 = -2, which puts HIGH at
            // the queue head.
            return rhs.priority - lhs.priority;
        }
    }

    final class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so workers can call execute from any thread and every callback
         * runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
