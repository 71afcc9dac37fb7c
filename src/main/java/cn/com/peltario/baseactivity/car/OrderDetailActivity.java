/*
 * Shows one car order's details from the server and lets the user act on it according to its
 * status: cancel it, call the driver or customer service, open the route map, leave a rating or
 * pay. initViews reads the order id, status and list position from the launching Intent. initData
 * posts the detail request, and its success callback fills the fields that onClick and the popup
 * read later: status, driver phone, coordinates and the comment flag. showDetail picks the visible
 * sections by order_status, and status 4 starts a handler loop that polls the running fare. Status
 * changes are posted on EventBus as RefreshOrderListEvent, and a CommentEvent received between
 * onCreate and onDestroy marks the order as rated.
 */
package cn.com.peltario.baseactivity.car;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.OrderBean;
import cn.com.peltario.baseactivity.car.bean.RootOrderDetail;
import cn.com.peltario.baseactivity.car.bean.RootUpdataPrice;
import cn.com.peltario.baseactivity.car.event.CommentEvent;
import cn.com.peltario.baseactivity.car.event.RefreshOrderListEvent;
import cn.com.peltario.baseactivity.car.gaode.DealLocationMap_GD;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.http.AbStringHttpResponseListener;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbStrUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * Implements OnClickListener so a single onClick, switching on the view id, handles the title bar,
 * phone, pay, map and comment taps.
 */
public class OrderDetailActivity extends AbActivity implements View.OnClickListener {
	private ImageButton bt_title_left;// 左边按钮
	private TextView tv_title_name;// 标题
	private TextView tv_title_right;// 右边

	private LinearLayout ll_start_time;// 行程起止时间
	private LinearLayout ll_money;// 账单金额
	private TextView tv_order_status;// 状态
	private RelativeLayout rl_order_cancel;// 取消订单
	private CircleImageView iv_user;// 头像
	private TextView tv_start_address;// 起点地址
	private TextView tv_to_address;// 终点地址
	private TextView tv_book_time;// 预约时间
	private RelativeLayout rl_order_confirm;
	private RelativeLayout rl_pinglun;// 评论
	private RelativeLayout rl_momey;// 费用
	private CircleImageView iv_driver;
	private TextView tv_driver_name;// 司机姓名-车牌号
	private TextView tv_car_name;// 车型
	private TextView tv_money;// 费用
	private TextView tv_money_pic;
	private TextView tv_play;// 确认支付

	private TextView tv_phone;
	/**
	 * Last parsed detail response. It is null until the first detail reply arrives, is replaced by
	 * every reply whether it succeeded or not, and is handed to the payment screen as the "data"
	 * extra.
	 */
	private RootOrderDetail data;

	private String order_id;
	/**
	 * Driver phone from the last successful detail response. onClick checks it with
	 * AbStrUtil.isMobileNo before offering to dial.
	 */
	public String car_phone;
	/**
	 * Starts as the Intent's "status" extra, or -1 when absent. Each successful detail reply
	 * overwrites it, and a completed payment sets it to 6. The code uses 0 to 6, 9 and 10.
	 */
	private int order_status;

	private MyDialog mydialog = null;
	private TextView tv_pingjia;// 评价状态
	private TextView tv_order;// 订单号
	private TextView tv_total_time02;// 总时长
	private TextView tv_look_map;
	/**
	 * The four coordinates are kept as strings from the detail reply and passed to the map screen
	 * unchanged; they stay null until that reply arrives.
	 */
	private String startLocationX;
	private String startLocationY;
	private String toLocationX;
	private String toLocationY;
	/**
	 * Becomes true when the server or a CommentEvent reports a review. After that, a tap on the
	 * comment row does nothing.
	 */
	private boolean isComment;

	// 评论
	private TextView tv_comment01;
	private TextView tv_comment02;
	private TextView tv_comment03;
	private TextView tv_comment04;
	private TextView tv_comment05;
	private LinearLayout ll_comment;

	// 费用
	private TextView tv_star_time;
	private TextView tv_end_time;
	private TextView tv_shichang_number;
	private TextView tv_shichang;
	private TextView tv_licheng;
	private TextView tv_licheng_number;
	private TextView tv_qizu_number;
	private TextView tv_qizu;
	private TextView tv_start_li_number;
	private TextView tv_start_li;

