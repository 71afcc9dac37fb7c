/*
 * Lists the bus lines serving one station, passed in as the "stationId" extra. Each row shows the
 * line's next stop, fare and estimated arrival times of up to three buses. initData posts the
 * station query and installs a RecyclerView adapter over a list that is still null; showResultView
 * later hands it the lines from the reply through updateView. Tapping a row opens
 * BusInformationActivity for that row's line, read from the same list the adapter was last given.
 */
package cn.com.peltario.baseactivity.transit;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.bean.StopStationInfoBean;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
*站点信息
* */
public class BusStationInfoActivity extends AbActivity implements IResultView, View.OnClickListener{

    private ImageButton bt_left_title;
    private TextView tv_title;
    private RecyclerView rv_content;
    BaseController mController;
    private String stationId;
    private BaseRecycleAdapter<StopStationInfoBean.LineBean> baseRecycleAdapter;
    /**
     * Null until the first parsed reply. The item click listener indexes into it, so it must be
     * the same list the adapter shows.
     */
    private List<StopStationInfoBean.LineBean> stopStationInfoBeanLines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_info);
        initViews();
        // initData must run before setListeners, which attaches the item listener to the adapter
        // initData creates.
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_left_title = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        tv_title.setText("站点信息");
    }

    @Override
    public void initData() {
        stationId = getIntent().getStringExtra("stationId");
        mController = new BaseController(this);
        OkRequestParams params = new OkRequestParams();
        params.put("stationId",stationId);

        // showResultView only acts on replies whose flag equals this constant.
        mController.doPostRequest(ZSGJContant.QUERY_LINES_BY_STATIONID,params);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(linearLayoutManager);
        // The adapter starts out with the null field; rows appear only after showResultView passes
        // the parsed lines to updateView.
        baseRecycleAdapter = new BaseRecycleAdapter<StopStationInfoBean.LineBean>(this, R.layout.item_list_bus_station,stopStationInfoBeanLines) {
            @Override
            public void convert(BaseRecycleHolder holder, StopStationInfoBean.LineBean item, int position) {
                //站点信息
                TextView tv_line = holder.getView(R.id.tv_line);
                TextView tv_line_much = holder.getView(R.id.tv_line_much);
                TextView tv_line_next = holder.getView(R.id.tv_line_next);//下一站
                TextView tv_line_time = holder.getView(R.id.tv_line_time);
                TextView tv_line_time1 = holder.getView(R.id.tv_line_time1);
                TextView tv_line_money = holder.getView(R.id.tv_line_money);
                tv_line.setText(item.getLineName());
                if (item.getNextStationName() == null){
                    tv_line_next.setText("暂无信息");
                }else{
                    tv_line_next.setText("下一站:"+item.getNextStationName());
                }
                tv_line_money.setText(item.getTicketPrice()+"元");
                // Both time fields are reset on every bind because holders are recycled. Without
                // this, a row with fewer buses would keep another line's times.
                tv_line_time.setText("");
                tv_line_time1.setText("暂无信息");
                // Only the first three buses are shown: bus 0 fills tv_line_much, bus 1 fills
                // tv_line_time and bus 2 fills tv_line_time1. Any further buses are skipped.
                if (item.getBuses() != null && item.getBuses().size() > 0){
                    for (int i = 0; i <item.getBuses().size() ; i++) {
                        // 由车辆到站距离估算剩余分钟数
                        if(i==0){
                            if(item.getBuses().get(i).getBusToUserSelectStationDistance()!=null) {
                                // Minutes are the parsed distance divided by 5 and then by 60 in
                                // integer arithmetic. "1500" gives 300 and then 5, shown with the
                                // minute suffix; "250" gives 50 and then 0, shown as the arrived
                                // text. A non-numeric string makes parseInt throw
                                // NumberFormatException.
                                int time=Integer.parseInt(item.getBuses().get(i).getBusToUserSelectStationDistance())/ 5 / 60;
                                String s = "已到站";
                                if(time>0){
                                    s=time+"分";
                                }
                                tv_line_much.setText(s);
                            }else{
                                tv_line_much.setText("--");
                            }
                        }else if (i == 1){
                            // For the second bus a null distance leaves the empty default, and a
                            // value gets a trailing semicolon after the minutes.
                            if(item.getBuses().get(i).getBusToUserSelectStationDistance()!=null) {
                                int time=Integer.parseInt(item.getBuses().get(i).getBusToUserSelectStationDistance())/ 5 / 60;
                                if(time>0){
                                    tv_line_time.setText(time+"分;");
                                }else{
                                    String s = "已到站";
                                    tv_line_time.setText(s);
                                }
                            }
                             }else if (i ==2){
                            if(item.getBuses().get(i).getBusToUserSelectStationDistance()!=null) {
                                int time=Integer.parseInt(item.getBuses().get(i).getBusToUserSelectStationDistance())/ 5 / 60;
                                String s = "已到站";
                                if(time>0){
                                    s=time+"分";
                                }
                                tv_line_time1.setText(s);
                            }else{
                                tv_line_time1.setText("暂无信息");
                            }
                        }
                    }
                }else{
                        // With no buses, the first and third slots show placeholders and the
                        // second stays empty.
                        tv_line_much.setText("--");
                        tv_line_time1.setText("暂无信息");
                }
            }
        };
        rv_content.setAdapter(baseRecycleAdapter);
    }

    @Override
    public void setListeners() {
        bt_left_title.setOnClickListener(this);
        baseRecycleAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(BusStationInfoActivity.this,BusInformationActivity.class);
                intent.putExtra("lineId",stopStationInfoBeanLines.get(position).getLineId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showResultView(String flag, String result) {
        // Replies for other flags are ignored, and a reply that doesn't parse leaves the current
        // rows in place.
        if (flag.equals(ZSGJContant.QUERY_LINES_BY_STATIONID)){
            LogUtils.loa_d("tag------------------",result);
            StopStationInfoBean bean = AbJsonUtil.fromJson(result, StopStationInfoBean.class);
            if (bean == null) {
                return;
            }
            // The field is replaced before the adapter refresh, so click positions index the list
            // now on screen.
            stopStationInfoBeanLines = bean.getLines();
            baseRecycleAdapter.updateView(stopStationInfoBeanLines);
        }
    }



    /**
     * Errors are ignored: no message is shown and the list keeps its previous content.
     */
    @Override
    public void showErrorView(String flag, String error) {

    }

    @Override
    public void showProgressView(String flag, int progress) {

    }

    @Override
    public void showLoadView(String flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name, so this pair matches in
        // MobclickAgent's page statistics.
        MobclickAgent.onPageStart(getClass().getSimpleName() + "");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName() + "" );
        MobclickAgent.onPause(this);
    }
}
