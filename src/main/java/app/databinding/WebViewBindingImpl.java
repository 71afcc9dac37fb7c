/*
 * Concrete binding for a web page layout. mapBindings fills a five-slot array: slots 0 and 1 are
 * the tagged root RelativeLayout and inner LinearLayout, and slots 2 to 4 come from the id map.
 * The private constructor passes slots 2 to 4 to the superclass, keeps slots 0 and 1, clears their
 * tags and registers itself on the root. Afterwards dirtyFlags alone drives the methods:
 * invalidateAll sets it to 2 and requests a rebind, executeBindings zeroes it, and
 * hasPendingBindings checks it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.just.agentweb.AgentWebView;

import app.databinding.model.BindingModel;

public class WebViewBindingImpl extends WebViewBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot numbers here must match the casts below. For example, progress_bar at slot 4 is the
        // first superclass argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.v_bg, 2);
        viewIdMap.put(R.id.web_view, 3);
        viewIdMap.put(R.id.progress_bar, 4);
    }

    // runtime
    public long dirtyFlags = -1;

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;

    public WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, one past the highest slot used, 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 goes first because the superclass takes progress bar, scroll view, then web view.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[4]
                , (NestedScrollView) bindings[2]
                , (AgentWebView) bindings[3]
        );
        // initialize views
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks all bindings dirty and schedules the first rebind.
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and its value is cast to BindingModel. Any other id
        // returns false.
        if (3 == variableId) {
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
