// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle: how the map shows the current location.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_INFO = "errorInfo";
    public static final String LOCATION_TYPE = "locationType";
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;
    public static final int LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;

    private int type = LOCATION_TYPE_LOCATION_ROTATE;
    private long interval = 2000;
    private boolean show = true;
    private BitmapDescriptor icon;
    private int strokeColor, fillColor;
    private float strokeWidth = 1f;
    private float anchorU = 0.5f, anchorV = 0.5f;

    public MyLocationStyle myLocationType(int t) {
        type = t;
        return this;
    }

    public MyLocationStyle interval(long i) {
        interval = i;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean s) {
        show = s;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    public MyLocationStyle strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public MyLocationStyle radiusFillColor(int c) {
        fillColor = c;
        return this;
    }

    public MyLocationStyle strokeWidth(float w) {
        strokeWidth = w;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isMyLocationShowing() {
        return show;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
