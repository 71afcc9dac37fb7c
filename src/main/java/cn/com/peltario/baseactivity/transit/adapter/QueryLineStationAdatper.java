/*
 * Binds transit line rows in a RecyclerView list, showing each line's name, fare, destination,
 * next stop and arrival estimates for up to three buses. For each row, onBindViewHolder first
 * fills the fixed text. It then filters out buses that have no distance to the selected station,
 * sorts the rest by that distance in ascending order and passes the remaining count to setBusMin.
 * setBusMin converts each nearest bus's distance into a value divided by 5 and formats it through
 * arrivalText or arrivalTextWithoutUnit. The mBus and nullBus fields are shared by every bind call
 * rather than held per row.
 */
package cn.com.peltario.baseactivity.transit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.transit.bean.QueryLineData;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Items are LinesBean entries; the list given to the constructor goes to the base adapter and is
 * also kept in mData.
 */
public class QueryLineStationAdatper extends CommonRecyclerAdapter<QueryLineData.LinesBean, QueryLineStationAdatper.ViewHolder> {

    private List<QueryLineData.LinesBean> mData;
    /**
     * Holds the bus list of the row currently being bound, and is reassigned from the item each
     * time that row has buses.
     */
    private List<QueryLineData.LinesBean.BusesBean> mBus = new ArrayList<>();
    /**
     * Collects buses whose distance is null or empty, so that one removeAll call can take them all
     * out of mBus.
     */
    private List<QueryLineData.LinesBean.BusesBean> nullBus = new ArrayList<>();

    public QueryLineStationAdatper(Context context, List<QueryLineData.LinesBean> mData) {
        super(context, mData);
        this.mData = mData;

    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, QueryLineData.LinesBean item) {
        holder.tv_line.setText(item.getLineName());
        // The fare is joined to a fixed suffix, so a price of 2 is shown as "2元".
        holder.tv_line_money.setText(String.valueOf(item.getTicketPrice() + "元"));

        String startName = item.getLastStationName();
        // A null name is replaced by a fixed label, because string concatenation would otherwise
        // display the text "null" after the prefix.
        if (startName == null) {
            startName = "终点站";
        }
        holder.tv_line_next_name.setText(String.valueOf("开往  " + startName));

        String endName = item.getNextStationName();
        if (endName == null) {
            endName = "终点站";
        }
        holder.tv_location_this.setText(String.valueOf("下一站  " + endName));
        // Only the three-bus case in setBusMin writes this view, so it is cleared here to stop a
        // recycled holder from showing a previous row's text.
        holder.tv_line_time.setText("");


        if (item.getBuses() != null && item.getBuses().size() > 0) {
            mBus = item.getBuses();
            if (mBus != null) {
                // drop buses without a distance to the selected station
                for (int i = 0; i < mBus.size(); i++) {
                    if (mBus.get(i).getBusToUserSelectStationDistance() == null || mBus.get(i).getBusToUserSelectStationDistance().equals("")) {
                        nullBus.add(mBus.get(i));
                    }
                }
                // removeAll drops every element equal to any collected bus, so after this step
                // each remaining bus has a non-empty distance string.
                mBus.removeAll(nullBus);
                // Sorts in ascending order of distance, so index 0 is the nearest bus and
                // setBusMin can read the first three indexes in order.
                Collections.sort(mBus, new Comparator<QueryLineData.LinesBean.BusesBean>() {
                    @Override
                    public int compare(QueryLineData.LinesBean.BusesBean o1, QueryLineData.LinesBean.BusesBean o2) {
                        try {
                            if (o1.getBusToUserSelectStationDistance() != null && o2.getBusToUserSelectStationDistance() != null) {
                                // Distances are compared as parsed doubles, so "35.5" sorts before
                                // "120", although plain string order would put it after.
                                if (Double.parseDouble(o1.getBusToUserSelectStationDistance()) > Double.parseDouble(o2.getBusToUserSelectStationDistance())) {
                                    return 1;
                                } else if (Double.parseDouble(o1.getBusToUserSelectStationDistance()) == Double.parseDouble(o2.getBusToUserSelectStationDistance())) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            } else {
                                return -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return -1;
                        }
                    }
                });


                // The size is taken after filtering, so it can be 0 if every bus lacked a
                // distance; case 0 of setBusMin covers that.
                setBusMin(mBus.size(), holder);
            }

        } else {
            // With no bus list at all, the row shows the same placeholders as case 0 in setBusMin.
            holder.tv_line_much.setText("--");
            holder.tv_line_time1.setText("暂无信息");
            holder.tv_line_mis.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Fills the arrival views from the sorted buses. Sizes above 3 show the three nearest
     * buses.
     */
    private void setBusMin(int size, ViewHolder holder) {
        // Capping the count at 3 means five buses are handled by case 3; case 0 covers an empty
        // list after filtering.
        switch (Math.min(size, 3)) {
            case 0:
                holder.tv_line_much.setText("--");
                holder.tv_line_time1.setText("暂无信息");
                holder.tv_line_mis.setVisibility(View.INVISIBLE);
                break;
            case 1:

                // The cast applies to the parsed double, and integer division by 5 follows. For
                // example, "1234.7" gives 1234 / 5 = 246, which arrivalTextWithoutUnit shows as
                // "4".
                int min = (int) Double.parseDouble(mBus.get(0).getBusToUserSelectStationDistance()) / 5;
                // The extra view is hidden below 45, the same threshold at which arrivalTextWithoutUnit stops
                // returning fixed text.
                if (min < 45) {
                    holder.tv_line_mis.setVisibility(View.GONE);
                } else {
                    holder.tv_line_mis.setVisibility(View.VISIBLE);
                }
                holder.tv_line_much.setText(arrivalTextWithoutUnit(min));
                // With only one bus, the second slot gets fixed text in place of an estimate.
                holder.tv_line_time1.setText("暂无信息");
                break;
            case 2:
                int min1 = (int) Double.parseDouble(mBus.get(0).getBusToUserSelectStationDistance()) / 5;
                if (min1 < 45) {
                    holder.tv_line_mis.setVisibility(View.GONE);
                } else {
                    holder.tv_line_mis.setVisibility(View.VISIBLE);
                }
                holder.tv_line_much.setText(arrivalTextWithoutUnit(min1));
                // min was declared in case 1 and shares the switch block's scope; it is assigned
                // here before it is read, so reusing it is legal.
                min = (int) Double.parseDouble(mBus.get(1).getBusToUserSelectStationDistance()) / 5;
                holder.tv_line_time1.setText(arrivalText(min));
                break;
            case 3:
                int min3 = (int) Double.parseDouble(mBus.get(0).getBusToUserSelectStationDistance()) / 5;
                if (min3 < 45) {
                    holder.tv_line_mis.setVisibility(View.GONE);
                } else {
                    holder.tv_line_mis.setVisibility(View.VISIBLE);
                }
                holder.tv_line_much.setText(arrivalTextWithoutUnit(min3));
                min3 = (int) Double.parseDouble(mBus.get(1).getBusToUserSelectStationDistance()) / 5;
                // The second bus goes into tv_line_time followed by a separator, and the third bus
                // goes into tv_line_time1.
                holder.tv_line_time.setText(String.valueOf(arrivalText(min3) + ";"));
                min3 = (int) Double.parseDouble(mBus.get(2).getBusToUserSelectStationDistance()) / 5;
                holder.tv_line_time1.setText(String.valueOf(arrivalText(min3)));

                break;


        }
    }


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                            OnItemClickListener onItemClickListener,
                                            OnItemLongClickListener onItemLongClickListener) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so the layout params get resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_query_station,
                parent, false);
        ViewHolder holder = new ViewHolder(view, onItemClickListener,
                onItemLongClickListener);
        return holder;
    }

