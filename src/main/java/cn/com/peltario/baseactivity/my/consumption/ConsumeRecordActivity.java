/*
 * Shows the consumption record list by placing a ConsumerCodeRecordFragment in R.id.container
 * under a "消费记录" title, with a back button that finishes the activity.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.fragment.ConsumerCodeRecordFragment;

/**
 * 消费记录
 */
public class ConsumeRecordActivity extends AbActivity implements View.OnClickListener {

    private TextView tv_title_name;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
        initViews();
        initData();
        setListeners();
    }

    @Override public void initViews() {
        // The back listener is set here, so setListeners has nothing left to do.
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("消费记录");
    }

    @Override public void initData() {
        // After recreation the fragment manager restores the fragment that was already added, so
        // the null check stops a second copy being stacked in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            ConsumerCodeRecordFragment consumerCodeRecordFragment = new ConsumerCodeRecordFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, consumerCodeRecordFragment)
                    .commit();
        }
    }

    @Override public void setListeners() {

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
