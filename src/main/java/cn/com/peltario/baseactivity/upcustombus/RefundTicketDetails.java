/*
 * Refund application screen: shows the price of the first order in the MyPicketBean passed as
 * "myPicketBean". Both the back arrow and the close button post a RefundTicketResult with code 3
 * on EventBus and then finish.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.RefundTicketResult;

import de.greenrobot.event.EventBus;

//申请退款
public class RefundTicketDetails extends AbActivity implements View.OnClickListener {
    private TextView tv_close,tv_price;
    private ImageButton bt_title_left;
    private MyPicketBean myPicketBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_refund_details);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        TextView tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        tv_close=(TextView)findViewById(R.id.tv_close);
        tv_price=(TextView)findViewById(R.id.tv_price);
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
        tv_title_name.setText("申请退款");
    }

    @Override
    public void initData() {
        // With no extra the price label keeps its layout default. With one, its data list must
        // hold at least one order, because index 0 is read.
        myPicketBean = (MyPicketBean) getIntent().getSerializableExtra("myPicketBean");
        if (myPicketBean!=null){
            tv_price.setText(String.valueOf(myPicketBean.getData().get(0).getOrderPrice()));
        }
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both ids share this branch through the case fall-through, so either button posts the
            // event before closing.
            case R.id.bt_title_left:
            case R.id.tv_close:
                EventBus.getDefault().post(new RefundTicketResult(3));
                finish();
                break;
        }
    }

    /**
     * Only defers to the superclass; no cleanup is needed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
