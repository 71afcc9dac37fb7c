/*
 * Stores five typed view references for a layout, so code using the layout can reach those views
 * without looking them up. A subclass finds the views, casts them and passes them to the
 * constructor in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * HomeBinding's slots feed this: banner 5, header 4, recyclerView 6, backgroundLayout 2,
 * swipeLayout 3.
 */
public abstract class HomeBaseBinding extends ViewDataBinding {

    public final Banner banner;

    public final MaterialHeader header;

    public final RefreshLoadMoreRecyclerView recyclerView;

    public final RelativeLayout backgroundLayout;

    public final SmartRefreshLayout swipeLayout;

    /**
     * All fields are final and set here once, after ViewDataBinding's constructor runs.
     */
    public HomeBaseBinding(Object bindingComponent, View view, int i, Banner banner, MaterialHeader header,
                           RefreshLoadMoreRecyclerView recyclerView, RelativeLayout backgroundLayout, SmartRefreshLayout swipeLayout) {
        // Java requires this call before any field is assigned; it passes bindingComponent, the
        // root view and i through unchanged.
        super(bindingComponent, view, i);
        this.banner = banner;
        this.header = header;
        this.recyclerView = recyclerView;
        this.backgroundLayout = backgroundLayout;
        // No null check runs here, so whatever the subclass passes, null included, is stored as it
        // is.
        this.swipeLayout = swipeLayout;
    }
}
