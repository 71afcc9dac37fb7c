/*
 * Shows the detail records of a SmallAccount passed in the launch intent under "smallAccount", by
 * placing an ExpenseRecordFragment in R.id.container. initViews sets the title and the back
 * button, and initData reads the extra and adds the fragment. Without the extra, the screen shows
 * a toast and closes.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.fragment.ExpenseRecordFragment;
import cn.com.peltario.bean.SmallAccount;

import com.ugiant.util.ToastUtil;

/**
 * 消费账户记录
 */

public class ConsumerLogActivity extends AbActivity implements View.OnClickListener {
    private static final String TAG = "ConsumerLog";
    private SmallAccount mSmallAccount;
    private TextView tv_title_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_log);
        this.initViews();
        this.initData();
        this.setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("账户明细");

    }

    @Override
    public void initData() {
            // The extra must be a serializable SmallAccount under the key "smallAccount"; anything
            // else leaves it null or fails the cast.
            mSmallAccount = (SmallAccount) getIntent().getSerializableExtra("smallAccount");
        if (mSmallAccount == null) {
            ToastUtil.show(this, "mSmallAccount 为空");
            finish();
            return;
        }
        // The fragment is added only when the container is empty, so when the activity is
        // recreated the restored fragment is kept instead of a second copy being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new ExpenseRecordFragment(mSmallAccount))
                    .commit();
        }
    }

    @Override
    public void setListeners() {

    }
}
