/*
 * Shows the business-car home screen: a three-page auto-playing banner above tiles for airport
 * transfer, dedicated-line carpool, booking and a customer-service call. Each tile reads the
 * "islogin" preference and opens the login screen when it is false. The airport tile does not
 * navigate at once. It posts a pending-order query through BaseController, and the reply comes
 * back through the IResultView callbacks under the GETPICKORDER tag. Those callbacks dismiss the
 * progress dialog and then either offer the order list or open ImmediatelyCarActivity. Page timing
 * is reported to the analytics agent in onResume and onPause.
 */
package cn.com.peltario.baseactivity.car;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.NotFinishOrder;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;
import com.umeng.analytics.MobclickAgent;

public class SpecialCarNewActivity extends AbActivity implements View.OnClickListener, IResultView {

	private ImageButton bt_title_left;
	private TextView tv_title_name;
	private ImageButton bt_title_right;
	private RelativeLayout rl_01;

	private BaseController controller;
	/**
	 * This one field serves two roles: the progress dialog for getOrder and the customer-service
	 * call dialog. showCalldialog replaces it, so getOrder puts a fresh progress dialog in the
	 * field before showing it.
	 */
	private Dialog dialog=null;
	private LinearLayout ll_01;
	private LinearLayout ll_02;
	/**
	 * Created once in initData and reused by showSubmitDialog, which sets a fresh content view
	 * each time it opens. Unlike dialog, this field is never replaced.
	 */
	private Dialog showDialog=null;
	private LinearLayout ll_03;
	private RelativeLayout rl_02;
	private AbSlidingPlayView mAbSlidingPlayView;
	private boolean flag;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_car_new);
		// initViews builds and starts the banner, and initData then creates the dialogs and
		// controller that the click handlers use. setListeners runs last, so no tile can be tapped
		// before those objects exist.
		initViews();
		initData();
		setListeners();
	}
	@Override
	public void initViews() {
		bt_title_left = (ImageButton)findViewById(R.id.bt_title_left);
		tv_title_name = (TextView)findViewById(R.id.tv_title_name);
		bt_title_right = (ImageButton)findViewById(R.id.bt_title_right);
		// INVISIBLE rather than GONE, so the unused right button still takes up its layout space
		// in the title bar.
		bt_title_right.setVisibility(View.INVISIBLE);
		rl_01 = (RelativeLayout)findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout)findViewById(R.id.rl_02);
		ll_01 = (LinearLayout)findViewById(R.id.ll_01);
		ll_02 = (LinearLayout)findViewById(R.id.ll_02);
		ll_03 = (LinearLayout)findViewById(R.id.ll_03);
		 mAbSlidingPlayView = (AbSlidingPlayView)findViewById(R.id.mAbSlidingPlayView);
	     mAbSlidingPlayView.setNavPageResources(
	    		 R.drawable.play_display,R.drawable.play_hide);
	     mAbSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		tv_title_name.setText("商务专车");
		
		setBanner();
	}
	/**
	 * Call only after initData, because dialog and controller are null until then. The dialog
	 * shown here is dismissed in showResultView or showErrorView for the GETPICKORDER tag.
	 */
	public void getOrder(){
		dialog = new Dialog(SpecialCarNewActivity.this, R.style.MyDialog);
		dialog.show();
		String url = CarContant.GETPICKORDER;
		OkRequestParams params = new OkRequestParams();
		params.put("useCarType", 1);
		params.put("memberId", AbSharedUtil.getInt(SpecialCarNewActivity.this, "memberId"));
		// The signature is computed from the stored member id and the stored token. The same id is
		// also sent as memberId, so both values come from one preferences state.
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(SpecialCarNewActivity.this, "memberId"),
				AbSharedUtil.getString(SpecialCarNewActivity.this, "token")));
		// The request runs asynchronously, and its reply arrives later in showResultView or
		// showErrorView under the GETPICKORDER tag.
		controller.doPostRequest(url, params);
	}
	/**
	 * Builds three pages from play_view_item, each with an empty caption and the same drawable. On
	 * item1 the drawable goes on the page root, while on items 2 and 3 it goes on the image view.
	 * Pages are added in order before startPlay so playback begins with all three present.
	 */
	private void setBanner() {
		//创建轮播图片
	     View item1 = View.inflate(this, R.layout.play_view_item, null);
	     ImageView imageview = (ImageView)item1.findViewById(R.id.mPlayImage);
	     TextView text = (TextView)item1.findViewById(R.id.mPlayText);
	     text.setText("");
	     item1.setBackgroundResource(R.drawable.ic_zcbanner2);
	        
	     //创建轮播图片
	     View item2 = View.inflate(this, R.layout.play_view_item, null);
	     ImageView imageview02 = (ImageView)item2.findViewById(R.id.mPlayImage);
	     TextView text02 = (TextView)item2.findViewById(R.id.mPlayText);
	     text02.setText("");
	     imageview02.setBackgroundResource(R.drawable.ic_zcbanner2);
	     
	     
	     View item3 = View.inflate(this, R.layout.play_view_item, null);
	     ImageView imageview03 = (ImageView)item3.findViewById(R.id.mPlayImage);
	     TextView text03 = (TextView)item3.findViewById(R.id.mPlayText);
	     text03.setText("");
	     imageview03.setBackgroundResource(R.drawable.ic_zcbanner2);
	     
		  mAbSlidingPlayView.addView(item1);
		  mAbSlidingPlayView.addView(item2);
		  mAbSlidingPlayView.addView(item3);
		  //可开始播放
		  mAbSlidingPlayView.startPlay();
		}			
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	public void initData() {
        //加载窗口
        showDialog = new Dialog(SpecialCarNewActivity.this, R.style.MyDialog);
		// This instance is never shown. It exists so that the isShowing check in showCalldialog
		// has an object to test before getOrder or showCalldialog replace it.
		dialog = new Dialog(SpecialCarNewActivity.this, R.style.MyDialog);
        controller = new BaseController(this);
	}
	@Override
	public void showLoadView(String tag) {

	}
	@Override
	public void showErrorView(String tag, String err) {
		// Only the GETPICKORDER tag is handled. For it, the progress dialog is dismissed and the
		// error text is shown as a toast, and errors for any other tag are ignored.
		if(tag.equals(CarContant.GETPICKORDER)){
			dialog.dismiss();
			AbToastUtil.showToast(SpecialCarNewActivity.this, err);
		}
	}
	@Override
	public void showProgressView(String tag, int value) {

	}
	void needLocation() {
		
	}

	void denyLocation() {
		AbToastUtil.showToast(this,"拒绝定位权限");
		
	}
	void showNever() {
		AbToastUtil.showToast(this,"您可以在自己手机的“设置”——“应用”里重新开启该权限");
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void setListeners() {
		bt_title_left.setOnClickListener(this);
		rl_01.setOnClickListener(this);
		rl_02.setOnClickListener(this);
		ll_01.setOnClickListener(this);
		ll_02.setOnClickListener(this);
		ll_03.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		// Every tile reads "islogin" with a default of false, so a missing preference counts as
		// logged out and leads to ToLoginActivity.
		switch (view.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.ll_01:
			 intent = new Intent();
			 if(AbSharedUtil.getBoolean(SpecialCarNewActivity.this,"islogin", false)){
			 intent.setClass(this,RentCarActivity.class);
			 startActivity(intent);
			 } else {
				 intent.setClass(this,ToLoginActivity.class);
				 startActivity(intent);
			 }
			break;
		case R.id.ll_02://专线拼车
			 intent = new Intent();
			 if(AbSharedUtil.getBoolean(SpecialCarNewActivity.this,"islogin", false)){
				 intent.setClass(this,DedicatedLineCarActivity.class);
				 // The "type" extra tells the target screen which mode to open in. This tile and
				 // the airport path pass "immediately", and rl_02 passes "book".
				 intent.putExtra("type", "immediately");
				 startActivity(intent);
			 } else {
				 intent.setClass(this,ToLoginActivity.class);
				 startActivity(intent);
			 }
			break;
		case R.id.ll_03://客服热线
			if(!AbSharedUtil.getBoolean(SpecialCarNewActivity.this,"islogin", false)){
				intent = new Intent(SpecialCarNewActivity.this, ToLoginActivity.class);
				startActivity(intent);
				return;
			}
			// The stored "tel" value only decides whether the call dialog opens. The dialog text
			// and the dial intent use the fixed number in showCalldialog.
			if(TextUtils.isEmpty(AbSharedUtil.getString(SpecialCarNewActivity.this, "tel"))){
				AbToastUtil.showToast(SpecialCarNewActivity.this, "暂无客服电话!");
			} else {
				showCalldialog();
			}
			break;
		case R.id.rl_01://接机送机
			 intent = new Intent();
			 if(AbSharedUtil.getBoolean(SpecialCarNewActivity.this,"islogin", false)){
				 // The next screen is chosen in showResultView, once the server has said whether
				 // an unfinished order exists.
				 getOrder();
			 } else {
				 intent.setClass(this,ToLoginActivity.class);
				 startActivity(intent);
			 }
			break;
		case R.id.rl_02:
			 intent = new Intent();
			 if(AbSharedUtil.getBoolean(SpecialCarNewActivity.this,"islogin", false)){
				 intent.setClass(this,ImmediatelyCarActivity.class);
				 intent.putExtra("type", "book");
				 startActivity(intent);
			 } else {
				 intent.setClass(this,ToLoginActivity.class);
				 startActivity(intent);
			 }
			break;
		}
	}

	private void showCalldialog() {
				// While the GETPICKORDER progress dialog is still up, the call dialog is not
				// built, so the two never appear together.
				if (dialog!=null&&dialog.isShowing()) //如果对话框是打开的就返回，不在进行下面的步骤
		        	return;
		        dialog = new Dialog(SpecialCarNewActivity.this, R.style.MyDialog);
		        View view = getLayoutInflater().inflate(R.layout.activity_call_phone, null);
		        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        dialog.show();
		        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		        TextView tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);
		        
		        tv_content.setText("拨打电话："+"400-555-0100");
		        
		        tv_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		        tv_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the number filled in and does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"400-555-0100"));
						startActivity(intent);
						dialog.dismiss();
					}
				});
		        //点击Dialog以外的区域，Dialog消失
		        dialog.setCanceledOnTouchOutside(true);
	}
	@Override
	public void showResultView(String tag, String result) {
		if(tag.equals(CarContant.GETPICKORDER)){
			LogUtils.loa_d("tag", "showResultView: "+result);
			dialog.dismiss();
			// If success is false, the server message is shown and the user is sent to the login
			// screen. Every unsuccessful reply is treated the same way.
			NotFinishOrder dt = new Gson().fromJson(result, NotFinishOrder.class);
			if(!dt.isSuccess()){
				AbToastUtil.showToast(SpecialCarNewActivity.this, dt.getMsg());
				Intent intent = new Intent(SpecialCarNewActivity.this, ToLoginActivity.class);
				startActivity(intent);
				return;
			} else {
				if(dt.isFlag()){//如果是true 进入订单有未完成的订单
					showSubmitDialog();
				} else {//如果是false进入接机送机。
					 Intent intent = new Intent();
					 intent.setClass(SpecialCarNewActivity.this,ImmediatelyCarActivity.class);
					 intent.putExtra("type", "immediately");
					 startActivity(intent);
				}
			}
		}
	}

	private void showSubmitDialog() {
		// If the dialog is already open, a repeated reply returns here instead of resetting the
		// content view of the visible dialog.
		if(showDialog.isShowing()&& showDialog!=null) //如果对话框是打开的就返回，不在进行下面的步骤
        	return;
		View view = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
		// The width is 90 percent of TheApp.screenWidth, truncated by the int cast; for example,
		// 1080 pixels becomes 972.
		showDialog.setContentView(view, new ViewGroup.LayoutParams((int)(0.9*TheApp.screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
		showDialog.show();
		TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);
		TextView tv01 = (TextView)view.findViewById(R.id.tv01);
		tv01.setBackgroundResource(R.drawable.ic_submit_order);
		tv_context.setText("您还有未完成订单是否进入订单?");
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm opens the order list and then dismisses, while cancel or a tap outside
				// only closes the dialog.
				startActivity(new Intent(SpecialCarNewActivity.this, MyOrderListActivity.class));
				showDialog.dismiss();
			}
		});
		//点击Dialog以外的区域，Dialog消失
		showDialog.setCanceledOnTouchOutside(true);
		
	}

	public void onResume() {
		super.onResume();
		// The simple class name is used as the page name, and onPause ends the page under that
		// same name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
		MobclickAgent.onPause(this);
	}
}
