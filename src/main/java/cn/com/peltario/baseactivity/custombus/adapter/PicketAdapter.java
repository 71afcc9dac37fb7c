/*
 * Lists ticket orders, one row per PayOrderBean, on top of CommonRecyclerAdapter, which supplies
 * the bean and the click listeners. onBindViewHolder fills in the line name, stations, departure
 * time, formatted use date and order time. It then passes the numeric state to toStatus, which
 * returns the status label and also sets the background of the status view. The stored context is
 * used only by toStatus to look up drawables.
 */
package cn.com.peltario.baseactivity.custombus.adapter;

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

public class PicketAdapter extends CommonRecyclerAdapter<MyPicketBean.PayOrderBean, PicketAdapter.ViewHolder> {

    private Context mContext;

    public PicketAdapter(Context context, List<MyPicketBean.PayOrderBean> list) {
        super(context, list);
        // The context is kept here because toStatus needs resources to load its background
        // drawables.
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final int position, final MyPicketBean.PayOrderBean beans) {
        holder.tv_title.setText(beans.getLineName());
        holder.tv_station_start.setText(beans.getStartStation());
        holder.tv_station_end.setText(beans.getEndStation());
        holder.tv_run_time.setText(String.valueOf(beans.getRunTime() + "发车"));
        holder.tv_ri_qi.setText(DateUtils.getFormatDate(beans.getUseDate()));
        // The order time is prefixed with the "下单时间:" label after DateUtils formats it.
        holder.tv_order_time.setText(String.valueOf("下单时间:" + DateUtils.getFormatLong(beans.getOccurtime())));
        // The raw state is logged at error level on every bind.
        Log.e("tag", "onBindViewHolder: ---------" + beans.getState());
        // toStatus changes the background as a side effect and returns the text. For a state it
        // does not list, the label is empty and the background stays as the reused holder last had
        // it.
        holder.tv_status.setText(toStatus(beans.getState(), holder.tv_status));
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parents, int viewType, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        View view = LayoutInflater.from(parents.getContext()).inflate(R.layout.list_item_custom_picket, parents, false);
        return new ViewHolder(view, listener, longClickListener);
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_title, tv_station_start, tv_station_end, tv_run_time, tv_ri_qi, tv_order_time, tv_status;

        public ViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_station_start = (TextView) view.findViewById(R.id.tv_station_start);
            tv_run_time = (TextView) view.findViewById(R.id.tv_run_time);
            tv_station_end = (TextView) view.findViewById(R.id.tv_station_end);
            tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
            tv_ri_qi = (TextView) view.findViewById(R.id.tv_ri_qi);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Maps states 1 to 6 and 9 to labels. Any other value, such as 7 or 8, returns an empty string
     * and leaves the background unchanged. State 2 is the only one that gets the green drawable.
     * For example, state 2 gives "未验票" on green, while state 3 gives "已验票" on the custom drawable.
     */
    public String toStatus(int status, TextView textview) {
        String str = "";
        switch (status) {
            case 1:
                str = "未支付";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 2:
                str = "未验票";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_green));
                break;
            case 3:
                str = "已验票";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 4:
                str = "已退票";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 5:
                str = "已过期";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 6:
                str = "支付失败";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
            case 9:
                str = "退票中";
                textview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_radius_custom));
                break;
        }
        return str;
    }

}
