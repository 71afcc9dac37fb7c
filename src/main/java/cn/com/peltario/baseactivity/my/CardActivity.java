/*
 * Travel-card screen with a back button, a "查询" title action that opens a PopupCardDetails window
 * anchored to the tapped view, and a card entry that opens CommWeChatActivity with comm_type set
 * to true.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.popup.PopupCardDetails;

/**
 * 出行卡
 */

public class CardActivity extends AbActivity implements View.OnClickListener {
    private ImageButton bt_title_left;
    private TextView tv_title_name,tv_cx_card,tv_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxw_card);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_cx_card = (TextView) findViewById(R.id.tv_cx_card);
        tv_title_name.setText("出行卡");
        // The right-hand title action is shown and labelled here because the shared title layout
        // is not used that way on every screen.
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("查询");
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_cx_card.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    /**
     * Nothing to load; the screen is entirely static.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_cx_card:
                Intent intent = new Intent(this,CommWeChatActivity.class);
                intent.putExtra("comm_type",true);
                startActivity(intent);
                break;
            case R.id.tv_title_right:
                // A new popup is built on every tap and anchored to the tapped title view.
                PopupCardDetails popupCardDetails = new PopupCardDetails(this);
                popupCardDetails.showPopupWindow(view);
                break;
        }
    }
}
