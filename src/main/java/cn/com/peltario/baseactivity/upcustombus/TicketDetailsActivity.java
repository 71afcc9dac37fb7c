/*
 * Shows one custom-bus ticket and offers a refund. initData reads a CommitOrderBean from the
 * "commitData" extra and posts a details request for the flow number of its first entry.
 * showResultView accepts only replies whose url contains DETAILS_TICKET. When the data list is
 * non-empty, setDetails fills the views from its first element, and toStatus turns the state code
 * into a label while styling tv_status and tv_up_car. The refund action opens a confirmation popup
 * whose yes button starts RefundTicketDetails. Two CountDownTimer subclasses and two Runnables
 * posted through mHandler chain a further details request or rebuild m_url.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.bean.CommitOrderBean;
import cn.com.peltario.baseactivity.upcustombus.bean.TicketDetailBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;

import java.util.List;

/**
 * 定制车票详情界面
 */
public class TicketDetailsActivity extends AbActivity implements View.OnClickListener, IResultView{

    private TextView tv_card_id,tv_order,tv_to_date,tv_station_start,tv_end_station,tv_location;
    private TextView tv_run_time,tv_order_price,tv_line,tv_status,tv_order_state;
    private TextView tv_title_right,tv_up_car;
    private BaseController mController;
    AlertDialog alertDialog;
    private OkRequestParams params;
    private ImageView iv_code;

    private PopupWindow mPopWindow;
    private CommitOrderBean customBusBean;
    private ImageButton bt_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_card_id = (TextView) findViewById(R.id.tv_card_id);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_up_car = (TextView) findViewById(R.id.tv_up_car);
        tv_line = (TextView) findViewById(R.id.tv_line);
        tv_to_date = (TextView) findViewById(R.id.tv_to_date);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_order = (TextView) findViewById(R.id.tv_order);