	/**
	 * Row index in the order list, -1 when the Intent has none. Every RefreshOrderListEvent sends
	 * it back so the list can find the row.
	 */
	private int position;
	/**
	 * Built on the first tap of the title's right text and reused afterwards. Anything decided
	 * while building it, such as showing the cancel row, is not recomputed on later taps.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Created in initData and reused by every cancel confirmation. Each call to showCalcelDialog
	 * replaces its content view.
	 */
	private Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The views must be bound before initData, because the detail callback writes into them.
		initViews();
		initData();
		setListeners();
		// Registration lets onEventMainThread receive CommentEvent. The matching unregister call
		// is in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initViews() {
		bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setText("更多");
		tv_title_name.setText("订单详情");

		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		// Both numeric extras default to -1 when the caller leaves them out.
		order_status = intent.getIntExtra("status", -1);
		position = intent.getIntExtra("position", -1);
		ll_status = (MyLinearLayout) findViewById(R.id.ll_status);

		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		rl_order_cancel = (RelativeLayout) findViewById(R.id.rl_order_cancel);
		iv_user = (CircleImageView) findViewById(R.id.iv_user);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_to_address = (TextView) findViewById(R.id.tv_to_address);
		rl_order_confirm = (RelativeLayout) findViewById(R.id.rl_order_confirm);
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
		rl_momey = (RelativeLayout) findViewById(R.id.rl_momey);
		iv_driver = (CircleImageView) findViewById(R.id.iv_driver);
		tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_money = (TextView) findViewById(R.id.tv_money);
		ll_money = (LinearLayout) findViewById(R.id.ll_money);
		tv_money_pic = (TextView) findViewById(R.id.tv_money_pic);
		tv_play = (TextView) findViewById(R.id.tv_play);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
		tv_book_time = (TextView) findViewById(R.id.tv_book_time);
		tv_look_map = (TextView) findViewById(R.id.tv_look_map);
		tv_comment01 = (TextView) findViewById(R.id.tv_comment01);
		tv_comment02 = (TextView) findViewById(R.id.tv_comment02);
		tv_comment03 = (TextView) findViewById(R.id.tv_comment03);
		tv_comment04 = (TextView) findViewById(R.id.tv_comment04);
		tv_comment05 = (TextView) findViewById(R.id.tv_comment05);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);

		ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);
		tv_order = (TextView) findViewById(R.id.tv_order);

		tv_star_time = (TextView) findViewById(R.id.tv_star_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_total_time02 = (TextView) findViewById(R.id.tv_total_time02);

		tv_start_li = (TextView) findViewById(R.id.tv_start_li);
		tv_start_li_number = (TextView) findViewById(R.id.tv_start_li_number);
		tv_qizu = (TextView) findViewById(R.id.tv_qizu);
		tv_qizu_number = (TextView) findViewById(R.id.tv_qizu_number);
		tv_licheng = (TextView) findViewById(R.id.tv_licheng);
		tv_licheng_number = (TextView) findViewById(R.id.tv_licheng_number);
		tv_shichang = (TextView) findViewById(R.id.tv_shichang);
		tv_shichang_number = (TextView) findViewById(R.id.tv_shichang_number);
	}

	@Override
	public void initData() {
		// The dialog is created here, before any popup tap can reach showCalcelDialog, which uses
		// it without creating one.
		dialog = new Dialog(this, R.style.MyDialog);
		// Only errors thrown while the request is built land here; they are printed and never
		// shown to the user. Server errors arrive later in the callback.
		try {
			getOrderDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// The system back key and a successful cancel report RESULT_OK. The title back button
		// calls finish() without setting a result.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void setListeners() {
		bt_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		tv_play.setOnClickListener(this);
		tv_look_map.setOnClickListener(this);
		ll_comment.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.ll_comment:
			// Status 5 is the unpaid state, so rating is blocked with a toast. A successful
			// payment sets order_status to 6 locally, which unblocks this path without a reload.
			if (order_status == 5) {
				AbToastUtil.showToast(OrderDetailActivity.this, "请先完成支付!");
			} else {
				// An order that is already rated ignores the tap silently.
				if (isComment) {
					return;
				}
				Intent intent01 = new Intent(OrderDetailActivity.this, SubmitCommentActivity.class);
				intent01.putExtra("order_id", order_id);
				startActivity(intent01);
			}

			break;
		case R.id.tv_look_map:
			// Coordinates and status come from the last detail reply. If the user taps before it
			// arrives, the map screen gets null coordinates and the Intent's status.
			Intent intent = new Intent(OrderDetailActivity.this, DealLocationMap_GD.class);
			intent.putExtra("order_id", order_id);
			intent.putExtra("order_status", order_status);
			intent.putExtra("startLocationX", startLocationX);
			intent.putExtra("startLocationY", startLocationY);
			intent.putExtra("toLocationX", toLocationX);
			intent.putExtra("toLocationY", toLocationY);
			startActivity(intent);
			break;
		case R.id.tv_title_right:
			showPopWindow();
			break;
		case R.id.tv_phone:
			// 获取司机电话

			if (!AbStrUtil.isMobileNo(car_phone)) {
				AbToastUtil.showToast(OrderDetailActivity.this, "暂无司机联系电话!");
				return;
			}
			showCalldialog("提示", "确认拨打" + car_phone + "电话?", car_phone);
			break;
		case R.id.tv_play:
			showPlayDialog();

			break;
		}
	}

	private MyLinearLayout ll_status;

	private void showPopWindow() {
		if (mPopupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) OrderDetailActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.activity_cancel_order_item, null);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
			mPopupWindow = new PopupWindow(OrderDetailActivity.this);
			mPopupWindow.setContentView(contentView);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Half of the screen width recorded in TheApp; the height wraps the three rows.
			mPopupWindow.setWidth((int) (TheApp.screenWidth * 0.5));
			mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(false);
			// 触摸弹窗内容区域时关闭弹窗
			contentView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mPopupWindow.dismiss();
					return true;
				}
			});

			TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
			TextView tv_service = (TextView) contentView.findViewById(R.id.tv_service);
			TextView tv_complain = (TextView) contentView.findViewById(R.id.tv_complain);
			View view_line = (View) contentView.findViewById(R.id.view_line);

			// Only statuses 0, 1 and 2 make the cancel row and its divider visible. Later
			// statuses, once a driver is assigned, don't offer cancelling from this menu.
			if (order_status == 0 || order_status == 1 || order_status == 2) {
				tv_cancel.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
			}
			tv_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The confirm dialog opens before the popup closes; both are on screen for a
					// moment.
					showCalcelDialog();
					mPopupWindow.dismiss();
				}
			});
			tv_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The stored "tel" preference only decides whether the prompt appears. When it
					// is empty or missing, a toast is shown and the popup stays open. Otherwise
					// the prompt uses the literal number below.
					final String tel = AbSharedUtil.getString(OrderDetailActivity.this, "tel");
					if (TextUtils.isEmpty(tel)) {
						AbToastUtil.showToast(OrderDetailActivity.this, "暂无客服电话!");
					} else {
						String mobile = "400-000-0000";
						showCalldialog("提示", "确认拨打客服电话" + mobile + "?", mobile);
						mPopupWindow.dismiss();
					}
				}
			});
			tv_complain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The complaint page is a web page shown in RechargeRecordActivity, whose
					// address is passed in the "h5url" extra.
					Intent intent01 = new Intent(OrderDetailActivity.this, RechargeRecordActivity.class);
					intent01.putExtra("h5url", CarContant.H5_COMPLAINT);
					startActivity(intent01);
					mPopupWindow.dismiss();

				}
			});
			// Both branches anchor the popup just below the "更多" title text.
			mPopupWindow.showAsDropDown(tv_title_right);
		} else {
			mPopupWindow.showAsDropDown(tv_title_right);
		}

	}

	private void showCalcelDialog() {
		// Builds the dialog only when it isn't already showing, so a second tap doesn't stack a
		// new content view over one on screen.
		if (!(dialog.isShowing() && dialog != null)) {
			View view1 = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
			// The dialog is 90% of the screen width, with height wrapping its content.
			dialog.setContentView(view1, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.show();
			TextView tv_context = (TextView) view1.findViewById(R.id.tv_context);
			TextView tv_cancel = (TextView) view1.findViewById(R.id.tv_cancel);
			TextView tv_confirm = (TextView) view1.findViewById(R.id.tv_confirm);
			tv_context.setText("确认取消订单?");
			tv_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			tv_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request is asynchronous, so the dialog closes right away. The result
					// toast and the finish() call come later from the callback.
					doCancelOrder();
					dialog.dismiss();
				}
			});
			// Touching outside the dialog dismisses it, the same as pressing the cancel button.
			dialog.setCanceledOnTouchOutside(true);

		}
	}

	/**
	 * Cancels the order on the server. On success it tells the list the order is now status 9 and
	 * closes this screen with RESULT_OK, so the list reloads.
	 */
	private void doCancelOrder() {

		String url = CarContant.CANCELORDER;
		AbRequestParams params = new AbRequestParams();
		// Every request in this class sends memberId, orderId and a sign that MD5String.SignUser
		// derives from the stored memberId and token.
		params.put("memberId", AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"));
		params.put("orderId", order_id);
		// A fixed cancel reason is sent; the user can't choose one.
		params.put("cancelReason", "暂时不需要");
		params.put("sign",
				MD5String.SignUser(AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"),
						AbSharedUtil.getString(OrderDetailActivity.this, "token")));
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				// The reply is read as the generic RootData. When isSuccess is false, the server's
				// message is shown as the toast and the screen stays open.
				RootData data = gson.fromJson(content, RootData.class);
				if (!data.isSuccess()) {
					AbToastUtil.showToast(OrderDetailActivity.this, data.getMsg());
				} else {
					AbToastUtil.showToast(OrderDetailActivity.this, "取消成功!");
					sendBundle("取消", 9);
					setResult(RESULT_OK);
					finish();
				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// 发生错误后调用
				AbToastUtil.showToast(OrderDetailActivity.this, error.getMessage());
			}
		});

	}

	/**
	 * Fetches the full order and redraws the screen. It runs once from initData, and again
	 * whenever the fare poll reports "订单状态错误".
	 */
	private void getOrderDetail() {
		String url = CarContant.ORDER_DETAIL;
		AbRequestParams params = new AbRequestParams();
		params.put("memberId", AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"));
		params.put("orderId", order_id);
		params.put("sign",
				MD5String.SignUser(AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"),
						AbSharedUtil.getString(OrderDetailActivity.this, "token")));
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				LogUtils.loa_d("tag", "onSuccess: " + content);
				Gson json = new Gson();
				// The field is replaced before the success check, so a failed reply also becomes
				// what the pay button later passes on.
				data = json.fromJson(content, RootOrderDetail.class);
				if (!data.isSuccess()) {
					// Only the not-logged-in message leads to the login prompt. Any other failure
					// leaves the screen as it is, without feedback.
					if ("用户未登录".equals(data.getMsg())) {
						LoginUtils.showUserTip(OrderDetailActivity.this, data.getMsg());
					}
				} else {
					// showDetail reads the order_status field, so the server's status is stored
					// before the layout is drawn. It also governs later taps, the popup and the
					// next refresh.
					order_status = data.getOrder().getOrderStatus();
					showDetail(data);

					car_phone = data.getOrder().getDriverTel();

					data.getOrder().getFirstTrack();

					startLocationX = data.getOrder().getStartLocationX();
					startLocationY = data.getOrder().getStartLocationY();

					toLocationX = data.getOrder().getToLocationX();
					toLocationY = data.getOrder().getToLocationY();

					// The comment flag and coordinates are refreshed on every successful reply, so
					// later taps use the newest server values.
					isComment = data.getOrder().isComment();
					order_status = data.getOrder().getOrderStatus();

				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// 发生错误后调用
				AbToastUtil.showToast(OrderDetailActivity.this, error.getMessage());
			}
		});
	}

	/**
	 * Fills the views from the reply, then picks the status section by order_status. Because of
	 * the try block, an exception in any step skips every step after it, and those views keep what
	 * they had.
	 */
	private void showDetail(RootOrderDetail data) {
		try {
			data.getOrder().getReview();
			// A null review, or the literal text "null" from the server, counts as not rated. Any
			// other value goes to showStar.
			if ("null".equals(data.getOrder().getReview()) || data.getOrder().getReview() == null) {
				tv_pingjia.setText("您未评价");
			} else {
				tv_pingjia.setText("您已评价");
				showStar(data.getOrder().getReview());
			}

			// A null or empty booking time hides that row; otherwise the row is shown with the
			// text.
			if (data.getOrder().getUseCarTime() == null || data.getOrder().getUseCarTime().equals("")) {
				tv_book_time.setVisibility(View.GONE);
			} else {
				tv_book_time.setText(data.getOrder().getUseCarTime());
				tv_book_time.setVisibility(View.VISIBLE);
			}
			tv_order.setText("订单号：" + AbUtilStr.setString(data.getOrder().getOrderID()));
			tv_total_time02.setText(AbUtilStr.setString(data.getOrder().getEstimateDuration() + "分钟"));
			tv_money.setText("￥" + AbUtilStr.setString(data.getOrder().getAboutTotalAmount()));

			tv_start_li.setText("约行驶");
			tv_start_li_number.setText(AbUtilStr.setString(data.getOrder().getEstimateDistance()) + "公里");

			tv_qizu.setText("起租价 （￥" + AbUtilStr.setString(data.getOrder().getBasePrice()) + "含"
					+ AbUtilStr.setString(data.getOrder().getBaseKM()) + "公里含"
					+ AbUtilStr.setString(data.getOrder().getBaseMinute()) + "分钟）");
			// Colors only the first three characters, the fare label, and leaves the bracketed
			// details in the default color. The two spans below cover the first five characters in
			// the same way.
			SpannableStringBuilder style4 = new SpannableStringBuilder(tv_qizu.getText().toString());
			style4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v4_text_color_black_87)), 0, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_qizu.setText(style4);
			tv_qizu_number.setText("￥" + AbUtilStr.setString(data.getOrder().getBasePrice()));

			tv_licheng.setText("超出里程费 (￥" + AbUtilStr.setString(data.getOrder().getAddPerKM()) + "/公里）");
			SpannableStringBuilder style5 = new SpannableStringBuilder(tv_licheng.getText().toString());
			style5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v4_text_color_black_87)), 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_licheng.setText(style5);

			// The estimated surcharge is shown as a whole number, and a negative value is shown as
			// ￥0. DecimalFormat rounds half to even: 12.5 gives "￥12" and 13.5 gives "￥14".
			double aboutTotalKMAmount = Double.valueOf(data.getOrder().getAboutTotalKMAmount());
			if (aboutTotalKMAmount >= 0) {
				DecimalFormat df = new DecimalFormat("######0");
				tv_licheng_number.setText("￥" + df.format(aboutTotalKMAmount));
			} else {
				tv_licheng_number.setText("￥" + 0);
			}

			tv_shichang.setText("超出时长费 (￥" + AbUtilStr.setString(data.getOrder().getAddPerMinute()) + "/分钟）");
			SpannableStringBuilder style6 = new SpannableStringBuilder(tv_shichang.getText().toString());
			style6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.v4_text_color_black_87)), 0, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_shichang.setText(style6);

			double aboutTotalMinuteAmount = Double.valueOf(data.getOrder().getAboutTotalMinuteAmount());
			if (aboutTotalMinuteAmount >= 0) {
				DecimalFormat df = new DecimalFormat("######0");
				tv_shichang_number.setText("￥" + df.format(aboutTotalMinuteAmount));
			} else {
				tv_shichang_number.setText("￥" + 0);
			}

			// Statuses 0 and 1 show only the addresses. From 2 on, driver name and plate replace
			// them. Statuses 5 and 6 switch the estimates to actual totals, and 9 and 10 show the
			// closed order. An unknown status, such as -1, leaves the layout as the XML defines
			// it.
			if (order_status == 0) {
				tv_order_status.setText("待确认");
				rl_order_confirm.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_start_address.setText(AbUtilStr.setString(data.getOrder().getStartLocationName()));
				tv_to_address.setText(AbUtilStr.setString(data.getOrder().getToLocationName()));
				tv_play.setVisibility(View.GONE);
			} else if (order_status == 1) {
				tv_order_status.setText("已确认");
				rl_order_confirm.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_start_address.setText(AbUtilStr.setString(data.getOrder().getStartLocationName()));
				tv_to_address.setText(AbUtilStr.setString(data.getOrder().getToLocationName()));
				tv_play.setVisibility(View.GONE);
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
			} else if (order_status == 2) {
				tv_order_status.setText("已分配司机");
				rl_order_confirm.setVisibility(View.VISIBLE);
				rl_order_cancel.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_driver_name.setText(AbUtilStr.setString(data.getOrder().getDriverName()) + "-"
						+ AbUtilStr.setString(data.getOrder().getPlateNo()));
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));

				tv_play.setVisibility(View.GONE);
			} else if (order_status == 3) {
				tv_order_status.setText("司机已接单");
				rl_order_confirm.setVisibility(View.VISIBLE);
				rl_order_cancel.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_driver_name.setText(AbUtilStr.setString(data.getOrder().getDriverName()) + "-"
						+ AbUtilStr.setString(data.getOrder().getPlateNo()));
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
				tv_play.setVisibility(View.GONE);
			} else if (order_status == 4) {
				tv_order_status.setText("司机已接驾");
				rl_order_confirm.setVisibility(View.VISIBLE);
				rl_order_cancel.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_driver_name.setText(AbUtilStr.setString(data.getOrder().getDriverName()) + "-"
						+ AbUtilStr.setString(data.getOrder().getPlateNo()));

				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
				tv_play.setVisibility(View.GONE);
				// Status 4 starts the 10-second fare poll. Each redraw while the status is still 4
				// sends one more message.
				upDataHandler.sendEmptyMessage(0);
			} else if (order_status == 5) {
				tv_order_status.setText("未支付");
				tv_order_status.setTextColor(getResources().getColor(R.color.v4_text_color_red));
				rl_order_confirm.setVisibility(View.VISIBLE);
				rl_order_cancel.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_driver_name.setText(AbUtilStr.setString(data.getOrder().getDriverName()) + "-"
						+ AbUtilStr.setString(data.getOrder().getPlateNo()));
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
				rl_momey.setVisibility(View.VISIBLE);
				ll_money.setVisibility(View.VISIBLE);
				// For the unpaid state, the estimated total, distance and duration are replaced by
				// the actual values, and the pay button shows the amount due.
				tv_money.setText("￥" + AbUtilStr.setString(data.getOrder().getTotalAmount()));
				tv_start_li.setText("共行驶");
				tv_start_li_number.setText(AbUtilStr.setString(data.getOrder().getTotalKM()) + "公里");
				rl_pinglun.setVisibility(View.VISIBLE);
				tv_play.setVisibility(View.VISIBLE);
				tv_play.setText("确定支付￥" + data.getOrder().getTotalAmount());
				tv_licheng_number.setText("￥" + data.getOrder().getTotalKMAmount());
				tv_shichang_number.setText("￥" + data.getOrder().getTotalMinuteAmount());
				ll_start_time.setVisibility(View.VISIBLE);
				tv_star_time.setText(AbUtilStr.setString(data.getOrder().getStartDatetime()));
				tv_end_time.setText(AbUtilStr.setString(data.getOrder().getEndDatetime()));
				tv_total_time02.setText(AbUtilStr.setString(data.getOrder().getTotalMinute() + "分钟"));
				rl_pinglun.setVisibility(View.VISIBLE);
				// Tells the order list that this row is now status 5, the unpaid state.
				sendBundle("已到达", 5);

			} else if (order_status == 6) {
				tv_order_status.setText("已完成");
				rl_order_confirm.setVisibility(View.VISIBLE);
				rl_order_cancel.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				tv_driver_name.setText(AbUtilStr.setString(data.getOrder().getDriverName()) + "-"
						+ AbUtilStr.setString(data.getOrder().getPlateNo()));
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
				tv_start_li.setText("共行驶");
				tv_start_li_number.setText(AbUtilStr.setString(data.getOrder().getTotalKM()) + "公里");
				tv_car_name.setVisibility(View.VISIBLE);
				rl_momey.setVisibility(View.VISIBLE);
				ll_money.setVisibility(View.VISIBLE);
				// Status 6 shows the same actual figures as status 5, without the pay button.
				tv_money.setText("￥" + AbUtilStr.setString(data.getOrder().getTotalAmount()));
				rl_pinglun.setVisibility(View.VISIBLE);
				tv_play.setVisibility(View.GONE);
				tv_licheng_number.setText("￥" + data.getOrder().getTotalKMAmount());
				tv_shichang_number.setText("￥" + data.getOrder().getTotalMinuteAmount());
				ll_start_time.setVisibility(View.VISIBLE);
				tv_star_time.setText(AbUtilStr.setString(data.getOrder().getStartDatetime()));
				tv_end_time.setText(AbUtilStr.setString(data.getOrder().getEndDatetime()));
				tv_total_time02.setText(AbUtilStr.setString(data.getOrder().getTotalMinute() + "分钟"));
				rl_pinglun.setVisibility(View.VISIBLE);
			} else if (order_status == 9) {
				tv_order_status.setText("已取消");
				rl_order_confirm.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				rl_momey.setVisibility(View.GONE);
				tv_start_address.setText(AbUtilStr.setString(data.getOrder().getStartLocationName()));
				tv_to_address.setText(AbUtilStr.setString(data.getOrder().getToLocationName()));
				rl_momey.setVisibility(View.VISIBLE);
				tv_play.setVisibility(View.GONE);
				ll_money.setVisibility(View.GONE);
				tv_money_pic.setVisibility(View.VISIBLE);
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
			} else if (order_status == 10) {
				tv_order_status.setText("已拒绝");
				rl_order_confirm.setVisibility(View.GONE);
				rl_pinglun.setVisibility(View.GONE);
				rl_momey.setVisibility(View.GONE);
				tv_start_address.setText(AbUtilStr.setString(data.getOrder().getStartLocationName()));
				tv_to_address.setText(AbUtilStr.setString(data.getOrder().getToLocationName()));
				rl_momey.setVisibility(View.VISIBLE);
				tv_play.setVisibility(View.GONE);
				tv_car_name.setText(AbUtilStr.setString(data.getOrder().getCarTypeName()));
			}

			// The two rental modes compared here hide the map link. INVISIBLE keeps its space in
			// the layout. A null mode name throws here and ends the method through the catch.
			if (data.getOrder().getModeName().equals("日租") || data.getOrder().getModeName().equals("半日租")) {
				tv_look_map.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an OrderBean of type "ZC" for this order id and opens PayContentActivity with request
	 * code 2. The outcome comes back in onActivityResult.
	 */
	private void showPlayDialog() {
		OrderBean data1 = new OrderBean();
		data1.setOrderType("ZC");
		data1.setOrderNo(order_id);
		Intent intent = new Intent(OrderDetailActivity.this, PayContentActivity.class);
		intent.putExtra("order_data", data1);
		intent.putExtra("pay_order", 1);
		intent.putExtra("data", data);
		intent.putExtra("callType", "zc_type");
		startActivityForResult(intent, 2);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 2) {
			// Payment counts as done only with RESULT_OK, request code 2 and the "isPay"
			// preference set to true. This class reads that flag but never writes it.
			if (AbSharedUtil.getBoolean(OrderDetailActivity.this, "isPay", false)) {
				AbToastUtil.showToast(OrderDetailActivity.this, "支付成功!");
				tv_order_status.setText("已完成");
				tv_play.setVisibility(View.GONE);
				// Setting the status to 6 locally enables the comment row. sendBundle then moves
				// the list row to status 6 without a reload.
				order_status = 6;
				sendBundle("已完成", 6);
			}
		}
	}

	/**
	 * Posts the pay request directly. On success it makes the same local change to status 6 as
	 * onActivityResult; on failure it shows the server's message.
	 */
	private void doPlayOrder() {
		String url = CarContant.PAYORDER;
		AbRequestParams params = new AbRequestParams();
		params.put("memberId", AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"));
		params.put("orderId", order_id);
		params.put("sign",
				MD5String.SignUser(AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"),
						AbSharedUtil.getString(OrderDetailActivity.this, "token")));
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				RootData data = gson.fromJson(content, RootData.class);
				if (!data.isSuccess()) {
					AbToastUtil.showToast(OrderDetailActivity.this, data.getMsg());

				} else {
					AbToastUtil.showToast(OrderDetailActivity.this, "支付成功!");
					tv_order_status.setText("已完成");
					tv_play.setVisibility(View.GONE);
					order_status = 6;
					sendBundle("已完成", 6);

				}

			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// 发生错误后调用
				AbToastUtil.showToast(OrderDetailActivity.this, error.getMessage());
			}
		});
	}

	/**
	 * Shows a confirm dialog. ACTION_DIAL only fills in the number in the dialer, so the user
	 * still places the call and no call permission is needed.
	 */
	private void showCalldialog(String tilte, String contant, final String mobile) {
		mydialog = new MyDialog(OrderDetailActivity.this) {

			@Override
			public void confirm() {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
				OrderDetailActivity.this.startActivity(intent);
			}
		};
		mydialog.setDialog(tilte, contant);
	}

	/**
	 * Fills stars one to N with the filled star background for review text "1" to "5". For
	 * example, "3" fills the first three. Any other text changes nothing, and stars already filled
	 * are never reset.
	 */
	private void showStar(String review) {
		if (review.equals("1")) {
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
		} else if (review.equals("2")) {
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
		} else if (review.equals("3")) {
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_stared);
		} else if (review.equals("4")) {
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_stared);
		} else if (review.equals("5")) {
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment05.setBackgroundResource(R.drawable.ddxq_stared);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering prevents CommentEvent delivery to a destroyed screen. Removing the pending
		// messages stops the fare poll from sending more requests.
		EventBus.getDefault().unregister(this);
		upDataHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * EventBus delivers this handler on the main thread, so it can update the views directly. A
	 * missing "comment" value falls back to one star.
	 */
	public void onEventMainThread(CommentEvent event) {
		if (event.bundle.getBoolean("isComment")) {
			this.isComment = true;
			showStar(String.valueOf(event.bundle.getInt("comment", 1)));
			tv_pingjia.setText("已评价");
		}
	}

	// 行程中每10秒刷新一次费用
	Handler upDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UpdateDetial();
				// Reschedules itself 10 s after each request is sent, not after its reply, so
				// polling never waits on a slow response. In this class it stops when the
				// server answers "订单状态错误" or when the screen is destroyed.
				upDataHandler.sendEmptyMessageDelayed(0, 10 * 1000);
				break;

			default:
				break;
			}
		}
	};

	private static final int DELAY_DISMISS = 10 * 1000;

	/**
	 * Polls the running distance, duration and fare while the trip is in progress. A success
	 * rewrites five views with the live values. "订单状态错误" reloads the details and ends the poll.
	 * Other failures and network errors leave polling running.
	 */
	private void UpdateDetial() {
		String url = CarContant.GETORDERPRICE;
		AbRequestParams params = new AbRequestParams();
		params.put("memberId", AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"));
		params.put("orderId", order_id);
		params.put("sign",
				MD5String.SignUser(AbSharedUtil.getInt(OrderDetailActivity.this, "memberId"),
						AbSharedUtil.getString(OrderDetailActivity.this, "token")));
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				RootUpdataPrice upDataInfo = gson.fromJson(content, RootUpdataPrice.class);
				if (!upDataInfo.isSuccess()) {
					if ("用户未登录".equals(upDataInfo.getMsg())) {
						LoginUtils.showUserTip(OrderDetailActivity.this, upDataInfo.getMsg());
					} else if ("订单状态错误".equals(upDataInfo.getMsg())) {
						// The reload is asynchronous, and the message queue is cleared at once. If
						// the fresh status is still 4, showDetail starts a new poll loop.
						getOrderDetail();
						upDataHandler.removeCallbacksAndMessages(null);
					}
				} else {
					tv_licheng_number.setText("￥" + AbUtilStr.setString(upDataInfo.getResult().getAddKMMoney()));
					tv_shichang_number.setText("￥" + AbUtilStr.setString(upDataInfo.getResult().getAddMinuteMoney()));
					tv_money.setText("￥" + AbUtilStr.setString(upDataInfo.getResult().getTotalMoney()));
					tv_start_li_number.setText(AbUtilStr.setString(upDataInfo.getResult().getKM()) + "公里");
					tv_total_time02.setText(AbUtilStr.setString(upDataInfo.getResult().getMinute()) + "分钟");
					// The distance label changes from estimate wording to distance-so-far wording
					// once live figures arrive.
					tv_start_li.setText("已行驶");

				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// 发生错误后调用
				AbToastUtil.showToast(OrderDetailActivity.this, error.getMessage());
			}
		});

	}

	/**
	 * Posts a RefreshOrderListEvent whose bundle holds Refresh=true, the new status and the list
	 * position. The msg argument is not placed in the bundle.
	 */
	private void sendBundle(String msg, int order_status) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("Refresh", true);
		bundle.putInt("order_status", order_status);
		bundle.putInt("position", position);
		EventBus.getDefault().post(new RefreshOrderListEvent(bundle));

	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent page timing starts here under the class's simple name, and ends in
		// onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
}
