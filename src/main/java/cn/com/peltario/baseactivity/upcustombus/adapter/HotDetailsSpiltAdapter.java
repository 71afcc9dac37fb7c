/*
 * Lists the stations of one route as a vertical strip whose row layout depends on each
 * StationInfoBean's flag: start, intermediate or end. getItemViewType maps the flag to a type,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills the station
 * name and planned arrival time. The isCus flag, fixed at construction, decides for every row
 * whether the arrival time is visible, while the text is written either way.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.bean.StationInfoBean;

import java.util.List;

public class HotDetailsSpiltAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, and getItemCount and both per-position lookups read it live, so the
     * caller must notify the adapter after changing it.
     */
    private List<StationInfoBean> mList;
    /**
     * Used only to resolve the text colours for intermediate rows.
     */
    private Context mContext;

    /**
     * START and BODY equal the flag values they come from (1 and 2); END stands for every other
     * flag.
     */
    private final int START = 1;
    private final int BODY = 2;
    private final int END = 3;
    /**
     * True shows the arrival-time view in all three row kinds; false hides it with GONE, so it
     * takes no space.
     */
    private boolean isCus = false;

    public HotDetailsSpiltAdapter(Context context, List<StationInfoBean> list, boolean isCus) {
        this.mContext = context;
        this.mList = list;
        this.isCus = isCus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == START) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cus_details_station, parent, false);
            return new StartViewHolder(view);
        } else if (viewType == BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cus_details_split, parent, false);
            return new BodyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cus_details_end, parent, false);
            return new EndViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check because every branch needs the item.
        StationInfoBean infoBean = mList.get(position);
        if (holder instanceof StartViewHolder) {
            StartViewHolder startViewHolder = (StartViewHolder) holder;
            startViewHolder.tv_station_start.setText(infoBean.getName());
            if (isCus) {
                startViewHolder.arrivalTimeTv.setVisibility(View.VISIBLE);
            } else {
                startViewHolder.arrivalTimeTv.setVisibility(View.GONE);
            }
            // Start rows show the time bare, while intermediate and end rows prefix it with 约; a
            // null or empty time gives an empty string with no prefix.
            startViewHolder.arrivalTimeTv.setText(!TextUtils.isEmpty(infoBean.getPlanArriveTime()) ? infoBean.getPlanArriveTime() : "");
        } else if (holder instanceof BodyViewHolder) {
            BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
            bodyViewHolder.tv_body_name.setText(infoBean.getName());
            if (isCus) {
                bodyViewHolder.arrivalTimeTv.setVisibility(View.VISIBLE);
            } else {
                bodyViewHolder.arrivalTimeTv.setVisibility(View.GONE);
            }

            bodyViewHolder.arrivalTimeTv.setText(!TextUtils.isEmpty(infoBean.getPlanArriveTime()) ? ("约" + infoBean.getPlanArriveTime()) : "");

            // A selected intermediate station gets the main text colour and the boarding icon; an
            // unselected one resets both, so a recycled row does not keep a previous selection.
            if (infoBean.isSelect()) {
                bodyViewHolder.arrivalTimeTv.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
                bodyViewHolder.iv_shangche.setVisibility(View.VISIBLE);
            } else {
                bodyViewHolder.arrivalTimeTv.setTextColor(mContext.getResources().getColor(R.color.text_fu_color));
                bodyViewHolder.iv_shangche.setVisibility(View.GONE);
            }
        } else if (holder instanceof EndViewHolder) {
            EndViewHolder endViewHolder = (EndViewHolder) holder;
            endViewHolder.tv_end_station.setText(infoBean.getName());
            if (isCus) {
                endViewHolder.arrivalTimeTv.setVisibility(View.VISIBLE);
            } else {
                endViewHolder.arrivalTimeTv.setVisibility(View.GONE);
            }
            endViewHolder.arrivalTimeTv.setText(!TextUtils.isEmpty(infoBean.getPlanArriveTime()) ? ("约" + infoBean.getPlanArriveTime()) : "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: flags 1, 2, 2, 3 give START, BODY, BODY, END; a flag of 0 or 4 also yields END.
        if (mList.get(position).getFlag() == 1) {
            return START;

        } else {
            if (mList.get(position).getFlag() == 2) {
                return BODY;
            } else {
                return END;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //起点
    class StartViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looks up the name and arrival-time views once per holder, so binding avoids
         * findViewById.
         */
        public StartViewHolder(View itemView) {
            super(itemView);
            tv_station_start = itemView.findViewById(R.id.tv_station_start);
            arrivalTimeTv = itemView.findViewById(R.id.arrival_time_tv);

        }

        TextView tv_station_start;
        TextView tv_location;
        TextView arrivalTimeTv;
    }

    //中间
    class BodyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Besides name and time, holds the boarding icon that onBindViewHolder toggles from
         * isSelect().
         */
        public BodyViewHolder(View itemView) {
            super(itemView);
            tv_body_name = itemView.findViewById(R.id.tv_body_name);
            arrivalTimeTv = itemView.findViewById(R.id.arrival_time_tv);
            iv_shangche = itemView.findViewById(R.id.iv_shangche);
        }

        TextView tv_body_name;
        TextView arrivalTimeTv;
        ImageView iv_shangche;
    }

    //终点
    class EndViewHolder extends RecyclerView.ViewHolder {

        /**
         * End rows take the name from tv_end_station and share the arrival_time_tv id with the
         * other two layouts.
         */
        public EndViewHolder(View itemView) {
            super(itemView);
            tv_end_station = itemView.findViewById(R.id.tv_end_station);
            arrivalTimeTv = itemView.findViewById(R.id.arrival_time_tv);
        }

        TextView tv_end_station;
        TextView tv_end_location;
        TextView arrivalTimeTv;
    }

}
