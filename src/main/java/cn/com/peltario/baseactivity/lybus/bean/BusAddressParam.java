/*
 * Builds one address or spot entry in five shapes: by address with coordinates and one or two
 * flags, by address with a name, or by spot id with a name and optional flags. Fields a
 * constructor does not set keep their defaults, so each shape leaves the others' fields null or 0.
 */
package cn.com.peltario.baseactivity.lybus.bean;

/** One address or tourist spot of a charter order, sent as JSON (addressInfo / spot ids). */
public class BusAddressParam {
    private String address;
    private double lat;
    private double lon;
    private String name;
    /**
     * spotId is an Integer, so address entries leave it null instead of 0, which keeps them apart
     * from spot entries.
     */
    private Integer spotId;
    /**
     * isBack and isStart are stored as 1 or 0 from the boolean arguments; constructors without
     * those arguments leave them 0.
     */
    private int isBack;
    private int isStart;

    public BusAddressParam(String address, double lat, double lon, boolean isBack, boolean isStart) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.isBack = isBack ? 1 : 0;
        this.isStart = isStart ? 1 : 0;
    }

    /**
     * Sets only isBack of the two flags; isStart stays 0 and name stays null.
     */
    public BusAddressParam(String address, double lat, double lon, boolean isBack) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.isBack = isBack ? 1 : 0;
    }

    /**
     * Sets no flags, so both stay 0, and spotId stays null.
     */
    public BusAddressParam(String address, double lat, double lon, String name) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.name = name;
    }

    public BusAddressParam(int spotId, String name, boolean isBack, boolean isStart) {
        this.spotId = spotId;
        this.name = name;
        this.isBack = isBack ? 1 : 0;
        this.isStart = isStart ? 1 : 0;
    }

    /**
     * Spot form without flags: address stays null and lat and lon stay 0.0.
     */
    public BusAddressParam(int spotId, String name) {
        this.spotId = spotId;
        this.name = name;
    }

    public String getAddress() { return address; }
    public double getLat() { return lat; }
    public double getLon() { return lon; }
    public String getName() { return name; }
    public Integer getSpotId() { return spotId; }
    public int getIsBack() { return isBack; }
    public int getIsStart() { return isStart; }
}
