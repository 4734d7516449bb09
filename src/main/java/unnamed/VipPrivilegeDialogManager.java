package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Tells the user that the VIP privileges are now open, after a purchase the server confirmed.
 */
public class VipPrivilegeDialogManager extends DialogFragment {

    public static VipPrivilegeDialogManager newInstance() {
        return new VipPrivilegeDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_privilege, container, false);
        view.findViewById(R.id.tv_vip_privilege_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
