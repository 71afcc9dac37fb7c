/*
 * Abstract binding that keeps a TabLayout and a ViewPager of a layout as public final fields,
 * assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager balanceViewpage;

    /**
     * The balanceTab argument is stored as tabLayout. Subclasses pass the views in tab, pager,
     * line order.
     */
    public TabPagerBinding(Object bindingComponent, View root, int localFieldCount
            , TabLayout balanceTab
            , ViewPager balanceViewpage
            , View lineView) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = balanceTab;
        this.balanceViewpage = balanceViewpage;
    }
}
