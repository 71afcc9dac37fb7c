/*
 * Runs the booking screen for airport transfer trips: it loads the car types, lets the user pick a
 * pickup or drop-off mode, the places, the passenger count and the time, then asks the server for
 * a price and submits the order. onCreate binds the views, starts the car type request, wires the
 * click handlers and sets up the map with a one-shot location fix. The start and destination
 * coordinates and names are fields shared by setType, onActivityResult, getPrice and submitOrder.
 * getPrice runs only once both place names and a price mode are known. A successful submit opens
 * the order map screen and closes this one.
 */
package cn.com.peltario.baseactivity.car;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.RootEstimatePrice;
import cn.com.peltario.baseactivity.car.bean.RootGetCarTypeList;
import cn.com.peltario.baseactivity.car.bean.RootSubmitOrder;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation;
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyGridView;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.network.constant.CarContant;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.http.AbStringHttpResponseListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbDateUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.util.AbViewHolder;
import com.ugiant.widget.wheelview.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 专线用车页面
 *
 */
public class DedicatedLineCarActivity extends AbActivity implements
		OnClickListener,AMapLocationListener {
	/**
	 * Text views that hold the form state: tv_goout, tv_destination, tv_number and tv_time are
	 * read back when the form is checked and the order is sent, and tv_price shows the latest
	 * estimate.
	 */
	private TextView tv_title_name, tv_goout, tv_destination, tv_number,
			tv_money, tv_content, tv_submit, tv_price,
			tv_choice_number, tv_jieji,tv_songji,tv_search_goout, tv_choice_time,
			tv_time,tv_search_destination,tv_01,tv_02;
	
	
	private RelativeLayout rl_choice_num, rl_bottom,rl_choice_time,rl_jieji,rl_songji;
	private EditText et_phone, et_remark;
	private ImageButton bt_title_left, bt_title_right;
	private Dialog progressDialog;
	private MyGridView gridview;
	private MyLinearLayout ll_status;
	private LinearLayout ll_check_price;
	private AbAdapter<RootGetCarTypeList.ListBean> adapter;
	/**
	 * Rows behind the car type grid; getCarTypeList swaps in the server's list, and the row click
	 * handlers read this field, so they always act on the current list.
	 */
	private List<RootGetCarTypeList.ListBean> list = new ArrayList<>();
	/**
	 * True until a car type row is bound or clicked; while true, the first row the adapter binds
	 * becomes the default choice.
	 */
	private Boolean isFirst = true;
	/**
	 * -1 means no car type chosen yet; getPrice does not run while priceModeID is -1, and both
	 * submit and the price detail check refuse to go on while CarTypeID is -1.
	 */
	private int priceModeID = -1;
	private int CarTypeID = -1;
	/**
	 * Set only by ChoiceMunberListener, to a value from 1 to 4; it stays 0 until a count is
	 * picked.
	 */
	private int seatNum;//选择的人数
	/**
	 * The start defaults to the preset place that setType("jieji") also restores, so pickup mode
	 * needs no start selection.
	 */
	double star_latitude = 25.215073;
	double star_longitude = 110.051742;
	/**
	 * The destination stays at 0,0 until a place is picked or drop-off mode presets it.
	 */
	double to_latitude = 0;
	double to_longitude = 0;
	String starLocationName = "桂林两江国际机场";
	String toLocationName = "";
	/**
	 * Filled by getPrice on success together with estimateDistance and estimateDuration, and
	 * passed on to PriceDetailActivity. It is null until the first estimate succeeds.
	 */
	private String about_price;//预估价格
	private Dialog dialog = null;
	private PopupWindow mPopupWindow;
	/**
	 * True for pickup mode, where the start is fixed and only the destination can be picked. False
	 * for drop-off mode, where only the start can be picked.
	 */
	private boolean isJieJi = true;
	private TimePickerView pvTime;
	private String estimateDistance;//里程
	private String estimateDuration;//时间
	/**
	 * Details of the chosen car type. They are copied from the row on the default selection and on
	 * each click, and forwarded to the price detail screen.
	 */
	private String ImageUrl;
	private String TypeDesc;
	private String TypeName;
	private String BasePrice;
	private String BaseKM;
	private String BaseMinute;
	private String AddPerKM;
	private String AddPerMinute;
	//地图
	private MapView map;
	private AMap aMap;
	/**
	 * Listener the map hands to activate. It is non-null only between activate and deactivate, and
	 * onLocationChanged ignores fixes while it is null.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate and destroyed and cleared in deactivate, so each activation
	 * starts a fresh client.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private String type;
	
	/**
	 * The last successful location fix. setType("songji") copies it into the start fields, and
	 * before any fix it still holds the defaults 0.0 and null.
	 */
	double map_star_latitude ;
	double map_star_longitude ;
	String map_starLocationName ;
	
	/**
	 * Builds the form first, so the adapter and listeners exist before any callback fires. The
	 * MapView must receive onCreate with the saved state before initMap calls getMap, and the
	 * lifecycle overrides below forward the remaining events to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_car);
		initViews();
		initData();
		setListeners();
		map = (MapView) findViewById(R.id.map);
		map.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	public void initViews() {
		bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
		tv_title_name.setText("专线用车");
		rl_choice_time = (RelativeLayout) findViewById(R.id.rl_choice_time);
		rl_jieji = (RelativeLayout) findViewById(R.id.rl_jieji);
		rl_songji = (RelativeLayout) findViewById(R.id.rl_songji);
		tv_jieji = (TextView) findViewById(R.id.tv_jieji);
		tv_songji = (TextView) findViewById(R.id.tv_songji);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_choice_time = (TextView) findViewById(R.id.tv_choice_time);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_goout = (TextView) findViewById(R.id.tv_goout);
		tv_search_goout = (TextView) findViewById(R.id.tv_search_goout);
		tv_destination = (TextView) findViewById(R.id.tv_destination);
		tv_search_destination = (TextView) findViewById(R.id.tv_search_destination);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_choice_number = (TextView) findViewById(R.id.tv_choice_number);
		rl_choice_num = (RelativeLayout) findViewById(R.id.rl_choice_num);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_content = (TextView) findViewById(R.id.tv_content);
		et_remark = (EditText) findViewById(R.id.et_remark);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		ll_check_price = (LinearLayout) findViewById(R.id.ll_check_price);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		gridview = (MyGridView) findViewById(R.id.gridview);
		ll_status = (MyLinearLayout) findViewById(R.id.ll_status);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price.setText("￥0.0");
		
		rl_choice_time = (RelativeLayout) findViewById(R.id.rl_choice_time);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_choice_time = (TextView) findViewById(R.id.tv_choice_time);
		
		// Prefills the contact phone from the stored login name, but only when the stored login
		// flag is set.
		if(AbSharedUtil.getBoolean(this, "islogin", false)){//如果登录，获取登录人的手机号
			et_phone.setText(AbUtilStr.setString(AbSharedUtil.getString(this, "loginName")));
		}
		// 自定义Dialog
		dialog = new Dialog(this, R.style.MyDialog);
		// This loading dialog is replaced by submitOrder, which creates a new one before each
		// request.
		progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后..");
		//时间选择器
		pvTime = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
		// The picker allows years from the current year to three years ahead, but onTimeSelect
		// further limits the accepted choices.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// 时间选择器 ，自定义时间
		pvTime.setRange(year, year + 3);
		// 时间默认值
		pvTime.setTime(new Date());
		// 控制时间是否为循环
		pvTime.setCyclic(false);
		// 是否可以取消
		pvTime.setCancelable(true);
		// 设置选择监听
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				//当前时间
				Date curDate = new Date();
				// The picked time is formatted down to the minute, for example 14:30. getPrice and
				// submitOrder later append ":00" to this text.
				SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String time=sim.format(date);
				//当前秒数
				try {
					// AbDateUtil throws checked exceptions here. On failure the catch only prints
					// the stack trace and leaves tv_time as it was.
					long curTime = AbDateUtil.getTimeSeconds(curDate);
					//选择秒数
					long time01 = AbDateUtil.getTimeSeconds(date);
					//差值 分钟
					int offectMinutes = AbDateUtil.getOffectMinutes(curTime, time01);
					// A choice is accepted only when the offset lies between -4320 (60*24*3) and
					// -2 inclusive. Going by the toasts, a value above -2 is too soon and a value
					// below -4320 is more than three days away. A rejected choice clears tv_time,
					// which blocks submit.
					if(offectMinutes>-2){
						AbToastUtil.showToast(TheApp.instance, "请选择今天后的时间!");
						tv_time.setText("");
					}else if(offectMinutes<-60*24*3){
						AbToastUtil.showToast(TheApp.instance, "请选择3天内的时间!");
						tv_time.setText("");
					}else{
						tv_time.setText(time);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only shows a hint when the permission is missing. The map and location setup still go
		// ahead.
		if (getPackageManager().checkPermission(
				Manifest.permission.ACCESS_COARSE_LOCATION, "cn.com.peltario") != PackageManager.PERMISSION_GRANTED) {
			AbToastUtil.showToast(this, "请到，设置-权限管理中，开启应用定位服务");
		}
	}

	@Override
	public void initData() {
		// 准备车辆类型数据
		adapter = new AbAdapter<RootGetCarTypeList.ListBean>(this, list,
				R.layout.activity_item_cartype) {

			// Binds one car type row. The first row bound while isFirst is true becomes the
			// default selection, and each row gets two click handlers that select it.
			@Override
			public void convert(final AbViewHolder holder,final RootGetCarTypeList.ListBean item, final int position) {
				
				CheckBox ck_choice = (CheckBox) holder.getView(R.id.ck_choice);
				//车型图片
				ImageView iv_car_pic = (ImageView) holder.getView(R.id.iv_car_pic);
				TextView tv_car_name = (TextView) holder.getView(R.id.tv_car_name);
				LinearLayout ll_choice_car = (LinearLayout) holder.getView(R.id.ll_choice_car);
				tv_car_name.setText(AbUtilStr.setString(item.getTypeName()));
				
				// The image loader shared by the app loads the car picture into the row.
				TheApp.mAbImageLoader.display(iv_car_pic, item.getImageUrl());
				//默认选中第一项
				if(isFirst){
					// Marks the default row and copies its price mode, type ID and details into
					// the fields. getPrice is not called here, so no estimate is shown until a
					// place selection or a row click triggers one.
					item.setClick(true);
					priceModeID = item.getPriceModeID();
					CarTypeID = item.getCarTypeID();
					tv_content.setText(AbUtilStr.setString(item.getTypeDesc()));
					isFirst = false;
					//先保存数据默认第一个
					ImageUrl =item.getImageUrl();
					TypeDesc= item.getTypeDesc();
					TypeName= item.getTypeName();
					BasePrice= item.getBasePrice();
					BaseKM= item.getBaseKM();
					BaseMinute= item.getBaseMinute();
					AddPerKM= item.getAddPerKM();
					AddPerMinute=item.getAddPerMinute();
					// Shows the fare formula as base price + per kilometre + per minute, built
					// from the row's string fields.
					tv_money.setText("￥"+AbUtilStr.setString(item.getBasePrice())+"+"+AbUtilStr.setString(item.getAddPerKM())+"/公里"+"+"+AbUtilStr.setString(item.getAddPerMinute())+"/分钟");
				}
				// The checkbox mirrors the row's click flag, so refreshing the adapter redraws
				// exactly one checked row.
				ck_choice.setChecked(item.getClick());
				ll_choice_car.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clears every flag, then sets only this position's flag, which keeps a
						// single selection. The refresh then rebinds all rows from the flags.
						isFirst = false;
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setClick(false);
						}
						list.get(position).setClick(true);//设置选定位置
						adapter.updateView(list);//刷新列表
						tv_content.setText(AbUtilStr.setString(item.getTypeDesc()));
						priceModeID = item.getPriceModeID();//保存价格id
						CarTypeID = item.getCarTypeID();
						// Clears the shown amount before requesting a new estimate for the new
						// price mode. If getPrice returns early because a place is missing, only
						// the currency sign stays.
						tv_price.setText("￥");
						getPrice();
						 ImageUrl =item.getImageUrl();
						 TypeDesc= item.getTypeDesc();
						 TypeName= item.getTypeName();
						 BasePrice= item.getBasePrice();
						 BaseKM= item.getBaseKM();
						 BaseMinute= item.getBaseMinute();
						 AddPerKM= item.getAddPerKM();
						 AddPerMinute=item.getAddPerMinute();
						 tv_money.setText("￥"+AbUtilStr.setString(item.getBasePrice())+"+"+AbUtilStr.setString(item.getAddPerKM())+"/公里"+"+"+AbUtilStr.setString(item.getAddPerMinute())+"/分钟");
					}
				});
				// The checkbox gets the same selection logic as the row container, so tapping
				// either one selects the row.
				ck_choice.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isFirst = false;
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setClick(false);
						}
						list.get(position).setClick(true);//设置选定位置
						adapter.updateView(list);//刷新列表
						tv_content.setText(AbUtilStr.setString(item.getTypeDesc()));
						priceModeID = item.getPriceModeID();//保存价格id
						CarTypeID = item.getCarTypeID();
						tv_price.setText("￥");
						getPrice();
						
						ImageUrl =item.getImageUrl();
						TypeDesc= item.getTypeDesc();
						TypeName= item.getTypeName();
						BasePrice= item.getBasePrice();
						BaseKM= item.getBaseKM();
						BaseMinute= item.getBaseMinute();
						AddPerKM= item.getAddPerKM();
						AddPerMinute=item.getAddPerMinute();
						tv_money.setText("￥"+AbUtilStr.setString(item.getBasePrice())+"+"+AbUtilStr.setString(item.getAddPerKM())+"/公里"+"+"+AbUtilStr.setString(item.getAddPerMinute())+"/分钟");
					}
				});
			}
		};
		// The adapter starts empty and is filled when getCarTypeList returns.
		gridview.setAdapter(adapter);
		getCarTypeList();
		
	}

	@Override
	public void setListeners() {
		// Every view registered here is routed to onClick below.
		tv_goout.setOnClickListener(this);
		tv_search_goout.setOnClickListener(this);
		tv_destination.setOnClickListener(this);
		tv_search_destination.setOnClickListener(this);
		tv_choice_number.setOnClickListener(this);
		rl_choice_num.setOnClickListener(this);
		ll_check_price.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		bt_title_left.setOnClickListener(this);
		rl_choice_time.setOnClickListener(this);
		rl_jieji.setOnClickListener(this);
		rl_songji.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.bt_title_left:
			finish();
			break;
			
		//个数选择
		case R.id.rl_choice_num://个数选择
		// Both the row and its text open the passenger count popup.
		case R.id.tv_choice_number:
			showChoicePopWindow();
			break;
			
		//提交订单	
		case R.id.tv_submit:
			// The checks run in order, and only the first missing item is reported. A passenger
			// count is required through tv_number's text, which only ChoiceMunberListener sets
			// together with seatNum.
			if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
				AbToastUtil.showToast(this, "请输入手机号!");
				return;
			}else if(TextUtils.isEmpty(tv_goout.getText().toString().trim())){
				AbToastUtil.showToast(this, "请选择出发地!");
				return;
			}else if(TextUtils.isEmpty(tv_destination.getText().toString().trim())){
				AbToastUtil.showToast(this, "请选择目的地!");
				return;
			}else if(TextUtils.isEmpty(tv_number.getText().toString().trim())){
				AbToastUtil.showToast(this, "请选择人数!");
				return;
			}else if(TextUtils.isEmpty(tv_time.getText().toString().trim())){
				AbToastUtil.showToast(this, "请选择用车时间!");
				return;
			}else if(CarTypeID == -1){
				AbToastUtil.showToast(this, "请选择车辆类型!");
				return;
			}
			showSubmitDialog();
			break;
			
		//查看详情
		case R.id.ll_check_price:
			// The price details need both places and a car type, but not a time or a passenger
			// count. The estimate extras can still be null if getPrice has not succeeded yet.
			if(TextUtils.isEmpty(tv_goout.getText().toString().trim())){
				AbToastUtil.showToast(this, "请选择出发地!");
				return;
			}else if(TextUtils.isEmpty(tv_destination.getText().toString().trim())){
				AbToastUtil.showToast(this, "请选择目的地!");
				return;
			}else if(CarTypeID == -1){
				AbToastUtil.showToast(this, "请选择车辆类型!");
				return;
			}
			Intent intent = new Intent(this, PriceDetailActivity.class);
			intent.putExtra("estimateDistance", estimateDistance);
			intent.putExtra("estimateDuration", estimateDuration);
			
			intent.putExtra("ImageUrl", ImageUrl);
			intent.putExtra("TypeDesc", TypeDesc);
			intent.putExtra("TypeName", TypeName);
			intent.putExtra("BasePrice", BasePrice);
			intent.putExtra("BaseKM", BaseKM);
			intent.putExtra("BaseMinute", BaseMinute);
			intent.putExtra("AddPerKM", AddPerKM);
			intent.putExtra("AddPerMinute", AddPerMinute);			
			intent.putExtra("about_price", about_price);
			startActivity(intent);
			break;
			
		//时间选择
		case R.id.rl_choice_time:
			showChoiceTime();
			break;
			
			//接机
		case R.id.rl_jieji:
			// Switching mode resets the places to the preset for that mode.
			setType("jieji");
			break;
			
			//送机
		case R.id.rl_songji:
			setType("songji");
			break;
			
		//接机时选择目的地
		case R.id.tv_destination:
			// The destination is selectable only in pickup mode. Request code 2 and the "out" type
			// mark the result as the destination in onActivityResult.
			if (isJieJi) {
				Intent intent02 = new Intent(this, BasicMapActivityLocation.class);
				intent02.putExtra("type", "out");
				startActivityForResult(intent02, 2);
			}
			break;
		case R.id.tv_search_destination:
			if (isJieJi) {
				Intent intent03 = new Intent(this, BasicMapActivityLocation.class);
				intent03.putExtra("type", "out");
				startActivityForResult(intent03, 2);
			}
			break;
		//送机时选择出发地
		case R.id.tv_goout:
			// The start is selectable only in drop-off mode. Request code 1 and the "go" type mark
			// the result as the start.
			if (!isJieJi) {
				Intent intent05 = new Intent(this, BasicMapActivityLocation.class);
				intent05.putExtra("type", "go");
				startActivityForResult(intent05, 1);
			}
			break;
		case R.id.tv_search_goout:
			if (!isJieJi) {
				Intent intent06 = new Intent(this, BasicMapActivityLocation.class);
				intent06.putExtra("type", "go");
				startActivityForResult(intent06, 1);
			}
			break;
		
		default:
			break;
		}
	}
	/**高德地图*/
	private void initMap(){
		// getMap is called only once. Later calls keep the existing map and its settings.
		if(aMap==null){
			aMap = map.getMap();
			setUpMap();
		}
	}
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Setting the location source and enabling the location layer makes the map call activate,
		// which starts the location client.
		aMap.setLocationSource(locationSource);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// Zoom level 10 is applied once at setup.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(10));//设置缩放级别
	}
	/**
	 * Starts a high-accuracy location client on activate and stops and destroys it on deactivate.
	 * onLocationChanged calls deactivate after the first good fix, so one fix is taken per
	 * activation.
	 */
	LocationSource locationSource=new LocationSource(){
		@Override
		public void activate(OnLocationChangedListener listener) {
			// The null check keeps repeated activate calls from creating a second client.
			mListener = listener;
			if (mlocationClient == null) {
				mlocationClient = new AMapLocationClient(DedicatedLineCarActivity.this);
				mLocationOption = new AMapLocationClientOption();
				mlocationClient.setLocationListener(DedicatedLineCarActivity.this);
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				mlocationClient.setLocationOption(mLocationOption);
				mlocationClient.startLocation();
			}
		}

		@Override
		public void deactivate() {
			// Safe to call twice, as from onLocationChanged and then onDestroy, because the client
			// is checked for null and then cleared.
			mListener =null;
			if (mlocationClient !=null) {
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
			mlocationClient=null;
		}
		
	};
	
	/**
	 * 定位成功后的回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes that arrive after deactivate are dropped, because mListener is then null.
		if (mListener!=null&&amapLocation!= null) {
			if (amapLocation !=null && amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
            	map_star_latitude = amapLocation.getLatitude();
            	// Only error code 0 counts as success. The point-of-interest name becomes the
            	// start name used by drop-off mode.
            	map_star_longitude = amapLocation.getLongitude();
            	map_starLocationName = amapLocation.getPoiName();
            	mListener.onLocationChanged(amapLocation);
                // Stops locating right after the first good fix, so the stored start does not
                // change while the form is being filled.
                locationSource.deactivate();
                
            	
            } else {
                // A failed fix is shown with its error code and message. Locating then continues,
                // because deactivate is not called on this path.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                AbToastUtil.showToast(TheApp.instance, errText);
            }
		}
	}
	
	/**
	 * Moves between pickup ("jieji") and drop-off (any other value) mode. It recolours the tabs,
	 * swaps the visible labels and search links, and presets the airport end of the trip. Only
	 * drop-off mode asks for a new price right away.
	 */
	private void setType(String type){
		if ("jieji".equals(type)) {
			isJieJi = true;
			tv_jieji.setTextColor(this.getResources().getColor(R.color.v4_text_color_orange));
			tv_songji.setTextColor(this.getResources().getColor(R.color.v4_text_color_black_87));
			
			tv_02.setVisibility(View.INVISIBLE);
			tv_01.setVisibility(View.VISIBLE);
			
			tv_search_goout.setVisibility(View.INVISIBLE);
			tv_search_destination.setVisibility(View.VISIBLE);
			
			tv_goout.setText("桂林两江国际机场");
			tv_destination.setText("");
			// Pickup mode restores the preset start and clears the destination name. The old
			// destination coordinates stay, but getPrice does nothing until a new destination name
			// is set.
			star_latitude = 25.215073;
			star_longitude = 110.051742;
			starLocationName = "桂林两江国际机场";
			
			toLocationName = "";
			
		}else{
			isJieJi = false;
			tv_jieji.setTextColor(this.getResources().getColor(R.color.v4_text_color_black_87));
			tv_songji.setTextColor(this.getResources().getColor(R.color.v4_text_color_orange));
			
			tv_01.setVisibility(View.INVISIBLE);
			tv_02.setVisibility(View.VISIBLE);
			
			tv_search_goout.setVisibility(View.VISIBLE);
			tv_search_destination.setVisibility(View.INVISIBLE);
			
			tv_goout.setText("");
			tv_destination.setText("桂林两江国际机场");
			
			// Drop-off mode presets the destination and takes the start from the last location
			// fix, so both names may be known and an estimate can be requested at once.
			to_latitude = 25.215073;
			to_longitude = 110.051742;
			toLocationName = "桂林两江国际机场";
			
			star_latitude = map_star_latitude;
			star_longitude = map_star_longitude;
			starLocationName = map_starLocationName;
			//出发地使用当前定位地点
			tv_goout.setText(starLocationName);
			//请求网络估算价格
			getPrice();
		}
		
	}
	private void showChoiceTime(){
		pvTime.show();
	}
	private void showSubmitDialog() {
		// Returns early so a second tap does not rebuild an open dialog.
		if (dialog.isShowing() && dialog != null) {
			return;
		}
		// 填充对话框的布局
		View inflate = getLayoutInflater().inflate(
				R.layout.activity_dialog_play, null);
		// The dialog is 90% of the screen width and as tall as its content.
		dialog.setContentView(inflate, //
				new ViewGroup.LayoutParams((int)(0.9*TheApp.screenWidth),
						ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		// 初始化控件
		TextView tv_context = (TextView) inflate.findViewById(R.id.tv_context);
		TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
		TextView tv01 = (TextView) inflate.findViewById(R.id.tv01);
		tv01.setBackgroundResource(R.drawable.ic_submit_order);
		tv_context.setText("确认提交订单?");
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the order and closes the confirmation. The result arrives later in
				// submitOrder's callback.
				submitOrder();
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
	}
	private void showChoicePopWindow() {
		// The popup is built once and reused, so later opens only show it again and dim the
		// window.
		if (mPopupWindow == null) {
			LayoutInflater mINflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = mINflater.inflate(R.layout.activity_choice_number, null);
			contentView.setFocusable(true); // 这个很重要
			contentView.setFocusableInTouchMode(true);
			mPopupWindow = new PopupWindow(this);
			mPopupWindow.setContentView(contentView);
			// 设置背景透明色
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// The semi-transparent background lets the popup receive outside touches and back
			// presses, and with focusable set it takes input while shown.
			mPopupWindow.setBackgroundDrawable(dw);
			// 设置宽度
			mPopupWindow.setWidth(TheApp.screenWidth);
			// 设置高度为自定义的
			mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置动画效果
			mPopupWindow.setAnimationStyle(R.style.MyDialog);
			mPopupWindow.setFocusable(true); // 显示状态下，不会被别的view点击
			mPopupWindow.setOutsideTouchable(false);
			// The window is dimmed while the popup is open, and the dismiss listener sets it back
			// to fully opaque.
			backgroundAlpha(0.5f);
			// Any touch on the popup's content area closes it. The four count views have their own
			// click handlers that pick a value before closing.
			contentView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					mPopupWindow.dismiss();
					return true;
				}
			});
			mPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
				}
			});
			TextView stay1 = (TextView) contentView.findViewById(R.id.tv_number01);
			TextView stay2 = (TextView) contentView.findViewById(R.id.tv_number02);
			TextView stay3 = (TextView) contentView.findViewById(R.id.tv_number03);
			TextView stay4 = (TextView) contentView.findViewById(R.id.tv_number04);
			stay1.setOnClickListener(new ChoiceMunberListener());
			stay2.setOnClickListener(new ChoiceMunberListener());
			stay3.setOnClickListener(new ChoiceMunberListener());
			stay4.setOnClickListener(new ChoiceMunberListener());
			mPopupWindow.showAsDropDown(rl_choice_num);
		} else {
			mPopupWindow.showAsDropDown(rl_choice_num);
			backgroundAlpha(0.5f);
		}
		// 防止虚拟软键盘被弹出菜单遮住
		hideSoftinput(this);
	}
	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Alpha runs from 0.0 (fully transparent) to 1.0 (opaque), and the popup code uses 0.5 and
		// 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	/**
	 * 隐藏虚拟键盘
	 * @param context
	 */
	private void hideSoftinput(Context context) {
		// The keyboard is hidden through the phone field's window token, which belongs to this
		// window.
		InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (m.isActive()) {
			m.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
		}
	}
	/**
	 *获取车辆类型信息 
	 */
	private void getCarTypeList(){
		//加载数据
		ll_status.showLoading(R.layout.custom_loading_view);
		// The request asks the server for car types of the named mode. The response flips
		// ll_status from loading to data or to an empty view.
		String url = CarContant.GET_CARTYPE_LIST;
		AbRequestParams params = new AbRequestParams();
		params.put("modeName", "即时");
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The local variable shadows the field, so the field is qualified through
				// DedicatedLineCarActivity.this.
				RootGetCarTypeList list = new Gson().fromJson(content, RootGetCarTypeList.class);
				if(list.isSuccess()){
					if(list.getList().size()>0){
						ll_status.showData();
						// The field is replaced, not filled in place, and the row handlers then
						// read the new list through the field.
						DedicatedLineCarActivity.this.list = list.getList();
						adapter.updateView(DedicatedLineCarActivity.this.list);
					}else{
						ll_status.setText("暂无车辆信息");
						ll_status.setImage(R.drawable.jpg_error_red_150dp);
						View empty = ll_status.showEmpty(R.layout.custom_empty_view);
						android.view.ViewGroup.LayoutParams layoutParams = empty.getLayoutParams();
						// The empty view is sized to 20% of the screen height.
						layoutParams.height=(int) (TheApp.screenHeight*0.2);
						empty.setLayoutParams(layoutParams);
					}
					
				}else{
					// With a server-side failure flag the loading view stays up, and only the
					// message is shown.
					AbToastUtil.showToast(TheApp.instance, list.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TheApp.instance, error.getMessage());
				
			}
		});
	}
	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// A fresh loading dialog is shown for each submit, and onFinish dismisses it whether the
		// request succeeds or fails.
		progressDialog = LoadingDialog.createLoadingDialog(this, "");
		progressDialog.show();
		String url = CarContant.SUBMIT_ORDER;
		AbRequestParams params = new AbRequestParams();
		params.put("carTypeID", CarTypeID);
		params.put("contactMobile", et_phone.getText().toString().trim());//联系电话
		params.put("toLocationName", tv_destination.getText().toString().trim());//目的地
		params.put("seatNum", seatNum);
		params.put("startLocationName", tv_goout.getText().toString().trim());//出发地
		params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
		params.put("remark", et_remark.getText().toString().trim());//备注
		// Every order from this screen is sent with car type mode 0.
		params.put("useCarType", 0);//用车类型
		params.put("startLocationX", String.valueOf(star_latitude));//出发地经纬度
		params.put("startLocationY", String.valueOf(star_longitude));
		params.put("toLocationX", String.valueOf(to_latitude));//目的地经纬度
		params.put("toLocationY", String.valueOf(to_longitude));
		// The minute-level text from the time picker gets seconds appended, so 14:30 becomes
		// 14:30:00.
		params.put("useCarTime",tv_time.getText().toString().trim()+":00");//用车时间
		// The signature is made by MD5String.SignUser from the stored member ID and token.
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token")));//参数签名
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				RootSubmitOrder submitOrder = new Gson().fromJson(content, RootSubmitOrder.class);
				// On success the order map opens with the new order ID, status 0 and both
				// coordinate pairs. This screen then closes, so back does not return to the filled
				// form.
				if(submitOrder.isSuccess()){
					//进入地图界面
					Intent intent = new Intent(TheApp.instance,DealLocationMap_GD.class);
					intent.putExtra("order_id", submitOrder.getOrderId());
					intent.putExtra("order_status", 0);
					intent.putExtra("startLocationX", String.valueOf(star_latitude));//出发地经纬度
					intent.putExtra("startLocationY", String.valueOf(star_longitude));
					intent.putExtra("toLocationX", String.valueOf(to_latitude));//目的地经纬度
					intent.putExtra("toLocationY", String.valueOf(to_longitude));
					startActivity(intent);
					finish();
					AbToastUtil.showToast(TheApp.instance, "提交成功!");
				}else{
					AbToastUtil.showToast(TheApp.instance, submitOrder.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TheApp.instance, error.getMessage());
			}
		});
	}
	
	//跳转之后的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Any other result, such as a cancel, leaves the places
		// unchanged. The request code is not read; the "type" extra decides which end of the trip
		// is updated.
		if (resultCode == -1) {
			if(data.getStringExtra("type").equals("go")){
				starLocationName = data.getStringExtra("name");
				tv_goout.setText(starLocationName);
				star_latitude = data.getDoubleExtra("latitude", 0);
				star_longitude = data.getDoubleExtra("longitude", 0);
			}else{
				toLocationName = data.getStringExtra("name");
				tv_destination.setText(toLocationName);
				to_latitude = data.getDoubleExtra("latitude", 0);
				to_longitude = data.getDoubleExtra("longitude", 0);
			}
			// A new price is requested after either end changes, and it runs only if the other
			// end's name is also set.
			getPrice();
		}
	}
	/**
	 * 获取价格
	 */
	private void getPrice(){
		// Returns without a request until both place names are non-empty and a price mode is
		// chosen. For example, in pickup mode before a destination is picked, toLocationName is ""
		// and nothing is sent.
		if(TextUtils.isEmpty(toLocationName)||TextUtils.isEmpty(starLocationName)||priceModeID==-1){
			return;
		}
		String url = CarContant.ESTIMATEPRICE;
		AbRequestParams params = new AbRequestParams();
		params.put("starLocationName", starLocationName);
		params.put("toLocationName", toLocationName);
		params.put("startLocationX", String.valueOf(star_latitude));//出发地经纬度
		params.put("startLocationY", String.valueOf(star_longitude));
		params.put("toLocationX", String.valueOf(to_latitude));//目的地经纬度
		params.put("toLocationY", String.valueOf(to_longitude));
		params.put("priceModeID", priceModeID);
		// If no time is picked yet, tv_time is empty and the value sent is just ":00".
		params.put("useCarTime",tv_time.getText().toString().trim()+":00");//用车时间
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				RootEstimatePrice estimatePrice = new Gson().fromJson(content, RootEstimatePrice.class);
				if(estimatePrice.isSuccess()){
					// The estimate, distance and duration are kept for the price detail screen,
					// and only the amount is shown here.
					about_price = estimatePrice.getResult().getAboutTotalAmount();
					tv_price.setText("￥"+about_price);
					estimateDistance = estimatePrice.getResult().getEstimateDistance();
					estimateDuration = estimatePrice.getResult().getEstimateDuration();
				}else{
					AbToastUtil.showToast(TheApp.instance, estimatePrice.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(TheApp.instance, error.getMessage());
			}
		});
	}
	
	/**
	 * 监听人数选择
	 *
	 */
	class ChoiceMunberListener implements OnClickListener {
		/**
		 * Maps each of the four count views to a value from 1 to 4, shows it as the passenger text
		 * and closes the popup. Other IDs are ignored.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_number01:
				tv_number.setText("1位乘客");
				seatNum = 1;
				mPopupWindow.dismiss();
				break;
			case R.id.tv_number02:
				tv_number.setText("2位乘客");
				seatNum = 2;
				mPopupWindow.dismiss();
				break;
			case R.id.tv_number03:
				tv_number.setText("3位乘客");
				seatNum = 3;
				mPopupWindow.dismiss();
				break;
			case R.id.tv_number04:
				tv_number.setText("4位乘客");
				seatNum = 4;
				mPopupWindow.dismiss();
				break;

			default:
				break;
			}

		}
	}
	
	/**
	 * Analytics page tracking and the MapView lifecycle are forwarded here, and onPause undoes
	 * both.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent页面统计
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		map.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent页面统计
				MobclickAgent.onPageEnd(getClass().getSimpleName());
				MobclickAgent.onPause(this);
		map.onPause();
	}
	@Override
	protected void onDestroy() {
		// Stops location updates before the map is destroyed, so no fix is sent to a destroyed
		// map.
		locationSource.deactivate();
		map.onDestroy();
		super.onDestroy();
	}
	

	
}
