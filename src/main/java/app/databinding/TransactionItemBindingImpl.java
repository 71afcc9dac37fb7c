/*
 * Connects one transaction list item's layout. Five view ids map to slots 1–5 of a 6-slot array
 * filled by ViewDataBinding.mapBindings, and those slots go to the TransactionItemBinding
 * constructor. Slot 0 is kept as the root LinearLayout. Dirty bit 0x2 is set on construction and
 * whenever invalidateAll is called, followed by a rebind request; executeBindings only resets the
 * mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class TransactionItemBindingImpl extends TransactionItemBinding {

    /**
     * Starts at -1, so the item reads as pending until initBinding replaces the value.
     */
    public long dirtyBits = -1;
    public final LinearLayout layoutRoot;
    public static final SparseIntArray sViewsWithIds;

    static {
        // For example, R.id.v_type maps to slot 1, which is cast to ImageView and passed last to
        // the superclass.
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.v_type, 1);
        viewIds.put(R.id.tv_trans_type, 2);
        viewIds.put(R.id.tv_trans_amount, 3);
        viewIds.put(R.id.tv_trans_status, 4);
        viewIds.put(R.id.ll_detail, 5);
        sViewsWithIds = viewIds;
    }

    public TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slots 5, 3, 4, 2, 1. A type mismatch in the
        // layout fails here with ClassCastException.
        super(bindingComponent, root, 1, (LinearLayout) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        // Slot 0 is placed by the root's binding tag, which is cleared once the view is stored.
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBinding() {
        synchronized (this) {
            // Overwrites the mask with 0x2, then asks the base class to schedule executeBindings.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 returns true. Null passes the cast; a value of another type throws
        // ClassCastException.
        if (3 == variableId) {
            // the model is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        initBinding();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the mask to zero; no item view is updated.
            dirtyBits = 0;
        }
    }
}
