/*
 * Shows the outcome of a withdraw or top-up request, picking an image and two lines of text from
 * the type and result extras written by startResultActivity. onCreate binds the views, then
 * initData reads the extras and calls setUI. Tapping the bottom button posts a
 * WithdrawOrTopupResult event with both values, which makes the form screen refresh and close, and
 * then finishes this screen; the title's back button finishes without posting.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.WithdrawOrTopupResult;
import cn.com.peltario.lt_libs.bus.LTBus;

import com.ugiant.util.ToastUtil;

/**
 * 提现和充值结果界面
 */

public class WithdrawWithTopupResultActivity extends AbActivity implements View.OnClickListener {

    private int result = -1;                        //结果  0 在处理中  1 成功 2 失败
    private int type = -1;                          //类别   1 提现  2 充值

    private TextView tv_title_name;                 //标题view
    private ImageView resultImg;                    //结果图片
    private TextView resultText;                    //结果文字
    private TextView resultTextTip;                 //结果文字提示
    private TextView request_btn;                   //按钮


    /**
     * Both extras are plain ints; the form screen sends result 0 for pending, 1 for success and 2
     * for failure.
     */
    public static void startResultActivity(Context mContext, int type,int result) {
        Intent intent = new Intent(mContext, WithdrawWithTopupResultActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("result",result);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_topup_result);
        // initViews must run first because setUI, reached from initData, writes into the bound
        // views.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        //取消按钮
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        //标题
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        //结果图片
        resultImg = (ImageView) findViewById(R.id.result_img);
        //结果文字
        resultText = (TextView) findViewById(R.id.result_text);
        //结果文字提示
        resultTextTip = (TextView) findViewById(R.id.result_text_tip);
        //按钮
        request_btn = (TextView) findViewById(R.id.request_btn);


    }

    private void setUI() {
        // For withdrawals only 1 counts as success, so 0 and 2 both show the failure text; for any
        // other type, 0 gets its own pending state.
        if (type == 1){
            //提现
            if (result == 1){
                resultImg.setImageResource(R.mipmap.ic_withdraw_successful);
                resultText.setText("提现成功，正在处理中");
                resultTextTip.setText("请稍后查看提现结果");
            }else {
                resultImg.setImageResource(R.mipmap.ic_request_failed);
                resultText.setText("提现失败");
                resultTextTip.setText("请重新进行提现操作");
            }
        }else {
            if (result == 1){
                resultImg.setImageResource(R.mipmap.ic_topup_dispose_succeed);
                resultText.setText("充值成功");
                resultTextTip.setText("点击完成查看充值结果");
            }else if (result == 0){
                resultImg.setImageResource(R.mipmap.ic_withdraw_successful);
                resultText.setText("充值正在处理中...");
                resultTextTip.setText("请稍后查看充值结果");
            } else {
                resultImg.setImageResource(R.mipmap.ic_request_failed);
                resultText.setText("充值失败");
                resultTextTip.setText("请重新进行充值操作");
            }
        }

    }



    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type",-1);
        result = intent.getIntExtra("result",-1);

        // If either extra is missing, the toast shows and setUI is skipped, so the layout's
        // default image and text remain.
        if (type == -1 || result == -1){
            ToastUtil.show(this,"程序响应异常");
            return;
        }

        setUI();

    }

    @Override
    public void setListeners() {
        request_btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.request_btn:
                // Posting before finish lets the subscribed form screen close as well; the back
                // button skips the post and leaves the form open.
                LTBus.getDefault().post("WithdrawOrTopupResult",new WithdrawOrTopupResult(type,result));
                finish();
                break;
        }
    }


}
