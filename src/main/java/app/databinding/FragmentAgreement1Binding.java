/*
 * Binds the agreement layout: the constructor finds its views from the root, hands the progress
 * bar and web view to ProgressWebBinding and keeps the two layouts. Pending work lives in
 * dirtyBits, which initBinding sets and executeBindings clears, so hasPendingBindings reports true
 * from construction until the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.just.agentweb.AgentWebView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class FragmentAgreement1Binding extends ProgressWebBinding {

    public long dirtyBits = -1;
    public final RelativeLayout layoutRoot;
    public final LinearLayout layoutContainer;
    /**
     * Maps view ids to slots of the bindings array: web view to 2, progress bar to 3; slots 0 and
     * 1, the root layout and container, are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        viewIds.put(R.id.web_view, 2);
        viewIds.put(R.id.progress_bar, 3);
        sViewsWithIds = viewIds;
    }

    public FragmentAgreement1Binding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 4 slots, one for each view the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentAgreement1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ProgressBar) bindings[3]
                , (AgentWebView) bindings[2]
        );
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[1];
        this.layoutContainer.setTag(null);
        // Tagging the root with this binding lets it be found again from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, once every field is set, because it requests a rebind.
        initBinding();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    public void initBinding() {
        synchronized (this) {
            dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false, and a value that is not a
        // BindingModel throws ClassCastException.
        if (3 == variableId) {
            // the model is only type-checked, not kept
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the bits ends the pending state; no view is updated here.
            dirtyBits = 0;
        }
    }
}
