/*
 * Collects a pay password on a keyboard view and checks it with the server. When the keyboard
 * reports a complete entry, openFreePlay encrypts the password with a per-request random key,
 * builds headers from the same key, and posts the check. A 200 response finishes the activity and
 * posts the string event "showPayKeyBoardResult" on LTBus. Any other code, or a network failure,
 * shows a toast and clears the input so the user can try again. Closing the keyboard or tapping
 * forget-password also ends this activity.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.content.Intent;
import android.os.Bundle;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ForgetPayActivity;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.lt_libs.PswDecodeUtil;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.YlContant;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RiskInfoUtils;

import com.smartown.codeView.PayKeyboardView;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPayKeyBoardActivity extends AbActivity {

    /**
     * Found in initViews; its codeView is cleared after each rejected check, so it must be
     * assigned before any request can return.
     */
    private PayKeyboardView payKeyboardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pay_key_board);
        // initViews must follow setContentView, because findViewById looks up password_input in
        // the layout inflated there.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        payKeyboardView = (PayKeyboardView) findViewById(R.id.password_input);
        // onSuccess passes the full entered string to openFreePlay, while onClose ends the
        // activity without posting any bus event.
        payKeyboardView.setOnInputSuccess(new PayKeyboardView.OnInputSuccess() {
            @Override
            public void onSuccess(String s) {
                //调用接口
                LogUtils.loa_d("tag","onSuccess:------------------ ");
                openFreePlay(s);
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        payKeyboardView.setOnForgetPwdBottonClick(new PayKeyboardView.OnForgetPwdBottonClick() {
            @Override
            public void onClick() {
                //忘记密码
                startActivity(new Intent(ShowPayKeyBoardActivity.this, ForgetPayActivity.class));
                // finish removes this screen from the back stack, so leaving ForgetPayActivity
                // does not return to the keyboard.
                finish();
            }
        });
    }


    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
    }


    /**
     * 校验支付密码
     */
    private void openFreePlay(String pwd) {
        String interfaceName = YlContant.CHECK_PASS_WORD;
        // memberId is read as an int from shared preferences and turned into a string; the extra +
        // "" below changes nothing.
        String memberId = AbSharedUtil.getInt(ShowPayKeyBoardActivity.this, "memberId") + "";
        HashMap<String, String> headersMap = new HashMap<>();
        HashMap<String, String> paramMap = new HashMap<>();
        // One RandomKeyBean feeds both the password encryption and the header build, so the two
        // stay paired for this request.
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(interfaceName, headersMap);
        paramMap.put("userId", memberId + "");
        paramMap.put("payPassword", PswDecodeUtil.encryption(pwd, randomKeyBean.getMingText()));
        paramMap.put("riskInfo", RiskInfoUtils.getRiskInfoJson(this));
        // This runs last, after every parameter is in paramMap, because it receives paramMap along
        // with the key.
        HeadersUtils.builderHeaderByRandomKey(headersMap, interfaceName, paramMap, randomKeyBean);

        HttpRequestPresenter.getInstance().post(YlContant.CHECK_PASS_WORD, headersMap, paramMap, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("tag", "CHECK_PASS_WORD: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when code or message is missing;
                    // the catch below then only prints the trace, with no toast and no clearing of
                    // the input.
                    int code = jsonObject.getInt("code");
                    String message1 = jsonObject.getString("message");
                    // Example: {"code":200,...} finishes the activity and posts the event;
                    // {"code":400,...} shows the fixed wrong-password toast;
                    // {"code":500,"message":"x"} shows "x". In each failure case the input is
                    // cleared.
                    if (code == 200) {
                        finish();
                        LTBus.getDefault().post("showPayKeyBoardResult");
                    } else if (code == 400) {
                        ToastUtil.show(ShowPayKeyBoardActivity.this,"密码错误");
                        payKeyboardView.codeView.clearValue();
                    } else {
                        ToastUtil.show(ShowPayKeyBoardActivity.this,message1);
                        payKeyboardView.codeView.clearValue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //"code"=200
                // 成功
                //"code"=400
                //失败
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                // i is the failure code supplied by ICallback and is only logged; the input is
                // cleared just as for a rejected password.
                LogUtils.loa_d("tag", "CHECK_PASS_WORD failure: " + i);
                ToastUtil.show(ShowPayKeyBoardActivity.this, "网络异常，请重试");
                payKeyboardView.codeView.clearValue();
            }
        });
    }

}
