/*
 * Runs the ride-booking screen, in an immediate mode or a reservation mode chosen by the "type"
 * intent extra. At startup it takes one AMap location fix and uses it as the start point, and it
 * loads the list of car types into a grid. Picking a car type, a start point or a destination
 * fills shared fields and asks the server for a price estimate. The submit button checks the form,
 * asks for confirmation and posts the order; on success it opens the order tracking map. The
 * fields are shared by the adapter, the location callback, onActivityResult and the HTTP
 * callbacks, so each step reads what earlier steps left there.
 */
package cn.com.peltario.baseactivity.car;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import cn.com.peltario.baseactivity.car.bean.RootGetCarTypeList.ListBean;
import cn.com.peltario.baseactivity.car.bean.RootSubmitOrder;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation;
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyGridView;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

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
import com.ugiant.widget.wheelview.TimePickerView.OnTimeSelectListener;
import com.ugiant.widget.wheelview.TimePickerView.Type;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * -立即用车界面
 *
 */

public class ImmediatelyCarActivity extends AbActivity implements OnClickListener ,AMapLocationListener{
	/**
	 * Map view that must get onCreate and onDestroy from this activity's lifecycle.
	 */
	private MapView map;
	private AMap aMap;
	private TextView tv_choice_number,tv_goout,tv_destination,tv_number,tv_money,tv_content,tv_submit,tv_price,tv_title_name,tv_choice_time,tv_time;
	private TextView tv_search_destination,tv_search_goout;
	private RelativeLayout rl_bottom,rl_choice_num,rl_choice_time;
	private LinearLayout ll_check_price;
	private PopupWindow mPopupWindow;
	private MyGridView gridview;
	private MyLinearLayout ll_status;
	private EditText et_remark,et_phone;
	private ImageButton bt_title_left,bt_title_right;
	/**
	 * Car types shown in the grid. getCarTypeList replaces this reference with the server's list,
	 * so the click handlers read whichever list is current.
	 */
	private List<ListBean> list = new ArrayList<>();
	private Dialog progressDialog;
	private AbAdapter<ListBean> adapter;
	/**
	 * While true, the first row the adapter binds marks itself selected and fills the pricing
	 * fields.
	 */
	private Boolean isFirst = true;
	/**
	 * Both IDs stay -1 until a car type is selected. getPrice returns early while priceModeID is
	 * -1, and the price-detail and submit checks reject a CarTypeID of -1.
	 */
	private int priceModeID = -1;
	private int CarTypeID = -1;
	/**
	 * 定位变量
	 */
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Start and destination coordinates stay 0.0 until the location fix or a map-picker result
	 * sets them, and they are sent as strings in both requests.
	 */
	double star_latitude = 0.0;
	double star_longitude = 0.0;
	double to_latitude = 0.0;
	double to_longitude = 0.0;
	/**
	 * Place names. getPrice does nothing while either one is empty.
	 */
	String starLocationName="";
	String toLocationName="";
	private String ImageUrl; //车辆图片
	private String TypeDesc;//车辆描述
	private String TypeName;//车辆名称

	/**
	 * Estimate results from getPrice. They stay null until an estimate succeeds and are passed
	 * as-is to the price detail screen.
	 */
	private String estimateDistance;//预估距离
	private String estimateDuration;//预估时间
	private String about_price;//大致预估金额
	private String BasePrice;//起步价
	private String BaseKM;//基本公里数
	private String AddPerKM;//基本公里数后每公里增加金额
	private String BaseMinute;//基本时间
	private String AddPerMinute;//基本时间后每分钟增加金额
	//预约用车用到的字段
	private String type;
	private TimePickerView pvTime;
	/**
	 * Passenger count from 1 to 4, set in the popup. It stays 0 until a choice is made.
	 */
	private int seatNum;
	/**
	 * Sent as useCarType with the order: 1 for immediate use, 0 for a reservation.
	 */
	private int useCarType = 0;
	/**
	 * One dialog reused for every submit confirmation. Its content view is replaced each time it
	 * is shown.
	 */
	private Dialog dialog = null;
	/**
	 * Location provider handed to the map. activate creates the client only when none exists.
	 * deactivate stops and destroys the client and nulls both it and the listener, so a later
	 * activate starts afresh.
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
		public void activate(OnLocationChangedListener listener) {
			// The map's listener is stored only to gate onLocationChanged; fixes are not passed
			// back into it.
			mListener = listener;
			if (mlocationClient == null) {
				//初始化定位
				mlocationClient = new AMapLocationClient(ImmediatelyCarActivity.this);
				//初始化定位参数
				mLocationOption = new AMapLocationClientOption();
				//设置定位回调监听
				mlocationClient.setLocationListener(ImmediatelyCarActivity.this);
				//设置为高精度定位模式
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				//设置定位参数
				mlocationClient.setLocationOption(mLocationOption);

				mLocationOption.setOnceLocation(true);
				//启动定位
				mlocationClient.startLocation();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immediately_car);
		initViews();
		initData();
		setListeners();

		map = (MapView) findViewById(R.id.map);
		map.onCreate(savedInstanceState);// 创建地图
		initMap();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the map view is destroyed.
		locationSource.deactivate();
		if (map != null) {
			map.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	public void initViews() {
		bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
		tv_title_name.setText("立即用车");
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
		// A logged-in user gets the stored login name in the phone field; otherwise it stays
		// empty.
		if(AbSharedUtil.getBoolean(ImmediatelyCarActivity.this, "islogin", false)){
			et_phone.setText(AbUtilStr.setString(AbSharedUtil.getString(ImmediatelyCarActivity.this, "loginName")));
		}
		dialog = new Dialog(this, R.style.MyDialog);

		/**
		 * 加载等待框 一定要在当前位置上面
		 */
		progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后..");

