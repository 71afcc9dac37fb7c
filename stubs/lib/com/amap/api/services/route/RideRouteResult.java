// Stand-in for AMap search SDK's com.amap.api.services.route.RideRouteResult.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RideRouteResult {
    private final RouteSearch.FromAndTo fromAndTo;
    private final List<RoutePath> paths = new ArrayList<>();

    RideRouteResult(RouteSearch.FromAndTo fromAndTo, RoutePath path) {
        this.fromAndTo = fromAndTo;
        paths.add(path);
    }

    public List<RoutePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return fromAndTo.getFrom();
    }

    public LatLonPoint getTargetPos() {
        return fromAndTo.getTo();
    }
}
