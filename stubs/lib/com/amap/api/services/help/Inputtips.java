// Stand-in for AMap search SDK's com.amap.api.services.help.Inputtips (a client of AMap's servers): input tips
// are the places of the place data file that match the typed keyword, answered on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void setInputtipsListener(InputtipsListener l) {
        listener = l;
    }

    public void setQuery(InputtipsQuery q) {
        query = q;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public List<Tip> requestInputtips() throws AMapException {
        if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        // The query's city and cityLimit are ignored here; with cityLimit set, the SDK returns
        // only tips in that city.
        List<PlaceData.Place> found = PlaceData.search(query.getKeyword(), query.getType());
        if (query.getLocation() != null) {
            LatLonPoint c = query.getLocation();
            found.sort((a, b) -> Double.compare(PlaceData.distance(c.getLatitude(), c.getLongitude(), a.lat, a.lng),
                    PlaceData.distance(c.getLatitude(), c.getLongitude(), b.lat, b.lng)));
        }
        List<Tip> tips = new ArrayList<>();
        for (PlaceData.Place p : found) tips.add(new Tip(p.id, p.name, p.district, p.address, p.adCode, p.typeCode, new LatLonPoint(p.lat, p.lng)));
        return tips;
    }

    public void requestInputtipsAsyn() {
        // Tips are computed on the main thread here, not on a worker thread as in the SDK.
        main.post(() -> {
            List<Tip> tips;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                tips = requestInputtips();
            } catch (AMapException e) {
                tips = new ArrayList<>();
                code = e.getErrorCode();
            }
            if (listener != null) listener.onGetInputtips(tips, code);
        });
    }

    /** The older form: tips for a keyword in a city. */
    public void requestInputtips(String keyword, String city) {
        query = new InputtipsQuery(keyword, city);
        requestInputtipsAsyn();
    }
}
