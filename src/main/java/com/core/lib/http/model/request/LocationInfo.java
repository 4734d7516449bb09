/*
 * Holds a latitude and longitude as Strings. Unlike the request classes it does not extend
 * BaseRequest, so it carries no Platform.
 */
package com.core.lib.http.model.request;

/**
 * Coordinates as the location preferences hold them, as text.
 */
public class LocationInfo {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
