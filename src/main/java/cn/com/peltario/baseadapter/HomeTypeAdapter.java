/*
 * Inflates item_home_type rows and binds each HomeTypteBean's title, content, background resource
 * and image resource into them. Click and long-click listeners reach BaseRecyclerViewHolder
 * through the holder's constructor.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.beanentity.HomeTypteBean;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

public class HomeTypeAdapter extends CommonRecyclerAdapter<HomeTypteBean,HomeTypeAdapter.ViewHolder> {

    public HomeTypeAdapter(Context context, List<HomeTypteBean> mValue ) {
        super(context,mValue);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, HomeTypteBean data) {
        holder.mTitle.setText(data.getTitle());
        holder.mContent.setText(data.getContent());
        // Both values are used as resource ids, so they must name existing drawables or colors, or
        // the call throws Resources.NotFoundException.
        holder.mBackGroud.setBackgroundResource(data.getBackgroud());
        holder.mType.setImageResource(data.getImage());

     }

    @Override
    protected ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ,OnItemClickListener itemClickListener ,OnItemLongClickListener itemLongClickListener ) {
        // attachToRoot is false because RecyclerView adds the returned row to the parent itself.
        View view = LayoutInflater.from( parent.getContext() ).
                inflate( R.layout.item_home_type, parent, false );
        ViewHolder viewHolder = new ViewHolder( view ,itemClickListener ,itemLongClickListener );

        return viewHolder;
    }

    class ViewHolder extends BaseRecyclerViewHolder{
        LinearLayout mBackGroud;
        TextView mTitle,mContent;
        ImageView mType;
        public ViewHolder(View itemView ,OnItemClickListener itemClickListener ,OnItemLongClickListener itemLongClickListener) {
            super( itemView ,itemClickListener ,itemLongClickListener);
            // item_home_type must contain a LinearLayout with id ll_backgroud; another view type
            // there makes this cast throw ClassCastException.
            mBackGroud = (LinearLayout) itemView.findViewById( R.id.ll_backgroud );
            mTitle = (TextView) itemView.findViewById( R.id.tv_title );
            mContent = (TextView) itemView.findViewById( R.id.tv_content );
            mType = (ImageView) itemView.findViewById( R.id.iv_type );

        }
    }
}
