/*
 * Shows a usage-instructions screen with a fixed title and a back button that finishes it; when it
 * is started with the boolean extra "isCcm" set, it replaces the content with a built-in text
 * about the ride code, and otherwise it keeps the content from the layout.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;

/**
 * 使用说明界面
 */
public class InstructionsActivity extends AbActivity implements View.OnClickListener {
    private ImageButton bt_title_left, bt_title_right;
    private TextView tv_title_name;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        tv_title_name.setText("使用说明");

        // The extra defaults to false, so callers that leave it out get the text from the layout.
        boolean isCCM=getIntent().getBooleanExtra("isCcm",false);
        if (isCCM){
           String contentText= "一、如何使用乘车码？\n" +
                   "        打开\"乘车码\"后，用户向终端设备展示二维码，终端设备包括扫码枪或者公交车载机，快速扫描用户的二维码即可完成交易。为保证资金账户的安全，乘车码每20秒自动更新。\n" +
                   "        示例平台用户可通过两种方式开通\"乘车码\"（银联行业码）服务，1、会员余额超过5元允许生成乘车码；2、用户打开“我的银行卡”绑定银联银行卡；首次使用需设置支付密码,公交场景使用中无需验证支付密码或其他交易指令验证要素，其他大额消费场景超额需要验证支付密码，示例平台有权根据客观情况和风险控制需要调整您的免密交易额度。";
            tv_content.setText(contentText);

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        // The back button is the only view given a listener, so onClick only has to handle its id.
        bt_title_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
