/*
 * Abstract binding that keeps a scan ImageView, a TabLayout and a ViewPager as public final
 * fields, each set once from constructor arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MainTabBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnScan;
    @NonNull
    public final TabLayout homeTab;
    @NonNull
    public final ViewPager homeViewpage;

    /**
     * A subclass passes the views by position in this order: scan image, tab layout, pager, app
     * bar layout.
     */
    public MainTabBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView btnScan
            , TabLayout homeTab
            , ViewPager homeViewpage, AppBarLayout mainappbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnScan = btnScan;
        this.homeTab = homeTab;
        this.homeViewpage = homeViewpage;
    }
}
