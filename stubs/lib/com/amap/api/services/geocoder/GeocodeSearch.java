// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (a client of AMap's servers):
// reverse geocoding answers with the nearest places of the place data file, geocoding with the places whose
// name or address matches; answers come on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
        listener = l;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery q) throws AMapException {
        if (q == null || q.getPoint() == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        LatLonPoint pt = q.getPoint();
        List<PoiItem> pois = new ArrayList<>();
        // The query's coordinate type is ignored here; the SDK converts GPS coordinates before
        // looking up the address.
        for (PlaceData.Place p : PlaceData.nearby(pt.getLatitude(), pt.getLongitude(), Math.max(q.getRadius(), 1000))) {
            PoiItem i = PoiItem.of(p);
            i.setDistance((int) Math.round(PlaceData.distance(pt.getLatitude(), pt.getLongitude(), p.lat, p.lng)));
            pois.add(i);
        }
        PlaceData.Place near = PlaceData.nearest(pt.getLatitude(), pt.getLongitude());
        RegeocodeAddress a = new RegeocodeAddress();
        a.province = PlaceData.province;
        a.city = PlaceData.city;
        a.cityCode = PlaceData.cityCode;
        a.pois = pois;
        if (near != null) {
            a.district = near.district;
            a.adCode = near.adCode;
            a.township = near.address;
            a.building = near.name;
            double d = PlaceData.distance(pt.getLatitude(), pt.getLongitude(), near.lat, near.lng);
            a.streetNumber = new StreetNumber(near.address, "", new LatLonPoint(near.lat, near.lng), "", (float) d);
            a.formatAddress = a.province + a.city + near.district + near.address + near.name + (d > 50 ? "附近" : "");
        } else {
            a.adCode = PlaceData.cityAdCode;
            a.streetNumber = new StreetNumber("", "", pt, "", 0f);
            a.formatAddress = a.province + a.city;
        }
        return a;
    }

    public void getFromLocationAsyn(RegeocodeQuery q) {
        // The lookup runs on the main thread here; the SDK makes its request on a worker thread
        // and only calls back on the main thread.
        main.post(() -> {
            RegeocodeResult r = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                r = new RegeocodeResult(q, getFromLocation(q));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onRegeocodeSearched(r, code);
        });
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery q) throws AMapException {
        if (q == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        List<GeocodeAddress> out = new ArrayList<>();
        // The query's city is ignored here; the SDK uses it to limit geocoding to that city.
        for (PlaceData.Place p : PlaceData.search(q.getLocationName(), null)) {
            out.add(new GeocodeAddress(PlaceData.province + PlaceData.city + p.district + p.address + p.name,
                    PlaceData.province, PlaceData.city, p.district, p.adCode, new LatLonPoint(p.lat, p.lng)));
        }
        return out;
    }

    public void getFromLocationNameAsyn(GeocodeQuery q) {
        main.post(() -> {
            GeocodeResult r = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                r = new GeocodeResult(q, getFromLocationName(q));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onGeocodeSearched(r, code);
        });
    }
}
