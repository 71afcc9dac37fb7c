/*
 * Shows a confirmation form for one ticket on a bus line and posts it as an order. The line, the
 * travel date and the departure time come in as intent extras. Name and phone are prefilled from
 * shared preferences. commitOrder checks login and input, fills the reused params object, shows
 * the loading dialog and posts through BaseController. The controller answers through the
 * IResultView callbacks, matched by request tag. A successful CommitBean is forwarded to
 * PayContentActivity together with the line data. The screen also closes itself when a
 * SuccessFinshEvent carrying "cus_finish" arrives on the EventBus it registers with in onCreate
 * and leaves in onDestroy.
 */
package cn.com.peltario.baseactivity.custombus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.CommitBean;
import cn.com.peltario.baseactivity.custombus.bean.CustomBusBean;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CommitOrderActivity extends AbActivity implements View.OnClickListener, IResultView {

    TextView tv_title_name,tv_run_bus,tv_run_time,tv_line_name,tv_start_station,tv_end_station,
    tv_price,tv_date,tv_dan,tv_total_price,tv_now_price,tv_commit_order;
    ImageButton bnt_left;
    EditText et_name,et_phone;
    /**
     * Created once in initData and reused by every commitOrder call, so each submission writes its
     * values into the same params object.
     */
    OkRequestParams params;
    /**
     * Optional extra, read only for the estimated run time and null-checked before use.
     */
    private LineDetailsBean line_data;
    CustomBusBean.DataBean cus_data;
    private Date date;
    private String strTime;
    private CalendarDay selectedDate;
    private Dialog dialog;
    BaseController baseController;
    /**
     * Holds the last parsed order reply, which is handed to the payment screen as "commit_data".
     */
    private CommitBean c_data;
    LoadingGifUtils loadingGifUtils;
    ImageView iv_gif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_commit);
        initViews();
        initData();
        setListeners();
        // Registered last in onCreate and unregistered in onDestroy, so the bus never holds a
        // finished activity.
        EventBus.getDefault().register(this);
    }
    /**
     * Called by EventBus on the main thread for each posted SuccessFinshEvent. Only the message
     * "cus_finish" closes the screen; any other message is ignored.
     */
    public void onEventMainThread(SuccessFinshEvent event){
        if(event.getMsg().equals("cus_finish")){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        iv_gif= (ImageView)findViewById(R.id.iv_gif);
        bnt_left=(ImageButton)findViewById(R.id.bt_title_left);
        tv_run_bus=(TextView)findViewById(R.id.tv_run_bus);
        tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        tv_run_time=(TextView)findViewById(R.id.tv_run_time);
        tv_line_name=(TextView)findViewById(R.id.tv_line_name);
        tv_start_station=(TextView)findViewById(R.id.tv_start_station);
        tv_end_station=(TextView)findViewById(R.id.tv_end_station);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_date=(TextView)findViewById(R.id.tv_date);
        tv_dan=(TextView)findViewById(R.id.tv_dan);
        tv_total_price=(TextView)findViewById(R.id.tv_total_price);
        tv_now_price=(TextView)findViewById(R.id.tv_now_price);
        tv_commit_order=(TextView)findViewById(R.id.tv_commit_order);


        tv_title_name.setText("提交订单");

        et_name=(EditText)findViewById(R.id.et_name);
        et_phone=(EditText)findViewById(R.id.et_phone);

        // Prefill uses the same preference keys that onActivityResult reads again after a login.
        // The value is passed through AbUtilStr.setString before it is displayed.
        et_name.setText(AbUtilStr.setString(AbSharedUtil.getString(this,"memberName")));
        et_phone.setText(AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));

    }

    @Override
    public void initData() {
        // Departure time text, shown as "<time>发车" in tv_run_bus and sent unchanged as runTime.
        strTime = getIntent().getStringExtra("strTime");
        //提示框
        dialog = LoadingDialog.createLoadingDialog(this, "正在提交订单...");

        baseController=new BaseController(this);
        params=new OkRequestParams();
        //获取传递的值
        line_data = (LineDetailsBean)getIntent().getSerializableExtra("lineDetails");
        // cus_data is dereferenced in the lines that follow, so this screen expects the "lineData"
        // extra to be present.
        cus_data = (CustomBusBean.DataBean) getIntent().getSerializableExtra("lineData");
        date = (Date)getIntent().getSerializableExtra("selectDate");
        tv_line_name.setText(cus_data.getLineName());
        tv_start_station.setText(cus_data.getStartStationName());
        tv_end_station.setText(cus_data.getEndStationName());
        // Unit price, line total and current price all show the single ticket price, matching the
        // customerNum of 1 sent in commitOrder.
        tv_price.setText(String.valueOf(cus_data.getTicketPrice()));
        tv_dan.setText(String.valueOf("￥"+cus_data.getTicketPrice()));
        tv_now_price.setText(String.valueOf(cus_data.getTicketPrice()));
        tv_total_price.setText(String.valueOf(cus_data.getTicketPrice()));
        if(line_data!=null) {
            tv_run_time.setText(String.valueOf("预计行走时间：" + line_data.getData().getRunTime() + "分钟"));
        }
        tv_run_bus.setText(String.valueOf(strTime + "发车"));
        // The same Date is shown here in month format and sent as useDate through
        // DateUtils.getFormatDate.
        tv_date.setText(DateUtils.getFormatMonth(date));
    }

    @Override
    public void setListeners() {
        bnt_left.setOnClickListener(this);
        tv_commit_order.setOnClickListener(this);
        tv_date.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_commit_order:
                commitOrder();
                break;
            case R.id.tv_date:
                finish();
                break;
        }
    }

    private void commitOrder() {
        // When the user is not logged in, the login screen opens with request code 1 and the
        // method returns. After a RESULT_OK login, onActivityResult refills name and phone, and
        // the user must tap submit again.
        if(!AbSharedUtil.getBoolean(this,"islogin",false)){
            Intent intent = new Intent(CommitOrderActivity.this,ToLoginActivity.class);
            startActivityForResult(intent, 1);
            return;
        }

        // StringUtils.isEmpty only rejects a null or zero-length value, so input made only of
        // spaces passes.
        if(StringUtils.isEmpty(et_name.getText())){
            AbToastUtil.showToast(this,"请输入乘车人员姓名");
            return;
        }
        if(StringUtils.isEmpty(et_phone.getText())){
            AbToastUtil.showToast(this,"请输入乘车人手机号");
            return;
        }
        if(cus_data==null){
            AbToastUtil.showToast(this,"数据有误!");
            return;
        }
        //参数
        params.put("lineCode",cus_data.getLineCode());
        params.put("lineName",cus_data.getLineName());
        params.put("startStation",cus_data.getStartStationName());
        params.put("endStation",cus_data.getEndStationName());
        params.put("customerNum",1);    //乘车人数
        params.put("useDate", DateUtils.getFormatDate(date) );
        params.put("runTime",strTime);
        params.put("userId",AbSharedUtil.getString(this,"loginName"));
        params.put("userName",et_name.getText().toString());
        params.put("tel",et_phone.getText().toString());
        // The price is sent as a string built from the ticket price. With one passenger it equals
        // the total shown on screen.
        params.put("orderPrice",""+cus_data.getTicketPrice());
        params.put("offPrice",0);       //优惠价(目前为0)
        params.put("buyType",1);        //购票渠道
        params.put("token","11");
        // Dismissed in showResultView or showErrorView when the COMMIT_ORDER reply or error arrives.
        dialog.show();
        //请求提交订单
        baseController.doPostRequest(CustomBusContant.COMMIT_ORDER,params);
    }
    @Override
    public void showLoadView(String requestTag) {

    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void showResultView(String requestTag, String content) {
        // Replies for other request tags are ignored, and the dialog stays as it is for them.
        if(requestTag.equals(CustomBusContant.COMMIT_ORDER)){
            dialog.dismiss();
            LogUtils.loa_d("tag", "showResultView:------ " + content);
            // A null parse result shows "服务异常！". A parsed reply with isSuccess false shows
            // "订单异常！". Only a successful reply moves on to payment.
            c_data = AbJsonUtil.fromJson(content, CommitBean.class);
            LogUtils.loa_d("tag", "showResultView:----commit " + c_data);
            if(c_data!=null){
                if(c_data.isSuccess()){
                    Intent intent = new Intent(CommitOrderActivity.this,PayContentActivity.class);
                    intent.putExtra("callType","custom_type");
                    intent.putExtra("commit_data",c_data);
                    //传入公共线路的数据;
                    intent.putExtra("line_data",cus_data);
                    // Request code 2 is not handled in onActivityResult, so nothing happens here
                    // when the payment screen returns.
                    startActivityForResult(intent, 2);
                }else{
                    AbToastUtil.showToast(CommitOrderActivity.this,"订单异常！");
                }
            }else{
                AbToastUtil.showToast(CommitOrderActivity.this,"服务异常！");
            }
        }
    }

    @Override
    public void showErrorView(String requestTag, String errorContent) {
        if(requestTag.equals(CustomBusContant.COMMIT_ORDER)){
            dialog.dismiss();
            AbToastUtil.showToast(CommitOrderActivity.this,"服务异常！");
        }
    }

    //返回抛出信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from the login screen (code 1) is acted on. Any other result
        // leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //请求登录界面
                    et_name.setText(AbUtilStr.setString(AbSharedUtil.getString(this,"memberName")));
                    et_phone.setText(AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));
                    break;

            }
        }
    }

}
