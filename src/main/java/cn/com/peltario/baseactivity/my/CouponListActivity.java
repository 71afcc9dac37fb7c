/*
 * Shows the user's coupons as three FragmentCoupon pages, built with arguments 0, 1 and 2, in a
 * ViewPager with a tab row above it. onCreate runs initViews, initData and setListeners in that
 * order, because the adapter and the listeners need the views that initViews finds. A page change,
 * by swipe or by tapping a tab, is mirrored in three indicator views so that one of them is
 * visible at a time. The title back button finishes the activity.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.fragment.FragmentCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷
 */
public class CouponListActivity extends AbActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    private ViewPager viewPager;
    /**
     * Tab rows that act as tap targets: rl_all_order selects page 0, rl_usered_order page 1 and
     * rl_ordered page 2.
     */
    private RelativeLayout rl_all_order,rl_usered_order,rl_ordered;
    /**
     * Indicator views whose order does not follow their suffixes: tv_04 marks page 0, tv_01 page 1
     * and tv_02 page 2.
     */
    private TextView tv_02,tv_01,tv_04;
    /**
     * Holds the pages in pager order and is shared with MyFragmentAdapter, which reads it by
     * index.
     */
    private List<Fragment> fragmentList;
    ImageButton bt_title_left;
    private TextView tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuiquan);
        // initViews must come first, since initData and setListeners use viewPager and the tab
        // views it looks up; in another order they would hit null fields.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        rl_all_order=(RelativeLayout)findViewById(R.id.rl_all_order);
        rl_usered_order=(RelativeLayout)findViewById(R.id.rl_usered_order);
        rl_ordered=(RelativeLayout)findViewById(R.id.rl_ordered);
        tv_02=(TextView)findViewById(R.id.tv_02);
        tv_01=(TextView)findViewById(R.id.tv_01);
        tv_04=(TextView)findViewById(R.id.tv_04);
        tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的优惠券");
    }

    @Override
    public void initData() {
        initTab();
    }

    private void initTab() {
        // Built once with the pages in the fixed order 0, 1, 2, so the argument each
        // FragmentCoupon gets equals its pager position, which onPageSelected and onClick rely on.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(FragmentCoupon.newInstance(0));
        fragmentList.add(FragmentCoupon.newInstance(1));
        fragmentList.add(FragmentCoupon.newInstance(2));

        MyFragmentAdapter myPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myPagerAdapter);
    }
    @Override
    public void setListeners() {
        viewPager.addOnPageChangeListener(this);
        rl_all_order.setOnClickListener(this);
        rl_ordered.setOnClickListener(this);
        rl_usered_order.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 2 change the indicators, and the adapter supplies just those three
        // pages; any other value would leave the indicators as they were.
        if(position==0){
            tv_04.setVisibility(View.VISIBLE);
            tv_01.setVisibility(View.INVISIBLE);
            tv_02.setVisibility(View.INVISIBLE);
        }else if(position==1){
            tv_04.setVisibility(View.INVISIBLE);
            tv_01.setVisibility(View.VISIBLE);
            tv_02.setVisibility(View.INVISIBLE);
        }else if(position==2){
            tv_04.setVisibility(View.INVISIBLE);
            tv_01.setVisibility(View.INVISIBLE);
            tv_02.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_all_order:
                tv_04.setVisibility(View.VISIBLE);
                tv_01.setVisibility(View.INVISIBLE);
                tv_02.setVisibility(View.INVISIBLE);
                // Sets the indicators before switching pages; if the page then changes,
                // onPageSelected sets the same state again for position 0.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_ordered:
                tv_04.setVisibility(View.INVISIBLE);
                tv_01.setVisibility(View.INVISIBLE);
                tv_02.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_usered_order:
                tv_04.setVisibility(View.INVISIBLE);
                tv_01.setVisibility(View.VISIBLE);
                tv_02.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.bt_title_left:
                finish();
                break;
        }

    }
    /**
     * Serves the prebuilt fragments by index instead of creating new ones; getCount is the list
     * size, three here, so the pager never asks for an index past the end.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> list;
        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
