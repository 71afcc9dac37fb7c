/*
 * Supplies a pager with pages from two parallel lists, where index i of fragments is the page and
 * index i of tabItems gives its title; the lists are kept by reference, so edits to them show
 * through the adapter.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.localbean.TabItemModel;

import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment> fragments;
    public List<TabItemModel> tabItems;

    public TabPagerAdapter(FragmentManager fm, List<TabItemModel> tabItems, List<BaseFragment> fragments) {
        // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.tabItems = tabItems;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so tabItems needs at least as many entries or
        // getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getTabTitle();
    }

}
