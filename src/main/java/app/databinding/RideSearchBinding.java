/*
 * Binds the ride search layout: mapBindings fills a 17-slot array from the id table, and the
 * private constructor passes 16 views to the superclass, keeps the inner linear layout, tags the
 * root with this binding and requests the first rebind. Slots 0 and 1 are outside the table; slots
 * 2 to 16 map ids. dirtyFlags goes from -1 to 2 in invalidateAll and to 0 in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class RideSearchBinding extends BaseRideSearchBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_name, 2);
        VIEWS_WITH_IDS.put(R.id.tv_no_bus, 3);
        VIEWS_WITH_IDS.put(R.id.recycler_view, 4);
        VIEWS_WITH_IDS.put(R.id.tv_ride_choose, 5);
        VIEWS_WITH_IDS.put(R.id.tv_ride, 6);
        VIEWS_WITH_IDS.put(R.id.v_ride, 7);
        VIEWS_WITH_IDS.put(R.id.tv_reach_choose, 8);
        VIEWS_WITH_IDS.put(R.id.tv_reach, 9);
        VIEWS_WITH_IDS.put(R.id.v_reach, 10);
        VIEWS_WITH_IDS.put(R.id.tv_ride_time, 11);
        VIEWS_WITH_IDS.put(R.id.tv_left_ticket, 12);
        VIEWS_WITH_IDS.put(R.id.tv_price, 13);
        VIEWS_WITH_IDS.put(R.id.v_decrease, 14);
        VIEWS_WITH_IDS.put(R.id.tv_ticket_count, 15);
        VIEWS_WITH_IDS.put(R.id.v_plus, 16);
    }

    public RideSearchBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private RideSearchBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slot 0 is the scroll view; after it come the list (slot 4) and then the texts and images
        // in the superclass's alphabetical order, e.g. views[12] (tv_left_ticket) before views[2]
        // (tv_name).
        super(bindingComponent, view, 1,
                (NestedScrollView) views[0],
                (RefreshLoadMoreRecyclerView) views[4],
                (TextView) views[12],
                (TextView) views[2],
                (TextView) views[3],
                (TextView) views[13],
                (TextView) views[9],
                (TextView) views[8],
                (TextView) views[6],
                (TextView) views[5],
                (TextView) views[11],
                (TextView) views[15],
                (ImageView) views[14],
                (ImageView) views[16],
                (ImageView) views[10],
                (ImageView) views[7]);

        // Holds slot 1, which has no id in the table; slot 0 went to scrollView.
        this.rootLayout = (LinearLayout) views[1];
        this.rootLayout.setTag(null);
        // scrollView is slot 0, so its marker tag is cleared here rather than through rootLayout.
        this.scrollView.setTag(null);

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
            // requestRebind after the lock schedules executeBindings, which clears this value.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isValid = false;

        // Only id 3 is accepted, cast to BindingModel; other ids return false.
        if (3 == variableId) {
            BindingModel bindingModel = (BindingModel) variable;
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
