/*
 * Holds the views of a charging-status layout; a concrete subclass maps them and hands them to the
 * constructor, which assigns each final field once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseChargeStatusBinding extends ViewDataBinding {

    public final Button btnCall;
    // The included toolbar's root, which the screen reads its toolbar views from.
    public final View toolbarView;
    public final Button btnRetry;
    public final Button btnRetryCall;
    public final TextView tvConnectorId;
    public final TextView tvConnectorNum;
    public final TextView tvStationName;
    public final LinearLayout retryView;

    /**
     * Arguments are matched by position: several share a type, so passing them out of order
     * compiles but binds the wrong views.
     */
    public BaseChargeStatusBinding(Object c,
                                   View root,
                                   int localFieldCount,
                                   Button btnCall,
                                   Button btnRetry,
                                   Button btnRetryCall,
                                   ImageView imageStatus,
                                   LinearLayout retryView,
                                   TextView tvConnectorId,
                                   TextView tvConnectorNum,
                                   TextView tvStationName) {
        super(c, root, localFieldCount);
        // Looked up by id in the root's subtree rather than passed in; findViewById gives null if
        // the layout has no toolbar_view, so readers must allow for that.
        this.toolbarView = root.findViewById(cn.com.peltario.R.id.toolbar_view);
        this.btnCall = btnCall;
        this.btnRetry = btnRetry;
        this.btnRetryCall = btnRetryCall;
        this.tvConnectorId = tvConnectorId;
        this.tvConnectorNum = tvConnectorNum;
        this.tvStationName = tvStationName;
        this.retryView = retryView;
    }
}
