/*
 * Shows one bus order, fetched by the integer id passed in the launching Intent, and offers the
 * actions that suit its current status. Startup runs initViews, then the map's onCreate, then
 * initData, which builds the BaseController and the list adapters and then requests the detail.
 * The controller reports back through showLoadView, showResultView and showErrorView, each keyed
 * by a LyBusContant request-type string. showResultView fills fields through setCommom,
 * adjustOrderType and adjusOrderStatus, which also cache prices and flags that the pay, cancel and
 * price-detail actions read later. Successful cancel, finish and account-pay results re-request
 * the detail and post an order-list update event. Phone calls go through the generated permission
 * dispatcher.
 */
package cn.com.peltario.baseactivity.lybus;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.OrderBean;
import cn.com.peltario.baseactivity.lybus.bean.RootBusOrderDetail;
import cn.com.peltario.baseactivity.lybus.bean.RootBusOrderList;
import cn.com.peltario.baseactivity.lybus.bean.RootPenaltyMoneyData;
import cn.com.peltario.baseactivity.lybus.event.BasicMessageEvent;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.MapContainer;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbViewHolder;
import com.ugiant.widget.LinearListView;

import de.greenrobot.event.EventBus;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * PermissionsDispatcher generates BusOrderDetailActivityPermissionsDispatcher from these
 * annotations; its ...WithCheck methods and onRequestPermissionsResult are how callToDriver and
 * callCustomerService get invoked.
 */
