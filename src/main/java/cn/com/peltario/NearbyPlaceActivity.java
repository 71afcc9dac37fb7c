package cn.com.peltario;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Places of one kind in the city (the older home tab's food, fuel and car-care tiles): a title and
 * the list of places the map search finds for the kind's keyword.
 */
public abstract class NearbyPlaceActivity extends Activity implements PoiSearch.OnPoiSearchListener {
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();

    /** The screen's title. */
    protected abstract String title();

    /** The search keyword of the place kind. */
    protected abstract String keyword();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title());
        root.addView(titleView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
        PoiSearch.Query query = new PoiSearch.Query(keyword(), "", "桂林");
        query.setPageSize(20);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        rows.clear();
        if (result != null && result.getPois() != null) {
            for (PoiItem poi : result.getPois()) rows.add(poi.getTitle() + "  " + poi.getSnippet());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }
}
