/*
 * Binds a payment layout with three refresh-and-load-more lists onto BaseThreeRecyclerBinding.
 * Three ids map to slots 1 to 3, mapBindings fills four slots, and the constructor passes the
 * lists on while keeping the root LinearLayout itself. A dirty-flag long under the object's lock
 * records whether executeBindings still has to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PaymentListBinding extends BaseThreeRecyclerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_qrcode_payment, 1);
        sViewsWithIds.put(R.id.rv_online_car_payment, 2);
        sViewsWithIds.put(R.id.rv_park_payment, 3);
    }

    // views
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public PaymentListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PaymentListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is 2, 3, 1: the online car list, the park list, then the QR code list.
        // All three share one type, so a wrong index still compiles.
        super(bindingComponent, root, 1,
                (RefreshLoadMoreRecyclerView) bindings[2],
                (RefreshLoadMoreRecyclerView) bindings[3],
                (RefreshLoadMoreRecyclerView) bindings[1]);
        this.dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Called from the constructor. It sets the flags to 2 and asks the base class to schedule
    // executeBindings.
    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Accepts only variable id 4, while AdvertBinding uses 7 and CalendarBinding uses 3. An id
        // that works for one layout returns false here.
        if (4 == variableId) {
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
