/*
 * A FragmentPagerAdapter over a caller-supplied list of fragments, held by reference; the page
 * count and the fragment at each position are read straight from that list.
 */
package cn.com.peltario.custom.lt.date;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The month pages of the three-month calendar. */
public class VPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public VPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
