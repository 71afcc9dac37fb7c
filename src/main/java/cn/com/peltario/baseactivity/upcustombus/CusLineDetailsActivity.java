/*
 * Shows the details of one custom bus line in one of three modes, chosen by the "detailsType"
 * Intent extra: 1 for a popular line with selectable departure times, 2 for a line still
 * recruiting sign-ups, and 3 for a line from the user's own buses. initData builds the mode's
 * header and a collapsible station list, then posts a detail request through BaseController.
 * showResultView routes each response by its URL to setData, which refills the shared station list
 * mList, refreshes both list adapters and draws station markers on the AMap map; in mode 1 it also
 * draws the route polyline. A one-shot location source drops a single marker at the user's
 * position and then shuts its client down. Tapping a marker restyles that marker and the
 * previously selected one and highlights the matching list row. In mode 2, enrolment first passes
 * several login checks and needs the loaded detail before it posts.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.adapter.LineDetailsDateAdapter;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsDateBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.transit.PoiOverlay;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotDetailsAdapter;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotDetailsSpiltAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.BusDataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineDetailBean;
import cn.com.peltario.baseactivity.upcustombus.bean.LineInfo;
import cn.com.peltario.baseactivity.upcustombus.bean.MyBusDetailBean;
import cn.com.peltario.baseactivity.upcustombus.bean.SearchLineBean;
import cn.com.peltario.baseactivity.upcustombus.bean.StationInfoBean;
import cn.com.peltario.baseactivity.upcustombus.bean.WillOpenDetailBean;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.CustomResult;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click handler, camera listener (both camera callbacks are empty), AMap
 * location listener and IResultView, so every network reply from mController comes back to
 * showResultView or showErrorView here.
 */
public class CusLineDetailsActivity extends AbActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMapLocationListener, IResultView {

    /**
     * When true, the station list shows the per-station spiltAdapter; when false, it shows the
     * one-row summary hotLineAdapter. Only the bt_hot_more click flips it, and the screen starts
     * collapsed.
     */
    private boolean isOpen = false;
    private LinearLayout parent_layout;
    private PoiItem ps;
    private TextView tv_select_run_time, tv_set_run_time, tv_select_date, tv_select_time, tv_title_name;
    private ImageButton bt_title_left, bt_title_right;
    private RelativeLayout rl_details_title, rl_details_content, rl_rum_time, relative2, siteInformationRl;
    private MapView mapView;
    private AMap aMap;
    /**
     * Holds the single draggable marker that addMarker places at the user's first location fix.
     */
    private Marker marker2;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OkRequestParams params;
    /**
     * Rebuilt by setMapSplit with one PoiItem per station, in the same order as mList. That shared
     * order lets overlay indexes, list rows and the start/end checks in getBitmapDescriptor (which
     * uses its size) line up.
     */
    private List<PoiItem> pois;
    private LatLonPoint latLonPoint;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged drops every fix while this is
     * null, so once the first good fix deactivates the source, no later fix is handled.
     */
    private LocationSource.OnLocationChangedListener mListener;
    RecyclerView rv_select_date;
    private RecyclerView rv_hot_content, rv_will_open;
    private TextView tv_hot_title, tv_hot_price, tv_will_num;
    /**
     * Replaced each time setMapSplit runs. markerLintener always reads the current instance, so
     * taps are resolved against the most recently drawn stations.
     */
    private PoiOverlayView overlay;

