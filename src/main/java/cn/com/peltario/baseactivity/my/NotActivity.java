/*
 * Shows an AMap map with the device location and a marker for each of seven fixed points, each
 * with a name and an address. onCreate hands the saved state to the MapView before initMap gets
 * the AMap, sets this class as its location source and turns the location layer on. The lifecycle
 * overrides pass onResume, onPause, onSaveInstanceState and onDestroy on to the MapView. When the
 * map activates the source, activate starts an AMapLocationClient whose fixes arrive in
 * onLocationChanged. That method centers the camera, forwards the first fix to the map's listener
 * and places the markers. deactivate stops the client and drops it.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.NotBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈存网点
 */
public class NotActivity extends AbActivity implements
		LocationSource, AMapLocationListener,View.OnClickListener,AMap.OnCameraChangeListener {
	MapView mMapView = null;
	AMap aMap;
	LocationSource.OnLocationChangedListener mListener;
	AMapLocationClient mlocationClient;
	AMapLocationClientOption mLocationOption;
	/**
	 * True until the first successful fix; only that fix is passed on to mListener.
	 */
	boolean isFrist=true;
	MyLocationStyle myLocationStyle;
	ImageButton bt_title_left;
	TextView title;
	/**
	 * Replaced on every successful fix.
	 */
	private LatLng currentLatLng;//定位坐标
	/**
	 * Filled in initData and read in onLocationChanged to place one marker per entry.
	 */
	List<NotBean> mData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not);
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate with the saved state before initMap calls getMap.
		mMapView.onCreate(savedInstanceState);
		initViews();
		initMap();//地图
		initData();
		setListeners();
	}
	
	@Override
	public void initViews() {
		title=(TextView) findViewById(R.id.tv_title_name);
		bt_title_left=(ImageButton) findViewById(R.id.bt_title_left);
		title.setText("圈存网点");
	}
	
	private void initMap() {
		// 初始化地图
		if (aMap == null) {
			// The null check limits setup to one run, so the camera listener and the location
			// source are registered only once.
			aMap = mMapView.getMap();
			
			aMap.setOnCameraChangeListener(this);
			
			setUpMap();
		}
	}
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

	}

	@Override
	public void initData() {
		// 充值网点数据
		mData = new ArrayList<>();
		// Each entry holds a name, an address and two coordinates; onLocationChanged reads them
		// back through getNotName, getAddress, getLat and getLon.
		mData.add(new NotBean("铁西充值点", "环城西一路214号", 110.280988, 25.256808));
		mData.add(new NotBean("南站充值点", "中山南路88号（新凯悦酒店旁）", 110.284577, 25.260984));
		mData.add(new NotBean("芳华路公交充值点", "中山北路393号（芳华路口）", 110.304290, 25.318374));
		mData.add(new NotBean("中中电信公交IC卡充值点", "中山中路53电信营业厅一楼大厅内（乐群路口公交站台旁）", 110.296363, 25.281835));
		mData.add(new NotBean("临桂公交充值点", " 临桂区西城中路69号创业大厦西铺楼政务服务中心大厅", 110.178082, 25.235596));
		mData.add(new NotBean("瓦窑公交充值点", "瓦窑路18号（平山天翼信息体验馆内，中国邮政储蓄银行旁）", 110.295556, 25.232987));
		mData.add(new NotBean("阳朔公园充值点", "阳朔公园", 110.486563, 24.776342));
		
		
		myLocationStyle = new MyLocationStyle();
		// The interval is in milliseconds, so the style asks for an update every 5 seconds.
		myLocationStyle.interval(5000);

		aMap.setMyLocationStyle(myLocationStyle);

		myLocationStyle.showMyLocation(true);// 设置是否显示定位小蓝点
		myLocationStyle.myLocationType(4);// 设置定位的类型

	}
	@Override
	public void setListeners() {
		bt_title_left.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The listener is replaced on every call, even when a client already exists.
		mListener = listener;
		if (mlocationClient == null) {
			// The client is built only while none exists, so a repeated activate keeps the running
			// client.
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		// Clearing mListener makes onLocationChanged ignore any late fix. Nulling the client lets
		// the next activate build a fresh one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// An error code of 0 means the fix succeeded; any other code goes to the failure
			// branch.
			if (amapLocation != null && amapLocation.getErrorCode()==0) {
				Double latitude = amapLocation.getLatitude();
				Double longitude = amapLocation.getLongitude();
				currentLatLng=new LatLng(latitude, longitude);

				// Every successful fix recenters the camera on the device at zoom level 16.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));// 移动地图,设置放大层级地图大小

				if (isFrist) {//首次定位
					isFrist=false;
					mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				}
				
				//添加Mark
				for(int i=0;i<mData.size();i++){
					// Adds one marker per mData entry, titled with its name and using its address
					// as the snippet. This runs on every successful fix, so with seven entries
					// each fix adds seven markers.
					LatLng latlng=new LatLng(mData.get(i).getLat(), mData.get(i).getLon());
					aMap.addMarker(new MarkerOptions()
					 .position(latlng)
					 .title(mData.get(i).getNotName())
					 .snippet(mData.get(i).getAddress()))
					 .setIcon((BitmapDescriptorFactory
					   .fromResource(R.drawable.map_icon)));
				}
				

			} else {//定位失败
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
			}
		}
	}
	
	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	}
	@Override
	public void onClick(View v) {
		// Only the back button has an action; any other id does nothing.
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
