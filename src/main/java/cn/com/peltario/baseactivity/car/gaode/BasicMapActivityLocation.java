/*
 * Lets the user pick a place on a map and hands it back to the calling activity. The map's
 * location source starts the location client; the first good fix, or the start point from the
 * intent, places one marker and moves the camera, then locating stops. The marker then tracks the
 * camera centre; each finished move reverse-geocodes it to fill the nearby list and learn the
 * city. Typing runs a keyword place search limited to that city, shown in a second list. Tapping a
 * row in either list returns its name, city, coordinates and a type tag and finishes.
 */
package cn.com.peltario.baseactivity.car.gaode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.utils.Utils;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BasicMapActivityLocation extends AbActivity implements
		View.OnClickListener, AMap.OnCameraChangeListener,
		AMapLocationListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {
	
	
	private TextView tv_title_name;
	private ImageButton bt_title_left, bt_title_right;
	private static Animation hyperspaceJumpAnimation;
	/**
	 * Stays null until the first location fix, so both camera callbacks do nothing before then;
	 * after that it is moved to the camera centre on every camera change.
	 */
	private Marker centerMarker;

	private MapView map;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Guards addMarker so only one marker is ever added, even if more fixes arrive.
	 */
	private boolean markerAdded;
	private LatLng locationLatLng;
	private SearchPoiAdapter adapter;
	/**
	 * Nearby places of the current map centre, filled by the reverse-geocode reply and shown in
	 * lvPoiList; its adapter is given this same list object.
	 */
	private List<SearchPointBean> poilist = new ArrayList<SearchPointBean>();
	private double mLatitude;
	private double mLongitude;
	private EditText etMLCityPoi;
	/**
	 * Passed through to the result: "out" stays "out", and anything else, including a missing
	 * extra, becomes "go".
	 */
	private String type;
	/**
	 * City of the last reverse-geocoded centre; while it is null or empty the keyword search gets
	 * an empty region instead of a city.
	 */
	String city;
	private ImageButton ibMLLocate;
	private ImageView ivMLPLoading;
	//POI 搜索
    private int  currentPage = 0;// 当前页面，从0开始计数
    private ListView lvPoiList;
    private ListView lvMLCityPoi;
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    /**
     * Replaced on every finished camera move; geocode replies compare their own point against it
     * by reference to tell whether they are stale.
     */
    private LatLonPoint latLonPoint;
    /**
     * These two values serve both as updataPointList flags and as loadingHandler message codes:
     * message SHOW_SEARCH_RESULT starts the loading spinner and message SHOW_MAP ends it.
     */
    public static final int SHOW_MAP = 0;
    private static final int SHOW_SEARCH_RESULT = 1;
    /**
     * Milliseconds the spinner stays up before the nearby list is shown again.
     */
    private static final int DELAY_DISMISS = 1500;
    /**
     * Keyword search results, shown in lvMLCityPoi through searchAdapter.
     */
    private List<SearchPointBean> searchPoilist = new ArrayList<SearchPointBean>();
    private SearchPoiAdapter searchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_map_activity_location);
		// Must run before any fix arrives, since onLocationChanged checks these values to decide
		// where the marker goes.
		getLonAndLat();
		initViews();
		initData();
		setListeners();
		// map.onCreate has to run before initMap calls map.getMap().
		map = (MapView) findViewById(R.id.map);
		map.onCreate(savedInstanceState);
		initMap();
	}

	private void getLonAndLat() {
		Intent intent = getIntent();
		// A missing extra reads as 0, which onLocationChanged treats as no start point given.
		mLatitude = intent.getDoubleExtra("star_latitude", 0);
		mLongitude = intent.getDoubleExtra("star_longitude", 0);
	}

	@Override
	public void initViews() {
		bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
		tv_title_name.setText("选择位置");
		map = (MapView) findViewById(R.id.map);
		ibMLLocate=(ImageButton)findViewById(R.id.ibMLLocate);
		etMLCityPoi=(EditText)findViewById(R.id.etMLCityPoi);
		ivMLPLoading = (ImageView) findViewById(R.id.ivMLPLoading);
		lvPoiList = (ListView) findViewById(R.id.lvPoiList);
		lvMLCityPoi = (ListView) findViewById(R.id.lvMLCityPoi);
		adapter = new SearchPoiAdapter(this, poilist);
		lvPoiList.setAdapter(adapter);
		lvPoiList.setOnItemClickListener(this);
		searchAdapter = new SearchPoiAdapter(this, searchPoilist);
		lvMLCityPoi.setAdapter(searchAdapter);
		lvMLCityPoi.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		 type = getIntent().getStringExtra("type");
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		if (aMap == null) {
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle
					.myLocationType(2);
			myLocationStyle.interval(10000);
			aMap = map.getMap();
			aMap.setMyLocationStyle(myLocationStyle);

			aMap.setOnCameraChangeListener(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(true);
			aMap.setMyLocationEnabled(true);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

			// Handing the map this source makes it call activate, which creates and starts the
			// location client.
			aMap.setLocationSource(locationSource);
		}
	}

	/**
	 * 往地图上添加marker
	 * 
	 * @param latlon
	 */
	private void addMarker(LatLng latlon) {

		// Only the first call adds a marker; later calls leave the existing one untouched.
		if (markerAdded == false) {
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(latlon);
			markerOption
					.icon(BitmapDescriptorFactory.defaultMarker());
			markerOption.draggable(true);

			centerMarker = aMap.addMarker(markerOption);
			markerAdded = true;
		}
	}

	@Override
	public void setListeners() {
		bt_title_left.setOnClickListener(this);
		etMLCityPoi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Every keystroke that leaves non-blank text starts a new search; an all-blank
					// box clears the results, hides the result list and closes the keyboard.
					if(s.toString().trim().length()>0){
						doSearchQuery();
					}else{
						if(searchPoilist!=null){
							searchPoilist.clear();
							updataPointList(searchPoilist, SHOW_SEARCH_RESULT);
						}
						hideSoftinput(BasicMapActivityLocation.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(TheApp.instance, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // Always asks for the first page; with a page size of 10 at most ten places come back per
        // search.
        currentPage = 0;
        if(city!=null&&!"".equals(city)){
        query = new PoiSearch.Query(etMLCityPoi.getText().toString().trim(), "",
        		city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        }else{
        	query = new PoiSearch.Query(etMLCityPoi.getText().toString().trim(), "","");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        }
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // Keeps results inside the given city when one is set.
        query.setCityLimit(true);

         // A new PoiSearch and query are built each time; onPoiSearched compares replies with the
         // latest query to drop those from earlier keystrokes.
         poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

	/**
	 * Links the map's my-location layer to the location client: activate creates and starts a
	 * client only if none exists, and deactivate stops and destroys it and clears mListener, so
	 * onLocationChanged ignores any later fixes.
	 */
	LocationSource locationSource = new LocationSource() {

		@Override
		public void deactivate() {
			mListener = null;
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
			mlocationClient = null;
		}

		@Override
		public void activate(LocationSource.OnLocationChangedListener listener) {
			mListener = listener;
			if (mlocationClient == null) {
				mlocationClient = new AMapLocationClient(BasicMapActivityLocation.this);
				mLocationOption = new AMapLocationClientOption();
				// 设置定位监听
				mlocationClient.setLocationListener(BasicMapActivityLocation.this);
				// 设置高精度定位模式
				mLocationOption
						.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				mlocationClient.setLocationOption(mLocationOption);
				mlocationClient.startLocation();
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		map.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		map.onPause();
		// Location is stopped whenever the screen leaves the foreground.
		locationSource.deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.onDestroy();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// the marker only exists after the first location fix
		if (position != null && centerMarker != null) {
			LatLng target = position.target;

			centerMarker.setPosition(target);

		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {// camera move end
		// Nothing is looked up before the first fix has placed the marker.
		if (centerMarker != null) {

			LatLng target = position.target;

			double latitude = target.latitude;

			double longitude = target.longitude;

			// Storing a fresh object here makes every earlier pending reply stale, because the
			// check below compares references, not coordinates.
			latLonPoint = new LatLonPoint(target.latitude, target.longitude);
			final LatLonPoint requestPoint = latLonPoint;

			GeocodeSearch geocodeSearch = new GeocodeSearch(this);
			// Asks for the address and nearby places within a radius of 200 around the centre.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
					GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
			geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult result,
						int rCode) {
					// A reply for an older camera position is ignored.
					if (requestPoint != latLonPoint) {
						return;
					}
					// 1000 is the only code handled as success; 27 and 32 get their own toasts,
					// and any other code is appended to the toast text.
					if (rCode == 1000) {
						if (result != null
								&& result.getRegeocodeAddress() != null
								&& result.getRegeocodeAddress()
										.getFormatAddress() != null) {
							String addressName = result
									.getRegeocodeAddress().getFormatAddress();
							
							StreetNumber streetNumber = result.getRegeocodeAddress()
									.getStreetNumber();
						streetNumber.getStreet();
						streetNumber.getNumber();
							// This city is what later keyword searches are limited to.
							city = result.getRegeocodeAddress()
									.getCity();
							List<PoiItem> pois = result
									.getRegeocodeAddress().getPois();

							// The nearby list is rebuilt in place, so lvPoiList's adapter sees the
							// new rows through the same list object.
							poilist.clear();
							for (int j = 0; j < pois.size(); j++) {
								SearchPointBean bean = new SearchPointBean();
								bean.setAddress(pois.get(j).getSnippet());
								bean.setPoiName(pois.get(j).getTitle());
								bean.setCity(city);
								bean.setLatitude(pois.get(j)
										.getLatLonPoint().getLatitude());
								bean.setLongitude(pois.get(j)
										.getLatLonPoint().getLongitude());
								poilist.add(j, bean);
							}
							// Flag SHOW_MAP also plays the short loading animation before the list
							// reappears.
							updataPointList(poilist, SHOW_MAP);
						} else {
							AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！");
						}
					}

					else if (rCode == 27) {
						AbToastUtil.showToast(TheApp.instance, "搜索失败,请检查网络连接！");
					} else if (rCode == 32) {
						AbToastUtil.showToast(TheApp.instance, "key验证无效！");
					} else {
						AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！"
								+ rCode);
					}

				}

				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
					
				}
			});

		}

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes that arrive after deactivate find mListener null and are ignored.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				Double geoLat = amapLocation.getLatitude();
				Double geoLng = amapLocation.getLongitude();
				// If either passed coordinate is 0 the device fix is used: for example, start
				// extras 31.2 and 0 give mLongitude 0, so the marker goes to the GPS position; the
				// passed point wins only when both are nonzero.
				if (mLatitude == 0 || mLongitude == 0) {
					locationLatLng = new LatLng(geoLat, geoLng);

				} else {
					locationLatLng = new LatLng(mLatitude, mLongitude);

				}
				addMarker(locationLatLng);
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 30));
				// Stopping here means only the first successful fix positions the marker and
				// camera.
				locationSource.deactivate();

				 
			} else if (amapLocation.getErrorCode() == 12) {
				mlocationClient.stopLocation();
				Utils.openGPS(BasicMapActivityLocation.this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * For SHOW_MAP it starts the loading animation unless the spinner is already visible, then
	 * refreshes the nearby list; otherwise it shows the search list only while the search box
	 * holds non-blank text and hides it when blank.
	 */
	private void updataPointList(List<SearchPointBean> poilsit,int flag) {
		if(flag==SHOW_MAP){
			if(ivMLPLoading!=null&&ivMLPLoading.getVisibility()== View.GONE){
				loadingHandler.sendEmptyMessage(SHOW_SEARCH_RESULT);
			}
		adapter.upDataView(poilsit);
		}else{
			if(!TextUtils.isEmpty(etMLCityPoi.getText().toString().trim())){
				lvMLCityPoi.setVisibility(View.VISIBLE);
				searchAdapter.upDataView(poilsit);
			}else{
				lvMLCityPoi.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * A SHOW_SEARCH_RESULT message hides the nearby list, starts the spinner and queues SHOW_MAP
	 * after DELAY_DISMISS; SHOW_MAP stops the spinner and shows the list again, so a geocode reply
	 * at time t shows the list at t plus 1500 ms.
	 */
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MAP:
				if (ivMLPLoading != null) {
					ivMLPLoading.clearAnimation();
					ivMLPLoading.setVisibility(View.GONE);
					lvPoiList.setVisibility(View.VISIBLE);
				}

				break;
			case SHOW_SEARCH_RESULT:
				hyperspaceJumpAnimation = AnimationUtils.loadAnimation(BasicMapActivityLocation.this,
						R.anim.dialog_loading_animation);
				lvPoiList.setVisibility(View.GONE);
				ivMLPLoading.setVisibility(View.VISIBLE);
				ivMLPLoading.startAnimation(hyperspaceJumpAnimation);

				if (ivMLPLoading != null&& ivMLPLoading.getVisibility()==View.VISIBLE) {
					loadingHandler.sendEmptyMessageDelayed(SHOW_MAP, DELAY_DISMISS);
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent();
		// The clicked list's id picks the backing list, so position i indexes searchPoilist or
		// poilist accordingly.
		switch (adapterView.getId()) {
		case R.id.lvMLCityPoi:
			intent.putExtra("name", searchPoilist.get(i).getPoiName());
			if("out".equals(type)){
				intent.putExtra("type", "out");

			}else{
				intent.putExtra("type", "go");

			}
			intent.putExtra("city", searchPoilist.get(i).getCity());
			intent.putExtra("latitude", searchPoilist.get(i)
					.getLatitude());
			intent.putExtra("longitude", searchPoilist.get(i)
					.getLongitude());
			 // -1 is Activity.RESULT_OK, so the caller receives these extras as a successful
			 // result.
			 setResult(-1, intent);
				finish();
			break;
		case R.id.lvPoiList:
				intent.putExtra("name", poilist.get(i).getPoiName());
				if("out".equals(type)){
					intent.putExtra("type", "out");

				}else{
					intent.putExtra("type", "go");

				}
				intent.putExtra("city", poilist.get(i).getCity());
				intent.putExtra("latitude", poilist.get(i).getLatitude());
				intent.putExtra("longitude", poilist.get(i).getLongitude());
				setResult(-1, intent);
				finish();
			break;

		}
		
	}
	/**
	 * Hides the keyboard only when the input method reports itself active.
	 */
	private void hideSoftinput(Context ctx) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE );  
		   if (imm.isActive()) {  
		       // 隐藏软键盘  
		       imm.hideSoftInputFromWindow(etMLCityPoi.getWindowToken(), 0);  
		       }   
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
	      if (rcode == 1000) {
	            if (result != null && result.getQuery() != null) {// 搜索poi的结果
	                // Only the reply to the latest query is used; replies to earlier keystrokes
	                // are dropped.
	                if (result.getQuery().equals(query)) {// 是否是同一条
	                    poiResult = result;
	                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
	                    List<SuggestionCity> suggestionCities = poiResult
	                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
	                    // When there are no places but there are suggested cities, nothing is
	                    // shown and no toast appears.
	                    if (poiItems != null && poiItems.size() > 0) {
	                    	 // drop results of the previous query
	                    	 searchPoilist.clear();
	                    	 for (int i = 0; i < poiItems.size(); i++) {
	                    		 SearchPointBean bean=new SearchPointBean();
	                    		 bean.setAddress(poiItems.get(i).getSnippet());
	                    		 bean.setPoiName(poiItems.get(i).getTitle());
	                    		 bean.setCity(poiItems.get(i).getCityName());
	                    		 bean.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
	                    		 bean.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
	                    		 searchPoilist.add(i, bean);
							}
	                            updataPointList(searchPoilist, SHOW_SEARCH_RESULT);

	                    } else if (suggestionCities == null
	                            || suggestionCities.size() <= 0) {
	                    	AbToastUtil.showToast(TheApp.instance, "对不起，没有搜索到相关数据！");
	                    } 
	                }
	            } else {
	            	AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！");
	            }
	        } else {
	        	AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！"+rcode);
	        }
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
		
	}
	
	
}
