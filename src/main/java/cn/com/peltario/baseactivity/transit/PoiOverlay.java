package cn.com.peltario.baseactivity.transit;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker overlay of a list of places (stations) on an AMap: one marker per PoiItem, titled with
 * the place's title; subclasses draw each marker through getBitmapDescriptor(index).
 */
public class PoiOverlay {
    private final List<PoiItem> mPois;
    private final AMap mAMap;
    private final ArrayList<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(AMap amap, List<PoiItem> pois) {
        mAMap = amap;
        mPois = pois;
    }

    /** Adds a marker for every place. */
    public void addToMap() {
        for (int i = 0; i < mPois.size(); i++) {
            Marker marker = mAMap.addMarker(getMarkerOptions(i));
            marker.setObject(i);
            mPoiMarks.add(marker);
        }
    }

    /** Replaces the marker of place index with one drawn from options. */
    public void updateMarker(MarkerOptions options, int index) {
        if (index < 0 || index >= mPoiMarks.size()) return;
        mPoiMarks.get(index).remove();
        Marker marker = mAMap.addMarker(options);
        marker.setObject(index);
        mPoiMarks.set(index, marker);
    }

    private MarkerOptions getMarkerOptions(int index) {
        PoiItem poi = mPois.get(index);
        return new MarkerOptions()
                .position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
                .title(getTitle(index))
                .snippet(poi.getSnippet())
                .icon(getBitmapDescriptor(index));
    }

    /** The icon of place index; null keeps the map's default marker. */
    protected BitmapDescriptor getBitmapDescriptor(int index) {
        return null;
    }

    public String getTitle(int index) {
        return mPois.get(index).getTitle();
    }

    /** The place index of a marker of this overlay, or -1. */
    public int getPoiIndex(Marker marker) {
        for (int i = 0; i < mPoiMarks.size(); i++) {
            if (mPoiMarks.get(i).equals(marker)) return i;
        }
        return -1;
    }

    /** The overlay's marker whose title is title, or null. */
    public Marker getMarkerByTitle(String title) {
        for (Marker m : mPoiMarks) {
            if (title != null && title.equals(m.getTitle())) return m;
        }
        return null;
    }
}
