/*
 * Lets the user pick a place by moving an AMap map. On the first location fix, a draggable marker
 * is placed, the camera moves there and location updates stop. While the camera moves,
 * onCameraChange keeps the marker at the camera target. When a move ends, onCameraChangeFinish
 * reverse-geocodes that target and refills poilist with nearby points of interest. updataPointList
 * then plays a short loading animation through loadingHandler before the list shows again, and
 * tapping a row returns that SearchPointBean to the caller with RESULT_OK. Until a fix arrives,
 * marker2 is null and camera moves trigger no lookup.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.gaode.SearchPointBean;
import cn.com.peltario.baseactivity.upcustombus.adapter.MapAdsAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.ugiant.util.AbToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapGetAdsActivity extends AbActivity  implements AMap.OnCameraChangeListener,AMapLocationListener,View.OnClickListener
{
    AMap aMap;
    MapView mapView;

    ImageButton bn_title_left;
    EditText et_search;
    TextView tv_title_name;
    RecyclerView rv_address;
    //定位需要的数据
    private LocationSource.OnLocationChangedListener mListener;
    String city;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLng locationLatLng;
    /**
     * Set once addMarker has run, so later fixes cannot add a second marker.
     */
    private boolean markerAdded;
    /**
     * Null until the first successful location fix; both camera callbacks skip their work while it
     * is null.
     */
    private Marker marker2;
    /**
     * The point of the latest finished camera move; a new object is made for each move, so its
     * identity marks which reverse-geocode reply is current.
     */
    private LatLonPoint latLonPoint;

    /**
     * Shared with mapAdsAdapter, so it is changed in place and then notified rather than replaced.
     */
    private List<SearchPointBean> poilist=new ArrayList<>();
    /**
     * Used both as the updataPointList type for map results and as the loadingHandler message that
     * hides the spinner and shows the list again.
     */
    public  static final int SHOW_MAP=0;
    private ImageView ivMLPLoading;
    private static final int SHOW_SEARCH_RESULT = 1;
    /**
     * Milliseconds the loading animation stays before the SHOW_MAP message restores the list.
     */
    private  static final int DELAY_DISMISS = 1500;
    private static Animation hyperspaceJumpAnimation;
    MapAdsAdapter mapAdsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_get_ads);
        // Views must be found before initData builds the adapter, and the adapter must exist
        // before setListeners attaches its item click listener.
        initViews();
        initData();
        setListeners();
        // The MapView gets its own onCreate with the saved state before initMap asks it for the
        // map.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Stops and destroys the location client if no fix ever arrived; after an earlier
        // deactivate the client is already null and only the listener is cleared.
        locationSource.deactivate();
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initMap()
    {
        // The null check keeps the listeners and the initial zoom of 10 from being applied twice.
        if (aMap == null)
        {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
            aMap.setLocationSource(locationSource);// 设置定位监听
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            // Turning on my-location makes the map call locationSource.activate, which is what
            // starts the location client.
            aMap.setMyLocationEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10f));
        }
    }

    @Override
    public void initViews()
    {
        et_search = (EditText) findViewById(R.id.et_search);

        mapView= (MapView) findViewById(R.id.map);
        tv_title_name= (TextView) findViewById(R.id.tv_title_name);
        bn_title_left= (ImageButton) findViewById(R.id.bt_title_left);
        rv_address= (RecyclerView) findViewById(R.id.rv_address);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        tv_title_name.setText("选择位置");
        ivMLPLoading= (ImageView) findViewById(R.id.ivMLPLoading);
    }

    @Override
    public void initData()
    {
        mapAdsAdapter=new MapAdsAdapter(this,poilist);
        rv_address.setAdapter(mapAdsAdapter);
    }

    @Override
    public void setListeners()
    {
        bn_title_left.setOnClickListener(this);
        mapAdsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                // The chosen SearchPointBean goes back as a Serializable under the extra key
                // stationName; the position indexes poilist directly.
                intent.putExtra("stationName", (Serializable) poilist.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition)
    {

        if (cameraPosition != null && marker2 != null)
        {
            LatLng target = cameraPosition.target;
            // Keeps the marker pinned to the camera target while the map is dragged, so it shows
            // the point that will be looked up when the move ends.
            marker2.setPosition(target);

        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition)
    {
        if (marker2 != null)
        {

            LatLng target = cameraPosition.target;
            double latitude = target.latitude;
            double longitude = target.longitude;
            // Each finished move allocates a new point, so a reply to an earlier move carries a
            // requestPoint that no longer matches latLonPoint by reference.
            latLonPoint =new LatLonPoint(target.latitude,target.longitude);
            final LatLonPoint requestPoint = latLonPoint;
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            /*
             第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
             */
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
            // The query covers 200 metres around the point; the result is delivered later to the
            // listener registered on the next line.
            geocoderSearch.getFromLocationAsyn(query);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener()
            {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode)
                {
                    // A reply for an older camera position is ignored.
                    if (requestPoint != latLonPoint)
                    {
                        return;
                    }
                    // 1000 is treated as success; 27 and 32 get the network and key messages, and
                    // any other code is appended to the not-found text, for example "抱歉，未能找到结果！"
                    // followed by the code.
                    if (rCode == 1000)
                    {
                        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null)
                        {
                            String addressName = result.getRegeocodeAddress().getFormatAddress(); // 逆转地里编码不是每次都可以得到对应地图上的opi
                            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                            StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                            String street = streetNumber.getStreet();
                            String number = streetNumber.getNumber();
                            // The city is kept in the field and also copied into every bean built
                            // below.
                            city = result.getRegeocodeAddress().getCity();
                            List<PoiItem> poiList = result.getRegeocodeAddress().getPois();
                            // Clearing first means each loop index i equals the current size, so
                            // add(i, …) appends and poilist keeps the reply's order.
                            poilist.clear();
                            for (int i=0;i<poiList.size();i++) {
                                SearchPointBean searchPointBean=new SearchPointBean();
                                searchPointBean.setAddress(poiList.get(i).getSnippet());
                                searchPointBean.setPoiName(poiList.get(i).getTitle());
                                searchPointBean.setCity(city);
                                searchPointBean.setLatitude(poiList.get(i).getLatLonPoint().getLatitude());
                                searchPointBean.setLongitude(poiList.get(i).getLatLonPoint().getLongitude());
                                poilist.add(i,searchPointBean);
                            }
                            if (poilist!=null){
                                // poilist is passed as both the argument and the target, so
                                // updataPointList only starts the animation and notifies the
                                // adapter.
                                updataPointList(poilist,SHOW_MAP);
                            }

                        } else
                        {
                            AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！");
                        }
                    } else if (rCode == 27)
                    {
                        AbToastUtil.showToast(TheApp.instance, "搜索失败,请检查网络连接！");
                    } else if (rCode == 32)
                    {
                        AbToastUtil.showToast(TheApp.instance, "key验证无效！");
                    }
                    else
                    {
                        AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！"+rCode);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
                {

                }
            });
        }


    }
    private void updataPointList(List <SearchPointBean> list ,int type)
    {
        if (type ==SHOW_MAP)
        {
            // The animation starts only while the spinner is hidden, so a move that ends during
            // the 1.5 s animation does not restart it.
            if (ivMLPLoading != null && (ivMLPLoading.getVisibility() == View.GONE))
            {
                loadingHandler.sendEmptyMessage(SHOW_SEARCH_RESULT);
            }
            // list may already be poilist itself
            if (poilist!= null && list != poilist)
            {
                poilist.addAll(list);
            }
            mapAdsAdapter.notifyDataSetChanged();
        } else
        {
            TextUtils.isEmpty(et_search.getText().toString().trim());
        }
    }
    /**
     * 在地图上添加marker
     */
    private void addMarker(LatLng latlng)
    {
        // Only the first call creates a marker; after that the camera callbacks move the existing
        // marker2.
        if (markerAdded)
        {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(latlng);
        options.icon(BitmapDescriptorFactory.defaultMarker());
        options.draggable(true);//设置Marker可拖动
        marker2 = aMap.addMarker(options);
        markerAdded =true;
    }
    LocationSource locationSource = new LocationSource()
    {
        /**
         * 停止定位
         */
        @Override
        public void deactivate()
        {
            // Clearing mListener makes onLocationChanged ignore any callback that arrives late.
            mListener = null;
            if (mlocationClient != null)
            {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            // Nulling the client lets a later activate build a fresh one.
            mlocationClient = null;
        }
        /**
         * 启动定位
         */
        @Override
        public void activate(OnLocationChangedListener listener)
        {
            mListener = listener;
            // An existing client is reused, so repeated activate calls start location only once.
            if (mlocationClient == null)
            {
                mlocationClient = new AMapLocationClient(MapGetAdsActivity.this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(MapGetAdsActivity.this);
                //设置高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
                // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
                // 在定位结束后，在合适的生命周期调用onDestroy()方法
                // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
                mlocationClient.startLocation();
            }
        }

    };
    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        // Fixes are handled only while the location source is active, that is, while mListener is
        // set.
        if (mListener != null && amapLocation != null)
        {
            if (amapLocation != null && amapLocation.getErrorCode() == 0)
            {
                Double geoLat = amapLocation.getLatitude();
                Double geoLng = amapLocation.getLongitude();

                locationLatLng= new LatLng(geoLat,geoLng );

                addMarker(locationLatLng);
                // Centres the camera on the fix and asks for zoom level 30.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 30));

                // Only the first successful fix is used; the client is stopped and destroyed right
                // after it.
                locationSource.deactivate();

            } else
            {
                // A failed fix keeps the client running and shows the SDK's error code and text in
                // a toast.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
               AbToastUtil.showToast(TheApp.instance,errText);
            }
        }
    }
    Handler loadingHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Hides the list, shows and animates the spinner, and then queues SHOW_MAP to undo
                // this after DELAY_DISMISS milliseconds.
                case SHOW_SEARCH_RESULT:
                    hyperspaceJumpAnimation = AnimationUtils.loadAnimation(MapGetAdsActivity.this, R.anim.dialog_loading_animation);
                    rv_address.setVisibility(View.GONE);
                    ivMLPLoading.setVisibility(View.VISIBLE);
                    ivMLPLoading.startAnimation(hyperspaceJumpAnimation);
                    if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.VISIBLE)
                    {
                        loadingHandler.sendEmptyMessageDelayed(SHOW_MAP, DELAY_DISMISS);
                    }
                    break;
                // Stops the animation and swaps the spinner back for the list.
                case SHOW_MAP:
                    if (ivMLPLoading != null)
                    {
                        ivMLPLoading.clearAnimation();
                        ivMLPLoading.setVisibility(View.GONE);
                        rv_address.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The back button closes the picker without setting a result.
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
