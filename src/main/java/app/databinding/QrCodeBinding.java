/*
 * Binds the QR-code layout: mapBindings fills a 16-slot array from the id table, and the private
 * constructor passes 13 views to the superclass, keeps the root and two unnamed rows, tags the
 * root with this binding and requests the first rebind. Slots 0 to 2 are absent from the table;
 * slots 3 to 15 map ids. dirtyFlags runs from -1 to 2 on invalidateAll and to 0 in
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class QrCodeBinding extends BaseQrCodeBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout bucketLayout2;
    public final LinearLayout chargeLayout2;
    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.rl_bg, 3);
        VIEWS_WITH_IDS.put(R.id.tv_help, 4);
        VIEWS_WITH_IDS.put(R.id.ll_qr, 5);
        VIEWS_WITH_IDS.put(R.id.rl_qr, 6);
        VIEWS_WITH_IDS.put(R.id.iv_qr, 7);
        VIEWS_WITH_IDS.put(R.id.tv_refresh_auto, 8);
        VIEWS_WITH_IDS.put(R.id.tv_refresh, 9);
        VIEWS_WITH_IDS.put(R.id.iv_welcome, 10);
        VIEWS_WITH_IDS.put(R.id.ll_charge, 11);
        VIEWS_WITH_IDS.put(R.id.ll_open, 12);
        VIEWS_WITH_IDS.put(R.id.tv_open, 13);
        VIEWS_WITH_IDS.put(R.id.ll_bucket, 14);
        VIEWS_WITH_IDS.put(R.id.tv_bucket, 15);
    }

    public QrCodeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private QrCodeBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Order follows the superclass's alphabetical parameters, not slot order: views[7] (iv_qr)
        // comes first, views[14] (ll_bucket) third and views[8] (tv_refresh_auto) last.
        super(bindingComponent, view, 1,
                (ImageView) views[7],
                (ImageView) views[10],
                (LinearLayout) views[14],
                (LinearLayout) views[11],
                (LinearLayout) views[12],
                (LinearLayout) views[5],
                (RelativeLayout) views[3],
                (RelativeLayout) views[6],
                (TextView) views[15],
                (TextView) views[4],
                (TextView) views[13],
                (TextView) views[9],
                (TextView) views[8]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        // Slots 1 and 2 carry no id in the table, so these two fields hold them; each marker tag
        // is cleared as for the root.
        this.chargeLayout2 = (LinearLayout) views[1];
        this.chargeLayout2.setTag(null);
        this.bucketLayout2 = (LinearLayout) views[2];
        this.bucketLayout2.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true because dirtyFlags begins at -1, and stays true until executeBindings
            // runs.
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isValid = false;

        // Only id 3 is accepted, with a cast to BindingModel; any other id returns false.
        if (3 == variableId) {
            BindingModel bindingModel = (BindingModel) variable;
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
