// Stand-in for AMap search SDK's com.amap.api.services.route.DriveStep: one straight leg of a route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline = new ArrayList<>();
    private final float distance;
    private final long duration;

    DriveStep(LatLonPoint a, LatLonPoint b, float distance, long duration) {
        polyline.add(a);
        polyline.add(b);
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public String getInstruction() {
        return "沿路线行驶" + Math.round(distance) + "米";
    }

    public String getRoad() {
        // Always empty here; the SDK gives the step's road name.
        return "";
    }
}
