/*
 * Shows a page with a fixed title and a back button that closes it; initData does nothing.
 */
package cn.com.peltario.baseactivity.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;

public class CusStopCarActivity extends AbActivity implements View.OnClickListener {

    ImageButton imageButton;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and setListeners needs the
        // button that initViews found.
        setContentView(R.layout.activity_cus_stop);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        this.imageButton = (ImageButton) findViewById(R.id.bt_title_left);
        this.tv_title = (TextView) findViewById(R.id.tv_title_name);
        this.tv_title.setText("\u9884\u7ea6\u505c\u8f66");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        this.imageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the title-left button is handled; other ids are ignored.
        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
        }
    }
}
