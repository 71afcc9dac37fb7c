/*
 * Shows the result of a paid order from the CommitBean passed as commit_data: unit price, ticket
 * count, total and line name, all read from the first data entry and the list size. Its view
 * button forwards the bean to PicketDetailsActivity. Its title back button posts a cus_finish
 * SuccessFinshEvent before closing, which makes an open CustomDatePicketActivity finish too.
 */
package cn.com.peltario.baseactivity.custombus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.CommitBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.commutils.CommUtils;

import de.greenrobot.event.EventBus;

public class CustomPaySuccessActivity extends AbActivity implements View.OnClickListener {

    ImageButton bt_title_left;
    TextView title_name,tv_price,tv_num_picket,tv_total_price,tv_cha_kan,tv_line_name;
    private CommitBean customBusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pay_success);

        initViews();

        initData();

        setListeners();
    }

    @Override
    public void initViews() {
        title_name= (TextView) findViewById(R.id.tv_title_name);
        bt_title_left= (ImageButton) findViewById(R.id.bt_title_left);
        title_name.setText("支付成功");
        tv_price= (TextView) findViewById(R.id.tv_price);
        tv_num_picket= (TextView) findViewById(R.id.tv_num_picket);
        tv_total_price= (TextView) findViewById(R.id.tv_total_price);
        tv_cha_kan= (TextView) findViewById(R.id.tv_cha_kan);
        tv_line_name= (TextView) findViewById(R.id.tv_line_name);
    }

    @Override
    public void initData() {
        // A missing extra leaves every field at its layout default.
        customBusBean = (CommitBean) getIntent().getSerializableExtra("commit_data");
        if(customBusBean!=null){
            // Reads the first data entry only, so the list must be non-empty. Each entry is one
            // ticket: the price line shows one ticket's price, the total that price times the count.
            tv_price.setText(String.valueOf("￥"+CommUtils.doubleToString(((CommitBean.DataBean) customBusBean.getData().get(0)).getInfo().getOrderPrice())));
            // The count is the number of entries, e.g. 3 entries at 12.5 show 3张 and a total of
            // 12.5 × 3 = 37.5 before formatting.
            tv_num_picket.setText(customBusBean.getData().size()+"张");
            tv_total_price.setText(String.valueOf("￥"+CommUtils.doubleToString(((CommitBean.DataBean) customBusBean.getData().get(0)).getInfo().getOrderPrice()*customBusBean.getData().size())));
            tv_line_name.setText(((CommitBean.DataBean) customBusBean.getData().get(0)).getInfo().getLineName());
            // The first entry's state is set to 2 in the bean held here, so PicketDetailsActivity
            // receives it already at 2.
            if(((CommitBean.DataBean) customBusBean.getData().get(0)).getInfo().getState()!=2){
                ((CommitBean.DataBean) customBusBean.getData().get(0)).getInfo().setState(2);
            }
        }
    }

    @Override
    public void setListeners() {
        tv_cha_kan.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cha_kan:
                // Passes the same bean under the same key, including the state change made in
                // initData.
                startActivity((new Intent(CustomPaySuccessActivity.this, PicketDetailsActivity.class).putExtra("commit_data",customBusBean)));
                break;
            case R.id.bt_title_left:
                // Posted before finish so that the date picker, which is registered with EventBus,
                // closes as well.
                EventBus.getDefault().post(new SuccessFinshEvent("cus_finish"));
                finish();
                break;
        }
    }
}
