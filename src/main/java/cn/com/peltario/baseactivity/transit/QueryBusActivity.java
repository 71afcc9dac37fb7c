/*
 * Provides a search-as-you-type screen that lists either stations or lines, depending on what the
 * server returns for the current text. Text changes are passed to LineStationSearch, and responses
 * arrive through the IResultView callbacks, where sendNextKey decides whether a response is
 * dropped. A kept response is routed by the first JSON key: station results fill a new station
 * adapter and line results fill a new line adapter, each replacing whatever the RecyclerView
 * showed before. Tapping a station either returns its name to the caller or opens the bus list,
 * depending on the input_station extra, while tapping a line opens the line detail.
 */
package cn.com.peltario.baseactivity.transit;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.bean.SelectBusPointBean;
import cn.com.peltario.baseactivity.transit.bean.SelectBusStopNameBean;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Palm 查询输入站点名称
 */
public class QueryBusActivity extends AbActivity implements IResultView {

    private BaseController mController;
    private TextView tv_title_left,tv_refresh,tv_search;
    private ImageView im_bg;
    private RelativeLayout error_view;
    private RecyclerView recyclerView;
    /**
     * Holds the adapter for station results. It is rebuilt on every station response.
     */
    private BaseRecycleAdapter<SelectBusStopNameBean.LineStationBean> baseRecycleAdapter1;
    /**
     * Holds the adapter for line results. It is rebuilt on every line response.
     */
    private BaseRecycleAdapter<SelectBusPointBean.LineBean> baseRecycleAdapter;
    private EditText et_input_key;
    private TextView tv_leixin;
    boolean input_station = false; //是否把所选站点名称作为结果返回
    /**
     * Holds the station list from the latest station response, which the station click handler
     * reads by position.
     */
    private List<SelectBusStopNameBean.LineStationBean> lineStationBeen;
    private String searchType;
    private LineStationSearch lineStationSearch;

