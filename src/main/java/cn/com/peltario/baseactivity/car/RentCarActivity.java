/*
 * Runs a day-rental and half-day-rental car booking screen: it loads the car types for the chosen
 * rental mode from the server into a grid, collects a pickup time, pickup place, passenger count
 * and phone number, and posts an order after a confirmation dialog. The grid handlers, setType and
 * the network callbacks share the selection state (CarTypeID, priceModeID, isFirst, list), and
 * submitOrder reads it together with userType, seatNum and the start coordinates. The pickup place
 * comes either from a one-shot AMap location fix or from the map picker activity. onCreate needs
 * the views bound before the adapter and listeners are built, and the MapView created before
 * initMap asks it for a map.
 */
package cn.com.peltario.baseactivity.car;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.RootGetCarTypeList;
import cn.com.peltario.baseactivity.car.bean.RootSubmitOrder;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation;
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
 * 日租用车
 */
public class RentCarActivity extends AbActivity implements View.OnClickListener, AMapLocationListener {


    private TextView tv_title_name;
    private ImageButton bt_title_left;
    private ImageButton bt_title_right;
    private PopupWindow mPopupWindow;
    private RelativeLayout rl_choice_time;

    private RelativeLayout rl_day;
    private RelativeLayout rl_halfday;
    private TextView tv_day;
    private TextView tv_halfday;
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_time;
    private TextView tv_choice_time;

    private EditText et_phone;

    private TextView tv_goout;
    private TextView tv_search_goout;

    private TextView tv_choice_number;
    private RelativeLayout rl_choice_num;

    private TextView tv_money;
    private TextView tv_content;
    private EditText et_remark;
    private RelativeLayout rl_bottom;
    private LinearLayout ll_check_price;
    private TextView tv_submit;

    private TextView tv_number;
    private TextView tv_price;
    private MyGridView gridview;
    private MyLinearLayout ll_status;

    private Dialog dialog = null;
    /**
     * Backing list for the car-type grid. getCarTypeList replaces this reference with the server's
     * list and hands it to the adapter, and setType clears it before a reload. The row and
     * checkbox handlers read this field, not a captured copy, so they always work on the list
     * currently shown.
     */
    private List<RootGetCarTypeList.ListBean> list = new ArrayList<>();

    private AbAdapter<RootGetCarTypeList.ListBean> adapter;
    private Boolean isFirst = true;

    /**
     * -1 means no car type chosen yet. The grid selection sets these two, setType resets them to
     * -1 when the mode changes, and the submit handler checks CarTypeID against -1.
     */
    private int priceModeID = -1;//算钱的时候用的
    private int CarTypeID = -1;//提交订单
    private MapView map;

    /**
     * Start point of the trip, still 0 and "" until either a location fix in onLocationChanged or
     * a map pick in onActivityResult fills them. submitOrder sends latitude as startLocationX and
     * longitude as startLocationY.
     */
    double star_latitude = 0;
    double star_longitude = 0;
    String starLocationName = "";
    private TimePickerView pvTime;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Copy of the chosen car type's details, written each time an item becomes the selection,
     * whether as the default or by a tap.
     */
    private String ImageUrl;
    private String TypeDesc;
    private String TypeName;
    private String BasePrice;
    private String BaseKM;
    private String BaseMinute;
    private String AddPerKM;
    private String AddPerMinute;


