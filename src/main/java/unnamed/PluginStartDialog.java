package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Shown once a plugin is installed: the plugin is loaded when the app starts again, so it offers
 * to restart the app now (the launch screen is started, then this process ends) or later.
 */
public class PluginStartDialog extends DialogFragment {

    /**
     * A new dialog each time, as a dismissed dialog fragment cannot be shown again.
     */
    public static PluginStartDialog getInstance() {
        return new PluginStartDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_plugin_start, container, false);
        view.findViewById(R.id.btn_plugin_dialog_right).setOnClickListener(v -> restart());
        view.findViewById(R.id.btn_plugin_dialog_left).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void restart() {
        Context context = requireContext().getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        dismissAllowingStateLoss();
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
