/*
 * Hosts a vertically paging DirectionalViewPager with three child pages: FragmentMainIndex,
 * FragmentMainSecond and FragmentMianThird. A message icon opens MessageWebView. The pager is kept
 * in a public static field so that other classes can reach it; FragmentMainSecond sets it back to
 * null in its onDestroy. The pages are supplied by PageAdapter through the child fragment manager,
 * which nests them under this fragment.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.peltario.MessageWebView;
import cn.com.peltario.R;
import cn.com.peltario.custom.DirectionalViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentVerticalMain extends Fragment implements View.OnClickListener {
    /**
     * Assigned in initView each time the view is created, and cleared by
     * FragmentMainSecond.onDestroy.
     */
    public static DirectionalViewPager viewPageCustom;
    List<Fragment> fragments;
    private View view;
    private ImageView iv_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vertical_main, container, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        viewPageCustom = (DirectionalViewPager) view.findViewById(R.id.vp_custom);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        // vertical paging
        this.viewPageCustom.setOrientation(1);
        // This limit is replaced in initData by 3. Since there are three pages, that keeps every
        // page alive as the user swipes.
        this.viewPageCustom.setOffscreenPageLimit(2);
        // The pager writes no state of its own, such as the current page, into saved instance
        // state.
        viewPageCustom.setSaveEnabled(false);
    }

    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(new FragmentMainIndex());
        fragments.add(new FragmentMainSecond());
        fragments.add(new FragmentMianThird());

        // The child fragment manager attaches the pages to this fragment rather than to the
        // activity.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        viewPageCustom.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPageCustom.setAdapter(pageAdapter);
        viewPageCustom.setOffscreenPageLimit(3);

    }

    private void setListeners() {
        iv_message.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MessageWebView.class));
                break;
        }
    }

    public class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                view.setAlpha(1);
                // Offsetting X by width times minus position cancels the pager's horizontal slide,
                // and the Y offset moves the page vertically instead. For example, at position 0.5
                // with width 1080 and height 1920, translationX is -540 and translationY is 960.
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    class PageAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The adapter keeps the given list, so getItem returns the same fragment instance each
         * time a position is asked for, and getCount is the list's size.
         */
        public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
