/*
 * Abstract view holder for a home screen built from banners, tabs, a pager, a toolbar and a
 * refreshable list. Its constructor takes twenty-five views in a fixed order, passes the binding
 * component, root and local field count to ViewDataBinding, and then stores views in public final
 * fields. A subclass such as FragmentHomeBindingImpl looks the views up from the layout and
 * supplies them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Banner bannerTop;
    public final Banner bannerBottom;
    public final MaterialHeader header;
    public final ImageView ivBack;
    public final ImageView ivSearch;
    public final LinearLayout llTabs;
    public final LinearLayout llFilter;
    public final RefreshLoadMoreRecyclerView recyclerView;
    public final RadioGroup rgTabs;
    public final RelativeLayout rlTitle;
    /**
     * This holds whatever the subclass passes; FragmentHomeBindingImpl passes the layout's root
     * from slot 0.
     */
    public final SmartRefreshLayout refreshLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView tvTitle;
    public final TextView tvSearch;
    public final TextView tvHint;
    public final ImageView ivLogo;
    public final ViewPager viewPager;

    /**
     * The parameter order is the contract with subclasses: FragmentHomeBindingImpl fills it from
     * mapped array slots, so reordering parameters here means reordering its casts as well.
     */
    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, Banner bannerTop, Banner bannerBottom,
        CoordinatorLayout coordinator, ClearEditText etSearch,
        MaterialHeader header, ImageView ivBack, ImageView ivSearch,
        LinearLayout llContainer, LinearLayout llTabs, LinearLayout llFilter,
        RadioButton rbLeft, RadioButton rbRight,
        RefreshLoadMoreRecyclerView recyclerView, RadioGroup rgTabs,
        RelativeLayout rlTitle, SmartRefreshLayout refreshLayout,
        TabLayout tabLayout, Toolbar toolbar, TextView tvTitle,
        TextView tvSearch, TextView tvHint, TextView tvEmpty,
        ImageView ivLogo, ViewPager viewPager) {
        // ViewDataBinding's constructor must run before any field is assigned; the fields are
        // final, so each is set exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
this.appBar = appBar;
this.bannerTop = bannerTop;
this.bannerBottom = bannerBottom;
this.header = header;
this.ivBack = ivBack;
this.ivSearch = ivSearch;
this.llTabs = llTabs;
this.llFilter = llFilter;
this.recyclerView = recyclerView;
this.rgTabs = rgTabs;
this.rlTitle = rlTitle;
this.refreshLayout = refreshLayout;
this.tabLayout = tabLayout;
this.toolbar = toolbar;
this.tvTitle = tvTitle;
this.tvSearch = tvSearch;
this.tvHint = tvHint;
this.ivLogo = ivLogo;
this.viewPager = viewPager;
    }

}
