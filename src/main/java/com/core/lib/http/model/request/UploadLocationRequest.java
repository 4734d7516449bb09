/*
 * Sends the device position: the constructor copies the latitude and longitude strings stored in
 * PreferencesTools into a new LocationInfo.
 */
package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;

//坐标上传请求
public class UploadLocationRequest extends BaseRequest {
    private LocationInfo locationInfo;

    /**
     * The values are read once here, so a position saved after construction is not picked up by
     * this object.
     */
    public UploadLocationRequest() {
        locationInfo = new LocationInfo();
        locationInfo.setLatitude(PreferencesTools.getInstance().getString("latitude"));
        locationInfo.setLongitude(PreferencesTools.getInstance().getString("longitude"));
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
