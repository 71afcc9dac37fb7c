/*
 * Shows the charge sites passed in through the intent as a vertical list, and lets the user open a
 * site's detail screen, send its coordinates to one of three installed map apps, or dial a service
 * number. The site list arrives as a serialized LoadChargeSiteEntry extra; onCreate binds the
 * views, fills the adapter from that extra, then wires the title buttons. A row's navigation click
 * stores the tapped site in a field and opens a bottom popup whose three buttons route back to
 * onClick, which reads that stored site. The service button asks for the call permission at
 * runtime before the dial dialog appears.
 */
package cn.com.peltario.recharge.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseAdapter;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.recharge.bean.ChargeSiteItemBean;
import cn.com.peltario.recharge.bean.LoadChargeSiteEntry;
import cn.com.peltario.util.OpenLocalMapUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ugiant.util.ToastUtil;

import io.reactivex.functions.Consumer;

public class ChargeSiteListActivity extends AbActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LoadChargeSiteEntry entry;
    private TextView tv_title_name;
    private CustomPopWindow customPopWindow;
    /**
     * Site most recently clicked in the list; it is set before the map popup opens and read by the
     * map buttons in onClick, so it is non-null whenever those buttons can be pressed.
     */
    private ChargeSiteItemBean mCurDispanchChargeSiteItemBean;
    private ImageButton bt_service;
    private ImageButton bt_title_left;
    /**
     * Kept so that a second tap on the service button while the dial dialog is showing does not
     * stack another one.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_site_list);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left =  findViewById(R.id.bt_title_left);
        tv_title_name =  findViewById(R.id.tv_title_name);
        recyclerView = findViewById(R.id.mapListRecyclerView);
        tv_title_name.setText("充电站列表");
        bt_service = findViewById(R.id.bt_title_reload);
        bt_service.setVisibility(View.VISIBLE);
        bt_service.setImageResource(R.mipmap.ic_service);
        // The whole site list comes from this serialized extra; without it there is nothing to
        // show.
        entry = (LoadChargeSiteEntry) getIntent().getSerializableExtra("LoadChargeSiteEntry");
        // finish() only schedules the close, so onCreate still runs initData and setListeners
        // afterwards; initData therefore checks entry again.
        if (entry == null) {
            ToastUtil.show(this, "entry is null");
            finish();
        }
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final RvBaseAdapter<ChargeSiteItemBean> rvBaseAdapter = new RvBaseAdapter<>();
        // The adapter is attached before the null check, so the list always has one, even when it
        // stays empty.
        recyclerView.setAdapter(rvBaseAdapter);
        if (entry == null) {
            return;
        }
        rvBaseAdapter.setData(entry.getMapSiteList());
        // vId tells which view in the row was tapped: the whole row opens the detail screen with
        // the site as an extra, and the navigation view opens the map chooser; any other id only
        // records the site.
        rvBaseAdapter.setOnItemClick(new OnItemClick<ChargeSiteItemBean>() {
            @Override
            public void ItemClick(int vId, final ChargeSiteItemBean bean) {
                mCurDispanchChargeSiteItemBean = bean;
                switch (vId) {
                    case R.id.item:
                        Intent intent = new Intent(getContext(), ChargeSiteDetailActivity.class);
                        intent.putExtra("ChargeSiteItemBean", bean);
                        startActivity(intent);
                        break;
                    case R.id.navigation:
                        // The list is passed only as the anchor for the popup's window; placement
                        // comes from the bottom gravity with zero offsets.
                        openMapSelectView(recyclerView);
                        break;
                }
            }
        });
    }

    private void openMapSelectView(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_map_select_layout, null);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).setFocusable(true)//显示的布局，还可以通过设置一个View
                .setOutsideTouchable(true)//是否PopWindow 以外触摸dissmiss消失
                .enableBackgroundDark(true)//控制背景是否变暗
                .size(1f, 0.0f)//设置宽高
                .setBgDarkAlpha(0.7f)//控制亮度
                .setAnimationStyle(R.style.CustomPopWindow_Bottom_Style)//设置动画
                .create()//创建PopupWindow
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        // All three map buttons share the activity's onClick, which tells them apart by view id.
        contentView.findViewById(R.id.baiduMap).setOnClickListener(this);
        contentView.findViewById(R.id.gaodeMap).setOnClickListener(this);
        contentView.findViewById(R.id.tencentMap).setOnClickListener(this);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baiduMap:
                // The popup is dismissed first, so it is gone whether or not the chosen map app is
                // installed.
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                // Coordinates are passed as strings built by concatenation, latitude before
                // longitude, followed by the station name.
                if (OpenLocalMapUtil.isHaveBaiduMap()) {
                    //第三方百度地图
                    OpenLocalMapUtil.openBaiduMap(ChargeSiteListActivity.this,
                            mCurDispanchChargeSiteItemBean.getLat() + "",
                            mCurDispanchChargeSiteItemBean.getLng() + "",
                            mCurDispanchChargeSiteItemBean.getStationName());
                } else {
                    ToastUtil.show(this, "当前设备未安装百度地图");
                }
                break;
            case R.id.gaodeMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveGaodeMap()) {
                    //打开第三方高德地图
                    OpenLocalMapUtil.openGaoDeMap(ChargeSiteListActivity.this,
                            mCurDispanchChargeSiteItemBean.getLat() + "",
                            mCurDispanchChargeSiteItemBean.getLng() + "",
                            mCurDispanchChargeSiteItemBean.getStationName());
                } else {
                    ToastUtil.show(this, "当前设备未安装高德地图");
                }

                break;
            case R.id.tencentMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveTencentMap()) {
                    //第三方腾讯地图
                    String lat = mCurDispanchChargeSiteItemBean.getLat() + "";
                    String lng = mCurDispanchChargeSiteItemBean.getLng() + "";
                    // This helper takes the station name before the coordinates, unlike the other
                    // two map helpers.
                    OpenLocalMapUtil.openTencentMap(ChargeSiteListActivity.this,
                            mCurDispanchChargeSiteItemBean.getStationName(), lat, lng);
                } else {
                    ToastUtil.show(this, "当前设备未安装腾讯地图");
                }

                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_reload:
                // The service button reuses the title's reload view; the permission result arrives
                // asynchronously, and only a grant opens the dial dialog.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    showCalldialog();
                                } else {
                                    Toast.makeText(getContext(), "未授权权限，该功能不能使用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }

    private void showCalldialog() {
        // Returning early while a dialog is visible keeps repeated taps from stacking dialogs; a
        // dismissed dialog is replaced by a new one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content.setText("400-555-0100");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Tapping outside closes the dialog, the same as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
    }
}
