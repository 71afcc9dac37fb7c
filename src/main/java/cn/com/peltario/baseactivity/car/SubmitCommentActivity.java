/*
 * Lets the user rate a finished order. The order_id extra comes from the launching intent, and
 * getOrderDetail then loads the driver's name, plate, car name and phone into the header. The user
 * picks one to five stars and may add a remark. submitComment posts both through
 * TheApp.mAbHttpUtil, and both requests are signed with the stored member id and token. A
 * successful submit posts a CommentEvent on the default EventBus carrying isComment and the score,
 * then finishes the screen.
 */
package cn.com.peltario.baseactivity.car;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.RootOrderDetail;
import cn.com.peltario.baseactivity.car.event.CommentEvent;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.network.constant.CarContant;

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

/**
 * 订单评价
 */
public class SubmitCommentActivity extends AbActivity implements View.OnClickListener {

	private ImageButton bt_title_left;
	private TextView tv_title_name;
	private TextView tv_title_right;
	
	/**
	 * Null until the order-detail reply fills it. The phone tap checks it with isMobileNo, so a
	 * tap before loading, or with a number that fails that check, gives a toast instead of a
	 * dialog.
	 */
	public String car_phone;
	private RelativeLayout rl_order_confirm;
	private CircleImageView iv_driver;
	private TextView tv_driver_name;
	private TextView tv_car_name;
	private TextView tv_phone;
	private TextView tv_order_status;
	private TextView tv_submit;
	private String order_id;
	private LinearLayout ll_comment;
	private TextView tv_comment01;
	private TextView tv_comment02;
	private TextView tv_comment03;
	private TextView tv_comment04;
	private TextView tv_comment05;
	/**
	 * Zero means no star has been chosen, and the submit tap refuses to send while it stays zero.
	 * Star taps set it to a value from 1 to 5.
	 */
	private int comment=0;//评论分数
	private EditText et_remark;
	private MyDialog mydialog=null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_comment);
		initViews();
		initData();
		setListeners();
	}
	@Override
	public void initViews() {
		bt_title_left = (ImageButton)findViewById(R.id.bt_title_left);
		tv_title_name = (TextView)findViewById(R.id.tv_title_name);
		tv_title_right = (TextView)findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("我要评价");
		rl_order_confirm = (RelativeLayout)findViewById(R.id.rl_order_confirm);
		iv_driver = (CircleImageView)findViewById(R.id.iv_driver);
		tv_driver_name = (TextView)findViewById(R.id.tv_driver_name);
		tv_car_name = (TextView)findViewById(R.id.tv_car_name);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_order_status = (TextView)findViewById(R.id.tv_order_status);
		ll_comment = (LinearLayout)findViewById(R.id.ll_comment);
		tv_comment01 = (TextView)findViewById(R.id.tv_comment01);
		tv_comment02 = (TextView)findViewById(R.id.tv_comment02);
		tv_comment03 = (TextView)findViewById(R.id.tv_comment03);
		tv_comment04 = (TextView)findViewById(R.id.tv_comment04);
		tv_comment05 = (TextView)findViewById(R.id.tv_comment05);
		et_remark = (EditText)findViewById(R.id.et_remark);
		tv_submit = (TextView)findViewById(R.id.tv_submit);
	}
	@Override
	public void initData() {
		// Read before getOrderDetail because both requests send it as orderId.
		order_id = getIntent().getStringExtra("order_id");
		// The detail request runs once per creation. The driver and car fields stay empty until
		// its reply arrives, or for good if it fails.
		getOrderDetail();
		
		
	}
	@Override
	public void setListeners() {
		bt_title_left.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_comment01.setOnClickListener(this);
		tv_comment02.setOnClickListener(this);
		tv_comment03.setOnClickListener(this);
		tv_comment04.setOnClickListener(this);
		tv_comment05.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		case R.id.tv_phone:
			if(!AbStrUtil.isMobileNo(car_phone)){
				AbToastUtil.showToast(SubmitCommentActivity.this, "暂无司机联系电话!");
			} else {
				 showCalldialog("提示","确认拨打"+car_phone+"电话?",car_phone);
			}
			break;
		case R.id.tv_comment01:
			// Each star tap stores the score before repainting, so the value submitted always
			// matches the stars on screen.
			comment=1;
			showComm(1);
			break;
		case R.id.tv_comment02:
			comment=2;
			showComm(2);
			break;
		case R.id.tv_comment03:
			comment=3;
			showComm(3);
			break;
		case R.id.tv_comment04:
			comment=4;
			showComm(4);
			break;
		case R.id.tv_comment05:
			comment=5;
			showComm(5);
			break;
		case R.id.tv_submit:
			if(comment==0){
				AbToastUtil.showToast(SubmitCommentActivity.this, "请选择评分!");
			} else {
				submitComment();
			}	
			break;
		}
	}
	
	private void showCalldialog(String title, String content, final String phone) {
		 // A new MyDialog is created on every phone tap. Its confirm override opens the dialer
		 // with the captured phone number, which is passed as a final parameter so the anonymous
		 // class can use it.
		 mydialog = new MyDialog(this) {
				@Override
				public void confirm() {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					SubmitCommentActivity.this.startActivity(intent);
				}
			};
		 mydialog.setDialog(title, content);
		
	}
	/**
	 * Stars 1 to i get the filled drawable and the rest get the empty one. For example, i=3 fills
	 * the first three and clears four and five, so lowering the score also clears the higher
	 * stars. A value outside 1 to 5 leaves every star unchanged.
	 */
	private void showComm(int i) {
		if(i==1){
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_star);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_star);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_star);
			tv_comment05.setBackgroundResource(R.drawable.ddxq_star);
		} else if(i==2){
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_star);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_star);
			tv_comment05.setBackgroundResource(R.drawable.ddxq_star);
		} else if(i==3){
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_star);
			tv_comment05.setBackgroundResource(R.drawable.ddxq_star);
		} else if(i==4){
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment05.setBackgroundResource(R.drawable.ddxq_star);
		} else if(i==5){
			tv_comment01.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment02.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment03.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment04.setBackgroundResource(R.drawable.ddxq_stared);
			tv_comment05.setBackgroundResource(R.drawable.ddxq_stared);
		}
		
	}
	private void submitComment(){
		String url = CarContant.SUBMITCOMMENT;
		AbRequestParams params = new AbRequestParams();
		params.put("memberId", AbSharedUtil.getInt(SubmitCommentActivity.this, "memberId"));
		params.put("orderId", order_id);
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(SubmitCommentActivity.this, "memberId"),
				AbSharedUtil.getString(SubmitCommentActivity.this, "token")));
		// review is the chosen score from 1 to 5. reviewtxt is the trimmed remark and is empty
		// when nothing was typed.
		params.put("review", comment);
		params.put("reviewtxt", et_remark.getText().toString().trim());
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int i, String s) {
				RootData data = new Gson().fromJson(s,RootData.class);
				// When success is false, the server message is shown and the screen stays open, so
				// the user can submit again.
				if(!data.isSuccess()){
					AbToastUtil.showToast(SubmitCommentActivity.this, data.getMsg());
				} else {
					// The bundle carries isComment true and the score, for whichever subscriber
					// handles CommentEvent. The screen finishes only after the event has been
					// posted.
					Bundle extras = new Bundle();
					extras.putBoolean("isComment", true);
					extras.putInt("comment", comment);
					EventBus.getDefault().post(new CommentEvent(extras));
					SubmitCommentActivity.this.finish();
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				// A transport failure shows the throwable's message and leaves the chosen score
				// and remark in place.
				AbToastUtil.showToast(SubmitCommentActivity.this, throwable.getMessage());
			}
		});
	}
	
	
	
	
	public void getOrderDetail() {
		String url = CarContant.ORDER_DETAIL;
		AbRequestParams params = new AbRequestParams();
		params.put("memberId", AbSharedUtil.getInt(SubmitCommentActivity.this, "memberId"));
		params.put("orderId", order_id);
		params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(SubmitCommentActivity.this, "memberId"),
				AbSharedUtil.getString(SubmitCommentActivity.this, "token")));
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int i, String s) {
				RootOrderDetail dt = new Gson().fromJson(s, RootOrderDetail.class);
				if(!dt.isSuccess()){
					// A login tip appears only when the message exactly matches the not-logged-in
					// text. Any other failure returns silently and leaves the header empty.
					if("用户未登录".equals(dt.getMsg())){
						LoginUtils.showUserTip(SubmitCommentActivity.this, dt.getMsg());
					}
					return;
				} else {
					//填充控件
					car_phone=dt.getOrder().getDriverTel();
					// Driver name and plate number are joined with a hyphen, each passed through
					// AbUtilStr.setString first.
					tv_driver_name.setText(AbUtilStr.setString(dt.getOrder().getDriverName())+"-"+AbUtilStr.setString(dt.getOrder().getPlateNo()));
					tv_car_name.setText(AbUtilStr.setString(dt.getOrder().getCarName()));
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				AbToastUtil.showToast(SubmitCommentActivity.this, throwable.getMessage());
			}
		});
	}
	
	public void onResume() {
		super.onResume();
		// The page name is the simple class name, and onPause ends the page under the same name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
		MobclickAgent.onPause(this);
	}
}
