// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiResult: one page of places.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final PoiSearch.SearchBound bound;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<SuggestionCity> suggestionCities;

    PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, ArrayList<PoiItem> pois, int pageCount, List<SuggestionCity> cities) {
        this.query = query;
        this.bound = bound;
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestionCities = cities;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public PoiSearch.SearchBound getBound() {
        return bound;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }

    /**
     * This is always an empty list here; the SDK can return keywords it suggests when a search
     * finds nothing.
     */
    public List<String> getSearchSuggestionKeywords() {
        return new ArrayList<>();
    }
}
