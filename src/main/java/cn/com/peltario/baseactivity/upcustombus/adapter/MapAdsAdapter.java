/*
 * Lists map search points, showing each point's address and POI name in a single row layout.
 */
package cn.com.peltario.baseactivity.upcustombus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.car.gaode.SearchPointBean;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class MapAdsAdapter extends CommonRecyclerAdapter<SearchPointBean,MapAdsAdapter.HolderView> {

    public MapAdsAdapter(Context mContext, List<SearchPointBean> mData) {
        super(mContext, mData);
    }

    @Override
    protected void onBindViewHolder(HolderView holder, int position, SearchPointBean model) {
        // The getters are crossed as well as the fields, so getAddress ends up in the view with id
        // tvMLIPoiAddress and getPoiName in the one with id tvMLIPoiName.
        holder.tv_tvMLIPoiName.setText(model.getAddress());
        holder.tvMLIPoiAddress.setText(model.getPoiName());
    }

    @Override
    protected HolderView onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        // viewType is ignored; every row uses mapview_location_poi_lv_item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mapview_location_poi_lv_item, parent, false);
        return new HolderView(view, itemClickListener, itemLongClickListener);
    }

    class HolderView extends BaseRecyclerViewHolder {
        TextView tv_tvMLIPoiName;
        TextView tvMLIPoiAddress;

        public HolderView(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            // Field names and view ids are crossed; combined with the crossed getters in
            // onBindViewHolder, each id shows the value it is named after, so changing one side
            // alone would swap the displayed texts.
            tv_tvMLIPoiName = itemView.findViewById(R.id.tvMLIPoiAddress);
            tvMLIPoiAddress = itemView.findViewById(R.id.tvMLIPoiName);
        }
    }
}