@RuntimePermissions
public class BusOrderDetailActivity extends AbActivity implements View.OnClickListener, IResultView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_bus_order_detail01);
        // Registration happens before the first detail request so an "updateOrderDetail" event
        // posted while the screen is open triggers a reload; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        // map_view is only assigned inside initViews, so this call must stay after it; the MapView
        // must see onCreate before initData calls getMap in initAMap.
        map_view.onCreate(savedInstanceState);
        // initData sends the first request; the adapters it creates must exist before a response
        // arrives, because showResultView writes into their backing lists.
        initData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each Activity lifecycle call forwarded to it; onPause, onDestroy and
        // onSaveInstanceState below do the same.
        map_view.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference to a destroyed
        // Activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot EventBus delivers to onEventMainThread on the UI thread, so the reload can
     * touch views. Any message other than "updateOrderDetail" is ignored.
     */
    public void onEventMainThread(BasicMessageEvent event) {
        if (event.getmStrMessage().equals("updateOrderDetail")) {
            getOrderDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its own state when the Activity is recreated; the order data is not
        // saved and is fetched again instead.
        map_view.onSaveInstanceState(outState);
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageView) findViewById(R.id.bt_finish);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_contacts_name = (TextView) findViewById(R.id.tv_contacts_name);
        tv_contacts_phone = (TextView) findViewById(R.id.tv_contacts_phone);
        tv_passenger_number = (TextView) findViewById(R.id.tv_passenger_number);
        lv_car_type_and_count = (LinearListView) findViewById(R.id.lv_car_type_and_count);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        lv_drivers = (LinearListView) findViewById(R.id.lv_drivers);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_total_price = (TextView) findViewById(R.id.tv_total_prices);
        tv_front_price = (TextView) findViewById(R.id.tv_ffprice);
        tv_see_price_detail = (TextView) findViewById(R.id.tv_see_price_detail);

        tv_car_address = (TextView) findViewById(R.id.tv_car_address);
        rl_car_address = (RelativeLayout) findViewById(R.id.rl_car_address);
        rl_car_sport = (RelativeLayout) findViewById(R.id.rl_car_sport);
        rl_car_end = (RelativeLayout) findViewById(R.id.rl_car_end);
        rl_car_end_address = (RelativeLayout) findViewById(R.id.rl_car_end_address);
        rl_car_address_end = (RelativeLayout) findViewById(R.id.rl_car_address_end);
        rl_car_sport_end = (RelativeLayout) findViewById(R.id.rl_car_sport_end);

        tv_car_way = (TextView) findViewById(R.id.tv_car_way);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_car_sport = (TextView) findViewById(R.id.tv_car_sport);
        tv_car_end = (TextView) findViewById(R.id.tv_car_end);
        tv_car_address_end = (TextView) findViewById(R.id.tv_car_address_end);
        tv_car_end_address = (TextView) findViewById(R.id.tv_car_end_address);
        tv_car_sport_end = (TextView) findViewById(R.id.tv_car_sport_end);

        rl_car_way = (RelativeLayout) findViewById(R.id.rl_car_way);
        tv_type_and_status = (TextView) findViewById(R.id.tv_type_and_status);
        tv_cancel_bus_order = (TextView) findViewById(R.id.tv_cancel_bus_order);
        tv_pay_bus_order = (TextView) findViewById(R.id.tv_pay_bus_order);
        tv_end_time_description = (TextView) findViewById(R.id.tv_end_time_description);
        tv_start_time_description = (TextView) findViewById(R.id.tv_start_time_description);
        tv_start_tour_time = (TextView) findViewById(R.id.tv_start_tour_time);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        rv_tour_point = (RecyclerView) findViewById(R.id.rv_tour_point);
        ll_show_tour_route = (LinearLayout) findViewById(R.id.ll_show_tour_route);
        map_view = (MapView) findViewById(R.id.map_view);
        tv_finish_order = (TextView) findViewById(R.id.tv_finish_order);
        tv_route_name = (TextView) findViewById(R.id.tv_route_name);
        // Underlines the route name so it reads as a link; tapping it opens the route detail page
        // through onClick.
        tv_route_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_alter_tourist_route = (TextView) findViewById(R.id.tv_alter_tourist_route);
        tv_call_custom_service = (TextView) findViewById(R.id.tv_call_custom_service);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mapContainer = (MapContainer) findViewById(R.id.mapContainer);
        mapContainer.setScrollView(scrollView);
        // Creating the dialog here means showProgressDialog and dismissProgressDialog find it
        // non-null for every later request.
        initProgressDialog();
        // This listener is replaced when setListeners sets the Activity itself as the listener;
        // the R.id.bt_finish case in onClick produces the same result and finish.
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        controller = new BaseController(this);
        intent = getIntent();
        statusId = intent.getIntExtra("statusId", 0);
        // A missing "id" extra leaves -1; toFinishOrder and the cancel paths refuse ids of zero or
        // less, while getOrderDetail sends the value as it is.
        mOrderId = intent.getIntExtra("id", -1);
        // The map comes first here, and the three adapters are built before getOrderDetail so the
        // response has lists to fill.
        initAMap();
        initCarInfoAdapter();
        initTourRouteAdapter();
        initDriverAdapter();
        getOrderDetail();
    }

    private void initAMap() {
        // Guards against fetching the map and attaching listeners a second time.
        if (aMap == null) {
            aMap = map_view.getMap();
            // Starting zoom level; tapping an itinerary point later recenters and zooms again.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning true marks the tap as handled, so the map skips its default marker
                    // handling and only the info window opens.
                    marker.showInfoWindow();
                    return true;
                }
            });
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // A tap on an open info window closes it, so marker titles can be toggled.
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
            });
        }
    }

    /**
     * 初始化司机列表适配器
     */
    private void initDriverAdapter() {
        // The adapter is built around this same list instance; showResultView clears and refills
        // it rather than replacing it.
        listDriverInfo = new ArrayList<>();
        adapterDriverInfo = new AbAdapter<RootBusOrderDetail.OrderBean.DriverListBean>(this, listDriverInfo, R.layout.item_bus_driver_info) {
            @Override
            public void convert(AbViewHolder holder, final RootBusOrderDetail.OrderBean.DriverListBean item, int position) {

                TextView tv_bus_info = (TextView) holder.getView(R.id.tv_bus_info);
                TextView tv_bus_driver_name_and_no = (TextView) holder.getView(R.id.tv_bus_driver_name_and_no);
                ImageView iv_call_driver = (ImageView) holder.getView(R.id.iv_call_driver);
                tv_bus_info.setText(item.getCar().getName());
                // Shows "driver name-plate number", for example "Wang-A12345" for a driver named
                // Wang on plate A12345.
                tv_bus_driver_name_and_no.setText(item.getDriver().getName() + "-" + item.getCar().getPlate_no());

                iv_call_driver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The WithCheck call asks for CALL_PHONE when it is not yet granted, then
                        // runs callToDriver with these arguments, or else the denied or never-ask
                        // handler.
                        BusOrderDetailActivityPermissionsDispatcher.callToDriverWithCheck(BusOrderDetailActivity.this, item.getDriver().getMobile(), item.getDriver().getName());
                    }
                });
            }
        };
        lv_drivers.setAdapter(adapterDriverInfo);
    }

    /**
     * Only builds a confirmation dialog; the call starts when the user confirms, which dials the
     * driver's mobile through an ACTION_CALL tel: URI.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void callToDriver(@NonNull final String driverPhone, @NonNull String driverName) {
        dialog = new MyDialog(this) {
            @Override
            public void confirm() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverPhone));
                // Permission is checked again at confirm time because ACTION_CALL requires
                // CALL_PHONE when the call starts; if it has been revoked in the meantime, confirm
                // returns without dialing.
                if (ActivityCompat.checkSelfPermission(BusOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        };
        dialog.setDialog("提示", "确定拨打电话给 " + driverName + " 司机吗？");
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void denyCallCustomerService() {
        AbToastUtil.showToast(this, "拒绝电话授权");
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void showNever() {
        AbToastUtil.showToast(this, "您可以在自己手机的“设置”——“应用”里重新开启该权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which resumes the pending call method once
        // permission is granted.
        BusOrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 设置行程
     */
    private void initTourRouteAdapter() {
        listAddressInfo = new ArrayList<>();
        // Horizontal itinerary strip for tour orders. The adapter reads listAddressInfo, which
        // adjustOrderType's update step fills.
        adapterAddressInfo = new BaseRecycleAdapter<RootBusOrderDetail.OrderBean.AddressBean>(this, R.layout.item_tour_route_point_horizontal, listAddressInfo) {

            @Override
            public void convert(BaseRecycleHolder holder, final RootBusOrderDetail.OrderBean.AddressBean item, final int position) {
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                TextView name = (TextView) holder.getView(R.id.tv_tourism_name);
                View line = (View) holder.getView(R.id.line);
                // Points with no name show their address instead, matching the marker titles set
                // in adjustOrderType.
                if (item.getName() != null) {
                    name.setText(item.getName());
                } else {
                    name.setText(item.getAddress());//没有名称时显示地址
                }
                // The first point gets the blue start icon and a connector line. The last point
                // gets the red end icon with no line after it. Middle points are grey. With one
                // point, position 0 wins, so it is styled as the start.
                if (position == 0) {
                    line.setVisibility(View.VISIBLE);
                    name.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_coordinatev_blue_24dp), null, null);
                    name.setTextColor(getResources().getColor(R.color.primaryColor));
                } else if (position == listAddressInfo.size() - 1) {
                    line.setVisibility(View.GONE);
                    name.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_end_red_24dp), null, null);
                    name.setTextColor(getResources().getColor(R.color.background_red_ee7f7a));
                } else {
                    line.setVisibility(View.VISIBLE);
                    name.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_coordinatev_gray_24dp), null, null);
                    name.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two separate camera moves: first recenter on the tapped point, then
                        // apply zoom level 50 at that center.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(item.getLat(), item.getLon())));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(50));
                    }
                });
            }
        };
        rv_tour_point.setAdapter(adapterAddressInfo);
        // Six columns per row, so a seventh itinerary point wraps to a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        rv_tour_point.setLayoutManager(gridLayoutManager);
    }

    /**
     * 初始化车的类型和数量数据
     */
    private void initCarInfoAdapter() {
        listCarInfo = new ArrayList<>();
        adapterCarInfo = new AbAdapter<RootBusOrderDetail.OrderBean.CarInfoBean>(this, listCarInfo, R.layout.item_order_detail_car_info) {
            @Override
            public void convert(AbViewHolder holder, RootBusOrderDetail.OrderBean.CarInfoBean item, int position) {
                TextView tv_car_info = (TextView) holder.getView(R.id.tv_car_info);
                // Car name followed by count and the unit character, for example name "Coach" with
                // num 2 shows "Coach2辆".
                tv_car_info.setText(item.getCar().getName() + item.getNum() + "辆");
            }
        };
        lv_car_type_and_count.setAdapter(adapterCarInfo);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Every detail load goes through here: from initData, from the "updateOrderDetail" event,
        // and after a successful cancel, finish or account payment. The reply comes back to
        // showResultView under GET_ORDER_DETAIL.
        OkRequestParams params = new OkRequestParams();
        params.put("orderId", mOrderId);
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.GET_ORDER_DETAIL, params);
    }

    @Override
    public void setListeners() {
        // Replaces the anonymous back listener set in initViews, so all eight views route through
        // onClick below.
        bt_title_left.setOnClickListener(this);
        tv_see_price_detail.setOnClickListener(this);
        tv_cancel_bus_order.setOnClickListener(this);
        tv_pay_bus_order.setOnClickListener(this);
        tv_finish_order.setOnClickListener(this);
        tv_alter_tourist_route.setOnClickListener(this);
        tv_call_custom_service.setOnClickListener(this);
        tv_route_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in setListeners. Customer service goes through the
        // permission dispatcher rather than calling callCustomerService directly.
        switch (v.getId()) {
            case R.id.bt_finish:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_see_price_detail:
                toSeePriceDetial();
                break;
            case R.id.tv_cancel_bus_order:
                toCancelOrder();
                break;
            case R.id.tv_pay_bus_order:
                toPayOrder();
                break;
            case R.id.tv_finish_order:
                toFinishOrder();
                break;
            case R.id.tv_alter_tourist_route:
                toAlterTouristRoute();
                break;
            case R.id.tv_call_custom_service:
                BusOrderDetailActivityPermissionsDispatcher.callCustomerServiceWithCheck(this);
                break;
            case R.id.tv_route_name:
                toSeeTouristRouteDetail();
                break;
        }
    }

    /**
     * 查看线路详情
     */
    private void toSeeTouristRouteDetail() {
        Intent intent = new Intent(this, TouristRouteDetailWebActivity.class);
        // mRouteId is only set for tour orders that have a route id, so for other orders this
        // extra is null.
        intent.putExtra("id",mRouteId);
        startActivity(intent);
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void callCustomerService() {

        dialog = new MyDialog(this) {
            @Override
            public void confirm() {
                // The number is read from the shared-preference key "tel" when the user confirms,
                // separately from the read that builds the dialog text.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AbSharedUtil.getString(BusOrderDetailActivity.this,"tel")));
                if (ActivityCompat.checkSelfPermission(BusOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        };
        dialog.setDialog("提示", "确定拨打客服电话" + AbSharedUtil.getString(BusOrderDetailActivity.this, "tel") + " 吗");
    }

    /**
     * 修改线路
     */
    private void toAlterTouristRoute() {
        Intent intent = new Intent(this, AlterTouristRouteActivity.class);
        // The cast works because listAddressInfo is the ArrayList created in initTourRouteAdapter.
        // The receiving screen gets the current points plus the order id.
        intent.putExtra("tourist_route", (Serializable) listAddressInfo);
        intent.putExtra("orderId", mOrderId);
        startActivity(intent);
    }

    /**
     * 确认完成订单
     */
    private void toFinishOrder() {
        OkRequestParams params = new OkRequestParams();
        BaseUtils.setParams(params);
        // The common params are set before this check, but nothing is posted for an invalid id;
        // the toast is the only effect.
        if (mOrderId <= 0) {
            AbToastUtil.showToast(this, "订单有误");
            return;
        }
        params.put("orderId", mOrderId);
        // The reply arrives as DO_FINISH_ORDER; on success the detail reloads and the list is told
        // to refresh.
        controller.doPostRequest(LyBusContant.DO_FINISH_ORDER, params);
    }

    /**
     * 去付款
     */
    private void toPayOrder() {
        OrderBean orderBean = new OrderBean();
        // mOrderNo is the order code cached by setCommom from the latest detail response.
        orderBean.setOrderNo(mOrderNo);
        orderBean.setOrderType("DB");
        orderBean.setPayType("normal");

        Intent intent = new Intent(this, PayContentActivity.class);
        intent.putExtra("order_data", orderBean);
        intent.putExtra("pay_order", PAY_CODE);
        intent.putExtra("callType", "gg_type");
        // isNeedAppend comes from the latest detail. It selects payment_type 20 for the remaining
        // balance and 10 otherwise, for example the deposit in the awaiting-deposit status.
        if (isNeedAppend) {
            intent.putExtra("payment_type", 20);//付尾款
        } else {
            intent.putExtra("payment_type", 10);
        }
        // PAY_CODE lets onActivityResult tell this payment screen's result apart from any other.
        startActivityForResult(intent, PAY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen closes this page. Any other result keeps it
        // open as it was, without reloading.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PAY_CODE) {
                finish();//支付成功后关闭当前界面
            }
        }
    }

    /**
     * 取消订单
     */
    private void toCancelOrder() {
        // Status 1 (awaiting confirmation) and 2 (awaiting deposit) cancel at once with no fee.
        // Any other status first asks the server for the penalty, and the user confirms after
        // seeing it.
        if (mOrderStatus == STATUS_TO_SURE || mOrderStatus == STATUS_TO_PAY) {
            //无需手续费
            OkRequestParams params = new OkRequestParams();
            BaseUtils.setParams(params);
            if (mOrderId <= 0) {
                AbToastUtil.showToast(this, "订单有误");
                return;
            }
            params.put("orderId", mOrderId);
            controller.doPostRequest(LyBusContant.DO_CANCEL_ORDER, params);
        } else {
            //需要手续费
            mCancelDialog = new MyDialog(this) {
                @Override
                public void confirm() {
                    OkRequestParams params = new OkRequestParams();
                    BaseUtils.setParams(params);
                    if (mOrderId <= 0) {
                        AbToastUtil.showToast(BusOrderDetailActivity.this, "订单有误");
                        return;
                    }
                    params.put("orderId", mOrderId);
                    controller.doPostRequest(LyBusContant.DO_CANCEL_ORDER, params);
                }
            };
            // The penalty request runs first; the cancel itself is only sent from mCancelDialog's
            // confirm.
            OkRequestParams params = new OkRequestParams();
            BaseUtils.setParams(params);
            params.put("orderId", mOrderId);
            controller.doPostRequest(LyBusContant.GET_PENALTY_MONEY, params);
        }
    }

    /**
     * 查看价格明细
     */
    private void toSeePriceDetial() {
        // All amounts and flags are the strings and booleans cached by setCommom and
        // adjusOrderStatus from the latest detail, so they reflect the last successful load.
        Intent intent = new Intent(this, PriceDetailBusActivity.class);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("frontMoney", frontMoney);
        intent.putExtra("hasAppend",hasAppend);
        intent.putExtra("hasAppendMoney",hasAppendMoney);
        intent.putExtra("refundMoney", refundMoney);
        intent.putExtra("hasRefund",hasRefund);
        intent.putExtra("id",mOrderId);
        startActivity(intent);
    }

    @Override
    public void showLoadView(String type) {
        // GET_ORDER_DETAIL has no branch, so detail loads run without a progress dialog, and
        // unknown types show nothing.
        if (type.equals(LyBusContant.INIT_PAY_INFO)) {
            showProgressDialog("正在检查支付环境......");
        } else if (type.equals(LyBusContant.INIT_APPEND_PAY_INFO)) {
            showProgressDialog("正在检查支付环境......");
        } else if (type.equals(LyBusContant.DO_CANCEL_ORDER)) {
            showProgressDialog("正在取消订单......");
        } else if (type.equals(LyBusContant.DO_FINISH_ORDER)) {
            showProgressDialog("正在提交......");
        } else if (type.equals(LyBusContant.ACCOUNT_PAY)) {
            showProgressDialog("正在支付......");
        } else if (type.equals(LyBusContant.ACCOUNT_APPEND_PAY)) {
            showProgressDialog("正在支付......");
        } else if (type.equals(LyBusContant.GET_PENALTY_MONEY)) {
            showProgressDialog("正在提交......");
        }
    }

    @Override
    public void showProgressView(String type, int h) {

    }

    @Override
    public void showResultView(String type, String result) {
        // Dismissed before any branching, so every result type closes a dialog opened by
        // showLoadView.
        dismissProgressDialog();
        if (type.equals(LyBusContant.GET_ORDER_DETAIL)) {
            final RootBusOrderDetail rootData = AbJsonUtil.fromJson(result, RootBusOrderDetail.class);
            LogUtils.loa_d("tag", "showResultView: " + result);
            // Order matters. setCommom caches isNeedAppend before adjusOrderStatus reads it. The
            // custom-bus branch of adjustOrderType overwrites the status text set by setCommom.
            // adjusOrderStatus runs last and has the final say on the route-change button in every
            // status branch.
            if (rootData.isSuccess()) {
                setCommom(rootData);
                adjustOrderType(rootData);
                adjusOrderStatus(rootData);

                //设置司机数据
                if (rootData.getOrder().getDriverList() != null && rootData.getOrder().getDriverList().size() > 0) {
                    final List<RootBusOrderDetail.OrderBean.DriverListBean> newDriverInfo = rootData.getOrder().getDriverList();
                    AbTask mAbTask = AbTask.newInstance();
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListListener() {
                        @Override
                        public List<?> getList() {
                            return newDriverInfo;
                        }

                        @Override
                        public void update(List<?> paramList) {
                            // The backing list is cleared in place, but updateView is only called
                            // when new data exists.
                            listDriverInfo.clear();
                            if (newDriverInfo != null && newDriverInfo.size() > 0) {
                                listDriverInfo.addAll(newDriverInfo);
                                adapterDriverInfo.updateView(listDriverInfo);
                            }
                        }
                    });
                    mAbTask.execute(item);
                }
                //设置车辆数据
                final List<RootBusOrderDetail.OrderBean.CarInfoBean> newListCarInfo = rootData.getOrder().getCarInfo();
                AbTask mAbTask = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return newListCarInfo;
                    }

                    @Override
                    public void update(List<?> paramList) {
                        listCarInfo.clear();
                        if (newListCarInfo != null && newListCarInfo.size() > 0) {
                            listCarInfo.addAll(newListCarInfo);
                            adapterCarInfo.updateView(listCarInfo);//更新车辆数据
                        }
                    }
                });
                mAbTask.execute(item);
            } else {
                // Server-side failure text is shown through LoginUtils.showUserTip.
                LoginUtils.showUserTip(this, rootData.getMsg());
            }
        } else if (type.equals(LyBusContant.DO_CANCEL_ORDER)) {
            final RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
            if (!rootData.isSuccess()) {
                LoginUtils.showUserTip(this, rootData.getMsg());
            } else {
                // The confirm button of the success dialog does nothing extra; the dialog only
                // reports the server message.
                new MyDialog(this) {
                    @Override
                    public void confirm() {

                    }
                }.setOrderFinishDialog(rootData.getMsg(), "完成");
                // The posted message is "updateOrderList", not "updateOrderDetail", so this
                // Activity's own subscriber ignores it and no reload loop forms.
                EventBus.getDefault().post(new BasicMessageEvent("updateOrderList", "BusOrderFragment"));
                getOrderDetail();//刷新订单状态
            }
        } else if (type.equals(LyBusContant.ACCOUNT_PAY)) {
            // On success, shows the message, reloads the detail and notifies the order list; on
            // failure, only the toast appears.
            final RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(this, rootData.getMsg());
                getOrderDetail();//刷新订单详情页
                EventBus.getDefault().post(new BasicMessageEvent("updateOrderList", "BusOrderFragment"));
            } else {
                AbToastUtil.showToast(this, rootData.getMsg());
            }
        } else if (type.equals(LyBusContant.ACCOUNT_APPEND_PAY)) {
            // Same handling as ACCOUNT_PAY, for the balance payment.
            final RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(this, rootData.getMsg());
                getOrderDetail();//刷新订单详情页
                EventBus.getDefault().post(new BasicMessageEvent("updateOrderList", "BusOrderFragment"));
            } else {
                AbToastUtil.showToast(this, rootData.getMsg());
            }
        } else if (type.equals(LyBusContant.DO_FINISH_ORDER)) {
            final RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
            // Unlike the payment branches, failure here goes through showUserTip rather than a
            // toast.
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(this, rootData.getMsg());
                getOrderDetail();//刷新订单详情页
                EventBus.getDefault().post(new BasicMessageEvent("updateOrderList", "BusOrderFragment"));
            } else {
                LoginUtils.showUserTip(this, rootData.getMsg());
            }
        } else if (type.equals(LyBusContant.GET_PENALTY_MONEY)) {
            final RootPenaltyMoneyData rootPenaltyMoneyData = AbJsonUtil.fromJson(result, RootPenaltyMoneyData.class);
            // On failure nothing else appears after the progress dialog closes, and the cancel
            // dialog is never shown.
            if (rootPenaltyMoneyData.isSuccess()) {
                mPenaltyMoney = rootPenaltyMoneyData.getPenaltyMoney();
                // The penalty string is passed straight to the dialog; confirming it sends
                // DO_CANCEL_ORDER.
                mCancelDialog.setOrderCancelDialog(mPenaltyMoney);//显示取消订单的dialog
            }
        }
    }

    /**
     * Caches flags and amounts that later actions read: isNeedAppend for toPayOrder and the
     * in-trip buttons, and the append and refund values for the price detail screen.
     */
    private void setCommom(RootBusOrderDetail data) {
        isNeedAppend = data.getOrder().isNeed_append();
        isCanConfirm = data.getOrder().isCan_confirm();
        hasAppend = data.getOrder().isHasAppend();
        hasAppendMoney = data.getOrder().getAppendMoney();
        hasRefund = data.getOrder().isHasRefund();
        refundMoney = data.getOrder().getRefundMoney();

        tv_contacts_name.setText(data.getOrder().getContact_name());
        tv_contacts_phone.setText(data.getOrder().getContact_mobile());
        mOrderNo = data.getOrder().getCode();
        tv_order_no.setText(data.getOrder().getCode());
        tv_passenger_number.setText(getString(R.string.num_of_people, "" + data.getOrder().getPerson_num()));
        tv_remark.setText(data.getOrder().getRemark());
        //待派车时显示为“订单已确认-待派车”
        if (data.getOrder().getStatusStr().equals("待派车")) {
            tv_type_and_status.setText("订单已确认" + "-" + data.getOrder().getStatusStr());
        } else {
            tv_type_and_status.setText(data.getOrder().getTypeStr() + "-" + data.getOrder().getStatusStr());
        }
        //单程或往返
        if (data.getOrder().getIs_back() == NOT_GO_BACK) {
            tv_car_way.setText("单程");
        } else {
            tv_car_way.setText("往返");
        }
    }


    @Override
    public void showErrorView(String type, String result) {
        dismissProgressDialog();
        // Shows the raw error text the controller passed, after closing any progress dialog.
        AbToastUtil.showToast(this, result);
    }

    private void showProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user, so it stays until showResultView or
        // showErrorView closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * 根据订单类型显示对应的信息
     */
    private void adjustOrderType(RootBusOrderDetail data) {
        // Handles types 1 to 4; any other type leaves these views as the layout defines them.
        int type = data.getOrder().getType();
        // Charter: shows start and destination addresses and the start and back times, and hides
        // the map and itinerary strip.
        if (type == TYPE_GENERAL_BUS) {
            rl_car_address.setVisibility(View.VISIBLE);
            tv_car_address.setText(data.getOrder().getStart().getAddress());
            tv_car_end.setText(data.getOrder().getDes().getAddress());
            mapContainer.setVisibility(View.GONE);
            tv_start_time_description.setText("用车时间");
            tv_end_time_description.setText("结束时间");
            tv_start_date.setText(data.getOrder().getStart_time());
            tv_end_date.setText(data.getOrder().getBack_time());
            ll_show_tour_route.setVisibility(View.GONE);
        } else if (type == TYPE_TOUR) {
            rl_car_address.setVisibility(View.GONE);
            mapContainer.setVisibility(View.VISIBLE);
            ll_show_tour_route.setVisibility(View.VISIBLE);
            if (data.getOrder().getRoute_id() != null) {
                mRouteId = data.getOrder().getRoute_id();
                tv_route_name.setText(data.getOrder().getRouteName());
                tv_route_name.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.GONE);
                tv_start_tour_time.setVisibility(View.VISIBLE);
                tv_start_tour_time.setText(data.getOrder().getStart_time() + "出发");
                tv_alter_tourist_route.setVisibility(View.GONE);
            } else {
                ll_time.setVisibility(View.VISIBLE);
                tv_start_time_description.setText("用车时间");
                tv_end_time_description.setText("结束时间");
                tv_start_date.setText(data.getOrder().getStart_time());
                tv_end_date.setText(data.getOrder().getBack_time());
                tv_alter_tourist_route.setVisibility(View.VISIBLE);
            }
            //设置行程点并在地图上标注
            final List<RootBusOrderDetail.OrderBean.AddressBean> newAddressInfo = data.getOrder().getAddress();
            AbTask mAbTask = AbTask.newInstance();
            AbTaskItem item = new AbTaskItem();
            item.setListener(new AbTaskListListener() {
                @Override
                public List<?> getList() {
                    return newAddressInfo;
                }

                @Override
                public void update(List<?> paramList) {
                    listAddressInfo.clear();
                    latLngs.clear();
                    if (newAddressInfo != null && newAddressInfo.size() > 0) {
                        listAddressInfo.addAll(newAddressInfo);
                        adapterAddressInfo.updateView(listAddressInfo);
                        // Clears the list from the parsed response after its items are copied;
                        // listAddressInfo keeps its own references.
                        newAddressInfo.clear();
                        for (int i = 0; i < listAddressInfo.size(); i++) {
                            latLngs.add(new LatLng(listAddressInfo.get(i).getLat(), listAddressInfo.get(i).getLon()));
                        }
                        // Removes every earlier marker so a reload does not stack duplicate
                        // points.
                        aMap.clear();
                        // One MarkerOptions is reused. Icon, position and title are set again
                        // before each addMarker, so each marker takes the values current at its
                        // call.
                        markerOption = new MarkerOptions();
                        for (int i = 0; i < latLngs.size(); i++) {
                            // First point gets the green start icon, last the red end icon, the
                            // rest blue. For a single point only the start icon is used.
                            if (i == 0) {
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_start_green)));
                            } else if (i == latLngs.size() - 1) {
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_end_red)));
                            } else {
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_coordinatev_blue_24dp)));
                            }
                            markerOption.position(latLngs.get(i));
                            if (listAddressInfo.get(i).getName() != null) {
                                markerOption.title(listAddressInfo.get(i).getName());
                            } else {
                                markerOption.title(listAddressInfo.get(i).getAddress());
                            }
                            marker = aMap.addMarker(markerOption);
                        }
                        // Centers on the first point at the current zoom, so the map opens at the
                        // start of the trip.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(listAddressInfo.get(0).getLat(), listAddressInfo.get(0).getLon())));
                    }
                }
            });
            mAbTask.execute(item);
        } else if (type == TYPE_REGULAR_BUS) {
            // Fleet charter: uses start_date and end_date instead of times, relabels them as dates
            // and hides the one-way/round-trip row.
            rl_car_end.setVisibility(View.VISIBLE);
            rl_car_address.setVisibility(View.VISIBLE);
            tv_car_address.setText(data.getOrder().getStart().getAddress());
            tv_car_end.setText(data.getOrder().getDes().getAddress());
            mapContainer.setVisibility(View.GONE);
            tv_start_date.setText(data.getOrder().getStart_date());
            tv_end_date.setText(data.getOrder().getEnd_date());
            rl_car_way.setVisibility(View.GONE);
            tv_start_time_description.setText("开始日期");
            tv_end_time_description.setText("结束日期");
            ll_show_tour_route.setVisibility(View.GONE);
        } else if (type == TYPE_DZBUS) {
            // Custom bus: replaces the status text with the type string alone and shows the
            // passenger count as a bare number. It also reveals the return-leg rows filled below.
            rl_car_way.setVisibility(View.GONE);
            tv_type_and_status.setText(data.getOrder().getTypeStr());
            tv_start_date.setText(data.getOrder().getStart_time());
            tv_end_date.setText(data.getOrder().getBack_time());
            tv_start_time_description.setText("开始日期");
            tv_end_time_description.setText("结束日期");
            tv_order_no.setText(data.getOrder().getCode());
            tv_contacts_name.setText(data.getOrder().getContact_name());
            tv_contacts_phone.setText(data.getOrder().getContact_mobile());
            tv_passenger_number.setText("" + data.getOrder().getPerson_num());
            rl_car_sport.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            rl_car_address_end.setVisibility(View.VISIBLE);
            rl_car_sport_end.setVisibility(View.VISIBLE);
            rl_car_end_address.setVisibility(View.VISIBLE);
            List<RootBusOrderList.PageBean.ListBean.ApproachAddress> approachAddress = data.getOrder().getApproachAddress();
            List<RootBusOrderDetail.OrderBean.AddressBean> address = data.getOrder().getAddress();
            StringBuilder goSport = new StringBuilder();
            StringBuilder backSport = new StringBuilder();
            //起点、终点（去程和返程）
            for (int i = 0; i < address.size(); i++) {
                if (address.get(i) != null) {
                    if (address.get(i).getIsStart() == 1 && address.get(i).getIsBack() == 0) {
                        tv_car_address.setText(address.get(i).getAddress());
                    } else if (address.get(i).getIsStart() == 0 && address.get(i).getIsBack() == 0) {
                        tv_car_end.setText(address.get(i).getAddress());
                    } else if (address.get(i).getIsStart() == 1 && address.get(i).getIsBack() == 1) {
                        tv_car_address_end.setText(address.get(i).getAddress());
                    } else if (address.get(i).getIsStart() == 0 && address.get(i).getIsBack() == 1) {
                        tv_car_end_address.setText(address.get(i).getAddress());
                    }
                }
            }
            //途经点（去程和返程）
            for (int i = 0; i < approachAddress.size(); i++) {
                if (approachAddress.get(i) != null) {
                    if (approachAddress.get(i).getIsBack() == 0) {
                        if (goSport.length() > 0) {
                            goSport.append(",");
                        }
                        goSport.append(approachAddress.get(i).getAddress());
                    } else if (approachAddress.get(i).getIsBack() == 1) {
                        if (backSport.length() > 0) {
                            backSport.append(",");
                        }
                        backSport.append(approachAddress.get(i).getAddress());
                    }
                }
            }
            tv_car_sport.setText(goSport.toString());
            tv_car_sport_end.setText(backSport.toString());
            StringBuilder carNames = new StringBuilder();
            for (int i = 0; i < data.getOrder().getCarInfo().size(); i++) {
                if (data.getOrder().getCarInfo().get(i).getCar().getName() != null) {
                    carNames.append(data.getOrder().getCarInfo().get(i).getCar().getName());
                }
                if (i != data.getOrder().getCarInfo().size() - 1) {
                    carNames.append(",");
                }
            }
            tv_remark.setText(data.getOrder().getRemark());
        }
    }

    /**
     * 根据订单状态显示价格和底部按钮
     */
    private void adjusOrderStatus(RootBusOrderDetail data) {
        // mOrderStatus is kept for toCancelOrder, which decides between the direct and the
        // fee-based cancel.
        int status = data.getOrder().getStatus();
        mOrderStatus = data.getOrder().getStatus();
        // The total prefers the discounted real price and falls back to the expected price when
        // the discount is null.
        if (data.getOrder().getDiscount_real_price() != null) {
            totalMoney = data.getOrder().getDiscount_real_price();
        } else {
            totalMoney = data.getOrder().getExpect_price();
        }
        frontMoney = data.getOrder().getFront_price();
        // Both are made visible first; individual branches hide them again where needed.
        tv_total_price.setVisibility(View.VISIBLE);
        tv_see_price_detail.setVisibility(View.VISIBLE);
        // Awaiting confirmation: prices are hidden and only cancel is offered.
        if (status == STATUS_TO_SURE) {
            tv_front_price.setVisibility(View.GONE);
            tv_see_price_detail.setVisibility(View.INVISIBLE);
            tv_total_price.setText(getString(R.string.expect_cny, totalMoney));
            tv_total_price.setVisibility(View.INVISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_pay_bus_order.setVisibility(View.GONE);
            tv_cancel_bus_order.setVisibility(View.VISIBLE);
            tv_finish_order.setVisibility(View.GONE);
            tv_alter_tourist_route.setVisibility(View.GONE);
        } else if (status == STATUS_TO_PAY) {
            tv_front_price.setVisibility(View.VISIBLE);
            tv_front_price.setText(getString(R.string.front_cny, frontMoney));
            tv_total_price.setText(getString(R.string.expect_cny, totalMoney));
            ll_bottom.setVisibility(View.VISIBLE);
            tv_pay_bus_order.setText("支付定金");
            tv_pay_bus_order.setVisibility(View.VISIBLE);
            tv_cancel_bus_order.setVisibility(View.VISIBLE);
            tv_finish_order.setVisibility(View.GONE);
            tv_alter_tourist_route.setVisibility(View.GONE);
        } else if (status == STATUS_TO_DISTRIBUTE || status == STATUS_TO_GO) {
            tv_front_price.setVisibility(View.VISIBLE);
            tv_front_price.setText(getString(R.string.front_cny, frontMoney));
            tv_total_price.setText(getString(R.string.expect_cny, totalMoney));
            ll_bottom.setVisibility(View.VISIBLE);
            tv_pay_bus_order.setVisibility(View.GONE);
            tv_cancel_bus_order.setVisibility(View.VISIBLE);
            tv_finish_order.setVisibility(View.GONE);
            tv_alter_tourist_route.setVisibility(View.GONE);
        } else if (status == STATUS_GOING) {
            tv_front_price.setVisibility(View.VISIBLE);
            tv_front_price.setText(getString(R.string.front_cny, frontMoney));
            // Without a discounted price, the expected total is shown and a route change is still
            // allowed. With one, the amount due is shown and the paid amount is cached in
            // mPayPrice.
            if (data.getOrder().getDiscount_real_price() == null) {
                totalMoney = data.getOrder().getExpect_price();
                tv_total_price.setText(getString(R.string.expect_cny, totalMoney));
                tv_alter_tourist_route.setVisibility(View.VISIBLE);
            } else {
                totalMoney = data.getOrder().getDiscount_real_price();
                mPayPrice = data.getOrder().getPay_price();
                tv_total_price.setText(getString(R.string.should_pay_cny, totalMoney));
                tv_alter_tourist_route.setVisibility(View.GONE);
            }
            ll_bottom.setVisibility(View.VISIBLE);
            tv_cancel_bus_order.setVisibility(View.GONE);
            // The pay button appears only when the order needs a balance payment and the
            // "isPayOnline" preference is true; otherwise the confirm-finish button replaces it.
            if (isNeedAppend && isPayOnline()) {
                tv_pay_bus_order.setVisibility(View.VISIBLE);
                tv_pay_bus_order.setText("付款");
                tv_finish_order.setVisibility(View.GONE);
            } else {
                tv_pay_bus_order.setVisibility(View.GONE);
                tv_finish_order.setText("确认完成");
                tv_finish_order.setVisibility(View.VISIBLE);
            }
        } else if (status == STATUS_CANCEL) {
            tv_front_price.setVisibility(View.VISIBLE);
            tv_front_price.setText(getString(R.string.front_cny, frontMoney));
            tv_total_price.setText(getString(R.string.expect_cny, totalMoney));
            ll_bottom.setVisibility(View.GONE);
            tv_alter_tourist_route.setVisibility(View.GONE);
        } else if (status == STATUS_FINISH) {
            tv_front_price.setVisibility(View.VISIBLE);
            tv_front_price.setText(getString(R.string.front_cny, frontMoney));
            tv_total_price.setText(getString(R.string.real_cny, totalMoney));
            ll_bottom.setVisibility(View.GONE);
            tv_alter_tourist_route.setVisibility(View.GONE);
        } else {
            // Unknown statuses hide the action bar but leave the price views as set above.
            ll_bottom.setVisibility(View.GONE);
            tv_alter_tourist_route.setVisibility(View.GONE);
        }
    }

    private boolean isPayOnline() {
        // Defaults to false, so the in-trip pay button stays hidden unless the preference was
        // stored as true.
        return AbSharedUtil.getBoolean(this, "isPayOnline", false);
    }

    /**
     * 尾款金额（总金额减去已付金额，保留两位小数）
     */
    private String getToAppendMoney() {
        String money = String.valueOf(Double.parseDouble(totalMoney) - Double.parseDouble(mPayPrice));
        return String.valueOf(new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private MapView map_view;
    private ProgressDialog progressDialog;
    private TextView tv_title_name;
    private Button bt_title_right;
    private TextView tv_order_no;
    private TextView tv_contacts_name;
    private TextView tv_contacts_phone;
    private TextView tv_passenger_number;
    private LinearListView lv_car_type_and_count;
    private TextView tv_remark;
    private LinearListView lv_drivers;
    private TextView tv_type_and_status;
    private TextView tv_cancel_bus_order;
    private LinearLayout ll_bottom;
    private TextView tv_pay_bus_order;
    private TextView tv_finish_order;
    private ImageView bt_title_left;
    private TextView tv_start_date;
    private TextView tv_end_date;
    private TextView tv_total_price;
    private TextView tv_front_price;
    private LinearLayout ll_time;
    private TextView tv_route_name;
    private TextView tv_alter_tourist_route;
    private RecyclerView rv_tour_point;
    private LinearLayout ll_show_tour_route;
    private TextView tv_start_time_description;
    private TextView tv_end_time_description;
    private TextView tv_see_price_detail;
    private TextView tv_car_address;
    private TextView tv_car_end;
    private RelativeLayout rl_car_address;
    private RelativeLayout rl_car_end;
    private TextView tv_car_way;
    private TextView tv_go;
    private TextView tv_back;
    private TextView tv_car_address_end;
    private TextView tv_car_sport_end;

    /**
     * These lists are the adapters' backing data; showResultView and adjustOrderType refill them
     * in place so the adapters keep the same instances.
     */
    private List<RootBusOrderDetail.OrderBean.AddressBean> listAddressInfo;
    private List<RootBusOrderDetail.OrderBean.CarInfoBean> listCarInfo;
    private List<RootBusOrderDetail.OrderBean.DriverListBean> listDriverInfo;
    private TextView tv_car_sport;
    private TextView tv_car_end_address;
    private RelativeLayout rl_car_sport;
    private RelativeLayout rl_car_address_end;
    private RelativeLayout rl_car_end_address;
    private RelativeLayout rl_car_sport_end;
    private TextView tv_call_custom_service;
    private ScrollView scrollView;
    private MapContainer mapContainer;
    private RelativeLayout rl_title;
    private TextView tv_start_tour_time;

    private BaseController controller;
    private AbAdapter<RootBusOrderDetail.OrderBean.CarInfoBean> adapterCarInfo;
    private BaseRecycleAdapter<RootBusOrderDetail.OrderBean.AddressBean> adapterAddressInfo;
    private AbAdapter<RootBusOrderDetail.OrderBean.DriverListBean> adapterDriverInfo;
    private AlertDialog alertDialog;
    /**
     * Order id from the launching Intent, -1 when absent; sent with every request made by this
     * screen.
     */
    private int mOrderId;
    private int statusId;
    private Intent intent;
    private RelativeLayout rl_car_way;
    /**
     * Confirmation dialog for the phone calls, replaced each time one of the call methods runs.
     */
    private MyDialog dialog;
    private boolean isNeedAppend; //定义需要付尾款
    private boolean isCanConfirm; //定义可以确认完成
    private boolean hasAppend;// 定义是否已付尾款，用来决定是否显示附加费用
    private String hasAppendMoney;//如果已付尾款的附加费用，用来在价格明细中显示
    private boolean hasRefund;// 定义是否已退款，用来决定是否显示退款费用
    private String refundMoney;//如果已退款的退款费用，用来在价格明细中显示

    private String mRouteId;

    /**
     * Request code for the payment screen; onActivityResult compares against it.
     */
    private final int PAY_CODE = 1; //支付请求码
    private MarkerOptions markerOption;
    /**
     * Holds one LatLng per itinerary point, in the same order as listAddressInfo, rebuilt on each
     * tour detail load.
     */
    private List<LatLng> latLngs = new ArrayList<LatLng>();
    private AMap aMap;
    private Marker marker;
    private Polyline polyline;

    private final int TYPE_GENERAL_BUS = 1;//包车类型(1-包车,2-旅游班,3-车队包车,4-定制巴士)
    private final int TYPE_TOUR = 2;
    private final int TYPE_REGULAR_BUS = 3;
    private final int TYPE_DZBUS = 4;

    /**
     * Compared with is_back in setCommom; any other value is shown as a round trip.
     */
    private final int NOT_GO_BACK = 0; //单程(后台数据)

    private final int STATUS_CANCEL = 9;//(已取消)
    private final int STATUS_FINISH = 10;//(已完成)
    /**
     * These status values drive both adjusOrderStatus and the fee decision in toCancelOrder.
     */
    private final int STATUS_TO_SURE = 1;//(待确认)
    private final int STATUS_TO_PAY = 2;//(待付定金)
    private final int STATUS_TO_DISTRIBUTE = 3;//(待派车)
    private final int STATUS_TO_GO = 4;//(待出行)
    private final int STATUS_GOING = 5;//(行程中)
    private String totalMoney;//定义总金额，去支付时的显示的价格
    /**
     * Deposit amount string from the detail; shown in the price views and passed to the price
     * detail screen.
     */
    private String frontMoney;
    /**
     * Penalty string from GET_PENALTY_MONEY, passed to mCancelDialog.
     */
    private String mPenaltyMoney;
    /**
     * Only set when an in-trip order has a discounted real price.
     */
    private String mPayPrice; //已付金额
    /**
     * Order code from the latest detail; toPayOrder puts it into the OrderBean.
     */
    private String mOrderNo;

    /**
     * Created in toCancelOrder before the penalty request, and shown only when that request
     * succeeds.
     */
    private MyDialog mCancelDialog;

    private final int PAY_BALANCE = 1;//账户余额
    private final int PAY_GUILIN = 2;//桂林银行

    /**
     * 当前订单状态
     */
    private int mOrderStatus;

}
