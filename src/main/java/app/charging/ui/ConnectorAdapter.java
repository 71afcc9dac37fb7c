/*
 * Binds one connector of an equipment item: its name, its id, a power line and a status icon.
 * Empty or null text values become an empty string. The icon is chosen from the connector's
 * numeric status, with a single fallback icon for any value that is not handled.
 */
package app.charging.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.glcxw.base.respmodels.Connectorlnfo;

import java.util.List;

public class ConnectorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public ConnectorAdapter(ChargingDeviceAdapter deviceAdapter, int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        Connectorlnfo item = (Connectorlnfo) o;
        TextView tvConnectorNum = helper.getView(R.id.tv_connector_num);
        tvConnectorNum.setText(TextUtils.isEmpty(item.getConnectorName()) ? "" : item.getConnectorName());

        //枪编号
        TextView tvNumber = helper.getView(R.id.tv_number);
        // TextUtils.isEmpty treats null and "" alike, so a missing id shows as an empty string.
        tvNumber.setText(!TextUtils.isEmpty(item.getConnectorId()) ? new StringBuilder("").append(item.getConnectorId()).toString() : "");

        TextView tvStationName = helper.getView(R.id.tv_station_name);
        // setText replaces the whole line first, and the append below then adds " | " and a suffix
        // that depends on the standard. Because of this, a recycled view never builds up text from
        // earlier binds. The prefix depends only on whether the connector type equals 4.
        tvStationName.setText(new StringBuilder().append(item.getConnectorType() == 4 ? "" : "").append(item.getPower()).append("").toString());


        tvStationName.append(new StringBuilder(" | ").append(item.getNationalStandard() == 1 ? "" : "").toString());

        ImageView imageStatus = helper.getView(R.id.image_status);

        // Statuses 3 and 4 share one icon. Any value other than 0 through 4, including negative
        // ones, gets icon_guzhang.
        if (item.getStatus() == 0) {
            imageStatus.setImageResource(R.mipmap.icon_liwang);
        } else if (item.getStatus() == 1) {
            imageStatus.setImageResource(R.mipmap.icon_kongxian);
        } else if (item.getStatus() == 2) {
            imageStatus.setImageResource(R.mipmap.icon_yichaqiang);
        } else if (item.getStatus() == 3) {
            imageStatus.setImageResource(R.mipmap.icon_chongdianzhong);
        } else if (item.getStatus() == 4) {
            imageStatus.setImageResource(R.mipmap.icon_chongdianzhong);
        } else {
            imageStatus.setImageResource(R.mipmap.icon_guzhang);
        }

    }
}
