// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient (the device's locator). It delivers
// the location setting (-Damap.location=lat,lng, else the place data file's default point) with the address of
// the nearest place, on the main thread, once or every interval, to the listeners the code registers; without the
// location permission, the SDK's error 12 instead.
package com.amap.api.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation last;
    private final Runnable tick = this::deliver;
    private final Context context;

    public AMapLocationClient(Context context) {
        this.context = context;
        BitmapDescriptorFactory.init(context);
    }

    public static void updatePrivacyShow(Context c, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context c, boolean isAgree) {
    }

    public static void setApiKey(String key) {
    }

    public void setLocationOption(AMapLocationClientOption o) {
        option = o == null ? new AMapLocationClientOption() : o.clone();
    }

    public void setLocationListener(AMapLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void unRegisterLocationListener(AMapLocationListener l) {
        listeners.remove(l);
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(tick);
        main.post(tick);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return last;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver() {
        if (!started) return;
        if (context == null || context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            last = locate(option.isNeedAddress());
        } else {
            last = new AMapLocation("lbs");
            last.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(last);
        // "once latest" (wait for the freshest fix) also makes a single fix, as in the SDK
        if (option.isOnceLocation() || option.isOnceLocationLatest()) started = false;
        else main.postDelayed(tick, option.getInterval());
    }

    /** A fix at the location setting, addressed by the nearest place of the data file. */
    static AMapLocation locate(boolean withAddress) {
        double[] p = PlaceData.currentLocation();
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(p[0]);
        l.setLongitude(p[1]);
        l.setAccuracy(30f);
        l.setTime(System.currentTimeMillis());
        l.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        l.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (withAddress) {
            l.setProvince(PlaceData.province);
            l.setCity(PlaceData.city);
            l.setCityCode(PlaceData.cityCode);
            PlaceData.Place near = PlaceData.nearest(p[0], p[1]);
            if (near != null) {
                l.setDistrict(near.district);
                l.setAdCode(near.adCode);
                l.setPoiName(near.name);
                l.setAoiName(near.name);
                l.setAddress(PlaceData.province + PlaceData.city + near.district + near.address + near.name);
                l.setStreet(near.address);
                l.setDescription("在" + near.name + "附近");
            } else {
                l.setAdCode(PlaceData.cityAdCode);
                l.setAddress(PlaceData.province + PlaceData.city);
            }
        }
        return l;
    }
}