    /**
     * Mode codes passed to setType by the two mode tabs.
     */
    private int RENTCAR_DAY=0;//日租
    private int RENTCAR_HALFDAY=1;//半日租
    /**
     * Current rental mode name. It starts as the day mode to match the first getCarTypeList call
     * in initData, and submitOrder sends it as priceMode.
     */
    private String userType="日租";//标志当前用户选择的用车类型
    /**
     * Passenger count, 0 until a choice in the passenger popup. ChoiceMunberListener sets it
     * together with tv_number, and the submit check tests tv_number's text.
     */
    private int seatNum;
    private String order_id;
    /**
     * A loading dialog is built here, and submitOrder builds a new one for each submission, which
     * its onFinish callback dismisses.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_reply);

        // initData builds an adapter whose bindings write into views found by initViews, and
        // setListeners attaches to them, so this order must hold.
        this.initViews();
        this.initData();
        this.setListeners();

        // The MapView must get onCreate with the saved state before initMap calls getMap on it.
        map = (MapView) this.findViewById(R.id.map);
        map.onCreate(savedInstanceState);
        this.initMap();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) this.findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) this.findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) this.findViewById(R.id.bt_title_right);
        tv_title_name.setText("日租用车");

        rl_choice_time = (RelativeLayout) this.findViewById(R.id.rl_choice_time);

        rl_day= (RelativeLayout) this.findViewById(R.id.rl_day);
        rl_halfday= (RelativeLayout) this.findViewById(R.id.rl_halfday);
        tv_day= (TextView) this.findViewById(R.id.tv_day);
        tv_halfday= (TextView) this.findViewById(R.id.tv_halfday);

        tv_01= (TextView) this.findViewById(R.id.tv_01);
        tv_02= (TextView) this.findViewById(R.id.tv_02);
        tv_time= (TextView) this.findViewById(R.id.tv_time);
        tv_choice_time= (TextView) this.findViewById(R.id.tv_choice_time);

        et_phone= (EditText) this.findViewById(R.id.et_phone);

        tv_goout= (TextView) this.findViewById(R.id.tv_goout);
        tv_search_goout= (TextView) this.findViewById(R.id.tv_search_goout);

        tv_number= (TextView) this.findViewById(R.id.tv_number);
        tv_choice_number= (TextView) this.findViewById(R.id.tv_choice_number);
        rl_choice_num= (RelativeLayout) this.findViewById(R.id.rl_choice_num);

        tv_money= (TextView) this.findViewById(R.id.tv_money);
        tv_content= (TextView) this.findViewById(R.id.tv_content);
        et_remark= (EditText) this.findViewById(R.id.et_remark);
        rl_bottom= (RelativeLayout) this.findViewById(R.id.rl_bottom);
        ll_check_price= (LinearLayout) this.findViewById(R.id.ll_check_price);
        tv_submit= (TextView) this.findViewById(R.id.tv_submit);

        gridview = (MyGridView) this.findViewById(R.id.gridview);
        ll_status= (MyLinearLayout) this.findViewById(R.id.ll_status);

        tv_price= (TextView) this.findViewById(R.id.tv_price);
        tv_price.setText("￥0.0");

        rl_choice_time= (RelativeLayout) this.findViewById(R.id.rl_choice_time);
        tv_time= (TextView) this.findViewById(R.id.tv_time);
        tv_choice_time= (TextView) this.findViewById(R.id.tv_choice_time);


        //判断登录，默认显示手机号
        if (AbSharedUtil.getBoolean(this, "islogin", false)) {
            et_phone.setText(AbUtilStr.setString(AbSharedUtil.getString(this, "loginName")));
        }

        //dialog
        dialog = new Dialog(this, R.style.MyDialog);
        progressDialog= LoadingDialog.createLoadingDialog(this,"请稍后..");

        // The picker offers month, day, hour and minute, and its year range runs from the current
        // year to three years later. Cyclic scrolling is off, so the wheels stop at their ends.
        pvTime = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 3);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The offset is taken between now and the picked time, in minutes as the name and
                // the limits suggest. A pick is kept only when the offset lies from -4320 to -2
                // inclusive, and 4320 minutes is 3 days. For example -60 is kept, -1 is rejected
                // with the "after today" message, and -5000 is rejected with the "within 3 days"
                // message. A rejected pick clears tv_time, so the submit check then asks for a
                // time again.
                Date c = new Date();
                String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                try {
                    int offectMinutes = AbDateUtil.getOffectMinutes(AbDateUtil.getTimeSeconds(c), AbDateUtil.getTimeSeconds(date));
                    if (offectMinutes > -2) {
                        AbToastUtil.showToast(TheApp.instance, "请选择今天后的时间!");
                        tv_time.setText("");
                    } else if (offectMinutes < -4320) {
                        AbToastUtil.showToast(TheApp.instance, "请选择3天内的时间!");
                        tv_time.setText("");
                    } else {
                        tv_time.setText(timeText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //查看是否开启定位权限
        boolean permission = (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", "cn.com.peltario"));
        if (!permission) {
            AbToastUtil.showToast(this, "请到，设置-权限管理中，开启应用定位服务");
        }
    }

    @Override
    public void initData() {

        // Each grid cell shows one car type and its checkbox. Tapping the row or the checkbox
        // makes that type the only selected one and loads its price texts.
        adapter = new AbAdapter<RootGetCarTypeList.ListBean>(this, list, R.layout.activity_item_cartype) {
            @Override
            public void convert(AbViewHolder abViewHolder, final RootGetCarTypeList.ListBean poiInfo, final int position) {
                //处理Gridview的逻辑
                final CheckBox ck_choice = abViewHolder.getView(R.id.ck_choice);
                final ImageView iv_car_pic = abViewHolder.getView(R.id.iv_car_pic);
                TextView tv_car_name = abViewHolder.getView(R.id.tv_car_name);
                LinearLayout ll_choice_car = abViewHolder.getView(R.id.ll_choice_car);

                //默认选择第一项
                tv_car_name.setText(AbUtilStr.setString(poiInfo.getTypeName()));
                TheApp.mAbImageLoader.display(iv_car_pic, poiInfo.getImageUrl());

                // isFirst starts true, setType sets it true again, and the selection handlers set
                // it to false. So the first item bound after the activity starts or the mode
                // changes becomes the default choice. It fills the same fields a tap would set.
                if (isFirst) {
                    poiInfo.setClick(true);
                    priceModeID = poiInfo.getPriceModeID();
                    CarTypeID = poiInfo.getCarTypeID();
                    tv_content.setText(AbUtilStr.setString(poiInfo.getTypeDesc()));
                    isFirst = false;


                    ImageUrl =  poiInfo.getImageUrl();
                    TypeDesc =  poiInfo.getTypeDesc();
                    TypeName =  poiInfo.getTypeName();
                    BasePrice =  poiInfo.getBasePrice();
                    BaseKM =  poiInfo.getBaseKM();
                    BaseMinute =  poiInfo.getBaseMinute();
                    AddPerKM =  poiInfo.getAddPerKM();
                    AddPerMinute =  poiInfo.getAddPerMinute();

                    tv_money.setText("￥" + AbUtilStr.setString(poiInfo.getBasePrice()) + "+" + AbUtilStr.setString(poiInfo.getAddPerKM()) + "/公里" + "+" + AbUtilStr.setString(poiInfo.getAddPerMinute()) + "/分钟");
                    tv_price.setText("￥" + AbUtilStr.setString(poiInfo.getBasePrice()));

                }
                // Views are recycled by the grid, so the checked state is set from the item's
                // click flag on every binding and not only when it changes.
                ck_choice.setChecked(poiInfo.getClick());
                // Clears every item's flag and marks only this position, so at most one item is
                // checked after the refresh. Then the price mode, car type and price texts are
                // taken from this item.
                ll_choice_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirst = false;
                        //清空原有的值，赋值新的需要的值
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setClick(false);
                        }
                        list.get(position).setClick(true);
                        adapter.updateView(list);
                        tv_content.setText(AbUtilStr.setString(poiInfo.getTypeDesc()));
                        priceModeID = poiInfo.getPriceModeID();
                        CarTypeID = poiInfo.getCarTypeID();
                        tv_price.setText("￥");
                        //1.重新计算价格
                        getPrice();



                        ImageUrl =  poiInfo.getImageUrl();
                        TypeDesc =  poiInfo.getTypeDesc();
                        TypeName =  poiInfo.getTypeName();
                        BasePrice =  poiInfo.getBasePrice();
                        BaseKM =  poiInfo.getBaseKM();
                        BaseMinute =  poiInfo.getBaseMinute();
                        AddPerKM =  poiInfo.getAddPerKM();
                        AddPerMinute =  poiInfo.getAddPerMinute();

                        tv_money.setText("￥" + AbUtilStr.setString(poiInfo.getBasePrice()) + "+" + AbUtilStr.setString(poiInfo.getAddPerKM()) + "/公里" + "+" + AbUtilStr.setString(poiInfo.getAddPerMinute()) + "/分钟");
                        tv_price.setText("￥" + AbUtilStr.setString(poiInfo.getBasePrice()));
                    }
                });

                // Repeats the row handler so that a tap on the checkbox itself selects the same
                // way as a tap anywhere on the row.
                ck_choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirst = false;
                        //清空原有的值，赋值新的需要的值
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setClick(false);
                        }
                        list.get(position).setClick(true);
                        adapter.updateView(list);
                        tv_content.setText(AbUtilStr.setString(poiInfo.getTypeDesc()));
                        priceModeID = poiInfo.getPriceModeID();
                        CarTypeID = poiInfo.getCarTypeID();
                        tv_price.setText("￥");
                        //1.重新计算价格
                        getPrice();

                        ImageUrl =  poiInfo.getImageUrl();
                        TypeDesc =  poiInfo.getTypeDesc();
                        TypeName =  poiInfo.getTypeName();
                        BasePrice =  poiInfo.getBasePrice();
                        BaseKM =  poiInfo.getBaseKM();
                        BaseMinute =  poiInfo.getBaseMinute();
                        AddPerKM =  poiInfo.getAddPerKM();
                        AddPerMinute =  poiInfo.getAddPerMinute();

                        tv_money.setText("￥" + AbUtilStr.setString(poiInfo.getBasePrice()) + "+" + AbUtilStr.setString(poiInfo.getAddPerKM()) + "/公里" + "+" + AbUtilStr.setString(poiInfo.getAddPerMinute()) + "/分钟");
                        tv_price.setText("￥" + AbUtilStr.setString(poiInfo.getBasePrice()));
                    }
                });

            }
        };
        // The first load uses the day mode, in step with the initial userType and the title.
        gridview.setAdapter(adapter);
        getCarTypeList("日租");
    }

    @Override
    public void setListeners() {
        // The title's right button is looked up but given no listener here.
        tv_goout.setOnClickListener(this);
        tv_search_goout.setOnClickListener(this);
        tv_choice_number.setOnClickListener(this);
        rl_choice_num.setOnClickListener(this);
        ll_check_price.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        rl_choice_time.setOnClickListener(this);

        rl_day.setOnClickListener(this);
        rl_halfday.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                this.finish();
                break;
            case R.id.rl_choice_time:
                pvTime.show();
                break;

            case R.id.rl_day:
                setType(RENTCAR_DAY);
                break;
            case R.id.rl_halfday:
                setType(RENTCAR_HALFDAY);
                break;

            case R.id.tv_goout:
                // Both pickup views open the same map picker with type "go" and request code 1,
                // and onActivityResult reads its answer back.
                Intent Fengitone = new Intent(RentCarActivity.this, BasicMapActivityLocation.class);
                Fengitone.putExtra("type", "go");
                startActivityForResult(Fengitone, 1);
                break;
            case R.id.tv_search_goout:
                Intent Fengittwo = new Intent(RentCarActivity.this, BasicMapActivityLocation.class);
                Fengittwo.putExtra("type", "go");
                startActivityForResult(Fengittwo, 1);
                break;
            // The row and its text both open the same passenger popup.
            case R.id.rl_choice_num:
            case R.id.tv_choice_number:
                showChoicePopWindow();
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order (phone, pickup place, passengers, time, car type).
                // The first one that fails shows its message and returns, so the confirmation
                // dialog opens only when all of them pass. The car-type check catches the window
                // after setType has reset CarTypeID and before the new list has bound its default
                // item.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    AbToastUtil.showToast(this, "请输入手机号!");
                    return;
                }
                if (TextUtils.isEmpty(tv_goout.getText().toString().trim())) {
                    AbToastUtil.showToast(this, "请选择上车地!");
                    return;
                }
                if (TextUtils.isEmpty(tv_number.getText().toString().trim())) {
                    AbToastUtil.showToast(this, "请选择人数!");
                    return;
                }
                if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
                    AbToastUtil.showToast(this, "请选择用车时间!");
                    return;
                }
                if (CarTypeID == -1) {
                    AbToastUtil.showToast(this, "请选择车辆类型!");
                    return;
                }


                showSubmitDialog();
                break;
        }
    }

    /**
     * The null check makes the setup run once per activity. Turning on the location layer makes
     * the map call locationSource.activate, which starts the fix that fills the pickup place.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = map.getMap();
            aMap.setLocationSource(locationSource);//设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10));

        }
    }

    LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mListener = onLocationChangedListener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(RentCarActivity.this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(RentCarActivity.this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mLocationOption.setOnceLocation(true);
                mlocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results are handled only while the source is active, that is while mListener is set.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // A successful fix becomes the start point and overwrites the pickup text, even
                // one chosen on the map before. Location is then turned off, so only the first
                // good fix is used.
                star_latitude = aMapLocation.getLatitude();
                star_longitude = aMapLocation.getLongitude();
                starLocationName = aMapLocation.getPoiName();
                tv_goout.setText(starLocationName);
                locationSource.deactivate();
            } else {
                // The message carries the AMap error code and info, and the source stays active.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                AbToastUtil.showToast(TheApp.instance, errText);
            }
        }
    }


    /**
     * 设置租车类型
     * @param type
     */
    private void setType(int type) {
        // Switching mode drops the selection. isFirst makes the first item of the new list the
        // default, and CarTypeID -1 blocks submission until that happens.
        isFirst = true;
        CarTypeID = -1;
        priceModeID = -1;
        // Highlights the chosen tab, shows its marker, empties the grid's list and loads car types
        // for that mode under the same name later sent as priceMode. A type other than the two
        // codes changes only the three reset fields.
        if (RENTCAR_DAY==type){
            tv_day.setTextColor(getResources().getColor(R.color.v4_text_color_orange));
            tv_halfday.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));

