/*
 * Holds the two views of a refreshable list for subclasses. The constructor takes three views but
 * keeps only recyclerView and swipeLayout, so header is accepted and then dropped.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds recyclerView and swipeLayout as final fields. They are set once, after ViewDataBinding's
 * constructor runs.
 */
public abstract class RefreshListBaseBinding extends ViewDataBinding {

    public final RefreshLoadMoreRecyclerView recyclerView;

    public final SmartRefreshLayout swipeLayout;

    public RefreshListBaseBinding(Object bindingComponent, View view, int i, MaterialHeader header,
                                  RefreshLoadMoreRecyclerView recyclerView, SmartRefreshLayout swipeLayout) {
        // This must come before the assignments, because Java runs the superclass constructor
        // first.
        super(bindingComponent, view, i);
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }
}
