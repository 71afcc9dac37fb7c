/*
 * Binds the calendar layout. Ten ids map to slots 1 to 10, mapBindings fills an eleven-slot array,
 * and the constructor casts each slot into the base fields, keeping slot 0 as its own LinearLayout
 * root. A dirty-flag long under the object's lock records whether a rebind is due. Construction
 * marks it, requestRebind schedules executeBindings, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.R;

import com.beiing.weekcalendar.WeekCalendar;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CalendarBinding extends CalendarBaseBinding {

    // The slot numbers here must match the indexes cast in the constructor. For example, tv_commit
    // is put at 10, and bindings[10] becomes commitText.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.week_calendar, 1);
        sViewsWithIds.put(R.id.rl_calendar, 2);
        sViewsWithIds.put(R.id.iv_calendar, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
        sViewsWithIds.put(R.id.calendar, 5);
        sViewsWithIds.put(R.id.v_drag, 6);
        sViewsWithIds.put(R.id.rl_tab, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.v_pager, 9);
        sViewsWithIds.put(R.id.tv_commit, 10);
    }

    // views
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public CalendarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots are needed because the highest mapped index is 10 and slot 0 holds the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CalendarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. The trace is 5 for the
        // month calendar, 4 and 3 for the two ImageViews, then 2, 7, 8, 10, 6, 9 and finally 1 for
        // the week calendar.
        super(bindingComponent, root, 1,
                (MaterialCalendarView) bindings[5],
                (ImageView) bindings[4],
                (ImageView) bindings[3],
                (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[7],
                (TabLayout) bindings[8],
                (TextView) bindings[10],
                (RelativeLayout) bindings[6],
                (ViewPager) bindings[9],
                (WeekCalendar) bindings[1]);
        this.dirtyFlags = -1L;

        // Only this subclass keeps the root LinearLayout. Its tag is cleared right after the cast.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root under the data-binding key, so a later lookup from that
        // view returns this object.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // Accepts only variable id 3 and returns false for every other id.
        if (3 == variableId) {
            BindingModel model = (BindingModel) data;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Resetting the flags to 0 makes hasPendingBindings return false until markAllDirty runs
        // again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