		// Immediate use is the default and is overridden to 0 just below for a booking.
		useCarType = 1;//默认立即用车
		//判断是立即用车还是预约用车
		type = getIntent().getStringExtra("type");
		if("book".equals(type)){
			useCarType = 0;
			//预约用车
			tv_title_name.setText("预约用车");
			rl_choice_time.setVisibility(View.VISIBLE);
			// Built only in booking mode, so only then can the time row open it.
			pvTime =new TimePickerView(this,Type.MONTH_DAY_HOUR_MIN);
			Calendar time = Calendar.getInstance();
			//设置最小和最大年份
			pvTime.setRange(time.get(Calendar.YEAR), time.get(Calendar.YEAR)+3);
			//设置默认选中时间
			pvTime.setTime(new Date());
			//设置是否循环
			pvTime.setCyclic(false);
			//设置是否可以取消
			pvTime.setCancelable(true);
			//选中时间后的监听器
			pvTime.setOnTimeSelectListener(new OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					Date date1 = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");    

					String startTime = formatter.format(date);

					try {

						// 比较时间大小
						int off = AbDateUtil.getOffectMinutes(AbDateUtil.getTimeSeconds(date1),
								AbDateUtil.getTimeSeconds(date));

						// Times from now up to 2 minutes ahead are rejected and the field is
						// cleared. For example, an off of -1 fails here.
						if(off >-2){ // 选定时间不晚于当前时间2分钟
							AbToastUtil.showToast(TheApp.instance, "请选择大于当前2分钟的时间!");
							tv_time.setText("");
						}else if(off <-4320){ // 选定时间超过当前时间3天
							AbToastUtil.showToast(TheApp.instance, "请选择3天内的时间!");
							tv_time.setText("");
						}else{
							tv_time.setText(startTime);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}


		// A result of 0 means the coarse location permission is granted. Otherwise the code only
		// shows a toast telling the user to enable it in settings.
		if(getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", "cn.com.peltario")==0){
			//权限开启
		}else {
			//权限未开启
			AbToastUtil.showToast(this, "请到，设置-权限管理中，开启应用定位服务");
		}
	}

	@Override
	public void initData() {
		adapter = new AbAdapter<ListBean>(this, list, R.layout.activity_item_cartype) {

			@Override
			public void convert(AbViewHolder helper, ListBean item, final int position1) {
				final CheckBox ck_choice = (CheckBox) helper.getView(R.id.ck_choice);
				ImageView iv_car_pic = (ImageView) helper.getView(R.id.iv_car_pic);
				TextView tv_car_name = (TextView) helper.getView(R.id.tv_car_name);
				LinearLayout ll_choice_car = (LinearLayout) helper.getView(R.id.ll_choice_car);
				tv_car_name.setText(AbUtilStr.setString(item.getTypeName()));
				TheApp.mAbImageLoader.display(iv_car_pic, item.getImageUrl());

				// Runs for one row only, because it clears isFirst. It sets the selection and
				// pricing fields without asking for an estimate.
				if(isFirst){
					item.setClick(true);

					priceModeID = item.getPriceModeID();
					CarTypeID = item.getCarTypeID();
					tv_content.setText(AbUtilStr.setString(item.getTypeDesc()));
					isFirst = false;

					//保存数据
					ImageUrl = item.getImageUrl();
					TypeDesc = item.getTypeDesc();
					TypeName = item.getTypeName();
					BasePrice = item.getBasePrice();
					BaseKM = item.getBaseKM();
					BaseMinute = item.getBaseMinute();
					AddPerKM = item.getAddPerKM();
					AddPerMinute = item.getAddPerMinute();
					tv_money.setText("￥"+AbUtilStr.setString(item.getBasePrice())+"+"+AbUtilStr.setString(item.getAddPerKM())+"/公里"
							+"+"+AbUtilStr.setString(item.getAddPerMinute())+"/分钟");
				}
				// The checkbox is set from the item's flag on every bind so that reused row views
				// show the right state.
				ck_choice.setChecked(item.getClick());

				// Single-choice selection: clear every flag, mark this row and redraw. Then it
				// stores the row's IDs and pricing fields and asks for a new estimate.
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						isFirst = false;
						for (int i = 0; i < list.size(); i++) {
							ListBean listBean = list.get(i);
							listBean.setClick(false);
						}
						list.get(position1).setClick(true);
						adapter.updateView(list);

						tv_content.setText(AbUtilStr.setString(item.getTypeDesc()));
						priceModeID = item.getPriceModeID();
						CarTypeID = item.getCarTypeID();

						//计算预估价格
						tv_price.setText("￥");
						getPrice();

						//保存数据
						ImageUrl = item.getImageUrl();
						TypeDesc = item.getTypeDesc();
						TypeName = item.getTypeName();
						BasePrice = item.getBasePrice();
						BaseKM = item.getBaseKM();
						BaseMinute = item.getBaseMinute();
						AddPerKM = item.getAddPerKM();
						AddPerMinute = item.getAddPerMinute();

						// The line shows the pricing rule as base price plus a per-kilometre and a
						// per-minute amount, with empty text wherever a value is missing.
						tv_money.setText("￥"+AbUtilStr.setString(item.getBasePrice())+"+"+AbUtilStr.setString(item.getAddPerKM())+"/公里"
								+"+"+AbUtilStr.setString(item.getAddPerMinute())+"/分钟");
					}
				};
				ll_choice_car.setOnClickListener(listener);

				// Tapping the checkbox itself does the same work as tapping the row.
				ck_choice.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isFirst = false;
						for (int i = 0; i < list.size(); i++) {
							ListBean listBean = list.get(i);
							listBean.setClick(false);
						}
						list.get(position1).setClick(true);
						adapter.updateView(list);

						tv_content.setText(AbUtilStr.setString(item.getTypeDesc()));
						priceModeID = item.getPriceModeID();
						CarTypeID = item.getCarTypeID();

						tv_price.setText("￥");
						getPrice();

						//保存数据
						ImageUrl = item.getImageUrl();
						TypeDesc = item.getTypeDesc();
						TypeName = item.getTypeName();
						BasePrice = item.getBasePrice();
						BaseKM = item.getBaseKM();
						BaseMinute = item.getBaseMinute();
						AddPerKM = item.getAddPerKM();
						AddPerMinute = item.getAddPerMinute();

						tv_money.setText("￥"+AbUtilStr.setString(item.getBasePrice())+"+"+AbUtilStr.setString(item.getAddPerKM())+"/公里"
								+"+"+AbUtilStr.setString(item.getAddPerMinute())+"/分钟");
					}
				});
			}
		};

		// The adapter is attached while list is still empty; getCarTypeList fills it later.
		gridview.setAdapter(adapter);
		//获取数据
		getCarTypeList();
	}

	@Override
	public void setListeners() {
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_choice_number://选择人数
				showChoicePopWindow();
				break;
			case R.id.rl_choice_num://选择人数
				showChoicePopWindow();
				break;
			case R.id.tv_goout://选择出发地
				Intent in4 = new Intent(ImmediatelyCarActivity.this,BasicMapActivityLocation.class);
				in4.putExtra("type", "go");
				startActivityForResult(in4, 1);
				break;
			case R.id.tv_search_goout://选择出发地
				Intent in6 = new Intent(ImmediatelyCarActivity.this,BasicMapActivityLocation.class);
				in6.putExtra("type", "go");
				startActivityForResult(in6, 1);
				break;
			case R.id.tv_destination://选择去往地
				Intent in5 = new Intent(this,BasicMapActivityLocation.class);
				in5.putExtra("type", "out");
				startActivityForResult(in5, 2);
				break;
			case R.id.tv_search_destination://选择去往地
				Intent in7 = new Intent(this,BasicMapActivityLocation.class);
				in7.putExtra("type", "out");
				startActivityForResult(in7, 2);
				break;
			case R.id.ll_check_price:
				// Price details need both places and a car type. The estimate fields may still be
				// null if no estimate has arrived.
				if(TextUtils.isEmpty(tv_goout.getText().toString().trim())){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择出发地!");
					return;
				}
				if(TextUtils.isEmpty(tv_destination.getText().toString().trim())){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择目的地!");
					return;
				}
				if(CarTypeID==-1){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择车辆类型!");
					return;
				}
				//跳转到价格明细界面
				Intent in = new Intent(this,PriceDetailActivity.class);

				in.putExtra("estimateDistance", estimateDistance);
				in.putExtra("estimateDuration", estimateDuration);
				in.putExtra("ImageUrl", ImageUrl);
				in.putExtra("TypeDesc", TypeDesc);
				in.putExtra("TypeName", TypeName);
				in.putExtra("BasePrice", BasePrice);
				in.putExtra("BaseKM", BaseKM);
				in.putExtra("BaseMinute", BaseMinute);
				in.putExtra("AddPerKM", AddPerKM);
				in.putExtra("AddPerMinute", AddPerMinute);
				in.putExtra("about_price", about_price);
				startActivity(in);
				break;
			case R.id.tv_submit:
				// The checks run in on-screen order and stop at the first failure with a toast:
				// phone, start, destination, passengers, car type, and for bookings the time.
				if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请输入手机号!");
					return;
				}
				if(TextUtils.isEmpty(tv_goout.getText().toString().trim())){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择出发地!");
					return;
				}
				if(TextUtils.isEmpty(tv_destination.getText().toString().trim())){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择目的地!");
					return;
				}
				if(TextUtils.isEmpty(tv_number.getText().toString().trim())){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择人数!");
					return;
				}
				if(CarTypeID==-1){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选择车辆类型!");
					return;
				}
				if("book".equals(type)){
					if(TextUtils.isEmpty(tv_time.getText().toString().trim())){
						AbToastUtil.showToast(ImmediatelyCarActivity.this, "请选用车时间!");
						return;
					}
				}

				// The order is sent only after the user confirms in the dialog.
				showSubmitDialog();
				break;
			case R.id.bt_title_left:
				finish();
				break;
			case R.id.rl_choice_time:
				/***
				 * 弹出选择时间弹出框
				 */
				pvTime.show();
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = map.getMap();
			//设置定位资源，即定位数据提供者
			aMap.setLocationSource(locationSource);
			aMap.getUiSettings().setMyLocationButtonEnabled(true);//使能myLocation按钮
			aMap.setMyLocationEnabled(true);
			// Starts the camera at zoom level 10.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
		}
	}
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				//定位成功回调信息，设置相关消息 
				star_latitude = amapLocation.getLatitude();// APP上传到服务器的当前位置
				star_longitude = amapLocation.getLongitude();// APP上传到服务器的当前位置
				starLocationName = amapLocation.getPoiName();
				//定位成功后，将定位地点作为出发地
				tv_goout.setText(amapLocation.getPoiName());
				locationSource.deactivate();
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
				AbToastUtil.showToast(TheApp.instance, errText);
			}
		}
	}
	/**
	 * 创建确认提交订单的对话框
	 */
	private void showSubmitDialog() {
		if(dialog.isShowing() && dialog != null){
			return;
		}
		View v = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);

		dialog.setContentView(v, new LayoutParams((int)(TheApp.screenWidth * 0.9), LayoutParams.WRAP_CONTENT));
		dialog.show();

		TextView tv_context = (TextView) v.findViewById(R.id.tv_context);			// 提示的内容
		TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);		// 取消
		TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);		// 确定
		TextView tv01 = (TextView) v.findViewById(R.id.tv01);
		tv01.setBackgroundResource(R.drawable.ic_submit_order);
		tv_context.setText("确认提交订单?");
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed right after the request starts; the loading dialog shows
				// progress.
				submitOrder();
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
	}
	/**
	 * 选择人数的弹出框
	 */
	private void showChoicePopWindow(){
		if(mPopupWindow==null){
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mPopView = mLayoutInflater.inflate(R.layout.activity_choice_number, null);// 引入窗口配置文件
			mPopView.setFocusable(true);
			mPopView.setFocusableInTouchMode(true);
			mPopupWindow = new PopupWindow(ImmediatelyCarActivity.this);// 创建PopupWindow实例
			mPopupWindow.setContentView(mPopView);		
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			mPopupWindow.setWidth(TheApp.screenWidth);// 设置弹框宽
			mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);// 设置弹框高
			mPopupWindow.setAnimationStyle(R.style.MyDialog);// 设置动画
			mPopupWindow.setFocusable(true);// 设置弹框可点击
			mPopupWindow.setOutsideTouchable(false);// 设置点击弹框外部，使弹框不消失
			// Dims the activity to half opacity while the popup is open. The dismiss listener sets
			// it back to full.
			backgroundAlpha(0.5f);
			// 点击弹框内容区域时关闭弹框
			mPopView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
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
			TextView tv_number01 = (TextView) mPopView.findViewById(R.id.tv_number01);
			TextView tv_number02 = (TextView) mPopView.findViewById(R.id.tv_number02);
			TextView tv_number03 = (TextView) mPopView.findViewById(R.id.tv_number03);
			TextView tv_number04 = (TextView) mPopView.findViewById(R.id.tv_number04);


			// Each option gets its own listener instance, and ChoiceMunberListener tells them
			// apart by view ID.
			tv_number01.setOnClickListener(new ChoiceMunberListener());
			tv_number02.setOnClickListener(new ChoiceMunberListener());
			tv_number03.setOnClickListener(new ChoiceMunberListener());
			tv_number04.setOnClickListener(new ChoiceMunberListener());

			mPopupWindow.showAsDropDown(rl_choice_num);// 设置PopupWindow显示位置
		}else{
			mPopupWindow.showAsDropDown(rl_choice_num);// 设置PopupWindow显示位置
			backgroundAlpha(0.5f);
		}

		//隐藏软键盘
		hideSoftinput(ImmediatelyCarActivity.this);

	}

	/**
	 * Sets the alpha of the whole activity window. The value runs from 0.0, transparent, to 1.0,
	 * opaque.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 获取车辆类型
	 */
	private void getCarTypeList() {
		//设置正在加载状态
		ll_status.showLoading(R.layout.custom_loading_view);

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
			public void onFailure(int statusCode, String content, Throwable error) {
				// A network failure shows the error's message, and the status layout is not
				// changed.
				AbToastUtil.showToast(ImmediatelyCarActivity.this,error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				RootGetCarTypeList root = gson.fromJson(content,RootGetCarTypeList.class);
				if(!root.isSuccess()){//失败
					AbToastUtil.showToast(ImmediatelyCarActivity.this, root.getMsg());
				}else if(root.getList().size()>0){		
					ll_status.showData();
					list = root.getList();
					adapter.updateView(list);
				}else{
					ll_status.setText("暂无车辆信息");
					View emptyView = ll_status.showEmpty(R.layout.custom_empty_view);
					ViewGroup.LayoutParams params = emptyView.getLayoutParams();
					// The empty view gets 20% of the screen height, for example 384 px on a 1920
					// px screen.
					params.height = (int) (TheApp.screenHeight*0.2);
					emptyView.setLayoutParams(params);
				}
			}
		});
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// A new loading dialog is created for each submit and is closed in onFinish or onFailure.
		progressDialog = LoadingDialog.createLoadingDialog(ImmediatelyCarActivity.this, "正在提交订单");
		progressDialog.show();

		String url = CarContant.SUBMIT_ORDER;
		AbRequestParams params = new AbRequestParams();
		// Fills the order fields from the form and the shared fields. The sign comes from the
		// stored memberId and token.
		params.put("useCarType", useCarType); //用车类型
		params.put("carTypeID", CarTypeID);//汽车类型
		params.put("contactMobile", et_phone.getText().toString().trim());//联系电话
		params.put("toLocationName",tv_destination.getText().toString().trim());//目的地名字
		params.put("seatNum", seatNum); //乘坐人
		params.put("startLocationName",tv_goout.getText().toString().trim());//出发地名字
		params.put("memberId", AbSharedUtil.getInt(ImmediatelyCarActivity.this, "memberId"));//memberId
		params.put("remark", et_remark.getText().toString().trim());//备注
		// X carries latitude and Y carries longitude, both for the start and for the destination.
		params.put("startLocationX", String.valueOf(star_latitude));//起始纬度
		params.put("startLocationY", String.valueOf(star_longitude));//起始经度
		params.put("toLocationX", String.valueOf(to_latitude));//目的地纬度
		params.put("toLocationY", String.valueOf(to_longitude));//目的地经度
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(ImmediatelyCarActivity.this, "memberId"), AbSharedUtil.getString(ImmediatelyCarActivity.this, "token")));
		if("book".equals(type)){
			//预约用车
			params.put("useCarTime", tv_time.getText().toString().trim()+":00");
		}

		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				// Closes the loading dialog if it is still showing when the request ends.
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(ImmediatelyCarActivity.this,error.getMessage());

				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				LogUtils.loa_d("tag", "onSuccess: "+content);
				Gson gson = new Gson();
				RootSubmitOrder root = gson.fromJson(content,RootSubmitOrder.class);
				// When the server rejects the order, its message is shown and the order list
				// opens.
				if(!root.isSuccess()){//失败			
					LoginUtils.showUserTip(ImmediatelyCarActivity.this, root.getMsg());
					startActivity(new Intent(ImmediatelyCarActivity.this,MyOrderListActivity.class));
				}else{
					//跳转到地图地址页面
					Intent in = new Intent(ImmediatelyCarActivity.this,DealLocationMap_GD.class);
					in.putExtra("order_id", root.getOrderId());
					in.putExtra("order_status", 0);
					in.putExtra("startLocationX", String.valueOf(star_latitude));
					in.putExtra("startLocationY", String.valueOf(star_longitude));
					in.putExtra("toLocationX", String.valueOf(to_latitude));
					in.putExtra("toLocationY", String.valueOf(to_longitude));
					startActivity(in);

					finish();
					AbToastUtil.showToast(ImmediatelyCarActivity.this, "提交成功!");
				}
			}
		});
	}

	/**
	 * 选择人数
	 */
	class ChoiceMunberListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==this.RESULT_OK){
			if(data.getStringExtra("type").equals("go")){				
				starLocationName = data.getStringExtra("name");
				tv_goout.setText(data.getStringExtra("name"));
				star_latitude = data.getDoubleExtra("latitude", 0.0);
				star_longitude = data.getDoubleExtra("longitude", 0.0);
			}else{
				toLocationName = data.getStringExtra("name");
				tv_destination.setText(data.getStringExtra("name"));
				to_latitude = data.getDoubleExtra("latitude", 0.0);
				to_longitude = data.getDoubleExtra("longitude", 0.0);
			}

			//计算预估价格
			getPrice();
		}
	}

	/**
	 * 获得预估价格
	 */
	private void getPrice() {
		// Runs only when both names and a price mode are set. For example, after only the start is
		// picked, toLocationName is still empty and nothing is sent.
		if(TextUtils.isEmpty(toLocationName)||TextUtils.isEmpty(starLocationName)||priceModeID==-1)
			return;

		String url = CarContant.ESTIMATEPRICE;
		AbRequestParams params = new AbRequestParams();
		params.put("starLocationName", starLocationName);
		params.put("toLocationName", toLocationName);
		params.put("startLocationX", String.valueOf(star_latitude));//起始纬度
		params.put("startLocationY", String.valueOf(star_longitude));//起始经度
		params.put("toLocationX", String.valueOf(to_latitude));//目的地纬度
		params.put("toLocationY", String.valueOf(to_longitude));//目的地经度
		params.put("priceModeID", priceModeID);
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(ImmediatelyCarActivity.this,error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				// Success sets the shown price and stores distance and duration for the price
				// detail screen. Failure shows the server's message and keeps the old values.
				RootEstimatePrice root = gson.fromJson(content,RootEstimatePrice.class);
				if(!root.isSuccess()){
					AbToastUtil.showToast(ImmediatelyCarActivity.this, root.getMsg());
				}else{
					root.getResult().getAboutTotalAmount();
					about_price = root.getResult().getAboutTotalAmount();
					tv_price.setText("￥"+about_price);

					estimateDistance = root.getResult().getEstimateDistance();
					estimateDuration = root.getResult().getEstimateDuration();
				}
			}
		});
	}

	/**
	 * 隐藏键盘 
	 */
	private void hideSoftinput(Context context) {
		// Hides the keyboard using the phone field's window token, which belongs to the same
		// window as any field being edited.
		InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
		}
	}
}
