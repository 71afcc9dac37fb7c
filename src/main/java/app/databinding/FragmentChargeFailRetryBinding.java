/*
 * Binds a charge-failure retry layout. The public constructor has mapBindings fill a ten-slot view
 * array, and the private one hands eight of those views to BaseChargeStatusBinding while keeping
 * the root and content layouts itself. A dirty-flag long, read and written under
 * synchronized(this), tracks pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it, because no view value comes from the bound variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class FragmentChargeFailRetryBinding extends BaseChargeStatusBinding {

    /**
     * Maps each child view id to its slot in the mapped array; slots 0 and 1 are not listed here
     * and are read as the root and content layouts.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout contentLayout;
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.image_status, 2);
        VIEWS_WITH_IDS.put(R.id.tv_connector_num, 3);
        VIEWS_WITH_IDS.put(R.id.tv_connector_id, 4);
        VIEWS_WITH_IDS.put(R.id.tv_station_name, 5);
        VIEWS_WITH_IDS.put(R.id.retry_view, 6);
        VIEWS_WITH_IDS.put(R.id.btn_retry, 7);
        VIEWS_WITH_IDS.put(R.id.btn_retry_call, 8);
        VIEWS_WITH_IDS.put(R.id.btn_call, 9);
    }

    public FragmentChargeFailRetryBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the array size, one slot for each index from 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private FragmentChargeFailRetryBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 1,
                (Button) views[9],
                (Button) views[7],
                (Button) views[8],
                (ImageView) views[2],
                (LinearLayout) views[6],
                (TextView) views[4],
                (TextView) views[3],
                (TextView) views[5]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) views[1];
        this.contentLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, so hasPendingBindings returns true until
            // executeBindings runs.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {

        boolean isValid = false;

        // Only variable id 3 is accepted: the cast throws ClassCastException for a
        // non-BindingModel, null passes, and any other id returns false.
        if (3 == variableId) {
            BindingModel bindingModel = (BindingModel) variable;
            isValid = true;
        }

        return isValid;
    }

    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
