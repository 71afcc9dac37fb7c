package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for a refreshable list. recyclerView and refreshLayout are final and set once from
 * the constructor arguments of the same name.
 */
public abstract class RefreshListBinding5 extends ViewDataBinding  {

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView titleView;

    public RefreshListBinding5(Object o, View v, int index, TextView bankEdit, MaterialHeader pickUpHeader, RelativeLayout pickUpFirstLayout, LinearLayout linearLayout1, LinearLayout emptyView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleView) {
        super(o, v, index);

        this.titleView = bankEdit;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