    /**
     * initViews must run first, because initData and setListeners both use the views it looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_bus);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_leixin = (TextView)findViewById(R.id.tv_leixin) ;
        im_bg = (ImageView) findViewById(R.id.im_bg);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        et_input_key = (EditText) findViewById(R.id.et_input_key);
        error_view = (RelativeLayout)findViewById(R.id.error_view);
    }

    @Override
    public void initData() {
        mController = new BaseController(this);
        lineStationSearch = new LineStationSearch(mController);
        // When the extra is absent this is false, so tapping a station opens the bus list rather
        // than returning a result.
        input_station = getIntent().getBooleanExtra("input_station", false);
        searchType = getIntent().getStringExtra("searchType");
        // Each keystroke requests the full current text. While a request is in flight only the
        // latest text is kept and posted once it returns. An empty box still sends a request with an
        // empty keyword.
        et_input_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lineStationSearch.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListeners() {
        // Both the left title button and the search button simply close the screen.
        tv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               QueryBusActivity.this.finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryBusActivity.this.finish();
            }
        });
    }

    @Override
    public void showResultView(String requestTag, String result) {
        LogUtils.loa_d("tag","showResultView: " + result);
        if (requestTag.equals(ZSGJContant.SEARCH_LINE_STATION)) {
            // When sendNextKey returns true, the response is discarded and the current list stays
            // on screen.
            if (lineStationSearch.sendNextKey()) {
                return;
            }
            // These views are switched before parsing, so a response that fails to parse or has an
            // empty list leaves the background showing.
            error_view.setVisibility(View.GONE);//显示数据
            im_bg.setVisibility(View.VISIBLE);
            LogUtils.loa_d("tag","showResultView:---------- " + result);
            // 根据返回 JSON 的第一个键名判断是站点结果还是线路结果
            if (result.startsWith("lineStation", 2)){
                tv_leixin.setText("车站");
                // A station response that is null or unsuccessful leaves the existing adapter and
                // rows in place.
                SelectBusStopNameBean  selectBusStopNameBean = AbJsonUtil.fromJson(result, SelectBusStopNameBean.class);
                if (selectBusStopNameBean != null) {
                    if (selectBusStopNameBean.isSuccess()) {
                        lineStationBeen= selectBusStopNameBean.getLineStation();
                        // The background is hidden only when at least one station came back.
                        if (lineStationBeen.size()>0){
                            im_bg.setVisibility(View.GONE);
                        }
                        // A new adapter is built for each station response. Each row shows the
                        // station icon and name, and its whole info area takes the tap.
                        baseRecycleAdapter1 = new BaseRecycleAdapter<SelectBusStopNameBean.LineStationBean>(QueryBusActivity.this, R.layout.item_bus_select_result, lineStationBeen) {
                            @Override
                            public void convert(BaseRecycleHolder holder, final  SelectBusStopNameBean.LineStationBean data, final int position) {
                                LinearLayout llinfor = (LinearLayout) holder.getView(R.id.ll_bus_inFor);
                                ImageView ivhead = (ImageView) holder.getView(R.id.iv_bus_flag);
                                ivhead.setImageResource(R.drawable.icon_station);
                                TextView tvstation = (TextView) holder.getView(R.id.tv_stop_infor);
                                tvstation.setText(data.getStationName());
                              llinfor.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      if (input_station) {
                                          //返回所选站点名称
                                          Intent intent = new Intent();
                                          intent.putExtra("input_data", lineStationBeen.get(position).getStationName());
                                          // -1 is the value of Activity.RESULT_OK, so the caller
                                          // receives the chosen station name under input_data.
                                          QueryBusActivity.this.setResult(-1, intent);
                                          QueryBusActivity.this.finish();
                                      } else {
                                          //通过站点查线路
                                          Intent intent = new Intent(QueryBusActivity.this,PalmBusListActivity.class);
                                          // The station name is handed to the bus list so that it
                                          // can look up the lines passing through that station.
                                          intent.putExtra("line_data", lineStationBeen.get(position).getStationName());
                                          QueryBusActivity.this.startActivity(intent);
                                          QueryBusActivity.this.finish();
                                      }
                                  }
                              });

                            }
                        };

                        recyclerView.setAdapter(baseRecycleAdapter1);
                    }
                }

            }else if (result.startsWith("line", 2)) {
                SelectBusPointBean selectBusPointBean = AbJsonUtil.fromJson(result, SelectBusPointBean.class);
                // Line results are applied only when they parse and report success. Otherwise the
                // label and list keep their previous state.
                if (selectBusPointBean != null&&selectBusPointBean.isSuccess()) {
                tv_leixin.setText("线路");
                final List<SelectBusPointBean.LineBean> lineBeenlist = selectBusPointBean.getLine();
                if (lineBeenlist.size()>0){
                    im_bg.setVisibility(View.GONE);
                }
                // Each line row shows the line icon and line name, and binds its click to that
                // row's own data item rather than to a field.
                baseRecycleAdapter = new BaseRecycleAdapter<SelectBusPointBean.LineBean>(QueryBusActivity.this, R.layout.item_bus_select_result, lineBeenlist) {
                    @Override
                    public void convert(BaseRecycleHolder holder, final SelectBusPointBean.LineBean data, int position) {
                        LinearLayout llinfor = (LinearLayout) holder.getView(R.id.ll_bus_inFor);
                        ImageView ivhead = (ImageView) holder.getView(R.id.iv_bus_flag);
                        ivhead.setImageResource(R.drawable.icon_line);
                        TextView tvstation = (TextView) holder.getView(R.id.tv_stop_infor);
                        tvstation.setText(data.getLineName());
                        llinfor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both branches open the line detail with the tapped line's id and
                                // then close this screen, so input_station makes no difference for
                                // line rows.
                                if (input_station) {
                                    Intent intent = new Intent(QueryBusActivity.this,BusInformationActivity.class);
                                    intent.putExtra("lineId", data.getLineId());
                                    QueryBusActivity.this.startActivity(intent);
                                    QueryBusActivity.this.finish();

                                    } else {
                                    Intent intent = new Intent(QueryBusActivity.this,BusInformationActivity.class);
                                    intent.putExtra("lineId", data.getLineId());
                                    QueryBusActivity.this.startActivity(intent);
                                    QueryBusActivity.this.finish();
                                }

                            }
                        });
                    }

                };
                // Setting a new adapter replaces any earlier station or line list in one step.
                recyclerView.setAdapter(baseRecycleAdapter);
            }

    }
        }
    }

    @Override
    public void showLoadView(String message) {

    }

    @Override
    public void showProgressView(String message,int progress) {

    }

    @Override
    public void showErrorView(String message, String info) {
        // A failed request that has been superseded by newer text is ignored in the same way as a
        // stale result.
        if (lineStationSearch.sendNextKey()) {
            return;
        }
        // On a real failure the error view is shown in place of the background, while the last
        // list stays in the RecyclerView.
        AbToastUtil.showToast(QueryBusActivity.this, "网络不给力");
        im_bg.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is keyed by the simple class name, and onPause closes it with
        // onPageEnd.
        MobclickAgent.onPageStart(""+getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(""+getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
