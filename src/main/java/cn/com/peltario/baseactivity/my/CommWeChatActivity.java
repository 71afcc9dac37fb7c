/*
 * Runs a top-up screen with two modes, chosen by the boolean "comm_type" intent extra: a card
 * top-up when it is true and a member balance recharge otherwise. A grid of preset amounts is
 * loaded from the recharge list service. Picking a preset fills the amount field, while typing an
 * amount cleans up its format and clears the preset highlight. Tapping a payment row sets payType
 * (1 to 6); the pay button creates an order, then goPay sends a payment request for that order,
 * and the reply opens WeChat, Alipay or a web page, or finishes a balance payment. Card-mode calls
 * go through BaseController and come back to showResultView keyed by request tag, while
 * member-mode calls use HttpRequestPresenter with inline callbacks; all of them share
 * progressDialog, mdata and payType.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.PayWebViewActivity;
import cn.com.peltario.R;
import cn.com.peltario.WebViewActivity;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.event.BasicPaySelectActivity;
import cn.com.peltario.baseactivity.my.adapter.CommWeChatAdapter;
import cn.com.peltario.baseactivity.my.bean.PayResult;
import cn.com.peltario.baseactivity.my.bean.RechargeListBean;
import cn.com.peltario.baseactivity.my.util.WxPayUtils;
import cn.com.peltario.beanentity.GoPayBean;
import cn.com.peltario.beanentity.PayBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.PayUrl;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.presenter.PayPresenter;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IResultView so that every controller.doPostRequest call reports back through
 * showResultView or showErrorView, with the request URL as the tag. Requests made through
 * HttpRequestPresenter bypass these methods and use their own ICallback instead.
 */
