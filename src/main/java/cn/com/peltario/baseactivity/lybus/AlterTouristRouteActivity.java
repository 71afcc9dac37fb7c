/*
 * Lets a user edit the stops of an order's route: it lists the stops passed in the launching
 * intent, deletes a stop after confirmation, and adds a pass-through stop picked on a map. Each
 * change is sent as a POST through BaseController, which answers through the IResultView callbacks
 * keyed by request URL. Only a successful response changes the local list and posts an event
 * asking the order detail screen to refresh. Between request and response, pending state lives in
 * fields: deletePosition for a delete and addPassAddress for an add. A new stop can arrive either
 * as an activity result or as an EventBus event from the map screen.
 */
package cn.com.peltario.baseactivity.lybus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.gaode.BasicMapActivityLocation2;
import cn.com.peltario.baseactivity.lybus.bean.BusAddressParam;
import cn.com.peltario.baseactivity.lybus.bean.RootBusAddAddress;
import cn.com.peltario.baseactivity.lybus.bean.RootBusOrderDetail;
import cn.com.peltario.baseactivity.lybus.bean.RootTouristSpotList;
import cn.com.peltario.baseactivity.lybus.event.BasicBundleEvent;
import cn.com.peltario.baseactivity.lybus.event.BasicMessageEvent;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AlterTouristRouteActivity extends AbActivity implements View.OnClickListener, IResultView {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private TextView tv_title_right;
    private RecyclerView rv_tourist_route;
    private BaseController controller;
    /**
     * Shared with the adapter, so changing it and calling notifyDataSetChanged redraws the route
     * list.
     */
    private List<RootBusOrderDetail.OrderBean.AddressBean> listAddressInfo;
    private BaseRecycleAdapter<RootBusOrderDetail.OrderBean.AddressBean> adapterAddressInfo;
    private MyDialog deleteDialog;
    /**
     * Row index waiting to be deleted; set only when the user confirms, and read when the delete
     * response reports success.
     */
    private int deletePosition;
    /**
     * Order whose route is edited; -1 when the intent carries no orderId.
     */
    private int mOrderId;
    private ProgressDialog progressDialog;
    /**
     * Compared in onActivityResult to recognise the map picker's result.
     */
    private int REQUEST_CODE_PASS_ADDRESS = 15;
    private TextView tv_add_pass;
    private ArrayList<? extends RootTouristSpotList.PageBean.ListBean> choiseList;
    /**
     * Stop being added; built before the request and appended to the list only after the server
     * returns its id.
     */
    RootBusOrderDetail.OrderBean.AddressBean addPassAddress;
    private ArrayList<BusAddressParam> listSpotIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_tourist_route);
        initViews();
        initData();
        setListeners();
        // Registration lets onEventMainThread receive the map screen's events; it is paired with
        // the unregister in onDestroy so a destroyed screen no longer gets events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        rv_tourist_route = (RecyclerView) findViewById(R.id.rv_tourist_route);
        rv_tourist_route.setItemAnimator(new DefaultItemAnimator());
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);
        tv_title_name.setText("");
        tv_title_right.setText("添加途经点");
        tv_add_pass = (TextView) findViewById(R.id.tv_add_pass);
    }

    @Override
    public void initData() {
        // The controller reports back to this activity through the IResultView callbacks.
        controller = new BaseController(this);
        Intent intent = getIntent();
        listAddressInfo = (List<RootBusOrderDetail.OrderBean.AddressBean>) intent.getSerializableExtra("tourist_route");
        mOrderId = intent.getIntExtra("orderId", -1);
        // The adapter is built after the list is read from the intent, because it holds a
        // reference to that list.
        initTourRouteAdapter();
        initProgressDialog();
    }


    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // With both cancel options off, the user can't close the dialog; only
        // dismissProgressDialog, called from a result or error callback, closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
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


    @Override
    public void setListeners() {
        tv_add_pass.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    /**
     * 初始化线路行程适配器
     */
    private void initTourRouteAdapter() {
        adapterAddressInfo = new BaseRecycleAdapter<RootBusOrderDetail.OrderBean.AddressBean>(this, R.layout.item_tour_route_point_vertical, listAddressInfo) {
            @Override
            public void convert(BaseRecycleHolder holder, final RootBusOrderDetail.OrderBean.AddressBean item, final int position) {
                final TextView tv_tourism_name = (TextView) holder.getView(R.id.tv_tourism_name);
                final ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
                // Only stops flagged as deletable show the delete icon; stops added on this screen
                // are always flagged deletable.
                if (item.isCanDelete()) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
                // Falls back to the raw address when a stop has no name.
                if (item.getName() != null) {
                    tv_tourism_name.setText(item.getName());
                } else {
                    tv_tourism_name.setText(item.getAddress());
                }

                //动态设置图标的坐标信息
                if (position == 0) {
                    // 设置drawableLeft坐标信息
                    tv_tourism_name.setCompoundDrawablesWithIntrinsicBounds(AlterTouristRouteActivity.this.getResources().getDrawable(R.drawable.ic_coordinatev_blue_24dp), null, null, null);
                    tv_tourism_name.setTextColor(AlterTouristRouteActivity.this.getResources().getColor(R.color.primaryColor));
                } else if (position == listAddressInfo.size() - 1) {
                    tv_tourism_name.setCompoundDrawablesWithIntrinsicBounds(AlterTouristRouteActivity.this.getResources().getDrawable(R.drawable.ic_end_red_24dp), null, null, null);
                    tv_tourism_name.setTextColor(AlterTouristRouteActivity.this.getResources().getColor(R.color.background_red_ee7f7a));
                } else {
                    tv_tourism_name.setCompoundDrawablesWithIntrinsicBounds(AlterTouristRouteActivity.this.getResources().getDrawable(R.drawable.ic_coordinatev_gray_24dp), null, null, null);
                    tv_tourism_name.setTextColor(AlterTouristRouteActivity.this.getResources().getColor(R.color.v4_text_color_black_87));
                }

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果剩下两条地址信息了就不让删除了
                        if (listAddressInfo.size() == 2) {
                            AbToastUtil.showToast(AlterTouristRouteActivity.this, "至少需要两个地点");
                        } else {
                            deleteDialog = new MyDialog(AlterTouristRouteActivity.this) {
                                @Override
                                public void confirm() {
                                    // The row's position is stored only on confirm, so the success
                                    // handler later removes the same row it sent the delete for.
                                    deletePosition = position;
                                    // The server id of the stop is sent; for stops added here,
                                    // that id is set from the add response.
                                    deleteAddress(item.getId());
                                }
                            };
                            deleteDialog.setDialog("提示", "确定删除该地点吗？");
                        }

                    }
                });


            }
        };
        rv_tourist_route.setAdapter(adapterAddressInfo);
        rv_tourist_route.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 删除地址
     */
    private void deleteAddress(int id) {
        final OkRequestParams requestParams = new OkRequestParams();
        // BaseUtils.setParams runs before each request here adds its own fields.
        BaseUtils.setParams(requestParams);
        requestParams.put("addressId", id);
        // The outcome comes back asynchronously in showResultView or showErrorView with this same
        // URL.
        controller.doPostRequest(LyBusContant.DELETE_TOURIST_ADDRESS, requestParams);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_title_left:

                finish();
                break;
            case R.id.tv_add_pass:
                // Goes through the permission dispatcher, so toAddPass runs only once coarse
                // location permission is held.
                AlterTouristRouteActivityPermissionsDispatcher.toAddPassWithCheck(this);
                break;
        }
    }

    /**
     * 添加途经点
     */
    void toAddPass() {
        Intent intent = new Intent(AlterTouristRouteActivity.this, BasicMapActivityLocation2.class);
        // The "pass" type is the same value onEventMainThread checks in the bundle the map screen
        // sends back.
        intent.putExtra("type", "pass");
        intent.putExtra("which", 2);
        // The result comes back in onActivityResult under REQUEST_CODE_PASS_ADDRESS.
        startActivityForResult(intent, REQUEST_CODE_PASS_ADDRESS);
    }

    void denyLocation() {

        AbToastUtil.showToast(this, "拒绝定位权限");
    }

    void showNever() {
        AbToastUtil.showToast(this, "您可以在自己手机的“设置”——“应用”里重新开启该权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher open the picker or report the denial once the user
        // answers the permission prompt.
        AlterTouristRouteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results are handled; a cancelled picker leaves the route unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PASS_ADDRESS) {
                // The returned name is used as both the stop's address and its display name;
                // missing coordinates default to 0.0.
                String address = data.getStringExtra("name");
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0.0);
                addPassAddress = new RootBusOrderDetail.OrderBean.AddressBean();
                addPassAddress.setAddress(address);
                addPassAddress.setName(address);
                addPassAddress.setLat(latitude);
                addPassAddress.setLon(longitude);
                // The new stop is kept in addPassAddress and appended only when the add request
                // succeeds.
                addPassAddress.setCanDelete(true);
                BusAddressParam busAddressParam = new BusAddressParam(address, latitude, longitude, false);
                submitToAddPass(busAddressParam);
            }
        }

    }public void onEventMainThread(BasicBundleEvent event) {
        // EventBus delivers this on the main thread; only the "finish_map" tag with type "pass" is
        // handled, and other events are ignored.
        if ("finish_map".equals(event.getmTag())) {
            Bundle bundle = event.getmBundle();
            String from = bundle.getString("type");
            if (from != null && !"".equals(from)) {
                if ("pass".equals(from)) {    //途经点
                    choiseList = bundle.getParcelableArrayList("choiseList");
                    addPassAddress = new RootBusOrderDetail.OrderBean.AddressBean();
                    // Only the first chosen place becomes the new stop.
                    String address = choiseList.get(0).getAddress();
                    String name = choiseList.get(0).getName();
                    double latitude = choiseList.get(0).getLat();
                    double longitude = choiseList.get(0).getLon();
                    addPassAddress.setAddress(address);
                    addPassAddress.setName(name);
                    addPassAddress.setLat(latitude);
                    addPassAddress.setLon(longitude);
                    addPassAddress.setCanDelete(true);
                    BusAddressParam busAddressParam = new BusAddressParam(address, latitude, longitude, name);
                    submitToAddPass(busAddressParam);
                }
            }
        }
    }

    /**
     * 添加途经点
     */
    private void submitToAddPass(BusAddressParam busAddressParam) {
        ArrayList<BusAddressParam> busAddressParams = new ArrayList<>();
        busAddressParams.add(busAddressParam);
        OkRequestParams okRequestParams = new OkRequestParams();
        BaseUtils.setParams(okRequestParams);
        // The order id ties the new stop to this order's route.
        okRequestParams.put("orderId", mOrderId);
        // addressInfo carries the one stop as JSON text, serialized by AbJsonUtil.
        okRequestParams.put("addressInfo", AbJsonUtil.toJson(busAddressParam));
        controller.doPostRequest(LyBusContant.ADD_TOURIST_ADDRESS, okRequestParams);

    }

    @Override
    public void showLoadView(String url) {

        // Both route-changing requests show the same blocking progress message.
        if (url.equals(LyBusContant.ADD_TOURIST_ADDRESS)) {
            showProgressDialog("正在修改线路");
        } else if (url.equals(LyBusContant.DELETE_TOURIST_ADDRESS)) {
            showProgressDialog("正在修改线路");
        }
    }

    @Override
    public void showErrorView(String url, String error) {
        // An error only closes the dialog; the list and pending fields are left as they were, so
        // nothing is added or removed.
        dismissProgressDialog();
    }

    @Override
    public void showResultView(String url, String result) {

        if (url.equals(LyBusContant.ADD_TOURIST_ADDRESS)) {
            dismissProgressDialog();
            RootBusAddAddress rootBusAddAddress = AbJsonUtil.fromJson(result, RootBusAddAddress.class);
            if (rootBusAddAddress.isSuccess()) {
                AbToastUtil.showToast(this, rootBusAddAddress.getMsg());
                // Storing the server's id means a later delete of this stop sends the correct
                // addressId.
                addPassAddress.setId(rootBusAddAddress.getAddressId());
                // The new stop is appended after the old end point, so when the list is redrawn it
                // becomes the last row with the end icon. For example, A, B becomes A, B, C, and B
                // turns gray.
                listAddressInfo.add(addPassAddress);
                adapterAddressInfo.notifyDataSetChanged();

                //发出通知刷新详情页
                EventBus.getDefault().post(new BasicMessageEvent("updateOrderDetail", "BusOrderDetailActivity"));
            } else {
                AbToastUtil.showToast(this, rootBusAddAddress.getMsg());
            }
        } else if (url.equals(LyBusContant.DELETE_TOURIST_ADDRESS)) {
            dismissProgressDialog();
            RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(this, rootData.getMsg());
                // deletePosition is an int, so this calls List.remove(int index), which removes by
                // position rather than by value.
                listAddressInfo.remove(deletePosition);
                adapterAddressInfo.notifyDataSetChanged();
                //发出通知刷新详情页
                EventBus.getDefault().post(new BasicMessageEvent("updateOrderDetail", "BusOrderDetailActivity"));
            } else {
                AbToastUtil.showToast(this, rootData.getMsg());
            }
        }
    }

    @Override
    public void showProgressView(String url, int progress) {

    }
}
