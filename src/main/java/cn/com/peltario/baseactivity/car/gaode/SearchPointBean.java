/*
 * Describes one searched place: its POI name, address and city, with a latitude and longitude as
 * doubles.
 */
package cn.com.peltario.baseactivity.car.gaode;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class SearchPointBean implements Serializable {
    private String poiName;
    private String address;
    private String city;
    /**
     * The coordinates are primitive doubles, so an absent value reads as 0.0, which is a valid
     * point on the map rather than a missing one.
     */
    private double latitude;
    private double longitude;
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
