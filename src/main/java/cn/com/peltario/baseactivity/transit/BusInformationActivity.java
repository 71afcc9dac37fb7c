/*
 * Shows one bus line's stations for one direction on a horizontally scrolling strip, picks the
 * station nearest the stored user location, and reports up to three buses approaching it with stop
 * count, distance and estimated minutes. initData asks for the station list; showResultView fills
 * the header, chooses the nearest station, draws the traffic bar and asks for bus positions. Bus
 * positions come from the poll response, from EventBus pushes or from a replay when a station is
 * tapped, and all go to addBus. addBus filters and sorts the buses, fills the panels, places the
 * bus icons and re-arms an 8-second poll while isLoading is true. The shared state is
 * lineStationsList, mPosition, revers, thridBus and publicContent, and switching direction reloads
 * the stations and registers a push tag for the line and direction.
 */
package cn.com.peltario.baseactivity.transit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.WallectCardActivity;
import cn.com.peltario.baseactivity.transit.adapter.MyAdapter;
import cn.com.peltario.baseactivity.transit.bean.JPushBusBean;
import cn.com.peltario.baseactivity.transit.bean.LineAllStopBean;
import cn.com.peltario.baseactivity.transit.jpush.TagAliasOperatorHelper;
import cn.com.peltario.baseactivity.transit.util.EventMessage;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.SimpleProgressDialogUtil;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点信息
 */
public class BusInformationActivity extends AbActivity implements IResultView, View.OnClickListener {
    /**
     * Stations of the direction currently shown, in route order and indexed from 0, while station
     * sequence numbers in bus data start at 1. The adapter, distance sums and bus placement all
     * read it, and showResultView repoints it to each new response's list.
     */
    private List<LineAllStopBean.LineStationsBean.StationsBean> lineStationsList = new ArrayList<>();
    private BaseController controller;
    private RecyclerView rv_bus_information;
    /**
     * Draws one fixed-width cell per station in a horizontal list; the cell at mPosition is
     * highlighted and triggers the scroll that centers it.
     */
    private BaseRecycleAdapter<LineAllStopBean.LineStationsBean.StationsBean> baseRecycleAdapter;
    private double locationLat;
    private double locationLng;
    private GridView gv_bus_number;
    /**
     * Pixel width given to one station, set to 130 in onCreate. The scroll offset, the width of
     * the bus-icon layer, the bus icon padding and the traffic bar cells all use it, so they stay
     * aligned with the station cells.
     */
    private int stopWidth;
    /**
     * 屏幕的宽度，高度，颜色高度
     */
    private int screenWidth, screenHeight, colorHeight;
    //手机与设备的 宽度 高度 缩放比例
    private double widthWeight, heightWeight;
    private TextView tv_refresh;
    private TextView tv_station_decs, tv_tv_station_third_decs, tv_station_second_decs;
    private TextView tv_station_title, tv_station_third, tv_station_second;
    private RelativeLayout rl_bus_frist, rl_bus_second, rl_bus_third;
    /**
     * 反向
     */
    private TextView tv_reversal;
    /**
     * True while direction 0 is shown. Each tap on the reversal label requests the other direction
     * and flips the flag, so true always means the next tap goes to direction 1.
     */
    private boolean isReversal = true;
    /**
     * 距离
     */
    private TextView tv_juli, tv_bus_state;

    private TextView tv_title_name;
    private TextView tv_ticket_price, tv_start_point, tv_end_point;
    private TextView tv_station_start, tv_station_end;
    //现在的位置与站点的距离变量
    private int stopDistance;
    private MyAdapter myAdapter;
    private HorizontalScrollView hsc_road_traffic;
    private LineAllStopBean lineAllStopBean;
    private Dialog progressDialog;
    private String lineId;
    /**
     * Index of the selected station, counted from 0. It is -1 until abMaxtoMin picks the nearest
     * station from the first station response; the map button refuses to open while it is
     * negative, and addBus skips its panel work.
     */
    private int mPosition = -1, mPositions = 0;
    private LinearLayout ll_road;

    private View v_ge_li, v_ge_li_2;
    private LinearLayout ll_no_station;
    private RelativeLayout rl_bus_count;
    private List<JPushBusBean> jPushBusBeanList = new ArrayList<>();
    //按距离的大小排序
    final Map<Integer, Float> hashMap = new HashMap<>();
    final Map<Integer, Float> hashMap2 = new HashMap<>();
    private LatLng newL1;
    private List<Map.Entry<Integer, Float>> mapList;
    private List<Map.Entry<Integer, Float>> mapList2;

    private ImageButton bt_title_left, bt_title_right;
    private boolean isAnd = false;

