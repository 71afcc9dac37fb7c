/*
 * Shows the parking service screen. Its only action is a scan button, which opens the scanner only
 * for a user whose stored login name is a mobile number. Otherwise it opens the login screen or
 * shows a LoginUtils dialog. Umeng page and session statistics are started in onResume and ended
 * in onPause.
 */
package cn.com.peltario.baseactivity.myguilin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoginUtils;

import com.ugiant.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

/**
 * 停车服务
 */
public class MineCarActivity extends AbActivity implements View.OnClickListener {

    TextView tv_title_name;
    TextView tv_scan, tv_title_right;
    ImageButton bt_title_left;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_car);
        // Views must be found before setListeners runs, since it attaches click handlers to them.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_scan = (TextView) findViewById(R.id.tv_scan);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name.setText("停车服务");
        // INVISIBLE hides the right-hand title button but keeps its space, so the centred title
        // stays in place.
        tv_title_right.setVisibility(View.INVISIBLE);


    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        tv_scan.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;

            case R.id.tv_scan:
                String loginName = AbSharedUtil.getString(this, "loginName");
                // An empty or missing login name counts as logged out and leads to the login
                // screen.
                if (StringUtils.isEmpty(loginName)) {
                    startActivity(new Intent(this, ToLoginActivity.class));
                } else {
                    // A logged-in user whose login name is not a mobile number gets the LoginUtils
                    // dialog instead of the scanner.
                    if (!LoginUtils.isMobileNo(loginName)) {
                        LoginUtils.showUpdatedialog(MineCarActivity.this, null, null);
                    } else {
                        //点击跳转到扫码页面
                        Intent intent = new Intent(this, ScanActivity.class);
                        // The scanner is started for a result with request code 1.
                        startActivityForResult(intent, 1);
                    }
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name used here must match the one passed to onPageEnd in onPause, so that the
        // page visit is counted as a pair.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


}
