/*
 * Maps a panel into ten slots. The LinearLayout root in slot 0 stays in rootLayout. The two
 * ImageViews and seven TextViews in slots 1 to 9 go to the base class. The constructor tags the
 * given view with this binding and calls invalidateAll. dirtyFlags then holds 0x2 until
 * executeBindings clears it under this object's lock.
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

/**
 * Binding for the return goods panel with a LinearLayout root; the count controls and labels go to
 * FragmentTurnBackTicketBinding.
 */
public class ReturnGoodsBinding extends FragmentTurnBackTicketBinding  {

    /**
     * Slots 1 to 9: ImageViews at 6 and 8, TextViews at every other slot.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_time, 1);
        viewIdMap.put(R.id.tv_all, 2);
        viewIdMap.put(R.id.tv_give, 3);
        viewIdMap.put(R.id.tv_check, 4);
        viewIdMap.put(R.id.tv_return, 5);
        viewIdMap.put(R.id.iv_decrease, 6);
        viewIdMap.put(R.id.tv_return_count, 7);
        viewIdMap.put(R.id.iv_plus, 8);
        viewIdMap.put(R.id.tv_confirm, 9);
    }

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public ReturnGoodsBinding(DataBindingComponent o, View v) {
        // 10 = nine mapped ids plus the root.
        this(o, v, ViewDataBinding.mapBindings(o, v, 10, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private ReturnGoodsBinding(DataBindingComponent o, View v, Object[] dataBinding) {
        // Base parameter order: the decrease (6) and plus (8) images first, then TextViews from
        // slots 2, 4, 9, 3, 5 and 7, and finally time (1). A view of another class in any slot
        // throws ClassCastException.
        super(o, v, 1
            , (ImageView) dataBinding[6]
            , (ImageView) dataBinding[8]
            , (TextView) dataBinding[2]
            , (TextView) dataBinding[4]
            , (TextView) dataBinding[9]
            , (TextView) dataBinding[3]
            , (TextView) dataBinding[5]
            , (TextView) dataBinding[7]
            , (TextView) dataBinding[1]
        );

        this.rootLayout = (LinearLayout) dataBinding[0];
        this.rootLayout.setTag(null);

        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial -1, means a rebind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is recognised. Null passes the cast and returns true; other ids return false.
        if (3 == variableId) {
            // the cast rejects values of another type
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
