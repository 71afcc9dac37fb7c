package cn.com.peltario.baseactivity.my.bean;

/** A transit-card top-up point shown on the NotActivity map: name, address, longitude, latitude. */
public class NotBean {
    private String notName;
    private String address;
    private double lon;
    private double lat;

    public NotBean(String notName, String address, double lon, double lat) {
        this.notName = notName;
        this.address = address;
        this.lon = lon;
        this.lat = lat;
    }

    public String getNotName() { return notName; }
    public String getAddress() { return address; }
    public double getLon() { return lon; }
    public double getLat() { return lat; }
}
