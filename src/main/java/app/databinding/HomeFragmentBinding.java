/*
 * Exposes the home screen's banner, search field, background layout, refresh layout with its
 * header, tab layout and pager as public final fields on a ViewDataBinding. Each reference is set
 * once in the constructor and cannot be replaced afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.telrolio.glcxw.base.views.ClearEditText;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  public final Banner banner;

  public final ClearEditText etSearch;

  public final MaterialHeader header;

  public final RelativeLayout rlBg;

  public final SmartRefreshLayout swipeLayout;

  public final CommonTabLayout tabLayout;

  public final ViewPager vPager;

  /**
   * The last argument, viewPager, is stored as vPager; every other argument lands in the field of
   * the same name.
   */
  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ClearEditText etSearch, MaterialHeader header, RelativeLayout rlBg,
      SmartRefreshLayout swipeLayout, CommonTabLayout tabLayout, ViewPager viewPager) {
    // The superclass is built first with the binding component, root view and observed local field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.etSearch = etSearch;
    this.header = header;
    this.rlBg = rlBg;
    this.swipeLayout = swipeLayout;
    this.tabLayout = tabLayout;
    this.vPager = viewPager;
  }
}
