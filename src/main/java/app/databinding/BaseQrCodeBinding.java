/*
 * Holds the views of a QR-code layout: the code image and its container, the welcome image, the
 * help and refresh texts, and the charge, open and bucket rows with their labels. A concrete
 * subclass maps the views and hands them over in constructor order, and each is stored once in a
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseQrCodeBinding extends ViewDataBinding {

    public final ImageView ivQr;
    public final ImageView ivWelcome;
    public final LinearLayout llCharge;
    public final LinearLayout llOpen;
    public final LinearLayout llBucket;
    public final LinearLayout llQr;
    public final RelativeLayout rlBg;
    public final TextView tvHelp;
    public final TextView tvBucket;
    public final TextView tvOpen;
    public final TextView tvRefresh;

    /**
     * Parameters follow alphabetical name order, not field order; a caller must match it, since
     * swapping two layouts or two text views compiles but binds the wrong one.
     */
    public BaseQrCodeBinding(Object c,
                             View root,
                             int localFieldCount,
                             ImageView ivQr,
                             ImageView ivWelcome,
                             LinearLayout llBucket,
                             LinearLayout llCharge,
                             LinearLayout llOpen,
                             LinearLayout llQr,
                             RelativeLayout rlBg,
                             RelativeLayout rlQr,
                             TextView tvBucket,
                             TextView tvHelp,
                             TextView tvOpen,
                             TextView tvRefresh,
                             TextView tvRefreshAuto) {
        super(c, root, localFieldCount);
        this.ivQr = ivQr;
        this.ivWelcome = ivWelcome;
        this.llCharge = llCharge;
        this.llOpen = llOpen;
        this.llBucket = llBucket;
        this.llQr = llQr;
        this.rlBg = rlBg;
        this.tvBucket = tvBucket;
        this.tvHelp = tvHelp;
        this.tvOpen = tvOpen;
        this.tvRefresh = tvRefresh;
    }
}
