// Stand-in for AMap search SDK's com.amap.api.services.route.Path: a route's line, length (m) and time (s).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RoutePath {
    float distance;
    long duration;
    final List<LatLonPoint> polyline = new ArrayList<>();
    final List<DriveStep> steps = new ArrayList<>();

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
