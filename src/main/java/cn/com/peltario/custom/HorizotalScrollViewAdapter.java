/*
 * Binds a list of HomeTypteBean items to inflated item_home rows in the style of a list adapter,
 * though it extends nothing, so a caller must drive getCount and getView itself. Each row shows
 * the bean's title and content text plus its background and icon, both given as resource ids.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.beanentity.HomeTypteBean;

import java.util.List;

public class HorizotalScrollViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, so later changes to it show up on the next getView.
     */
    protected List<HomeTypteBean> mDatas;

    public HorizotalScrollViewAdapter(Context context, List<HomeTypteBean> mDatas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * The id is the position itself, so an item's id changes when items move.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and child lookups happen only when no view is passed in for reuse; a reused
        // view must come from this method, since its tag is cast to ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_home, parent, false);
            viewHolder.mBackGroud = (RelativeLayout) convertView.findViewById(R.id.rl_backgroud);
            viewHolder.mTitle = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.mType = (ImageView) convertView
                    .findViewById(R.id.iv_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTitle.setText(mDatas.get(position).getTitle());

        viewHolder.mContent.setText(mDatas.get(position).getContent());

        viewHolder.mBackGroud.setBackgroundResource(mDatas.get(position).getBackgroud());

        viewHolder.mType.setImageResource(mDatas.get(position).getImage());
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout mBackGroud;
        TextView mTitle;
        TextView mContent;
        ImageView mType;
    }
}
