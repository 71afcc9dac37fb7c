/*
 * A payment screen where the user picks how to pay for an order that arrives through the intent,
 * either as a serialized bean or as JSON, and then starts that payment. The order type string held
 * in callType decides which rows are shown and which endpoint each payment method posts to. For
 * the GG, LY and TC types it also decides which order-detail request is sent from onCreate. Every
 * request goes through BaseController, and every reply comes back into showResultView. That method
 * routes the reply by endpoint and by the selected payType: to the Alipay SDK through
 * PayPresenter, to WeChat through WxPayUtils, to a web page in PayWebViewActivity, or straight to
 * a success finish. Outcomes also arrive through the Handler, EventBus events and
 * onActivityResult, and most success paths end with RESULT_OK.
 */
package cn.com.peltario;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.OrderBean;
import cn.com.peltario.baseactivity.car.bean.RootOrderDetail;
import cn.com.peltario.baseactivity.custombus.bean.CustomBusBean;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.custombus.event.PaySuccessEvent;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.lybus.event.BasicPaySelectActivity;
import cn.com.peltario.baseactivity.my.bean.PayResult;
import cn.com.peltario.baseactivity.my.util.WxPayUtils;
import cn.com.peltario.baseactivity.myguilin.bean.ManYouDetailsBean;
import cn.com.peltario.baseactivity.myguilin.bean.PayDataBean;
import cn.com.peltario.baseactivity.upcustombus.PaySuccessActivity;
import cn.com.peltario.baseactivity.upcustombus.bean.CommitOrderBean;
import cn.com.peltario.beanentity.GoPayBean;
import cn.com.peltario.beanentity.H5DetailsBean;
import cn.com.peltario.beanentity.PayBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.network.constant.GateWayContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.network.constant.StopCarCantant;
import cn.com.peltario.presenter.PayPresenter;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the method rows and the pay button, and as the IResultView that
 * BaseController reports to, so each network reply on this screen arrives in showResultView or
 * showErrorView. EventBus delivers events to the onEventMainThread methods only between
 * registration in onCreate and unregistration in onDestroy.
 */
public class PayContentActivity extends AbActivity implements View.OnClickListener ,IResultView {
    /**
     * Selected method as set by onClick: 1 is rl_yu, 2 is rl_we_chat, 3 is rl_we_alipay, 4 is
     * rl_we_abc, 5 is rl_we_jskt_bank and 6 is rl_we_jskt_yl. requestDetails changes it to 2 for
     * LY orders. showResultView reads the value at the moment a reply arrives, not the value that
     * was set when the request was sent.
     */
    private int payType = 1;
    private ImageButton ib_back;
    private TextView tv_play;
    private TextView textView2;
    private TextView tv_title_type;
    private ImageView iv_select,iv_yu_select,iv_select_abc,iv_select_alipay,iv_select_jskt_bank,iv_select_jskt_yl;
    private View v_line;
    private RelativeLayout rv_detals,rl_we_chat,rl_we_abc,rl_we_jskt_bank,rl_we_jskt_yl;
    private String json,url;
    private PayPresenter payPresenter;
    /**
     * Created during field initialization on the main thread and handed to PayPresenter in
     * onCreate. Messages with what 1 carry the Alipay result string that PayResult parses; every
     * other what value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿钱进行验签，判断是否是支付宝返回的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (resultStatus.equals("9000")) {
                        // Closes the ProgressDialog built in initViews. Each showResultView path
                        // that calls payPresenter.aliPay has already dismissed the 支付中 loading
                        // dialog before the SDK starts.
                        dialog.dismiss();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AbToastUtil.showToast(PayContentActivity.this, "支付成功！");
                        // Marks the payment as done in shared preferences. initData clears this
                        // flag on entry, and the PayBean success block in showResultView sets it
                        // the same way.
                        AbSharedUtil.putBoolean(PayContentActivity.this,"isPay",true);
                        // Only custom_type and LY open a follow-up screen. For every other
                        // callType the activity just returns RESULT_OK and closes. For
                        // custom_type, customBusBean and noPayOrder are passed as received, and
                        // either one may be null.
                        if (callType.equals("custom_type")){
                            startActivity(new Intent(PayContentActivity.this, PaySuccessActivity.class)
                                    .putExtra("commit_data",customBusBean)
                                    .putExtra("noPayOrder",noPayOrder));
                        }else if (callType.equals("LY")){
                            // LY orders go to the travel order-list web page, opened with the
                            // iszby and ycfx extras set to true.
                            Intent intent = new Intent(PayContentActivity.this, cn.com.peltario.baseactivity.lybus.WebViewActivity.class);
                            intent.putExtra("h5url", MyGlContant.TRAVEL_ORDER_LIST);
                            intent.putExtra("name", "漫游桂林订单");
                            intent.putExtra("iszby", true);
                            intent.putExtra("ycfx", true);
                            startActivity(intent);
                        }
                        // Tells the activity that started this one that the payment went through,
                        // then closes this screen.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showText();
                        AbToastUtil.showToast(PayContentActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * EventBus 2 picks handlers by the onEventMainThread name and the parameter type, and runs
     * them on the main thread. Only the message cus_finish closes this screen here; other messages
     * are ignored.
     */
    public void onEventMainThread(SuccessFinshEvent event) {
        String msg = event.getMsg();
        if (msg.equals("cus_finish")){
            finish();
        }
    }
    /**
     * BasicPaySelectActivity is used here only as an event type. Its content_finish message closes
     * the screen with RESULT_OK, the same result code the payment success paths return.
     */
    public void onEventMainThread(BasicPaySelectActivity event) {
        String msg = event.getMsg();
        if (msg.equals("content_finish")){
            setResult(RESULT_OK);
            finish();
        }
    }
    /**
     * Opens PaySuccessActivity with customBusBean only. The Alipay and balance success paths pass
     * noPayOrder as well.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        String msg = event.getMsg();
        if (msg.equals("cusPay")){
            Intent intent = new Intent(this,PaySuccessActivity.class);
            intent.putExtra("commit_data",customBusBean);
            startActivity(intent);
            finish();
        }
    }
    /**
     * A pay_error message shows the same failure dialog that the Alipay path uses. No other
     * message from this event is handled here.
     */
    public void onEventMainThread(WxPaySuccessEvent event) {
        String msg = event.getMsg();
        if (msg.equals("pay_error")){
            showText();
        }
    }
    /**
     * Built in initViews and dismissed by the Alipay success branch of the handler.
     */
    private ProgressDialog dialog;
    private RelativeLayout rl_alipay;
    /**
     * Sends every request on this screen. Replies return with the api string that was posted, and
     * showResultView and showErrorView use that string to tell the replies apart.
     */
    private BaseController controller;
    private RootOrderDetail rootOrderDetail;
    private CustomBusBean.DataBean data;
    /**
     * flowNo and paymentMoney are filled in by onClick for custom_type orders, just before one of
     * the four custom pay methods reads them.
     */
    private String flowNo;
    /**
     * Taken from the payment_type intent extra, with a default of 0. Only getPayType for DB orders
     * sends it, as payment_type.
     */
    private int payment_type;
    /**
     * Shared request parameters that most pay methods rebuild from scratch. yEPay builds a local
     * object instead and leaves this field alone.
     */
    private OkRequestParams params;
    /**
     * Chooses endpoints and fields throughout the screen. requestDetails switches on it, so it
     * must be non-null by the time initData finishes.
     */
    private String callType;
    private OrderBean orderData;
    private boolean isSelect;
    private RelativeLayout rl_yu;
    /**
     * The 支付中 loading dialog, shown on the pay tap. Every reply block and showErrorView dismisses
     * it, so each new request path needs a dismiss on both its success and its failure.
     */
    private Dialog progressDialog;
    /**
     * Read from the intent extra named noPyaOrder, spelled exactly like that. It carries a
     * custom_type order in the same role as customBusBean, which comes from the commit_data extra.
     */
    private MyPicketBean noPayOrder;
    private CommitOrderBean customBusBean;
    private String paymentMoney;
    private TextView tv_location,tv_price,tv_type,tv_location_end,tv_lo_end,tv_mm_type,tv_orderON,tv_num_picket,tv_people,tv_location_start,tv_end;

