/*
 * Shows charging stations either as markers on an AMap map (viewType "1") or as a paged list
 * (viewType "2"), and handles the scan entry points that check for unpaid orders first.
 * requestChargingPiles builds one JSON query from the filter checkboxes, the mode and a
 * coordinate, and hands it to ChargingPilePresenter. The view callbacks showChargingPiles,
 * showEmpty and showCheckNumbers then update the map, the list or the dialogs. On the map, each
 * finished camera move animates the centre pin and queries again. Each station marker's period
 * holds its 1-based index into mapStations, which ties a tapped marker back to its station. In the
 * list, the refresh layout restarts at page 1 and the load-more module fetches the next page while
 * hasMorePages holds.
 */
package com.telrolio.glcxw.ui.charging_pile;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.peltario.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.ServiceSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.base.respmodels.ChargingPileBean;
import com.telrolio.glcxw.base.respmodels.CheckNumModel;
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO;
import com.telrolio.glcxw.dialog.SupplementOrderDialog;
import com.telrolio.glcxw.ui.login.LoginFragment;
import com.telrolio.glcxw.ui.qr.CaptureActivity;
import com.telrolio.glcxw.ui.search.SearchMainFragment;

import app.text.StringFormatter;
import app.adapter.ChargingPileAdapter;
import app.util.SpanUtil;
import app.util.TopActivityHolder;
import app.util.UserHolder;
import app.databinding.UserCenterBinding;
import app.callback.LifecycleCallback;
import app.databinding.model.BindingModel;
import app.presenter.callback.ChargingPilePresenter;
import app.shared.core.utils.CallChain;
import app.ui.support.CollectionUtils;
import app.ui.support.DelayedLoginClick;
import app.ui.support.HeaderStyler;
import app.ui.support.ThreadPools;
import app.scan.config.ZxingConfig;
import app.contract.StationView;

import app.util.DialogUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import e.p.a.b;
import e.p.a.c;
import e.p.a.f;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import kotlin.Unit;

/**
 * Keeps all map, list, paging and filter state in public fields shared by the callbacks below. The
 * map must exist before a map-mode request is drawn, because showChargingPiles writes to aMap.
 */
public class ChargingPileMainFragment extends BaseFragment<UserCenterBinding, BindingModel> implements AMap.OnMyLocationChangeListener, StationView, View.OnClickListener {
    /**
     * Cleared by the first error-free location fix, which triggers one extra station request.
     */
    public boolean  firstLocationPending = true;
    /**
     * Last fix whose error code was 0; it stays null until then, so list queries fall back to
     * fixed default coordinates and the search page gets 0,0.
     */
    public Location currentLocation      = null;

    @Override
    public void initData() {

    }

