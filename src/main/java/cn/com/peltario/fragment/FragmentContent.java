/*
 * Hosts a two-tab news screen: a TabLayout over a ViewPager whose pages are FragmentContentDetails
 * and FragmentTrafficInfo, titled from TITLE. onCreateView must run initView before initData,
 * because initData wires the adapter and tabs into the views that initView finds. The IResultView
 * callbacks here are empty; the child pages make and handle their own requests.
 */
package cn.com.peltario.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;
import cn.com.peltario.baseadapter.CommonFragmentPagerAdapter;
import cn.com.peltario.custom.mvcutil.IResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯Fra
 */

public class FragmentContent extends Fragment implements IResultView{

    private View view;
    private ViewPager viewPager;
    /**
     * Must stay in the same order as the fragments list: index 0 is FragmentContentDetails and
     * index 1 is FragmentTrafficInfo.
     */
    private String[] TITLE = {"出行头条","交通信息"};
    private List<Fragment> fragments;
    private TabLayout tab;
    /**
     * Set once the condition in setUserVisibleHint holds; only that method reads it.
     */
    private boolean mHasLoadedOnce = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_content, container, false);
        setUserVisibleHint(true);
        initView();
        initData();
        setListeners();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // fragments is null only until initData runs. So the flag can only be set by a call made
        // before the pages are built, such as the one in onCreateView, while isVisible() is
        // already true.
        if (isVisible() && isVisibleToUser && !mHasLoadedOnce && fragments == null) {
            mHasLoadedOnce = true;

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {
        fragments = new ArrayList<>();
        FragmentContentDetails fragmentContentDetails = new FragmentContentDetails();
        FragmentTrafficInfo fragmentTrafficInfo = new FragmentTrafficInfo();
        fragments.add(fragmentContentDetails);
        fragments.add(fragmentTrafficInfo);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter gets the pages and TITLE in matching order.
        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, TITLE);
        // With two pages, a limit of one keeps the page that is not shown alive, so switching tabs
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);
        // Done after setAdapter so the TabLayout builds its tabs from the adapter and follows page
        // changes.
        tab.setupWithViewPager(viewPager);

    }

    private void initView() {
        tab = (TabLayout) view.findViewById(R.id.id_tab);
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
    }

    private void setListeners() {

    }

    @Override
    public void showResultView(String tag, String result) {

    }

    @Override
    public void showProgressView(String tag, int value) {

    }

    @Override
    public void showLoadView(String tag) {

    }

    @Override
    public void showErrorView(String tag, String error) {

    }


}
