// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch (a client of AMap's servers): it
// searches the place data file by keyword, type and bound, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query implements Cloneable {
        private final String query, category, city;
        private int pageSize = 20, pageNum;
        private boolean cityLimit, distanceSort = true;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int n) {
            pageSize = Math.max(1, Math.min(50, n));
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int n) {
            pageNum = Math.max(0, n);
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * searchPOI never reads this flag; in the SDK, true keeps results to the query's city.
         */
        public void setCityLimit(boolean b) {
            cityLimit = b;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        /**
         * This is stored but never read; searchPOI sorts by distance whenever a bound is set,
         * while in the SDK this flag chooses whether bound results are sorted by distance.
         */
        public void setDistanceSort(boolean b) {
            distanceSort = b;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        /**
         * isDistanceSort is dropped, where the SDK sorts by distance only when it is true; results
         * inside a bound are always sorted nearest first here.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this(center, radiusInMeters);
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener l) {
        listener = l;
    }

    public void setQuery(Query q) {
        query = q;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound b) {
        bound = b;
    }

    public SearchBound getBound() {
        return bound;
    }

    public PoiResult searchPOI() throws AMapException {
        if (query == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        List<PlaceData.Place> found = PlaceData.search(query.getQueryString(), query.getCategory());
        boolean otherCity = !query.getCity().isEmpty() && !PlaceData.places().isEmpty()
                && !PlaceData.city.startsWith(query.getCity()) && !query.getCity().startsWith(PlaceData.city)
                && !query.getCity().equals(PlaceData.cityCode) && !query.getCity().equals(PlaceData.cityAdCode);
        List<SuggestionCity> suggest = new ArrayList<>();
        if (otherCity) {
            // the data file holds one city: a search limited to another finds nothing there and suggests this one
            if (!found.isEmpty()) suggest.add(new SuggestionCity(PlaceData.city, PlaceData.cityCode, PlaceData.cityAdCode, found.size()));
            found = new ArrayList<>();
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (PlaceData.Place p : found) {
            PoiItem i = PoiItem.of(p);
            if (bound != null) {
                double d = PlaceData.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(), p.lat, p.lng);
                if (d > bound.getRange()) continue;
                i.setDistance((int) Math.round(d));
            }
            items.add(i);
        }
        if (bound != null) items.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        int from = query.getPageNum() * query.getPageSize();
        // page numbers start at 0 here; the SDK also accepts 1 for the first page
        if (query.getPageNum() >= 1 && from >= items.size()) from = (query.getPageNum() - 1) * query.getPageSize();
        int pageCount = (items.size() + query.getPageSize() - 1) / query.getPageSize();
        ArrayList<PoiItem> page = new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + query.getPageSize(), items.size())));
        return new PoiResult(query, bound, page, pageCount, suggest);
    }

    public void searchPOIAsyn() {
        // The search runs on the main thread here; the SDK queries its servers on a worker thread.
        main.post(() -> {
            PoiResult r;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                r = searchPOI();
            } catch (AMapException e) {
                r = null;
                code = e.getErrorCode();
            }
            if (listener != null) listener.onPoiSearched(r, code);
        });
    }

    public PoiItem searchPOIId(String id) {
        for (PlaceData.Place p : PlaceData.places()) if (p.id.equals(id)) return PoiItem.of(p);
        return null;
    }

    public void searchPOIIdAsyn(String id) {
        main.post(() -> {
            PoiItem i = searchPOIId(id);
            if (listener != null) listener.onPoiItemSearched(i, i == null ? 1901 : AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