    /**
     * The station list shared by the adapters and the marker logic. setData clears and refills
     * this same object and then notifies spiltAdapter, which was constructed with it, instead of
     * assigning a new list.
     */
    private List<StationInfoBean> mList;
    private HotDetailsAdapter hotLineAdapter;
    private HotDetailsSpiltAdapter spiltAdapter;
    /**
     * Name of the currently selected station. Mode 1's setData sets it to the first station and
     * each marker tap replaces it. getBitmapDescriptor compares every marker title against it to
     * pick the expanded or the plain marker look.
     */
    private String stationName;
    private List<DataBean> hotLineBeans;
    /**
     * The mode-1 line summary. It comes straight from the "lineCode" extra or is rebuilt from the
     * "LineData" extra, and it is also handed to CusSelectDateActivity.
     */
    private DataBean lineCode;
    /**
     * One entry per departure time parsed from planruntimestr, in the same order. It feeds the
     * time-picker dialog and is created only in mode 1.
     */
    private List<LineDetailsDateBean> selectTimeList;
    /**
     * The departure time currently chosen. requestRouteDetail sends it as "runTime", and the
     * date-selection screen receives it as an extra.
     */
    private String strTimes;
    private LatLng locationLatLng;
    /**
     * The untrimmed comma-split pieces of planruntimestr. Entries are trimmed where they are used.
     */
    private String[] strTime;
    private ImageView bt_hot_more;
    /**
     * Converted coordinates from the last polyline or station drawing. It stays null until one of
     * those has run, and onLocationChanged checks that null to decide whether to centre the camera
     * on the user.
     */
    private List<LatLng> marketLat;
    private HotLineDetailBean hotLineDetailBean;
    private BaseController mController;
    private DataBean willLineData;
    /**
     * Turns true once addMarker has placed its marker, so every later call returns at once and at
     * most one location marker exists.
     */
    private boolean fri;
    /**
     * Holds the point of the last station built in the setMapSplit loop.
     */
    private LatLonPoint s;
    private WillOpenDetailBean willOpenDetailBean;
    /**
     * Ensures the mode-1 polyline and markers are drawn only for the first successful detail
     * response. Later responses, caused by picking another departure time, refresh only the lists.
     */
    private boolean isFristDraw = true;
    /**
     * In mode 2 it starts from the Intent's customerNum truncated to an int. It is then raised by
     * one locally after each successful enrolment, without re-reading the server.
     */
    private int applyNumber = 0;//已经报名人数
    //1 热门  2 即将开通  3 我的班车
    private int detailsType;
    /**
     * The search-result form of a mode-1 line, read only when the "lineCode" extra is missing.
     */
    private SearchLineBean.DataBean lineData;
    private boolean isClickImg = false;
    private int curClickSiteIndex = -1;
    /**
     * The search-result form of a mode-2 line, copied into willLineData when the "willLineData"
     * extra is missing.
     */
    private SearchLineBean.DataBean willData;
    /**
     * Used as both title and description of the share card. Modes 1 and 2 build it from the line
     * name and end stations; mode 3 leaves it null.
     */
    private String shareName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData, which fills them and adds the mode-specific layouts
        // into rl_details_title and rl_details_content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_line_details);
        initViews();
        initData();
        setListeners();
        // The MapView must get the saved state through onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        //               注册事件
        EventBus.getDefault().register(this);
    }

    //    订阅事件
    public void onEventMainThread(SuccessFinshEvent event) {
        // Only the "cus_finish" message closes this screen; any other SuccessFinshEvent is
        // ignored.
        if (event.getMsg().equals("cus_finish")) {
            finish();
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check makes map setup and LTBus registration happen once per map. LTBus
        // registration is what lets commitOrderActivityResult receive its event, and onDestroy
        // undoes it.
        if (aMap == null) {
            //         注册 eventbus
            LTBus.getDefault().register(this);

            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationType(2);
            myLocationStyle.interval(10 * 1000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            aMap = mapView.getMap();
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setOnCameraChangeListener(this);
            // The location source is installed before setMyLocationEnabled(true), because enabling
            // my-location is what makes AMap call locationSource.activate and start the one-shot
            // fix.
            aMap.setLocationSource(locationSource); // 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            // This zoom is only the starting view. setMapSplit later animates the camera to fit
            // the stations, and onLocationChanged may centre on the user.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        }

    }

    @Override
    public void initViews() {
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        tv_select_run_time = (TextView) findViewById(R.id.tv_select_run_time);
        tv_set_run_time = (TextView) findViewById(R.id.tv_set_run_time);
        tv_select_date = (TextView) findViewById(R.id.tv_select_date);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        rl_details_title = (RelativeLayout) findViewById(R.id.rl_line_title);
        rl_details_content = (RelativeLayout) findViewById(R.id.rl_details_content);
        rl_rum_time = (RelativeLayout) findViewById(R.id.rl_rum_time);
        relative2 = (RelativeLayout) findViewById(R.id.relative2);
        mapView = (MapView) findViewById(R.id.map_view);
        tv_hot_title = (TextView) findViewById(R.id.tv_hot_title);
        tv_hot_price = (TextView) findViewById(R.id.tv_hot_price);
        tv_title_name.setText("线路详情");
        // The right title button opens the share panel in onClick.
        bt_title_right.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        //查看是那个接口   1热门   2将开通
        detailsType = getIntent().getIntExtra("detailsType", -1);
        // The controller is built with this IResultView, so replies to its doPostRequest calls
        // come back through showResultView and showErrorView.
        mController = new BaseController(this);
        View view;
        switch (detailsType) {
            case 1:
                // The time list exists only in mode 1. The controls that open the time dialog are
                // hidden in the other modes.
                selectTimeList = new ArrayList<>();
                rl_rum_time.setVisibility(View.VISIBLE);
                // The visibility ends as GONE, so the run-time row is hidden in mode 1 as well.
                rl_rum_time.setVisibility(View.GONE);
                lineCode = (DataBean) getIntent().getSerializableExtra("lineCode");
                if (lineCode==null){
                    // Fallback path: when the "lineCode" extra is absent, a DataBean is assembled
                    // from the "LineData" search result.
                    lineData = (SearchLineBean.DataBean) getIntent().getSerializableExtra("LineData");
                    if (lineData!=null){
                        lineCode=new DataBean();
                        lineCode.setStartStationName(lineData.getStartStation());
                        lineCode.setEndStationName(lineData.getEndStation());
                        lineCode.setLineCode(lineData.getLineCode());
                        lineCode.setLineName(lineData.getLineName());
                        // isManyStation goes through its string form, so a value that prints as
                        // "1.0" becomes the int 1.
                        lineCode.setIsManyStation(Double.valueOf(lineData.getIsManyStation().toString()).intValue());
                        lineCode.setPlanruntimestr(lineData.getPlanruntimestr());
                        // The ticket price string is parsed as a double; for example "12.5" gives
                        // 12.5.
                        lineCode.setTicketPrice(Double.valueOf(lineData.getTicketPrice()));
                    }
                }
                //添加热门线路详情布局
                view = View.inflate(CusLineDetailsActivity.this, R.layout.cus_hot_details, null);
                LinearLayout hotContent = (LinearLayout) view.findViewById(R.id.ll_hot_content);
                hotContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rv_hot_content = (RecyclerView) view.findViewById(R.id.rv_hot_content);
                // A fixed size and no nested scrolling let the list scroll with the surrounding
                // page instead of on its own.
                rv_hot_content.setHasFixedSize(true);
                rv_hot_content.setNestedScrollingEnabled(false);
                bt_hot_more = (ImageView) view.findViewById(R.id.bt_hot_more);
                rv_hot_content.setLayoutManager(new LinearLayoutManager(CusLineDetailsActivity.this));
                //添加数据
                hotLineBeans = new ArrayList<>();
                // The summary adapter gets a single row for this line. spiltAdapter shares mList,
                // which stays empty until setData fills it.
                hotLineBeans.add(lineCode);
                mList = new ArrayList<>();
                hotLineAdapter = new HotDetailsAdapter(CusLineDetailsActivity.this, hotLineBeans);
                spiltAdapter = new HotDetailsSpiltAdapter(CusLineDetailsActivity.this, mList, true);
                // The screen starts collapsed on the summary adapter, matching isOpen being false.
                rv_hot_content.setAdapter(hotLineAdapter);
                rl_details_content.addView(view);//添加到页面中
//                添加点击事件
                bt_hot_more.setOnClickListener(this);
                //进行初始化数据
                params = new OkRequestParams();
                tv_hot_title.setText(lineCode.getLineName());
                // The price is shown as a double's text; for example 12.0 is shown as "12.0".
                tv_hot_price.setText(String.valueOf(lineCode.getTicketPrice()));


                if (lineCode!=null){
                    // For example, "07:30, 08:00" splits into "07:30" and " 08:00". The leading
                    // space is removed by the trim calls below.
                    strTime = lineCode.getPlanruntimestr().split(",");
                }else {
                    strTime=lineData.getPlanruntimestr().split(",");
                }
                // With line name A and stations X and Y this gives "定制巴士-A(X-Y)购票".
                shareName="定制巴士-"+lineCode.getLineName()+"("+lineCode.getStartStationName()+ "-"+lineCode.getEndStationName()+")购票";
                // The first departure time is the default choice. For the example above, strTimes
                // becomes "07:30" and the label reads "选择上车时间(07:30)".
                if (strTime[0] != null) {
                    strTimes = strTime[0].trim();
                    tv_select_time.setText("选择上车时间" + String.valueOf("(" + strTime[0].trim() + ")"));
                }
                // Each non-null piece becomes one trimmed dialog entry, keeping the schedule's
                // order.
                for (int i = 0; i < strTime.length; i++) {
                    if (strTime[i]!=null){
                        LineDetailsDateBean dateBean = new LineDetailsDateBean();
                        dateBean.setSelectDate(strTime[i].trim());
                        selectTimeList.add(dateBean);
                    }
                }
                // The first detail request uses the default time. Its reply reaches setData case
                // 1, which draws the map once.
                requestRouteDetail();
                break;
            case 2:
                //隐藏上车时间
                tv_select_time.setVisibility(View.GONE);
                tv_select_date.setText("我要报名");
                relative2.setVisibility(View.GONE);
                params = new OkRequestParams();
                //将点击的车次的类传递过来
                willLineData = (DataBean) getIntent().getSerializableExtra("willLineData");
                willData = (SearchLineBean.DataBean) getIntent().getSerializableExtra("LineWillData");
                if (willLineData==null&&willData!=null){
                    //添加数据
                    willLineData=new DataBean();
                    willLineData.setPlanruntimestr(willData.getPlanruntimestr());
                    willLineData.setLineName(willData.getLineName());
                    willLineData.setLineCode(willData.getLineCode());
                    willLineData.setStartStationName(willData.getStartStation());
                    willLineData.setEndStationName(willData.getEndStation());
                    willLineData.setRecruitStartDate(willData.getRecruitStartDate());
                    willLineData.setRecruitEndDate(willData.getRecruitEndDate());
                    willLineData.setCustomerNum(willData.getCustomerNum());
                    willLineData.setSeatNum(willData.getSeatNum());
                    // Here isManyStation is reduced to 0 when the source value is null and to 1
                    // otherwise.
                    willLineData.setIsManyStation(willData.getIsManyStation() == null ? 0 : 1);
                }
                // 将上方布局添加上即将开通的顶方布局
                view = View.inflate(CusLineDetailsActivity.this, R.layout.cus_hot_line_will_open, null);
                LinearLayout willTitleLayout = (LinearLayout) view.findViewById(R.id.ll_hot_title);
                TextView tv_will_title = (TextView) view.findViewById(R.id.tv_will_title);
                TextView tv_will_time = (TextView) view.findViewById(R.id.tv_will_time);
                tv_will_num = (TextView) view.findViewById(R.id.tv_will_num);
                // Without line data the header keeps its layout defaults and no lineCode is added
                // to the request.
                if (willLineData != null) {
                    tv_will_title.setText(willLineData.getLineName());
                    tv_will_time.setText(String.valueOf("招募时间:" + willLineData.getRecruitStartDate() + "至" + willLineData.getRecruitEndDate()));
                    // Counts arrive as numbers of unknown type and are truncated through their
                    // string form. For example, customerNum 12.0 and seatNum 45.0 show
                    // "12人已报名/45座".
                    applyNumber = Double.valueOf(willLineData.getCustomerNum().toString()).intValue();
                    tv_will_num.setText(String.valueOf(applyNumber + "人已报名/" + Double.valueOf(willLineData.getSeatNum().toString()).intValue() + "座"));
                    params.put("lineCode", willLineData.getLineCode());
                    shareName="定制巴士-"+willLineData.getLineName()+"("+willLineData.getStartStationName()+ "-"+willLineData.getEndStationName()+")购票";
                }
                ViewGroup.LayoutParams wtitleLayout = willTitleLayout.getLayoutParams();
                // The header is widened to the screen width stored in TheApp so it fills the title
                // area.
                wtitleLayout.width = TheApp.screenWidth;
                willTitleLayout.setLayoutParams(wtitleLayout);
                rl_details_title.addView(view);
                //添加热门线路详情布局
                view = View.inflate(CusLineDetailsActivity.this, R.layout.cus_hot_details, null);
                LinearLayout willHotContent = (LinearLayout) view.findViewById(R.id.ll_hot_content);
                willHotContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rv_hot_content = (RecyclerView) willHotContent.findViewById(R.id.rv_hot_content);
                rv_hot_content.setHasFixedSize(true);
                rv_hot_content.setNestedScrollingEnabled(false);
                bt_hot_more = (ImageView) willHotContent.findViewById(R.id.bt_hot_more);
                rv_hot_content.setLayoutManager(new LinearLayoutManager(CusLineDetailsActivity.this));
                //添加数据
                hotLineBeans = new ArrayList<>();
                mList = new ArrayList<>();
                // Without line data the summary list stays empty.
                if (willLineData!=null){
                    hotLineBeans.add(willLineData);
                }
                hotLineAdapter = new HotDetailsAdapter(CusLineDetailsActivity.this, hotLineBeans);
                spiltAdapter = new HotDetailsSpiltAdapter(CusLineDetailsActivity.this, mList, true);
                rv_hot_content.setAdapter(hotLineAdapter);
                rl_details_content.addView(view);//添加到页面中
//                添加点击事件
                bt_hot_more.setOnClickListener(this);
                params.put("token", "1");
                // Mode 2's reply is parsed by setData case 2 into willOpenDetailBean, which
                // toBaoMing requires before it will enrol.
                mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.LINE_DETAILSOLDER), params);
                requestDetailData();//走接数据接口
                break;
            case 3:
                // Mode 3 hides both the time and the action buttons, so this mode only displays
                // the line.
                tv_select_time.setVisibility(View.GONE);
                BusDataBean busData = (BusDataBean) getIntent().getSerializableExtra("myBusData");
                params = new OkRequestParams();
                tv_select_date.setVisibility(View.GONE);

                //添加我的班车顶部布局
                view = View.inflate(CusLineDetailsActivity.this, R.layout.cus_hot_line_my_bus, null);
                RelativeLayout hotTitle = (RelativeLayout) view.findViewById(R.id.rl_hot_title);
                ViewGroup.LayoutParams titleParams = hotTitle.getLayoutParams();
                titleParams.width = TheApp.screenWidth;
                hotTitle.setLayoutParams(titleParams);
                rl_details_title.addView(view);
                TextView lineName, startStation, endStation, price, bmTime, runTime, state, line_state;
                lineName = (TextView) hotTitle.findViewById(R.id.tv_line_name);
                startStation = (TextView) hotTitle.findViewById(R.id.tv_station_start);
                endStation = (TextView) hotTitle.findViewById(R.id.tv_station_end);
                price = (TextView) hotTitle.findViewById(R.id.tv_price);
                bmTime = (TextView) hotTitle.findViewById(R.id.tv_time);
                runTime = (TextView) hotTitle.findViewById(R.id.tv_run_time);
                state = (TextView) hotTitle.findViewById(R.id.state);
                line_state = (TextView) hotTitle.findViewById(R.id.line_state);
                hotLineBeans = new ArrayList<>();
                if (busData!=null){
                    // This local DataBean carries only the code and the two end stations. It
                    // shadows the field, so the lineCode field stays null in mode 3.
                    DataBean lineCode = new DataBean();
                    lineCode.setLineCode(busData.getLineCode());
                    lineCode.setStartStationName(busData.getStartStation());
                    lineCode.setEndStationName(busData.getEndStation());
                    hotLineBeans.add(lineCode);
                    lineName.setText(busData.getLineName());
                    startStation.setText(busData.getStartStation());
                    endStation.setText(busData.getEndStation());
                    price.setText(String.valueOf(busData.getOrderPrice() + "元"));
                    // Recruit dates go through DateUtils.getString and are joined with "至".
                    bmTime.setText(DateUtils.getString(busData.getRecruitStartDate()) + "至" + DateUtils.getString(busData.getRecruitEndDate()));
                    // A state of 7 shows "待定" as the run time and "未开通" as the line state. Any
                    // other state shows "已开通" and leaves the run-time text as inflated.
                    if (busData.getState() == 7) {
                        runTime.setText("待定");
                    }
                    state.setText("已报名");
                    line_state.setText(busData.getState() == 7 ? "未开通" : "已开通");
                    params.put("lineCode", busData.getLineCode());
                }
                //添加热门线路详情布局
                view = View.inflate(CusLineDetailsActivity.this, R.layout.cus_hot_details, null);
                LinearLayout myBus = (LinearLayout) view.findViewById(R.id.ll_hot_content);
                myBus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rv_hot_content = (RecyclerView) view.findViewById(R.id.rv_hot_content);
                rv_hot_content.setHasFixedSize(true);
                rv_hot_content.setNestedScrollingEnabled(false);
                bt_hot_more = (ImageView) view.findViewById(R.id.bt_hot_more);
                rv_hot_content.setLayoutManager(new LinearLayoutManager(CusLineDetailsActivity.this));
                //添加数据
                mList = new ArrayList<>();
                hotLineAdapter = new HotDetailsAdapter(CusLineDetailsActivity.this, hotLineBeans);
                spiltAdapter = new HotDetailsSpiltAdapter(CusLineDetailsActivity.this, mList, true);
                rv_hot_content.setAdapter(hotLineAdapter);
                rl_details_content.addView(view);//添加到页面中
//                添加点击事件
                bt_hot_more.setOnClickListener(this);
                params.put("token", "1");
                // Mode 3 uses the same endpoint as mode 2, but setData parses its reply as
                // MyBusDetailBean.
                mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.LINE_DETAILSOLDER), params);
                break;
        }
    }


    /**
     * A one-shot location source. AMap calls activate when my-location is enabled and deactivate
     * when it is turned off, and onLocationChanged calls deactivate itself after the first good
     * fix.
     */
    LocationSource locationSource = new LocationSource() {
        @Override
        public void deactivate() {
            // Clearing the listener makes onLocationChanged ignore late fixes. Nulling the client
            // lets a later activate build a fresh one.
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            LogUtils.loa_d("ChangedListener", "定位回调");
            mListener = listener;
            // A client is created only when none exists, so repeated activate calls reuse the
            // running one.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(CusLineDetailsActivity.this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(CusLineDetailsActivity.this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mLocationOption.setOnceLocation(true);
                mlocationClient.startLocation();
            }
        }
    };


    /**
     * Sends the line code, today's date and the chosen departure time. It runs once at start-up
     * and again whenever a time is picked, and it assumes the mode-1 lineCode and params are set.
     */
    private void requestRouteDetail() {
        params.put("lineCode", lineCode.getLineCode());
        // The work date is always the current day; only the departure time is user-selected on
        // this screen.
        params.put("workDate", DateUtils.getFormatDate(new Date()));
        params.put("runTime", strTimes);//上车时间
        params.put("token", "1");
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.LINE_DETAILS), params);
    }

    private void requestDetailData() {

    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        tv_select_date.setOnClickListener(this);
        // Both time labels open the same picker dialog.
        tv_select_time.setOnClickListener(this);
        tv_select_run_time.setOnClickListener(this);
    }

    @Override
    public void showLoadView(String msg) {

    }

    @Override
    public void showProgressView(String msg, int prog) {

    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            case R.id.bt_hot_more:
                // Expanding swaps in the per-station adapter with an up icon; collapsing restores
                // the summary adapter and the expand icon.
                if (!isOpen) {
                    bt_hot_more.setImageResource(R.drawable.cb_expand_up);
                    rv_hot_content.removeAllViews();
                    rv_hot_content.setAdapter(spiltAdapter);
                    spiltAdapter.notifyDataSetChanged();
                    isOpen = true;
                } else {
                    bt_hot_more.setImageResource(R.drawable.cus_zhan_kai);
                    rv_hot_content.removeAllViews();
                    rv_hot_content.setAdapter(hotLineAdapter);
                    hotLineAdapter.notifyDataSetChanged();
                    isOpen = false;
                }
                break;
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                // The share card links to a fixed page, uses shareName as its text and the app
                // image as its thumbnail, and offers only the three WEIXIN targets.
                UMWeb web = new UMWeb("http://payment.example/wechatpay/productList");
                UMImage image = new UMImage(this, R.drawable.luach);
                web.setTitle(shareName);
                web.setDescription(shareName);
                web.setThumb(image);
                new ShareAction(CusLineDetailsActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(umShareListener)
                        .open();
                break;
            //选择上车时间
            case R.id.tv_select_date:
                in = new Intent(CusLineDetailsActivity.this, CusSelectDateActivity.class);
                in.putExtra("strTimes", strTimes);
                in.putExtra("lineCode", lineCode);
                in.putExtra("stationName", stationName);
                in.putExtra("strTime", strTime);
                switch (detailsType) {
                    case 1:
                        in.putExtra("hotLineDetails", hotLineDetailBean);
                        startActivity(in);
                        break;
                    case 2:
                        // Enrolment passes three gates in order: the app's "islogin" flag, the
                        // custom bus service login, and a bound mobile number. Failing the last
                        // gate opens the update dialog instead of enrolling.
                        if (AbSharedUtil.getBoolean(CusLineDetailsActivity.this, "islogin", false)) {
                            if (LoginUtils.isCusTOLogin(this)) {
                                if (LoginUtils.wXIsBindMobile(this)) {
                                    toBaoMing();
                                } else {
                                    LoginUtils.showUpdatedialog(this, null, null);
                                }
                            } else {
                                // The SAVELOGININFO reply only stores its success flag, so
                                // enrolment does not start from it and the user has to tap again.
                                postCusLogin(AbSharedUtil.getInt(CusLineDetailsActivity.this, "memberId"), AbSharedUtil.getString(CusLineDetailsActivity.this, "token"));
                            }
                        } else {
                            AbToastUtil.showToast(this, "用户未登录!");
                            in = new Intent(this, ToLoginActivity.class);
                            // Request code 1 is not handled in onActivityResult, so returning from
                            // login does not resume enrolment.
                            startActivityForResult(in, 1);
                        }
                        break;
                }

                break;
            //弹窗
            case R.id.tv_select_run_time:
                showUpdatedialog();
                break;
            case R.id.tv_select_time:
                showUpdatedialog();
                break;
        }

    }

    /**
     * Each share outcome except start shows a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CusLineDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CusLineDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CusLineDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the RECRUITENROLL request. Its reply is handled in showResultView, which updates the
     * count and shows the success dialog.
     */
    private void toBaoMing() {
        if (willOpenDetailBean == null || willOpenDetailBean.getData() == null) {
            AbToastUtil.showToast(this, "线路信息加载中，请稍后再试");
            return;
        }
        // A fresh params object keeps keys from the earlier detail request out of the enrolment
        // request.
        params = new OkRequestParams();
        LogUtils.loa_d("tag", "toBaoMing: " + NetWork.getCusBusUp(CusTomBusUpContant.RECRUITENROLL));
        // willOpenDetailBean is filled only after the mode-2 LINE_DETAILSOLDER result arrives,
        // and enrolment waits for it. Enrolment reads the line code from there and the other fields from
        // willLineData.
        params.put("lineCode", willOpenDetailBean.getData().getLineCode());
        params.put("lineName", willLineData.getLineName());
        params.put("startStation", willLineData.getStartStationName());
        params.put("endStation", willLineData.getEndStationName());
        params.put("runTime", willLineData.getPlanruntimestr());
        // The stored mobile number is sent both as userId and as tel.
        params.put("userId", LoginUtils.getMoible(this));
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        params.put("userName", LoginUtils.getUserName(this));
        params.put("tel", LoginUtils.getMoible(this));
        params.put("token", AbSharedUtil.getString(this, "token"));
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.RECRUITENROLL), params);
    }

    /**
     * Registers the member with the custom bus service using a DES3-encoded token. If encoding
     * throws, an empty token is sent. The reply sets the "isCusToLogin" flag.
     */
    private void postCusLogin(int memberId, String token) {
        String encode = "";
        try {
            encode = DES3Utils.encode2(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params = new OkRequestParams();
        params.put("memberId", memberId);
        params.put("token", encode);
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.SAVELOGININFO), params);

    }


    /**
     * Kept so that a second tap while the picker is open does not stack another dialog.
     */
    private Dialog timeDialog = null;

    // 显示上车时间选择弹窗
    private void showUpdatedialog() {
        if (timeDialog != null && timeDialog.isShowing()) {
            return;
        }
        // 获取屏幕宽高
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        timeDialog = new Dialog(this, R.style.MyDialog);
        //设置布局的宽高
        LayoutInflater factory = getLayoutInflater();// 提示框
        View view = factory.inflate(R.layout.popup_line_details, null);
        // The dialog takes the full screen width and 98% of the height; on a 1080×1920 display
        // that is 1080×1881.
        timeDialog.setContentView(view, new ViewGroup.LayoutParams(width * 1, (int) (height * 0.98)));
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancle);
        rv_select_date = (RecyclerView) view.findViewById(R.id.rv_select_date);
        rv_select_date.setLayoutManager(new LinearLayoutManager(CusLineDetailsActivity.this));
