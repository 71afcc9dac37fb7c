/*
 * Feeds an expandable list of nearby bus stations, where each group is a station and each child is
 * one of its lines. setData must run first: it stores the station list and builds stationLines,
 * one joined line-name string per station at the same index, which getGroupView reads.
 * getGroupView fills the station header and sets two click targets that pass the station name to
 * other screens. getChildView drops the line's buses with no distance, sorts the rest nearest
 * first, and divides each distance by 5. It then turns the nearest three into arrival texts
 * through arrivalText and arrivalTextWithoutUnit.
 */
package cn.com.peltario.baseactivity.transit.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.transit.BusLocationMapActivity;
import cn.com.peltario.baseactivity.transit.PalmBusListActivity;
import cn.com.peltario.baseactivity.transit.bean.MainStopStationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PalmBusListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Null until setData is called. getGroupCount calls size() on it directly, so setData must
     * come before the list asks for counts.
     */
    private List<MainStopStationBean.StationsBean> lineStations;
    /**
     * Reassigned in getChildView to the bus list of the line being bound, so it only reflects the
     * most recently bound child row.
     */
    private List<MainStopStationBean.StationsBean.LinesBean.Buses> mBus = new ArrayList<>();
    /**
     * Filled by setData(): each station's joined line names, shown in that station's group header.
     */
    List<String> stationLines = new ArrayList<>();
    /**
     * Collects buses whose distance is null or empty, so getChildView can remove them from mBus in
     * one removeAll call.
     */
    private List<MainStopStationBean.StationsBean.LinesBean.Buses> nullBus = new ArrayList<>();
    private List<MainStopStationBean.StationsBean.LinesBean.Buses> qianSanlian = new ArrayList<>();

    public PalmBusListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return lineStations.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty station list gives 0; otherwise the child count is the number of lines at that
        // station.
        return lineStations.size() == 0 ? 0 : lineStations.get(groupPosition).getLines().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lineStations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lineStations.get(groupPosition).getLines().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they repeat across groups; hasStableIds
        // returns false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is recycled, and its ViewHolder is kept in the tag so
        // later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_address, null);
            holder = new ViewHolder();
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.rl_station = (RelativeLayout) convertView.findViewById(R.id.rl_station);
            holder.cv_station = (CardView) convertView.findViewById(R.id.cardView_station);
            holder.tv_line_all_station = (TextView) convertView.findViewById(R.id.tv_line_all_station);
            holder.tv_location_station = (TextView) convertView.findViewById(R.id.tv_location_station);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same station name fills both the header sentence and tv_location_station.
        holder.tv_address.setText("离您最近的站点：" + lineStations.get(groupPosition).getStationName() + "站");
        holder.tv_line_all_station.setText(stationLines.get(groupPosition));
        holder.tv_location_station.setText(lineStations.get(groupPosition).getStationName());
        // Listeners are set on every bind, not only on inflation, so a recycled header opens the
        // station at its current groupPosition.
        holder.cv_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Both targets pass only the station name, under the key line_data. The card opens
                // PalmBusListActivity and rl_station below opens BusLocationMapActivity.
                bundle.putSerializable("line_data", lineStations.get(groupPosition).getStationName());
                intent.setClass(mContext, PalmBusListActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        /**
         * 查看公交站的详情。
         */
        holder.rl_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle  = new Bundle();
                bundle.putSerializable("line_data", lineStations.get(groupPosition).getStationName());
                intent.setClass(mContext, BusLocationMapActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_bus, null);
            holder = new ViewHolder();
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            holder.tv_line_much = (TextView) convertView.findViewById(R.id.tv_line_much);
            holder.tv_line_next = (TextView) convertView.findViewById(R.id.tv_line_next);
            holder.tv_line_time = (TextView) convertView.findViewById(R.id.tv_line_time);
            holder.tv_line_time1 = (TextView) convertView.findViewById(R.id.tv_line_time1);
            holder.tv_line_money = (TextView) convertView.findViewById(R.id.tv_line_money);
            holder.tv_line_next_name = (TextView) convertView.findViewById(R.id.tv_line_next_name);
            holder.tv_line_mis = (TextView) convertView.findViewById(R.id.tv_line_mis);
            holder.tv_location_this = (TextView) convertView.findViewById(R.id.tv_location_this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_line.setText(lineStations.get(groupPosition).getLines().get(childPosition).getLineName());
        // Every child row repeats its group's station name as the waiting station.
        holder.tv_location_this.setText(String.valueOf("候车站  " + lineStations.get(groupPosition).getStationName()));
        // A line with no bus list, or an empty one, goes to the else branch, which shows -- and no
        // arrival times.
        if (lineStations.get(groupPosition).getLines().get(childPosition).getBuses() != null && lineStations.get(groupPosition).getLines().get(childPosition).getBuses().size() > 0) {
            mBus = lineStations.get(groupPosition).getLines().get(childPosition).getBuses();
            // Buses with a null or empty distance are set aside here so they never reach
            // Double.parseDouble further down.
            for (int i = 0; i < mBus.size(); i++) {
                if (mBus.get(i).getBusToUserSelectStationDistance() == null || mBus.get(i).getBusToUserSelectStationDistance().equals("")) {
                    nullBus.add(mBus.get(i));
                }

            }
            mBus.removeAll(nullBus);
            // Sorts ascending by parsed distance, nearest bus first. If either value is null or
            // fails to parse, the exception is printed and compare returns -1.
            Collections.sort(mBus, new Comparator<MainStopStationBean.StationsBean.LinesBean.Buses>() {
                @Override
                public int compare(MainStopStationBean.StationsBean.LinesBean.Buses o1, MainStopStationBean.StationsBean.LinesBean.Buses o2) {
                    try {
                        if (o1.getBusToUserSelectStationDistance() != null && o2.getBusToUserSelectStationDistance() != null) {
                            if (Double.parseDouble(o1.getBusToUserSelectStationDistance()) > Double.parseDouble(o2.getBusToUserSelectStationDistance())) {
                                return 1;
                            } else if (Double.parseDouble(o1.getBusToUserSelectStationDistance()) == Double.parseDouble(o2.getBusToUserSelectStationDistance())) {
                                return 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });
            // The two later-arrival fields are reset first, since a recycled view may still show
            // another line's text and fewer than three buses leave them untouched.
            holder.tv_line_time.setText("");
            holder.tv_line_time1.setText("暂无信息");
            // Every bus was filtered out, so -- is shown and tv_line_mis is hidden.
            if (mBus.size() == 0) {
                holder.tv_line_much.setText("--");
                holder.tv_line_time1.setText("暂无信息");
                holder.tv_line_mis.setVisibility(View.GONE);
            } else if (mBus.size() == 1) {
                holder.tv_line_time1.setText("暂无信息");
            }
            // Only the first three sorted buses are shown. Index 0 fills tv_line_much, index 1
            // fills tv_line_time and index 2 fills tv_line_time1; any later buses are ignored.
            for (int i = 0; i < mBus.size(); i++) {
                if (i == 0) {
                    if (mBus.get(i).getBusToUserSelectStationDistance() != null) {
                        // The distance string is parsed, cast to int and divided by 5 with integer
                        // division. For example, "237.9" gives 237, then 47, which
                        // arrivalTextWithoutUnit turns into "1".
                        int busDistance = (int) (Double.parseDouble(mBus.get(i).getBusToUserSelectStationDistance()));
                        int scaledDistance = busDistance / 5;
                        // Values from 40 to 44 are first set VISIBLE here, then hidden again by
                        // arrivalTextWithoutUnit, which hides tv_line_mis for anything from 10 to 44.
                        if (scaledDistance < 40) {
                            holder.tv_line_mis.setVisibility(View.GONE);
                        } else {
                            holder.tv_line_mis.setVisibility(View.VISIBLE);
                        }
                        Log.e("tag", "getChildView:  1---" + scaledDistance);
                        holder.tv_line_much.setText(arrivalTextWithoutUnit(scaledDistance, holder));
                    } else {
                        holder.tv_line_much.setText("暂无信息");
                    }
                } else if (i == 1) {
                    if (mBus.get(i).getBusToUserSelectStationDistance() != null) {
                        int busDistance = (int) (Double.parseDouble(mBus.get(i).getBusToUserSelectStationDistance()));
                        int scaledDistance = busDistance / 5;
                        Log.e("tag", "getChildView:  2---" + scaledDistance);
                        // The second bus's text ends with the full-width ；. For example, 46 gives
                        // "1分；", and the third bus's text follows in tv_line_time1.
                        holder.tv_line_time.setText(String.valueOf(arrivalText(scaledDistance) + "；"));

                    } else {
                        holder.tv_line_time.setText("；");
                    }
                } else if (i == 2) {
                    if (mBus.get(i).getBusToUserSelectStationDistance() != null) {
                        int busDistance = (int) (Double.parseDouble(mBus.get(i).getBusToUserSelectStationDistance()));
                        int scaledDistance = busDistance / 5;
                        Log.e("tag", "getChildView:  3---" + scaledDistance);
                        holder.tv_line_time1.setText(arrivalText(scaledDistance));
                    } else {
                        holder.tv_line_time1.setText("暂无信息");
                    }
                }
            }
        } else {
            // With no bus data, tv_line_mis is INVISIBLE here and keeps its space, while the
            // filtered-empty case above uses GONE.
            holder.tv_line_much.setText("--");
            holder.tv_line_time.setText("");
            holder.tv_line_time1.setText("暂无信息");
            holder.tv_line_mis.setVisibility(View.INVISIBLE);
        }
        // The destination falls back to 暂无信息 when the line has no last station name.
        if (lineStations.get(groupPosition).getLines().get(childPosition).getLastStationName() != null) {
            holder.tv_line_next_name.setText(String.valueOf("开往 " + lineStations.get(groupPosition).getLines().get(childPosition).getLastStationName()));
        } else {
            holder.tv_line_next_name.setText("暂无信息");
        }

        // Whole prices drop the trailing .0: 2.0 gives 2元, 2.5 gives 2.5元.
        String d = String.valueOf(lineStations.get(groupPosition).getLines().get(childPosition).getTicketPrice());
        if (d.endsWith(".0")) {
            d = d.substring(0, d.length() - 2);
        }
        holder.tv_line_money.setText(String.valueOf(d + "元"));
        return convertView;
    }

    private void setBusMin(int habit, ViewHolder holder) {
        switch (habit) {

            case 0:
                holder.tv_line_much.setText("--");
                holder.tv_line_time1.setText("暂无信息");
                holder.tv_line_mis.setVisibility(View.INVISIBLE);
                break;
            case 1:
                int ria = (int) (Double.parseDouble(mBus.get(0).getBusToUserSelectStationDistance())) / 5;
                if (ria < 45) {
                    holder.tv_line_mis.setVisibility(View.GONE);
                } else {
                    holder.tv_line_mis.setVisibility(View.VISIBLE);
                }
                holder.tv_line_much.setText(arrivalTextWithoutUnit(ria, holder));
                holder.tv_line_time1.setText("暂无信息");

                break;
            case 2:
                int ri = (int) (Double.parseDouble(mBus.get(0).getBusToUserSelectStationDistance())) / 5;
                if (ri < 45) {
                    holder.tv_line_mis.setVisibility(View.GONE);
                } else {
                    holder.tv_line_mis.setVisibility(View.VISIBLE);
                }
                holder.tv_line_much.setText(arrivalTextWithoutUnit(ri, holder));
                int s = (int) (Double.parseDouble(mBus.get(1).getBusToUserSelectStationDistance())) / 5;
                holder.tv_line_time1.setText(arrivalText(s));
                break;
            case 3:
                int i = (int) (Double.parseDouble(mBus.get(0).getBusToUserSelectStationDistance())) / 5;
                if (i < 45) {
                    holder.tv_line_mis.setVisibility(View.GONE);
                } else {
                    holder.tv_line_mis.setVisibility(View.VISIBLE);
                }
                holder.tv_line_much.setText(arrivalTextWithoutUnit(i, holder));
                int s1 = (int) (Double.parseDouble(mBus.get(1).getBusToUserSelectStationDistance())) / 5;
                holder.tv_line_time.setText(String.valueOf(arrivalText(s1) + ";"));
                int s2 = (int) (Double.parseDouble(mBus.get(1).getBusToUserSelectStationDistance())) / 5;
                holder.tv_line_time1.setText(String.valueOf(arrivalText(s2)));
                break;

        }

    }

    /**
     * Maps a scaled distance to arrival text: below 10 is 已到站, 10 to 44 is 30s, and above 45 is
     * whole minutes. Exactly 45 matches no branch and gives 暂无信息.
     */
    private String arrivalText(int distance) {
        if (distance < 10) {
            return "已到站";
        } else if (distance < 45) {
            return "30s";
        } else if (distance > 45) {
            // Rounds to the nearest minute: 119 gives 2.
            return Math.round(distance / 60f) + "分";
        }
        return "暂无信息";
    }

    /**
     * Uses the same thresholds as arrivalText, but the minute count has no unit suffix. As a side
     * effect, it hides tv_line_mis for values from 10 to 44.
     */
    private String arrivalTextWithoutUnit(int distance, ViewHolder holder) {
        if (distance < 10) {
            return "已到站";
        } else if (distance < 45) {
            holder.tv_line_mis.setVisibility(View.GONE);
            return "30" + "s";

        } else if (distance > 45) {
            // For example, 47 gives "1", with no 分 suffix, where arrivalText would give "1分".
            return "" + Math.round(distance / 60f);
        }
        return "暂无信息";
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stores the list and joins each station's non-empty line names, separated by "；", into that
     * station's header text. For example, lines A, B, C give "A；B；C". A null list is stored as is.
     */
    public void setData(List<MainStopStationBean.StationsBean> lineStations) {
        this.lineStations = lineStations;
        // The list is cleared before rebuilding so headers from an earlier list do not linger; a
        // null list leaves it empty.
        stationLines.clear();
        if (lineStations != null) {
            for (int i = 0; i < lineStations.size(); i++) {
                StringBuilder stringBuilder = new StringBuilder();
                // Each station's line list is read without a null check, here and in
                // getChildrenCount, so every station must carry one.
                for (int k = 0; k < lineStations.get(i).getLines().size(); k++) {
                    if (lineStations.get(i).getLines().get(k).getLineName() != null && !lineStations.get(i).getLines().get(k).getLineName().equals("")) {
                        // The separator is placed before every name except the first one
                        // appended.
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(lineStations.get(i).getLines().get(k).getLineName());
                        } else {
                            stringBuilder.append("；").append(lineStations.get(i).getLines().get(k).getLineName());
                        }
                    }

                }
                // An entry is added for every station, even when no name qualified, so index i
                // stays in step with lineStations for getGroupView.
                stationLines.add(stringBuilder.toString());
            }
        }

    }

    /**
     * Serves both row kinds. Header rows fill tv_address, tv_line_all_station,
     * tv_location_station, rl_station and cv_station, child rows fill the bus fields, and each row
     * leaves the other fields null.
     */
    private class ViewHolder {
        TextView tv_address, tv_line_much, tv_line_next, tv_line_time, tv_line_money, tv_line, tv_line_next_name, tv_line_all_station, tv_location_station, tv_line_mis, tv_line_time1, tv_location_this;
        RelativeLayout rl_station;
        CardView cv_station;
    }
}
