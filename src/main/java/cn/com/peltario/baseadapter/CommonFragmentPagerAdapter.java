/*
 * Feeds a ViewPager from a fragment list and pairs each page with the title at the same index of a
 * String array.
 */
package cn.com.peltario.baseadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a ViewPager, one fragment each, with the tab titles. */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional: with 3 fragments and 2 titles, page 2 gets a null title rather than
        // an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
