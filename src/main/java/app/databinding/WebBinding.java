/*
 * Binds a layout made of a LinearLayout root, a web view and a progress bar. mapBindings fills
 * three slots. Slots 1 and 2 go to the parent constructor in reverse order, progress bar first,
 * and slot 0 is kept as rootLayout. The binding starts dirty and requests a rebind. setVariable
 * accepts only variable id 5, and executeBindings just clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.just.agentweb.AgentWebView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class WebBinding extends WebProgressBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.webview, 1);
        viewIndexMap.put(R.id.progress_bar, 2);
    }
    public final LinearLayout rootLayout;

    public WebBinding(DataBindingComponent bindingComponent, View root) {
        // The three slots are 0 for the root found by tag, 1 for webview and 2 for progress_bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    // The views are looked up once and then handed out from the same array.
    private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes before slot 1 because the parent takes the ProgressBar first.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[2]
                , (AgentWebView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 5 is accepted; any other id returns false. For id 5, a value of another type
            // throws ClassCastException.
            if (5 == variableId) {
            // the value is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
