/*
 * Confirms a successful e-ticket payment. On creation it broadcasts a "cus_finish"
 * SuccessFinshEvent. It then reads an order set from either the "commit_data" or the "noPayOrder"
 * extra, shows the total price, and marks the first order with state 2 in that local bean. "Check
 * ticket" opens the ticket list when several committed orders exist, and otherwise a detail screen
 * that gets both beans. "Share" opens the Umeng share panel restricted to WeChat targets.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.MyPicketActivity;
import cn.com.peltario.baseactivity.custombus.PicketDetailsActivity;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.custombus.event.SuccessFinshEvent;
import cn.com.peltario.baseactivity.upcustombus.bean.CommitOrderBean;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

//电子车票支付成功
public class PaySuccessActivity extends AbActivity implements View.OnClickListener {
    private TextView tv_title_name, tv_check_ticket, tv_price,tv_share;
    private ImageButton bt_title_left;
    /**
     * Orders from a just-committed purchase; when present and non-empty it takes precedence over
     * noPayOrder.
     */
    private CommitOrderBean customBusBean;
    /**
     * Orders paid from an earlier unpaid state; used only when customBusBean is missing or empty.
     */
    private MyPicketBean noPayOrder;
    /**
     * Rebuilt on every share tap.
     */
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_check_ticket = (TextView) findViewById(R.id.tv_check_ticket);
        tv_title_name.setText("支付成功");
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_share=(TextView)findViewById(R.id.tv_share);
    }

    @Override
    public void initData() {
        // Posted before any data is read, so subscribers waiting for "cus_finish" hear it as soon
        // as this screen opens.
        EventBus.getDefault().post(new SuccessFinshEvent("cus_finish"));
        customBusBean = (CommitOrderBean) getIntent().getSerializableExtra("commit_data");
        noPayOrder=(MyPicketBean)getIntent().getSerializableExtra("noPayOrder");
        if (customBusBean!=null&&customBusBean.getData().size()>0){
            // Total = number of orders × the first order's price, so 3 orders priced 5 show 15.
            // Every order is assumed to cost the same as the first.
            tv_price.setText(String.valueOf(customBusBean.getData().size()*customBusBean.getData().get(0).getInfo().getOrderPrice()));
            // Only the in-memory first order is set to state 2. That bean is later handed to
            // PicketDetailsActivity, which therefore sees the paid state.
            if (customBusBean.getData().get(0).getInfo().getState()!=2){
                customBusBean.getData().get(0).getInfo().setState(2);
            }
        }
        else if (noPayOrder!=null&&noPayOrder.getData().size()>0){
            // Same count × first-price rule applied to the unpaid-order bean.
            tv_price.setText(String.valueOf(noPayOrder.getData().size()*noPayOrder.getData().get(0).getOrderPrice()));
            if (noPayOrder.getData().get(0).getState()!=2){
                noPayOrder.getData().get(0).setState(2);
            }
        }
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_check_ticket.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                // Leaving by the back arrow posts the same "cus_finish" event again before
                // closing.
                EventBus.getDefault().post(new SuccessFinshEvent("cus_finish"));
                finish();
                break;
            case R.id.tv_check_ticket:
                Intent intent;
                // More than one committed order opens the ticket list filtered with state "2".
                // Zero or one committed order, or the noPayOrder path, opens the single-ticket
                // detail screen.
                if (this.customBusBean != null && this.customBusBean.getData().size() > 1) {
                    intent = new Intent(PaySuccessActivity.this, MyPicketActivity.class);
                    intent.putExtra("state", "2");
                } else {
                    intent = new Intent(PaySuccessActivity.this, PicketDetailsActivity.class);
                    intent.putExtra("commitData",customBusBean);
                    intent.putExtra("noPayOrder",noPayOrder);
                }
                startActivity(intent);
                // This screen closes after navigating, so going back from the ticket screen skips
                // it.
                finish();
                break;
            case R.id.tv_share:
                // Share content is a fixed web page with a fixed title and description and an app
                // drawable as the thumbnail.
                web = new UMWeb("http://payment.example/wechatpay/productList");
                UMImage image = new UMImage(this,R.drawable.luach);
                web.setTitle("示例平台-网约公交报名、购票");
                web.setDescription("示例平台-网约公交报名、购票");
                web.setThumb(image);
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(umShareListener).open();
        }
    }

    /**
     * Shows a toast for success, failure and cancel; nothing happens when sharing starts.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(PaySuccessActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(PaySuccessActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(PaySuccessActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
