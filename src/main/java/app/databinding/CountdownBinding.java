/*
 * Binds the countdown layout: mapBindings fills an array from the static id table, the private
 * constructor stores the root and tags it with this binding, and invalidateAll schedules the first
 * pass. dirtyFlags starts at -1, invalidateAll sets 2, executeBindings resets it to 0, and
 * hasPendingBindings is true until then.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.TimerCircle;

import app.databinding.model.BalanceDetailModel;
import androidx.databinding.DataBindingComponent;

public class CountdownBinding extends BaseTimerBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 1 of the mapped array; slot 0 holds the root, so the array needs 2 entries.
        VIEWS_WITH_IDS.put(R.id.cpb_countdown, 1);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    public CountdownBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private CountdownBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 1, (TimerCircle) views[1]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isValid = false;

        // Only variable id 9 is accepted; a non-null value of another type throws
        // ClassCastException here, and other ids return false.
        if (9 == variableId) {
            BalanceDetailModel balanceDetailModel = (BalanceDetailModel) variable;
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
