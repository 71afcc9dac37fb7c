/*
 * A selectable list cell that shows one date string. It inflates its own item layout and paints
 * the text and background from its isSelect flag. Taps go to the OnItemClick passed in at bind
 * time, along with the position and the cell itself. setSelect only changes the field, so new
 * colors appear only when the cell is bound again.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

public class BusShiftTimeBean extends RvBaseCell {
    private String selectDate;
    /**
     * Starts false, so a new cell draws with the gray background until setSelect(true) is followed
     * by a rebind.
     */
    private boolean isSelect = false;

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public BusShiftTimeBean(String selectDate) {
        this.selectDate = selectDate;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_busshift_rv_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder baseViewHolder, final int position, final OnItemClick onItemClick) {
        TextView timeTv = baseViewHolder.getTextView(R.id.list_item);
        timeTv.setText(selectDate);
        if (isSelect) {
            timeTv.setTextColor(Color.parseColor("#FFFE4A54"));
            timeTv.setBackgroundResource(R.drawable.bg_busshift_shape_blue);
        } else {
            timeTv.setTextColor(Color.parseColor("#FF404040"));
            timeTv.setBackgroundResource(R.drawable.bg_busshift_shape_gray);
        }

        // A new listener is set on each bind and replaces the one a recycled view kept, so taps
        // report this cell. The position sent is the one given at this bind, and a null callback
        // makes the tap do nothing.
        baseViewHolder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.ItemClick(position, BusShiftTimeBean.this);
                }
            }
        });
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
