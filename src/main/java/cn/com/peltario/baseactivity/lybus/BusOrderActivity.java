/*
 * Shows bus trip orders as eight tabs, each a BusOrderFragment built for one status code and
 * titled from a parallel array. onCreate finds the title bar, tab strip and pager, then initTab
 * builds the fragments, adapter and tabs. onNewIntent calls initTab again, so a reused activity
 * gets new fragment instances on every page. The left title button closes the screen.
 */
package cn.com.peltario.baseactivity.lybus;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.fragment.BusOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 大巴行程
 */
public class BusOrderActivity extends AbActivity implements View.OnClickListener {
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_title_right;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private String[] tabTitles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_order);
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any non-null intent that reaches an already running instance rebuilds every page with
        // new fragment instances.
        if (intent!=null){
            initTab();
        }
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        tv_title_name.setText("大巴行程");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        initTab();
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called once from initData and again on each new intent; the first call finds no adapter yet
     * and skips the teardown.
     */
    private void initTab() {
        if (baseFragmentPagerAdapter != null) {
            // FragmentPagerAdapter finds fragments already in the FragmentManager by tag and
            // reuses them. The old ones are therefore detached from the pager and removed here;
            // without this, the new instances would never be shown.
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            // Committed synchronously so the removal is finished before the new adapter adds
            // pages. State loss is allowed so the commit doesn't throw if onNewIntent arrives
            // after the state was saved.
            transaction.commitNowAllowingStateLoss();
        }
        // Index i of fragmentList pairs with tabTitles[i]. The status codes jump from 5 to 9, so
        // index 6 loads code 9 and index 7 loads code 10. Both arrays must keep the same length,
        // because getPageTitle indexes tabTitles by page position.
        fragmentList = new ArrayList<>();
        fragmentList.add(BusOrderFragment.newInstance(0));
        fragmentList.add(BusOrderFragment.newInstance(1));
        fragmentList.add(BusOrderFragment.newInstance(2));
        fragmentList.add(BusOrderFragment.newInstance(3));
        fragmentList.add(BusOrderFragment.newInstance(4));
        fragmentList.add(BusOrderFragment.newInstance(5));
        fragmentList.add(BusOrderFragment.newInstance(9));
        fragmentList.add(BusOrderFragment.newInstance(10));

        tabTitles = new String[]{"全部订单","待确认","待付款","待派车","待出发",
                "进行中","已取消","已完成"};

        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
                tabTitles,
                fragmentList);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        // Keeps up to four pages on each side of the current one alive; on the first tab, pages 0
        // to 4 stay created.
        viewPager.setOffscreenPageLimit(4);
        // Creates one tab per adapter page from getPageTitle and links tab selection with swiping.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Serves the fragment list and title array it was given, keeping references to them rather
     * than copies.
     */
    class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] tabTitles;
        public BaseFragmentPagerAdapter(FragmentManager fm, String[] tabTitles,
                                        List<Fragment> list) {
            super(fm);
            this.tabTitles=tabTitles;
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
