// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress: the address of a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    String formatAddress = "", province = "", city = "", cityCode = "", district = "", adCode = "", township = "";
    /**
     * GeocodeSearch never sets neighborhood here, so it stays empty, while SDK answers can fill
     * it.
     */
    String neighborhood = "", building = "";
    StreetNumber streetNumber;
    List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTownship() {
        return township;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
