/*
 * Abstract binding that holds three TextViews and stores its three constructor arguments in order
 * as tvCheck, tvDetail and tvVersion.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBaseBinding extends ViewDataBinding {

    public final TextView tvCheck;

    public final TextView tvDetail;

    public final TextView tvVersion;

    /**
     * The parameter names differ from the field names, so it is the position of each argument that
     * decides which field it lands in.
     */
    public ThreeTextBaseBinding(Object bindingComponent, View view, int i, TextView tvPrimary, TextView tvSecondary,
                                TextView tvTertiary) {
        super(bindingComponent, view, i);
        this.tvCheck = tvPrimary;
        this.tvDetail = tvSecondary;
        this.tvVersion = tvTertiary;
    }
}
