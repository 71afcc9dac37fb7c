/*
 * Binds the message list layout: mapBindings fills a two-slot array, root at 0 and all_message_rv
 * at 1, and the private constructor passes the list to the superclass, keeps the root and tags it
 * with this binding, after which invalidateAll schedules a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class MessageListBinding extends BaseMessageListBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.all_message_rv, 1);
    }

    public MessageListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private MessageListBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 1,
                (RefreshLoadMoreRecyclerView) views[1]);

        this.rootLayout = (LinearLayout) views[0];
        // Clears the marker tag the layout gives the root for mapBindings.
        this.rootLayout.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags: they start at -1 and invalidateAll sets
            // 2.
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {

        boolean isValid = false;

        // Only id 3 is accepted; a non-null value that is not a BindingModel throws
        // ClassCastException from the cast.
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
