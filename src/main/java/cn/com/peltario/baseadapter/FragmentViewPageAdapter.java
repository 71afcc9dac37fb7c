/*
 * Feeds a ViewPager from a fragment list kept by reference. A null list gives zero pages, and
 * getItem() returns the fragment at the same index.
 */
package cn.com.peltario.baseadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a ViewPager, one fragment each. */
public class FragmentViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
