/*
 * Shows whether small-amount password-free payment is on and lets the user switch it. The state
 * lives in isOpenAvoidPay, read from the "isExemptPwdPay" intent extra and redrawn by setUI.
 * Turning it on goes through SetPayPswActivity, and its result comes back as the LTBus
 * "SetPayPswResultBean" message. Turning it off posts directly to the close endpoint. Both paths
 * update the field and then call setUI. onDestroy posts "getQrCodeProcess" before unregistering
 * from LTBus.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.SetPayPswResultBean;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//小额免密支付状态

public class AvoidInputPayActivity extends AbActivity implements View.OnClickListener {

    private ImageView state_iv;
    private TextView tip_state_text;
    private TextView state_text;

    private TextView open_small;
    /**
     * -1 is the default when the extra is absent; with it, clicks on open_small do nothing.
     */
    private int isOpenAvoidPay = -1;//1 代表开启 0代表关闭

    /**
     * Blocks a second close request while one is pending; both callbacks clear it.
     */
    private boolean isNetRequesting=false;

    private TextView tv_title_name;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avoid_input_pay);
        LTBus.getDefault().register(this);

        initViews();
        initData();
        setListeners();
    }

    @Override public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("小额免密");

        state_iv = (ImageView) findViewById(R.id.state_iv);
        tip_state_text = (TextView) findViewById(R.id.tip_state_text);
        state_text = (TextView) findViewById(R.id.state_text);
        open_small = (TextView) findViewById(R.id.open_small);

    }

    @Override public void initData() {
        // A missing extra keeps the -1 default, so the toggle stays inert.
        isOpenAvoidPay = getIntent().getIntExtra("isExemptPwdPay", -1);

        setUI();
    }

    private void setUI() {
        state_text.setText("免密支付暂时只支持消费码业务");
        // Only 0 draws the off state; any other value, including -1, draws the on state with the
        // close text.
        if (isOpenAvoidPay == 0) {
            state_iv.setImageResource(R.mipmap.close_avoid_pay);
            open_small.setText("立即开启");
            tip_state_text.setText("开启小额免密");
        }
        else {
            state_iv.setImageResource(R.mipmap.open_avoid_pay);
            open_small.setText("关闭小额免密");
            tip_state_text.setText("您已开启小额免密");
        }
    }

    @Override public void setListeners() {
        open_small.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;

            case R.id.open_small:

                // Unknown state: the toggle is ignored rather than guessing which request to send.
                if (isOpenAvoidPay < 0) {
                    break;
                }

                if (isOpenAvoidPay == 0)//去开启
                    SetPayPswActivity.ComeInSetPayPsw(this, "开启免密支付", 0, false, null);
                else//去关闭
                    CloseAvoidPay();

                break;
        }
    }

    private void CloseAvoidPay() {

        if(isNetRequesting)
            return;

        isNetRequesting=true;

        HashMap<String, String> map = new HashMap<>();
        // The same map is used to build the headers and as the request body, so both carry the
        // same userId.
        map.put("userId", "" + AbSharedUtil.getInt(this, "memberId"));

        String url = NetConfig.RidingCodeMember.AVOID_CLOSE;

        HashMap<String, String> headerMap = HeadersUtils.builderHeader(url, map);

        HttpRequestPresenter.getInstance().post(url, headerMap, map, new ICallback() {
            @Override public void onSuccess(String resultJson) {
                // Cleared before parsing, so a JSONException cannot leave the guard stuck and
                // block later taps.
                isNetRequesting=false;
                LogUtils.loa_d("AVOID_OPEN", resultJson);

                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    int resultCode = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");

                    // Both the code 200 and the exact message "SUCCESS" are needed; otherwise the
                    // server message is shown and the state is kept.
                    if (resultCode == 200 && message.equals("SUCCESS")) {
                        isOpenAvoidPay = 0;
                        ToastUtil.show(AvoidInputPayActivity.this, "关闭免密支付成功");
                        setUI();
                    }
                    else {
                        ToastUtil.show(AvoidInputPayActivity.this, message);
                    }
                }

                catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override public void onFailure(int resultCode, Throwable t) {
                isNetRequesting=false;
            }
        });


    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Posted on every destroy, whether or not the state changed.
        LTBus.getDefault().post("getQrCodeProcess");

        LTBus.getDefault().unregister(this);
    }

    @LtSubscribe(value = "SetPayPswResultBean")
    public void setPaymentCodeResult(SetPayPswResultBean setPayPswResultBean) {

        if (setPayPswResultBean.isSucceed()) {
            // The new state comes from the result's code rather than a fixed 1, so setUI draws
            // whatever value it returns.
            isOpenAvoidPay = setPayPswResultBean.getCode();
            ToastUtil.show(AvoidInputPayActivity.this, "开启免密支付成功");
            setUI();
        }

    }

    @Override protected boolean isPreventScreenShot() {
        return true;
    }

}
