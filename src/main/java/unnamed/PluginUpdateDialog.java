package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.base.lib.http.DownloadListener;
import com.base.lib.http.DownloadUtil;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;

/**
 * Downloads a plugin APK with a progress bar and installs it, then tells {@link #resultListener}
 * whether the plugin is now installed. Type 0 is the dating plugin, type 1 the call plugin; the
 * installed version is stored as that plugin's downloaded version.
 */
public class PluginUpdateDialog extends DialogFragment {

    /**
     * Told once, when the download and install have ended.
     */
    public interface ResultListener {
        void onResult(boolean isSuccess);
    }

    private static final String ARG_URL = "url";
    private static final String ARG_VERSION = "pluginVer";
    private static final String ARG_TYPE = "type";

    public ResultListener resultListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView progressText;
    private boolean finished;
    /** Set once the download is asked for; kept with the instance when the screen is recreated. */
    private boolean started;

    /**
     * @param pluginVer the server's version, -1 when no plugin is installed yet
     * @param type      0 the dating plugin, 1 the call plugin
     */
    public static PluginUpdateDialog newInstance(String url, int pluginVer, int type) {
        PluginUpdateDialog dialog = new PluginUpdateDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_VERSION, pluginVer);
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // The download reports to this instance, so it lives on through a recreated screen.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_plugin_update, container, false);
        progressBar = view.findViewById(R.id.pb_plugin_update);
        progressText = view.findViewById(R.id.tv_plugin_update_progress);
        showProgress(0);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!started) {
            started = true;
            download();
        }
    }

    private void download() {
        String url = requireArguments().getString(ARG_URL);
        int type = requireArguments().getInt(ARG_TYPE);
        File apkFile = new File(FileUtils.getDiskCacheDir(MyApplication.getInstance()), FileUtils.getFileName(url));
        setDownloading(type, true);
        DownloadUtil.getInstance().reset();
        DownloadUtil.getInstance().downloadFile(url, apkFile.getPath(), DownloadUtil.PRIORITY_HIGH, new DownloadListener() {
            @Override
            public void onFinish(File file) {
                TaskExecutor.execute(() -> {
                    PluginInfo info = RePlugin.install(file.getAbsolutePath());
                    if (ILogger.DEBUG) {
                        ILogger.i("PluginUpdateDialog installed " + info + " from " + file);
                    }
                    if (info != null) {
                        PreferencesTools.getInstance().putInt(type == 1 ? "downloadCallPluginVer" : "downloadPluginVer", info.getVersion());
                    }
                    handler.post(() -> finish(type, info != null));
                });
            }

            @Override
            public void onProgress(int progress) {
                handler.post(() -> showProgress(progress));
            }

            @Override
            public void onFailed(String errorInfo) {
                if (ILogger.DEBUG) {
                    ILogger.w("PluginUpdateDialog download failed: " + errorInfo);
                }
                handler.post(() -> finish(type, false));
            }
        });
    }

    private static void setDownloading(int type, boolean downloading) {
        if (type == 1) {
            MyApplication.getInstance().setDownloadOneToOnePlugin(downloading);
        } else {
            MyApplication.getInstance().setDownloadDatingPlugin(downloading);
        }
    }

    private void showProgress(int progress) {
        if (progressBar != null && isAdded()) {
            progressBar.setProgress(progress);
            progressText.setText(getString(R.string.plugin_update_progress, progress));
        }
    }

    private void finish(int type, boolean isSuccess) {
        if (finished) {
            return;
        }
        finished = true;
        setDownloading(type, false);
        // The screen that showed it may be gone already: an invite screen closes once the room
        // is asked for.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (resultListener != null) {
            resultListener.onResult(isSuccess);
        }
    }
}
