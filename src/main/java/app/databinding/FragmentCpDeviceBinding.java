/*
 * Abstract view holder that keeps one load-more RecyclerView as a public final field, set in the
 * constructor after ViewDataBinding receives the binding component, root view and local field
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class FragmentCpDeviceBinding extends ViewDataBinding {
    public final RefreshLoadMoreRecyclerView recyclerView;

    public FragmentCpDeviceBinding(Object bindingComponent, View view, int localFieldCount, RefreshLoadMoreRecyclerView recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
