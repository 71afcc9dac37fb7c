/*
 * Renders DataBean route rows in one of two layouts chosen by isManyStation, filling stations from
 * each item and times and distance from adapter-wide state. setLineKM, setStartBean and setEndBean
 * only store values, and onBindViewHolder reads them each time a row is bound, so every row shows
 * the same start time, end time and distance. Set them before the list is first shown, or refresh
 * the adapter afterwards, because the setters do not trigger a redraw.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.StationInfoBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

/**
 * 热门专线 Adapter
 */
public class HotDetailsAdapter extends CommonRecyclerAdapter<DataBean, BaseRecyclerViewHolder> {
    /**
     * Same list given to super; getItemViewType indexes it directly.
     */
    private List<DataBean> mData;
    private final int more = 1;
    private final int away = 0;

    /**
     * Whole-route distance in kilometres, appended to the text as a double, so the default prints
     * as "0.0".
     */
    private double lineKM = 0.00;

    /**
     * Stations whose planned arrival times fill the time fields of every row; while one is null,
     * its time field is left unwritten.
     */
    private StationInfoBean startBean, endBean;

    public HotDetailsAdapter(Context mContext, List<DataBean> mData) {
        super(mContext, mData);
        this.mData = mData;
    }

    public void setLineKM(double lineKM) {
        this.lineKM = lineKM;
    }

    public void setStartBean(StationInfoBean startBean) {
        this.startBean = startBean;
    }

    public void setEndBean(StationInfoBean endBean) {
        this.endBean = endBean;
    }

    @Override
    protected void onBindViewHolder(BaseRecyclerViewHolder holder, int position, DataBean bean) {
        if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreHolder = (MoreViewHolder) holder;
            // The station name wins; only when it is null does the home address (start) or work
            // address (end) show instead, so an empty but non-null name is still used.
            moreHolder.tv_station_start.setText(null == bean.getStartStationName() ? bean.getHomeAddress() : bean.getStartStationName());
            moreHolder.tv_station_end.setText(null == bean.getEndStationName() ? bean.getWorkAddress() : bean.getEndStationName());
            // With no startBean the TextView is not written, so a recycled row keeps the text it
            // last held; a null or empty arrival time becomes "".
            if (null != startBean) {
                moreHolder.start_time_text.setText(TextUtils.isEmpty(startBean.getPlanArriveTime()) ? "" : startBean.getPlanArriveTime());
            }
            if (null != endBean) {
                moreHolder.end_time_text.setText(TextUtils.isEmpty(endBean.getPlanArriveTime()) ? "" : endBean.getPlanArriveTime());
            }
            // Example: lineKM 12.5 gives "全程12.5公里"; Java's double formatting shows 10 as "10.0".
            moreHolder.lineKM.setText("全程" + lineKM + "公里");
        } else if (holder instanceof AwayViewHolder) {
            AwayViewHolder awayHolder = (AwayViewHolder) holder;
            awayHolder.tv_station_start.setText(null == bean.getStartStationName() ? bean.getHomeAddress() : bean.getStartStationName());
            awayHolder.tv_station_end.setText(null == bean.getEndStationName() ? bean.getWorkAddress() : bean.getEndStationName());
            if (null != startBean) {
                awayHolder.start_time_text.setText(TextUtils.isEmpty(startBean.getPlanArriveTime()) ? "" : startBean.getPlanArriveTime());
            }
            if (null != endBean) {
                awayHolder.end_time_text.setText(TextUtils.isEmpty(endBean.getPlanArriveTime()) ? "" : endBean.getPlanArriveTime());
            }
            awayHolder.lineKM.setText("全程" + lineKM + "公里");
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        // viewType 1 inflates list_item_hot_details; any other value inflates list_item_hot_away.
        if (viewType == more) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hot_details, parent, false);
            return new MoreViewHolder(view, itemClickListener, itemLongClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hot_away, parent, false);
            return new AwayViewHolder(view, itemClickListener, itemLongClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a value of exactly 1 selects more; 0, 2 or anything else gives away.
        if (mData.get(position).getIsManyStation() == 1) {
            return more;
        } else {
            return away;
        }
    }

    /**
     * Holder for list_item_hot_away; the layout must contain all five ids, or the matching setText
     * in onBindViewHolder hits a null view.
     */
    class AwayViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start;
        TextView tv_station_end;
        TextView start_time_text;
        TextView end_time_text;

        TextView lineKM;

        public AwayViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            tv_station_end = itemView.findViewById(R.id.tv_station_end);
            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            start_time_text = itemView.findViewById(R.id.start_time_text);
            end_time_text = itemView.findViewById(R.id.end_time_text);
            lineKM = itemView.findViewById(R.id.lineKM);
        }
    }

    /**
     * Holder for list_item_hot_details, looking up the same five ids as AwayViewHolder.
     */
    class MoreViewHolder extends BaseRecyclerViewHolder {
        TextView tv_station_start;
        TextView tv_station_end;
        TextView start_time_text;
        TextView end_time_text;
        TextView lineKM;


        public MoreViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);

            tv_station_end = itemView.findViewById(R.id.tv_station_end);
            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            start_time_text = itemView.findViewById(R.id.start_time_text);
            end_time_text = itemView.findViewById(R.id.end_time_text);
            lineKM = itemView.findViewById(R.id.lineKM);
        }
    }


}
