/*
 * Binds bus-charter order records into RecyclerView rows. Each row shows a time span, the order
 * type and code, the route addresses, prices and a status label. The order status decides which of
 * two action buttons appear. Button taps go back through one callback interface, with an integer
 * action code and the order, except the reorder button, which opens GeneralBusActivity itself.
 * Holders are recycled, so each status branch rewrites the visibility, text, colour and click
 * handler of the views it uses.
 */
package cn.com.peltario.baseactivity.lybus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.lybus.GeneralBusActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootBusOrderList;
import cn.com.peltario.baseactivity.lybus.fragment.BusOrderFragment;
import cn.com.peltario.baseadapter.BaseRecyclerViewHolder;
import cn.com.peltario.baseadapter.CommonRecyclerAdapter;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.custom.view.OnItemLongClickListener;

import com.ugiant.util.AbSharedUtil;

import java.util.List;

/**
 * Items are list entries of the parsed order-list response; the base adapter creates holders
 * through onCreateViewHolder and then calls onBindViewHolder with the item for each position.
 */
public class BusOrderAdapter extends CommonRecyclerAdapter<RootBusOrderList.PageBean.ListBean,BusOrderAdapter.ViewHolder> {
	
	/**
	 * These status codes are compared against item.getStatus() in onBindViewHolder; 7 and 8 have
	 * no constant here, and like 0 they match no branch, so the status views keep whatever the
	 * holder last showed.
	 */
	private final int STATUS_CANCEL = 9;//已取消
	private final int STATUS_FINISH = 10;//已完成
	private final int STATUS_TO_SURE = 1;//待确定
	private final int STATUS_TO_PAY = 2;//待付款
	private final int STATUS_TO_DISTRIBUTE = 3;//待派车

	private final  int STATUS_TO_GO  = 4;//待出发
	private final  int STAUS_TO_GET = 6;//待接单
	private final int STATUS_GOING = 5;//进行中
	/**
	 * Package-private and not read anywhere in this class.
	 */
	final int STATUS_ALL = 0;
	/**
	 * Kept for colour lookups and for starting the reorder activity, so it must be a context that
	 * can start activities.
	 */
	private Context context;
	public BusOrderAdapter(Context context, List<RootBusOrderList.PageBean.ListBean> data) {
		super(context, data);
		this.context = context;
	}
	@Override
	protected void onBindViewHolder(ViewHolder holder, int position, RootBusOrderList.PageBean.ListBean item) {
		//根据type 设置时间
		int type = item.getType();
		// Type 1 joins start_time and back_time, so a start of S and a back time of B show as
		// "S至B".
		if (type == 1){
			String start_date = item.getStart_time();
			String end_date = item.getBack_time();
			holder.tv_time.setText(start_date+"至"+end_date);

		}else if (type == 2){
			String start_date = item.getStart_time();
			String back_time = item.getBack_time();
			// For type 2, an order with a route id shows only its start time; without one it shows
			// the same start-to-return span as type 1.
			if (item.getRoute_id() != null){
				holder.tv_time.setText(start_date);
			}else
				holder.tv_time.setText(start_date+"至"+back_time);

		}else if (type == 3){
			// Type 3 reads the separate start_date and end_date fields rather than the time
			// fields.
			String start_date = item.getStart_date();
			String end_date = item.getEnd_date();
			holder.tv_time.setText(start_date+"至"+end_date);

		}else {
			//其他类型
			String start_date = item.getStart_time();
			String end_date = item.getBack_time();
			holder.tv_time.setText(start_date+"至"+end_date);

		}


		// Joins the type label and the order code with " :", so a label T and a code 123 give "T
		// :123".
		holder.tv_order_type_sn.setText(item.getTypeStr()+" :"+item.getCode());
        //item.getFront_price() 定金
        //item.getExpect_price() 预估价

        String real_price = "";
        // The shown amount prefers the discounted real price and falls back to the expected price
        // only when the discount field is null, so an empty-string discount still wins.
        if (item.getDiscount_real_price() == null){
           real_price = item.getExpect_price();
        }else {
            real_price = item.getDiscount_real_price();
        }
        String front_price = "";
        // A missing deposit is shown as 0.00 rather than the text "null" that string concatenation
        // would produce.
        if (item.getFront_price() != null){
            front_price = item.getFront_price();
        }else {
            front_price = "0.00";
        }
        int status = item.getStatus();

		// Reset before the status branches because a recycled holder may still be INVISIBLE from
		// an order awaiting confirmation.
		holder.tv_real_price.setVisibility(View.VISIBLE);//显示预估价
        // Awaiting confirmation writes the price text but then hides it. It also removes the
        // deposit from the layout and offers one grey cancel button that reports action 1.
        if (status == STATUS_TO_SURE){
            holder.tv_status.setText("待确定");
            holder.tv_real_price.setText("预估价:￥"+real_price);
            holder.tv_real_price.setVisibility(View.INVISIBLE);
            //设置背景色和字体颜色

            holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.background_green_6BD19B));

