/*
 * Lists lines with their recruitment period and sign-up count, one row per DataBean: line name,
 * start and end stations, the recruitment window, and sign-ups against seats. It uses the same row
 * layout and holder fields as RecruitmentLineAdapter but fills all five text views.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class WillOpenAdapter extends CommonRecyclerAdapter<DataBean, WillOpenAdapter.ViewHolder> {

    public WillOpenAdapter(final Context context, final List<DataBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final DataBean bean) {

        holder.lineName.setText(bean.getLineName());
        holder.tv_station_start.setText(bean.getStartStationName());
        holder.tv_station_end.setText(bean.getEndStationName());
        // The two recruitment dates are inserted exactly as the bean returns them, with no
        // DateUtils formatting.
        holder.tv_line_time.setText("招募时间:" + bean.getRecruitStartDate() + "至" + bean.getRecruitEndDate());
        // The customer and seat counts come back as objects. Each is turned into its string,
        // parsed as a double and truncated toward zero, so 12.0 gives 12 and 12.7 gives 12. A null
        // count throws NullPointerException and a non-numeric string throws NumberFormatException,
        // which stops the bind.
        int rsint = Double.valueOf(bean.getCustomerNum().toString()).intValue();
        int sneInt = Double.valueOf(bean.getSeatNum().toString()).intValue();
        // Shows sign-ups before the slash and seats after it; for counts 12 and 30 the numbers
        // read 12 and 30 around the fixed text.
        holder.tv_line_men.setText(rsint + "人已报名" + "/" + sneInt + "座");

    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_right_off, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView lineName, tv_station_start, tv_station_end, tv_line_time, tv_line_men;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            lineName = view.findViewById(R.id.tv_line_name);
            tv_station_start = view.findViewById(R.id.tv_station_start);
            tv_station_end = view.findViewById(R.id.tv_station_end);
            tv_line_time = view.findViewById(R.id.tv_line_time);
            tv_line_men = view.findViewById(R.id.tv_line_men);
        }
    }
}
