package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to download the newer version of a plugin. The choice goes to {@link #listener}:
 * confirm downloads it, "later" goes on with the installed version.
 */
public class PluginDownloadDialog extends DialogFragment {

    /**
     * The user's choice.
     */
    public interface DownloadListener {
        void onConfirm();

        void onCancel();
    }

    public DownloadListener listener;

    /**
     * A new dialog each time, as a dismissed dialog fragment cannot be shown again.
     */
    public static PluginDownloadDialog getInstance() {
        return new PluginDownloadDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_plugin_download, container, false);
        view.findViewById(R.id.btn_plugin_dialog_right).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.btn_plugin_dialog_left).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }
}
