/*
 * Abstract binding that holds a list LinearLayout and a RefreshLoadMoreRecyclerView. Both are
 * handed in by a subclass and stored unchanged after ViewDataBinding's constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding  {

    public final LinearLayout listLayout;
    public final RefreshLoadMoreRecyclerView recyclerView;

    public RecyclerLayoutBinding(Object o, View v, int index, LinearLayout listLayout, RefreshLoadMoreRecyclerView recyclerView) {
        super(o, v, index);

        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
    }

}
