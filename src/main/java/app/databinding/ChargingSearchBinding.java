/*
 * Binds the charging search layout onto BaseListBinding. Seven ids map to slots 2 to 8, while
 * slots 0 and 1 hold the root LinearLayout and a content FrameLayout, and this subclass keeps both
 * of those as its own fields. The constructor casts the slots in the base constructor's order,
 * clears the two container tags, tags the root with this binding and marks everything dirty.
 * hasPendingBindings, markAllDirty and executeBindings then share the dirty-flag long under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.R;

import app.presenter.callback.BasePresenter;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChargingSearchBinding extends BaseListBinding {

    // Slots 0 and 1 have no id entry here, yet the constructor casts them to the root LinearLayout
    // and the content FrameLayout.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.et_charging_search, 4);
        sViewsWithIds.put(R.id.btn_search_history_record, 5);
        sViewsWithIds.put(R.id.tv_search_history_label, 6);
        sViewsWithIds.put(R.id.tv_delete_all_btn, 7);
        sViewsWithIds.put(R.id.tag_view, 8);
    }

    // views
    public final LinearLayout rootLayout;
    public final FrameLayout contentFrame;
    public long dirtyFlags;

    public ChargingSearchBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are needed because the highest mapped index is 8, plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ChargingSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order differs from slot order: 5 for the history button, 2 for the empty view as a
        // plain View, 4 for the edit text, 3 for the search icon, 8 for the tag list, then 7 and 6
        // for the two labels.
        super(bindingComponent, root, 1,

                (Button) bindings[5],
                (View) bindings[2],
                (EditText) bindings[4],
                (ImageView) bindings[3],
                (RecyclerView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[6]);
        this.dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // The content frame sits at slot 1, which is outside the id map, and only this subclass
        // holds it.
        contentFrame = (FrameLayout) bindings[1];
        contentFrame.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Called at the end of construction. It writes 2 under the lock, then calls requestRebind
    // outside the lock to schedule executeBindings.
    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Accepts only variable id 1. The data is cast to BasePresenter, so a non-null value of
        // another type throws ClassCastException at this line.
        if (1 == variableId) {
            BasePresenter presenter = (BasePresenter) data;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
