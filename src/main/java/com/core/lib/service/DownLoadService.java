package com.core.lib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.base.lib.logger.ILogger;
import com.core.lib.util.GiftUtil;

import unnamed.R;

/**
 * 下载服务: queues the download of the gifts' SVGA animations for a VIP user ("userIsVip"
 * extra) while the app leaves the foreground, then stops. Started as a foreground service from
 * Android O on, so it shows a quiet notification while it runs.
 */
public class DownLoadService extends Service {

    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        boolean userIsVip = intent != null && intent.getBooleanExtra("userIsVip", false);
        if (ILogger.DEBUG) {
            ILogger.w("DownLoadService start, userIsVip " + userIsVip);
        }
        GiftUtil.getInstance().preloadGiftSvga(true, userIsVip);
        // The downloads run on DownloadUtil's own threads; the service only had to start them.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }
}
