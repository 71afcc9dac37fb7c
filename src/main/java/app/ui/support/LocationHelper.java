/*
 * Wraps the AMap location client. start sets the privacy flags, creates the client, attaches the
 * listener and applies high-accuracy options with a 15 second interval. It never begins locating
 * itself; restart does that by stopping and starting the client. Each successful fix writes
 * longitude, latitude and a fixed city into the shared user info. The callback fires only for the
 * first success recorded in the static timestamp.
 */
package app.ui.support;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;

import app.callback.LocationListener;
import app.util.ToastUtils;
import app.util.UserHolder;

public class LocationHelper {

    public LocationListener callback = null;

    public AMapLocationClient locationClient = null;

    public AMapLocationClientOption locationOption = null;

    /**
     * Static, so it is shared by all instances: once any helper gets a fix, callbacks and failure
     * toasts stop for every helper.
     */
    public static long lastLocationTime = 0;

    public AMapLocationListener locationListener = location -> {
        if (location != null) {

            if (location.getErrorCode() == 0) {

                UserHolder.Companion.getUserInfo().setLongitude(String.valueOf(location.getLongitude()));

                // The city is always set to the same fixed string, whatever the fix's coordinates
                // are.
                UserHolder.Companion.getUserInfo().setCity("桂林");

                UserHolder.Companion.getUserInfo().setLatitude(String.valueOf(location.getLatitude()));

                //定位成功回调信息，设置相关消息

                if (callback != null) {

                    // Zero means no fix has succeeded yet, so only the first successful location
                    // reaches the callback.
                    if (lastLocationTime == 0) {

                        callback.onLocation(location);

                    }

                }

                // Updated on every successful fix, even when no callback is set.
                lastLocationTime = System.currentTimeMillis();

            } else {

                // The failure toast is shown only before the first successful fix; later errors
                // are silent.
                if (lastLocationTime == 0) {

                    ToastUtils.Companion.showToast("获取位置信息失败,请确保已打开位置权限和信号通畅");

                }

            }

        }
    };

    public LocationHelper() {

        //实例化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();

    }

    public LocationHelper start(Context context, LocationListener callback) {

        //隐私合规设置
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        this.callback = callback;

        // If the client cannot be created, the error is printed and locationClient stays null, so
        // stop, restart and destroy do nothing.
        try {

            //初始化定位
            locationClient = new AMapLocationClient(context);

            //设置定位回调监听
            locationClient.setLocationListener(locationListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setOnceLocationLatest(true);

        //设置定位间隔,单位毫秒
        locationOption.setInterval(15000);

        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        if (locationClient != null) {

            locationClient.setLocationOption(locationOption);

        }

        return this;

    }

    public void stop() {

        if (locationClient != null) {

            locationClient.stopLocation();

        }

    }

    /**
     * Starting location updates happens only here; calling stop first restarts the client with the
     * current options.
     */
    public void restart() {

        if (locationClient != null) {

            locationClient.stopLocation();

            locationClient.startLocation();

        }

    }

    public void destroy() {

        if (locationClient != null) {

            locationClient.onDestroy();

        }

    }

}
