package app.adapter;

import androidx.fragment.app.Fragment;

import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.localbean.TabItemModel;

import java.util.List;

import o.l.a.h;
import o.l.a.l;

public class TabPagerAdapter extends l {

    public List<BaseFragment> fragments;
    public List<TabItemModel> tabItems;

    public TabPagerAdapter(h fm, List<TabItemModel> tabItems, List<BaseFragment> fragments) {
        super(fm, 0);
        this.tabItems = tabItems;
        this.fragments = fragments;
    }

    @Override
    public Fragment a_8(int position) {
        return fragments.get(position);
    }

    @Override
    public int a_6() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return tabItems.get(position).getTabTitle();
    }

}
