// Stand-in for AMap's com.amap.api.maps.CoordinateConverter: GPS (WGS-84) and Baidu (BD-09) coordinates to
// AMap's GCJ-02, by the published conversion formulas.
package com.amap.api.maps;

import android.content.Context;
import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { BAIDU, MAPBAR, MAPABC, SOSOMAP, ALIYUN, GOOGLE, GPS }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType t) {
        from = t;
        return this;
    }

    public CoordinateConverter coord(LatLng p) {
        coord = p;
        return this;
    }

    public LatLng convert() {
        if (coord == null) return null;
        switch (from) {
            case GPS:
                return wgsToGcj(coord.latitude, coord.longitude);
            case BAIDU: {
                double x = coord.longitude - 0.0065, y = coord.latitude - 0.006;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
                double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
                return new LatLng(z * Math.sin(t), z * Math.cos(t));
            }
            default:
                return coord;
        }
    }

    public static boolean isAMapDataAvailable(double lat, double lng) {
        return lng > 72.004 && lng < 137.8347 && lat > 0.8293 && lat < 55.8271;
    }

    private static LatLng wgsToGcj(double lat, double lng) {
        if (!isAMapDataAvailable(lat, lng)) return new LatLng(lat, lng);
        double a = 6378245.0, ee = 0.00669342162296594323;
        double dLat = tLat(lng - 105.0, lat - 35.0), dLng = tLng(lng - 105.0, lat - 35.0);
        double rad = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(rad) * Math.sin(rad);
        double sq = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sq) * Math.PI);
        dLng = (dLng * 180.0) / (a / sq * Math.cos(rad) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    private static double tLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double tLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
