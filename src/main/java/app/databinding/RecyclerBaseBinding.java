/*
 * Only the first three constructor arguments reach ViewDataBinding. The three view arguments are
 * accepted but not stored, so this class exposes no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

/**
 * Forwards bindingComponent, view and i to ViewDataBinding. RecyclerBinding passes i as 1.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public RecyclerBaseBinding(Object bindingComponent, View view, int i, RelativeLayout layoutStatus,
                               RefreshLoadMoreRecyclerView recyclerListview, TextView txtTitle) {
        super(bindingComponent, view, i);
    }
}
