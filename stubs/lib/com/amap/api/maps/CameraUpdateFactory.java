// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory: camera changes (target, zoom, bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float z) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, z, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate zoomBy(float by) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom + by, c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng p) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(p, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(LatLng p) {
        return changeLatLng(p);
    }

    public static CameraUpdate newLatLngZoom(LatLng p, float z) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(p, z, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition p) {
        return new CameraUpdate((c, w, h) -> p);
    }

    public static CameraUpdate changeBearing(float b) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, c.tilt, b));
    }

    public static CameraUpdate changeTilt(float t) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, t, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) {
        return new CameraUpdate((c, w, h) -> fit(b, w, h, padding, c));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds b, int width, int height, int padding) {
        return new CameraUpdate((c, w, h) -> fit(b, width, height, padding, c));
    }

    /** The largest zoom at which the bounds fit the view less its padding (Web Mercator, 256-pixel tiles). */
    static CameraPosition fit(LatLngBounds b, int w, int h, int padding, CameraPosition c) {
        int aw = Math.max(1, (w > 0 ? w : 1080) - 2 * padding), ah = Math.max(1, (h > 0 ? h : 1920) - 2 * padding);
        double dx = Math.abs(Projection.x(b.northeast.longitude, 0) - Projection.x(b.southwest.longitude, 0));
        double dy = Math.abs(Projection.y(b.northeast.latitude, 0) - Projection.y(b.southwest.latitude, 0));
        double zx = dx <= 0 ? 20 : Math.log(aw / dx) / Math.log(2);
        double zy = dy <= 0 ? 20 : Math.log(ah / dy) / Math.log(2);
        return new CameraPosition(b.getCenter(), (float) Math.min(zx, zy), c.tilt, c.bearing);
    }
}
