/*
 * Shows a titled screen listing ticket orders through MyTicketAdapter, with a back button that
 * closes it. onCreate finds the views, then binds the adapter, then wires the listener. The list
 * it binds starts out empty.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.upcustombus.adapter.MyTicketAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTicketActivity extends AbActivity implements View.OnClickListener{
    private TextView tv_title_name;
    private ImageButton bt_title_left;
    private RecyclerView rv_content;
    /**
     * The adapter holds this list, so it is the data source that rows are drawn from.
     */
    private List<MyPicketBean.PayOrderBean> mData;
    private MyTicketAdapter myTicketAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
        rv_content=(RecyclerView)findViewById(R.id.rv_content);
        tv_title_name.setText("我的车票");
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // The adapter is given the very list held in mData rather than a copy made here.
        myTicketAdapter = new MyTicketAdapter(this, mData);
        rv_content.setAdapter(myTicketAdapter);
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
