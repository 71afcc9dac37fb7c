/*
 * Binds a list of live bus positions to rows that show how far each bus is from the station the
 * user picked, in stops, kilometres and minutes, and turns a row red when the bus is close. The
 * caller supplies the buses with setData, the line's ordered stations with setBusLinesData and the
 * picked station's zero-based index with setPosition. getView reads all three, so they must be set
 * before the list draws a row. For each row, getView asks getPositionDis for the distance in
 * metres along the line, then formats it at an assumed speed of 5 m/s.
 */
package cn.com.peltario.baseactivity.transit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.transit.bean.JPushBusBean;
import cn.com.peltario.baseactivity.transit.bean.LineAllStopBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Zero-based index of the selected station in lineStationsList, set by setPosition and read by
     * both getView and getPositionDis.
     */
    private int mPosition = 0;
    private List<JPushBusBean> jPushBusBeanList;
    private Context mContext;
    private int lastBus = 0;
    boolean isfrist = true;
    private String busNo;
    private int counts;
    private List<JPushBusBean> jPushBusBeanList2;


    public MyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        jPushBusBeanList2 = new ArrayList<>();
    }

    public void setData(List<JPushBusBean> jPushBusBeanList) {
        this.jPushBusBeanList = jPushBusBeanList;
    }

    public void setBusLinesData(List<LineAllStopBean.LineStationsBean.StationsBean> lineStationsList) {
        this.lineStationsList = lineStationsList;
    }
    public void setCount(int counts){
        this.counts=counts;
    }

    private List<LineAllStopBean.LineStationsBean.StationsBean> lineStationsList;

    @Override
    public int getCount() {
        // setData must have been called with a list before the list asks for the count; each bus
        // is one row.
        return jPushBusBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a bus bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        InViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bus_time_list, null);
            holder = new InViewHolder();
            holder.tv_time_min = (TextView) convertView.findViewById(R.id.tv_stop_number_and_time);
            holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_end_station= (TextView) convertView.findViewById(R.id.tv_end_station);
            holder.ll_station= (LinearLayout) convertView.findViewById(R.id.ll_station);
            // The layout's own text colours are kept so that a recycled row that was turned red
            // can be restored.
            holder.timeColors = holder.tv_time.getTextColors();
            holder.timeMinColors = holder.tv_time_min.getTextColors();
            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (InViewHolder) convertView.getTag();
        }
        if (jPushBusBeanList != null) {
            String nextSeq = jPushBusBeanList.get(i).getNextStationSequnce();
            // The next-station sequence is a one-based number held as a string, and it must parse
            // as an int.
            double dis=getPositionDis(Integer.parseInt(nextSeq),i);
             //公交从起点位置到我选择的位置的真实距离
            int gaps=mPosition+1-Integer.parseInt(nextSeq);
            // b holds the distance in kilometres at full precision, and busDis rounds it half-up
            // to 0.1 km and converts it back to metres. Example: 2460 m gives b 2.46, busDis 2500,
            // 2500 / 5 / 60 truncated to 8 minutes, and the label 3站 / 2.5km.
            BigDecimal b = new BigDecimal(dis / 1000.0);
            double busDis = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()*1000;//真实距离(米)

            // Colours and visibility are reset on every bind because a recycled row may still show
            // the red or end-station state of an earlier bus.
            holder.tv_time.setTextColor(holder.timeColors);
            holder.tv_time_min.setTextColor(holder.timeMinColors);
            holder.tv_end_station.setVisibility(View.GONE);
            holder.ll_station.setVisibility(View.VISIBLE);
            if (b.doubleValue() > 1.1) {
                holder.tv_time.setText((int) (busDis / 5.0/60.0)+ "分");
                holder.tv_time_min.setText((gaps)+"站 / "+b.setScale(1,BigDecimal.ROUND_HALF_DOWN).doubleValue()+"km");
            } else {
                // Between 0.1 km and 1.1 km the bus is shown as arriving, in red, and under 0.3 km
                // the time is fixed at 30 seconds instead of computed.
                if (b.doubleValue() > 0.1&&b.doubleValue()<1.1) {
                    holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.bank_red));
                    holder.tv_time_min.setTextColor(mContext.getResources().getColor(R.color.bank_red));
                    if(b.doubleValue()>0&&b.doubleValue()<0.3) {
                        holder.tv_time.setText("30秒");
                    }else {
                        holder.tv_time.setText((int) (busDis / 5.0/60.0)+ "分");
                       }
                    holder.tv_time_min.setText("即将到站 / "+b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue()+"km");
                }else {
                    // Any other distance, including 0.1 km or less, replaces the stop and distance
                    // views with the end-station view.
                    holder.tv_end_station.setVisibility(View.VISIBLE);
                    holder.ll_station.setVisibility(View.GONE);
                }

            }
        }
        return convertView;
    }

    /**
     * @param position item当前标题的数据
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Sums the distance from bus {@code i} (heading to station {@code seq}) to the selected station.
     */
    public double getPositionDis(int seq, int i) {
        busNo = jPushBusBeanList.get(0).getNextStationSequnce();
        double intervalDis = 0;
        // Walks every station index j, and only indices from the bus's next station up to the
        // selected one add anything, so a bus whose next station lies beyond the selected one gets
        // 0.
        for (int j = 0; j < lineStationsList.size(); j++) {
            // At the bus's next station, the segment leaving that station is added along with the
            // bus's own distance to it. Example: seq 3 with selected index 5 adds station 2's
            // next-stop distance plus the bus distance here, then stations 3 and 4 in the next
            // branch.
            if (j == seq - 1&&j<mPosition) {
                // The check inside does not depend on k, so this loop adds at most once and then
                // breaks; when called from getView, the check holds on the first pass.
                for (int k = 0; k < jPushBusBeanList.size(); k++) {
                    if (Integer.parseInt(jPushBusBeanList.get(i).getNextStationSequnce()) == seq) {

                        intervalDis = intervalDis + lineStationsList.get(j).getNextStopDistance() + Double.parseDouble(jPushBusBeanList.get(i).getBusToNextStationDistance());
                        break;
                    }
                }
            } else if (j > seq - 1 && j < mPosition) {
                intervalDis = intervalDis + lineStationsList.get(j).getNextStopDistance();
            } else if (j == mPosition && seq-1==mPosition) {
                intervalDis = intervalDis + Double.parseDouble(jPushBusBeanList.get(i).getBusToNextStationDistance());

            }
        }


        return intervalDis;
    }

    /**
     * Caches the row's views and the layout's original text colours, and is stored as the row
     * view's tag.
     */
    class InViewHolder {
        TextView tv_time_min;
        TextView tv_time;
        TextView tv_end_station;
        LinearLayout ll_station;
        ColorStateList timeColors;
        ColorStateList timeMinColors;
    }
}
