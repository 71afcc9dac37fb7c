/*
 * Shows the member's custom-bus messages. initData creates the BaseController and the list
 * adapter, then posts memberId from shared preferences to the message endpoint. The controller
 * reports back through the IResultView callbacks. showResultView parses the JSON and either fills
 * the shared mList or shows the empty-state layout. Tapping a message titled as a ticket-expired
 * or route-opened notice closes this screen; for ticket-expired, MyPicketActivity is opened first.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.MyPicketActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.MessageCusUpAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.MessageCusUpBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.util.LogUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessagePostActivity extends AbActivity implements View.OnClickListener, IResultView {
    private OkRequestParams params;
    private BaseController mController;
    private ImageButton bt_title_left;
    private LinearLayout linearLayout;
    private MessageCusUpAdapter adapter;//消息适配器
    XRecyclerView rv_content;//消息列表
    /**
     * Shared with the adapter, so it is changed in place and then notified.
     */
    private List<MessageCusUpBean.DataBean> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_message);
        initViews();
        initData();
        setListeners();

    }

    @Override
    public void initViews() {
        TextView tv_title= (TextView) findViewById(R.id.tv_title_name);
        tv_title.setText("消息");
        bt_title_left= (ImageButton) findViewById(R.id.bt_title_left);
        rv_content= (XRecyclerView) findViewById(R.id.rv_content);
        linearLayout= (LinearLayout) findViewById(R.id.no_data);
        rv_content.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initData() {
        mController=new BaseController(this);
        mList=new ArrayList<>();
        adapter=new MessageCusUpAdapter(this,mList);
        rv_content.setAdapter(adapter);
        // The request is sent only after the adapter and mList exist, because the response fills
        // them.
        getData();
    }
    private void getData() {
        params = new OkRequestParams();
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.GETUSERMESSAGE), params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        rv_content.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is one higher than the mList index, so position 1 reads mList
                // index 0; titles other than the two matched here do nothing.
                if (mList.get(position-1).getMessageTitle().equals("车票过期")){
                    Intent intent=new Intent(MessagePostActivity.this,MyPicketActivity.class);
                    // State "2" is passed to MyPicketActivity, and this screen finishes so that
                    // Back does not return to it.
                    intent.putExtra("state","2");
                    startActivity(intent);
                    MessagePostActivity.this.finish();
                }else if (mList.get(position-1).getMessageTitle().equals("线路开通")){
                    MessagePostActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case  R.id.bt_title_left:finish();break;
        }
    }

    @Override
    public void showResultView(String s, String json) {
        LogUtils.loa_d("tag","showResultView: "+json);

        MessageCusUpBean bean=AbJsonUtil.fromJson(json,MessageCusUpBean.class);
        // A non-success reply is reported as an expired login, and the list keeps its old content.
        if(bean.isSuccess())
        {
            if (bean.getData()!=null&&bean.getData().size()>0){
                // Each successful non-empty reply replaces the old messages instead of appending
                // to them.
                if (mList.size()>0){
                    mList.clear();
                }
                rv_content.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                mList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }else {
                rv_content.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }


        }
        else {
            AbToastUtil.showToast(this,"登录信息已过期，请尝试重新登录！");
        }

    }

    @Override
    public void showErrorView(String s, String s1) {
        // A network failure only shows a toast; the list and empty-state views stay as they were.
        AbToastUtil.showToast(this, "网络错误!");
    }

    @Override
    public void showProgressView(String s, int i) {

    }

    @Override
    public void showLoadView(String s) {

    }
}