public class CommWeChatActivity extends AbActivity implements View.OnClickListener, IResultView {
    TextView tv_title;
    TextView tv_get_money;
    private ImageButton ib_back;
    private RelativeLayout rl_select,rl_we_alipay, rl_we_jskt_bank, rl_we_abc, rl_we_yl_bank,rl_hui_yuan;
    private LinearLayout ll_gj_bus;
    private ImageView iv_select, iv_select_alipay, iv_select_abc, iv_select_jskt_bank, iv_select_yl_bank,iv_select_hui_yuan;
    TextView tv_money, tv_play, tv_gj_bus;
    BaseController controller;
    /**
     * Holds the order returned by either the member order request or the card CARD_COMM request.
     * Every payment method reads the order number from it, so those methods can only run after one
     * of those replies has been parsed.
     */
    private PayBean mdata;
    private EditText ed_comm_money;
    private EditText ed_comm_gj_bus;
    /**
     * True when the "comm_type" extra is true. It selects the card flow in initViews, play, goPay,
     * wXPay, aliPay and the payment result handler.
     */
    private boolean gj_cz;
    private TextView protocol;
    private CheckBox checkProtocol;
    /**
     * Set by the payment row clicks in onClick to a value from 1 to 6. The default of 1 stays in
     * effect until another row is tapped, and goPay, showResultView and the prepay callback all
     * branch on it.
     */
    private int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_wechat2);
        // The field initializer for handler has already run by this point, so the presenter
        // receives a live Handler whose what == 1 case turns an Alipay result string into a
        // success or failure toast.
        payPresenter = new PayPresenter(this, handler);
        // Seeds the "pay_type" and "package_activity" preferences. Before launching WeChat,
        // "pay_type" is overwritten with "onCardWx" or "huiYuanComm".
        AbSharedUtil.putString(this, "pay_type", "wx_cz");
        AbSharedUtil.putString(this, "package_activity", "cn.com.peltario.CommWeChatActivity");
        // Registers for the "finish" event handled by onEventMainThread. It is paired with the
        // unregister in onDestroy so the bus does not keep this activity alive after it is
        // destroyed.
        EventBus.getDefault().register(this);
        initViews();
        // initData must run before setListeners, because setListeners attaches the item click
        // listener to mAdapter, and mAdapter is only created in initData.
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With this EventBus version the method name alone makes it a main-thread subscriber. Any
     * BasicPaySelectActivity event whose message is "finish" closes this screen.
     */
    public void onEventMainThread(final BasicPaySelectActivity event) {
        if (event.getMsg().equals("finish")) {
            finish();
        }
    }

    private RecyclerView rv_content;

    @Override
    public void initViews() {
        protocol=(TextView)findViewById(R.id.protocol);
        checkProtocol=(CheckBox)findViewById(R.id.checkProtocol);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_gj_bus = (TextView) findViewById(R.id.tv_gj_bus);
        tv_get_money = (TextView) findViewById(R.id.tv_get_money);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rl_select = (RelativeLayout) findViewById(R.id.rl_we_chat);
        rl_we_alipay = (RelativeLayout) findViewById(R.id.rl_we_alipay);
        rl_we_jskt_bank = (RelativeLayout) findViewById(R.id.rl_we_jskt_bank);
        rl_we_abc = (RelativeLayout) findViewById(R.id.rl_we_abc);
        rl_we_yl_bank = (RelativeLayout) findViewById(R.id.rl_we_yl_bank);
        rl_hui_yuan = (RelativeLayout) findViewById(R.id.rl_hui_yuan);
        ll_gj_bus = (LinearLayout) findViewById(R.id.ll_gj_bus);

        iv_select = (ImageView) findViewById(R.id.iv_select);
        iv_select_abc = (ImageView) findViewById(R.id.iv_select_abc);
        iv_select_alipay = (ImageView) findViewById(R.id.iv_select_alipay);
        iv_select_jskt_bank = (ImageView) findViewById(R.id.iv_select_jskt_bank);
        iv_select_yl_bank = (ImageView) findViewById(R.id.iv_select_yl_bank);
        iv_select_hui_yuan=(ImageView)findViewById(R.id.iv_select_hui_yuan);
        ed_comm_money = (EditText) findViewById(R.id.ed_comm_money);
        ed_comm_gj_bus = (EditText) findViewById(R.id.ed_comm_gj_bus);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        // Preset recharge amounts are laid out three to a row.
        rv_content.setLayoutManager(new GridLayoutManager(this, 3));

        // When the extra is missing, the default of false puts the screen in member recharge mode.
        gj_cz = getIntent().getBooleanExtra("comm_type", false);


        //一卡通充值时显示卡号输入、余额支付和银联支付
        if (gj_cz) {
            ll_gj_bus.setVisibility(View.VISIBLE);
            rl_hui_yuan.setVisibility(View.VISIBLE);
            rl_we_yl_bank.setVisibility(View.VISIBLE);
            tv_title.setText("一卡通充值");
        }
    }

    @Override
    public void initData() {
        // The HTML markup colours only the agreement title red, not the lead-in text.
        protocol.setText(Html.fromHtml("我已阅读并同意<font color='#FF0000'>《示例平台充值服务协议》</font>"));
        // One dialog is shared by every request on this screen. It is shown here for the preset
        // list and later by play, and each reply path dismisses it.
        progressDialog = LoadingDialog.createLoadingDialog(this, "请稍后..");
        mData = new ArrayList<>();
        controller = new BaseController(this);
        progressDialog.show();
        // The callback of this request uses mAdapter, which is assigned on the next line, so this
        // code depends on the response arriving after initData has returned.
        requestRechargeList();
        mAdapter = new CommWeChatAdapter(this, mData);
        rv_content.setAdapter(mAdapter);
        // The watcher is attached only after the adapter exists, because each text change ends
        // with mAdapter.notifyDataSetChanged.
        ed_comm_money.addTextChangedListener(watch);
    }

    /**
     * Posts with an empty body and headers built for the URL alone. On success, the
     * RechargeListBean list is appended to mData and the grid is redrawn; a null list shows a "no
     * data" toast instead. The dialog is dismissed on both success and failure.
     */
    private void requestRechargeList() {
        String url = "https://gateway.example/uat_api_gateway/memberapi/common/getRechargeList";
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(url, null);
        HttpRequestPresenter.getInstance().post(url, headers, null, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("GET_RECHARGE_LIST", response);
                RechargeListBean bean = AbJsonUtil.fromJson(response, RechargeListBean.class);
                if (bean.getList() != null) {
                    // The list is appended rather than replaced, so the grid shows each preset
                    // once only because this request runs a single time, from initData.
                    mData.addAll(bean.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(CommWeChatActivity.this, "暂无数据");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int i, Throwable e) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void setListeners() {
        protocol.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        rl_select.setOnClickListener(this);
        rl_we_alipay.setOnClickListener(this);
        rl_we_abc.setOnClickListener(this);
        rl_we_jskt_bank.setOnClickListener(this);
        rl_we_yl_bank.setOnClickListener(this);
        rl_hui_yuan.setOnClickListener(this);

        // setText runs the watcher synchronously, and the watcher clears every selection flag and
        // view. So the clicked item is marked selected only after the amount has been written;
        // otherwise the highlight would be wiped at once.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ed_comm_money.setText(mData.get(position).getMoney());
                tv_get_money.setText("充值" + mData.get(position).getMoney() + "赠送" + mData.get(position).getGiftMoney() + "元");
                initSelect();
                mData.get(position).setSelect(true);
                // Each clicked item view is kept so that initSelectView can deselect it later. The
                // list grows by one with every click.
                mView.add(view);
                initSelectView();
                view.setSelected(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        // One saved flag serves as both the agreement checkbox state and the pay button's enabled
        // state: red and enabled when set, grey and disabled when not.
        boolean isOpenMemberService=AbSharedUtil.getBoolean(this,"isOpenMemberService",false);
        tv_play.setEnabled(isOpenMemberService);
        if ( isOpenMemberService) {
            tv_play.setBackgroundColor(Color.parseColor("#ec5a5a"));
        } else {
            tv_play.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        // The checkbox state is restored before the listener is attached, so restoring it does not
        // trigger a write back to preferences.
        checkProtocol.setChecked(isOpenMemberService);
        checkProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                        tv_play.setBackgroundColor(Color.parseColor("#ec5a5a"));
                    } else {
                        tv_play.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                    tv_play.setEnabled(isCheck);
                // The flag is saved so the next opening of this screen restores both the checkbox
                // and the button.
                AbSharedUtil.putBoolean(getContext(),"isOpenMemberService",isCheck);
            }
        });
    }

    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int Index = ed_comm_money.getText().toString().indexOf(".");
            // 金额最多两位小数，以"."开头时补0，去掉多余的前导0
            if (s.toString().contains(".")) {
                // Keeps at most two decimal places. For example, "12.345" has a dot at index 2,
                // and 6 - 1 - 2 = 3 > 2, so it is cut to "12.34". Calling setText runs this
                // watcher again with the shorter text.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    ed_comm_money.setText(s);
                    ed_comm_money.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", and the cursor is placed after the dot at index 2.
            if (s.toString().trim().substring(0).equals(".")) {

                s = "0" + s;
                ed_comm_money.setText(s);

                ed_comm_money.setSelection(2);
            }
            // A leading zero that is not followed by a dot is dropped back to "0": "05" becomes
            // "0", but "0.5" is kept. The early return skips the clearing steps below, because the
            // nested setText call has already run them.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {

                if (!s.toString().substring(1, 2).equals(".")) {
                    ed_comm_money.setText(s.subSequence(0, 1));
                    ed_comm_money.setSelection(1);
                    return;
                }
            }
            // Any other edit clears the preset highlight, so a typed amount never stays paired
            // with a selected preset.
            initSelect();
            initSelectView();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    List<View> mView = new ArrayList<>();
    private CommWeChatAdapter mAdapter;
    private ArrayList<RechargeListBean.BeanData> mData;

    /**
     * Deselects every item view recorded by the click listener.
     */
    private void initSelectView() {
        for (int i = 0; i < mView.size(); i++) {

            mView.get(i).setSelected(false);
        }
    }

    /**
     * Clears only the data flags; the grid reflects the change on the next notifyDataSetChanged.
     */
    private void initSelect() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(false);
        }
    }

    /**
     * The payment rows set payType and the radio indicators, and tv_play starts the order and
     * payment sequence through play.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_play:
                play();
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.protocol:
                WebViewActivity.startWebViewActivity(this,"http://admin.example/user_invest.htm");
                break;
            case R.id.rl_we_chat:
                // Each row first resets all six indicators through initButton and then marks its
                // own, so exactly one indicator shows as selected.
                payType = 1;
                initButton();
                iv_select.setImageResource(R.drawable.ic_xuanzhong2x);
                break;


            case R.id.rl_we_alipay:
                payType = 2;
                initButton();
                iv_select_alipay.setImageResource(R.drawable.ic_xuanzhong2x);
                break;

            case R.id.rl_we_abc:
                payType = 3;
                initButton();
                iv_select_abc.setImageResource(R.drawable.ic_xuanzhong2x);
                break;

            case R.id.rl_we_jskt_bank:
                payType = 4;
                initButton();
                iv_select_jskt_bank.setImageResource(R.drawable.ic_xuanzhong2x);
                break;

            case R.id.rl_we_yl_bank:
                payType = 5;
                initButton();
                iv_select_yl_bank.setImageResource(R.drawable.ic_xuanzhong2x);
                break;
            case R.id.rl_hui_yuan:
                payType = 6;
                initButton();
                iv_select_hui_yuan.setImageResource(R.drawable.ic_xuanzhong2x);
                break;

        }
    }

    private void initButton() {
        iv_select.setImageResource(R.drawable.ic_pay_not);
        iv_select_alipay.setImageResource(R.drawable.ic_pay_not);
        iv_select_abc.setImageResource(R.drawable.ic_pay_not);
        iv_select_jskt_bank.setImageResource(R.drawable.ic_pay_not);
        iv_select_yl_bank.setImageResource(R.drawable.ic_pay_not);
        iv_select_hui_yuan.setImageResource(R.drawable.ic_pay_not);
    }

    /**
     * Card mode creates its order through the controller (CARD_COMM), while member mode posts the
     * order request directly. Both paths end in goPay once the order reply reports success.
     */
    private void play() {
        if (gj_cz) {
            getGjCzOrder();
        } else {
            getOrder();
        }
    }

    /**
     * 一卡通 充值接口
     */
    private void getGjCzOrder() {
        progressDialog.setTitle("正在加载...");
        // When the user is not logged in, the login screen is opened with request code 1.
        // onActivityResult ignores that code, so nothing continues automatically after login.
        Boolean islogin = AbSharedUtil.getBoolean(this, "islogin", false);
        if (islogin) {
            if (ed_comm_gj_bus.getText().toString().equals("") || ed_comm_gj_bus.getText() == null) {
                AbToastUtil.showToast(CommWeChatActivity.this, "请输入卡号");
                return;
            }
            if (ed_comm_money.getText().toString().equals("") || ed_comm_money.getText() == null) {
                AbToastUtil.showToast(CommWeChatActivity.this, "请输入充值金额");
                return;
            }
            OkRequestParams params = new OkRequestParams();
            // The amount must be at least 5 and a multiple of 5 when parsed as a double. For
            // example, 15 passes, while 12 fails (12 % 5 = 2), as does 2.5 and "0." (0.0 < 5).
            if (Double.valueOf(ed_comm_money.getText().toString()) % 5 != 0 || Double.valueOf(ed_comm_money.getText().toString()) < 5) {
                AbToastUtil.showToast(CommWeChatActivity.this, "充值金额最低为5元或5的倍数！");
                return;
            }
            params.put("amount", ed_comm_money.getText().toString());
            params.put("cardNo", ed_comm_gj_bus.getText().toString());
            params.put("datetime", genTimeStamp());
            params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
            params.put("platformType", "APP");
            // This sign is built from memberId and token only. The payment requests further on
            // also pass the datetime into it.
            String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"));
            String token = AbSharedUtil.getString(this, "token");
            params.put("sign", sign);
            params.put("token", token);
            progressDialog.show();
            // The reply arrives in showResultView under the CARD_COMM tag, which parses it into
            // mdata and calls goPay.
            controller.doPostRequest(ZSGJContant.CARD_COMM, params);
        } else {
            startActivityForResult(new Intent(this, ToLoginActivity.class), 1);

        }
    }

    /**
     * Formats the current time as 14 digits: year, month, day, hour, minute, second. The clock is
     * read separately for the log and for the return value, so callers keep the single returned
     * value and use it for both the datetime parameter and the sign.
     */
    private String genTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        LogUtils.loa_d("tag", "genTimeStamp: " + sdf.format(System.currentTimeMillis()));
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Member recharge path: it has no minimum-amount rule and posts straight to the order service.
     * A successful reply leaves the dialog showing and hands the order to goPay.
     */
    private void getOrder() {
        progressDialog.setTitle("正在加载...");
        Boolean islogin = AbSharedUtil.getBoolean(this, "islogin", false);
        if (islogin) {
            HashMap<String, String> params = new HashMap<>();
            params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
            if (ed_comm_money.getText().toString().equals("") || ed_comm_money.getText() == null) {
                AbToastUtil.showToast(this, "请输入充值金额");
                return;
            }
            params.put("money", ed_comm_money.getText().toString());
            params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token")));
            progressDialog.show();
            String url = "https://gateway.example/uat_api_gateway/memberapi/api/member/logined/submitRechargeOrder";
            HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(url, params);
            HttpRequestPresenter.getInstance().post(url, headers, params, true, new ICallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.loa_d("GETORDER", response);
                    mdata = AbJsonUtil.fromJson(response, PayBean.class);
                    // On failure the dialog is dismissed here, because goPay is not reached to
                    // dismiss it.
                    if (mdata.isSuccess()) {
                        goPay(mdata);
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AbToastUtil.showToast(CommWeChatActivity.this, mdata.getMsg());
                    }
                }

                @Override
                public void onFailure(int i, Throwable e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            startActivityForResult(new Intent(this, ToLoginActivity.class), 1);

        }
    }

    @Override
    public void showResultView(String tag, String data) {
        LogUtils.loa_d("tag", "showResultView: " + data);
        if (tag.contains(ZSGJContant.CARD_PAY)) {
            // The card WeChat reply nests pay_info under data.data.msg. "pay_type" is set to
            // "onCardWx" before WeChat opens.
            if (payType == 1) {
                //微信支付
                LogUtils.loa_d("weixinPay", data);
                try {
                    AbSharedUtil.putString(this, "pay_type", "onCardWx");
                    JSONObject jsonObject = new JSONObject(data);
                    String pay_info = jsonObject.getJSONObject("data").getJSONObject("data").getJSONObject("msg").getString("pay_info");
                    WxPayUtils.openPayView(getContext(), pay_info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(this, "数据出错了！");
                }
            }
        }
        if (tag.contains(ZSGJContant.CARD_PAY)) {
            // The card Alipay order string is read from data.data.AliPay and passed to
            // payPresenter, which was built with this activity's handler.
            if (payType == 2) {
                progressDialog.dismiss();
                LogUtils.loa_d("tag", "showResultView: " + data);
                //ali支付
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String aliPay = jsonObject.getJSONObject("data").getJSONObject("data").getString("AliPay");
                    payPresenter.aliPay(aliPay);
                    AbToastUtil.showToast(this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // For payType 5, a successful reply carries an HTML page at data.data.html. That page is
        // opened in PayWebViewActivity with request code 2, and onActivityResult closes this
        // screen when it returns RESULT_OK.
        if(tag.equals(ZSGJContant.CARD_PAY))
        if(payType==5){
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean success = jsonObject.getBoolean("success");
                if(success){
                    progressDialog.dismiss();
                    jsonObject = jsonObject.getJSONObject("data");
                    jsonObject = jsonObject.getJSONObject("data");
                    String html = jsonObject.getString("html");
                    Intent intent = new Intent(this, PayWebViewActivity.class);
                    intent.putExtra("to_url", html);
                    intent.putExtra("is_stop_type",true);
                    intent.putExtra("pay_type", "cz");
                    startActivityForResult(intent, 2);
                }
            }catch (JSONException e){
                e.printStackTrace();
                progressDialog.dismiss();
            }


        }
        // A successful prepay reply is passed to payPresenter for WeChat; on failure only the
        // server message is shown.
        if (tag.equals(CarContant.PREPAY)) {
            GoPayBean goPayBean = AbJsonUtil.fromJson(data, GoPayBean.class);
            if (goPayBean.isSuccess()) {
                progressDialog.dismiss();
                payPresenter.wXpay(goPayBean);
            } else {
                AbToastUtil.showToast(this, goPayBean.getMsg());
            }
        }
        // The card order reply: a successful order moves on to goPay, which sends the payment
        // request for the selected payType.
        if (tag.equals(ZSGJContant.CARD_COMM)) {
            progressDialog.dismiss();
            mdata = AbJsonUtil.fromJson(data, PayBean.class);
            if (mdata.isSuccess()) {
                goPay(mdata);
            } else {
                AbToastUtil.showToast(CommWeChatActivity.this, mdata.getMsg());
            }
        }
        if (tag.contains(PayUrl.ALI_PAY)) {
            progressDialog.dismiss();
            LogUtils.loa_d("tag", "showResultView: " + data);
            GoPayBean alipayBean = AbJsonUtil.fromJson(data, GoPayBean.class);
            if (alipayBean.isSuccess()) {
                payPresenter.aliPay(alipayBean.getAlipay());
            }
            AbToastUtil.showToast(this, alipayBean.getMsg());

        }
        // After a successful balance payment, the screen records "isPay", opens the recharge
        // record page, returns RESULT_OK to its caller and finishes.
        if (tag.equals(LyBusContant.getURL(PayUrl.YU_E_PAY))) {
            progressDialog.dismiss();
            PayBean payBean = AbJsonUtil.fromJson(data, PayBean.class);
            if (payBean.isSuccess()) {
                AbToastUtil.showToast(this, payBean.getMsg());
                AbSharedUtil.putBoolean(this,"isPay",true);
                Intent intent = new Intent(CommWeChatActivity.this, RechargeRecordActivity.class);
                intent.putExtra("h5url", "http://member.example/mobile/person_center/jump?page=cardrechargerecord.html");
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
            AbToastUtil.showToast(this, payBean.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 2:
                    finish();
                    break;
                case 999:
                    finish();
                    break;
            }

        }
    }

    /**
     * In card mode, this dispatches to one request method per payType, and each method reads its
     * order number from mdata.getOrderNo(). In member mode, it builds a single prepay request
     * whose order number comes from mdata.getWebOrderID().
     */
    private void goPay(PayBean mdata) {
        if (gj_cz) {
            if (payType == 1) {
                //微信支付
                if (mdata.isSuccess()) {
                    wXPay();
                } else {
                    AbToastUtil.showToast(this, mdata.getMsg());
                }

            } else if (payType == 2) {
                //ali支付
                if (mdata.isSuccess()) {
                    aliPay();
                }
                AbToastUtil.showToast(this, mdata.getMsg());

            } else if (payType == 3) {
                //农行支付
                if (mdata.isSuccess()) {
                    abcPay();
                }
                AbToastUtil.showToast(this, mdata.getMsg());

            } else if (payType == 4) {
                //建行支付
                if (mdata.isSuccess()) {
                    ccbPay();
                }
                AbToastUtil.showToast(this, mdata.getMsg());

            } else if (payType == 5) {
                //银联支付
                if (mdata.isSuccess()) {
                    xyPay();
                }
                AbToastUtil.showToast(this, mdata.getMsg());

            } else if (payType == 6) {
                //余额支付
                yEPay();
            }
        } else {
            // Only payType 1, 4 and 5 send a bankNumber, and only 1 and 2 send a payment_method.
            // The other payment types leave those keys out.
            HashMap<String, String> params = new HashMap<>();
            //1 微信
            if (payType == 1)
                params.put("bankNumber", "1");
            else if (payType == 4)
                params.put("bankNumber", "105");
            else if (payType == 5)
                params.put("bankNumber", "2");
            String datetime = genTimeStamp();
            params.put("datetime", datetime);
            // The same order ID is sent under both the orderNo and order_no keys.
            params.put("orderNo", mdata.getWebOrderID());
            params.put("order_no", mdata.getWebOrderID());
            params.put("fromType", "APP");
            params.put("orderType", "recharge");
            params.put("platformType", "APP");
            params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
            // The sign uses the same datetime value that was sent as a parameter just above.
            params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime));
            params.put("business", "70");
            params.put("payment_type", "30");
            if (payType == 1)
                params.put("payment_method", "61");
            else if (payType == 2)
                params.put("payment_method", "30");
            params.put("notify_type", "1");
            params.put("payment_terminal", "10");
            String url = "https://gateway.example/uat_api_gateway/memberapi/third/gateWay/prepay";
            // The headers are built from both the URL and the parameters, using a different header
            // builder from the order request.
            HashMap<String, String> header = HeadersUtils.builderHeaderForJsonIsString(url, params);
            HttpRequestPresenter.getInstance().post(url, header, params, true, new ICallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.loa_d("会员充值微信", response);
                    progressDialog.dismiss();
                    // The "pay_type" preference records which flow this WeChat payment belongs to
                    // before the payment view opens. In this reply, pay_info sits one "data" level
                    // higher than in the card reply: data.msg.pay_info.
                    if (payType == 1) {
                        if (gj_cz) {
                            AbSharedUtil.putString(CommWeChatActivity.this, "pay_type", "onCardWx");
                        } else {
                            AbSharedUtil.putString(CommWeChatActivity.this, "pay_type", "huiYuanComm");
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean b = jsonObject.getBoolean("success");
                            String msg = jsonObject.getString("msg");
                            if (b) {
                                String pay_info = jsonObject.getJSONObject("data").getJSONObject("msg").getString("pay_info");
                                WxPayUtils.openPayView(getContext(), pay_info);
                            } else {
                                ToastUtil.show(getContext(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Here the Alipay order string sits at data.AliPay, one level higher than in
                    // the card reply.
                    if (payType == 2) {
                        LogUtils.loa_d("tag", "showResultView: " + response);
                        //ali支付
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String aliPay = jsonObject.getJSONObject("data").getString("AliPay");
                            payPresenter.aliPay(aliPay);
                            AbToastUtil.showToast(CommWeChatActivity.this, jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(int i, Throwable e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AbToastUtil.showToast(CommWeChatActivity.this, "数据出错了！");
                }
            });
        }
    }


    /**
     * 银联支付
     */
    public void xyPay() {
        OkRequestParams params = new OkRequestParams();
        params.put("amount", ed_comm_money.getText().toString());
        String datetime = genTimeStamp();
        params.put("datetime", datetime);
        params.put("orderNo", mdata.getOrderNo());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime));
        params.put("paymentTerminal", 10);
        params.put("paymentMethod", 70);
        controller.doPostRequest(ZSGJContant.CARD_PAY, params);
    }

    private void putParams(OkRequestParams params, int type) {
        params.put("order_no", mdata.getOrderNo());
        params.put("payment_terminal", 10);
        params.put("payment_method", type);
    }
    @Override
    public void showErrorView(String tag, String msg) {

        progressDialog.dismiss();
        AbToastUtil.showToast(this, "数据出错了！");
        LogUtils.loa_d("tag", "showErrorView: " + msg);
    }

    @Override
    public void showLoadView(String submit) {

    }
    @Override
    public void showProgressView(String tag, int jindu) {

    }

    /**
     * 余额支付 类型 6
     */
    private void yEPay() {
        OkRequestParams params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", mdata.getOrderNo());
        params.put("orderType", "ONECARD");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("platformType", "APP");
        params.put("sign", sign);
        controller.doPostRequest(LyBusContant.getURL(PayUrl.YU_E_PAY), params);

    }

    /**
     * 微信支付 类型 1  这里是充值的
     */
    private void wXPay() {
        OkRequestParams params = new OkRequestParams();
        params.put("amount", ed_comm_money.getText().toString());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("orderNo", mdata.getOrderNo());
        String datetime = genTimeStamp();
        params.put("datetime", datetime);
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime));
        if (gj_cz) {
            params.put("paymentTerminal", 10);
            params.put("paymentMethod", 61);
            controller.doPostRequest(ZSGJContant.CARD_PAY, params);
        } else {
            params.put("business", 70);
            params.put("payment_type", 30);
            params.put("payment_method", 61);
            params.put("notify_type", 1);
            params.put("payment_terminal", 10);
            controller.doPostRequest("https://gateway.example/uat_api_gateway/memberapi/third/gateWay/prepay", params);
        }
    }

    /**
     * 阿里支付
     * 2
     */
    private void aliPay() {
        OkRequestParams params = new OkRequestParams();
        params.put("amount", ed_comm_money.getText().toString());
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("orderNo", mdata.getOrderNo());
        String datetime = genTimeStamp();
        params.put("datetime", datetime);
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime));
        if (gj_cz) {
            params.put("paymentTerminal", 10);
            params.put("paymentMethod", 30);
            controller.doPostRequest(ZSGJContant.CARD_PAY, params);
        } else {
            params.put("business", 70);
            params.put("payment_type", 30);
            params.put("payment_method", 61);
            params.put("notify_type", 1);
            params.put("payment_terminal", 10);
            controller.doPostRequest("https://gateway.example/uat_api_gateway/memberapi/third/gateWay/prepay", params);
        }
    }

    /**
     * 农行支付
     * 3
     */
    private void abcPay() {
        OkRequestParams params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", mdata.getOrderNo());
        params.put("orderType", "ONECARD");
        params.put("platformType", "APP");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        controller.doPostRequest(LyBusContant.getURL(PayUrl.ABC_PAY), params);

    }

    /**
     * 建行支付
     */
    private void ccbPay() {
        OkRequestParams params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", mdata.getOrderNo());
        params.put("orderType", "ONECARD");
        params.put("platformType", "APP");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        params.put("bankNumber", "105");
        controller.doPostRequest(LyBusContant.getURL(PayUrl.H5_PAY), params);
    }

    /**
     * 银联支付
     */
    private void cupPay() {
        OkRequestParams params = new OkRequestParams();
        String datetime = genTimeStamp();
        String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"), datetime);
        params.put("orderNo", mdata.getOrderNo());
        params.put("orderType", "ONECARD");
        params.put("platformType", "APP");
        params.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        params.put("datetime", datetime);
        params.put("sign", sign);
        params.put("bankNumber", "999");

        controller.doPostRequest(LyBusContant.getURL(PayUrl.H5_PAY), params);
    }


    /**
     * Receives messages through payPresenter. For what == 1, msg.obj must be the result string
     * that PayResult parses; the status "9000" is treated as success, and any other status shows a
     * failure toast. In card mode, a success also opens the recharge record page before the screen
     * finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    if (resultInfo.equals("9000")) {
                        AbToastUtil.showToast(CommWeChatActivity.this, "支付成功！");
                        if (gj_cz) {
                            Intent intent = new Intent(CommWeChatActivity.this, RechargeRecordActivity.class);
                            intent.putExtra("h5url", "http://member.example/mobile/person_center/jump?page=cardrechargerecord.html");
                            startActivity(intent);
                            finish();
                        }
                        finish();
                    } else {
                        AbToastUtil.showToast(CommWeChatActivity.this, "支付失败");
                    }
                    break;
            }
        }
    };
    /**
     * Created in initData, so every path that dismisses it needs initData to have run first.
     */
    private Dialog progressDialog;
    PayPresenter payPresenter;
}
