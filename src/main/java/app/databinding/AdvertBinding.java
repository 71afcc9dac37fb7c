/*
 * Binds the advert layout in three steps: a static map gives each view id a slot, mapBindings
 * fills a four-slot array from the inflated tree, and the constructor casts the slots into the
 * base fields. One dirty-flag long, read and written under the object's lock, ties the other calls
 * together. Construction marks the flags and asks for a rebind, hasPendingBindings reports them,
 * and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class AdvertBinding extends AdvertBaseBinding {

    // The id-to-slot map is shared by every instance. Slot 0 has no id entry, yet the constructor
    // still casts bindings[0] to the RelativeLayout kept as rootLayout.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_advert, 1);
        sViewsWithIds.put(R.id.tv_skip_advert, 2);
        sViewsWithIds.put(R.id.tv_advert_detail, 3);
    }

    public long dirtyFlags;

    public AdvertBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: index 0 plus the three mapped ids, for example iv_advert goes
        // to slot 1 and becomes advertImage.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AdvertBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,

                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (RelativeLayout) bindings[0]);
        this.dirtyFlags = -1L;

        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 2 and schedules executeBindings through requestRebind, so
        // hasPendingBindings stays true until that pass runs.
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Accepts only variable id 7. Every other id returns false, which tells the caller that
        // this layout has no such variable.
        if (7 == variableId) {
            BindingModel model = (BindingModel) data;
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
