/*
 * Takes a six-digit payment password on a custom keypad and submits it to enable password-free
 * payment. Callers use startCommonPayKeyBoard, which puts mStutas and mHasPlayStutas into the
 * intent that initViews reads back. Each completed entry is added to list: with mStutas "0" two
 * matching entries are needed, with "2" one is enough, and then openFreePlay encrypts them and
 * posts them with a random key. When the server returns a body that parses, the result goes out on
 * LTBus under "CommonPayKeyBoardBean" and the screen closes; otherwise the input resets for
 * another try.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CommonPayKeyBoardBean;
import cn.com.peltario.baseactivity.my.bean.OpenOrCloseFreePlayBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.lt_libs.PswDecodeUtil;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付密码输入(开启免密支付)
 */

public class CommonPayKeyBoardActivity extends AbActivity implements View.OnClickListener{

    private TextView pup_tv_title_name;
    private CodeView codeView;
    private boolean isOpen=true;//true时确认密码取第一次输入
    private Dialog mDialog;
    private String mStutas;//0: 输入两次并校验一致, 2: 只输入一次
    private String mHasPlayStutas;//作为type参数提交
    private TextView tv_play_title;

    /**
     * The extra keys written here are the ones initViews reads, so launching the screen another
     * way needs the same keys.
     */
    public static void startCommonPayKeyBoard(Context context, String stutas,String hasPlayStutas){
        Intent intent=new Intent(context, CommonPayKeyBoardActivity.class);
        intent.putExtra("mStutas",stutas);
        intent.putExtra("mHasPlayStutas",hasPlayStutas);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pay_key_board);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // mStutas must be present: onComplete calls equals on it.
        mStutas=intent.getStringExtra("mStutas");
        mHasPlayStutas=intent.getStringExtra("mHasPlayStutas");
        tv_play_title=(TextView)findViewById(R.id.tv_play_title);
        pup_tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        final KeyboardView keyboardView = (KeyboardView) findViewById(R.id.password_input);
        codeView = (CodeView) findViewById(R.id.password_view);
        // list is a field declared below and starts out null; creating or clearing it here means
        // each run begins with no stored entries.
        if(list==null){
            list=new ArrayList<>();
        }else{
            list.clear();
        }
        codeView.setShowType(2);
        // A length of six means onComplete fires once the sixth digit is typed.
        codeView.setLength(6);
        keyboardView.setCodeView(codeView);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.show();
            }
        });
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {

            }

            @Override
            public void onComplete(String value) {
                // In mode "0", entering 123456 stores it, clears the keypad and asks for
                // confirmation. Then 123456 again gives two equal entries and submits, while
                // 654321 clears both, blanks the prompt and shows a mismatch toast. Other mStutas
                // values do nothing.
                if(mStutas.equals("0")){
                            list.add(value);
                            if(list.size()==1){
                                codeView.clearValue();
                                tv_play_title.setText("请输入确认密码,请确保两次密码输入一致");
                            }else if(list.size()==2){
                                if(list.get(0).equals(list.get(1))){
                                    openFreePlay(list);
                                }else{
                                    list.clear();
                                    codeView.clearValue();
                                    tv_play_title.setText("");
                                    ToastUtil.show(CommonPayKeyBoardActivity.this,"两次密码不一致");
                                }
                                }
                }else if(mStutas.equals("2")){
                    // In mode "2" a single entry is submitted at once.
                    list.add(value);
                    openFreePlay(list);
                }
            }
        });
        pup_tv_title_name.setText("开启付款");
    }
    ArrayList<String> list;
    /**
     * The parameter is the same object as the list field, so the callbacks clear it through
     * CommonPayKeyBoardActivity.this.list.
     */
    private void openFreePlay(ArrayList<String> list) {
        mDialog = LoadingDialog.createLoadingDialog(CommonPayKeyBoardActivity.this, "开启免密支付中...");
        mDialog.show();
        HashMap<String, String> header = new HashMap<>();
        HashMap<String, String> param = new HashMap<>();
        // One keyBean encrypts both passwords and builds the headers below, so putRandomKey has to
        // run before either step.
        RandomKeyBean keyBean = HeadersUtils.putRandomKey("https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/open", header);
        param.put("pwd", PswDecodeUtil.encryption(list.get(0),keyBean.getMingText()));
        if(isOpen){
            param.put("confirmPwd", PswDecodeUtil.encryption(list.get(0),keyBean.getMingText()));
        }else{
            param.put("confirmPwd", PswDecodeUtil.encryption(list.get(1),keyBean.getMingText()));
        }
        param.put("type",mHasPlayStutas);
        HeadersUtils.builderHeaderForBankCardListByRandomKey(header, "https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/open", param, keyBean);
        HttpRequestPresenter.getInstance().post("https://ssl2.travelhub.example/uat_api_gateway/ewallet/v2/epp/open", header, param, true, new ICallback() {

            @Override
            public void onSuccess(String s) {
                LogUtils.loa_d("OPEN_THE_NO",s);
                // A null parse result takes the last branch, which keeps the screen open and
                // resets the input.
                OpenOrCloseFreePlayBean openOrCloseFreePlayBean = AbJsonUtil.fromJson(s,OpenOrCloseFreePlayBean.class);
                mDialog.dismiss();
                if(openOrCloseFreePlayBean!=null){
                    // Code 200 posts a bean with code 1, succeed true and the raw reply as msg.
                    // Any other code posts succeed false with no msg. Both then close the screen,
                    // so the listener on LTBus decides what follows.
                    if(openOrCloseFreePlayBean.getCode()==200){
                        CommonPayKeyBoardActivity.this.list.clear();
                        CommonPayKeyBoardBean payKeyBoardBean=new CommonPayKeyBoardBean();
                        payKeyBoardBean.setCode(1);
                        payKeyBoardBean.setSucceed(true);
                        payKeyBoardBean.setMsg(s);
                        LTBus.getDefault().post("CommonPayKeyBoardBean", payKeyBoardBean);
                        finish();
                    }else{
                        CommonPayKeyBoardActivity.this.list.clear();
                        tv_play_title.setText("请输入支付密码,以验证身份");
                        CommonPayKeyBoardBean payKeyBoardBean=new CommonPayKeyBoardBean();
                        payKeyBoardBean.setCode(1);
                        payKeyBoardBean.setSucceed(false);
                        LTBus.getDefault().post("CommonPayKeyBoardBean", payKeyBoardBean);
                        finish();
                    }
                }else{
                    CommonPayKeyBoardActivity.this.list.clear();
                    codeView.clearValue();
                    tv_play_title.setText("");
                    ToastUtil.show(CommonPayKeyBoardActivity.this,"开启免密支付失败");
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                // A network failure posts nothing on LTBus; it clears the entries and keypad so
                // the user can enter the password again.
                mDialog.dismiss();
                CommonPayKeyBoardActivity.this.list.clear();
                codeView.clearValue();
                tv_play_title.setText("");
                ToastUtil.show(CommonPayKeyBoardActivity.this,"开启免密支付失败");
            }
        });
    }

    @Override
    public void initData() {

    }

    //防截屏
    @Override
    protected boolean isPreventScreenShot() {
        return true;
    }

    @Override
    public void setListeners() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
