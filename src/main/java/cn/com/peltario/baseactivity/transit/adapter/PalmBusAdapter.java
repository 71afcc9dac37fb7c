/*
 * Feeds an expandable list in which each group is a nearby stop and each child is a bus line
 * serving it. setData stores the stops and also builds one string of all line names joined by ；,
 * which every group header shows. Each child row filters and sorts that line's buses by distance
 * to the chosen stop and turns the nearest three distances into arrival texts at an assumed 5 m/s.
 * It also shows the line's next and last stations and its fare. The group header wires a card that
 * opens PalmBusListActivity with the stop name.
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
import cn.com.peltario.baseactivity.transit.PalmBusListActivity;
import cn.com.peltario.baseactivity.transit.bean.MainStopStationBean;

import com.ugiant.util.AbToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PalmBusAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<MainStopStationBean.StationsBean> lineStations;
    private Context mContext;
    /**
     * Reused by every child bind and pointed at the bound line's bus list, so it holds only the
     * buses of the last row bound.
     */
    private List<MainStopStationBean.StationsBean.LinesBean.Buses> mBus = new ArrayList<>();

    public PalmBusAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the lines of the group's station, indexed as listed.
        return lineStations.get(groupPosition).getLines().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the row's root are not
            // applied.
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
        // A missing next-station name shows 终点站 instead.
        String nextStationName = lineStations.get(groupPosition).getLines().get(childPosition).getNextStationName() == null ? "终点站" : lineStations.get(groupPosition).getLines().get(childPosition).getNextStationName();
        holder.tv_location_this.setText(String.valueOf("下一站 " + nextStationName));
        // A line with no bus list, or an empty one, goes to the placeholder branch below.
        if (lineStations.get(groupPosition).getLines().get(childPosition).getBuses() != null && lineStations.get(groupPosition).getLines().get(childPosition).getBuses().size() > 0) {

            mBus = lineStations.get(groupPosition).getLines().get(childPosition).getBuses();
            // Buses without a distance are removed from the list that getBuses returned, and m is
            // stepped back so that the element shifted into slot m is checked too.
            for (int m = 0; m < mBus.size(); m++) {
                if (mBus.get(m).getBusToUserSelectStationDistance() == null) {
                    mBus.remove(m);
                    m--;
                }
            }
            // Sorts ascending by parsed distance so the nearest bus comes first; equal distances
            // give 0, and a value that fails to parse is logged and the pair is ordered as if o1
            // were nearer.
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
            // Defaults for the second and third bus slots, so a line with fewer buses does not
            // keep text from a recycled row.
            holder.tv_line_time.setText("");
            holder.tv_line_time1.setText("暂无信息");
            // An empty list here means every bus was dropped for lacking a distance.
            if (mBus.size() == 0) {
                holder.tv_line_much.setText("--");
                holder.tv_line_mis.setVisibility(View.GONE);
                holder.tv_line_time1.setText("暂无信息");
            } else if (mBus.size() == 1) {
                holder.tv_line_time1.setText("暂无信息");
            }
            // Only the first three buses are shown: the first in tv_line_much, the second in
            // tv_line_time and the third in tv_line_time1.
            for (int m = 0; m < mBus.size(); m++) {
                if (m == 0) {
                    if (mBus.get(m).getBusToUserSelectStationDistance() != null) {
                        int busDistance = (int) Double.parseDouble(mBus.get(m).getBusToUserSelectStationDistance());
                        // Integer division at 5 m/s gives seconds. Example: 600.9 m truncates to
                        // 600 and gives 120 s, which arrivalTextWithoutUnit turns into 2.
                        int busTime = busDistance / 5;
                        Log.e("tag", "getChildView:  1---" + busTime);
                        // tv_line_mis is shown only when busTime is 45 or more. Above 45,
                        // arrivalTextWithoutUnit gives a bare minute count.
                        if (busTime < 45) {
                            holder.tv_line_mis.setVisibility(View.GONE);
                        } else {
                            holder.tv_line_mis.setVisibility(View.VISIBLE);
                        }
                        holder.tv_line_much.setText(arrivalTextWithoutUnit(busTime));
                    } else {
                        holder.tv_line_much.setText("暂无信息");
                    }
                } else if (m == 1) {
                    if (mBus.get(m).getBusToUserSelectStationDistance() != null) {
                        int busDistance = (int) Double.parseDouble(mBus.get(m).getBusToUserSelectStationDistance());
                        int busTime = busDistance / 5;
                        Log.e("tag", "getChildView:  2---" + busTime);
                        // The second bus's text ends with ； to separate it from the third.
                        holder.tv_line_time.setText(String.valueOf(arrivalText(busTime) + "；"));
                    } else {
                        holder.tv_line_time.setText("；");
                    }
                } else if (m == 2) {
                    if (mBus.get(m).getBusToUserSelectStationDistance() != null) {
                        int busDistance = (int) Double.parseDouble(mBus.get(m).getBusToUserSelectStationDistance());
                        int busTime = busDistance / 5;
                        Log.e("tag", "getChildView:  3---" + busTime);
                        holder.tv_line_time1.setText(arrivalText(busTime));
                    } else {
                        holder.tv_line_time1.setText("暂无信息");
                    }
                }
            }
        } else {
            // No buses at all: every slot gets a placeholder and the unit view is hidden.
            holder.tv_line_much.setText("--");
            holder.tv_line_mis.setVisibility(View.GONE);
            holder.tv_line_time.setText("");
            holder.tv_line_time1.setText("暂无信息");
        }
        // A missing last-station name shows 终点站, the same fallback used for the next station.
        if (lineStations.get(groupPosition).getLines().get(childPosition).getLastStationName() != null) {
            holder.tv_line_next_name.setText(String.valueOf("开往  " + lineStations.get(groupPosition).getLines().get(childPosition).getLastStationName() + "站"));
        } else {
            holder.tv_line_next_name.setText("终点站");
        }
        // Whole prices drop the trailing .0: 2.0 gives 2元, 1.5 gives 1.5元.
        String money = String.valueOf(lineStations.get(groupPosition).getLines().get(childPosition).getTicketPrice());
        if (money.endsWith(".0")) {
            money = money.substring(0, money.length() - 2);
        }
        holder.tv_line_money.setText(String.valueOf(money + "元"));
        return convertView;
    }

    /**
     * Maps seconds to a label: under 10 is 已到站, 10 to 44 is 30s, above 45 is whole minutes, and
     * exactly 45 falls through to 暂无信息.
     */
    private String arrivalText(int busTime) {
        if (busTime < 10) {
            return "已到站";
        } else if (busTime < 45) {
            return "30s";
        } else if (busTime > 45) {
            // Rounds to the nearest minute: 119 s gives 2.
            busTime = Math.round(busTime / 60f);
            return busTime + "分";
        } else {
            return "暂无信息";
        }
    }

    /**
     * Uses the same thresholds as arrivalText, but returns minutes without a unit, for the first bus,
     * whose unit sits in tv_line_mis.
     */
    private String arrivalTextWithoutUnit(int busTime) {
        if (busTime < 10) {
            return "已到站";
        } else if (busTime < 45) {
            return "30s";
        } else if (busTime > 45) {
            return Math.round(busTime / 60f) + "";
        } else {
            return "暂无信息";
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty station list yields no children; setData must have been given a list before the
        // list view asks for counts.
        if (lineStations.size() == 0) {
            return 0;
        } else {
            return lineStations.get(groupPosition).getLines().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lineStations.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return lineStations.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Holds the line names of every station, is rebuilt by setData, and is shown unchanged in each
     * group header.
     */
    StringBuilder stringBuilder = new StringBuilder();

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        holder.tv_address.setText(String.valueOf("离您最近的站点：" +lineStations.get(groupPosition).getStationName() + "站"));
        holder.tv_line_all_station.setText(stringBuilder.toString());
        holder.tv_location_station.setText(lineStations.get(groupPosition).getStationName());
        // Both clickable areas are hidden on each bind.
        holder.rl_station.setVisibility(View.GONE);
        holder.cv_station.setVisibility(View.GONE);
        // A new listener is set on each bind so that the captured groupPosition matches the group
        // now shown in this recycled view.
        holder.cv_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The stop's name travels under the key line_name.
                bundle.putSerializable("line_name", lineStations.get(groupPosition).getStationName());
                intent.setClass(mContext, PalmBusListActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.rl_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbToastUtil.showToast(mContext, "进入地图");
            }
        });
        return convertView;
    }

    public void setData(List<MainStopStationBean.StationsBean> stationsBeanList) {
        this.lineStations = stationsBeanList;
        // Cleared first so that repeated calls do not pile up names.
        stringBuilder.setLength(0);
        if (stationsBeanList != null) {
            for (int i = 0; i < stationsBeanList.size(); i++) {
                for (int m = 0; m < stationsBeanList.get(i).getLines().size(); m++) {
                    if (stationsBeanList.get(i).getLines().get(m).getLineName() != null && !stationsBeanList.get(i).getLines().get(m).getLineName().equals("")) {
                        if (m == stationsBeanList.get(i).getLines().size() - 1) {
                            stringBuilder.append(stationsBeanList.get(i).getLines().get(m).getLineName());
                        } else {
                            stringBuilder.append(stationsBeanList.get(i).getLines().get(m).getLineName()).append("；");
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay with an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared by the group and child layouts; each bind fills only the fields its own layout has.
     */
    private class ViewHolder {
        TextView tv_line;
        TextView tv_line_next;
        TextView tv_line_much;
        TextView tv_line_money;
        TextView tv_line_next_name;
        TextView tv_line_time;
        TextView tv_line_time1;
        TextView tv_location_this;
        TextView tv_line_mis;
        TextView tv_address;
        TextView tv_line_all_station;
        TextView tv_location_station;

        CardView cv_station;
        RelativeLayout rl_station;
    }
}
