/*
 * Lists bus lines for the user's current position and lets the user open a line, the ticket list
 * or a service-number dialog. onCreate builds the views and an adapter over the shared mData list,
 * sets the listeners, then starts an AMap location client. onLocationChanged acts on one callback
 * per attempt, gated by isLocationSuccess. On a successful fix it adjusts the coordinates with
 * GpsUtils.delta and posts MAIN_LINE through initRequest. On a failed fix it shows the error view.
 * showResultView parses CustomBusBean and refills mData in place, switching between the list, the
 * empty view and the error view. showErrorView clears the list and shows the error view.
 * Pull-to-refresh repeats the request from the last fix, while tv_refresh restarts location.
 */
package cn.com.peltario.baseactivity.custombus;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.adapter.CustomBusAdapter;
import cn.com.peltario.baseactivity.custombus.bean.CustomBusBean;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.transit.util.GpsUtils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 网约公交
 */
public class CustomBusActivity extends AbActivity implements View.OnClickListener, AMapLocationListener, IResultView {
    /**
     * Produced by GpsUtils.delta. initRequest reads it through the keys "lat" and "lon", and
     * unboxes both, so both keys must be present.
     */
    private HashMap<String, Double> hsGps;         //判断后的坐标
    XRecyclerView recyclerView;
    RelativeLayout rl_my_picket, rl_ke_fu, rv_null_bus, error_view;
    TextView tv_title, tv_refresh, tv_load_decs;
    CustomBusAdapter mAdapter;
    AbSlidingPlayView mAbSlidingPlayView;
    ImageButton bt_title_left;
    /**
     * The same list instance is handed to the adapter in initData. It must be changed in place
     * with clear and addAll, because assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<CustomBusBean.DataBean> mData;      //线路数据
    private CustomBusBean data;
    private GpsUtils gpsUtils;
    //声明mlocationClient对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    private String city_location;                   //定位到的城市
    /**
     * Lets one location callback through per attempt. It is set false after the first non-null
     * callback so later updates from the running client are ignored. tv_refresh sets it true again
     * before restarting location.
     */
    private boolean isLocationSuccess = true;
    private int error_code;
    private Dialog dialog;                          //提示框
    /**
     * Last successful fix. It stays null until the first success, and pull-to-refresh checks it
     * before requesting.
     */
    public AMapLocation mapLocation;
    BaseController baseController;                  //最基本的请求
    /**
     * Kept so that a second tap on customer service does not stack another dialog while one is
     * showing.
     */
    private Dialog dialogTel = null;
    ImageView iv_gif;
    private LoadingGifUtils gifLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_bus);
        initViews();
        initData();
        setListeners();
        initLocationAddress();
    }


    @Override
    public void initViews() {
        tv_load_decs = (TextView) findViewById(R.id.tv_load_decs);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        rl_my_picket = (RelativeLayout) findViewById(R.id.rl_my_picket);
        rl_ke_fu = (RelativeLayout) findViewById(R.id.rl_ke_fu);
        rv_null_bus = (RelativeLayout) findViewById(R.id.rv_null_bus);
        error_view = (RelativeLayout) findViewById(R.id.error_view);
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_title.setText("网约公交");
        // Only pull-to-refresh is used, and onLoadMore is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        // Inflated against the content view for layout params but not attached. addHeaderView
        // places it above the line rows.
        View header = LayoutInflater.from(this).inflate(R.layout.advertisement_header, (ViewGroup) findViewById(android.R.id.content), false);
        recyclerView.addHeaderView(header);

        iv_gif = (ImageView) findViewById(R.id.iv_gif);
    }

    @Override
    public void initData() {
        gifLoading = new LoadingGifUtils(this, iv_gif);
        baseController = new BaseController(this);
        mData = new ArrayList<>();
        mAdapter = new CustomBusAdapter(CustomBusActivity.this, mData);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        rl_my_picket.setOnClickListener(this);
        rl_ke_fu.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);

        mAdapter.setItemOnclickLisenter(new CustomBusAdapter.ItemOnclickListener() {

            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into mData, the list backing the
                // adapter.
                LogUtils.loa_d("tag", "onItemClick: " + mData.get(position).getLineCode());
                Intent intent = new Intent(CustomBusActivity.this, LineDetailsActivity.class);
                intent.putExtra("lineData", (Serializable) mData.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //尚未定位成功时没有可用坐标
                if (mapLocation == null) {
                    // Ends the refresh animation even though no request is made, so the header
                    // does not stay in its refreshing state.
                    recyclerView.refreshComplete();
                    return;
                }
                //坐标纠偏
                gpsUtils = new GpsUtils();
                // Recomputes from the stored fix instead of asking for a new location, so a
                // refresh reuses the position of the last success.
                hsGps = gpsUtils.delta(mapLocation.getLatitude(), mapLocation.getLongitude());
                initRequest(hsGps);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.rl_my_picket:
                // When the user is not logged in, the login screen opens with request code 1.
                // onActivityResult then opens the ticket list on RESULT_OK.
                if (AbSharedUtil.getBoolean(CustomBusActivity.this, "islogin", false)) {
                    Intent intent = new Intent(CustomBusActivity.this, MyPicketActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CustomBusActivity.this, ToLoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_ke_fu:
                showCalldialog();
                break;
            case R.id.tv_refresh:
                // A retry hides the error view, reopens the callback gate and starts a fresh
                // location client.
                error_view.setVisibility(View.GONE);
                isLocationSuccess = true;
                initLocationAddress();
                break;
        }
    }

    //返回抛出信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //请求登录界面
                    Intent i = new Intent(this, MyPicketActivity.class);
                    startActivity(i);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location client so it no longer calls back into this finished activity.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化定位
     */
    private void initLocationAddress() {

        // Dismissed in onLocationChanged on a successful fix or on an error.
        dialog = LoadingDialog.createLoadingDialog(this, "正在获取位置信息....");
        dialog.show();
        //初始化client
        if (mlocationClient != null) {
            // The previous client is destroyed before it is replaced, so repeated retries do not
            // leave an earlier client running and calling onLocationChanged.
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null location, or any callback after the gate has closed, is dropped without changing
        // the screen.
        if (amapLocation != null && isLocationSuccess) {
            if (amapLocation.getErrorCode() == 0) {
                mapLocation = amapLocation;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // On success the location dialog is closed here. On failure it is closed further
                // down, together with showing the error view.
                dialog.dismiss();
                amapLocation.getCityCode();
                gpsUtils = new GpsUtils();
                hsGps = gpsUtils.delta(amapLocation.getLatitude(), amapLocation.getLongitude());
                city_location = amapLocation.getCity();
                //初始化数据
                initRequest(hsGps);

            } else {
                error_code = amapLocation.getErrorCode();
            }
            // The gate closes whatever the outcome, so only a tv_refresh retry can act on a later
            // fix.
            isLocationSuccess = false;
            //定位失败时显示错误页
            if (amapLocation.getErrorCode() != 0) {
                dialog.dismiss();
                error_view.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 初始化数据
     *
     * @param coordinate
     */
    private void initRequest(HashMap<String, Double> coordinate) {

        //提示框
        dialog = LoadingDialog.createLoadingDialog(this, "正在获取线路信息...");
        // The loading gif and text stay visible until a reply arrives. showResultView's data
        // branches and showErrorView hide them again.
        gifLoading.showGif();
        tv_load_decs.setVisibility(View.VISIBLE);
        double latitude = coordinate.get("lat");
        double longitude = coordinate.get("lon");
        //格式化小数
        DecimalFormat df = new DecimalFormat();
        // Locale.US keeps '.' as the decimal separator on any device locale. At most six fraction
        // digits are sent. For example, 113.26444412 is sent as "113.264444" and 22.5 stays
        // "22.5", since coordinate values are too small for grouping separators to appear.
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        df.setMaximumFractionDigits(6);
        String s_lat = df.format(latitude);
        String s_lng = df.format(longitude);

        //加入线路请求
        OkRequestParams params = new OkRequestParams();
        params.put("lat", s_lat);
        params.put("lng", s_lng);
        params.put("token", "YOUR_API_TOKEN");

        LogUtils.loa_d("tag", "initRequest: " + s_lat + "-" + s_lng);
        LogUtils.loa_d("tag", "initRequest: " + CustomBusContant.MAIN_LINE);
        baseController.doPostRequest(CustomBusContant.MAIN_LINE, params);
    }

    /**
     * 显示地址列表成功 设置站点线路数据
     */

    @Override
    public void showResultView(String requestTag, String content) {
        LogUtils.loa_d("tag", "showResultView: " + content);
        // Called before the tag check so that a refresh spinner stops for every reply.
        recyclerView.refreshComplete();
        if (requestTag.equals(CustomBusContant.MAIN_LINE)) {
            data = AbJsonUtil.fromJson(content, CustomBusBean.class);
            if (data.isSuccess()) {
                if (data.getData() != null && data.getData().size() > 0) {
                    // Cleared and refilled in place, so the adapter holding the same list sees the
                    // new rows after notifyDataSetChanged.
                    if (mData != null) {
                        mData.clear();
                    }
                    mData.addAll(data.getData());

                    mAdapter.notifyDataSetChanged();
                    rv_null_bus.setVisibility(View.GONE);
                    error_view.setVisibility(View.GONE);
                    gifLoading.hideGif();
                    tv_load_decs.setVisibility(View.GONE);
                } else {
                    // A successful reply with no lines empties the list and shows the empty-bus
                    // view instead of the error view.
                    tv_load_decs.setVisibility(View.GONE);
                    gifLoading.hideGif();
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    rv_null_bus.setVisibility(View.VISIBLE);
                }

            } else {
                // For a reply that reports failure, only the empty-bus view is shown.
                rv_null_bus.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showLoadView(String requestTag) {

    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void showErrorView(String requestTag, String errorContent) {
        // Dismisses whichever dialog the field holds at that moment, either the location one or
        // the one created in initRequest.
        dialog.dismiss();
        if (mData != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        gifLoading.hideGif();
        tv_load_decs.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
        recyclerView.refreshComplete();
    }

    /**
     * 拨打电话
     */
    private void showCalldialog() {
        if (dialogTel != null) {
            if (dialogTel.isShowing()) {
                return;
            }
        }
        dialogTel = new Dialog(this, R.style.MyDialog);
        // Inflated without a parent. Wrap-content sizing is supplied through setContentView
        // instead.
        View view = getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        dialogTel.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogTel.show();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content.setText("400-000-0000");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTel.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                startActivity(intent);
                dialogTel.dismiss();
            }
        });
        // Tapping outside the dialog also dismisses it, which the isShowing check above takes into
        // account.
        dialogTel.setCanceledOnTouchOutside(true);
    }
}
