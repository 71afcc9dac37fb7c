// Stand-in for AMap search SDK's com.amap.api.services.geocoder.StreetNumber.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class StreetNumber {
    private final String street, number, direction;
    private final LatLonPoint point;
    private final float distance;

    public StreetNumber(String street, String number, LatLonPoint point, String direction, float distance) {
        this.street = street;
        this.number = number;
        this.point = point;
        this.direction = direction;
        this.distance = distance;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getDirection() {
        return direction;
    }

    public float getDistance() {
        return distance;
    }
}
