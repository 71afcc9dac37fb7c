/*
 * Maps a supplement order screen into eight slots. The RelativeLayout root in slot 0 stays here.
 * Seven views from slots 1 to 7 go to RetryRecyclerBinding: a toolbar view, a refresh layout and
 * its header, a RecyclerView, a bottom bar, an amount label and a pay button. As in the sibling
 * bindings, invalidateAll sets dirtyFlags to 0x2 and requests a rebind, executeBindings resets it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.R;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class SupplementOrderBinding extends RetryRecyclerBinding  {

    /**
     * Slots 1 to 7, one per id, all below the 8 passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.top_toolbar_view, 1);
        viewIdMap.put(R.id.swipe_layout, 2);
        viewIdMap.put(R.id.header, 3);
        viewIdMap.put(R.id.rv_supplement_order, 4);
        viewIdMap.put(R.id.bottom_pay_view, 5);
        viewIdMap.put(R.id.tv_pay_money, 6);
        viewIdMap.put(R.id.btn_go_pay, 7);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    public SupplementOrderBinding(DataBindingComponent o, View v) {
        // 8 = seven mapped ids plus the root.
        this(o, v, ViewDataBinding.mapBindings(o, v, 8, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private SupplementOrderBinding(DataBindingComponent o, View v, Object[] dataBinding) {
        // Base parameter order: bottom bar (5), pay button (7), header (3), list (4), refresh
        // layout (2), toolbar as a plain View (1), amount text (6). Every slot except 1 throws
        // ClassCastException if its view has another class.
        super(o, v, 1
            , (LinearLayout) dataBinding[5]
            , (Button) dataBinding[7]
            , (MaterialHeader) dataBinding[3]
            , (RecyclerView) dataBinding[4]
            , (SmartRefreshLayout) dataBinding[2]
            , (View) dataBinding[1]
            , (TextView) dataBinding[6]
        );

        this.rootLayout = (RelativeLayout) dataBinding[0];
        this.rootLayout.setTag(null);

        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial -1, counts as pending.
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
        // Only id 3 is recognised. Null returns true, and other ids return false.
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