        tv_station_start = (TextView) findViewById(R.id.tv_station_start);
        tv_run_time = (TextView) findViewById(R.id.tv_run_time);
        tv_end_station = (TextView) findViewById(R.id.tv_end_station);
        tv_location = (TextView) findViewById(R.id.tv_location);
        TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("车票详情");
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("退票");

    }

    @Override
    public void initData() {
        mController = new BaseController(this);
        customBusBean = (CommitOrderBean) getIntent().getSerializableExtra("commitData");
        // Without the extra, no request is sent and the views keep the values from the layout.
        if(customBusBean !=null){
            // Only the first entry's flow number is used, so the bean must hold at least one entry
            // with non-null info.
            initRquestPicket(customBusBean.getData().get(0).getInfo().getFlowNo());
        }

    }

    /**
     * Calls getCodeTime's empty onTick directly, then rebuilds m_url from the stored login name
     * and getFlowNo.
     */
    private Runnable getCodeRunnable = new Runnable() {
        @Override
        public void run() {
            getCodeTime.onTick(20 * 1000);
            initRequest();
        }
    };
    /**
     * Read by initRequest and updateQRRunnable. initRquestPicket receives its flow number as an
     * argument and does not store it here.
     */
    String getFlowNo = "";
    private String m_url;
    private void initRequest() {
        String userName = AbSharedUtil.getString(this, "loginName");
        // The path is BUS_CODE/loginName/flowNo. For example, login "u1" and flow "F9" give
        // BUS_CODE + "/u1/F9".
        m_url = CustomBusContant.BUS_CODE + "/" + userName + "/" + getFlowNo;
    }

    private void initRquestPicket(String flowNo) {
        // A new params object is made on each call, so every request carries only these four keys.
        params = new OkRequestParams();
        String loginName = AbSharedUtil.getString(this, "loginName");
        params.put("userId", loginName);
        params.put("flowNo", flowNo);
        // states is sent as the single string "2,3,5", not as separate values.
        params.put("states","2,3,5");
        params.put("token", "1");
        LogUtils.loa_d("tag", "initRquestPicket: " + NetWork.getCusBusUp(CusTomBusUpContant.DETAILS_TICKET));
        // The reply returns through showResultView, which recognises it by the DETAILS_TICKET part
        // of the url.
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.DETAILS_TICKET), params);
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                //退票
                showBottomPupwind();
                break;
        }
    }

    //弹出退票确认窗口
    private void showBottomPupwind() {
        View view_pupwind = LayoutInflater.from(this).inflate(R.layout.pop_out_ticket, null);
        // -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the
        // window. The true argument makes it focusable.
        mPopWindow = new PopupWindow(view_pupwind, -1, -1, true);
        mPopWindow.setContentView(view_pupwind);

        View tv_dismiss = view_pupwind.findViewById(R.id.tv_dismiss);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        View tv_yes = view_pupwind.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TicketDetailsActivity.this,RefundTicketDetails.class));
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.activity_wallet,null);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOutsideTouchable(false);
    }


    @Override
    public void showResultView(String url, String result) {
        LogUtils.loa_d("tag", "showResultView: details" + result);
        // Replies whose url lacks DETAILS_TICKET are ignored, as are failed or empty ones, which
        // leave the views unchanged.
        if(url.contains(CusTomBusUpContant.DETAILS_TICKET)){
            TicketDetailBean customBusBean = AbJsonUtil.fromJson(result, TicketDetailBean.class);
            if(customBusBean.isSuccess() && customBusBean.getData() != null && !customBusBean.getData().isEmpty()){
                setDetails(customBusBean.getData());
            }
        }
    }

    //设置详情

    private void setDetails(List<TicketDetailBean.DataBean> data) {
        // When getBusBrandNo is null, "未知" is shown instead.
        tv_card_id.setText(data.get(0).getBusBrandNo()==null?"未知":data.get(0).getBusBrandNo().toString());
        // toStatus returns the label and, for states 2 to 6, also sets tv_status's background and
        // tv_up_car's text.
        tv_status.setText(toStatus(data.get(0).getState(),tv_status));

        tv_line.setText(data.get(0).getLineName());
        tv_to_date.setText(data.get(0).getRunTimeStr());
        tv_order_price.setText(String.valueOf(data.get(0).getOrderPrice()));
        tv_order_state.setText(toStatus(data.get(0).getState(),tv_status));
        tv_order.setText(data.get(0).getFlowNo());
        tv_station_start.setText(data.get(0).getStartStation());
        tv_end_station.setText(data.get(0).getEndStation());
        // getRunTime is concatenated with "发车" first, so String.valueOf receives an already-built
        // String.
        tv_run_time.setText(String.valueOf(data.get(0).getRunTime()+"发车"));
    }


    /**
     * Any code outside 1 to 6 returns an empty string and leaves both views untouched.
     */
    public String toStatus(int status, TextView tv_status) {
        String str = "";
        switch (status) {
            case 1:
                str = "未支付";
                tv_status.setText("该车票未支付");
                break;
            case 2:
                // State 2 gets the green background. States 3 to 6 share layout_radius_custom and
                // differ only in tv_up_car's text.
                str = "未验票";
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_green));
                tv_up_car.setText("上车凭证，请谨慎保存");
                break;
            case 3:
                str = "已验票";
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票已验票");
                break;
            case 4:
                str = "已退票";
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票已退票");
                break;
            case 5:
                str = "已过期";
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票已过期");
                break;
            case 6:
                str = "支付失败";
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票支付失败");
                break;
        }
        return str;
    }

    private Handler mHandler = new Handler();
    /**
     * Starts at -1. updateQRRunnable skips its request only when this equals 2.
     */
    private int status = -1;

    private Runnable updateQRRunnable = new Runnable() {

        @Override
        public void run() {
            // Calls TimeCount's empty onTick directly, then requests details again for getFlowNo
            // unless status is 2.
            timeCount.onTick(3000);
            if(status == 2)return;
            initRquestPicket(getFlowNo);
        }
    };

    private GetCodeTime getCodeTime;
    /**
     * When its countdown ends, onFinish posts getCodeRunnable with no delay, which leads to
     * initRequest.
     */
    class GetCodeTime extends CountDownTimer {

        public GetCodeTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mHandler.postDelayed(getCodeRunnable, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    private TimeCount timeCount;
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reads the state from the CommitOrderBean passed in, not from the fetched details.
            // Only state 2 schedules updateQRRunnable, 2000 ms later.
            if(customBusBean.getData().get(0).getInfo().getState()== 2){
                mHandler.postDelayed(updateQRRunnable, 2000);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    @Override
    public void showErrorView(String url, String message) {

    }
}
