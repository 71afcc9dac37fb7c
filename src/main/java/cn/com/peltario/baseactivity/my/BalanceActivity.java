/*
 * Shows the member's account balance and gift amount, and offers a consumption record page and a
 * recharge entry. Each onResume builds a fresh controller and progress dialog and requests member
 * info again, so the amounts reload every time the screen comes back. A successful response fills
 * the two amount views. An unsuccessful one clears the stored login info. The record and recharge
 * entries first check the "islogin" flag in shared preferences.
 */
package cn.com.peltario.baseactivity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootMyInfo;
import cn.com.peltario.baseactivity.lybus.event.BasicPaySelectActivity;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.StatusBarUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;

import java.util.HashMap;

public class BalanceActivity extends AbActivity implements View.OnClickListener, IResultView {

    @Override public void initData() {

    }

    @Override public void setListeners() {
        // These fields are assigned in initViews, so this must run after it, as onCreate does.
        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        rl_comm.setOnClickListener(this);
        rl_ti_xian.setOnClickListener(this);
    }

    private ImageButton bt_title_left;
    private TextView bt_title_right;

    private RelativeLayout rl_comm;
    private RelativeLayout rl_ti_xian;




    @Override public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bt_title_right = (TextView) findViewById(R.id.bt_title_right);
        tv_blance = (TextView) findViewById(R.id.tv_blance);
        tv_blance_money = (TextView) findViewById(R.id.tv_blance_money);
        rl_comm = (RelativeLayout) findViewById(R.id.rl_comm);
        rl_ti_xian = (RelativeLayout) findViewById(R.id.rl_ti_xian);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right://消费记录
                // The "islogin" flag defaults to false, so a missing value sends the user to
                // ToLoginActivity.
                if (AbSharedUtil.getBoolean(this, "islogin", false)) {
                    Intent intent = new Intent(BalanceActivity.this, RechargeRecordActivity.class);
                    // The record page is a web page passed to RechargeRecordActivity as the
                    // "h5url" extra.
                    String url = "http://member.example/mobile/person_center/jump?page=consumerdetails.html";
                    intent.putExtra("h5url", url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BalanceActivity.this, ToLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_comm://充值
                // The recharge needs both a login and a WeChat-bound mobile. A user who is
                // not logged in gets no response.
                if (AbSharedUtil.getBoolean(this, "islogin", false)) {
                    // When the mobile is not bound, a dialog asks the user to bind one instead of
                    // opening the recharge screen.
                    if (LoginUtils.wXIsBindMobile(this)) {
                        startActivity(new Intent(this, CommWeChatActivity.class));
                    } else {
                        LoginUtils.showUpdatedialog(this, "请绑定手机", "为了您的账户安全,请绑定手机绑定后微信第三方登录仍可快速登录");
                    }
                }
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.status_bar);
        initViews();
        initData();
        setListeners();
    }

    /**
     * Replaced on every onResume; the previous one is dismissed first so at most one stays on
     * screen.
     */
    ProgressDialog dialog;

    @Override protected void onResume() {
        super.onResume();
        controller = new BaseController(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        // Reloads on each resume, so a balance changed on another screen, for example after a
        // recharge, shows when the user returns.
        getMyInfo();
    }

    /**
     * 获取余额，红包等信息
     */
    private void getMyInfo() {
        // Shown before the request and dismissed in both callbacks, so the spinner clears on
        // success and on failure.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // memberId and token come from shared preferences; the sign is derived from them, and the
        // map supplies both the headers and the body.
        map.put("memberId", "" + AbSharedUtil.getInt(TheApp.instance, "memberId"));
        map.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),
            AbSharedUtil.getString(TheApp.instance, "token")));


        String path1 = "https://gateway.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo";
        HashMap<String, String> headersMap = HeadersUtils.builderHeaderForJsonIsString(path1, map);

        HttpRequestPresenter.getInstance().post(path1, headersMap, map, true, new ICallback() {
            @Override public void onSuccess(String resultJson) {

                LogUtils.loa_d("GET_MEMBER_INFO",resultJson);
                // The dialog is dismissed in both onSuccess and onFailure.
                dialog.dismiss();
                RootMyInfo root = AbJsonUtil.fromJson(resultJson, RootMyInfo.class);

                // When the response reports failure, the stored login info is cleared and the
                // amounts are left as they were.
                if (root.isSuccess()) {
                    tv_blance.setText(root.getMember().getAccountAmount());
                    // Only the gift amount gets a currency prefix: a gift amount of "5.00" shows
                    // as "￥5.00", while the account amount is shown as returned.
                    tv_blance_money.setText(String.valueOf("￥" + root.getMember().getGiftAmount()));
                } else {
                    //清空缓存
                    BaseUtils.clearLoginInfo();
                }

            }

            @Override public void onFailure(int resultCode, Throwable t) {
                dialog.dismiss();


            }
        });

    }

    @Override public void showLoadView(String loadText) {

    }

    @Override public void showResultView(String cmd, String resultText) {

    }

    @Override public void showProgressView(String cmd, int progress) {

    }

    @Override public void showErrorView(String cmd, String message) {

    }

    private TextView tv_blance;
    private TextView tv_blance_money;

    /**
     * 收到 finish 消息时关闭页面
     */
    public void onEventMainThread(BasicPaySelectActivity msg) {

        String is_ok = msg.getMsg();

        // Only the exact text "finish" closes the screen; any other message is ignored.
        if (is_ok.equals("finish")) {
            this.finish();
        }
    }

    private BaseController controller;


}
