package unnamed;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.lib.logger.ILogger;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;

/**
 * The device location, through the location SDK's client: once started, each fix with an
 * address is stored as the "latitude" and "longitude" settings and handed to
 * {@link MyApplication#setLocation}, which keeps it and uploads it.
 */
public class LocationService {

    /** The SDK's location type of a satellite fix (161 is a network fix). */
    private static final int TYPE_GPS_LOCATION = 61;

    private final LocationClient client;

    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (ILogger.DEBUG) {
                ILogger.i("LocationService onReceiveLocation " + (location != null ? location.getLocType() : null));
            }
            if (location != null && (location.getLocType() == TYPE_GPS_LOCATION
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                // The upload request reads the coordinates from these settings.
                PreferencesTools.getInstance().putString("latitude", String.valueOf(location.getLatitude()));
                PreferencesTools.getInstance().putString("longitude", String.valueOf(location.getLongitude()));
                MyApplication.getInstance().setLocation(location);
            }
        }
    };

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(listener);
    }

    /** Asks for a fix (a no-op while already started). */
    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
