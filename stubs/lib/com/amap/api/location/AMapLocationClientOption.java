// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClientOption (kept as set).
package com.amap.api.location;

public class AMapLocationClientOption implements Cloneable {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose purpose;
    private boolean once, onceLatest, needAddress = true, gpsFirst, cache = true, mock, wifiScan = true;
    private long interval = 2000, httpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode m) {
        mode = m;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mode;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose p) {
        purpose = p;
        if (p == AMapLocationPurpose.SignIn) once = true;
        return this;
    }

    public AMapLocationPurpose getLocationPurpose() {
        return purpose;
    }

    public AMapLocationClientOption setOnceLocation(boolean b) {
        once = b;
        return this;
    }

    public boolean isOnceLocation() {
        return once;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean b) {
        onceLatest = b;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return onceLatest;
    }

    public AMapLocationClientOption setNeedAddress(boolean b) {
        needAddress = b;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setGpsFirst(boolean b) {
        gpsFirst = b;
        return this;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean b) {
        cache = b;
        return this;
    }

    public boolean isLocationCacheEnable() {
        return cache;
    }

    public AMapLocationClientOption setMockEnable(boolean b) {
        mock = b;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean b) {
        wifiScan = b;
        return this;
    }

    public AMapLocationClientOption setInterval(long ms) {
        interval = Math.max(1000, ms);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setHttpTimeOut(long ms) {
        httpTimeOut = ms;
        return this;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public static void setLocationProtocol(AMapLocationProtocol p) {
    }

    @Override
    public AMapLocationClientOption clone() {
        try {
            return (AMapLocationClientOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
