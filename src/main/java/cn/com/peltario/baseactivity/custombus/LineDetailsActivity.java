/*
 * Shows the details of one custom bus line passed in as the "lineData" intent extra. Name,
 * stations and price are filled from that bean at once, and its line code is posted to
 * LINE_DETAILS through BaseController, which answers through showResultView or showErrorView. The
 * comma-separated planned run times become a list of slot beans, and the first slot is selected by
 * default. The slot dialog can replace that selection in strTimes. Tapping tv_choose_time forwards
 * the line bean, the fetched details and the selected slot to CustomDatePicketActivity. The
 * activity stays registered on EventBus from onCreate to onDestroy and closes on a "cus_finish"
 * SuccessFinshEvent.
 */
package cn.com.peltario.baseactivity.custombus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.adapter.LineDetailsAdapter;
import cn.com.peltario.baseactivity.custombus.adapter.LineDetailsDateAdapter;
import cn.com.peltario.baseactivity.custombus.bean.CustomBusBean;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsBean;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsDateBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LineDetailsActivity extends AbActivity implements View.OnClickListener, IResultView {
    ImageButton bt_title_left;
    TextView tv_title;
    TextView tv_line_name;
    TextView tv_choose_time;
    TextView tv_start_station;
    TextView tv_end_station;
    TextView tv_run_time;
    TextView tv_price;
    RelativeLayout rl_select_run_time;
    RecyclerView rv_content;
    TextView tv_run;
    ScrollView sc_content;
    ImageView iv_gif;
    TextView tv_bus_time;


    BaseController mController;
    /**
     * Line bean from the intent; it supplies every value shown before the response arrives, plus
     * the line code and the planned run times.
     */
    CustomBusBean.DataBean data;
    Dialog dialog;
    /**
     * Parsed LINE_DETAILS response; it is only assigned in showResultView, so until then the
     * date-picker intent carries null for "lineDetails".
     */
    private LineDetailsBean line_data;
    /**
     * One bean per planned departure slot, built once in initData and reused by every slot dialog.
     */
    private List<LineDetailsDateBean> mList;
    /**
     * Currently selected slot: strTime[0] at start, then whatever the dialog picked.
     */
    private String strTimes;


    OkRequestParams params;
    /**
     * Station list held by mAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    private List<LineDetailsBean.DataBean.StationInfoBean> mData;


    LineDetailsAdapter mAdapter;
    private RecyclerView rv_select_date;
    private LineDetailsDateAdapter lineDetailsAdapter;
    private String[] strTime;
    private TextView tv_before_time, tv_below_time, tvCancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_details);
        // Registration happens before any view work, so a finish event posted while the screen is
        // starting is still received.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
    }

    public void onEventMainThread(SuccessFinshEvent event) {
        // Only the message "cus_finish" closes this screen; any other SuccessFinshEvent is
        // ignored.
        if (event.getMsg().equals("cus_finish")) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus does not keep delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        tv_bus_time = (TextView) findViewById(R.id.tv_bus_time);
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_run = (TextView) findViewById(R.id.tv_run);
        tv_line_name = (TextView) findViewById(R.id.tv_line_name);
        tv_choose_time = (TextView) findViewById(R.id.tv_choose_time);
        tv_start_station = (TextView) findViewById(R.id.tv_start_station);
        tv_end_station = (TextView) findViewById(R.id.tv_end_station);
        tv_run_time = (TextView) findViewById(R.id.tv_run_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title.setText("线路详情");
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        sc_content = (ScrollView) findViewById(R.id.sc_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        mData = new ArrayList<>();
        mAdapter = new LineDetailsAdapter(this, mData);
        rv_content.setAdapter(mAdapter);
        sc_content.smoothScrollTo(0,20);
    }

    @Override
    public void initData() {
        // The loading dialog stays up until either showResultView (LINE_DETAILS tag) or
        // showErrorView dismisses it.
        dialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
        dialog.show();
        // The activity must be started with a CustomBusBean.DataBean under "lineData"; the
        // following lines read it without a null check.
        data = (CustomBusBean.DataBean) getIntent().getSerializableExtra("lineData");
        mController = new BaseController(this);
        params = new OkRequestParams();
        tv_line_name.setText(data.getLineName());
        tv_start_station.setText(data.getStartStationName());
        tv_end_station.setText(data.getEndStationName());
        tv_price.setText(String.valueOf(data.getTicketPrice()));
        params.put("lineCode",data.getLineCode());
        params.put("token",data.getLineCode());
        // Asynchronous; the reply comes back through the IResultView callbacks tagged
        // CustomBusContant.LINE_DETAILS.
        mController.doPostRequest(CustomBusContant.LINE_DETAILS, params);
        // Example: "07:00,08:30" splits into two entries, so mList gets two beans, strTimes
        // becomes "07:00" and the label reads 发车时段（07:00）.
        strTime = data.getPlanruntimestr().split(",");
        mList = new ArrayList<>();
        for (int i=0;i<strTime.length;i++){
            if (strTime[i] != null){
                LineDetailsDateBean bean = new LineDetailsDateBean();
                bean.setSelectDate(strTime[i]);
                mList.add(bean);
            }
        }
        strTimes = strTime[0];
        tv_run.setText(String.valueOf("发车时段（"+strTime[0]+"）"));
    }



    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_choose_time.setOnClickListener(this);
        tv_bus_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                this.finish();
                break;
            case R.id.tv_choose_time:
                Intent intent = new Intent(this,CustomDatePicketActivity.class);
                intent.putExtra("lineData",data);
                intent.putExtra("lineDetails",line_data);
                // Trimming strips spaces left by the split, e.g. " 08:30" from "07:00, 08:30" is
                // sent as "08:30".
                intent.putExtra("strTime",strTimes.trim());
                startActivity(intent);
                break;
            case R.id.tv_bus_time:
                showUpdatedialog();
                break;
        }
    }

    @Override
    public void showResultView(String tag, String t) {
        // Responses with any other tag are ignored here.
        if (tag.equals(CustomBusContant.LINE_DETAILS)){
            // Dismissed before parsing, so the dialog closes on the success, empty and failure
            // branches alike.
            dialog.dismiss();
            line_data = AbJsonUtil.fromJson(t, LineDetailsBean.class);
            if (line_data.isSuccess()){
                if (line_data.getData() != null) {
                    mData.clear();
                    mData.addAll(line_data.getData().getStationInfo());
                    mAdapter.notifyDataSetChanged();
                    // runTime is shown as minutes, e.g. 45 gives 预计行走时间:45分钟.
                    tv_run_time.setText(String.valueOf("预计行走时间:"+line_data.getData().getRunTime()+"分钟"));
                }else {
                    AbToastUtil.showToast(this, "暂无数据信息！");
                }
            }else {
                AbToastUtil.showToast(this, "服务有误！");
            }
        }

    }

    @Override
    public void showErrorView(String tag, String error) {
        // A failed request only closes the dialog and logs; the fields filled from the intent stay
        // on screen and the station list stays empty.
        dialog.dismiss();
        LogUtils.loa_d("tag", "showErrorView: " + error);
    }

    @Override
    public void showProgressView(String tag, int progress) {

    }

    @Override
    public void showLoadView(String t) {

    }

    private void showUpdatedialog(){
        // Repeated taps while the dialog is open do nothing, so only one slot dialog exists at a
        // time.
        if (timeDialog != null&&timeDialog.isShowing()){
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        timeDialog = new Dialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.popup_line_details, null);
        // Full display width and 98% of its height; on a 1080×1920 display that is 1080×1881 after
        // the int cast.
        timeDialog.setContentView(view, new ViewGroup.LayoutParams((int) (width * 1), (int) (height * 0.98)));
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        rv_select_date = (RecyclerView) view.findViewById(R.id.rv_select_date);
        rv_select_date.setLayoutManager(new LinearLayoutManager(this));
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeDialog.dismiss();
            }
        });
        // A fresh adapter is made on each opening, but always over the same mList, so the slots
        // offered never change after initData.
        lineDetailsAdapter = new LineDetailsDateAdapter(this,mList);
        rv_select_date.setAdapter(lineDetailsAdapter);
        lineDetailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Updates both the stored slot and the label; the next tap on tv_choose_time
                // forwards this slot.
                strTimes = mList.get(pos).getSelectDate();
                tv_run.setText(String.valueOf("发车时段（"+mList.get(pos).getSelectDate()+"）"));
                timeDialog.dismiss();
            }
        });

        timeDialog.show();
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Margins are only changed when the view's layout params support them; otherwise the call
        // has no effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Null until the first slot dialog is opened; showUpdatedialog reads it to avoid opening a
     * second one.
     */
    private Dialog timeDialog = null;
}
