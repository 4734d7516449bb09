package com.baidu.location;

/**
 * Stand-in for the location SDK's LocationClientOption (com.baidu.location, not served by any
 * registry). Of its options the stand-in uses the scan span: above 0, the fix is repeated at that
 * interval (ms); otherwise one fix is given per start. The other options are accepted and ignored.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private int scanSpan;

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