            tv_02.setVisibility(View.INVISIBLE);
            tv_01.setVisibility(View.VISIBLE);

            list.clear();
            getCarTypeList("日租");
            userType = "日租";

        }else if (RENTCAR_HALFDAY==type){
            tv_day.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
            tv_halfday.setTextColor(getResources().getColor(R.color.v4_text_color_orange));

            tv_01.setVisibility(View.INVISIBLE);
            tv_02.setVisibility(View.VISIBLE);

            list.clear();
            getCarTypeList("半日租");
            userType = "半日租";

        }
    }
    //确认订单对话框
    private void showSubmitDialog() {

        // A dialog already on screen is left as it is, so repeated taps do not stack
        // confirmations.
        if (dialog.isShowing() && dialog != null) {
            return;
        }

        // The content view is inflated anew on every show and set at 90% of the screen width.
        View view = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv01 = (TextView) view.findViewById(R.id.tv01);
        tv01.setBackgroundResource(R.drawable.ic_submit_order);
        tv_context.setText("确认提交订单?");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The order request is asynchronous, so the dialog closes at once while the loading dialog
        // covers the wait.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
    }

    //提交订单
    private void submitOrder() {
        progressDialog=LoadingDialog.createLoadingDialog(this,"");
        progressDialog.show();
        String baseUrl = CarContant.SUBMIT_ORDER02;
        AbRequestParams params = new AbRequestParams();
        // The car type and the mode come from the current selection, and the contact, pickup name
        // and remark are read trimmed from their fields at confirm time.
        params.put("carTypeID", CarTypeID);
        params.put("contactMobile", et_phone.getText().toString().trim());
        params.put("seatNum", seatNum);
        params.put("startLocationName", tv_goout.getText().toString().trim());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        params.put("remark", et_remark.getText().toString().trim());
        // The picker writes "yyyy-MM-dd HH:mm", and seconds are added here; for example "09:30"
        // becomes "09:30:00". The submit handler has checked that a time was kept.
        params.put("useCarTime", tv_time.getText().toString().trim()+":00");
        params.put("startLocationX", String.valueOf(star_latitude));
        params.put("startLocationY", String.valueOf(star_longitude));
        // The request signature is built from the stored member id and token, the same member id
        // sent as memberId.
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"),AbSharedUtil.getString(this, "token")));
        params.put("priceMode", userType);


        TheApp.mAbHttpUtil.post(baseUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // The loading dialog is closed here rather than in the result callbacks, so it
                // goes away whether the call succeeds or fails.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A reply the server marks as failed shows its message and keeps the screen open
                // for another try. A success closes the booking screen, and the toast goes through
                // the application instance so it still shows after finish.
                RootSubmitOrder root= new Gson().fromJson(content, RootSubmitOrder.class);
                if (root.isSuccess()==false){ AbToastUtil.showToast(TheApp.instance,root.getMsg());
                }else {
                    finish();
                    AbToastUtil.showToast(TheApp.instance,"提交成功!");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(TheApp.instance, error.getMessage());
            }
        });
    }


    //获取车辆类型
    private void getCarTypeList(String modeName) {
        //正在加载
        ll_status.showLoading(R.layout.custom_loading_view);
        String baseUrl = CarContant.GET_CARTYPE_LIST;
        AbRequestParams params = new AbRequestParams();
        params.put("modeName", modeName);
        TheApp.mAbHttpUtil.post(baseUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                RootGetCarTypeList root = new Gson().fromJson(content, RootGetCarTypeList.class);
                // Every path ends in a data or empty state, so the loading view does not stay: a
                // server error or a network failure shows the data view with a toast. An empty
                // list leaves the old list object in place and shows an empty view sized to 20% of
                // the screen height.
                if (root.isSuccess() == false) {
                    AbToastUtil.showToast(TheApp.instance, root.getMsg());
                    ll_status.showData();
                } else {
                    if (root.getList().size()>0) {
                        ll_status.showData();
                        // The adapter gets the new list, and rebinding lets a pending isFirst
                        // default select its first item.
                        list = root.getList();
                        adapter.updateView(list);
                    }else{
                        //暂无车辆信息
                        ll_status.setText("暂无车辆信息");
                        ll_status.setImage(R.drawable.jpg_error_red_150dp);
                        View empty=ll_status.showEmpty(R.layout.custom_empty_view);
                        ViewGroup.LayoutParams params1= (ViewGroup.LayoutParams) empty.getLayoutParams();
                        params1.height=(int)( 0.2*TheApp.screenHeight);
                        empty.setLayoutParams(params1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(TheApp.instance, error.getMessage());
                ll_status.showData();
            }
        });
    }

    //弹出选择人数的按钮
    private void showChoicePopWindow() {
        // The popup is built once and reused. The window is dimmed to 0.5 on each show, and its
        // dismiss listener restores full opacity.
        if (mPopupWindow == null) {

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.activity_choice_number, null);
            popupView.setFocusable(true);
            popupView.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(RentCarActivity.this);
            mPopupWindow.setContentView(popupView);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            mPopupWindow.setWidth(TheApp.screenWidth);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.MyDialog);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            backgroundAlpha(0.5f);

            // Any touch on the popup's content closes it. Choices still register because their
            // click listeners sit on the child views.
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mPopupWindow.dismiss();
                    return true;
                }
            });

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

            TextView number01 = (TextView) popupView.findViewById(R.id.tv_number01);
            TextView number02 = (TextView) popupView.findViewById(R.id.tv_number02);
            TextView number03 = (TextView) popupView.findViewById(R.id.tv_number03);
            TextView number04 = (TextView) popupView.findViewById(R.id.tv_number04);
            // Each of the four entries gets its own listener, which tells them apart by view id.
            number01.setOnClickListener(new ChoiceMunberListener());
            number02.setOnClickListener(new ChoiceMunberListener());
            number03.setOnClickListener(new ChoiceMunberListener());
            number04.setOnClickListener(new ChoiceMunberListener());

            mPopupWindow.showAsDropDown(rl_choice_num);
        } else {
            mPopupWindow.showAsDropDown(rl_choice_num);
            backgroundAlpha(0.5f);
        }
        // The keyboard is hidden, using the phone box's window token, so it does not cover the
        // popup.
        hideSoftinput(this);
    }
    /**
     * Maps the tapped entry to a passenger count of 1 to 4, writes both the label and seatNum, and
     * closes the popup.
     */
    class ChoiceMunberListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_number01:
                    tv_number.setText("1位乘客");
                    seatNum=1;
                    mPopupWindow.dismiss();
                    break;
                case R.id.tv_number02:
                    tv_number.setText("2位乘客");
                    seatNum=2;
                    mPopupWindow.dismiss();
                    break;
                case R.id.tv_number03:
                    tv_number.setText("3位乘客");
                    seatNum=3;
                    mPopupWindow.dismiss();
                    break;
                case R.id.tv_number04:
                    tv_number.setText("4位乘客");
                    seatNum=4;
                    mPopupWindow.dismiss();
                    break;
            }
        }
    }
    //添加黑色半透明背景
    public void backgroundAlpha(float bgAlpha) {
        // The alpha of the whole activity window is changed, which gives the dimmed backdrop
        // behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * 强制隐藏输入法键盘
     */
    private void hideSoftinput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is used. The "go" answer replaces the pickup name and coordinates,
        // and missing coordinates default to 0.
        if (resultCode == RESULT_OK) {
            switch (data.getStringExtra("type")) {
                case "go":
                    starLocationName = data.getStringExtra("name");
                    tv_goout.setText(starLocationName);
                    star_latitude = data.getDoubleExtra("latitude",0);
                    star_longitude = data.getDoubleExtra("longitude",0);
                    break;
            }
            getPrice();
        }
    }



    private void getPrice() {
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 开始计时调用
         */
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 结束计时调用
         */
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        map.onPause();
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the map is destroyed, so no fix arrives for a torn-down map.
        // This is safe even when onLocationChanged has already deactivated it.
        locationSource.deactivate();
        map.onDestroy();
        super.onDestroy();
    }


}
