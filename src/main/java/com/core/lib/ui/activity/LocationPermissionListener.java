/*
 * Receives the result of the permission request made in the main screen's onNewIntent. On grant it
 * checks coarse and fine location again and starts the application's location service only when
 * both are held.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.content.Context;

import com.core.lib.MyApplication;

import unnamed.PermissionCallback;
import unnamed.RuntimePermissions;

final class LocationPermissionListener implements PermissionCallback.Listener {
    final MainActivity mainActivity;
    LocationPermissionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onGranted() {
        Context context = mainActivity.context;
        if (RuntimePermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            MyApplication.getInstance().getLocationService().start();
        }
    }

    @Override
    public void onDenied() {
    }
}
