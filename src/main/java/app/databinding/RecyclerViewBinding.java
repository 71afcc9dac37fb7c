/*
 * Abstract binding with one RefreshLoadMoreRecyclerView; the constructor stores its recyclerView
 * argument in balanceDetailRv.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding  {

    public final RefreshLoadMoreRecyclerView balanceDetailRv;

    public RecyclerViewBinding(Object o, View v, int index, RefreshLoadMoreRecyclerView recyclerView) {
        super(o, v, index);

        this.balanceDetailRv = recyclerView;
    }

}
