// Stand-in for AMap search SDK's com.amap.api.services.route.DrivePath: one driving route.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends RoutePath {
    DrivePath(RoutePath p) {
        distance = p.distance;
        duration = p.duration;
        polyline.addAll(p.polyline);
        steps.addAll(p.steps);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /**
     * Always 0 here; the SDK reports the route's tolls.
     */
    public float getTolls() {
        return 0f;
    }

    public String getStrategy() {
        return "速度最快";
    }
}
