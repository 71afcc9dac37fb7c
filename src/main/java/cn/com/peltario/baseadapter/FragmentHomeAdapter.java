/*
 * Inflates item_home rows and binds each HomeTypteBean's title, content, background resource and
 * image resource into them. Clicks reach the listeners that onCreateViewHolder passes through the
 * holder to BaseRecyclerViewHolder, which reports the row's layout position.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.beanentity.HomeTypteBean;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import java.util.List;

/**
 * Binds HomeTypteBean rows into item_home. It differs from HomeTypeAdapter only in the layout
 * and its RelativeLayout background container.
 */
public class FragmentHomeAdapter  extends CommonRecyclerAdapter<HomeTypteBean,FragmentHomeAdapter.ViewHolder> {

    public FragmentHomeAdapter(Context context, List<HomeTypteBean> mValue ) {
        super(context,mValue);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, HomeTypteBean data) {
            holder.mTitle.setText(data.getTitle());
            holder.mContent.setText(data.getContent());
            // getBackgroud and getImage must return resource ids, because they go to
            // setBackgroundResource and setImageResource. An id that matches no resource throws
            // Resources.NotFoundException, and 0 removes the background.
            holder.mBackGroud.setBackgroundResource(data.getBackgroud());
            holder.mType.setImageResource(data.getImage());

     }

    @Override
    protected ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ,OnItemClickListener itemClickListener ,OnItemLongClickListener itemLongClickListener ) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from( parent.getContext() ).
                inflate( R.layout.item_home, parent, false );
        ViewHolder viewHolder = new ViewHolder( view ,itemClickListener ,itemLongClickListener );

        return viewHolder;
    }

    /**
     * The cast on rl_backgroud needs a RelativeLayout with that id in item_home. Any other view
     * type there makes the constructor throw ClassCastException.
     */
    class ViewHolder extends BaseRecyclerViewHolder{
        RelativeLayout mBackGroud;
        TextView mTitle,mContent;
        ImageView mType;
        public ViewHolder(View itemView ,OnItemClickListener itemClickListener ,OnItemLongClickListener itemLongClickListener) {
            super( itemView ,itemClickListener ,itemLongClickListener);
                mBackGroud = (RelativeLayout) itemView.findViewById( R.id.rl_backgroud );
                mTitle = (TextView) itemView.findViewById( R.id.tv_title );
                mContent = (TextView) itemView.findViewById( R.id.tv_content );
                mType = (ImageView) itemView.findViewById( R.id.iv_type );

        }
    }
}
