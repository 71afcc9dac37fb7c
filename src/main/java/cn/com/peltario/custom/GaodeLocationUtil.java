/*
 * Wraps an AMap location client behind a two-method callback. A constructor stores the context,
 * interval, mode and callback; setIsOnceLocation and setNeedAddress only change fields, so they
 * must be called before startLocation, which builds the client and option from those fields and
 * starts it. Each fix arrives in onLocationChanged and is routed by its error code to the
 * callback, and destoryLocation releases the client.
 */
package cn.com.peltario.custom;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位的工具类
 */
public class GaodeLocationUtil implements AMapLocationListener {

    private Context context;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Milliseconds between fixes; both constructors overwrite this default.
     */
    private long INTERVAL_TIME = 5000;// 默认的定位间隔
    /**
     * Read only in initOption: 1 high accuracy, 2 device sensors only, 3 battery saving, any other
     * value falls back to high accuracy; the constructor without a mode keeps 1.
     */
    private int locationMode = 1; //默认的定位模式
    private boolean onceLocation = false;
    private boolean isNeed = false;

    /**
     * @param context
     * @param interval     定位间隔
     * @param locationMode 设置定位模式 1  高精度 2 仅设备  3 仅网络
     */
    public GaodeLocationUtil(Context context, long interval, int locationMode, LocationCallBack callBack) {
        this.context = context;
        this.INTERVAL_TIME = interval;
        this.locationMode = locationMode;
        this.locationCallBack = callBack;
    }

    /**
     * 定位接口
     */
    public interface LocationCallBack {
        void locSuccesss(AMapLocation location);

        void locFaild(AMapLocation location);
    }

    /**
     * Must be non-null before the first fix arrives, since onLocationChanged calls it without a
     * check.
     */
    LocationCallBack locationCallBack = null;

    public GaodeLocationUtil(Context context, long interval, LocationCallBack callBack) {
        this.context = context;
        this.INTERVAL_TIME = interval;
        this.locationCallBack = callBack;
    }

    private void initOption() {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);

        // GPS-first stays off in every branch; only the mode differs.
        if (locationMode == 1) {
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setGpsFirst(false);
        } else if (locationMode == 2) {
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            locationOption.setGpsFirst(false);
        } else if (locationMode == 3) {
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setGpsFirst(false);
        } else {
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setGpsFirst(false);
        }
        //设置是否单次定位及是否需要返回地址信息
        locationOption.setOnceLocation(onceLocation);
        locationOption.setNeedAddress(isNeed);
        //设置定位缓存 ,获取到定位信息后，同时将缓存记录下来
        locationOption.setLocationCacheEnable(true);
        locationOption.setInterval(INTERVAL_TIME);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    public void setIsOnceLocation(boolean isOnceLocation) {
        onceLocation = isOnceLocation;
    }

    public void setNeedAddress(boolean isNeedAddress) {
        isNeed = isNeedAddress;
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means success; any other code goes to locFaild with the same location
        // object, which carries that code.
        if (location.getErrorCode() == 0) {
            locationCallBack.locSuccesss(location);
        } else {
            locationCallBack.locFaild(location);
        }
    }

    public void startLocation() {
        initOption();
    }

    /**
     * 在合适的地方停止定位 onDestory
     */
    public void destoryLocation() {
        // Repeat calls do nothing, since the client is nulled after onDestroy; startLocation can
        // later build a fresh one.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