    /**
     * Cleared in onDestroy so that a response arriving after the activity ends does not post the
     * polling runnable again.
     */
    private boolean isLoading = true;
    private TextView tv_smsc;
    /**
     * Request code for the login screen; onActivityResult opens the wallet only when this code
     * comes back with RESULT_OK.
     */
    private int LOGIN_CODE = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_information);
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives pushed bus data and hands it to addBus.
        EventBus.getDefault().register(this);
        screenWidth = TheApp.screenWidth;
        screenHeight = TheApp.screenHeight;
        // Scale factors against a 720 x 1080 reference; only heightWeight is used, to size the
        // traffic bar. A 1920-pixel-tall screen gives 1920/1080 ≈ 1.78, so colorHeight =
        // (int)(1.78 * 50) = 88.
        widthWeight = screenWidth * 1.0 / 720;
        heightWeight = screenHeight * 1.0 / 1080;
        colorHeight = (int) (heightWeight * 50);
        stopWidth = 130;
        // initViews must run before initData, because initData sets up the right title button and
        // the station list through views found there.
        initViews();
        initData();
        setListeners();
    }

    /**
     * 接收推送的公交数据
     */
    public void onEventMainThread(EventMessage event){
            //每次推送完毕后
            addBus(event.getMessage());
    }

    @Override
    public void initViews() {
        ll_no_station = (LinearLayout) findViewById(R.id.ll_no_station);
        v_ge_li = findViewById(R.id.v_ge_li);
        v_ge_li_2 = findViewById(R.id.v_ge_li_2);
        rl_bus_frist = (RelativeLayout) findViewById(R.id.rl_bus_first);
        rl_bus_second = (RelativeLayout) findViewById(R.id.rl_bus_second);
        rl_bus_third = (RelativeLayout) findViewById(R.id.rl_bus_third);
        tv_station_title = (TextView) findViewById(R.id.tv_station_title);
        tv_station_decs = (TextView) findViewById(R.id.tv_station_decs);
        tv_station_second = (TextView) findViewById(R.id.tv_station_second);
        tv_station_second_decs = (TextView) findViewById(R.id.tv_station_second_decs);
        tv_station_third = (TextView) findViewById(R.id.tv_station_third);
        tv_tv_station_third_decs = (TextView) findViewById(R.id.tv_tv_station_third_decs);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_station_start = (TextView) findViewById(R.id.tv_station_start);
        tv_station_end = (TextView) findViewById(R.id.tv_station_end);
        tv_smsc = (TextView) findViewById(R.id.tv_smsc);
        rv_bus_information = (RecyclerView) findViewById(R.id.rv_bus_information);
        hsc_road_traffic = (HorizontalScrollView) findViewById(R.id.hsc_road_traffic);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
        tv_start_point = (TextView) findViewById(R.id.tv_start_point);
        tv_end_point = (TextView) findViewById(R.id.tv_end_point);
        tv_reversal = (TextView) findViewById(R.id.tv_reversal);
        tv_juli = (TextView) findViewById(R.id.tv_juli);
        ll_road = (LinearLayout) findViewById(R.id.ll_road);
        ll_road.setBackgroundResource(R.color.bank_juse);
        rl_bus_count = (RelativeLayout) findViewById(R.id.rl_bus_count);
        tv_bus_state = (TextView) findViewById(R.id.tv_bus_state);
    }

    /**
     * Shows the loading dialog and asks for the station list of lineId in the given direction (0
     * or 1). The answer arrives in showResultView or showErrorView, which both dismiss the dialog.
     */
    private void getLineBusRequest(int public_content) {
        progressDialog.show();
        OkRequestParams okRequestParams = new OkRequestParams();
        okRequestParams.put("lineId", lineId);
        okRequestParams.put("up_down", public_content);
        LogUtils.loa_d("tag", "getLineBusRequest:  lineid= " + lineId + "up_down = " + public_content);
        controller.doPostRequest(ZSGJContant.QUERY_LINE_BY_STATIONS, okRequestParams);
    }

    @Override
    public void initData() {
        // The loading dialog is created before getLineBusRequest below, since that call shows it.
        controller = new BaseController(this);
        myAdapter = new MyAdapter(this);
        progressDialog = LoadingDialog.createLoadingDialog(this, "数据拼命加载中...");
        lineId = getIntent().getStringExtra("lineId");
        LogUtils.loa_d("tag", "initData:  lineId=====" + lineId);
        // The first load uses direction 0, matching the starting values of revers and isReversal.
        getLineBusRequest(0);
        bt_title_right.setVisibility(View.VISIBLE);
        bt_title_right.setImageResource(R.drawable.pb_busmap);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_bus_information.setLayoutManager(linearLayoutManager);
        // convert resets colors, icons and the marker's visibility on every bind, so a recycled
        // cell never keeps the highlight of another station.
        baseRecycleAdapter = new BaseRecycleAdapter<LineAllStopBean.LineStationsBean.StationsBean>(this, R.layout.item_stop_name, lineStationsList) {

            @Override
            public void convert(BaseRecycleHolder holder, LineAllStopBean.LineStationsBean.StationsBean item, final int position) {
                LinearLayout ll_item_information = (LinearLayout) holder.getView(R.id.ll_item_information);
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                TextView tv_shop_number = (TextView) holder.getView(R.id.tv_shop_number);
                ImageView iv_sure_stop = (ImageView) holder.getView(R.id.iv_sure_stop);
                ImageView iv_stop_location = (ImageView) holder.getView(R.id.iv_stop_location);

                iv_stop_location.setImageResource(R.drawable.icon_arrowhead);
                tv_shop_name.setTextColor(BusInformationActivity.this.getResources().getColor(R.color.tv_Black));
                tv_shop_number.setTextColor(BusInformationActivity.this.getResources().getColor(R.color.background_9D9D9D));
                // Full-width and ASCII parentheses are both swapped for the vertical-form bracket
                // characters, so "Park(North)" becomes "Park︵North︶".
                String stationName = item.getStationName();
                if (stationName.contains("（")) {
                    stationName = stationName.replace("（", "︵");
                }
                if (stationName.contains("(")) {
                    stationName = stationName.replace("(", "︵");
                }
                if (stationName.contains("）")) {
                    stationName = stationName.replace("）", "︶");
                }
                if (stationName.contains(")")) {
                    stationName = stationName.replace(")", "︶");
                }
                tv_shop_name.setText(stationName);
                // Numbering starts at 1, matching the station sequence numbers used in bus data.
                tv_shop_number.setText((position + 1) + "");
                iv_sure_stop.setVisibility(View.INVISIBLE);
                // Binding the selected cell also rewrites the heading above the bus panels, with
                // the station name in red, and asks mRefener to scroll the strip. Posting a
                // message makes the scroll run after this bind returns.
                if (mPosition == position) {
                    String s = "离" + "<font color='red'>" + lineStationsList.get(mPosition).getStationName() + "</font>" + "站最近公交车信息";
                    tv_juli.setText(Html.fromHtml(s));
                    iv_sure_stop.setVisibility(View.VISIBLE);
                    iv_sure_stop.setImageResource(R.drawable.icon_location);
                    iv_stop_location.setImageResource(R.drawable.icon_arrowhead_location);
                    tv_shop_name.setTextColor(BusInformationActivity.this.getResources().getColor(R.color.logout_btn_n));
                    tv_shop_number.setTextColor(BusInformationActivity.this.getResources().getColor(R.color.logout_btn_n));

                    Message message = new Message();
                    message.what = 0;
                    mRefener.sendMessage(message);
                }

                ll_item_information.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中后
                        mPosition = position;
                        LogUtils.loa_d("tag", "onClick: " + mPosition);
                        // Rebinding every cell moves the highlight from the old station to the new
                        // one.
                        baseRecycleAdapter.updateView(lineStationsList);
                        // The center of the chosen cell in strip pixels, minus half the screen,
                        // puts that station in the middle of the view. For position 3, 130/2 +
                        // 3*130 = 455, and on a 720-pixel screen the strip scrolls to 95.
                        stopDistance = stopWidth / 2 + mPosition * stopWidth;
                        hsc_road_traffic.scrollTo(stopDistance - screenWidth / 2, 0);
                        //上次加入的数据在再次请求时加入
                        if (publicContent != null) {
                            // Replays the last bus response, so the three panels and the icons are
                            // recalculated for the new station without waiting for the next poll.
                            addBus(publicContent);
                        }
                    }
                });
            }

        };
        rv_bus_information.setAdapter(baseRecycleAdapter);
    }

    //添加公交图标
    private void setBusPosition(final List<JPushBusBean> busBeen) {
        // Icons from the previous update are removed, so each call draws exactly the given buses.
        rl_bus_count.removeAllViews();
        double lineStopWidth = 0;
        double distance = 0;
        //分母
        if (lineStationsList.size() > 0) {
            //总长度/(站间隔数*站宽)
            double stopBeen = getPositionDis(lineStationsList.size() - 1);
            // Meters per pixel along the strip: the route length up to the last station divided by
            // the pixel span between the first and last station centers. With 11 stations and 5200
            // m this is 5200 / (130*10) = 4.
            double stopSpace = stopBeen / (stopWidth * (lineStationsList.size() - 1));
            lineStopWidth = stopSpace;
        }

        // Each bus is placed by left padding. The padding is the center of its next station,
        // stopWidth*(index-1) + stopWidth/2, minus its remaining distance in pixels, minus a fixed
        // offset (69 for the first icon, 46 for the rest). With index 4, 200 m left and 4 m per
        // pixel: 390 + 65 - 50 - 69 = 336.
        for (int i = 0; i < busBeen.size(); i++) {
            if (busBeen.get(i) != null) {
                String nextStationSequnce = busBeen.get(i).getNextStationSequnce();
                // addBus removes buses with an empty or non-positive sequence before calling here,
                // so this parse always sees a number.
                int index = Integer.parseInt(nextStationSequnce);
                // distance is declared outside the loop, so a bus without a distance value reuses
                // the previous bus's distance, or 0 for the first bus.
                if (!TextUtils.isEmpty(nextStationSequnce) && !TextUtils.isEmpty(busBeen.get(i).getBusToNextStationDistance()))
                    distance = Double.parseDouble(busBeen.get(i).getBusToNextStationDistance());

                ImageView busImageView = new ImageView(BusInformationActivity.this);

                if (i == 0) {
                    busImageView.setImageResource(R.drawable.icon_bus);
                    busImageView.setPadding(stopWidth * (index - 1) - 69 - (int) (distance / lineStopWidth) + stopWidth / 2, 0, 0, 0);
                } else {
                    busImageView.setImageResource(R.drawable.icon_bus);
                    busImageView.setPadding(stopWidth * (index - 1) - 46 - (int) (distance / lineStopWidth) + stopWidth / 2, 0, 0, 0);
                }
                rl_bus_count.addView(busImageView);
            }
        }
    }

    private Set<String> tags;

    /**
     * Registers the push tag for this line and direction through the helper. Every call increments
     * the shared static sequence first, so each request carries its own number.
     */
    private void getJPushData(String up_down) {
        tags = new LinkedHashSet<>();
        if (tags.size() > 0) {
            deleteJPushTag();
        }
        // The tag joins the line id, "_test_" and the direction; line "12" in direction 1 gives
        // "12_test_1".
        tags.add(lineId + "_test_" + up_down);
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    @Override
    public void setListeners() {
        bt_title_right.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        tv_reversal.setOnClickListener(this);
        tv_smsc.setOnClickListener(this);
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_right:
                // Opening the map needs a successful station response and a selected station,
                // because the extras carry the whole response and the selected station's name and
                // index.
                if (lineAllStopBean == null || !lineAllStopBean.isSuccess() || mPosition < 0) {
                    break;
                }
                Intent intent = new Intent(BusInformationActivity.this, palmBusMapActivity.class);
                intent.putExtra("lineId", lineId);
                intent.putExtra("up_down", revers);
                intent.putExtra("data_bus", lineAllStopBean);
                intent.putExtra("stationName", lineAllStopBean.getLineStations().getStations().get(mPosition).getStationName());
                intent.putExtra("stationPosition", mPosition);
                startActivity(intent);
                break;
            case R.id.tv_refresh:
                // Refresh reloads the stations for the current direction and re-registers the push
                // tag. When the reload succeeds, the nearest station is picked again and bus
                // polling restarts.
                getLineBusRequest(revers);
                getJPushData(revers + "");
                break;
            case R.id.tv_reversal:
                //反向
                if (isReversal) {
                    // revers is the direction shared by the station request (up_down), the bus
                    // poll (travelType) and the map screen. Setting it before the request makes
                    // the polling runnable follow the new direction too.
                    revers = 1;
                    getLineBusRequest(revers);
                    getJPushData("1");
                } else {
                    revers = 0;
                    getLineBusRequest(revers);
                    getJPushData("0");
                }
                isReversal = !isReversal;
                break;
            // 跳转到钱包
            case R.id.tv_smsc:
                // Login state is a stored boolean. Without it the login screen opens for a result,
                // and onActivityResult continues to the wallet when login succeeds.
                boolean flag = AbSharedUtil.getBoolean(this, "islogin", false);
                if (flag) {
                    startActivity(new Intent(this, WallectCardActivity.class));
                } else {
                    Intent intentSmsc = new Intent(this, ToLoginActivity.class);
                    startActivityForResult(intentSmsc, LOGIN_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == LOGIN_CODE){
                startActivity(new Intent(this, WallectCardActivity.class));
        }
    }

    /**
     * Direction currently shown, 0 or 1.
     */
    private int revers = 0;
    /**
     * Raw body of the most recent bus position response, kept so that selecting another station
     * can run addBus on it again.
     */
    private String publicContent;

    @Override
    public void showErrorView(String errorMsg, String requestType) {
        SimpleProgressDialogUtil.dismiss();
        progressDialog.dismiss();
        // Polling goes on after a failed request only once a station list has loaded. If the first
        // station request fails, nothing further is scheduled.
        if (lineAllStopBean != null && lineAllStopBean.isSuccess()) {
            scheduleBusPoll();
        }

    }

    @Override
    public void showResultView(String toUrl, String publicContent) {
        // Both request types report here and are told apart by URL.
        if (toUrl.equals(ZSGJContant.QUERY_LINE_BY_STATIONS)) {
            progressDialog.dismiss();
            // The dialog is dismissed even when the response reports failure; in that case nothing
            // else on the screen changes.
            lineAllStopBean = AbJsonUtil.fromJson(publicContent, LineAllStopBean.class);
            if (lineAllStopBean.isSuccess()) {
                SimpleProgressDialogUtil.dismiss();
                LineAllStopBean.LineStationsBean lineStations = lineAllStopBean.getLineStations();
                //标题
                tv_title_name.setText(lineAllStopBean.getLineStations().getLineName());
                //票价
                tv_ticket_price.setText(String.valueOf(" 票价 " + lineAllStopBean.getLineStations().getTicketPrice() + "元 "));
                // 站数据
                List<LineAllStopBean.LineStationsBean.StationsBean> stations = lineStations.getStations();
                // An empty station list closes the screen, so the code below, including
                // abMaxtoMin's mapList.get(0), always sees at least one station.
                if (stations.size() == 0) {
                    AbToastUtil.showToast(this, "此线路暂无站点数据！");
                    finish();
                    return;
                }
                lineStationsList = stations;
                //首车
                tv_station_start.setText(String.valueOf(lineAllStopBean.getLineStations().getStartTime() == null ? "--" : "首班车  " + lineAllStopBean.getLineStations().getStartTime()));
                //末车
                tv_station_end.setText(String.valueOf(lineAllStopBean.getLineStations().getLastTime() != null ? "末班车  " + lineAllStopBean.getLineStations().getLastTime() : "--"));

                // The bus icon layer is stopWidth pixels per station wide, matching the station
                // strip, so icon padding lines up with the cells.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                lp.width = stopWidth * stations.size();
                rl_bus_count.setLayoutParams(lp);

                //路程起始点与终点
                tv_start_point.setText(stations.get(0).getStationName());
                tv_end_point.setText(stations.get(stations.size() - 1).getStationName());

                //查询当前站点
                abMaxtoMin(lineStationsList);
                // Order matters here. abMaxtoMin sets mPosition before the bus request, whose
                // response addBus filters against mPosition, and before the adapter rebinds and
                // highlights that station.
                getTraffic(stations);
                requestBusData(revers);
                // 跟新数据
                baseRecycleAdapter.updateView(stations);
            }
        } else if (toUrl.equals(ZSGJContant.QUERY_LINE_BUS_INFO)) {
            // Saved before processing, so later station taps can reuse it.
            this.publicContent = publicContent;
            addBus(publicContent);
        }
    }



    /**
     * 获取巴士的方位
     */
    private void addBus(String publicContent) {
        // Called from the poll response, from pushed messages and on station taps. Each run that
        // gets past the empty check and the station check re-arms the 8-second poll.
        List<JPushBusBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(publicContent);
            JSONObject lineBusInfo = jsonObject.getJSONObject("lineBusInfo");
            // The buses object is keyed by strings; only its values are read, one bean per key.
            JSONObject buses = lineBusInfo.getJSONObject("buses");
            Iterator iterator = buses.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JPushBusBean jPushBusBean = AbJsonUtil.fromJson(buses.get(key).toString(), JPushBusBean.class);
                list.add(jPushBusBean);
            }
            LogUtils.loa_d("tag", "addBus 总共: " + list.size() + "---" + list.toString());
            // With no buses, the state label shows and the method returns after scheduling the
            // next poll.
            if (list.size() > 0) {
                tv_bus_state.setVisibility(View.GONE);
            } else {
                LogUtils.loa_d("tag", "数据错误!");
                tv_bus_state.setVisibility(View.VISIBLE);
                scheduleBusPoll();
                return;
            }
            //去除掉未报站的点
            if (lineStationsList != null && lineStationsList.size() > 0 && mPosition >= 0 && list.size() >= 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Buses with no sequence are removed by this filter too.
                    if (TextUtils.isEmpty(list.get(i).getNextStationSequnce())
                            || Integer.parseInt(list.get(i).getNextStationSequnce()) <= 0) {
                            // Decrementing i keeps the loop from skipping the element that shifts
                            // into slot i after a removal.
                            list.remove(i);
                            i--;
                    }
                }
                // Keeps only buses that have not passed the selected station, judged by their next
                // station converted to a 0-based index. With mPosition 5, a bus heading to
                // sequence 6 stays and one heading to 7 is dropped.
                List<JPushBusBean> nearBusList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    int index = Integer.parseInt(list.get(i).getNextStationSequnce());
                    if (index - 1 <= mPosition) {
                        nearBusList.add(list.get(i));
                    }
                }
                // Puts the nearest bus first: higher next-station sequence first, and on a tie the
                // shorter remaining distance first. With mPosition 5, buses (6, 300 m), (6, 100 m)
                // and (4, 50 m) sort as (6, 100), (6, 300), (4, 50).
                Collections.sort(nearBusList, new Comparator<JPushBusBean>() {
                    @Override
                    public int compare(JPushBusBean bean1, JPushBusBean bean2) {
                        if (Integer.parseInt(bean1.getNextStationSequnce()) < Integer.parseInt(bean2.getNextStationSequnce())) {
                            return 1;
                        } else if (Integer.parseInt(bean1.getNextStationSequnce()) == Integer.parseInt(bean2.getNextStationSequnce())) {
                            if (Double.parseDouble(bean1.getBusToNextStationDistance()) > Double.parseDouble(bean2.getBusToNextStationDistance())) {
                                return 1;
                            } else if (Double.parseDouble(bean1.getBusToNextStationDistance()) < Double.parseDouble(bean2.getBusToNextStationDistance())) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            return -1;
                        }
                    }
                });

                //当前线路最近的3辆车（主要显示顺序）
                thridBus = new ArrayList<>();
                thridBus.clear();
                // Takes up to three buses. thridBus is a field because getPositionDis(int, int)
                // reads the bus through it.
                for (int i = 0; i < nearBusList.size(); i++) {
                    if (i < 3)
                        thridBus.add(nearBusList.get(i));
                }
                LogUtils.loa_d("tag", "thridBus: " + thridBus.size());
                // When every bus has passed the selected station, the panels hide and the state
                // label shows.
                if (thridBus.size() <= 0) {
                    ll_no_station.setVisibility(View.GONE);
                    tv_bus_state.setVisibility(View.VISIBLE);
                } else {
                    ll_no_station.setVisibility(View.VISIBLE);
                    // Each case shows as many panels and separators as there are buses and fills
                    // them in order. fristBus runs first, and its last branch can hide the whole
                    // panel group again.
                    switch (thridBus.size()) {
                        case 0:
                            break;
                        //如果是一辆车
                        case 1:
                            rl_bus_frist.setVisibility(View.VISIBLE);
                            v_ge_li.setVisibility(View.INVISIBLE);
                            rl_bus_second.setVisibility(View.GONE);
                            rl_bus_third.setVisibility(View.GONE);
                            fristBus(thridBus, 0);
                            break;
                        case 2:
                            rl_bus_frist.setVisibility(View.VISIBLE);
                            rl_bus_second.setVisibility(View.VISIBLE);
                            v_ge_li.setVisibility(View.VISIBLE);
                            v_ge_li_2.setVisibility(View.GONE);
                            rl_bus_third.setVisibility(View.GONE);
                            fristBus(thridBus, 0);
                            sencodBus(thridBus, 1);
                            break;
                        case 3:
                            v_ge_li.setVisibility(View.VISIBLE);
                            v_ge_li_2.setVisibility(View.VISIBLE);
                            rl_bus_frist.setVisibility(View.VISIBLE);
                            rl_bus_second.setVisibility(View.VISIBLE);
                            rl_bus_third.setVisibility(View.VISIBLE);
                            fristBus(thridBus, 0);
                            sencodBus(thridBus, 1);
                            thirdBus(thridBus, 2);
                            break;
                    }

                }
                //布局巴士图标
                setBusPosition(list);
                // Pending runs are removed first, so each push or tap moves the next poll to 8
                // seconds after it.
                if (isLoading) {
                    // 只保留一个待执行的轮询
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 8000);
                }
            }
        } catch (JSONException e) {
            // A response without lineBusInfo or buses lands here, and the next poll is still
            // scheduled on this path.
            tv_bus_state.setVisibility(View.VISIBLE);
            e.printStackTrace();
            scheduleBusPoll();
        }
    }

    /**
     * Same re-arming as the end of addBus: at most one poll is pending, and none once onDestroy
     * has cleared isLoading.
     */
    private void scheduleBusPoll() {
        if (isLoading) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 8000);
        }
    }

    /**
     * Up to three nearest buses from the latest addBus run, in display order.
     */
    private List<JPushBusBean> thridBus;

    /**
     * Fills the first panel for busBeen.get(position). The distance to the selected station comes
     * from getPositionDis, and count is the number of stations still ahead: mPosition 5 and next
     * sequence 4 give 5 + 1 - 4 = 2.
     */
    private void fristBus(final List<JPushBusBean> busBeen, int position) {
        String nextStationSequnce = busBeen.get(position).getNextStationSequnce();
        //两点之间的位置
        double spaceDistance = getPositionDis(Integer.parseInt(nextStationSequnce), position);
        int count = mPosition + 1 - Integer.parseInt(nextStationSequnce);
        BigDecimal bigDecimal = new BigDecimal(spaceDistance / 1000);
        // Minutes assume 5 m/s. 2.34 km rounds to 2.3, time becomes 2300, and 2300 / 5 / 60 gives
        // 7 after truncation.
        double time = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() * 1000;
        //大于1.1km
        if (bigDecimal.doubleValue() > 1.1) {
            tv_station_title.setText((int) (time / 5 / 60) + "分");
            tv_station_decs.setText(String.valueOf(count + "站" + " / " + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "km"));
            tv_station_title.setTextColor(getResources().getColor(R.color.text_main_color));
            tv_station_decs.setTextColor(getResources().getColor(R.color.text_main_color));
            tv_station_decs.setVisibility(View.VISIBLE);
            //先判断是否在1.1km以内
        } else if (bigDecimal.doubleValue() >= 0 && bigDecimal.doubleValue() < 1.1) {
            tv_station_title.setTextColor(getResources().getColor(R.color.bank_red));
            tv_station_decs.setTextColor(getResources().getColor(R.color.bank_red));
            //在离站90米以内显示已到站
            if (bigDecimal.doubleValue() >= 0 && bigDecimal.doubleValue() < 0.09) {
                LogUtils.loa_d("tag", "fristBus-------------------------------------------------------------------- ");
                //已到站
                tv_station_title.setText("已到站");
                tv_station_decs.setVisibility(View.GONE);
                return;
            } else if (bigDecimal.doubleValue() > 0.1 && bigDecimal.doubleValue() <= 0.3) {
                tv_station_title.setText("30秒");
            } else {
                LogUtils.loa_d("tag", "fristBus-------------------------------------------------------------------- ");
                tv_station_title.setText((int) (time / 5 / 60) + "分");
            }
            tv_station_decs.setVisibility(View.VISIBLE);
            tv_station_decs.setText(String.valueOf("即将到站" + " / " + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km"));
        } else {
            //否则不显示当前车距
            ll_no_station.setVisibility(View.GONE);
            tv_bus_state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as fristBus for the second panel, except that a distance outside every branch
     * leaves the panel text unchanged.
     */
    private void sencodBus(final List<JPushBusBean> busBeen, int position) {
        String nextStationSequnce = busBeen.get(position).getNextStationSequnce();
        //两点之间的位置
        double spaceDistance = getPositionDis(Integer.parseInt(nextStationSequnce), position);
        int count = mPosition + 1 - Integer.parseInt(nextStationSequnce);
        BigDecimal bigDecimal = new BigDecimal(spaceDistance / 1000);
        double time = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() * 1000;
        //大于1.1km
        if (bigDecimal.doubleValue() > 1.1) {
            tv_station_second.setText((int) (time / 5 / 60) + "分");
            tv_station_second_decs.setText(String.valueOf(count + "站" + " / " + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "km"));
            tv_station_second.setTextColor(getResources().getColor(R.color.text_main_color));
            tv_station_second_decs.setTextColor(getResources().getColor(R.color.text_main_color));
            tv_station_second_decs.setVisibility(View.VISIBLE);
            //先判断是否在1.1km以内
        } else if (bigDecimal.doubleValue() >= 0 && bigDecimal.doubleValue() < 1.1) {
            tv_station_second.setTextColor(getResources().getColor(R.color.bank_red));
            tv_station_second_decs.setTextColor(getResources().getColor(R.color.bank_red));
            //在离站90米以内显示已到站
            if (bigDecimal.doubleValue() >= 0 && bigDecimal.doubleValue() < 0.09) {
                LogUtils.loa_d("tag", "fristBus-------------------------------------------------------------------- ");
                //已到站
                tv_station_second.setText("已到站");
                tv_station_second_decs.setVisibility(View.GONE);
                return;
            } else if (bigDecimal.doubleValue() > 0.1 && bigDecimal.doubleValue() <= 0.3) {
                tv_station_second.setText("30秒");
            } else {
                LogUtils.loa_d("tag", "fristBus-------------------------------------------------------------------- ");
                tv_station_second.setText((int) (time / 5 / 60) + "分");
            }
            tv_station_second_decs.setVisibility(View.VISIBLE);
            tv_station_second_decs.setText(String.valueOf("即将到站" + " / " + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km"));
        }
    }


    /**
     * Same rules as sencodBus for the third panel, with an extra log of the kilometers and the
     * rounded meters.
     */
    private void thirdBus(final List<JPushBusBean> busBeen, int position) {
        String nextStationSequnce = busBeen.get(position).getNextStationSequnce();
        //两点之间的位置
        double spaceDistance = getPositionDis(Integer.parseInt(nextStationSequnce), position);
        int count = mPosition + 1 - Integer.parseInt(nextStationSequnce);
        BigDecimal bigDecimal = new BigDecimal(spaceDistance / 1000);
        double time = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() * 1000;

        LogUtils.loa_d("tag", "thirdBus:-----** bigDecimal=" + bigDecimal.doubleValue() + "-----time=" + time);
        //大于1.1km
        if (bigDecimal.doubleValue() > 1.1) {
            tv_station_third.setText((int) (time / 5 / 60) + "分");
            tv_tv_station_third_decs.setText(String.valueOf(count + "站" + " / " + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "km"));
            tv_station_third.setTextColor(getResources().getColor(R.color.text_main_color));
            tv_tv_station_third_decs.setTextColor(getResources().getColor(R.color.text_main_color));
            tv_tv_station_third_decs.setVisibility(View.VISIBLE);
            //先判断是否在1.1km以内
        } else if (bigDecimal.doubleValue() >= 0 && bigDecimal.doubleValue() < 1.1) {
            tv_station_third.setTextColor(getResources().getColor(R.color.bank_red));
            tv_tv_station_third_decs.setTextColor(getResources().getColor(R.color.bank_red));
            //在离站90米以内显示已到站
            if (bigDecimal.doubleValue() >= 0 && bigDecimal.doubleValue() < 0.09) {
                LogUtils.loa_d("tag", "fristBus-------------------------------------------------------------------- ");
                //已到站
                tv_station_third.setText("已到站");
                tv_tv_station_third_decs.setVisibility(View.GONE);
                return;
            } else if (bigDecimal.doubleValue() > 0.1 && bigDecimal.doubleValue() <= 0.3) {
                tv_station_third.setText("30秒");
            } else {
                LogUtils.loa_d("tag", "fristBus-------------------------------------------------------------------- ");
                tv_station_third.setText((int) (time / 5 / 60) + "分");
            }
            tv_tv_station_third_decs.setVisibility(View.VISIBLE);
            tv_tv_station_third_decs.setText(String.valueOf("即将到站" + " / " + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km"));
        }
    }

    /**
     * Handles the scroll request posted when the adapter binds the selected cell, using the same
     * centering formula as a tap.
     */
    Handler mRefener = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopDistance = stopWidth / 2 + mPosition * stopWidth;
                hsc_road_traffic.scrollTo(stopDistance - screenWidth / 2, 0);
            }
        }
    };
    /**
     * mHandler and runnable make up the bus poll. runnable asks for positions in the current
     * direction, and addBus or scheduleBusPoll post it again after each answer.
     */
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestBusData(revers);
        }
    };

    /**
     * 公交车定位
     *
     * @param travelType
     */
    private void requestBusData(int travelType) {
        // The answer arrives in showResultView under QUERY_LINE_BUS_INFO.
        OkRequestParams okRequestParams = new OkRequestParams();
        okRequestParams.put("lineId", lineId);
        okRequestParams.put("travelType", travelType);
        controller.doPostRequest(ZSGJContant.QUERY_LINE_BUS_INFO, okRequestParams);
    }

    /**
     * 距离由近到远
     */
    private void abMaxtoMin(List<LineAllStopBean.LineStationsBean.StationsBean> stations) {
        // Picks the station nearest the stored location and stores its index in mPosition.
        LatLng mLatLngReality = null;
        //地图中的经纬是高德自家的 ，与真实的数据是有偏差的，所以得需要调用地图中的方法进行格式转化

        String lonAbshare = AbSharedUtil.getString(BusInformationActivity.this, "lonAbshare");

        String latAbshare = AbSharedUtil.getString(BusInformationActivity.this, "latAbshare");

        // Parsing sits in a try, so a missing or malformed stored value leaves mLatLngReality null
        // instead of ending the method.
        if (lonAbshare != null || latAbshare != null) {
            try {
                LatLng sourceLatLng = new LatLng(Double.parseDouble(latAbshare), Double.parseDouble(lonAbshare));
                CoordinateConverter converter = new CoordinateConverter(this);
                // CoordType.GPS 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标点 LatLng类型
                converter.coord(sourceLatLng);
                // 执行转换操作
                mLatLngReality = converter.convert();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 清除上一条线路的站点距离
        hashMap.clear();
        // Each station is converted from GPS to map coordinates like the user location, so both
        // points share one coordinate system before the straight-line distance is measured.
        for (int i = 0; i < stations.size(); i++) {

            LatLng sourceLatLng = new LatLng(stations.get(i).getLat(), stations.get(i).getLng());
            CoordinateConverter converter = new CoordinateConverter(this);
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // sourceLatLng待转换坐标点 LatLng类型
            converter.coord(sourceLatLng);
            // 执行转换操作
            LatLng desLatLng = converter.convert();
            float distance = AMapUtils.calculateLineDistance(mLatLngReality, desLatLng);
            hashMap.put(i, distance);

        }

        mapList = new ArrayList<Map.Entry<Integer, Float>>(hashMap.entrySet());
        // Sorted by ascending distance, so the first entry is the nearest station. With distances
        // {0: 820, 1: 150, 2: 400} the order is 1, 2, 0 and mPosition becomes 1.
        Collections.sort(mapList, new Comparator<Map.Entry<Integer, Float>>() {
            //重写比较方式，按照大小比较
            @Override
            public int compare(Map.Entry<Integer, Float> o1, Map.Entry<Integer, Float> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });
        mPosition = mapList.get(0).getKey();

    }

    //流量图
    private void getTraffic(List<LineAllStopBean.LineStationsBean.StationsBean> busBeen) {
        // Draws one colored bar per station, each (n*stopWidth + stopWidth/4) / n pixels wide in
        // integer math; 10 stations give (1300 + 32) / 10 = 133 pixels each.
        ll_road.removeAllViews();
        for (int i = 0; i < busBeen.size(); i++) {
            TextView textView = new TextView(this);
            textView.setHeight(colorHeight);
            textView.setBackgroundResource(R.color.main_color);
            textView.setWidth(((busBeen.size() * stopWidth) + (stopWidth / 4)) / busBeen.size());
            ll_road.addView(textView);
        }
    }

    @Override
    public void showProgressView(String msg, int type) {

    }

    @Override
    public void showLoadView(String tag) {
        SimpleProgressDialogUtil.dismiss();
    }

    /*
     * Activity开始事件
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * Activity恢复事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Push and analytics page tracking start here and stop in onPause, keeping both in step
        // with the visible screen.
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("" + this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("" + this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     *finsh activity
     **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isLoading goes false before the runnable is removed, so addBus and scheduleBusPoll stop
        // posting it for responses that arrive later.
        isLoading = false;
        mHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same request shape as getJPushData, but with action 4 and the current tags set.
     */
    private void deleteJPushTag() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 4;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }


    /**
     * 计算从起点到某一站点之间的实际距离
     *
     * @param endPosition
     * @return
     */
    public double getPositionDis(int endPosition) {
        // Sums the gaps between consecutive stations from index 0 up to endPosition, giving the
        // route distance from the first station to station endPosition. Gaps of 400, 500 and 600
        // give 900 for endPosition 2.
        double sumDistance = 0;
        if (lineStationsList != null && lineStationsList.size() >= 0) {
            for (int i = 0; i < endPosition; i++) {
                sumDistance += lineStationsList.get(i).getNextStopDistance();
            }
        }
        return sumDistance;
    }

    /**
     * 计算某一公交车到当前选中站点之间的实际距离
     *
     * @return
     */
    public double getPositionDis(int endPosition, int endBusIndex) {
        // endPosition is the bus's next-station sequence, counted from 1. The loop adds the bus's
        // remaining distance plus each station gap from that next station up to the selected one.
        // With mPosition 5, sequence 4, 120 m left and gaps of 400 and 500 at indices 3 and 4, the
        // sum is 120 + 400 + 500 = 1020.
        double sumDistance = 0;
        for (int i = 0; i < lineStationsList.size(); i++) {
            if (i == endPosition - 1 && i < mPosition) {
                // Callers pass the sequence of thridBus.get(endBusIndex) as endPosition, so the
                // check matches on the first pass and the sum is added once.
                for (int j = 0; j < thridBus.size(); j++) {
                    if (Integer.parseInt(thridBus.get(endBusIndex).getNextStationSequnce()) == endPosition) {
                        sumDistance += Double.parseDouble(thridBus.get(endBusIndex).getBusToNextStationDistance()) + lineStationsList.get(i).getNextStopDistance();
                        break;
                    }
                }
            } else if (i > endPosition - 1 && i < mPosition) {
                sumDistance += lineStationsList.get(i).getNextStopDistance();
            } else if (i == mPosition && endPosition - 1 == mPosition) {
                sumDistance += Double.parseDouble(thridBus.get(endBusIndex).getBusToNextStationDistance());
            }
        }
        return sumDistance;
    }
}
