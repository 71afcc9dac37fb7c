/*
 * Abstract view holder for a screen with a refreshable, load-more list. It keeps the list, its
 * SmartRefreshLayout and one TextView as public final fields, each assigned once in the
 * constructor after ViewDataBinding has received the binding component, root view and local field
 * count. A subclass supplies the views from its layout in the constructor's parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentCarParkDetailsBinding extends ViewDataBinding {
    public final RefreshLoadMoreRecyclerView rvCarParkList;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvCarParkAccount;

    public FragmentCarParkDetailsBinding(Object bindingComponent, View view, int localFieldCount, MaterialHeader header, ImageView deleteView, LinearLayout llCardView, RefreshLoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.rvCarParkList = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvCarParkAccount = titleView;
    }
}
