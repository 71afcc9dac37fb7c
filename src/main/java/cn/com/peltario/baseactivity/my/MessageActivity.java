/*
 * Shows a titled page with a fixed empty-state message. The boolean "isPingTai" extra picks either
 * the platform-announcement texts or the e-invoice texts, and the title's back button finishes the
 * activity.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;

public class MessageActivity extends AbActivity {

    TextView tv_title, tv_tt;
    ImageButton bt_title_left;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();

    }

    
    public void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title_name);
        tv_tt = (TextView) findViewById(R.id.tv_tt);
        // A missing extra defaults to false, so the e-invoice texts show.
        if (getIntent().getBooleanExtra("isPingTai",false)){
            tv_title.setText("平台公告");
            tv_tt.setText("暂无公告");
        }else{
            tv_title.setText("开具电子发票");
            tv_tt.setText("暂无可开具的电子发票");
        }

        findViewById(R.id.bt_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    
    public void initData() {

    }

    
    public void setListeners() {

    }


}
