/*
 * Shows one custom-bus ticket: it reads the order passed in the intent, posts a request for that
 * order's details and renders them, fetches a Base64 boarding-code image for tickets in state 2,
 * and offers station list, refund and payment actions. POST requests go through baseController and
 * come back to showResultView or showErrorView keyed by request address, while the boarding code
 * is fetched by a separate GET through HttpRequestPresenter with its own callback. While the
 * shared status field is 2, two countdowns keep refreshing: GetCodeTime re-fetches the code every
 * 20 seconds plus request time, and TimeCount re-fetches the details every 5 seconds plus request
 * time. Each cycle restarts its timer only after a result arrives. Opening the refund dialog stops
 * both timers, dismissing it restarts them, and onDestroy cancels them and removes pending
 * runnables.
 */
package cn.com.peltario.baseactivity.custombus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.adapter.LineDetailsAdapter;
import cn.com.peltario.baseactivity.custombus.bean.CustomCodeBean;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsBean;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.upcustombus.RefundTicketDetails;
import cn.com.peltario.baseactivity.upcustombus.bean.CommitOrderBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title, retry area, station, refund and pay views, and as
 * the IResultView that baseController reports POST results and errors to.
 */
public class PicketDetailsActivity extends AbActivity implements View.OnClickListener,IResultView{
    TextView tv_title_name;
    TextView tv_status;
    TextView tv_price;
    TextView tv_line;
    TextView tv_to_date;
    TextView tv_order_no;
    TextView tv_location;
    TextView tv_station_start;
    TextView tv_end_station;
    TextView tv_run_time;
    TextView tv_order;
    TextView tv_card_id;
    ImageView iv_code;
    ImageButton bnt_title_left;
    TextView tv_title_right;
    TextView tv_up_car;
    TextView tv_order_state;
    LinearLayout ll_shua;
    ImageView iv_gif;
    TextView tv_load_decs;
    TextView tv_to_pay;
    /**
     * getFlowNo holds the order number that every request uses, and useDate is the formatted use
     * date sent with the details request; both start empty and are filled in initData from
     * whichever intent extra is present.
     */
    String flowNo,userId,getFlowNo = "",lineCode,useDate = "";
    private GetCodeTime getCodeTime;
    private MyPicketBean myPicketBean;
    private CommitOrderBean customBusBean;
    LoadingGifUtils loadingGifUtils;
    AlertDialog alertDialog;
    Dialog dialogShow;

