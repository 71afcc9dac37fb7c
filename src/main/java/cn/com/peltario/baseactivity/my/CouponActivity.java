/*
 * Shows a coupon list in a pull-to-refresh RecyclerView with load-more turned off. initData fills
 * the adapter with five identical entries, and the adapter's convert binds nothing, so each row
 * shows item_coupon_layout as inflated. The title button closes the screen.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.custom.PulltoRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 优惠券List
 */

public class CouponActivity extends AbActivity {

    private PulltoRefreshRecyclerView prrv_list;
    private TextView tv_title_name;
    private ImageButton bt_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        this.initViews();
        this.initData();
        this.setListeners();
    }

    @Override
    public void initViews() {
        prrv_list=(PulltoRefreshRecyclerView)findViewById(R.id.prrv_list);
        // With load-more off, scrolling to the end of the list triggers no further loading.
        prrv_list.setLoadMoreEnable(false);
        tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
    }

    @Override
    public void initData() {
        tv_title_name.setText("我的优惠券");
        // Five entries give exactly five rows; their value "1" is never read, since convert is
        // empty.
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        BaseRecycleAdapter homeAdapter = new BaseRecycleAdapter<String>(this, R.layout.item_coupon_layout, list) {
            @Override
            public void convert(BaseRecycleHolder holder, String o, int pos) {

            }
        };
        prrv_list.setAdapter(homeAdapter);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponActivity.this.finish();
            }
        });
    }

}
