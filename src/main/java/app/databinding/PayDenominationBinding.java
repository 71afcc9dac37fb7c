/*
 * Binds the charging payment layout: mapBindings fills a 25-slot array from the id table, and the
 * private constructor passes 23 views positionally to the superclass, keeps the root and the
 * unnamed refresh row, tags the root with this binding and requests the first rebind. Slots 0 and
 * 1 are not in the id table; slots 2 to 24 are. dirtyFlags is set to 2 by invalidateAll and
 * cleared by executeBindings, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.peltario.R;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class PayDenominationBinding extends BasePayDenominationBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;
    public final LinearLayout refreshLayout;
    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.swipe_layout, 2);
        VIEWS_WITH_IDS.put(R.id.header, 3);
        VIEWS_WITH_IDS.put(R.id.txt_title, 4);
        VIEWS_WITH_IDS.put(R.id.image_status, 5);
        VIEWS_WITH_IDS.put(R.id.tv_connector_num, 6);
        VIEWS_WITH_IDS.put(R.id.tv_number, 7);
        VIEWS_WITH_IDS.put(R.id.tv_station_name, 8);
        VIEWS_WITH_IDS.put(R.id.lbl_stopcar_price, 9);
        VIEWS_WITH_IDS.put(R.id.txt_stopcar_price, 10);
        VIEWS_WITH_IDS.put(R.id.lbl_yysj, 11);
        VIEWS_WITH_IDS.put(R.id.txt_yysj, 12);
        VIEWS_WITH_IDS.put(R.id.lbl_servicetel, 13);
        VIEWS_WITH_IDS.put(R.id.txt_servicetel, 14);
        VIEWS_WITH_IDS.put(R.id.lbl_paytype, 15);
        VIEWS_WITH_IDS.put(R.id.txt_paytype, 16);
        VIEWS_WITH_IDS.put(R.id.layout_pay, 17);
        VIEWS_WITH_IDS.put(R.id.edit_charge_money, 18);
        VIEWS_WITH_IDS.put(R.id.denomination_recycler_view, 19);
        VIEWS_WITH_IDS.put(R.id.recycler_view_pay, 20);
        VIEWS_WITH_IDS.put(R.id.layout_btn, 21);
        VIEWS_WITH_IDS.put(R.id.layout_refresh, 22);
        VIEWS_WITH_IDS.put(R.id.txt_refresh, 23);
        VIEWS_WITH_IDS.put(R.id.btn_status, 24);
    }

    public PayDenominationBinding(DataBindingComponent bindingComponent, View view) {
        // 25 is the array size: slots 0 and 1 plus the 23 id-mapped slots 2 to 24.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped once from the layout.
    private PayDenominationBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Arguments follow the superclass parameter order, not slot order: for example views[24]
        // (btn_status) comes first as btnStatus and views[22] (layout_refresh) eighth as
        // layoutRefresh. Many are TextViews, so a misplaced index still compiles.
        super(bindingComponent, view, 1,
                (TextView) views[24],
                (RecyclerView) views[19],
                (EditText) views[18],
                (MaterialHeader) views[3],
                (ImageView) views[5],
                (RelativeLayout) views[21],
                (LinearLayout) views[17],
                (LinearLayout) views[22],
                (TextView) views[15],
                (TextView) views[13],
                (TextView) views[9],
                (TextView) views[11],
                (RecyclerView) views[20],
                (SmartRefreshLayout) views[2],
                (TextView) views[6],
                (TextView) views[7],
                (TextView) views[8],
                (TextView) views[16],
                (TextView) views[23],
                (TextView) views[14],
                (TextView) views[10],
                (TextView) views[4],
                (TextView) views[12]);

        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        // Slot 1 is absent from the id table; this field keeps it, and its marker tag is cleared
        // like the root's.
        this.refreshLayout = (LinearLayout) views[1];
        this.refreshLayout.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 marks the binding dirty; requestRebind then schedules executeBindings.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean isValid = false;
        // Only id 3 is accepted, with the value cast to BindingModel; other ids return false.
        if (3 == variableId) {
            BindingModel bindingModel = (BindingModel) variable;
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void executeBindings() {
        // Clearing to 0 is all this pass does, so hasPendingBindings turns false afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
