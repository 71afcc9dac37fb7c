/*
 * Adapts a list of SearchPointBean to rows showing each place's name and address; the activity
 * uses one instance for the nearby list and one for the search results. upDataView swaps in a list
 * and redraws, and getView reuses recycled rows through a holder kept in each row's tag.
 */
package cn.com.peltario.baseactivity.car.gaode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.peltario.R;

import com.ugiant.util.AbUtilStr;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {
	
	private List<SearchPointBean> cityPoiList;
	private Context mContext;
	private CityPoiHolder holder;

	public SearchPoiAdapter(Context context, List<SearchPointBean> list) {
		mContext = context;
		// Keeps the caller's list reference, so changes the caller makes appear after
		// notifyDataSetChanged.
		cityPoiList = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any row.
		if(null != cityPoiList){
			return cityPoiList.size();
		} else {
			return 0;
		}
	}
	public void upDataView(List<SearchPointBean> list){
		cityPoiList=list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int i) {
		if(null != cityPoiList ){
			return cityPoiList.get(i);
		} else {
			return null;
		}
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	public class CityPoiHolder {
		public TextView tvMLIPoiName;
		public TextView tvMLIPoiAddress;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		
		// New rows are inflated and their text views cached in a holder tag; recycled rows get the
		// holder back from the tag, skipping the lookups.
		if (view == null) {
			holder = new CityPoiHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.mapview_location_poi_lv_item, null);
			
			holder.tvMLIPoiName = (TextView) view.findViewById(R.id.tvMLIPoiName);
			holder.tvMLIPoiAddress = (TextView) view.findViewById(R.id.tvMLIPoiAddress);
			
			view.setTag(holder);
		} else {
			holder = (CityPoiHolder) view.getTag();
		}
		Object obj = cityPoiList.get(i).getAddress();
		
		String tvMLIPoiAddressStr = AbUtilStr.setString(cityPoiList.get(i).getAddress());
		holder.tvMLIPoiAddress.setText(tvMLIPoiAddressStr);
		String tvMLIPoiNameStr = AbUtilStr.setString(cityPoiList.get(i).getPoiName());
		holder.tvMLIPoiName.setText(tvMLIPoiNameStr);
		
		return view;
	}

}
