/*
 * Supplies icon-and-label items to an AutoLocateHorizontalView, a horizontal RecyclerView, and
 * implements its callback interface. That view can ask for an item view and report when a position
 * is selected or deselected. Selection sets the label to 15 sp, puts back the layout params the
 * row had when it was created, and swaps in a larger icon for three known labels. Deselection sets
 * a 20-pixel top margin and a 12 sp label, and the icon stays as it is until the next bind resets
 * it from the bean.
 */
package cn.com.peltario.baseadapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.beanentity.MianFragmentBean;

import com.jianglei.view.AutoLocateHorizontalView;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.AgeViewHolder> implements
        AutoLocateHorizontalView.IAutoLocateHorizontalView {

    private Context context;
    private List<MianFragmentBean> ages;
    /**
     * Holds the row inflated most recently; each onCreateViewHolder overwrites it, so getItemView
     * returns the last row created.
     */
    private View view;

    public TypeAdapter(Context context, List<MianFragmentBean> ages) {
        this.context = context;
        this.ages = ages;

    }

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.list_item_fragment_main_index, parent, false);
        AgeViewHolder viewHolder = new AgeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AgeViewHolder holder, int position) {
        holder.tvAge.setText(ages.get(position).getDices());
        // getImage is used as a drawable resource id, so binding also undoes any larger icon left
        // from an earlier selection.
        holder.imageView.setImageResource(ages.get(position).getImage());
    }

    /**
     * 对外提供的根View
     */
    @Override
    public View getItemView() {
        return view;
    }

    /**
     * 选中状态变化时，更新字号、图标和边距
     */
    @Override
    public void onViewSelected(boolean isSelected, int position, RecyclerView.ViewHolder holder, int size) {
        if (isSelected == true) {
            AgeViewHolder viewHolder = (AgeViewHolder) holder;
            viewHolder.tvAge.setTextSize(15);
            // pageParams is the params object captured when the holder was created; the deselected
            // branch never changes it, so this puts back the layout file's original margins.
            viewHolder.ll_page.setLayoutParams(viewHolder.pageParams);
            // Labels are matched by exact text; any other label keeps its bind-time icon, and a
            // null label would throw here.
            if (ages.get(position).getDices().equals("公交")) {
                viewHolder.imageView.setImageResource(R.drawable.ic_gjdz_big);
            }
            if (ages.get(position).getDices().equals("专车")) {
                viewHolder.imageView.setImageResource(R.drawable.ic_yd_big);
            }
            if (ages.get(position).getDices().equals("停车")) {
                viewHolder.imageView.setImageResource(R.drawable.ic_ting_che_b);
            }
        } else {
            AgeViewHolder viewHolder = (AgeViewHolder) holder;
            // A copy is made so the saved pageParams keeps its original margins for the next
            // selection.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewHolder.ll_page.getLayoutParams());
            // Top margin of 20 pixels, since setMargins takes pixels.
            layoutParams.setMargins(0, 20, 0, 0);
            viewHolder.ll_page.setLayoutParams(layoutParams);
            // The single-argument setTextSize uses sp, so selected and deselected labels are 15 sp
            // and 12 sp.
            viewHolder.tvAge.setTextSize(12);

        }
    }

    @Override
    public int getItemCount() {
        return ages.size();
    }

    static class AgeViewHolder extends RecyclerView.ViewHolder {
        TextView tvAge;
        ImageView imageView;
        LinearLayout ll_page;
        ViewGroup.LayoutParams pageParams;

        AgeViewHolder(View itemView) {
            super(itemView);
            tvAge = (TextView) itemView.findViewById(R.id.tv_deces);
            imageView = (ImageView) itemView.findViewById(R.id.iv_title);
            ll_page = (LinearLayout) itemView.findViewById(R.id.ll_page);
            // Captured once so onViewSelected can put these params back after a deselection has
            // replaced them.
            pageParams = ll_page.getLayoutParams();
        }
    }


}