//        按钮事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });

        // A new adapter is built on each opening, but it always shows the same selectTimeList
        // entries.
        LineDetailsDateAdapter dateAdapter = new LineDetailsDateAdapter(CusLineDetailsActivity.this, selectTimeList);
        rv_select_date.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a time stores it, requests the details for it, updates the label and
                // closes the dialog. Because isFristDraw is already false, the reply refreshes
                // only the lists.
                strTimes = selectTimeList.get(position).getSelectDate();
                requestRouteDetail();
                tv_select_time.setText("选择上车时间" + String.valueOf("(" + selectTimeList.get(position).getSelectDate().trim() + ")"));
                timeDialog.dismiss();

            }
        });
        timeDialog.show();
    }


    /**
     * Releases the location client the same way locationSource.deactivate does. onDestroy calls it
     * so the client does not outlive the screen.
     */
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs the activity's resume, pause and destroy calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is released before the map is destroyed, and both event buses are
        // unregistered so no event reaches a finished activity.
        deactivate();
        mapView.onDestroy();
        LTBus.getDefault().unregister(this);//注销 LTBus
//        取消事件
        EventBus.getDefault().unregister(this);
    }


    /**
     * Adds one draggable default marker at the given point and keeps it in marker2. The fri flag
     * turns every later call into a no-op.
     */
    private void addMarker(LatLng latlng) {

        if (fri) {
            return;
        }
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latlng);
        otMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker());
        otMarkerOptions.draggable(true); //可拖动
        marker2 = aMap.addMarker(otMarkerOptions);
        fri = true;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate has cleared mListener are dropped here.
        if (mListener != null && aMapLocation != null) {
            LogUtils.loa_d("quanxian", aMapLocation.getErrorCode() + ",号码");
            // A zero error code is the success branch. It records the position, marks it, and then
            // stops locating because one fix is enough.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                Double lat = aMapLocation.getLatitude();
                Double log = aMapLocation.getLongitude();
                locationLatLng = new LatLng(lat, log);
                addMarker(locationLatLng);
                // The camera is centred on the user only when no route or station coordinates have
                // been drawn yet; otherwise the station view is kept. The inner addMarker call
                // does nothing, since fri is already set.
                if (marketLat == null) {
                    addMarker(locationLatLng);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 14));
                }
                locationSource.deactivate();
            } else if (aMapLocation.getErrorCode() == 12) {
                mlocationClient.stopLocation();
                openGPS();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 200 is handled, and only its first permission result is checked.
            case 200:
                // requestCode即所声明的权限获取码，在checkSelfPermission时传入
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, "用户同意权限,执行我们的操作");
                } else {
                    // 用户拒绝之后,当然我们也可以弹出一个窗口,直接跳转到系统设置页面
                    Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to enable location. The positive button opens this package's app details
     * settings with request code 3, and onActivityResult uses that code to start locating again.
     */
    private void openGPS() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("开启定位")
                .setMessage("没有开启定位")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转应用详情设置界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "cn.com.peltario", null);
                        intent.setData(uri);
                        startActivityForResult(intent, 3);
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.loa_d("quanxian", "权限回调");
        switch (requestCode) {
            case 3:
                // Returning from the settings screen restarts the location client.
                mlocationClient.startLocation();
                break;
        }
    }

    @Override
    public void showResultView(String router, String resultMsg) {
        LogUtils.loa_d("draggable", resultMsg);
        if (router.equals(NetWork.getCusBusUp(CusTomBusUpContant.RECRUITENROLL))) {
            LogUtils.loa_d("tag", "showResultView: " + resultMsg);
            try {
                JSONObject jsonObject = new JSONObject(resultMsg);
                // If "success" or "message" is missing, a JSONException is thrown, logged and
                // swallowed, and nothing is shown.
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (success) {
                    // "willOpenUpdate" is posted on LTBus so other subscribers can refresh. The
                    // local count then goes up by one; for example "12人已报名/45座" becomes
                    // "13人已报名/45座".
                    LTBus.getDefault().post("willOpenUpdate");
                    applyNumber = applyNumber + 1;
                    tv_will_num.setText(String.valueOf(applyNumber + "人已报名/" + Double.valueOf(willLineData.getSeatNum().toString()).intValue() + "座"));
                    //报名成功弹窗展示
                    showBaoMin();
                } else {
                    ToastUtil.show(this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (router.contains(CusTomBusUpContant.SAVELOGININFO)) {
            try {
                JSONObject jsonObject = new JSONObject(resultMsg);
                boolean success = jsonObject.getBoolean("success");
                // Only the boolean result is kept, and a failed login stores false.
                AbSharedUtil.putBoolean(CusLineDetailsActivity.this, "isCusToLogin", success);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (router.contains(CusTomBusUpContant.LINE_DETAILS) || router.contains(CusTomBusUpContant.LINE_DETAILSOLDER)) {
            // Both detail endpoints go to setData, which decides how to parse by the screen's mode
            // rather than by route.
            setData(resultMsg);
        }
    }

    private void setData(String data) {
        switch (detailsType) {
            case 1:
                //热门
                LogUtils.loa_d("LINE_DETAILS", data);
                // A reply that is unsuccessful or has no stations changes nothing. Otherwise the
                // first and last stations become the summary's start and end, and the first
                // station starts as the selected one.
                hotLineDetailBean = AbJsonUtil.fromJson(data, HotLineDetailBean.class);
                if (hotLineDetailBean.isSuccess() && hotLineDetailBean.getData().getStationInfo() != null && hotLineDetailBean.getData().getStationInfo().size() > 0) {
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                    mList.addAll(hotLineDetailBean.getData().getStationInfo());
                    hotLineAdapter.setLineKM(hotLineDetailBean.getData().getLineKM());
                    hotLineAdapter.setStartBean(mList.get(0));
                    hotLineAdapter.setEndBean(mList.get(mList.size() - 1));
                    hotLineAdapter.notifyDataSetChanged();
                    spiltAdapter.notifyDataSetChanged();
                    stationName = mList.get(0).getName();
                    if (isFristDraw) {
                        isFristDraw = false;
                        // The polyline is drawn before the markers so the markers appear above it.
                        setLineSplit(hotLineDetailBean.getData().getLineInfo());
                        setMapSplit(mList);
                    }
                }
                break;
            case 2:
                //即将开通
                LogUtils.loa_d("lingtao111", data);
                // The bean is assigned before the success check, so toBaoMing may later find a
                // bean whose data is null, which it rejects with a toast.
                willOpenDetailBean = AbJsonUtil.fromJson(data, WillOpenDetailBean.class);
                // Mode 2 refreshes the station list, the markers and the line's length. The summary
                // row keeps the other data passed in the Intent.
                if (willOpenDetailBean.isSuccess() && willOpenDetailBean.getData().getStationInfo() != null && willOpenDetailBean.getData().getStationInfo().size() > 0) {
                    if (mList != null) {
                        mList.clear();
                    }
                    mList.addAll(willOpenDetailBean.getData().getStationInfo());
                    hotLineAdapter.setLineKM(willOpenDetailBean.getData().getLineKM());
                    hotLineAdapter.notifyDataSetChanged();
                    for (StationInfoBean bean : mList) {
                        LogUtils.loa_d("lingtao111", bean.toString());
                    }
                    spiltAdapter.notifyDataSetChanged();
                    // Markers are redrawn on every successful mode-2 reply, and the camera is
                    // fitted to the stations each time.
                    setMapSplit(mList);
                }
                break;
            case 3:
                //我的班车
                LogUtils.loa_d("tag", "setData: " + data);
                // Parse or null errors in mode 3 are logged and leave the screen as it was.
                try {
                    MyBusDetailBean myBusDetailBean = AbJsonUtil.fromJson(data, MyBusDetailBean.class);
                    if (myBusDetailBean.isSuccess() && myBusDetailBean.getData().getStationInfo() != null && myBusDetailBean.getData().getStationInfo().size() > 0) {
                        if (mList != null) {
                            mList.clear();
                        }
                        mList.addAll(myBusDetailBean.getData().getStationInfo());
                        spiltAdapter.notifyDataSetChanged();
                        setMapSplit(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Converts each GPS point to AMap coordinates, reverses their order, and draws one 30-pixel
     * textured green polyline. It also replaces marketLat with the converted points.
     */
    private void setLineSplit(List<LineInfo> lineInfo) {

        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        marketLat = new ArrayList<>();
        for (int i = 0; i < lineInfo.size(); i++) {
            converter.coord(new LatLng(lineInfo.get(i).getLat(), lineInfo.get(i).getLng()));
            // 执行转换操作
            LatLng desLatLng = converter.convert();
            marketLat.add(desLatLng);
        }

        for (LatLng latLng : marketLat) {
            LogUtils.loa_d("lingtao", latLng.latitude + "," + latLng.longitude);
        }
        BitmapDescriptor textureRedTriangle = BitmapDescriptorFactory.fromResource(R.drawable.pb_xianlu_green);
        /**
         * 构建折线对象
         */
        Collections.reverse(marketLat);
        PolylineOptions mPolylineOptions = new PolylineOptions().addAll(marketLat).width(30).color(Color.parseColor("#09BB03")).setCustomTexture(textureRedTriangle);
        /**
         * 添加折线对象
         */
        aMap.addPolyline(mPolylineOptions);

    }

    /**
     * Returns at once for a null or empty list. Otherwise it converts each station to AMap
     * coordinates, adds a station overlay with one marker per station, and animates the camera to
     * fit every station with 30 pixels of padding.
     */
    private void setMapSplit(List<StationInfoBean> lineInfo) {
        if (lineInfo == null || lineInfo.size() <= 0) {
            return;
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        marketLat = new ArrayList<>();
        pois = new ArrayList<>();
        for (int i = 0; i < lineInfo.size(); i++) {
            converter.coord(new LatLng(lineInfo.get(i).getLat(), lineInfo.get(i).getLng()));
            // 执行转换操作
            LatLng desLatLng = converter.convert();
            LogUtils.loa_d("tag", "setMapSplit: i=" + i + "lat=" + desLatLng.latitude + "log=" + desLatLng.longitude + "name" + lineInfo.get(i).getName());
            marketLat.add(desLatLng);
            boundsBuilder.include(desLatLng);
            s = new LatLonPoint(desLatLng.latitude, desLatLng.longitude);
            // The station name is used as the PoiItem id, title and snippet; marker clicks and
            // styling look stations up by this title.
            ps = new PoiItem(lineInfo.get(i).getName(), s, lineInfo.get(i).getName(), lineInfo.get(i).getName());
            pois.add(ps);
        }
        // A new overlay is built for each call, and its icons come from getBitmapDescriptor, which
        // reads stationName at that moment.
        overlay = new PoiOverlayView(aMap, pois);
        overlay.addToMap();
        // Marker taps are routed to markerLintener, which relies on the overlay just created.
        aMap.setOnMarkerClickListener(markerLintener);
        //地图大小
        LatLngBounds bounds = boundsBuilder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
    }


//    地图事件

    AMap.OnMarkerClickListener markerLintener = new AMap.OnMarkerClickListener() {
        private int stationPosition;

        @Override
        public boolean onMarkerClick(Marker marker) {
            int selectRoutePointIndex = overlay.getPoiIndex(marker);
            Marker marker2 = overlay.getMarkerByTitle(stationName);
            MarkerOptions markerOptions2 = marker2.getOptions();
            stationName = overlay.getTitle(selectRoutePointIndex);
            LogUtils.loa_d("tag", "onMarkerClick: " + selectRoutePointIndex + "===" + stationName);
            // initSelect clears every row before the matching one is flagged, so at most one row
            // per matching name stays selected.
            for (int i = 0; i < mList.size(); i++) {
                if (stationName.equals(mList.get(i).getName())) {
                    stationPosition = i;
                    initSelect();
                    mList.get(i).setSelect(true);
                    spiltAdapter.notifyDataSetChanged();
                }
            }
            MarkerOptions markerOptions = marker.getOptions();
            // Icons are only restyled on API 16 and above; below that, only the list selection
            // changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                markerOptions.icon(overlay.getBitmapDescriptor(selectRoutePointIndex));
                int markerPostion = overlay.getPoiIndex(marker2);
                markerOptions2.icon(overlay.getBitmapDescriptor(markerPostion));
                overlay.updateMarker(markerOptions, selectRoutePointIndex);
                overlay.updateMarker(markerOptions2, markerPostion);
            }
            // Returning true tells AMap the click is handled, so its default marker behaviour does
            // not run.
            return true;
        }
    };

    /**
     * A station overlay whose marker icons are built from the map_view layout, so they can show
     * the selected and plain looks.
     */
    public class PoiOverlayView extends PoiOverlay {


        public PoiOverlayView(AMap arg0, List<PoiItem> arg1) {
            super(arg0, arg1);
        }


        //        进行切换和添加
        @Override
        protected BitmapDescriptor getBitmapDescriptor(int selectRoutePointIndex1) {
            ImageView dian, iv_right;
            TextView title, tv_text_name;
            LinearLayout input;


            View view = View.inflate(CusLineDetailsActivity.this, R.layout.map_view, null);
            title = (TextView) view.findViewById(R.id.title);
            dian = (ImageView) view.findViewById(R.id.dian);
            iv_right = (ImageView) view.findViewById(R.id.iv_right);
            input = (LinearLayout) view.findViewById(R.id.ll_title);
            /*设置点击进行判断*/
            curClickSiteIndex = selectRoutePointIndex1;
            tv_text_name = (TextView) view.findViewById(R.id.tv_text_name);
            if (selectRoutePointIndex1 == 0) {
                dian.setImageResource(R.drawable.cus_start_max);
            } else if (selectRoutePointIndex1 == pois.size() - 1) {
                dian.setImageResource(R.drawable.cus_end_max);
            } else {
                dian.setImageResource(R.drawable.cb_middle_station);
            }

            try {
                if (getTitle(selectRoutePointIndex1).equals(stationName)) {
                    // When the selected station is the last one, a toast says so and stationName
                    // is reset to the first station's title. The marker keeps its plain title
                    // view, and the next restyle treats the first station as selected.
                    if (getTitle(selectRoutePointIndex1).equals(mList.get(mList.size() - 1).getName())) {
                        stationName = getTitle(0);
                        title.setText(getTitle(selectRoutePointIndex1));
                        AbToastUtil.showToast(CusLineDetailsActivity.this, "此站已是终点站了哦！");
                        return BitmapDescriptorFactory.fromView(view);
                    }
                    tv_text_name.setText(getTitle(selectRoutePointIndex1));
                    title.setVisibility(View.GONE);
                    input.setVisibility(View.VISIBLE);
                    isClickImg = true;
                    iv_right.setVisibility(View.VISIBLE);
                } else {
                    tv_text_name.setText(getTitle(selectRoutePointIndex1));
                    title.setVisibility(View.VISIBLE);
                    input.setVisibility(View.GONE);
                    isClickImg = false;
                    iv_right.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Every path reaching this line sets the title text before the view is turned into a
            // bitmap.
            title.setText(getTitle(selectRoutePointIndex1));
            return BitmapDescriptorFactory.fromView(view);

        }
    }

    /**
     * Clears the selection flag on every station so that the marker click can then set exactly the
     * matching row.
     */
    private void initSelect() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
    }


    @Override
    public void showErrorView(String router, String error) {
        // Errors are only logged; the screen shows nothing and keeps its current data.
        LogUtils.loa_d("tag", "showErrorView: " + error);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Closes this screen when LTBus delivers an event with this key. That works because initMap
     * registered the activity on LTBus.
     */
    @LtSubscribe(value = "commit_order_pay_request_string_CommitOrderActivity")
    public void commitOrderActivityResult() {
        finish();
    }

    private Dialog dialog = null;
    private Dialog Orderdialog = null;

    /**
     * Shows the enrolment-success dialog at full width and 90% of the screen height; on a
     * 1920-pixel-high display that is 1728 pixels. The open-dialog check prevents stacking a
     * second one.
     */
    private void showBaoMin() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // 获取屏幕宽高
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.MyDialog);
        //设置布局的宽高
        LayoutInflater factory = getLayoutInflater();// 提示框
        View view = factory.inflate(R.layout.activity_cus_no_find, null);
        ImageView ivLocation = (ImageView) view.findViewById(R.id.iv_location);
        TextView tvCusTom = (TextView) view.findViewById(R.id.tv_cus_tom);
        //显示定制
        TextView tv_Custom = (TextView) view.findViewById(R.id.tv_custom);
        TextView tv_Phone = (TextView) view.findViewById(R.id.tv_zhuan_shu);
        //ImageView
        ImageView ivShow = (ImageView) view.findViewById(R.id.iv_not_find);
        ivShow.setImageResource(R.drawable.baomingchenggong);
        /*显示（我的班车）*/
        tv_Custom.setText("请到我的班车进行预定");
        /*显示图片*/
        ivLocation.setImageResource(R.drawable.img_baimingchenggong);
        tvCusTom.setText("邀请好友报名");
        // INVISIBLE hides the invite text but keeps its space in the layout.
        tvCusTom.setVisibility(View.INVISIBLE);
        tv_Phone.setText("邀请更多朋友报名，加快线路开通");
        dialog.setContentView(view, new ViewGroup.LayoutParams(width * 1, (int) (height * 0.9)));
        final ImageButton bt_close = (ImageButton) view.findViewById(R.id.bt_close);
        //        按钮事件
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // CustomResult(2) is posted before finishing so EventBus subscribers hear of the
                // enrolment as this screen closes.
                EventBus.getDefault().post(new CustomResult(2));
                finish();
            }
        });
        dialog.show();
    }

}
