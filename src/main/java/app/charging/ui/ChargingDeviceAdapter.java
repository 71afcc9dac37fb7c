/*
 * Binds each equipment item in a list. The row shows the equipment name and gets its own vertical
 * inner list of connectors, built by ConnectorAdapter. Tapping a connector either starts the login
 * flow, when the user is logged out, or passes the tapped connector to
 * ChargingDeviceFragment.selectConnector. The enclosing fragment supplies the activity for the
 * layout manager and receives the selection.
 */
package app.charging.ui;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.com.peltario.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.glcxw.base.respmodels.Connectorlnfo;
import com.telrolio.glcxw.base.respmodels.QueryEquipmentBO;
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView;
import com.telrolio.glcxw.ui.charging_pile.ChargingDeviceFragment;
import com.telrolio.glcxw.ui.login.LoginFragment;

import app.ui.support.DelayedLoginClick;

import app.main.core.support.LoginHelper;

import app.util.TopActivityHolder;

import app.util.UserHolder;

import app.text.StringFormatter;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ChargingDeviceAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public final ChargingDeviceFragment fragment;

    public ChargingDeviceAdapter(ChargingDeviceFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Items are untyped, so each must be a QueryEquipmentBO or this cast throws
        // ClassCastException.
        QueryEquipmentBO item = (QueryEquipmentBO) o;

        TextView tvTitleName = helper.getView(R.id.txt_title);
        tvTitleName.setText(TextUtils.isEmpty(item.getEquipmentName()) ? "" : item.getEquipmentName());

        // A fresh layout manager is made on every bind. A RecyclerView layout manager can belong
        // to only one RecyclerView, and recycled rows are bound again.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        RefreshLoadMoreRecyclerView recyclerView = helper.getView(R.id.recycler_listview);
        recyclerView.setLayoutManager(layoutManager);

        // Equipment whose connector list is null gets no new inner adapter on this bind.
        if (item.getConnectorlnfos() != null) {//具体枪参数
            ConnectorAdapter connectorAdapter = new ConnectorAdapter(this, R.layout.cp_device_item, item.getConnectorlnfos());
            ((RefreshLoadMoreRecyclerView) helper.getView(R.id.recycler_listview)).setAdapter(connectorAdapter);
            connectorAdapter.setOnItemClickListener((adapter, view, position) -> {
                // not logged in: open the login page and repeat the click once login completes
                if (StringFormatter.isLoggedOut(UserHolder.Companion)) {
                    // Login opens on top of the topmost fragment, and this cast requires that
                    // fragment to be a SupportFragment.
                    LoginFragment.launcher.startForResult((SupportFragment) TopActivityHolder.INSTANCE.getTopActivity().getTopFragment(), null);
                    // The same DelayedLoginClick object is registered both as listener and as
                    // callback before startLogin runs, so it is already in place when login
                    // reports back.
                    DelayedLoginClick delayedLoginClick = new DelayedLoginClick(view);
                    LoginHelper instance = LoginHelper.instance;
                    instance.addListener(delayedLoginClick);
                    instance.addCallback(delayedLoginClick);
                    instance.startLogin();
                } else {
                    // The click position indexes the inner adapter's data, which is this
                    // equipment's connector list.
                    Connectorlnfo data = (Connectorlnfo) connectorAdapter.getData().get(position);
                    ChargingDeviceFragment.selectConnector(fragment, data);
                }
            });
        }
    }
}
