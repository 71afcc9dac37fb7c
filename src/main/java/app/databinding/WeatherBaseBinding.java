/*
 * Abstract binding for a weather screen that stores a search field, a MaterialHeader, a location
 * image, a RefreshLoadMoreRecyclerView, a SmartRefreshLayout and two text views. The constructor
 * sets each field once from its arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class WeatherBaseBinding extends ViewDataBinding {

    public final TextView etSearch;

    public final MaterialHeader header;

    public final ImageView ivLocation;

    public final RefreshLoadMoreRecyclerView recyclerView;

    public final SmartRefreshLayout swipeLayout;

    public final TextView tvCity;

    public final TextView tvTemperature;

    /**
     * etSearch, tvCity and tvTemperature are all TextViews, so putting them in the wrong order
     * still compiles and only shows the wrong text.
     */
    public WeatherBaseBinding(Object bindingComponent, View view, int i, TextView etSearch,
                              MaterialHeader header, ImageView ivLocation, RefreshLoadMoreRecyclerView recyclerView
            , SmartRefreshLayout swipeLayout, TextView tvCity, TextView tvTemperature) {
        super(bindingComponent, view, i);
        this.etSearch = etSearch;
        this.header = header;
        this.ivLocation = ivLocation;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.tvCity = tvCity;
        this.tvTemperature = tvTemperature;
    }
}
