/*
 * Shows one bus line on a map: the line arrives as a serialized extra, its name becomes the title,
 * each station becomes a titled marker, and the stations in list order are joined by one polyline.
 * onCreate wires the map view, then reads the extra, then draws, so initViews must run before
 * initData because it fills the field initData reads. The map view's lifecycle follows the
 * activity's own callbacks.
 */
package cn.com.peltario.baseactivity.transit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.bean.LineAllStopBean;

/**
 * A bus line on the map (opened from BusInformationActivity's map button): the stations of the
 * "data_bus" line as markers joined by the route, centred on the first station.
 */
public class palmBusMapActivity extends AbActivity implements View.OnClickListener {
    private MapView mapView;
    private LineAllStopBean lineAllStopBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palm_bus_map);
        mapView = (MapView) findViewById(R.id.map_line);
        // The MapView must receive onCreate with the saved state before initData calls getMap.
        mapView.onCreate(savedInstanceState);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        lineAllStopBean = (LineAllStopBean) getIntent().getSerializableExtra("data_bus");
        TextView title = (TextView) findViewById(R.id.tv_title_name);
        if (lineAllStopBean != null && lineAllStopBean.getLineStations() != null) {
            title.setText(lineAllStopBean.getLineStations().getLineName());
        }
    }

    @Override
    public void initData() {
        // Without the line, its station group or its station list there is nothing to draw, so the
        // map keeps its default view.
        if (lineAllStopBean == null || lineAllStopBean.getLineStations() == null
                || lineAllStopBean.getLineStations().getStations() == null) {
            return;
        }
        AMap aMap = mapView.getMap();
        List<LatLng> route = new ArrayList<>();
        for (LineAllStopBean.LineStationsBean.StationsBean station : lineAllStopBean.getLineStations().getStations()) {
            LatLng position = new LatLng(station.getLat(), station.getLng());
            route.add(position);
            aMap.addMarker(new MarkerOptions().position(position).title(station.getStationName()));
        }
        // An empty station list adds no polyline and leaves the camera alone; otherwise the camera
        // centres on the first station at zoom 14, so stations A, B, C give markers A, B, C, one
        // line A-B-C of width 8 and a view on A.
        if (!route.isEmpty()) {
            aMap.addPolyline(new PolylineOptions().addAll(route).width(8f));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(route.get(0), 14f));
        }
    }

    @Override
    public void setListeners() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_title_left) finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
