package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for a refreshable list. recyclerViewPay and swipeLayout are final and set once from
 * the constructor arguments of the same name.
 */
public abstract class FragmentParkingPayBinding extends ViewDataBinding  {

    public final RecyclerView recyclerViewPay;
    // The included toolbar's root, which the screen reads its toolbar views from.
    public final View toolbarContainer;
    public final SmartRefreshLayout swipeLayout;
    public final TextView titleView;

    public FragmentParkingPayBinding(Object o, View v, int index, TextView bankEdit, MaterialHeader pickUpHeader, RelativeLayout pickUpFirstLayout, LinearLayout linearLayout1, LinearLayout emptyView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleView) {
        super(o, v, index);
        this.toolbarContainer = v.findViewById(cn.com.peltario.R.id.toolbar_container);

        this.titleView = bankEdit;
        this.recyclerViewPay = recyclerView;
        this.swipeLayout = refreshLayout;
    }

}