    @Override
    public void showChargingPiles(List<ChargingPileBean.ChargingBean> chargingBeanList) {
        // A null result changes nothing: the markers, the list and the page counter all stay as
        // they were.
        if (null == chargingBeanList) {
            return;
        }

        if (viewType.equals("2")) {
            // Page 1 replaces the list instead of appending, so a pull-to-refresh or filter change
            // does not duplicate rows.
            if (pageNo == 1) {
                stationList.clear();
            }

            if (chargingBeanList.size() > 0) {
                // More pages are assumed only when a full page came back. With pageSize 10, a
                // 10-item page keeps load-more active, while 7 items stops it.
                hasMorePages = chargingBeanList.size() == pageSize;
                stationList.addAll(chargingBeanList);
                // pageNo advances only after a non-empty page, so the next load-more asks for the
                // page after the one just shown.
                pageNo++;
            }
            else {
                // An empty page stops paging and installs the no-content view. On page 1 the list
                // was already cleared above, so the empty view is what shows.
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_no_content, mBinding.recyclerView, false);
                stationListAdapter.setEmptyView(emptyView);
                hasMorePages = false;
            }
            stationListAdapter.notifyDataSetChanged();
        }
        else {
            if (mapStations == null) {
                mapStations = new ArrayList<>();
                mapStations.addAll(chargingBeanList);
                int size = mapStations.size();
                for (int i = 0; i < size; i++) {
                    mapStations.get(i).getStationName();
                    // The marker's period is i + 1, a 1-based index; the marker click listener
                    // subtracts 1 to find the station in mapStations.
                    addStationMarker(aMap, mapStations.get(i).getStationLat(), mapStations.get(i).getStationLng(), i + 1, mapStations.get(i).isFill());
                }
            }
            else {
                // clear(true) drops every marker, including the centre pin and the selected one.
                // selectedMarker is reset so the click listener does not restyle a removed marker.
                aMap.clear(true);
                selectedMarker = null;
                mapStations.clear();
                mapStations.addAll(chargingBeanList);
                int size = mapStations.size();
                for (int i = 0; i < size; i++) {
                    mapStations.get(i).getStationName();
                    addStationMarker(aMap, mapStations.get(i).getStationLat(), mapStations.get(i).getStationLng(), i + 1, mapStations.get(i).isFill());
                }
            }
            // The centre pin is added back after every map result, because clearing the map
            // removed it.
            addCenterMarker();
        }
    }

    @Override
    public void showStationInfo(QueryStationInfoBO result) {

    }

    @Override
    public void showEmpty() {
        // In map mode an empty result hides the station card. In list mode it only ends the
        // load-more spinner and leaves hasMorePages unchanged.
        if ("1".equals(viewType)) {
            mBinding.layoutB.setVisibility(View.GONE);
        }
        else {
            if (stationListAdapter != null) {
                stationListAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void showCheckNumbers(List<CheckNumModel> checkNumModelList) {
        // With no unpaid orders, the scanner is opened. openScanner itself returns at once unless
        // this check came from a scan tap.
        if (null == checkNumModelList) {
            this.openScanner();
        }
        else if (checkNumModelList.size() == 0) {
            this.openScanner();
        }
        else if (checkNumModelList.size() == 1) {
            CheckNumModel chargingBean = checkNumModelList.get(0);

            // A null single entry ends here with no dialog and no scanner.
            if (null == chargingBean) {
                return;
            }

            // Exactly one unpaid order shows the supplement dialog with its station name and the
            // amount prefixed by a yuan sign. The listener's onStop then opens that order's detail
            // page.
            new SupplementOrderDialog()
                    .setStationName(chargingBean.getPileChargingStationName())
                    .setOrderMoney("¥" + CollectionUtils.formatAmount(chargingBean.getSupplementedAmount()))
                    .setListener(new LifecycleCallback() {
                        @Override
                        public void onStop() {
                            Bundle bundle = new Bundle();
                            // The detail page receives the order number, repair number and amount
                            // of this one order, plus the fixed businessType 2, the is_refund flag
                            // and a title.
                            bundle.putString("orderId", chargingBean.getOrderNo());
                            bundle.putString("orderRepairNo", chargingBean.getOrderRepairNo());
                            bundle.putDouble("order_amount", chargingBean.getSupplementedAmount());
                            bundle.putInt("businessType", 2);
                            bundle.putBoolean("is_refund", true);
                            bundle.putString("order_title", "待支付");
                            ChargingPileOrderDetailsFragment chargingPileOrderDetailsFragment = new ChargingPileOrderDetailsFragment();
                            chargingPileOrderDetailsFragment.setArguments(bundle);
                            ChargingPileMainFragment.this.start(chargingPileOrderDetailsFragment);
                        }

                        @Override
                        public void onStart() {

                        }
                    })
                    .show(getChildFragmentManager(), "SupplementOrderDialog");

        }
        else {
            // Two or more unpaid orders get a blocking prompt instead. Its positive button opens
            // the supplement order list through openSupplementOrder.
            MaterialDialog dialog = new MaterialDialog(getContext(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(null, "提示");
            dialog.message(null, "您有多笔未支付的充电订单，请完成支付后再启动充电。", null);
            dialog.negativeButton(null, SpanUtil.INSTANCE.colorText("取消", androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_646464)), null);
            dialog.positiveButton(null, SpanUtil.INSTANCE.colorText("去查看", androidx.core.content.ContextCompat.getColor(getContext(), R.color.blue_3A75F3)), ChargingPileMainFragment::openSupplementOrder);
            dialog.cornerRadius(Float.valueOf(DialogUtils.DialogHelper.dp2px(2)), null);
            // With cancelable false, the prompt can be closed only through its two buttons.
            dialog.cancelable(false);
            dialog.show();
        }
    }

    public final void checkChargingStatus(boolean scan) {
        // A logged-out user is sent to login only when this call came from a scan tap. The silent
        // startup check does nothing in that case.
        if (StringFormatter.isLoggedOut(UserHolder.Companion)) {
            if (scan) {
                LoginFragment.launcher.startForResult(this, null);
                // A DelayedLoginClick wrapping layoutD is added to CallChain as both action and
                // check, and the chain is then called.
                DelayedLoginClick delayedLoginClick = new DelayedLoginClick(mBinding.layoutD);
                CallChain.instance.addAction(delayedLoginClick);
                CallChain.instance.addCheck(delayedLoginClick);
                CallChain.instance.call();
            }
        }
        else {
            // This stores whether the check came from a scan tap; openScanner reads it later when
            // no unpaid orders are found. Only scan taps get a loading dialog.
            needScanPermission = scan;
            JsonObject params = new JsonObject();
            this.presenter.loadCheckNums(params, scan ? DialogUtils.DialogHelper.newLoadingDialog(this.getFragmentManager()) : null);
        }
    }

    /**
     * One-shot flag, consumed by cbFemale's listener, that makes it ignore the next change.
     */
    public boolean skipDirectCheckChange = false;

    @Override
    public void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.tv_direct_hint: {
                // Both hints open a tooltip over the tapped view explaining the colours of the
                // idle and total gun counts.
                DialogUtils.DialogHelper.showTip(getActivity(), v, "蓝色为空闲枪口/黑色为总枪口");
                break;
            }
            case R.id.tv_communication_hint: {
                DialogUtils.DialogHelper.showTip(getActivity(), v, "绿色为空闲枪口/黑色为总枪口");
                break;
            }

            // All three scan entry points go through the login and unpaid-order check before any
            // scanner opens.
            case R.id.iv_charging_pile_item_scan:
            case R.id.iv_charging_pile_scan:
            case R.id.layout_off_hand_charge: {
                this.checkChargingStatus(true);
                break;
            }

            case R.id.tv_stationName: {
                // The tag is the station bean that the marker click listener stores on the card
                // views, so this case relies on a marker having been tapped first.
                ChargingPileBean.ChargingBean chargingBean = (ChargingPileBean.ChargingBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ChargingPileBean", chargingBean);
                bundle.putString("OperatorID", chargingBean.getStationId());
                ChargingDetailFragment.start(this, bundle);
                break;
            }
            // Switching to list ("2") hides the map overlays and starts the list refresh, which
            // loads page 1 (once). Switching back to map restores the overlays and reloads them.
            case R.id.btn_list_map_switch: {
                if (viewType.equals("1")) {
                    viewType = "2";
                    mBinding.layoutB.setVisibility(View.GONE);
                    mBinding.layoutA.setVisibility(View.GONE);
                    mBinding.layoutD.setVisibility(View.GONE);
                    mBinding.layoutC.setVisibility(View.GONE);
                    mBinding.layoutE.setVisibility(View.GONE);

                    mBinding.ivAvatar.setVisibility(View.GONE);
                    mBinding.refreshLayout.setVisibility(View.VISIBLE);

                    mBinding.ivQr.setVisibility(View.VISIBLE);
                    mBinding.tvEmail.setText("地图");
                    mBinding.tvEmail.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.getContext(), R.mipmap.cp_image_map), null, null, null);
                    mBinding.refreshLayout.autoRefresh();
                    pageNo = 1;
                }
                else {
                    viewType = "1";
                    mBinding.refreshLayout.setVisibility(View.GONE);
                    mBinding.layoutA.setVisibility(View.GONE);
                    mBinding.ivQr.setVisibility(View.GONE);

                    mBinding.ivAvatar.setVisibility(View.VISIBLE);
                    mBinding.layoutC.setVisibility(View.VISIBLE);
                    mBinding.layoutD.setVisibility(View.VISIBLE);
                    mBinding.layoutE.setVisibility(View.VISIBLE);
                    mBinding.tvEmail.setText("列表");
                    mBinding.tvEmail.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.getContext(), R.mipmap.cp_image_list), null, null, null);
                    // Returning to the map queries around currentLatLng, the last centre-pin
                    // position, with a loading dialog.
                    this.requestChargingPiles();
                }
                break;
            }

            case R.id.btn_charging_reset: {
                // Flags make the check listeners ignore the change caused by the reset
                if (mBinding.cbFemale.isChecked()) {
                    this.skipDirectCheckChange = true;
                }
                if (mBinding.cbMale.isChecked()) {
                    this.skipAcCheckChange = true;
                }
                if (mBinding.cbNoticeA.isChecked()) {
                    this.skipFastCheckChange = true;
                }
                mBinding.cbMale.setChecked(false);
                // The panel boxes cbNoticeB to cbNoticeF have no change listeners here, so
                // clearing them is silent.
                mBinding.cbNoticeE.setChecked(false);
                mBinding.cbNoticeA.setChecked(false);
                mBinding.cbNoticeF.setChecked(false);
                mBinding.cbFemale.setChecked(false);
                mBinding.cbNoticeB.setChecked(false);
                mBinding.cbNoticeC.setChecked(false);
                mBinding.cbNoticeD.setChecked(false);
                break;
            }
            case R.id.btn_charging_confirm: {
                // This copies the panel choices onto the three quick boxes. Any quick box that
                // actually changes runs its own listener, which also calls refreshSearch, so one
                // confirm can send more than one request.
                mBinding.cbFemale.setChecked(mBinding.cbNoticeB.isChecked());
                mBinding.cbMale.setChecked(mBinding.cbNoticeE.isChecked());
                mBinding.cbNoticeA.setChecked(mBinding.cbNoticeF.isChecked());

                this.refreshSearch(false);
                break;
            }

            case R.id.layout_charging_pile_item: {
                ChargingPileBean.ChargingBean chargingBean = (ChargingPileBean.ChargingBean) v.getTag();
                Bundle                        bundle       = new Bundle();
                bundle.putSerializable("ChargingPileBean", chargingBean);
                bundle.putString("OperatorID", chargingBean.getStationId());
                ChargingDetailFragment.start(this, bundle);
                break;
            }
            case R.id.tv_address: {
                ChargingPileBean.ChargingBean chargingBean = (ChargingPileBean.ChargingBean) v.getTag();
                Bundle                        bundle       = new Bundle();
                bundle.putSerializable("ChargingPileBean", chargingBean);
                bundle.putString("OperatorID", chargingBean.getStationId());
                ChargingDetailFragment.start(this, bundle);
                break;
            }
            case R.id.tv_distance: {
                ChargingPileBean.ChargingBean chargingBean = (ChargingPileBean.ChargingBean) v.getTag();
                // A tap on the distance opens a single-location map page for the station.
                this.openLocationMap(chargingBean);
                break;
            }
            case R.id.image_local: {
                // Setting LOCATION_TYPE_LOCATE again makes the map follow the device position. The
                // camera also jumps to the last good fix when there is one.
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                aMap.setMyLocationStyle(myLocationStyle);
                if (null != currentLocation) {
                    LatLng center = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                }
                break;
            }
            case R.id.tv_charging_filter: {
                // The filter panel toggles between shown and hidden.
                if (mBinding.layoutA.getVisibility() == View.GONE) {
                    mBinding.layoutA.setVisibility(View.VISIBLE);
                    break;
                }
                mBinding.layoutA.setVisibility(View.GONE);
                break;
            }
            case R.id.et_charging_pile_search: {
                Bundle bundle = new Bundle();
                // Without a fix, the search page receives 0 for both coordinates.
                bundle.putDouble("stationLng", this.currentLocation == null ? 0D : this.currentLocation.getLongitude());
                bundle.putDouble("stationLat", this.currentLocation == null ? 0D : this.currentLocation.getLatitude());
                SearchMainFragment.Companion.start((SupportFragment) TopActivityHolder.INSTANCE.getTopActivity().getTopFragment(), bundle);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Always hides the detail card and restarts at page 1 (in the list through its refresh, which
     * loads it once). false also closes the filter panel.
     */
    public final void refreshSearch(boolean showTabs) {
        if (!showTabs) {
            this.mBinding.layoutA.setVisibility(View.GONE);
        }
        this.mBinding.layoutB.setVisibility(View.GONE);
        this.pageNo = 1;
        if (this.viewType.equals("2")) {
            this.mBinding.refreshLayout.autoRefresh();
        }
        else {
            this.requestChargingPiles();
        }
    }

    public final void openLocationMap(ChargingPileBean.ChargingBean bean) {
        // Passes the station's coordinates, name and address to the location map page under fixed
        // keys, including a locationType of "hotel".
        Bundle bundle = new Bundle();
        bundle.putString("locationType", "hotel");
        bundle.putDouble("lat", bean.getStationLat());
        bundle.putDouble("lon", bean.getStationLng());
        bundle.putString("title", "位置信息");
        bundle.putString("charge_station_name", bean.getStationName());
        bundle.putString("address", bean.getAddress());
        ChargingPileLocationMapFragment.Launcher.launch(this, bundle);
    }

    /**
     * Alpha 180 of 255 keeps the accuracy circle's border mostly opaque, while alpha 10 leaves its
     * fill almost transparent.
     */
    public static final int locationStrokeColor = Color.argb(180, 3, 145, 255);
    public static final int radiusFillColor     = Color.argb(10, 0, 0, 180);

    public final void initMap(boolean hasLocationPermission) {
        // Setting up the map puts the screen into map mode, whatever mode was active before.
        this.viewType = "1";
        this.aMap = mBinding.mapView.getMap();
        this.aMap.setTrafficEnabled(true);//实时交通
        this.aMap.setMapType(AMap.MAP_TYPE_NORMAL);//标准地图
        if (hasLocationPermission) {
            // With permission, the camera starts at a fixed default coordinate at zoom 13, and
            // stations are requested right away. Without it, only the zoom is set, and
            // currentLatLng stays null until the centre pin is animated.
            currentLatLng = new LatLng(25.226131, 110.186832, false);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13f));   //移动到指定位置

            this.requestChargingPiles();
        }
        else {
            this.aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        }
        aMap.setOnMapClickListener(latLng -> {
            if (mBinding.layoutA.getVisibility() != View.GONE) {
                mBinding.layoutA.setVisibility(View.GONE);
            }

            // The delayed task turns taps into a two-step dismissal. After a marker tap,
            // mapTapPending is false, so the next map tap only sets it. A following tap hides the
            // station card.
            Runnable task = () -> {
                if (!mapTapPending) {
                    mapTapPending = true;
                }
                else {
                    if (mBinding.layoutB.getVisibility() != View.GONE) {
                        mBinding.layoutB.setVisibility(View.GONE);
                    }
                }
            };

            // The 200 ms delay runs the tap logic on the main handler after the current click is
            // handled.
            ThreadPools.mainHandler.postDelayed(task, 200);
        });
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);//显示（true）定位图层并可触发定位
        if (currentLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));
        }

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.cp_map_loction));//自定义定位蓝点图标
        myLocationStyle.strokeColor(locationStrokeColor); // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeWidth(5); // 自定义精度范围的圆形边框宽度
        myLocationStyle.radiusFillColor(radiusFillColor); // 设置圆形的填充颜色
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);

        aMap.setOnMarkerClickListener(marker -> {
            // Only markers with zIndex 1.0, which addStationMarker sets, open the card. Any other
            // marker tap is consumed with no effect.
            if (marker.getZIndex() != 1.0F) {
                return true;
            }
            if (selectedMarker != null) {
                // The previously selected marker gets its small icon back, red or normal by its
                // station's isFill, found through its period index.
                selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), mapStations.get(selectedMarker.getPeriod() - 1).isFill() ? R.mipmap.cp_map_market_red : R.mipmap.cp_map_market)));
            }
            mapTapPending = false;
            mBinding.layoutB.setVisibility(View.VISIBLE);
            int position = marker.getPeriod() - 1;
            // This bounds check covers the card filling, but not the icon change for this marker
            // below it.
            if (position < mapStations.size()) {
                ChargingPileBean.ChargingBean chargingBean = mapStations.get(position);
                mBinding.dividerView.findViewById(R.id.tv_stationName).setTag(chargingBean);
                mBinding.dividerView.setTag(chargingBean);
                mBinding.dividerView.findViewById(R.id.tv_address).setTag(chargingBean);
                mBinding.dividerView.findViewById(R.id.tv_distance).setTag(chargingBean);
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_stationName)).setText(TextUtils.isEmpty(chargingBean.getStationName()) ? "" : chargingBean.getStationName());
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(chargingBean.getAddress()) ? "" : chargingBean.getAddress());
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_price_name)).setText("元/度 ");
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_price)).setText(chargingBean.getCurrentCost() == null ? "" : "" + CollectionUtils.formatPrice(chargingBean.getCurrentCost() + (chargingBean.getCurrentService() == null ? 0.0d : chargingBean.getCurrentService())));
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_stopcar)).setText(TextUtils.isEmpty(chargingBean.getParkFee()) ? "" : "停车费：" + chargingBean.getParkFee());
                ((TextView) mBinding.dividerView.findViewById(R.id.iv_direct)).setText(TextUtils.isEmpty(chargingBean.getDcCount()) ? "" : chargingBean.getDcCount());
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_direct_hint)).setText(TextUtils.isEmpty(chargingBean.getDcEquipmentCount()) ? "" : "/" + chargingBean.getDcEquipmentCount());
                ((TextView) mBinding.dividerView.findViewById(R.id.iv_communication)).setText(TextUtils.isEmpty(chargingBean.getAcCount()) ? "" : chargingBean.getAcCount());
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_communication_hint)).setText(TextUtils.isEmpty(chargingBean.getAcEquipmentCount()) ? "" : "/" + chargingBean.getAcEquipmentCount());
                ((TextView) mBinding.dividerView.findViewById(R.id.tv_distance)).setText((!TextUtils.isEmpty(chargingBean.getDistance())) ? CollectionUtils.formatDistance(chargingBean.getDistance()) : "");
                ImageView image = mBinding.dividerView.findViewById(R.id.iv_stationimg);
                Glide.with(getActivity())
                        .load(Integer.valueOf(R.mipmap.icon_logo_green))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DialogUtils.DialogHelper.dp2px(25))))
                        .into(image);
                // A count of exactly the string "0" hides that number and its hint. Any other
                // value, including empty, shows them.
                if ("0".equals(chargingBean.getAcEquipmentCount())) {
                    mBinding.dividerView.findViewById(R.id.iv_communication).setVisibility(View.GONE);
                    mBinding.dividerView.findViewById(R.id.tv_communication_hint).setVisibility(View.GONE);
                }
                else {
                    mBinding.dividerView.findViewById(R.id.iv_communication).setVisibility(View.VISIBLE);
                    mBinding.dividerView.findViewById(R.id.tv_communication_hint).setVisibility(View.VISIBLE);
                }

                if ("0".equals(chargingBean.getDcEquipmentCount())) {
                    mBinding.dividerView.findViewById(R.id.iv_direct).setVisibility(View.GONE);
                    mBinding.dividerView.findViewById(R.id.tv_direct_hint).setVisibility(View.GONE);
                }
                else {
                    mBinding.dividerView.findViewById(R.id.iv_direct).setVisibility(View.VISIBLE);
                    mBinding.dividerView.findViewById(R.id.tv_direct_hint).setVisibility(View.VISIBLE);
                }
            }
            // The tapped marker switches to the large icon, red when its station isFill, and
            // becomes the one to restore on the next tap.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), mapStations.get(position).isFill() ? R.mipmap.cp_map_market_redbig : R.mipmap.cp_map_market_big)));
            selectedMarker = marker;
            return true;
        });
        // The centre pin is first placed once the map has loaded, because it is positioned from
        // the camera target's screen point.
        aMap.setOnMapLoadedListener(this::addCenterMarker);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every finished camera move animates the pin and runs a new map query for the
                // spot under it.
                animateCenterMarker();
            }
        });
    }

    public void animateCenterMarker() {
        if (centerMarker != null) {
            // The pin's map position becomes the new query centre that requestChargingPiles sends
            // in map mode.
            currentLatLng = centerMarker.getPosition();
            Point     targetPoint       = aMap.getProjection().toScreenLocation(currentLatLng);
            // The animation target is 125 dp above the pin on screen, converted back to a map
            // coordinate.
            targetPoint.y -= dpToPx(getActivity(), 125);
            LatLng    animationMapPoint = aMap.getProjection().fromScreenLocation(targetPoint);
            Animation animation         = new TranslateAnimation(animationMapPoint);
            animation.setInterpolator(input -> {
                // Quadratic curve up to the midpoint, circular arc after it
                if (input <= 0.5) {
                    // Traced values: input 0 gives 0, 0.25 gives 0.375 and 0.5 gives 0.5, the peak
                    // at half the 125 dp. Then 0.75 gives about 0.067 and 1 gives 0. The pin hops
                    // up and lands where it started.
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                }
                else {
                    return (float) (0.5 - Math.sqrt((1.5F - input) * (input - 0.5F)));
                }
            });
            animation.setDuration(600);
            centerMarker.setAnimation(animation);
            requestChargingPiles();
        }
    }

    /**
     * Converts dp to pixels by screen density, and adding 0.5 before truncation rounds to nearest.
     * At density 3.0, 125 dp gives 375.5, which becomes 375.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Replaced on each addCenterMarker call; it stays null until the map has loaded or the first
     * map result arrives, and animateCenterMarker does nothing while it is null.
     */
    public Marker centerMarker = null;

    /**
     * 添加中心marker
     */
    public final void addCenterMarker() {
        LatLng screenLatLng = aMap.getCameraPosition().target;
        Point  screenPosition      = aMap.getProjection().toScreenLocation(screenLatLng);
        // The pin has no zIndex set here, unlike station markers, and the period 10086 is stored
        // on it as given.
        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .period(10086)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zuobiao))));
        // The pin is placed by screen pixels, 3 dp right of and 20 dp above the camera target's
        // screen point.
        centerMarker.setPositionByPixels(screenPosition.x + dpToPx(getActivity(), 3), screenPosition.y - dpToPx(getActivity(), 20));
    }

    /**
     * The adapter is built over stationList itself, so showChargingPiles changes that list and
     * then calls notifyDataSetChanged.
     */
    public ChargingPileAdapter stationListAdapter;
    /**
     * Stays null until the first map result arrives; afterwards, index i matches the marker whose
     * period is i + 1.
     */
    public List<ChargingPileBean.ChargingBean> mapStations;
    public List<ChargingPileBean.ChargingBean> stationList = new ArrayList<>();
    public String                                      viewType                = "1";
    public ChargingPilePresenter                       presenter;
    public AMap                                        aMap;
    public MyLocationStyle                             myLocationStyle;
    public Marker                                      selectedMarker;
    public boolean                                     mapTapPending           = false;
    /**
     * The next page to request in list mode; refresh, filter changes and mode switches set it back
     * to 1.
     */
    public int                                         pageNo                  = 1;
    public int                                         pageSize                = 10;
    public boolean                                     hasMorePages            = true;
    public boolean                                     skipAcCheckChange       = false;
    public boolean                                     skipFastCheckChange     = false;
    public LatLng                                      currentLatLng;
    /**
     * Set by checkChargingStatus and read by openScanner, so a silent check never opens the
     * scanner.
     */
    public boolean                                     needScanPermission      = false;

    @Override
    public void onMyLocationChange(Location location) {
        if (null == location) {
            return;
        }
        // A fix without extras is ignored entirely, so currentLocation is not updated by it.
        Bundle bundle = location.getExtras();
        if (null != bundle) {
            int errorCode = bundle.getInt(MyLocationStyle.ERROR_CODE);
            // A non-zero error code marks a failed fix, which is dropped.
            if (errorCode != 0) {
                return;
            }

            currentLocation = location;

            // Only the first good fix triggers a request. Later fixes just update currentLocation.
            if (firstLocationPending) {
                firstLocationPending = false;
                this.requestChargingPiles();
            }
        }
    }

    /**
     * Each filter pair ORs a quick checkbox with its panel twin, and empty arrays are left out.
     * For example, cbMale plus cbNoticeC in map mode sends equipmentTypes ["1"],
     * nationalStandardOnes ["1"] and type "1", plus the pin coordinates.
     */
    public final void requestChargingPiles() {
        JsonObject params = new JsonObject();
        if (mBinding.cbFemale.isChecked() || mBinding.cbNoticeB.isChecked()) {
            params.addProperty("status", 1);
        }

        JsonArray equipmentTypes = new JsonArray();
        if (mBinding.cbMale.isChecked() || mBinding.cbNoticeE.isChecked()) {
            equipmentTypes.add("1");
        }
        if (mBinding.cbNoticeA.isChecked() || mBinding.cbNoticeF.isChecked()) {
            equipmentTypes.add("2");
        }
        //枪类型
        JsonArray nationalStandardOnes = new JsonArray();
        if (mBinding.cbNoticeC.isChecked()) {
            nationalStandardOnes.add("1");
        }
        if (mBinding.cbNoticeD.isChecked()) {
            nationalStandardOnes.add("2");
        }

        if (equipmentTypes.size() > 0) {// 类型
            params.add("equipmentTypes", equipmentTypes);
        }
        if (nationalStandardOnes.size() > 0) {// 枪类型
            params.add("nationalStandardOnes", nationalStandardOnes);
        }

        params.addProperty("type", viewType);
        // List mode queries around the device fix, with a fixed fallback, and sends paging fields.
        // The presenter also gets the refresh layout.
        if (TextUtils.equals("2", this.viewType)) {
            params.addProperty("stationLng", this.currentLocation == null ? 110.186832d : this.currentLocation.getLongitude());
            params.addProperty("stationLat", this.currentLocation == null ? 25.226131d : this.currentLocation.getLatitude());
            params.addProperty("pageNo", this.pageNo);
            params.addProperty("pageSize", this.pageSize);
            this.presenter.loadChargingPiles(params, this.mBinding.refreshLayout);
        }
        else {
            // Map mode queries around the centre pin, with the same fixed fallback, and sends no
            // paging fields. A loading dialog is shown.
            params.addProperty("stationLng", this.currentLatLng == null ? 110.186832d : this.currentLatLng.longitude);
            params.addProperty("stationLat", this.currentLatLng == null ? 25.226131d : this.currentLatLng.latitude);
            this.presenter.reloadChargingPiles(params, DialogUtils.DialogHelper.newLoadingDialog(this.getFragmentManager()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_charging_pile;
    }

    public void setListeners() {
        mBinding.ivAvatar.setOnClickListener(this);
        mBinding.tvTitle.setOnClickListener(this);
        mBinding.tvPhone.setOnClickListener(this);
        mBinding.tvName.setOnClickListener(this);
        mBinding.tvEmail.setOnClickListener(this);
        mBinding.tvCount.setOnClickListener(this);
        mBinding.dividerView.setOnClickListener(this);
        mBinding.dividerView.findViewById(R.id.tv_stationName).setOnClickListener(this);
        mBinding.dividerView.findViewById(R.id.tv_address).setOnClickListener(this);
        mBinding.dividerView.findViewById(R.id.tv_direct_hint).setOnClickListener(this);
        mBinding.dividerView.findViewById(R.id.tv_communication_hint).setOnClickListener(this);
        mBinding.dividerView.findViewById(R.id.tv_distance).setOnClickListener(this);
        mBinding.layoutD.setOnClickListener(this);
        mBinding.ivBack.setOnClickListener(this);
        mBinding.ivQr.setOnClickListener(this);

        // Each quick checkbox mirrors its state onto its panel twin and restarts the search with
        // the filter panel closed, unless its skip flag was set, which is consumed here.
        mBinding.cbFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (skipDirectCheckChange) {
                skipDirectCheckChange = false;
                return;
            }
            mBinding.cbNoticeB.setChecked(isChecked);
            this.refreshSearch(false);
        });
        mBinding.cbMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (skipAcCheckChange) {
                skipAcCheckChange = false;
                return;
            }
            mBinding.cbNoticeE.setChecked(isChecked);
            this.refreshSearch(false);
        });
        mBinding.cbNoticeA.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (skipFastCheckChange) {
                skipFastCheckChange = false;
                return;
            }
            mBinding.cbNoticeF.setChecked(isChecked);
            this.refreshSearch(false);
        });
        // Pull-to-refresh always restarts at page 1, which is how list-mode autoRefresh calls load
        // the first page.
        mBinding.refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNo = 1;
            this.requestChargingPiles();
        });
    }

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupToolbar(this.getString(R.string.charging_pile_title));
        HeaderStyler.INSTANCE.applyStyle(mBinding.refreshHeader);
        // The presenter is created before the map is set up, because initMap may call
        // requestChargingPiles straight away.
        this.presenter = new ChargingPilePresenter(this);

        // Privacy consent is marked shown and agreed on the services settings before the map and
        // any service query are used.
        ServiceSettings.updatePrivacyShow(this.getContext(), true, true);
        ServiceSettings.updatePrivacyAgree(this.getContext(), true);

        // The map view gets onCreate before initMap calls getMap on it.
        this.mBinding.mapView.onCreate(savedInstanceState);// 此方法必须重写

        if (isLocationEnabled()) {
            // When device location is on, the map is set up from these callbacks. a passes true,
            // and b passes false only when isNeverAsk is set.
            f permissionRequest = new f(this.getActivity());
            permissionRequest.a(c.a);
            permissionRequest.a(new b() {
                @Override
                public void a(List<String> grantedList, boolean isAllGranted) {
                    initMapFor(ChargingPileMainFragment.this, true);
                }

                @Override
                public void b(List<String> permissionList, boolean isNeverAsk) {
                    if (isNeverAsk) {
                        initMapFor(ChargingPileMainFragment.this, false);
                    }
                    else {
                        initMapFor(ChargingPileMainFragment.this, true);
                    }
                }
            });
        }
        else {
            // With device location off, the map is set up at once with the default camera and an
            // immediate request.
            initMap(true);
        }
        setListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        this.stationListAdapter = new ChargingPileAdapter(R.layout.cp_list_item, stationList);
        // Only these child views are routed to the child click listener. Other taps on a row go to
        // the item click listener.
        this.stationListAdapter.addChildClickViewIds(R.id.iv_direct, R.id.tv_direct_hint, R.id.iv_communication, R.id.tv_communication_hint, R.id.tv_distance);
        this.stationListAdapter.setOnItemChildClickListener((adapter, child, position) -> {
            // adapter.getData() is stationList, so position indexes the rows added by
            // showChargingPiles.
            ChargingPileBean.ChargingBean chargingBean = (ChargingPileBean.ChargingBean) adapter.getData().get(position);

            switch (child.getId()) {
                case R.id.iv_direct:
                case R.id.tv_direct_hint: {
                    DialogUtils.DialogHelper.showTip(getActivity(), child, "蓝色为空闲枪口/黑色为总枪口");
                    break;
                }

                case R.id.iv_communication:
                case R.id.tv_communication_hint: {
                    DialogUtils.DialogHelper.showTip(getActivity(), child, "绿色为空闲枪口/黑色为总枪口");
                    break;
                }

                case R.id.tv_distance: {
                    this.openLocationMap(chargingBean);
                    break;
                }
            }
        });
        this.stationListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ChargingPileBean.ChargingBean chargingBean = (ChargingPileBean.ChargingBean) adapter.getData().get(position);
            Bundle                        bundle       = new Bundle();
            bundle.putSerializable("ChargingPileBean", chargingBean);
            bundle.putString("OperatorID", chargingBean.getStationId());
            ChargingDetailFragment.start(this, bundle);
        });
        mBinding.recyclerView.setAdapter(this.stationListAdapter);
        // Load-more waits 500 ms. When hasMorePages is false it ends loading without a request;
        // otherwise it asks for pageNo, already advanced past the last page shown.
        this.stationListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            this.mBinding.recyclerView.postDelayed(() -> {
                if (!hasMorePages) {
                    stationListAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
                else {
                    requestChargingPiles();
                }
            }, 500);
        });
        // A silent startup check: no loading dialog and no scanner, though unpaid-order dialogs
        // can still appear.
        this.checkChargingStatus(false);
    }

    public boolean isLocationEnabled() {
        int locationMode;
        String locationProviders;
        boolean isLocationEnabled;
        // From KitKat on, location counts as on when LOCATION_MODE is not off, and a missing
        // setting counts as off. Older versions count it as on when the allowed-provider list is
        // non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(this.getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
            }
            catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            isLocationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            return isLocationEnabled;
        }
        else {
            locationProviders = Settings.Secure.getString(this.getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isLocationEnabled = !TextUtils.isEmpty(locationProviders);
            return isLocationEnabled;
        }
    }

    /**
     * A static pass-through used by the anonymous callbacks in onViewCreated.
     */
    public static void initMapFor(ChargingPileMainFragment fragment, boolean hasLocationPermission) {
        fragment.initMap(hasLocationPermission);
    }

    public final void openScanner() {
        // The scanner opens only when the last check came from a scan tap.
        if (!needScanPermission) {
            return;
        }
        ZxingConfig config = new ZxingConfig();
        config.playBeep = true;
        config.shake = true;
        config.showThumbnail = true;
        // The scan-line and background colour fields receive resource ids, not resolved colour
        // values.
        config.scanLineColor = R.color.white;
        config.backgroundColor = R.color.white;
        config.exposureScan = false;

        Intent intent = new Intent(this.getActivity(), CaptureActivity.class);
        intent.putExtra("zxingConfig", config);
        this.startActivity(intent);
    }

    /**
     * Positive-button handler of the multiple-unpaid-orders prompt. It opens the supplement order
     * list from the current top fragment with no arguments.
     */
    public static Unit openSupplementOrder(MaterialDialog dialog) {
        ChargePileSupplementOrderFragment.Launcher.start((SupportFragment) TopActivityHolder.INSTANCE.getTopActivity().getTopFragment(), null);
        return null;
    }

    /**
     * zIndex 1.0 is what the marker click listener uses to recognise station markers. period
     * carries the 1-based station index, and markerFill picks the red icon.
     */
    public final void addStationMarker(AMap amap, double markerLat, double markerLng, int period, boolean markerFill) {
        amap.addMarker(new MarkerOptions()
                .position(new LatLng(markerLat, markerLng))
                .period(period)
                .zIndex(1.0F)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), markerFill ? R.mipmap.cp_map_market_red : R.mipmap.cp_map_market))));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mBinding.mapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mBinding.mapView.onResume();//在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mBinding.mapView.onPause();//在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mBinding.mapView.onDestroy();//在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
    }

    public static void startChargingPileFragment(SupportFragment fragment, Bundle bundle) {
        // Creates a new instance with the given bundle as its arguments and starts it from the
        // given fragment, passing 1 as the second start argument.
        ChargingPileMainFragment chargingPileMainFragment = new ChargingPileMainFragment();
        chargingPileMainFragment.setArguments(bundle);
        fragment.start(chargingPileMainFragment, 1);
    }
}
