/*
 * Hosts the custom-bus main screen: a tab strip bound to a four-page ViewPager of fragments, a
 * horizontal RecyclerView, and a pull-to-refresh root. onCreate runs view lookup, data setup and
 * listener wiring in that order, because initData and setListeners use views found in initViews.
 * Pull-to-refresh only waits one second on a background thread and then, through the main-thread
 * Handler, tells the root view the refresh is finished. No data is reloaded.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.UpMainAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.CusMainBean;
import cn.com.peltario.baseactivity.upcustombus.fragment.HotLineFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.MyBusFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.MyCustomFragment;
import cn.com.peltario.baseactivity.upcustombus.fragment.WillOpenFragment;
import cn.com.peltario.baseactivity.upcustombus.utils.RefreshableView;
import cn.com.peltario.baseactivity.upcustombus.utils.TabUtils;
import cn.com.peltario.baseadapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制班车主页面
 */
public class CusBusMainActivity extends AbActivity implements RefreshableView.RefreshListener {

    ImageButton bt_title_left;
    RelativeLayout rl_search;
    RelativeLayout rl_message;

    UpMainAdapter mAdapter;
    RecyclerView rv_content;
    TabLayout tableLayout;
    ViewPager vPager;

    /**
     * These titles go to the pager adapter alongside fragmentList and are listed in the same order
     * as the fragments are added.
     */
    String[] tab = new String[]{"热线预定", "即将开通", "我的班车", "我的定制"};
    List<Fragment> fragmentList;
    private RefreshableView rootViewLl;

    private HotLineFragment hotLineFragment;
    private CommonFragmentPagerAdapter commonFragmentPagerAdapter;
    private MyBusFragment myBusFragment;
    private MyCustomFragment myCustomFragment;
    private WillOpenFragment willOpenFragment;
    List<CusMainBean.DataBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_custom_bus);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        rootViewLl = (RefreshableView) findViewById(R.id.rv_root);
        vPager = (ViewPager) findViewById(R.id.vPager);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        tableLayout = (TabLayout) findViewById(R.id.id_tab);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);// 线性布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  // 水平显示，默认为竖直
        rv_content.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        hotLineFragment = new HotLineFragment();
        willOpenFragment = new WillOpenFragment();
        myBusFragment = new MyBusFragment();
        myCustomFragment = new MyCustomFragment();
        fragmentList.add(hotLineFragment);
        fragmentList.add(willOpenFragment);
        fragmentList.add(myBusFragment);
        fragmentList.add(myCustomFragment);
        mDatas = new ArrayList<>();

        mAdapter = new UpMainAdapter(this, mDatas);
        rv_content.setAdapter(mAdapter);

        commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tab);
        vPager.setAdapter(commonFragmentPagerAdapter);
        // A limit of 4 exceeds the three neighbours any of four pages can have. Every fragment
        // therefore stays alive once created instead of being torn down when swiped away.
        vPager.setOffscreenPageLimit(4);
        // Called after the pager has its adapter, so the tabs are built from the adapter's page
        // titles.
        tableLayout.setupWithViewPager(vPager);
        TabUtils.reflex(tableLayout);

    }

    @Override
    public void setListeners() {
        rootViewLl.setRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // 延时一秒后结束下拉刷新
        new Thread() {
            @Override
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the UI thread free during the one-second
                    // delay. Views must not be touched from here, so the result goes through
                    // handler.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    // what 0 is the only code handleMessage acts on.
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Created during construction on the main thread with the no-argument constructor, so it is
     * bound to that thread's looper and finishRefresh runs where view updates are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rootViewLl.finishRefresh();
                    break;
            }
        }
    };
}
