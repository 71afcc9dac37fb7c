/*
 * Shows the bus lines serving a station and lets the user narrow them to a destination station. A
 * station name or a line id arrives in the launching Intent. With a station name, initRequest
 * posts a lines-by-station query through BaseController, and the reply comes back in
 * showResultView, which refills lineStations in place. Choosing a destination goes through
 * QueryBusActivity and onActivityResult, which queries again with the chosen name. The clear
 * button queries again with the original station name, and tapping a row opens
 * BusInformationActivity for that row's line.
 */
package cn.com.peltario.baseactivity.transit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.adapter.QueryLineStationAdatper;
import cn.com.peltario.baseactivity.transit.bean.MainStopStationBean;
import cn.com.peltario.baseactivity.transit.bean.QueryLineData;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PalmBusListActivity extends AbActivity implements View.OnClickListener, IResultView {
    private RecyclerView el_bus_list;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private TextView tv_station;
    private TextView tv_clear;
    private TextView tv_go_location;
    /**
     * The adapter is built on this same list instance, so it must only be cleared and refilled,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<QueryLineData.LinesBean> lineStations;
    private List<MainStopStationBean.StationsBean> adapterData;
    /**
     * stationName comes from the "line_data" extra and lineId from the "line_id" extra; either may
     * be null depending on how the screen was launched.
     */
    private String stationName, lineId;
    BaseController controller;
    OkRequestParams params;
    QueryLineStationAdatper stationAdatper;
    Dialog dialoging;
    ImageView iv_gif;
    TextView tv_load_decs;
    LoadingGifUtils gifUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palm_bus_list);

        initViews();
        initData();
        setListeners();
    }



    @Override
    public void initViews() {
        iv_gif = findViewById(R.id.iv_gif);
        tv_load_decs = findViewById(R.id.tv_load_decs);
        bt_title_left = findViewById(R.id.bt_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_go_location = findViewById(R.id.tv_go_location);
        tv_clear = findViewById(R.id.tv_clear);
        tv_station = findViewById(R.id.tv_station);
        el_bus_list = findViewById(R.id.el_bus_list);
        el_bus_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        gifUtils = new LoadingGifUtils(this, iv_gif);
        lineStations = new ArrayList<>();
        stationName = getIntent().getStringExtra("line_data");
        lineId = getIntent().getStringExtra("line_id");
        controller = new BaseController(this);
        params = new OkRequestParams();
        // The adapter gets lineStations itself rather than a copy, which is why showResultView
        // only needs notifyDataSetChanged after changing the list.
        stationAdatper = new QueryLineStationAdatper(PalmBusListActivity.this, lineStations);
        el_bus_list.setAdapter(stationAdatper);
        // With only a line id, the title becomes that id followed by "路" and no request is sent.
        // With only a station name, the name is the title and the query starts at once. When both
        // extras are present, neither branch runs and nothing is requested.
        if (stationName == null) {
            tv_title_name.setText(String.valueOf(lineId + "路"));
        } else if (lineId == null) {
            tv_title_name.setText(stationName);
            initRequest(stationName);
        }
    }
    /**
     * Builds a fresh params object, so it does not touch the stationName kept in the shared
     * params. It posts the given line id with travelType 0 under the QUERY_LINE_BUS_INFO tag,
     * which showResultView does not handle.
     */
    private void requestBusData(int selectedId){
        OkRequestParams params = new OkRequestParams();
        params.put("lineId", selectedId);
        params.put("travelType", 0);
        controller.doPostRequest(ZSGJContant.QUERY_LINE_BUS_INFO, params);
    }
    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_go_location.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        stationAdatper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PalmBusListActivity.this, BusInformationActivity.class);
                // position indexes lineStations directly, so rows must stay in the same order as
                // the list the adapter was given.
                intent.putExtra("lineId", lineStations.get(position).getLineId());
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                this.finish();
                break;
            case R.id.tv_go_location:
                // Request code 3 must match the check in onActivityResult; the "input_station"
                // flag is passed to QueryBusActivity as true.
                Intent intent_location = new Intent(this, QueryBusActivity.class).putExtra("input_station", true);
                startActivityForResult(intent_location, 3);
                break;
            case R.id.tv_clear:
                // Clears the destination and swaps the buttons back, then queries again with the
                // station name from the Intent, so the list returns to its unfiltered state.
                tv_station.setText("");
                tv_go_location.setVisibility(View.VISIBLE);
                initRequest(stationName);
                tv_clear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when the result is OK and carries request code 3, the code used when
        // QueryBusActivity is started from onClick.
        if (resultCode == RESULT_OK && requestCode == 3) {
            String input_data = data.getStringExtra("input_data");
            tv_station.setVisibility(View.VISIBLE);
            String str = "目的站点：" + input_data;
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_main_color));
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.status_bar));
            // The label "目的站点：" is 5 characters long, so the first span covers indexes 0–5 and the
            // second covers the typed name. For an input two characters long, str has length 7 and
            // the second span runs from 5 to 7.
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blueSpan, 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_station.setText(builder);
            tv_go_location.setVisibility(View.GONE);
            tv_clear.setVisibility(View.VISIBLE);
            initRequest(input_data);
        }
    }

    /**
     * This reuses the activity-wide params, so each call overwrites stationName. The loading
     * animation shown here is hidden in showResultView on a reply that parses and in showErrorView.
     */
    private void initRequest(String name) {
        gifUtils.showGif();
        tv_load_decs.setVisibility(View.VISIBLE);
        tv_load_decs.setText("数据拼命加载中...");
        params.put("stationName", name);
        controller.doPostRequest(ZSGJContant.QUERYLINESBYSTATIONNAME, params);

    }

    @Override
    public void showResultView(String requestTag, String result) {
        if (requestTag.equals(ZSGJContant.QUERYLINESBYSTATIONNAME)) {
            LogUtils.loa_d("tag", "showResultView: " + result);
            QueryLineData queryLineData = AbJsonUtil.fromJson(result, QueryLineData.class);
            if (queryLineData != null) {
                if (queryLineData.isSuccess()) {
                    if (lineStations != null) {
                        lineStations.clear();
                    }else {
                        AbToastUtil.showToast(PalmBusListActivity.this, "暂无数据信息！");
                    }

                    // Fills the list in place, keeping the instance the adapter and the row click
                    // handler both read.
                    lineStations.addAll(queryLineData.getLines());
                    stationAdatper.notifyDataSetChanged();
                    gifUtils.hideGif();
                    tv_load_decs.setVisibility(View.GONE);
                } else {
                    lineStations.clear();
                    stationAdatper.notifyDataSetChanged();
                    gifUtils.hideGif();
                    tv_load_decs.setVisibility(View.GONE);
                    AbToastUtil.showToast(PalmBusListActivity.this, queryLineData.getMsg());
                }
            }
        }

    }

    @Override
    public void showErrorView(String requestTag, String errorMsg) {
        // Sent for any failed request whatever its tag, so it also stops the loading animation
        // that initRequest started.
        AbToastUtil.showToast(PalmBusListActivity.this, "网络不给力，请稍后再试！");
        gifUtils.hideGif();
        tv_load_decs.setVisibility(View.GONE);
    }

    @Override
    public void showLoadView(String requestTag) {

    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

}
