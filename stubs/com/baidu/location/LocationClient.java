package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK's LocationClient (com.baidu.location), a device location service
 * that no registry serves. It reports the location kept in the setting file
 * {@link #SETTINGS} (keys {@code latitude}, {@code longitude}, {@code province}, {@code city};
 * latitude and longitude stored as strings), or the default below when nothing is set, to the
 * registered listeners on the main thread.
 */
public class LocationClient {

    /** Name of the SharedPreferences file the reported location is read from. */
    public static final String SETTINGS = "location_stand_in";

    static final double DEFAULT_LATITUDE = 39.9042;
    static final double DEFAULT_LONGITUDE = 116.4074;
    static final String DEFAULT_PROVINCE = "北京市";
    static final String DEFAULT_CITY = "北京市";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.getScanSpan() > 0) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readLocation() {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(settings.getString("latitude", String.valueOf(DEFAULT_LATITUDE))));
        location.setLongitude(Double.parseDouble(settings.getString("longitude", String.valueOf(DEFAULT_LONGITUDE))));
        location.setProvince(settings.getString("province", DEFAULT_PROVINCE));
        location.setCity(settings.getString("city", DEFAULT_CITY));
        location.setLocType(BDLocation.TypeNetWorkLocation);
        return location;
    }
}
