/*
 * Shows ContentDetailsBean.ListBean items in list_item_f_c_d rows. onCreateViewHolder inflates a
 * row and hands the click listeners it receives to the holder, which passes them to
 * BaseRecyclerViewHolder. onBindViewHolder then fills the view count, time, title and image of the
 * row from one item.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.beanentity.ContentDetailsBean;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import com.ugiant.image.AbImageLoader;

import java.util.List;

public class FragmentContentDetailsAdapter extends CommonRecyclerAdapter<ContentDetailsBean.ListBean, FragmentContentDetailsAdapter.ViewHolder> {
	/**
	 * Kept so that onBindViewHolder can hand it to AbImageLoader.getInstance when it loads each
	 * row's image.
	 */
	private Context context;

	public FragmentContentDetailsAdapter(Context context, List<ContentDetailsBean.ListBean> mValue) {
		super(context, mValue);
		this.context = context;
	}

	private String url = "http://api.example:16605";

	@Override
	protected void onBindViewHolder(ViewHolder holder, int position, ContentDetailsBean.ListBean data) {
		// A null view total is shown as "0" instead of leaving the count empty.
		if (data.getViewTotal() == null) {
			holder.tv_much.setText("0");
		} else {
			holder.tv_much.setText(data.getViewTotal());
		}
		holder.tv_time.setText(data.getTime());
		holder.tv_title.setText(data.getTitle());
		// The image is loaded from the item's image value into iv_content through the
		// AbImageLoader instance for this context.
		AbImageLoader.getInstance(context).display(holder.iv_content, data.getImage());

	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener
			, OnItemLongClickListener itemLongClickListener) {
		// Inflating with attachToRoot false lets RecyclerView add the row itself while the
		// parent's layout params still apply.
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.list_item_f_c_d, parent, false);
		ViewHolder viewHolder = new ViewHolder(view, itemClickListener, itemLongClickListener);

		return viewHolder;
	}

	/**
	 * Looks up the row's child views once per holder, so binding a recycled row does not search
	 * the view tree again.
	 */
	class ViewHolder extends BaseRecyclerViewHolder {
		TextView tv_much, tv_time, tv_title, tv_author;
		ImageView iv_content;

		public ViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
			super(itemView, itemClickListener, itemLongClickListener);
			tv_much = (TextView) itemView.findViewById(R.id.tv_much);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			iv_content = (ImageView) itemView.findViewById(R.id.iv_content);

		}
	}
}
