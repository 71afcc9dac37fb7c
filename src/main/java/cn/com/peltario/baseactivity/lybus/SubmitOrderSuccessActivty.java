/*
 * Confirmation screen shown after a bus order is submitted. It keeps the order id from the "id"
 * extra. Tapping the consulting row opens the order detail for that id and closes this screen,
 * while the back button only closes it.
 */
package cn.com.peltario.baseactivity.lybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;

public class SubmitOrderSuccessActivty extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_title_right;
    private RelativeLayout rl_title;
    private RelativeLayout rl_consulting;
    /**
     * -1 means no id was passed; a tap on the consulting row then does nothing.
     */
    private int id =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order_success_activty);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left=findViewById(R.id.bt_title_left);
        tv_title_name=findViewById(R.id.tv_title_name);
        bt_title_right=findViewById(R.id.bt_title_right);
        rl_title=findViewById(R.id.rl_title);
        rl_consulting=findViewById(R.id.rl_consulting);

        bt_title_left.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);

        // The id is read during initViews, so it is set before any click can be handled.
        id = getIntent().getIntExtra("id",-1);
    }

    @Override
    public void setListeners() {
        rl_consulting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This local id holds the clicked view's id and shadows the field, so the order id is read
        // below as this.id.
        int id = v.getId();
        switch (id){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.rl_consulting:
                if (this.id!=-1){
                    Intent intent = new Intent(SubmitOrderSuccessActivty.this,BusOrderDetailActivity.class);
                    intent.putExtra("id",this.id);
                    startActivity(intent);
                    // Finishing after starting the detail screen means back from the detail screen
                    // does not return here.
                    finish();
                }
                break;
        }
    }

    @Override
    public void initData() {

    }
}
