/*
 * Shows a price breakdown for one car type, using values passed as string extras in the starting
 * intent. initViews finds the views and reads the extras. initData then shows the image, name,
 * description, start price, the extra-distance and extra-time formulas, and the estimated total.
 * The title-left button finishes the activity, and Umeng analytics page tracking starts in
 * onResume and ends in onPause.
 */
package cn.com.peltario.baseactivity.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;

import com.ugiant.util.AbUtilStr;
import com.umeng.analytics.MobclickAgent;

/**
 *速达租赁价格明细
 */
public class PriceDetailActivity extends AbActivity implements View.OnClickListener {
    private ImageButton bt_title_left, bt_title_right;
    private TextView tv_title_name;

    private ImageView iv_car_pic;
    private TextView tv_name, tv_context, tv_star_price, tv_add_price;
    private TextView tv_add_price_time, tv_about_price, tv_remack;
    private String estimateDistance, estimateDuration, ImageUrl, TypeDesc, TypeName;
    private String BasePrice, BaseKM, BaseMinute, AddPerKM, AddPerMinute, about_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_detail);
        // Order matters: initData reads the fields that initViews fills from the intent.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);

        tv_title_name.setText("\u4ef7\u683c\u660e\u7ec6");

        iv_car_pic = (ImageView) findViewById(R.id.iv_car_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_context = (TextView) findViewById(R.id.tv_context);
        tv_star_price = (TextView) findViewById(R.id.tv_star_price);
        tv_add_price = (TextView) findViewById(R.id.tv_add_price);
        tv_add_price_time = (TextView) findViewById(R.id.tv_add_price_time);
        tv_about_price = (TextView) findViewById(R.id.tv_about_price);
        tv_remack = (TextView) findViewById(R.id.tv_remack);
        //数据装载
        estimateDistance= getIntent().getStringExtra("estimateDistance");      //实际里程
        estimateDuration= getIntent().getStringExtra("estimateDuration");//速达租车预估时间
        ImageUrl= getIntent().getStringExtra("ImageUrl");//图片url
        TypeDesc= getIntent().getStringExtra("TypeDesc");//描述介绍
        TypeName= getIntent().getStringExtra("TypeName");//车型名称
        BasePrice= getIntent().getStringExtra("BasePrice");//起步价格
        BaseKM= getIntent().getStringExtra("BaseKM");//起步里程
        BaseMinute= getIntent().getStringExtra("BaseMinute");//起步时间
        AddPerKM= getIntent().getStringExtra("AddPerKM");//超出里程单价
        AddPerMinute= getIntent().getStringExtra("AddPerMinute");//超出时间段价格
        about_price= getIntent().getStringExtra("about_price");//预估价格
    }

    @Override
    public void initData() {
        TheApp.mAbImageLoader.display(iv_car_pic, ImageUrl);
        tv_name.setText(AbUtilStr.setString(TypeName));
        tv_context.setText(AbUtilStr.setString(TypeDesc));
        tv_star_price.setText(AbUtilStr.setString(BasePrice));
        // The text only spells out the formula and computes nothing: each value passes through
        // AbUtilStr.setString and is joined into the pattern (distance - base km)*price per km.
        // Prefixing "" turns a missing extra into the text null before that call.
        tv_add_price.setText("\u8d85\u51fa\u91cc\u7a0b\u603b\u4ef7\uffe5\uff08" + AbUtilStr.setString("" + estimateDistance) + " - " + AbUtilStr.setString("" + BaseKM) + ")" +
                "*" + AbUtilStr.setString("" + AddPerKM) + "/\u516c\u91cc");

        // The same pattern for time: (estimated duration - base minutes)*price per minute.
        tv_add_price_time.setText("\u8d85\u51fa\u65f6\u957f\u603b\u4ef7\uffe5\uff08" + AbUtilStr.setString("" + estimateDuration) + " - " + AbUtilStr.setString("" + BaseMinute) + ")" +
                "*" + AbUtilStr.setString("" + AddPerMinute) + "/\u5206\u949f");


        // The estimated total arrives ready-made in the about_price extra and is only displayed.
        tv_about_price.setText("\u9884\u4f30\u4ef7\uff08\u7ea6\uff09\uffe5" + AbUtilStr.setString(about_price));
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                this.finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visit for Umeng page statistics,
        // while the onResume and onPause calls track the session.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //相应的手机电子设备用户每一次访问指定页面(Activity或者Fragment)
        MobclickAgent.onResume(this); //用户每一次访问该应用程序的时候
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
