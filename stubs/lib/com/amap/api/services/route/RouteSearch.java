// Stand-in for AMap search SDK's com.amap.api.services.route.RouteSearch (a client of AMap's routing servers):
// a route is the line from the start through the passed-by points to the end, its distance measured along it and
// its time at the mode's speed; answers come on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingShortDistance = 2;
    public static final int DrivingNoExpressways = 3;
    public static final int DrivingAvoidCongestion = 4;
    public static final int WalkDefault = 0;
    public static final int BusDefault = 0;
    public static final int RidingDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedBy;

        /**
         * avoidPolygons and avoidRoad are dropped and mode is only stored, while in the AMap SDK
         * they steer the route the server picks.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedBy;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this(fromAndTo);
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this(fromAndTo);
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener l) {
        listener = l;
    }

    /** The route line and its length in metres; null if the start or end is missing. */
    static RoutePath line(FromAndTo ft, List<LatLonPoint> passedBy, double metresPerSecond) throws AMapException {
        if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LatLonPoint> pts = new ArrayList<>();
        pts.add(ft.getFrom());
        if (passedBy != null) pts.addAll(passedBy);
        pts.add(ft.getTo());
        RoutePath path = new RoutePath();
        for (int i = 1; i < pts.size(); i++) {
            LatLonPoint a = pts.get(i - 1), b = pts.get(i);
            float d = (float) PlaceData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            // Each leg is a straight segment between consecutive points, not a road route as
            // AMap's servers return.
            DriveStep s = new DriveStep(a, b, d, (long) Math.ceil(d / metresPerSecond));
            path.steps.add(s);
            path.distance += d;
        }
        path.polyline.addAll(pts);
        path.duration = (long) Math.ceil(path.distance / metresPerSecond);
        return path;
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery q) throws AMapException {
        // Driving is timed at a fixed 30 km/h.
        RoutePath p = line(q.getFromAndTo(), q.getPassedByPoints(), 30 / 3.6);
        return new DriveRouteResult(q, new DrivePath(p));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery q) {
        // The route is worked out on the main thread in the posted task instead of being fetched
        // from AMap's servers in the background.
        main.post(() -> {
            DriveRouteResult r = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                r = calculateDriveRoute(q);
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onDriveRouteSearched(r, code);
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery q) {
        main.post(() -> {
            WalkRouteResult r = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                // Walking is timed at a fixed 5 km/h; the query's mode is ignored.
                r = new WalkRouteResult(q.getFromAndTo(), line(q.getFromAndTo(), null, 5 / 3.6));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onWalkRouteSearched(r, code);
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery q) {
        main.post(() -> {
            RideRouteResult r = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                // Riding is timed at a fixed 15 km/h; mode is ignored.
                r = new RideRouteResult(q.getFromAndTo(), line(q.getFromAndTo(), null, 15 / 3.6));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onRideRouteSearched(r, code);
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery q) {
        main.post(() -> {
            BusRouteResult r = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                // Bus routes are one straight line at 20 km/h, with no transit lines; mode, city
                // and nightFlag are ignored.
                r = new BusRouteResult(q.getFromAndTo(), line(q.getFromAndTo(), null, 20 / 3.6));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onBusRouteSearched(r, code);
        });
    }
}
