// Stand-in for AMap search SDK's com.amap.api.services.core.PoiItem: a place found by a search.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String cityName = "", cityCode = "", adName = "", adCode = "", provinceName = "", tel = "", typeDes = "", typeCode = "";
    private int distance = -1;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** A place of the data file as a search result. */
    public static PoiItem of(PlaceData.Place p) {
        // Unlike the SDK's PoiItem, which has no such factory, this stub builds a result from a
        // PlaceData place. The place's id, point, name and address go to the constructor, and its
        // district, codes, phone and type fill the other fields. City, city code and province come
        // from PlaceData's static fields, so every place gets the same three values. Distance
        // keeps its default of -1.
        PoiItem i = new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address);
        i.cityName = PlaceData.city;
        i.cityCode = PlaceData.cityCode;
        i.provinceName = PlaceData.province;
        i.adName = p.district;
        i.adCode = p.adCode;
        i.tel = p.tel;
        i.typeDes = p.type;
        i.typeCode = p.typeCode;
        return i;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int d) {
        distance = d;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeString(poiId);
        d.writeParcelable(point, flags);
        d.writeString(title);
        d.writeString(snippet);
        d.writeStringArray(new String[]{cityName, cityCode, adName, adCode, provinceName, tel, typeDes, typeCode});
        d.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem i = new PoiItem(in.readString(), in.readParcelable(LatLonPoint.class.getClassLoader()), in.readString(), in.readString());
            String[] s = in.createStringArray();
            i.cityName = s[0];
            i.cityCode = s[1];
            i.adName = s[2];
            i.adCode = s[3];
            i.provinceName = s[4];
            i.tel = s[5];
            i.typeDes = s[6];
            i.typeCode = s[7];
            i.distance = in.readInt();
            return i;
        }

        @Override
        public PoiItem[] newArray(int n) {
            return new PoiItem[n];
        }
    };
}
