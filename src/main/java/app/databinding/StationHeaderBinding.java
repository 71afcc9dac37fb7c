/*
 * Abstract base whose constructor fixes the order in which a subclass passes its status image,
 * status layout and three text views, and forwards binding setup to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StationHeaderBinding extends ViewDataBinding {

    public StationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivStatus, RelativeLayout rlStatus, TextView tvCount,
        TextView tvStatus, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
