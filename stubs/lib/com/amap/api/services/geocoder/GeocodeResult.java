// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeResult.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<GeocodeAddress> list;

    public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> list) {
        this.query = query;
        this.list = list;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return list;
    }
}
