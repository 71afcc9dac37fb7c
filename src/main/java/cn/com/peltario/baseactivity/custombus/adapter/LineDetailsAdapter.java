/*
 * Lists the stations of a line in order, giving the first station, the middle stations and the
 * last station each their own layout and holder. getItemViewType picks the type from the position
 * alone, onCreateViewHolder maps that type to a layout, and onBindViewHolder sets the station name
 * and a location text on whichever holder came back. The location is cut before its first "&" when
 * it contains "&#", and otherwise shown whole. The list reference is stored as given, and its size
 * is read on every call.
 */
package cn.com.peltario.baseactivity.custombus.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.custombus.bean.LineDetailsBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LineDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LineDetailsBean.DataBean.StationInfoBean> mList;
    private final int START = 0;
    private final int BODY = 1;
    private final int END = 2;

    public LineDetailsAdapter(Context mContext, List<LineDetailsBean.DataBean.StationInfoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // START and END get their own layouts. Every other type, including BODY, falls through to
        // the middle-station layout.
        if (viewType == START) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_station, parent, false);
            return new StartViewHolder(view);
        } else if (viewType == END) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_station_end, parent, false);
            return new EndViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_station_body, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StartViewHolder) {
            //第一个
            String substring;
                // getPosition() must not be null, because contains would throw. substringBefore
                // cuts at the first "&" anywhere in the text, not only at the "&#": "A&#B" gives
                // "A", and "A&B&#C" also gives "A".
                if (mList.get(position).getPosition().contains("&#")) {
                    //截取字符串
                    substring = StringUtils.substringBefore(mList.get(position).getPosition(), "&");
                } else {
                    substring = mList.get(position).getPosition();
                }
                ((StartViewHolder) holder).tv_start_name.setText(mList.get(position).getName());
                ((StartViewHolder) holder).tv_location.setText(substring);
        } else if (holder instanceof EndViewHolder) {
            //最后一个
            String substring;

                // The last station uses the same location trimming as the first one.
                if (mList.get(position).getPosition().contains("&#")) {
                    //截取字符串
                    substring = StringUtils.substringBefore(mList.get(position).getPosition(), "&");
                } else {
                    substring = mList.get(position).getPosition();
                }
                ((EndViewHolder) holder).tv_end_name.setText(mList.get(position).getName());
                ((EndViewHolder) holder).tv_end_location.setText(substring);
        } else if (holder instanceof BodyViewHolder) {
            //中间项
            String substring;

                // Middle stations use the same location trimming, so a change to that rule has to
                // be made in all three branches.
                if (mList.get(position).getPosition().contains("&#")) {
                    //截取字符串
                    substring = StringUtils.substringBefore(mList.get(position).getPosition(), "&");
                } else {
                    substring = mList.get(position).getPosition();
                }
                ((BodyViewHolder) holder).tv_station_name.setText(mList.get(position).getName());
                ((BodyViewHolder) holder).tv_station_location.setText(substring);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a one-item list shows only a start row and no end row.
        // With three items the types are START, BODY, END. With two items they are START, END.
        if (position == 0) {
            return START;
        } else if (position == mList.size()-1) {
            return END;
        }
        return BODY;
    }

    @Override
    public int getItemCount() {
        // The row count equals the station count, which is why getItemViewType can treat size
        // minus one as the last station.
        return mList.size();
    }

    /**
     * Holds the name and location views of the first-station layout.
     */
    class StartViewHolder extends RecyclerView.ViewHolder {
        TextView tv_start_name, tv_location;

        public StartViewHolder(View view) {
            super(view);
            tv_start_name = (TextView) view.findViewById(R.id.tv_start_name);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
        }
    }

    class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_station_name, tv_station_location;

        public BodyViewHolder(View view) {
            super(view);
            tv_station_name = (TextView) view.findViewById(R.id.tv_station_name);
            tv_station_location = (TextView) view.findViewById(R.id.tv_station_location);
        }
    }

    class EndViewHolder extends RecyclerView.ViewHolder {
        TextView tv_end_name, tv_end_location;

        public EndViewHolder(View view) {
            super(view);
            tv_end_name = (TextView) view.findViewById(R.id.tv_end_name);
            tv_end_location = (TextView) view.findViewById(R.id.tv_end_location);
        }
    }
}
