/*
 * Abstract binding base whose only view is the load-more list, stored once from the constructor
 * after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class FragmentRecruitBinding extends ViewDataBinding {
    public final RefreshLoadMoreRecyclerView recyclerView;

    public FragmentRecruitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RefreshLoadMoreRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
this.recyclerView = recyclerView;
    }
}