    /**
     * Looks up each row's views once at creation, so binding only sets their text and visibility.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_line, tv_line_money, tv_line_next_name, tv_location_this, tv_line_time, tv_line_time1;
        TextView tv_line_much, tv_line_mis;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener,
                          OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tv_line = itemView.findViewById(R.id.tv_line);
            tv_line_money = itemView.findViewById(R.id.tv_line_money);
            tv_line_much = itemView.findViewById(R.id.tv_line_much);
            tv_line_next_name = itemView.findViewById(R.id.tv_line_next_name);
            tv_location_this = itemView.findViewById(R.id.tv_location_this);
            tv_line_time = itemView.findViewById(R.id.tv_line_time);
            tv_line_time1 = itemView.findViewById(R.id.tv_line_time1);
            tv_line_mis = itemView.findViewById(R.id.tv_line_mis);
        }

    }

    /**
     * Below 10 gives a fixed label and 10 to 44 gives "30s". Exactly 45 is neither below nor above
     * 45, so it reaches the else branch and gives "--". Values above 45 give rounded minutes with
     * a unit suffix.
     */
    private String arrivalText(int currentTime) {
        String time = "--";
        if (currentTime < 10) {
            time = "已到站";
        } else if (currentTime < 45) {
            time = "30s";
        } else if (currentTime > 45) {
            // Rounds to the nearest minute. For example, 246 / 60f = 4.1, giving
            // "4分".
            time = Math.round(currentTime / 60f) + "分";
        } else {
            time = "--";
        }
        return time;
    }

    /**
     * Same thresholds as arrivalText, but the minute count has no unit suffix. The row's layout
     * appears to supply the unit.
     */
    private String arrivalTextWithoutUnit(int currentTime) {
        String time = "--";
        if (currentTime < 10) {
            time = "已到站";
        } else if (currentTime < 45) {
            time = "30s";
        } else if (currentTime > 45) {
            // Rounds to the nearest minute. For example, 119 / 60f = 1.98, so the result is "2".
            time = Math.round(currentTime / 60f) + "";
        } else {
            // At exactly 45, the caller in setBusMin also makes tv_line_mis visible, so that row
            // shows "--" together with the extra view.
            time = "--";
        }
        return time;
    }
}