    /**
     * mvc
     */
    BaseController baseController;
    LineDetailsAdapter mLineAdapter;
    private List<LineDetailsBean.DataBean.StationInfoBean> mLineData;
    /**
     * Rebuilt before each POST, because this one field is shared by the details, station and
     * refund requests.
     */
    OkRequestParams params;
    private TimeCount timeCount;
    /**
     * Created with the activity on the main thread, so both refresh runnables posted to it run on
     * the UI thread and can touch views.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picket_details);
        initViews();
        initData();
        setListeners();
    }
    /**
     * Closes this screen when a SuccessFinshEvent carrying "cus_finish" is delivered.
     */
    public void onEventMainThread(SuccessFinshEvent event){
        if (event.getMsg().equals("cus_finish")){
            finish();
        }
    }
    @Override
    public void initViews() {
        ll_shua = (LinearLayout) findViewById(R.id.ll_shua);
        tv_load_decs = (TextView) findViewById(R.id.tv_load_decs);
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
        bnt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_price = (TextView) findViewById(R.id.tv_order_price);
        tv_line = (TextView) findViewById(R.id.tv_line);
        tv_to_date = (TextView) findViewById(R.id.tv_to_date);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_up_car = (TextView) findViewById(R.id.tv_up_car);
        tv_station_start = (TextView) findViewById(R.id.tv_station_start);
        tv_end_station = (TextView) findViewById(R.id.tv_end_station);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_run_time = (TextView) findViewById(R.id.tv_run_time);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_card_id = (TextView) findViewById(R.id.tv_card_id);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_title_name.setText("车票详情");
    }
    @Override
    public void initData() {
        dialogShow = LoadingDialog.createLoadingDialog(PicketDetailsActivity.this, "数据加载中...");
        // Only onFinish does work in either timer, so the whole duration is what matters: 20 000
        // ms here and 3 000 ms for timeCount.
        getCodeTime = new GetCodeTime(20000, 1000);
        timeCount = new TimeCount(3000,1000);
        loadingGifUtils = new LoadingGifUtils(this, iv_gif);
        mLineData = new ArrayList<>();
        baseController = new BaseController(this);
        params = new OkRequestParams();
        flowNo = getIntent().getStringExtra("flowNo");
        userId = AbSharedUtil.getString(PicketDetailsActivity.this,"loginName");
        mData = (MyPicketBean.PayOrderBean) getIntent().getSerializableExtra("PicketData");
        customBusBean = (CommitOrderBean) getIntent().getSerializableExtra("commitData");
        final MyPicketBean noPayOrder =  (MyPicketBean) getIntent().getSerializableExtra("noPayOrder");
        // The three extras are checked in turn and a later one overwrites an earlier one; with
        // both commitData and noPayOrder present, the noPayOrder order's flow number and date are
        // used. Each bean must carry at least one data entry.
        if (customBusBean != null){
            getFlowNo = customBusBean.getData().get(0).getInfo().getFlowNo();
            useDate = DateUtils.getFormatDate(customBusBean.getData().get(0).getInfo().getUseDate());
        }
        if (mData != null){
            getFlowNo = mData.getFlowNo();
            useDate = DateUtils.getFormatDate(mData.getUseDate());
        }
        if (noPayOrder != null){
            getFlowNo = noPayOrder.getData().get(0).getFlowNo();
            useDate = DateUtils.getFormatDate(noPayOrder.getData().get(0).getUseDate());
        }
        // If no extra was present, getFlowNo is still the empty string and the details request is
        // posted with an empty flowNo.
        initRquestPicket(getFlowNo);
        // A ticket already in state 2 gets its code at once, without waiting for the details
        // response. status is set first because the code callback reads it to decide whether to
        // start the 20-second timer. If more than one extra is in state 2, the code is requested
        // once for each.
        if (mData!= null && mData.getState() == 2){
            status = mData.getState();
            initRequest();
        }
        if (customBusBean != null && customBusBean.getData().get(0).getInfo().getState()== 2){
            status = customBusBean.getData().get(0).getInfo().getState();
            initRequest();
        }
        if (noPayOrder != null && noPayOrder.getData().get(0).getState() == 2){
            status = noPayOrder.getData().get(0).getState();
            initRequest();
        }


    }
    /**
     * request line data
     */
    private void requestLineData(String mLineCode){
        // Each call builds a fresh adapter over the shared mLineData list, so showUpdatedialog
        // uses whichever adapter was built last; the LINE_DETAILS response refills mLineData and
        // notifies it.
        params = new OkRequestParams();
        params.put("lineCode",mLineCode);
        params.put("token",mLineCode);
        mLineAdapter = new LineDetailsAdapter(this,mLineData);
        baseController.doPostRequest(CustomBusContant.LINE_DETAILS,params);
    }
    private void initRquestPicket(String flowNo){
        params = new OkRequestParams();
        params.put("userId", LoginUtils.getMoible(PicketDetailsActivity.this));
        params.put("flowNo", flowNo);
        params.put("useDate",useDate);
        // Asks for orders in states 1 to 5 and 9; toStatus has labels only for 1 to 6, so a
        // state-9 order gets an empty label.
        params.put("states", "1,2,3,4,5,9");
        params.put("token","");
        baseController.doPostRequest(CustomBusContant.MY_PICKIT,params);
    }
    /**
     * Started after a code is shown for a state-2 ticket, and again by resumeRefresh; when its 20
     * seconds end it hands off to getCodeRunnable on mHandler.
     */
    class GetCodeTime extends CountDownTimer {
        public GetCodeTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            mHandler.postDelayed(getCodeRunnable, 0);
        }
    }
    /**
     * 倒计时结束后重新请求乘车码
     */
    private Runnable getCodeRunnable = new Runnable() {

        @Override
        public void run() {
            getCodeTime.onTick(20000);
            // Only a state-2 ticket is refreshed; once status changes, the loop ends here because
            // nothing restarts getCodeTime.
            if (status == 2){
                initRequest();
            }
        }
    };
    /**
     * setPicketDetails starts this after every rendered response, and onFinish waits a further 2
     * seconds before re-requesting, giving one cycle of 3 s + 2 s + request time.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // status is checked at finish, not at start, so a timer started for a ticket that has
            // just left state 2 ends without scheduling another request.
            if (status == 2){
                mHandler.postDelayed(updateQRRunnable, 2000);
            }

        }
    }
    /**
     * 车票详情
     */
    MyPicketBean.PayOrderBean mData;
    private Runnable updateQRRunnable = new Runnable() {

        @Override
        public void run() {
            timeCount.onTick(3000);
            if (status == 2){
                // The response lands in showResultView under MY_PICKIT, which re-renders the
                // screen and starts timeCount again.
                initRquestPicket(getFlowNo);
            }

        }
    };
    /* 码值请求地址 */
    private String m_url;
    /**
     * Fetches the boarding code with a GET whose headers are built for that exact address. The
     * address is kept in m_url so showErrorView can recognise it.
     */
    private void initRequest(){
        final String userId =  AbSharedUtil.getString(this,"loginName");
        // For a user u1 and order F1 the address is BUS_CODE + "/u1/F1".
        m_url = CustomBusContant.BUS_CODE+ "/" +userId + "/" + getFlowNo;
        HashMap<String, String> header =
                HeadersUtils.builderHeaderForBankCardList(m_url, null);
        HttpRequestPresenter.getInstance().get(m_url, header, new ICallback() {
            @Override
            public void onSuccess(String str) {
                LogUtils.loa_d("tag","showResultView: " + str);
                // Code 200 shows the image, 202 shows the server message in a dialog, and 2008
                // shows it as a toast; any other code leaves the views as they are.
                CustomCodeBean customCodeBean = AbJsonUtil.fromJson(str, CustomCodeBean.class);
                if (customCodeBean.getCode() == 200){
                    iv_code.setImageBitmap(stringtoBitmap(customCodeBean.getData()));
                    tv_up_car.setVisibility(View.VISIBLE);
                    ll_shua.setVisibility(View.GONE);
                    // A 202, 2008 or failed fetch does not start the timer, so automatic code
                    // refresh pauses until ll_shua is tapped or the refund dialog is dismissed.
                    if (status == 2){
                        getCodeTime.start();
                    }else {
                        getCodeTime.cancel();
                    }

                }
                else if (customCodeBean.getCode() == 202){
                    // The placeholder replaces any code image from an earlier fetch.
                    iv_code.setImageResource(R.drawable.ic_custom_code);
                    alertDialog = new AlertDialog.Builder(PicketDetailsActivity.this).setTitle("提示").setMessage(customCodeBean.getMessage())
                            .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                }else if (customCodeBean.getCode() == 2008){
                    AbToastUtil.showToast(PicketDetailsActivity.this,customCodeBean.getMessage());
                    iv_code.setImageResource(R.drawable.ic_custom_code);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // On failure the code area switches to its retry state: the hint is hidden and
                // ll_shua, whose click calls initRequest again, is shown.
                iv_code.setImageResource(R.drawable.ic_custom_code);
                tv_up_car.setVisibility(View.GONE);
                ll_shua.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Stays -1 until a state is known; set from the intent in initData and from every details
     * response. Only the value 2 keeps both refresh loops and the refund button alive.
     */
    private int status = -1;
    /**
     * Returns the label for an order state and also sets the hint in tv_up_car and, except for
     * state 1, the background of the passed view. State 2 alone uses layout_radius_green; states 3
     * to 6 use layout_radius_custom. Unknown states return "" and leave both views unchanged.
     */
    public String toStatus(int state,TextView tv_status){
        switch (state){
            case 1:
                tv_up_car.setText("该车票未支付");
                return "未支付";
            case 2:
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_green));
                tv_up_car.setText("上车凭证，请谨慎保存");
                return "未验票";
            case 3:
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票已验票");
                return "已验票";
            case 4:
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票已退票");
                return "已退票";
            case 5:
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票已过期");
                return "已过期";
            case 6:
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_radius_custom));
                tv_up_car.setText("该车票支付失败");
                return "支付失败";
            default:
                return "";

        }
    }
    @Override
    public void setListeners() {
        bnt_title_left.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        ll_shua.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_to_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.ll_shua:
                // Manual retry for the boarding code, reachable after a failed fetch shows
                // ll_shua.
                initRequest();
                break;
            case R.id.tv_location:
                showUpdatedialog();
                break;
            case R.id.tv_title_right:
                // Both countdowns are stopped before the refund dialog opens, so no refresh
                // cycle starts from them while it is open.
                if (timeCount != null){
                    timeCount.cancel();
                }
                if (getCodeTime != null){
                    getCodeTime.cancel();
                }
                tuiKuan();
                break;
            case R.id.tv_to_pay:
                // Passes the order from the last details response.
                toPay(myPicketBean);
                break;
        }
    }

    /**
     * Hands the order to the payment screen under the "noPyaOrder" key with call type custom_type,
     * then closes this screen.
     */
    private void toPay(MyPicketBean data){
        Intent intent = new Intent(PicketDetailsActivity.this, PayContentActivity.class);
        intent.putExtra("callType", "custom_type");
        intent.putExtra("noPyaOrder",data);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showProgressView(String url, int progress) {

    }

    @Override
    public void showResultView(String tag, String url) {
        // Any result hides the loading animation, including background refresh responses.
        if (loadingGifUtils != null){
            loadingGifUtils.hideGif();
            tv_load_decs.setVisibility(View.GONE);
        }
        // Matched with contains rather than equals, since postTicket posts to the address
        // NetWork.getCusBusUp builds from this constant.
        if (tag.contains(CusTomBusUpContant.ADDREFUNDAPPLY)){
            //订单退款详情
            LogUtils.loa_d("tag","showResultView:  + add" + url);
            try {
                JSONObject jsonObject = new JSONObject(url);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                // Each outcome dismisses the refund dialog, whose dismiss listener restarts the
                // timers for a state-2 ticket; on success the activity then finishes and onDestroy
                // cancels them again.
                if (success){
                    tuiPop.dismiss();
                    Intent  it = new Intent(PicketDetailsActivity.this,RefundTicketDetails.class);
                    it.putExtra("myPicketBean",myPicketBean);
                    startActivity(it);
                    finish();
                }else {
                    tuiPop.dismiss();
                    AbToastUtil.showToast(PicketDetailsActivity.this,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tuiPop.dismiss();
            }
        }
        // Details arrive on first load and on every refresh, and each response re-renders the
        // whole screen.
        if (tag.equals(CustomBusContant.MY_PICKIT)){
            LogUtils.loa_d("tag","showResultView:--------MY_PICKIT " + url);
            myPicketBean = AbJsonUtil.fromJson(url,MyPicketBean.class);
            if (myPicketBean != null && myPicketBean.getData() != null)
            setPicketDetails(myPicketBean);
        }
        if (tag.equals(m_url)){
        }
        if (tag.equals(CustomBusContant.LINE_DETAILS)){
            LineDetailsBean collectionListBean = AbJsonUtil.fromJson(url,LineDetailsBean.class);
            if (collectionListBean == null)
                return;
            if (collectionListBean.isSuccess()) {
                if (collectionListBean.getData() != null) {
                    if (mLineData != null){
                        // mLineData is refilled in place rather than reassigned because
                        // mLineAdapter holds this same list.
                        mLineData.clear();
                    }
                    mLineData.addAll(collectionListBean.getData().getStationInfo());
                    mLineAdapter.notifyDataSetChanged();
                }else {
                    AbToastUtil.showToast(this,"暂无数据信息！");
                    return;
                }
            } else {
                AbToastUtil.showToast(this,"服务有误！");
                return;
            }
        }
    }

    /**
     * Renders the first order of the response, so the list must hold at least one entry. It
     * records the state in status, requests the line's stations, sets the refund and pay buttons
     * by state, and restarts timeCount, whose onFinish decides whether another refresh follows.
     */
    private void setPicketDetails(MyPicketBean data) {
        if (data.getData() == null){
            AbToastUtil.showToast(this,"数据出错了!!!");
            return;
        }
        tv_up_car.setVisibility(View.VISIBLE);
        // Bus plate or empty text; for a state-2 ticket this is overwritten below with the
        // scheduling message.
        tv_card_id.setText(data.getData().get(0).getBusBrandNo() == null ? "":data.getData().get(0).getBusBrandNo().toString());
        tv_line.setText(data.getData().get(0).getLineName());
        int state = data.getData().get(0).getState();
        status = state;
        tv_status.setText(toStatus(state, tv_status));
        tv_price.setText(String.valueOf("￥"+data.getData().get(0).getOrderPrice()));
        // Shown as the formatted use date, one space, then the run time.
        tv_to_date.setText(String.valueOf(DateUtils.getFormatDate(data.getData().get(0).getUseDate()) + " " + data.getData().get(0).getRunTime()));
        tv_order.setText(data.getData().get(0).getFlowNo());
        tv_station_start.setText(data.getData().get(0).getStartStation());
        tv_end_station.setText(data.getData().get(0).getEndStation());
        tv_run_time.setText(data.getData().get(0).getRunTime());
        // tv_status is passed here as well, so only tv_status's background changes while
        // tv_order_state gets the same label text.
        tv_order_state.setText(toStatus(state, tv_status));
        requestLineData(data.getData().get(0).getLineCode());
        // Only a state-2 ticket keeps the refund entry and its code; every other state shows the
        // placeholder image.
        if (state != 2){
            tv_title_right.setVisibility(View.GONE);
            iv_code.setImageResource(R.drawable.ic_custom_code);
        }else {
            tv_card_id.setText("正在为您安排班车");
            tv_card_id.setTextColor(getResources().getColor(R.color.status_bar_5b));
            tv_title_right.setText("退款");
            tv_title_right.setVisibility(View.VISIBLE);
        }
        // The pay button is shown only for an unpaid ticket in state 1.
        if (state == 1){
            tv_to_pay.setVisibility(View.VISIBLE);
        }else {
            tv_to_pay.setVisibility(View.GONE);
        }
        timeCount.start();

    }

    @Override
    public void showErrorView(String tag, String url) {
        // Any error dismisses the refund dialog, which also restarts the timers through its
        // dismiss listener when status is 2.
        if (tuiPop != null){
            tuiPop.dismiss();
        }
        LogUtils.loa_d("tag","showErrorView: url=" + url);
        loadingGifUtils.hideGif();
        tv_load_decs.setVisibility(View.GONE);
        AbToastUtil.showToast(this,"网络不给力");
        // Gives the same retry state as the code callback's onFailure when the failed tag is the
        // stored code address.
        if (tag.equals(m_url)){
            iv_code.setImageResource(R.drawable.ic_custom_code);
            tv_up_car.setVisibility(View.GONE);
            ll_shua.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Expects a string in "prefix,base64" form and decodes the part after the first comma, up to
     * any second comma. A string without a comma, bad Base64, or bytes BitmapFactory cannot read
     * all give null, which clears the ImageView.
     */
    public Bitmap	stringtoBitmap(String a){
        //将字符串转换成Bitmap类型
        String [] s=a.split(",");
        Bitmap bitmap=null;
        try{
            byte[] bitmapArray;
            bitmapArray= Base64.decode(s[1],Base64.DEFAULT);
            bitmap	= BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);

        }catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    private Dialog dialog = null;
    /**
     * Opens a dialog sized to the whole display that lists stations through the current
     * mLineAdapter; a tap while it is already showing does nothing. It closes by the close icon or
     * a tap outside.
     */
    private void showUpdatedialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int mScreenWidth = windowManager.getDefaultDisplay().getWidth();
        int mScreenHeight = windowManager.getDefaultDisplay().getHeight();
        dialog = new Dialog(this, R.style.MyDialog);
        View layout = getLayoutInflater().inflate(R.layout.popup_line, null);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(mScreenWidth * 1, mScreenHeight * 1));
        RecyclerView rv_content = (RecyclerView) layout.findViewById(R.id.rv_content);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(mLineAdapter);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
    private Dialog tuiPop = null;
    /**
     * Confirming calls postTicket and leaves the dialog open until the refund response or an error
     * dismisses it; cancelling only dismisses. Every dismissal runs resumeRefresh, which undoes
     * the timer stop done in onClick.
     */
    private void tuiKuan(){

        if (tuiPop != null && tuiPop.isShowing()) {
            return;
        }
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int mScreenWidth = windowManager.getDefaultDisplay().getWidth();
        int mScreenHeight = windowManager.getDefaultDisplay().getHeight();
        tuiPop = new Dialog(this, R.style.MyDialog);
        View layout = getLayoutInflater().inflate(R.layout.pop_out_ticket, null);
        tuiPop.setContentView(layout, new ViewGroup.LayoutParams(mScreenWidth * 1, mScreenHeight * 1));
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        TextView tv_yes = (TextView) layout.findViewById(R.id.tv_yes);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuiPop.dismiss();
            }
        });
        tuiPop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeRefresh();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postTicket();
            }
        });

        tuiPop.show();
        tuiPop.setCanceledOnTouchOutside(true);

    }

    /**
     * Restarts both countdowns from their full length, but only for a ticket still in state 2.
     */
    private void resumeRefresh() {
        if (status == 2) {
            getCodeTime.start();
            timeCount.start();
        }
    }

    /**
     * 申请退款
     */
    private void postTicket() {
        // The animation shown here is hidden by showResultView or showErrorView once the refund
        // response arrives.
        loadingGifUtils.showGif();
        params = new OkRequestParams();
        params.put("userId", LoginUtils.getMoible(this));
        params.put("flowNo", getFlowNo);
        params.put("token",1);
        baseController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.ADDREFUNDAPPLY), params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns and drops runnables already posted, so no code or details request
        // starts after the screen is gone.
        if (timeCount != null){
            timeCount.cancel();
        }
        if (getCodeTime != null){
            getCodeTime.cancel();
        }
        mHandler.removeCallbacks(getCodeRunnable);
        mHandler.removeCallbacks(updateQRRunnable);
    }
}
