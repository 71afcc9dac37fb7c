/*
 * An abstract ViewDataBinding base. Its constructor takes a refresh header, a refreshable list and
 * a refresh layout along with the usual arguments, and passes only the binding component, root and
 * local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshBaseBinding extends ViewDataBinding {

    // The views are accepted but not kept.
    public RefreshBaseBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialHeader header
        , RefreshLoadMoreRecyclerView recyclerView
        , SmartRefreshLayout swipeLayout
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