            // Hiding the first button matters because a recycled holder may have shown it for an
            // unpaid or finished order.
            holder.tv_oprate1.setVisibility(View.GONE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
            holder.tv_oprate2.setText("取消订单");
            holder.tv_front_price.setVisibility(View.GONE);
            // Each bind installs a new listener that captures this item, replacing the one left by
            // the holder's previous item.
            holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(1,item);
					}
                }
            });
            holder.tv_oprate2.setBackgroundResource(R.drawable.layout_reaius_grey_01);
            holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));

        }
        else if (status == STATUS_TO_PAY){
            // Awaiting payment is the only status that shows both a grey cancel button (action 1)
            // and a red pay-deposit button (action 2). The deposit and status are drawn in red.
            holder.tv_status.setText("待付款");
            holder.tv_front_price.setVisibility(View.VISIBLE);
            holder.tv_front_price.setText("(定金:￥"+front_price+")");
            holder.tv_real_price.setText("预估价:￥"+real_price);
            //设置背景色和字体颜色
			holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.background_red_ee7f7a));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.background_red_ee7f7a));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.background_red_ee7f7a));

            holder.tv_oprate1.setVisibility(View.VISIBLE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
            holder.tv_oprate1.setText("取消订单");
            holder.tv_oprate2.setText("支付定金");
            holder.tv_oprate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(1,item);
					}
                }
            });
            holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(2,item);
					}
                }
            });
            holder.tv_oprate1.setBackgroundResource(R.drawable.layout_reaius_grey_01);
            holder.tv_oprate1.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_oprate2.setBackgroundResource(R.drawable.layout_radius_red01);
            holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.white));
        }
        else if (status == STATUS_TO_DISTRIBUTE){
            // Awaiting dispatch, awaiting acceptance and awaiting departure bind the same way
            // apart from the label. Deposit and estimate are shown in black with a green marker,
            // and a single grey cancel button reports action 1.
            holder.tv_status.setText("待派车");
            holder.tv_front_price.setVisibility(View.VISIBLE);
            holder.tv_front_price.setText("(定金:￥"+front_price+")");
            holder.tv_real_price.setText("预估价:￥"+real_price);
            //设置背景色和字体颜色
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.background_green_6BD19B));

            holder.tv_oprate1.setVisibility(View.GONE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
            holder.tv_oprate2.setText("取消订单");
            holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(1,item);
					}
                }
            });
            holder.tv_oprate2.setBackgroundResource(R.drawable.layout_reaius_grey_01);
            holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
        }else if (status == STAUS_TO_GET){
            holder.tv_status.setText("待接单");
            holder.tv_front_price.setVisibility(View.VISIBLE);
            holder.tv_front_price.setText("(定金:￥"+front_price+")");
            holder.tv_real_price.setText("预估价:￥"+real_price);
            //设置背景色和字体颜色
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.background_green_6BD19B));

            holder.tv_oprate1.setVisibility(View.GONE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
            holder.tv_oprate2.setText("取消订单");
            holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(1,item);
					}
                }
            });
            holder.tv_oprate2.setBackgroundResource(R.drawable.layout_reaius_grey_01);
            holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
        }
        else if (status == STATUS_TO_GO){
            holder.tv_status.setText("待出发");
            holder.tv_front_price.setVisibility(View.VISIBLE);
            holder.tv_front_price.setText("(定金:￥"+front_price+")");
            holder.tv_real_price.setText("预估价:￥"+real_price);
            //设置背景色和字体颜色
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.background_green_6BD19B));

            holder.tv_oprate1.setVisibility(View.GONE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
            holder.tv_oprate2.setText("取消订单");
            holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(1,item);
					}
                }
            });
            holder.tv_oprate2.setBackgroundResource(R.drawable.layout_reaius_grey_01);
            holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
        }
        else if (status == STATUS_GOING){
            // In progress shows the estimate when there is no discounted price. When there is one,
            // it shows it as the amount due and passes it and the pay price to static methods on
            // BusOrderFragment. That happens again each time such a row is bound or rebound.
            holder.tv_status.setText("进行中");
            holder.tv_front_price.setVisibility(View.VISIBLE);
            holder.tv_front_price.setText("(定金:￥"+front_price+")");
			if (item.getDiscount_real_price() == null){
				String price = item.getExpect_price();
				holder.tv_real_price.setText("预估价:￥"+price);
			}else {
				String price = item.getDiscount_real_price();
				holder.tv_real_price.setText("应付款:￥"+price);
				BusOrderFragment.setTotalMoney(item.getDiscount_real_price());
				BusOrderFragment.mPayPrice(item.getPay_price());
			}
            //设置背景色和字体颜色
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.background_green_6BD19B));

            holder.tv_oprate1.setVisibility(View.GONE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
			// The red pay button (action 5) appears only when the order needs an extra payment and
			// the stored online-payment flag is true. Because of short-circuiting, the flag is
			// read only when an extra payment is needed. Otherwise a green confirm-completion
			// button reports action 3.
			if (item.isNeed_append() && isPayOnline()){
            	holder.tv_oprate2.setText("付款");
				holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemOnclickListener != null){
							itemOnclickListener.onItemOnClick(5,item);
						}
					}
				});
				holder.tv_oprate2.setBackgroundResource(R.drawable.layout_radius_red01);
				holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.white));
			}else {
				holder.tv_oprate2.setText("确认完成");
				holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemOnclickListener != null){
							itemOnclickListener.onItemOnClick(3,item);
						}
					}
				});
				holder.tv_oprate2.setBackgroundResource(R.drawable.layout_radius_green04);
				holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.white));
			}

        }
        else if (status == STATUS_CANCEL){
            // Cancelled orders keep the estimate label, get a grey marker and offer only view
            // details, action 4.
            holder.tv_status.setText("已取消");
			holder.tv_front_price.setVisibility(View.VISIBLE);
			holder.tv_front_price.setText("(定金:￥"+front_price+")");
            holder.tv_real_price.setText("预估价:￥"+real_price);
            //设置背景色和字体颜色
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
            holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.v4_text_color_black_56));

            holder.tv_oprate1.setVisibility(View.GONE);
            holder.tv_oprate2.setVisibility(View.VISIBLE);
            holder.tv_oprate2.setText("查看详情");
            holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//查看详情
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(4,item);
					}
                }
            });
            holder.tv_oprate2.setBackgroundResource(R.drawable.layout_reaius_grey_01);
            holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
        }else if (status == STATUS_FINISH){
			// Finished orders label the amount as actually paid, using the same
			// discount-or-estimate choice as the other statuses. They show both a red reorder
			// button and a grey details button that reports action 4.
			holder.tv_status.setText("已完成");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
			holder.tv_front_price.setVisibility(View.VISIBLE);
			holder.tv_front_price.setText("(定金:￥"+front_price+")");
			holder.tv_real_price.setText("实付款:￥"+real_price);
			//设置背景色和字体颜色
			holder.tv_front_price.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
			holder.tv_color.setBackgroundColor(context.getResources().getColor(R.color.v4_text_color_black_56));

			holder.tv_oprate1.setVisibility(View.VISIBLE);
			holder.tv_oprate2.setVisibility(View.VISIBLE);
			holder.tv_oprate2.setText("查看详情");
			holder.tv_oprate1.setText("再来一单");
			// Unlike most branches, this one shows tv_oprate1, so its colour and background must
			// be rewritten for holders last styled as grey cancel buttons.
			holder.tv_oprate1.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_oprate1.setBackgroundResource(R.drawable.layout_radius_red01);
			holder.tv_oprate2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//查看详情
					if (itemOnclickListener != null){
						itemOnclickListener.onItemOnClick(4,item);
					}
				}
			});
			holder.tv_oprate1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//再来一单
					// Reorder does not go through itemOnclickListener, so it works even when no
					// listener has been set.
					goAgainOrder(item.getType(),item);
				}
			});
			holder.tv_oprate2.setBackgroundResource(R.drawable.layout_reaius_grey_01);
			holder.tv_oprate2.setTextColor(context.getResources().getColor(R.color.v4_text_color_black_87));
		}
		//订单地址
		RootBusOrderList.PageBean.ListBean.StartBean startBean = item.getStart();
		RootBusOrderList.PageBean.ListBean.DesBean desBean = item.getDes();
		// Both the start and destination objects are dereferenced without checks, so every item
		// must carry them; the row reads "start-destination".
		String start = startBean.getAddress();
		String des = desBean.getAddress();
		holder.tv_address.setText(start+"-"+des);




	}

	/**
	 * Opens GeneralBusActivity with the old order under "againBusOrder" and a "which" value mapped
	 * from the order type: 1 to 1, 2 to 3, 3 to 2 and 4 to 4. Any other type returns without
	 * starting anything, so type 5 leaves the tap with no effect.
	 */
	private void goAgainOrder(int type, RootBusOrderList.PageBean.ListBean bean) {
		Intent intent = new Intent(context, GeneralBusActivity.class);
		switch (type){
			case 1:
				intent.putExtra("againBusOrder",bean);
				intent.putExtra("which",1);
				context.startActivity(intent);
				break;
			case 2:
				intent.putExtra("againBusOrder",bean);
				intent.putExtra("which",3);
				context.startActivity(intent);
				break;
			case 3:
				intent.putExtra("againBusOrder",bean);
				intent.putExtra("which",2);
				context.startActivity(intent);
				break;
			case 4:
				intent.putExtra("againBusOrder",bean);
				intent.putExtra("which",4);
				context.startActivity(intent);
				break;
				default:
					break;
		}
	}
	/**
	 * Reads the boolean stored under "isPayOnline", passing false as the fallback. Because it is
	 * queried at bind time, a changed setting shows on the next rebind of an in-progress row.
	 */
	private boolean isPayOnline(){
		return AbSharedUtil.getBoolean(context,"isPayOnline",false);
	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnItemClickListener listener, OnItemLongClickListener longListener) {
		// Inflates against the parent with attachToRoot false, so the parent's layout params apply
		// while the RecyclerView itself adds the row.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_bus,parent,false);

		// Whole-row click listeners from the base adapter go to BaseRecyclerViewHolder; the
		// per-button handlers are set separately during binding.
		return new ViewHolder(view,listener,longListener);
	}
	 /**
	  * Finds each row view once when the holder is created, so binding does no id lookups.
	  */
	 class ViewHolder extends BaseRecyclerViewHolder {
		 TextView tv_order_type_sn,tv_time,tv_address,tv_front_price,tv_real_price,tv_status,tv_oprate1,tv_oprate2;
     LinearLayout ll_item;
     TextView tv_color;
		 ViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
			super(view, listener, longClickListener);
			ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			tv_color = (TextView) view.findViewById(R.id.tv_color);
			tv_order_type_sn = (TextView) view.findViewById(R.id.tv_order_type_sn);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_front_price = (TextView) view.findViewById(R.id.tv_front_price);
			tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);
			tv_oprate1 = (TextView) view.findViewById(R.id.tv_oprate1);
			tv_oprate2 = (TextView) view.findViewById(R.id.tv_oprate2);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
		}
	}
	/**
	 * Public and may be null. Every button handler except reorder checks it at tap time, so it can
	 * be set before or after binding.
	 */
	public onBusItemOnclickListener itemOnclickListener;
	public void setItemOnclickListener(onBusItemOnclickListener itemOnclickListener){
		this.itemOnclickListener = itemOnclickListener;
	}

	/**
	 * Implemented by the screen that owns the list. The int passed is the action code chosen in
	 * onBindViewHolder, not the order's own type.
	 */
	public interface onBusItemOnclickListener {
		//type 1取消订单，type2支付定金，type3确认完成，type4查看详情，type5付款
			void onItemOnClick(int type, RootBusOrderList.PageBean.ListBean model);
	}

}
