/*
 * Abstract binding that keeps the load-more RecyclerView and the SmartRefreshLayout of a
 * pull-to-refresh list layout as public final fields, set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final RefreshLoadMoreRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * A subclass passes the views by position: header, list, then refresh layout.
     */
    public RefreshListBinding(Object bindingComponent, View root, int localFieldCount
            , MaterialHeader header
            , RefreshLoadMoreRecyclerView recyclerView
            , SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