    /**
     * Registers with EventBus first, then binds the views. initData must run after initViews
     * because requestDetails hides and fills those views. Listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        EventBus.getDefault().register(this);
        // The Handler goes to the presenter so that Alipay results come back to handleMessage on
        // the main thread.
        payPresenter = new PayPresenter(this, handler);
        initViews();
        initData();
        setListeners();
    }
     //弹出支付失败提示框
     public void showText() {
        // A null listener means the 知道了 button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("支付失败").setPositiveButton("知道了", null);
        builder.show();
    }
    /**
     * Unregisters to match the registration in onCreate, so events stop reaching this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every view that onClick, requestDetails and the detail setters use. It also builds the
     * ProgressDialog that the handler dismisses.
     */
    @Override
    public void initViews() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        v_line = findViewById(R.id.v_line);
        rl_we_chat = (RelativeLayout) findViewById(R.id.rl_we_chat);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_location_start = (TextView) findViewById(R.id.tv_location_start);
        tv_location_end = (TextView) findViewById(R.id.tv_location_end);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_num_picket = (TextView) findViewById(R.id.tv_num_picket);
        tv_orderON = (TextView) findViewById(R.id.tv_orderON);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_mm_type = (TextView) findViewById(R.id.tv_mm_type);
        tv_title_type = (TextView) findViewById(R.id.tv_title_type);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_lo_end = (TextView) findViewById(R.id.tv_lo_end);
        textView2 = (TextView) findViewById(R.id.textView2);
        rl_yu = (RelativeLayout) findViewById(R.id.rl_yu);
        rv_detals = (RelativeLayout) findViewById(R.id.rv_detals);
        iv_yu_select = (ImageView) findViewById(R.id.iv_yu_select);
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_we_alipay);
        rl_we_abc = (RelativeLayout) findViewById(R.id.rl_we_abc);
        rl_we_jskt_bank = (RelativeLayout) findViewById(R.id.rl_we_jskt_bank);
        rl_we_jskt_yl = (RelativeLayout) findViewById(R.id.rl_we_jskt_yl);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        iv_select_abc = (ImageView) findViewById(R.id.iv_select_abc);
        iv_select_alipay = (ImageView) findViewById(R.id.iv_select_alipay);
        iv_select_jskt_bank = (ImageView) findViewById(R.id.iv_select_jskt_bank);
        iv_select_jskt_yl = (ImageView) findViewById(R.id.iv_select_jskt_yl);
        dialog = new ProgressDialog(this);
        dialog.setTitle("数据加载中...");
    }

    /**
     * Collects the order sources, decides callType and then starts the per-type setup in
     * requestDetails.
     */
    @Override
    public void initData() {
        customBusBean = (CommitOrderBean) getIntent().getSerializableExtra("commit_data");
        noPayOrder = (MyPicketBean) getIntent().getSerializableExtra("noPyaOrder");
        payment_type = getIntent().getIntExtra("payment_type", 0);
        // Clears isPay on every entry, so the flag can only become true again through a payment
        // made on this screen.
        AbSharedUtil.putBoolean(this,"isPay",false);
        progressDialog = LoadingDialog.createLoadingDialog(this, "支付中...");
        controller = new BaseController(this);
        // When pay_order is 1, the order comes serialized under order_data; otherwise it is parsed
        // from the JSON string under json. If orderData is null, callType falls back to the
        // callType extra.
        if (getIntent().getIntExtra("pay_order", 0) == 1) {
            orderData = (OrderBean) getIntent().getSerializableExtra("order_data");
        } else {
            orderData = AbJsonUtil.fromJson(getIntent().getStringExtra("json"), OrderBean.class);
        }
        if (orderData != null) {
            callType = orderData.getOrderType();
        } else {
            callType = getIntent().getStringExtra("callType");
        }
        rootOrderDetail = (RootOrderDetail) getIntent().getSerializableExtra("data");
        // Must come after callType is set, because requestDetails switches on it.
        requestDetails();
    }
    /**
     * Computes the sign and applies per-type changes to the screen. Of all the cases, only GG, LY
     * and TC send a detail request.
     */
    private void requestDetails() {
        // Gives a 14-digit local time in the form yyyyMMddHHmmss. The same string is hashed into
        // the sign and also sent as the datetime field.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String datetime = format.format(System.currentTimeMillis());
        // For a visitor who is not logged in, the order's memberId, token, mobile and name are
        // stored, the user type is set to 游客 and islogin is set to true. This branch needs
        // orderData to be non-null.
        if (!AbSharedUtil.getBoolean(this, "islogin", false)) {
            AbSharedUtil.putInt(this, "memberId", orderData.getMemberId());
            AbSharedUtil.putString(this, "token", orderData.getToken());
            AbSharedUtil.putString(this, "loginName", orderData.getMobile());
            AbSharedUtil.putString(this, "memberName", orderData.getName());
            AbSharedUtil.putString(this, "isUserType", "游客");
            AbSharedUtil.putBoolean(this, "islogin", true);
        }
        // The sign is computed after the optional visitor write above. Moving this line earlier
        // would sign with whatever credentials were stored before that write.
        String sign = MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token"), datetime);
        int memberId = AbSharedUtil.getInt(this, "memberId");
        // A switch on a String throws NullPointerException when callType is null.
        switch (callType) {
            case "ZC":
                rv_detals.setVisibility(View.GONE);
                break;
            case "SS":
                rv_detals.setVisibility(View.GONE);
                break;
            // Hides the title and the divider, then requests the H5 details. setDetails fills the
            // panel from the reply.
            case "GG":
                tv_title_type.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                OkRequestParams params = new OkRequestParams();
                params.put("orderNo", orderData.getOrderNo());
                params.put("memberId", memberId);
                params.put("orderType", orderData.getOrderType());
                params.put("sign", sign);
                params.put("datetime", datetime);
                controller.doPostRequest(LyBusContant.H5_DETAILS, params);
                break;
            // Preselects WeChat (payType 2) and hides the balance row and the rl_we_jskt_yl row.
            // It then requests ticket details, which setManYouDetails shows. Note that this
            // request uses the key memberID, while GG uses memberId.
            case "LY":
                payType = 2;
                initSelect();
                iv_select.setImageResource(R.drawable.ic_xuanzhong2x);
                rl_we_jskt_yl.setVisibility(View.GONE);
                rl_yu.setVisibility(View.GONE);
                OkRequestParams params2 = new OkRequestParams();
                params2.put("orderNo", orderData.getOrderNo());
                params2.put("memberID", memberId);
                params2.put("sign", sign);
                params2.put("datetime", datetime);
                LogUtils.loa_d("tag","requestDetails: "+url);
                controller.doPostRequest(MyGlContant.TICKET_API, params2);
                break;
            case "DB":
                rv_detals.setVisibility(View.GONE);
                break;
            case "custom_type":
                rv_detals.setVisibility(View.GONE);
                break;
            // Hides the details panel and posts to StopCarCantant.PAYORDER. The reply reaches the
            // showResultView block that matches that api.
            case "TC":
                rv_detals.setVisibility(View.GONE);
                OkRequestParams params3 = new OkRequestParams();
                params3.put("orderNo", orderData.getOrderNo());
                params3.put("memberID", memberId);
                params3.put("sign", sign);
                params3.put("datetime", datetime);
                LogUtils.loa_d("tag","requestDetails: "+StopCarCantant.PAYORDER);
                controller.doPostRequest(StopCarCantant.PAYORDER, params3);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the back button, the pay button and all six method rows to onClick.
     */
    @Override
    public void setListeners() {

        ib_back.setOnClickListener(this);
        rl_we_chat.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        rl_yu.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_we_abc.setOnClickListener(this);
        rl_we_jskt_bank.setOnClickListener(this);
        rl_we_jskt_yl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back also returns RESULT_OK, the same code the success paths use.
            case R.id.ib_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_we_chat:
                // Each row sets payType, clears all six check icons through initSelect and then
                // marks its own icon, so only one icon shows as selected at a time.
                payType = 2;
                initSelect();
                iv_select.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.rl_we_alipay:
                payType = 3;
                initSelect();
                iv_select_alipay.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.rl_yu:
                payType = 1;
                initSelect();
                iv_yu_select.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.rl_we_abc:
                payType = 4;
                initSelect();
                iv_select_abc.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.rl_we_jskt_bank:
                payType = 5;
                initSelect();
                iv_select_jskt_bank.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.rl_we_jskt_yl:
                payType = 6;
                initSelect();
                iv_select_jskt_yl.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.tv_play:
                if (payType == 0) {
                    AbToastUtil.showToast(this, "请选择支付类型");
                    return;
                }
                // Stores pay_type as pay_content in shared preferences. getPayType replaces it
                // with ly_pay for LY orders paid by WeChat.
                AbSharedUtil.putString(this,"pay_type","pay_content");
                LogUtils.loa_d("callType",callType);
                // Shown before any dispatch. Each early return and each reply handler below must
                // dismiss it.
                progressDialog.show();


                //机场巴士支付
                if (callType.equals("custom_type")){
                    // custom_type needs at least one of the two order beans; with neither, the
                    // dialog is closed and a toast is shown.
                    if (customBusBean ==null&&noPayOrder ==null){
                        progressDialog.dismiss();
                        AbToastUtil.showToast(this,"订单异常，请重新下单！");
                        return;
                    }
                    // Resetting both fields on every tap keeps values from an earlier tap out of
                    // this request.
                    flowNo = "";
                    paymentMoney = "";
                    if (customBusBean != null){
                        flowNo = customBusBean.getData().get(0).getInfo().getFlowNo();
                        // When there is more than one entry, every C in flowNo becomes Z, because
                        // String.replace replaces all occurrences. For example, C1001 with 3
                        // entries becomes Z1001.
                        if (customBusBean.getData().size()>1){
                            flowNo = flowNo.replace("C","Z");
                        }
                        // The total is the first entry's price times the entry count. For example,
                        // a price of 25 with 3 entries gives the string "75", or "75.0" if the
                        // price is a floating-point value.
                        paymentMoney = String.valueOf(customBusBean.getData().get(0).getInfo().getOrderPrice()*customBusBean.getData().size());
                    }
                    // This is checked after customBusBean, so when both beans are present,
                    // noPayOrder's flowNo and amount win.
                    if (noPayOrder != null){
                        flowNo = noPayOrder.getData().get(0).getFlowNo();
                        if (noPayOrder.getData().size()>1){
                            flowNo = flowNo.replace("C","Z");
                        }
                        paymentMoney = String.valueOf(noPayOrder.getData().get(0).getOrderPrice()*noPayOrder.getData().size());
                    }
                    // custom_type supports payType 1, 2, 3 and 6. Types 4 and 5 fall to the
                    // default, which dismisses the dialog and shows a toast.
                    switch (payType){
                        case 1:
                            customYePay();
                            break;
                        case 2:
                            customWxPay();
                            break;
                        case 3:
                            cusAliPay();
                            break;
                        case 6:
                            LogUtils.loa_d("tv_play","cusYlPay");
                            cusYlPay();
                            break;
                        default:
                            progressDialog.dismiss();
                            AbToastUtil.showToast(this, "暂不支持该支付方式");
                            break;
                    }
                }else {

                    // For every other callType, each pay method picks its endpoint from callType.
                    switch (payType) {
                        case 1:
                            yEPay();
                            break;
                        case 2:
                            wXPay();
                            break;
                        case 3:
                            aliPay();
                            break;
                        case 4:
                            abcPay();
                            break;
                        case 5:
                            ccbPay();
                            break;
                        case 6:
                            LogUtils.loa_d("tv_play","cupPay");
                            cupPay();
                            break;
                    }
                }
                break;

        }
    }
    //机场巴士银联支付
    private void cusYlPay() {
        // Posts to CUS_PAY with paymentMethod 70. cusAliPay and customWxPay post the same fields
        // to the same endpoint with 30 and 61, so showResultView has to tell these replies apart
        // by payType. userId is the stored loginName passed through AbUtilStr.setString.
        params = new OkRequestParams();
        params.put("userId", AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));
        params.put("flowNo", flowNo);
        params.put("paymentMoney", paymentMoney);
        params.put("paymentTerminal", 10);
        params.put("paymentMethod", 70);
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        controller.doPostRequest(CustomBusContant.CUS_PAY, params);

    }

    //机场巴士支付宝支付
    private void cusAliPay() {
        // Same request as cusYlPay but with paymentMethod 30. Its reply is handled by the CUS_PAY
        // branch for payType 3.
        params = new OkRequestParams();
        params.put("userId", AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));
        params.put("flowNo", flowNo);
        params.put("paymentMoney", paymentMoney);
        params.put("paymentTerminal", 10);
        params.put("paymentMethod", 30);
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        controller.doPostRequest(CustomBusContant.CUS_PAY, params);

    }

    //机场巴士支微信支付
    private void customWxPay() {
        // Same request as cusYlPay but with paymentMethod 61. Its reply is handled by the CUS_PAY
        // branch for payType 2.
        params = new OkRequestParams();
        params.put("userId", AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));
        params.put("flowNo", flowNo);
        params.put("paymentMoney", paymentMoney);
        params.put("paymentTerminal", 10);
        params.put("paymentMethod", 61);
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        controller.doPostRequest(CustomBusContant.CUS_PAY, params);

    }
    //机场巴士余额支付
    private void customYePay() {
        // Unlike the three CUS_PAY methods above, this one signs memberId, token and timestamp and
        // posts to MEMBER_PAY. A successful reply opens PaySuccessActivity directly.
        params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("userId", AbUtilStr.setString(AbSharedUtil.getString(this,"loginName")));
        params.put("flowNo", flowNo);
        params.put("paymentMoney", paymentMoney);
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        params.put("datetime", datetime);
        params.put("sign", sign);
        params.put("platformType", 10);
        controller.doPostRequest(CustomBusContant.MEMBER_PAY, params);

    }

    /**
     * Sends the common signed fields, then getPayType with 70 adds snake_case fields for GG, ZC,
     * LY, SS and DB. TC posts to STOP_CAR, whose reply showResultView matches without checking
     * payType.
     */
    private void cupPay() {
        params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", orderData.getOrderNo());
        params.put("orderType", orderData.getOrderType());
        params.put("payType", orderData.getPayType());
        params.put("platformType", "APP");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        getPayType(70, callType, params);
        LogUtils.loa_d("PayCententCNM",callType);
        if (callType.equals("ZC")) {
            LogUtils.loa_d("tag","wXPay:  专车接口");
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        } else if (callType.equals("GG")) {
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        } else if (callType.equals("LY")) {
            controller.doPostRequest(LyBusContant.LY_COMMIT, params);
        } else if (callType.equals("SS")) {
            controller.doPostRequest(GateWayContant.SS_API, params);
        } else if (callType.equals("TC")) {
            controller.doPostRequest(LyBusContant.STOP_CAR, params);
        } else if (callType.equals("DB")) {
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        }
    }

    /**
     * Sends the same signed fields plus bankNumber "105" to H5_PAY, whatever the callType. The
     * reply carries a URL that is opened in PayWebViewActivity.
     */
    private void ccbPay() {
        params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", orderData.getOrderNo());
        params.put("orderType", orderData.getOrderType());
        params.put("payType", orderData.getPayType());
        params.put("platformType", "APP");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        params.put("bankNumber", "105");
        LogUtils.loa_d("tag", "abcPay: " + LyBusContant.H5_PAY);
        controller.doPostRequest(LyBusContant.H5_PAY, params);
    }

    /**
     * Same signed fields as ccbPay but without bankNumber, posted to WEB_ABC_PAY. Its reply is
     * handled by the same URL block as H5_PAY.
     */
    private void abcPay() {
        params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", orderData.getOrderNo());
        params.put("orderType", orderData.getOrderType());
        params.put("payType", orderData.getPayType());
        params.put("platformType", "APP");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        LogUtils.loa_d("tag", "abcPay: " + LyBusContant.WEB_ABC_PAY);
        controller.doPostRequest(LyBusContant.WEB_ABC_PAY, params);
    }

    /**
     * Resets all six check icons to the unselected image. Callers set the chosen icon afterwards,
     * so this must run first.
     */
    private void initSelect() {
        iv_select.setImageResource(R.drawable.ic_pay_not);
        iv_yu_select.setImageResource(R.drawable.ic_pay_not);
        iv_select_alipay.setImageResource(R.drawable.ic_pay_not);
        iv_select_abc.setImageResource(R.drawable.ic_pay_not);
        iv_select_jskt_bank.setImageResource(R.drawable.ic_pay_not);
        iv_select_jskt_yl.setImageResource(R.drawable.ic_pay_not);
    }

    /**
     * Uses a local params object. ZC posts to CAR_HUIYUAN; GG, LY, SS, TC and DB post to
     * LyBusContant.PAYORDER. Both kinds of reply are handled by the PayBean block in
     * showResultView.
     */
    private void yEPay() {
        OkRequestParams params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", orderData.getOrderNo());
        params.put("orderType", orderData.getOrderType());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("payType", orderData.getPayType());
        params.put("datetime", datetime);
        params.put("platformType", "APP");
        params.put("sign", sign);
        if (callType.equals("ZC")) {
            LogUtils.loa_d("tag","wXPay:  专车接口");
            controller.doPostRequest(CarContant.CAR_HUIYUAN, params);
        } else if (callType.equals("GG")) {
            controller.doPostRequest(LyBusContant.PAYORDER, params);
        } else if (callType.equals("LY")) {
            controller.doPostRequest(LyBusContant.PAYORDER, params);
        }else if (callType.equals("SS")) {
            controller.doPostRequest(LyBusContant.PAYORDER, params);
        }else if (callType.equals("TC")) {
            controller.doPostRequest(LyBusContant.PAYORDER, params);
        }else if (callType.equals("DB")) {
            controller.doPostRequest(LyBusContant.PAYORDER, params);
        }
    }

    /**
     * Uses the same 14-digit format as requestDetails. Each pay method uses the result both as the
     * datetime field and inside the sign.
     */
    private String genTimeStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        LogUtils.loa_d("tag","genTimeStamp: "+format.format(System.currentTimeMillis()));
        return format.format(System.currentTimeMillis());
    }

    /**
     * Sends the order number under both orderNo and order_no, with bankNumber 1, and getPayType
     * with 61 adds the type-specific fields. TC posts to STOP_ALIPAY, whose payType 2 reply block
     * hands pay_info to WxPayUtils.
     */
    private void wXPay() {
        params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", orderData.getOrderNo());
        params.put("order_no", orderData.getOrderNo());
        params.put("orderType", orderData.getOrderType());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        params.put("platformType", "APP");
        params.put("bankNumber", 1);
        getPayType(61, callType, params);
        if (callType.equals("ZC")) {
            LogUtils.loa_d("tag","wXPay:  专车接口");
            controller.doPostRequest(CarContant.CAR_WECHAT , params);
        } else if (callType.equals("GG")) {
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        }else if (callType.equals("SS")) {
            controller.doPostRequest(GateWayContant.SS_API, params);
        }else if (callType.equals("TC")) {
            controller.doPostRequest(LyBusContant.STOP_ALIPAY, params);
        }else if (callType.equals("LY")) {
            controller.doPostRequest(GateWayContant.LVYOU_API, params);
        }else if (callType.equals("DB")) {
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        }
    }

    /**
     * The payType parameter shadows the field and holds the method code passed in by the caller.
     * business differs by callType: 10 for GG, 30 for ZC, 40 for LY, 50 for SS and 20 for DB. For
     * example, DB with a missing extra sends payment_type 0, and TC adds nothing at all.
     */
    private void getPayType(int payType, String callType, OkRequestParams params) {
        switch (callType) {
            case "GG":
                params.put("order_no", orderData.getOrderNo());
                params.put("business", 10);
                params.put("payment_terminal", 10);
                params.put("notify_type", 1);
                params.put("payment_type", 30);
                params.put("payment_method", payType);
                break;
            case "ZC":
                params.put("order_no", orderData.getOrderNo());
                params.put("business", 30);
                params.put("payment_terminal", 10);
                params.put("notify_type", 1);
                params.put("payment_type", 30);
                params.put("payment_method", payType);
                break;
            case "LY":
                // For LY orders paid by WeChat, this overwrites the pay_content value that onClick
                // stored.
                if (payType == 61) {
                    AbSharedUtil.putString(this,"pay_type","ly_pay");
                }

                params.put("order_no", orderData.getOrderNo());
                params.put("business", 40);
                params.put("payment_terminal", 10);
                params.put("notify_type", 1);
                params.put("payment_type", 30);
                params.put("payment_method", payType);
                break;
            case "SS":
                params.put("order_no", orderData.getOrderNo());
                params.put("business", 50);
                params.put("payment_terminal", 10);
                params.put("payment_method", payType);
                params.put("payment_type", 30);

                params.put("notify_type", 1);

                break;
            case "DB":
                params.put("order_no", orderData.getOrderNo());
                params.put("business", 20);
                params.put("payment_terminal", 10);
                params.put("notify_type", 1);
                params.put("payment_type", payment_type);
                params.put("payment_method", payType);
                break;

        }
    }

    /**
     * Sends the common signed fields, and getPayType with 30 adds the type-specific fields. ZC
     * goes to CAR_ALIPAY, TC to STOP_ALIPAY, LY to LVYOU_API, and GG and DB to GETWAY_API.
     */
    private void aliPay() {
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params = new OkRequestParams();
        params.put("orderNo", orderData.getOrderNo());
        params.put("orderType", orderData.getOrderType());
        params.put("payType", orderData.getPayType());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        params.put("platformType", "APP");
        getPayType(30, callType, params);
        if (callType.equals("ZC")) {
            LogUtils.loa_d("tag","wXPay:  专车接口");
            controller.doPostRequest(CarContant.CAR_ALIPAY, params);
        } else if (callType.equals("GG")) {
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        }else if (callType.equals("SS")) {
            controller.doPostRequest(GateWayContant.SS_API, params);
        }else if (callType.equals("TC")) {
            controller.doPostRequest(LyBusContant.STOP_ALIPAY, params);
        }else if (callType.equals("LY")) {
            controller.doPostRequest(GateWayContant.LVYOU_API, params);
        }else if (callType.equals("DB")) {
            controller.doPostRequest(GateWayContant.GETWAY_API, params);
        }

    }

    /**
     * Request code 2 is used by every startActivityForResult into PayWebViewActivity. RESULT_OK
     * from that screen closes this one with RESULT_OK; any other result keeps it open for another
     * try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Each block below is an independent if, matched on api and on the current payType, so a
     * maintainer adding a new endpoint must keep its conditions from overlapping with the existing
     * blocks.
     */
    @Override
    public void showResultView(String api, String response) {
        LogUtils.loa_d("PayCententCNM", api);
            // UnionPay reply for custom_type. data.html is opened in PayWebViewActivity together
            // with both order beans, under request code 2.
            if (api.equals(CustomBusContant.CUS_PAY) && payType ==6){
                LogUtils.loa_d("tag", "showResultView: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        progressDialog.dismiss();
                        JSONObject data = jsonObject.getJSONObject("data");
                        String url = data.getString("html");
                        Intent intent = new Intent(this, PayWebViewActivity.class);
                        intent.putExtra("to_url", url);
                        intent.putExtra("is_stop_type", true);
                        intent.putExtra("pay_type", "cus_pay");
                        intent.putExtra("commit_data", customBusBean);
                        intent.putExtra("noPayOrder", noPayOrder);
                        startActivityForResult(intent, 2);

                    } else {
                        progressDialog.dismiss();
                        AbToastUtil.showToast(this, "支付发起失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
        }

        // Alipay reply for custom_type. The dialog is dismissed first. On success, data.AliPay
        // goes to PayPresenter, whose result returns through the handler. The msg toast is shown
        // in both cases.
        if (api.equals(CustomBusContant.CUS_PAY) && payType == 3){
            LogUtils.loa_d("tag", "showResultView: " + response);
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String payInfo = data.getString("AliPay");
                    payPresenter.aliPay(payInfo);
                }
                AbToastUtil.showToast(this, jsonObject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
      // WeChat reply for custom_type. data.msg.pay_info goes to WxPayUtils. The local String named
      // payType shadows the field, so the field keeps its value.
      if (api.equals(CustomBusContant.CUS_PAY) && payType ==2){
          progressDialog.dismiss();
          LogUtils.loa_d("tag", "waixinzhifu: " + response);
          try {
              JSONObject jsonObject = new JSONObject(response);
              if (jsonObject.getBoolean("success")) {
                  JSONObject data = jsonObject.getJSONObject("data");
                   JSONObject msg = data.getJSONObject("msg");
                   String payType = (String) msg.get("pay_info");
                  WxPayUtils.openPayView(getContext(), payType);

              } else {
                  AbToastUtil.showToast(this, jsonObject.getString("message")+"请重新登录");
              }
          } catch (JSONException e) {
              e.printStackTrace();
          }
      }
        // Balance reply for custom_type. On success it opens PaySuccessActivity and closes;
        // otherwise it toasts the server message.
        if (api.equals(CustomBusContant.MEMBER_PAY)){
            LogUtils.loa_d("tag", "showResultView: " + response);
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (success) {
                    startActivity(new Intent(this, PaySuccessActivity.class)
                            .putExtra("commit_data",customBusBean)
                            .putExtra("noPayOrder",noPayOrder));
                    finish();
                }else {
                    AbToastUtil.showToast(this,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * 域名统一，以请求api判断
         * 银联支付回调
         */
        LogUtils.loa_d("tag","showResultView: ---"+response);
        // && binds tighter than ||, so each api needs payType 6, except STOP_CAR, which matches
        // any reply from that endpoint. On success, data.html opens in PayWebViewActivity under
        // request code 2.
        if (api.equals(LyBusContant.WFT_XING_YE) && payType == 6 ||
                api.equals(GateWayContant.LVYOU_API) && payType == 6||
                api.equals(GateWayContant.GETWAY_API) && payType == 6||
                api.equals(GateWayContant.SS_API) && payType == 6 ||
                api.equals(LyBusContant.LY_COMMIT) && payType == 6 ||
                api.equals(LyBusContant.STOP_CAR)  ){
            LogUtils.loa_d("tag", "showResultView: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    progressDialog.dismiss();
                    JSONObject data = jsonObject.getJSONObject("data");
                    String url = data.getString("html");
                    Intent intent = new Intent(this, PayWebViewActivity.class);
                    intent.putExtra("to_url", url);
                    intent.putExtra("is_stop_type", true);
                    intent.putExtra("pay_type", "xyzf");
                    startActivityForResult(intent, 2);

                } else {
                    progressDialog.dismiss();
                    AbToastUtil.showToast(this, "支付发起失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
        // Ticket details for LY. The result message 用户未登录 is shown as a toast; any other message
        // fills the panel.
        if (api.equals(MyGlContant.TICKET_API)) {
            progressDialog.dismiss();
            LogUtils.loa_d("tag", "showResultView: " + response);
            ManYouDetailsBean detailsBean = AbJsonUtil.fromJson(response, ManYouDetailsBean.class);
            if (detailsBean!=null){
                if (detailsBean.getResultMsg().equals("用户未登录")){
                    AbToastUtil.showToast(this,detailsBean.getResultMsg());
                }else {
                    setManYouDetails(detailsBean);
                }
            }

        }
        // H5 details for GG. A null bean or missing nested data makes setDetails hide the panel.
        if (api.equals(LyBusContant.H5_DETAILS)) {
            LogUtils.loa_d("tag", "showResultView: " + response);
            H5DetailsBean h5DetailsBean = AbJsonUtil.fromJson(response, H5DetailsBean.class);
            setDetails(h5DetailsBean);

        }
        // On success, this block reads AliPay from the top level of the reply, whereas the gateway
        // Alipay block further down reads it from inside data.
        if (api.equals(LyBusContant.ALI_PAY) && payType == 3) {
            progressDialog.dismiss();
            LogUtils.loa_d("tag", "showResultView: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    String payInfo = jsonObject.getString("AliPay");
                    payPresenter.aliPay(payInfo);
                }
                AbToastUtil.showToast(this, jsonObject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * 域名统一，以请求api判断
         * 建行支付，跳转到网页
         * 农行支付，跳转到网页
         */
        if (api.equals(LyBusContant.H5_PAY) || api.equals(LyBusContant.WEB_ABC_PAY)) {
            // The msg toast is shown before the URL check, so an empty url shows the message and
            // leaves the screen open.
            progressDialog.dismiss();
            LogUtils.loa_d("tag", "showResultView: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String url = jsonObject.getString("url");
                AbToastUtil.showToast(this, jsonObject.getString("msg"));
                if ("".equals(url) || url == null) {
                    return;
                }
                Intent intent = new Intent(this, PayWebViewActivity.class);
                intent.putExtra("to_url", url);
                startActivityForResult(intent, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Builds a GoPayBean and, on success, hands it to PayPresenter.wXpay. Its msg toast is
        // shown either way.
        if (api.equals(CarContant.PREPAY)) {
            progressDialog.dismiss();
            LogUtils.loa_d("tag", "showResultView: " + response);
            GoPayBean wxBean = AbJsonUtil.fromJson(response, GoPayBean.class);
            if (wxBean.isSuccess()) {
                payPresenter.wXpay(wxBean);
            }
            AbToastUtil.showToast(this, wxBean.getMsg());
        }
        // Balance payment replies. On success it sets isPay, returns RESULT_OK and closes; a
        // failure toasts the bean's msg, and a null bean shows a generic notice instead.
        if (api.equals(LyBusContant.PAYORDER )||api.equals(StopCarCantant.PAYORDER) || api.equals(CarContant.CAR_HUIYUAN)) {
            progressDialog.dismiss();
            LogUtils.loa_d("tag", "showResultView: " + response);
            PayBean payBean = AbJsonUtil.fromJson(response, PayBean.class);
            if (payBean != null) {
                if (payBean.isSuccess()) {
                    AbToastUtil.showToast(this, payBean.getMsg());
                    AbSharedUtil.putBoolean(this,"isPay",true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AbToastUtil.showToast(this,payBean.getMsg());
                }
            } else {
                AbToastUtil.showToast(this, "内部服务异常或您未选择支付方式!");
            }

        }
        /**
         * 域名统一，以请求api判断
         * 微信支付
         */
        if ( api.equals(GateWayContant.GETWAY_API) && payType == 2 ||
                api.equals(GateWayContant.LVYOU_API) && payType == 2  ||
                api.equals(GateWayContant.SS_API) && payType == 2     ||
                api.equals(CarContant.CAR_WECHAT) && payType ==2
                ) {
            // WeChat replies from the gateway, the SS, LVYOU and ZC endpoints. A null payData or
            // missing nested fields throw, and the catch turns that into a failure toast.
            progressDialog.dismiss();
            LogUtils.loa_d("GateWayContant.GETWAY_API", response);
            PayDataBean payData = AbJsonUtil.fromJson(response, PayDataBean.class);
            try {
                if (payData.isSuccess()) {
                    WxPayUtils.openPayView(this, payData.getData().getMsg().getPay_info());
                } else {
                    AbToastUtil.showToast(this, payData.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                AbToastUtil.showToast(this, "支付发起失败！");
            }
        }
        if (api.equals(LyBusContant.STOP_ALIPAY) && payType == 3) {
            LogUtils.loa_d("tag", "showResultView: " + response);
        }
        if (api.equals(LyBusContant.STOP_ALIPAY) && payType == 2) {
            // WeChat reply for TC from STOP_ALIPAY. On success, pay_info goes to WxPayUtils, and
            // the msg toast is shown afterwards.
            progressDialog.dismiss();
            LogUtils.loa_d("LyBusContant.STOP_ALIPAY", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                boolean success = data.getBoolean("success");
                if (success){
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    String noncestr = msg.getString("pay_info");
                    WxPayUtils.openPayView(this,noncestr);
                }
                AbToastUtil.showToast(this,jsonObject.getString("msg"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 域名统一，以请求api判断
         * 支付宝支付
         */
        if (api.equals(GateWayContant.GETWAY_API) && payType == 3 ||
                api.equals(GateWayContant.SS_API) && payType ==3      ||
                api.equals(GateWayContant.LVYOU_API) && payType ==3||
                api.equals(CarContant.CAR_ALIPAY) && payType == 3
                ) {
            // Alipay replies from the gateway endpoints. success and AliPay are both read inside
            // data; on failure the top-level msg is shown as a toast.
            progressDialog.dismiss();
            LogUtils.loa_d("GateWayContant.LVYOU_API", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                boolean success = data.getBoolean("success");
                if (success){
                    String payInfo = data.getString("AliPay");
                    payPresenter.aliPay(payInfo);
                }else {
                    AbToastUtil.showToast(this,jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Relabels the shared fields for a ticket order and fills them from the first entry only. For
     * example, an orderNumber of 2 shows as 2张. The end rows are hidden, and an empty or null list
     * hides the whole panel.
     */
    private void setManYouDetails(ManYouDetailsBean detailsBean) {
        if (detailsBean.getData() != null && detailsBean.getData().size() > 0) {
            tv_mm_type.setText("产品类型");
            textView2.setText("购买张数");
            tv_end.setText("出行日期");
            tv_num_picket.setText(detailsBean.getData().get(0).getOrderNo());
            tv_people.setText(detailsBean.getData().get(0).getBtName());
            tv_orderON.setText(String.valueOf(detailsBean.getData().get(0).getOrderNumber() + "张"));
            tv_location_start.setText(detailsBean.getData().get(0).getOrderValidTimeStart());
            tv_price.setText(String.valueOf("￥ "+detailsBean.getData().get(0).getOrderTotalPrice()));
            tv_title_type.setText(detailsBean.getData().get(0).getAttractionsName());
            tv_location.setText(detailsBean.getData().get(0).getOrderProductName());
            tv_location_end.setVisibility(View.GONE);
            tv_lo_end.setVisibility(View.GONE);
        } else {
            rv_detals.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception, including from a null bean, hides the panel. Fields already set before the
     * exception keep their text.
     */
    private void setDetails(H5DetailsBean h5DetailsBean) {
        try {
            tv_location.setText(h5DetailsBean.getData().getRoute().getTitle());
            tv_price.setText(h5DetailsBean.getData().getMoney() + "");
            tv_num_picket.setText(h5DetailsBean.getData().getCode());
            tv_people.setText(h5DetailsBean.getData().getNum() + "张");
            tv_orderON.setText(h5DetailsBean.getData().getSchedule().getDay() + " " + h5DetailsBean.getData().getSchedule().getStartTime());
            tv_location_start.setText(h5DetailsBean.getData().getRoute().getStartAddress());
            tv_location_end.setText(h5DetailsBean.getData().getRoute().getEndAddress());
        } catch (Exception e) {
            e.printStackTrace();
            rv_detals.setVisibility(View.GONE);

        }

    }

    /**
     * Runs for every failed request, including detail requests, and shows one generic network
     * toast.
     */
    @Override
    public void showErrorView(String api, String errorMessage) {
        progressDialog.dismiss();
        AbToastUtil.showToast(this, "网络错误，请稍后再试！");

    }

    /**
     * Left empty; this screen shows its own loading dialog instead.
     */
    @Override
    public void showLoadView(String loadingMessage) {

    }

    /**
     * Left empty; no request here reports progress.
     */
    @Override
    public void showProgressView(String message, int progress) {

    }

    /**
     * Uses the simple class name as the page name, so it pairs with onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName()); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
