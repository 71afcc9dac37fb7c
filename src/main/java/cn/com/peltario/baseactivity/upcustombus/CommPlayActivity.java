/*
 * Shows a fixed-title page whose only behaviour is closing itself from the title bar's back
 * button. onCreate sets the layout, then runs view lookup, data setup and listener wiring in that
 * order.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;

public class CommPlayActivity extends AbActivity implements View.OnClickListener {

    private ImageButton bt_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complay);
        initViews();
        initData();
        // Listeners are attached last because bt_title_left is only assigned in initViews.
        setListeners();
    }

    @Override
    public void initViews() {
        TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton)findViewById(R.id.bt_title_left);
        tv_title_name.setText("企业定制");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
     switch (v.getId()){
         case R.id.bt_title_left:
             finish();
             break;
     }
    }
}
