/*
 * Handles the two buttons of the VIP dialog that DatingFragment shows to non-VIP users: the left
 * button dismisses it, and the right one starts VipActivity from the fragment's context.
 */
package com.core.lib.ui.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.core.lib.ui.activity.VipActivity;
import com.core.lib.ui.dialog.CustomDialogCallback;

final class VipDialogCallback implements CustomDialogCallback {
    final DatingFragment datingFragment;
    VipDialogCallback(DatingFragment datingFragment) {
        this.datingFragment = datingFragment;
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        datingFragment.startActivity(new Intent(datingFragment.context, VipActivity.class));
    }
}
