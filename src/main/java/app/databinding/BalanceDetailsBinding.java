/*
 * Binds an item layout whose root is a RelativeLayout. The constructor maps six child views by id
 * into slots 1 to 6, passes them to ImageTextItemBinding and keeps the root itself. A dirty-flag
 * word records whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and setVariable recognises a single variable id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BalanceDetailModel;
import androidx.databinding.DataBindingComponent;

public class BalanceDetailsBinding extends ImageTextItemBinding  {

    /**
     * Gives each child view id its slot in the array that mapBindings fills. Slot 0 is not listed
     * here; the constructor reads it as the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.layout_tank_money, 1);
        viewIdMap.put(R.id.iv_balance_details, 2);
        viewIdMap.put(R.id.tv_balance_details_type, 3);
        viewIdMap.put(R.id.tv_balance_details_amount, 4);
        viewIdMap.put(R.id.tv_balance_subtitle, 5);
        viewIdMap.put(R.id.ll_detail, 6);
    }

    public final RelativeLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reads as pending from the start. Reads and writes
     * happen under this object's monitor.
     */
    public long dirtyFlags = -1L;

    public BalanceDetailsBinding(DataBindingComponent o, View v) {
        // The array size of 7 covers the root in slot 0 plus the six mapped slots, 1 to 6.
        this(o, v, ViewDataBinding.mapBindings(o, v, 7, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private BalanceDetailsBinding(DataBindingComponent o, View v, Object[] dataBinding) {
        // Arguments follow the base constructor's parameter order, not slot order. Slot 2 comes
        // first as the ImageView, slots 1 and 6 are the two LinearLayouts, and the TextViews
        // follow as 4, 3, 5.
        super(o, v, 1
            , (ImageView) dataBinding[2]
            , (LinearLayout) dataBinding[1]
            , (LinearLayout) dataBinding[6]
            , (TextView) dataBinding[4]
            , (TextView) dataBinding[3]
            , (TextView) dataBinding[5]
        );

        this.rootLayout = (RelativeLayout) dataBinding[0];
        this.rootLayout.setTag(null);

        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Field initialisers have run by this point, so this call moves dirtyFlags from -1 to 0x2
        // and queues the first rebind.
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Only id 9 is recognised. A null value passes the cast and still returns true; any other
        // id returns false.
        if (9 == variableId) {
            // the cast rejects values of another type
            BalanceDetailModel model = (BalanceDetailModel) variable;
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
