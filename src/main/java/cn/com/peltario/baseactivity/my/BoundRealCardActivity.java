/*
 * Lets a small-value account start binding a real bank card. Callers open it through
 * startBoundActivity with a SmallAccoutCard and a CardApplyBean; the screen closes at once if
 * either is missing. The bind button passes both on to CardWebViewActivity for a result. A
 * RESULT_OK answer posts "boundCardSucceed" on LTBus and closes the screen.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.lt_libs.bus.LTBus;

import com.ugiant.util.ToastUtil;

/**
 * 这个页面是小额账户绑定银行卡
 */

public class BoundRealCardActivity extends AbActivity implements View.OnClickListener{

    private TextView boundCardBtn;
    private SmallAccoutCard smallAccoutCard;
    private CardApplyBean applyBean;
    private TextView tvTitleName;

    /**
     * The extra keys used here must match the ones initData reads back with getSerializableExtra.
     */
    public static final void startBoundActivity(Context context, SmallAccoutCard smallAccoutCard, CardApplyBean cardApplyBean) {
        Intent intent = new Intent(context, BoundRealCardActivity.class);
        intent.putExtra("smallAccoutCard", smallAccoutCard);
        intent.putExtra("applyBean", cardApplyBean);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_real_card);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        boundCardBtn = (TextView) findViewById(R.id.bound_card_btn);
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
    }

    @Override
    public void initData() {
        tvTitleName.setText("小额账户绑定银行卡");
        Intent intent = getIntent();
        smallAccoutCard = (SmallAccoutCard) intent.getSerializableExtra("smallAccoutCard");
        applyBean = (CardApplyBean) intent.getSerializableExtra("applyBean");
        // finish only schedules the close, so setListeners still runs after this toast.
        if(smallAccoutCard == null || applyBean == null){
            ToastUtil.show(this, "数据异常");
            finish();
        }
    }

    @Override
    public void setListeners() {
        boundCardBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bound_card_btn:
                // Both beans are forwarded unchanged together with the "list" decs_type and the
                // isBoundCard flag; the request code 0 is not checked on return.
                Intent intent = new Intent(this, CardWebViewActivity.class);
                intent.putExtra("decs_type", "list");
                intent.putExtra("isBoundCard", true);
                intent.putExtra("smallAccoutCard", smallAccoutCard);
                intent.putExtra("applyBean", applyBean);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 接收绑卡页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK counts as a successful bind, whatever the request code.
        if(resultCode == RESULT_OK){//绑卡成功，通知刷新卡数据
            //success
            LTBus.getDefault().post("boundCardSucceed");
            finish();
        }

    }

    /**
     * Same outcome as a successful result but in the opposite order, finishing before posting the
     * event.
     */
    public void testBoundSucceed(View view) {
        finish();
        LTBus.getDefault().post("boundCardSucceed");
    }
}
