// Stand-in for AMap's com.amap.api.maps.Projection: screen points <-> coordinates (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double x(double lng, float zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double y(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    /**
     * Ignores the camera's tilt and bearing, as does fromScreenLocation, so both agree with AMap,
     * whose projection follows a rotated or tilted map, only when both are zero.
     */
    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double px = x(p.longitude, c.zoom) - x(c.target.longitude, c.zoom) + map.width() / 2.0;
        double py = y(p.latitude, c.zoom) - y(c.target.latitude, c.zoom) + map.height() / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point pt) {
        CameraPosition c = map.getCameraPosition();
        double size = 256 * Math.pow(2, c.zoom);
        double px = x(c.target.longitude, c.zoom) + pt.x - map.width() / 2.0;
        double py = y(c.target.latitude, c.zoom) + pt.y - map.height() / 2.0;
        double lng = px / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * py / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public LatLngBounds getMapBounds() {
        LatLng sw = fromScreenLocation(new Point(0, map.height()));
        LatLng ne = fromScreenLocation(new Point(map.width(), 0));
        return new LatLngBounds(sw, ne);
    }
}
