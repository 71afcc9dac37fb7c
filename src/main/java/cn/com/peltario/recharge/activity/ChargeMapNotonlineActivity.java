/*
 * Shows a fixed layout titled 充电地图 under a title bar, with no data loaded, since initData is
 * empty. The left title button, the only view given a listener, closes the screen.
 */
package cn.com.peltario.recharge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;

public class ChargeMapNotonlineActivity extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_map_not_online);
        initViews();
        initData();
        setListeners();
    }


    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("充电地图");
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        // onClick's only case matches this button and finishes the activity, returning to the
        // previous screen on the back stack.
        bt_title_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
