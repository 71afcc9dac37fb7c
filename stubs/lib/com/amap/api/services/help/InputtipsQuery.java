// Stand-in for AMap search SDK's com.amap.api.services.help.InputtipsQuery.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class InputtipsQuery {
    private final String keyword, city;
    private String type;
    private boolean cityLimit;
    private LatLonPoint location;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    public void setType(String t) {
        type = t;
    }

    public String getType() {
        return type;
    }

    public void setCityLimit(boolean b) {
        cityLimit = b;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }

    public void setLocation(LatLonPoint p) {
        location = p;
    }

    public LatLonPoint getLocation() {
        return location;
    }
}
