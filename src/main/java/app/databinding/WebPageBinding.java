/*
 * Binds the web page layout: mapBindings fills a five-slot array from the id table, and the
 * private constructor passes the progress bar, background view and web view to the superclass,
 * keeps the root and content layout, tags the root with this binding and requests the first
 * rebind. dirtyFlags goes from -1 to 2 in invalidateAll and to 0 in executeBindings.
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

public class WebPageBinding extends FragmentAgreementBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout contentLayout;
    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.v_bg, 2);
        VIEWS_WITH_IDS.put(R.id.web_view, 3);
        VIEWS_WITH_IDS.put(R.id.progress_bar, 4);
    }

    public WebPageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private WebPageBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The superclass takes the progress bar, background and web view in that order, so slots
        // 4, 2 and 3 are passed rather than 2, 3, 4.
        super(bindingComponent, view, 1,
                (ProgressBar) views[4],
                (View) views[2],
                (AgentWebView) views[3]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        // Slot 1 is not in the id table, so this field holds it; its marker tag is cleared like
        // the root's.
        this.contentLayout = (LinearLayout) views[1];
        this.contentLayout.setTag(null);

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
            dirtyFlags = 0L;
        }
    }
}
