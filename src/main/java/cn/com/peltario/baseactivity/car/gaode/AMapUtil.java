package cn.com.peltario.baseactivity.car.gaode;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/** Map helpers of the car-order track screen. */
public class AMapUtil {
    /** A search point as a map position. */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
