/*
 * Shows ticket orders, one row per MyPicketBean.PayOrderBean: line name, stations, departure time,
 * use date, order time and a status badge. Binding formats the two dates through DateUtils and
 * then calls toStatus. That call returns the status text and also recolours the same text view's
 * background, so the label and its colour come from one state code in one place. Creation inflates
 * the ticket row layout and caches its text views in a ViewHolder.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class MyTicketAdapter extends CommonRecyclerAdapter<MyPicketBean.PayOrderBean, MyTicketAdapter.ViewHolder> {

    public MyTicketAdapter(final Context context, final List<MyPicketBean.PayOrderBean> dataList) {
        super(context, dataList);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final MyPicketBean.PayOrderBean bean) {

        holder.tv_title.setText(bean.getLineName());//线路名
        holder.tv_station_start.setText(bean.getStartStation());
        holder.tv_station_end.setText(bean.getEndStation());
        // The run time is shown as the bean returns it with a fixed suffix appended; only the use
        // date and the order time pass through DateUtils.
        holder.tv_run_time.setText(bean.getRunTime() + "发车");
        holder.tv_ri_qi.setText(DateUtils.getFormatDate(bean.getUseDate()));
        holder.tv_order_time.setText("下单时间:" + DateUtils.getFormatLong(bean.getOccurtime()));
        Log.e("tag", "onBindViewHolder: ---------" + bean.getState());
        // The argument is evaluated first, so toStatus has already changed the badge background by
        // the time its text is set; both come from the same state.
        holder.tv_status.setText(toStatus(bean.getState(), holder.tv_status));

    }

    /**
     * Maps a state code to its label and, as a side effect, sets the matching background on view,
     * reading drawables through the inherited mContext. Codes 1 and 2 each get their own drawable,
     * while 3 to 6 share one; for example, state 4 returns its label with the shared drawable. Any
     * other code returns the empty string and sets no background, so the view keeps whatever
     * background it already had.
     */
    public String toStatus(int s, TextView view) {
        String status = "";
        switch (s) {
            case 1:
                status = "未支付";
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gl_button_bg_red_2));
                break;
            case 2:
                status = "未验票";
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_green));
                break;
            case 3:
                status = "已验票";
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 4:
                status = "已退票";
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 5:
                status = "已过期";
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 6:
                status = "支付失败";
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
        }
        return status;
    }

    @Override
    protected ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType,
                                            final OnItemClickListener onItemClickListener,
                                            final OnItemLongClickListener onItemLongClickListener) {

        // Inflated with attachToRoot false because RecyclerView adds the row to the list itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_picket, parent, false);
        final ViewHolder holder = new ViewHolder(view, onItemClickListener, onItemLongClickListener);
        return holder;
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_title, tv_station_start, tv_run_time, tv_station_end,
                tv_order_time, tv_ri_qi, tv_status;

        public ViewHolder(final View view, final OnItemClickListener onItemClickListener, final OnItemLongClickListener onItemLongClickListener) {
            super(view, onItemClickListener, onItemLongClickListener);
            tv_title = view.findViewById(R.id.tv_title);
            tv_station_start = view.findViewById(R.id.tv_station_start);
            tv_run_time = view.findViewById(R.id.tv_run_time);
            tv_station_end = view.findViewById(R.id.tv_station_end);
            tv_order_time = view.findViewById(R.id.tv_order_time);
            tv_ri_qi = view.findViewById(R.id.tv_ri_qi);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }
}
