package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

public abstract class ListItemBaseBinding extends ViewDataBinding {

    public final RefreshLoadMoreRecyclerView recyclerView;

    public final TextView tvStatus;

    public final TextView tvTitle;

    /**
     * tvTitle comes before tvStatus. Both are TextView, so swapped arguments compile and each
     * field points at the wrong view.
     */
    public ListItemBaseBinding(Object bindingComponent, View view, int i, LinearLayout itemLayout,
                               RefreshLoadMoreRecyclerView recyclerView, TextView tvTitle, TextView tvStatus) {
        super(bindingComponent, view, i);
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvStatus = tvStatus;
    }
}
