/*
 * Shows and edits the signed-in member's profile, including nickname, gender, phone, audit status
 * and third-party binding, and handles logout. onCreate finds the views, then initData picks which
 * rows to show from the login type and starts two requests. Member info goes through
 * HttpRequestPresenter and is handled in an inline ICallback. Bus-user audit info goes through
 * BaseController, and its JSON comes back through showResultView. Row clicks open child activities
 * or dialogs, logout is guarded by the isExiting flag, and the back button returns the last loaded
 * name and phone to the caller.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.CompanyAuthActivity;
import cn.com.peltario.baseactivity.lybus.PersonalAuthActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootBusUserInfo;
import cn.com.peltario.baseactivity.lybus.bean.RootMyInfo;
import cn.com.peltario.baseactivity.my.event.ExitLogin;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.util.ToastUtil;
import com.ugiant.util.api.UploadUtil;
import com.ugiant.widget.CircleImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class MyInfoActivity extends AbActivity implements View.OnClickListener, IResultView {

	private ImageView iv_wechat_bind;
	private RelativeLayout rl_bind_wechat;
	private TextView tv_wechat_bind;
	private TextView tv_exit;
	private RelativeLayout rl_company_auth;
	private RelativeLayout rl_personal_auth;
	private TextView tv_company_auth_status;
	private TextView tv_personal_auth_status;
	private ImageButton bt_title_left;
	private TextView tv_title_name;
	private ImageButton bt_title_right;

	private RelativeLayout rl_change_pwd;
	/**
	 * Request code for the login screen opened when the member-info reply is unsuccessful; a
	 * RESULT_OK reply with it closes this screen in onActivityResult.
	 */
	private int LOGIN_CODE = 0x01;
	private RelativeLayout rl_pic;
	private RelativeLayout rl_nickname;
	private RelativeLayout rl_gender;
	private RelativeLayout rl_phone;

	private TextView tv_nickname;
	private TextView tv_gender;
	private TextView tv_phone;
	private CircleImageView iv_user;

	private int CHANGE_NICKNAME = 0;// 修改用户名
	/**
	 * CHANGE_GENDER is the only type value that showChoiceDialog acts on; any other value shows
	 * nothing.
	 */
	private int CHANGE_GENDER = 1; 	// 修改用户性别

	/**
	 * MAN and WOMAN are sent as the gender parameter and compared again in ChangeGender's success
	 * path; showInfo reads 0 as 男 and any other value as 女.
	 */
	private int MAN = 0;			// 男性
	private int WOMAN = 1;			// 女性
	/**
	 * Holds the current user's info, but showInfo uses the freshly parsed reply passed to it
	 * rather than this field.
	 */
	private RootMyInfo data;		// 当前用户的用户信息对象

	/**
	 * Created once in initViews and reused, so each opening of the gender picker replaces its
	 * content view.
	 */
	private Dialog dialog = null;

	UploadUtil up = new UploadUtil();

	/**
	 * Both start empty, so pressing back before member info arrives returns empty strings to the
	 * caller.
	 */
	private String result_name = "";
	private String result_phone = "";

	private Dialog showDialog = null;
	/**
	 * Request code passed when logout opens the login screen; a RESULT_OK reply with it closes
	 * this screen.
	 */
	private int INFO_CODE = 0x03;
	private BaseController controller;
	private PopupWindow mPopupWindow;
	/**
	 * Stays true while a logout request is in flight, so repeated confirm taps send only one
	 * request until a callback resets it.
	 */
	private boolean isExiting = false;
	/**
	 * Cached from the shared-preference key isBindWeChat; 1 means bound, and any other value is
	 * shown as unbound.
	 */
	private int isWecahtBind;
	private boolean isWechatLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		initViews();
		initData();
		setListeners();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initViews() {
		bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
		iv_wechat_bind = (ImageView) findViewById(R.id.iv_wechat_bind);
		tv_wechat_bind = (TextView) findViewById(R.id.tv_wechat_bind);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
		tv_title_name.setText("个人资料");
		iv_user = (CircleImageView) findViewById(R.id.iv_user);
		rl_pic = (RelativeLayout) findViewById(R.id.rl_pic);
		rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
		rl_change_pwd = (RelativeLayout) findViewById(R.id.rl_change_pwd);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		dialog = new Dialog(this, R.style.MyDialog);
		rl_company_auth = (RelativeLayout) findViewById(R.id.rl_company_auth);
		rl_personal_auth = (RelativeLayout) findViewById(R.id.rl_personal_auth);
		rl_bind_wechat = (RelativeLayout) findViewById(R.id.rl_bind_wechat);
		tv_company_auth_status = (TextView) findViewById(R.id.tv_company_auth_status);
		tv_personal_auth_status = (TextView) findViewById(R.id.tv_personal_auth_status);
	}

	@Override
	public void initData() {
		// Accounts signed in through WeChat get neither the binding row nor the change-password
		// row.
		if (LoginUtils.isWechatLogin(this)) {
			rl_bind_wechat.setVisibility(View.GONE);
			rl_change_pwd.setVisibility(View.GONE);
		} else {
			rl_bind_wechat.setVisibility(View.VISIBLE);
			rl_change_pwd.setVisibility(View.VISIBLE);
		}

		// The controller must exist before getBusUserAuthInfo runs, because that request is posted
		// through it.
		controller = new BaseController(this);
		showDialog = new Dialog(this);
		getMyInfo();
		getBusUserAuthInfo();

		// The binding label, colour and icon are set from the stored flag, not from a server
		// reply.
		isWecahtBind = AbSharedUtil.getInt(this,"isBindWeChat");
		if (isWecahtBind == 1) {
			tv_wechat_bind.setText("第三方账号已绑定");
			tv_wechat_bind.setTextColor(getResources().getColor(R.color.v4_text_color_black_56));
			iv_wechat_bind.setImageResource(R.drawable.ic_cus_xwx);
		}else {
			tv_wechat_bind.setText("第三方账号未绑定");
			tv_wechat_bind.setTextColor(getResources().getColor(R.color.cus_bus_main));
			iv_wechat_bind.setImageResource(R.drawable.ic_weibangding);
		}
	}

	private void getBusUserAuthInfo() {
		OkRequestParams params = new OkRequestParams();
		BaseUtils.setParams(params);
		// The reply arrives asynchronously in showResultView and is matched by this same request
		// name.
		controller.doPostRequest(LyBusContant.GET_USER_INFO, params);
	}


	@Override
	public void setListeners() {
		rl_bind_wechat.setOnClickListener(this);
		bt_title_left.setOnClickListener(this);
		rl_pic.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_pic.setOnClickListener(this);
		rl_change_pwd.setOnClickListener(this);
		rl_company_auth.setOnClickListener(this);
		rl_personal_auth.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			// Back returns the last loaded name and phone as extras with RESULT_OK, whether or not
			// anything was changed.
			Intent intent = new Intent();
			intent.putExtra("result_name", this.result_name);
			intent.putExtra("result_phone", this.result_phone);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rl_nickname:
			// The nickname and password rows both open ChangeNickNameActivity with request code 1
			// and differ only by the type extra, nick or pwd; onActivityResult has no branch for
			// code 1.
			Intent intentNickName = new Intent(MyInfoActivity.this,ChangeNickNameActivity.class);
			intentNickName.putExtra("type",  "nick");
			startActivityForResult(intentNickName,1);
			break;
		case R.id.rl_gender:
			showChoiceDialog(CHANGE_GENDER);
			break;
		case R.id.rl_change_pwd:
			Intent intentPwd = new Intent(MyInfoActivity.this,ChangeNickNameActivity.class);
			intentPwd.putExtra("type",  "pwd");
			startActivityForResult(intentPwd,1);
			break;
		case R.id.tv_exit:
			showSubmitDialog();
			break;
		case R.id.rl_company_auth:
			toAuthCompany();
			break;
		case R.id.rl_personal_auth:
			toAuthPerson();
			break;
		case R.id.rl_bind_wechat:
			// Request code 5 makes onActivityResult re-read the binding flag on return; this case
			// has no break, but the default case it falls into only breaks.
			startActivityForResult(new Intent(this, BindManagerActivity.class),5);
		default:
			break;
		}
	}

	private void toAuthPerson() {
		Intent intent = new Intent(this, PersonalAuthActivity.class);
		startActivity(intent);
		
	}



	private void toAuthCompany() {
		Intent intent = new Intent(this, CompanyAuthActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on; the login and logout request codes both close this
		// screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOGIN_CODE) {
				finish();
			}
			if (requestCode == INFO_CODE) {
				finish();
			}
			if (requestCode == 5) {
				// The same label refresh as in initData, so the row shows whatever the binding
				// screen stored.
				isWecahtBind = AbSharedUtil.getInt(this,"isBindWeChat");
				if (isWecahtBind == 1) {
					tv_wechat_bind.setText("第三方账号已绑定");
					tv_wechat_bind.setTextColor(getResources().getColor(R.color.v4_text_color_black_56));
					iv_wechat_bind.setImageResource(R.drawable.ic_cus_xwx);
				}else {
					tv_wechat_bind.setText("第三方账号未绑定");
					tv_wechat_bind.setTextColor(getResources().getColor(R.color.cus_bus_main));
					iv_wechat_bind.setImageResource(R.drawable.ic_weibangding);
				}
			}
		}
	}

	private void getMyInfo() {
		HashMap pars = new HashMap();
		// The member id is read as an int and sent as a string; the sign is computed by
		// MD5String.SignUser from that id and the stored token.
		pars.put("memberId", "" + AbSharedUtil.getInt(TheApp.instance, "memberId"));
		pars.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),AbSharedUtil.getString(TheApp.instance, "token")));
		String url = "https://api.travel-app.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo";
		// Headers are derived from the URL and the same parameter map, so the parameters must be
		// complete before this call.
		HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString(url, pars);
		HttpRequestPresenter.getInstance().post(url, headers, pars, true, new ICallback() {

			@Override
			public void onSuccess(String result) {

				LogUtils.loa_d("GET_MEMBER_INFO", result);
				RootMyInfo info = new Gson().fromJson(result, RootMyInfo.class);
				// Any unsuccessful reply is treated as an expired session: stored login is cleared
				// and the login screen is opened with LOGIN_CODE.
				if (!info.isSuccess()) {
					BaseUtils.clearLoginInfo();
					AbToastUtil.showToast(MyInfoActivity.this, "您的账号已过期！");
					startActivityForResult(new Intent(MyInfoActivity.this, ToLoginActivity.class), LOGIN_CODE);
				} else {
					showInfo(info);
				}
			}
			
			@Override
			public void onFailure(int errorno, Throwable error) {
				// On a network failure only a toast is shown; the labels keep their layout
				// defaults and the result strings stay empty.
				AbToastUtil.showToast(MyInfoActivity.this, "请求失败，请检查网络状态！");
			}
		});
	}

	private void showInfo(RootMyInfo info) {
		// Displayed values pass through AbUtilStr.setString, while the raw values are what get
		// returned to the caller.
		tv_nickname.setText(AbUtilStr.setString(info.getMember().getMemberName()));
		if (info.getMember().getGender() == 0) {
			tv_gender.setText("男");
		} else {
			tv_gender.setText("女");
		}
		tv_phone.setText(AbUtilStr.setString(info.getMember().getMobileNo()));
		// Kept so the title back button can return the name and phone number to the caller.
		result_name = info.getMember().getMemberName();
		result_phone = info.getMember().getMobileNo();
	}

	private void showChoiceDialog(int type) {
		if(type == CHANGE_GENDER){
			if (!dialog.isShowing() || dialog == null) {
				View view = getLayoutInflater().inflate(R.layout.activity_change_gender, null);
				// The dialog is 90% of TheApp.screenWidth wide; for example, a 1080 px screen
				// gives 972 px.
				dialog.setContentView(view, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.show();
				TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
				TextView tv_woman = (TextView) view.findViewById(R.id.tv_woman);
				tv_man.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// 网络请求更改性别
						ChangeGender(2, MAN, "");
						dialog.dismiss();
					}
				});
				tv_woman.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// 网络请求更改性别
						ChangeGender(2, WOMAN, "");
						dialog.dismiss();
					}
				});
				// This empty listener replaces any earlier dismiss listener on the shared dialog.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				dialog.setCanceledOnTouchOutside(true);
			}
		}
	}

	

	// type 1: 修改用户名, type 2: 修改性别
	private void ChangeGender(final int type, final int gender,String memberName) {
		// Posts an update: type 1 adds memberName, type 2 adds gender, and any other type sends
		// only the id and sign. On success with type 2, the label is set from the requested gender
		// rather than from the reply. An unsuccessful reply's message is shown through
		// LoginUtils.showUserTip.
		HashMap pars = new HashMap();
		pars.put("memberId", "" + AbSharedUtil.getInt(TheApp.instance, "memberId"));
		pars.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"),AbSharedUtil.getString(TheApp.instance, "token")));
		
		String url = "https://api.travel-app.example/uat_api_gateway/memberapi/api/member/logined/updateMemberInfo";
		if (type == 1) {
			pars.put("type",  "1" );
			pars.put("memberName",  memberName);
		}else if(type ==2){
			pars.put("type",  "2" );	
			pars.put("gender",  ""+gender);	
		}
		
		// Headers here come from builderHeadersForCodeCheck, while the fetch and logout requests
		// use builderHeaderForJsonIsString.
		HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck(url, pars);
		HttpRequestPresenter.getInstance().post(url,headers,pars,true,new ICallback() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.loa_d("UPDATE_USER_INFO",result);
				RootMyInfo info = new Gson().fromJson(result,RootMyInfo.class);
				if(!info.isSuccess()){
					LoginUtils.showUserTip(MyInfoActivity.this,info.getMsg());
				}else{
					if (type == 2) {
						if (gender == MAN) {
							tv_gender.setText("男");
						} else {
							tv_gender.setText("女");
						}
					}
				}
			}
			
			@Override
			public void onFailure(int i, Throwable throwable) {
				AbToastUtil.showToast(MyInfoActivity.this, "请求失败，请检查网络状态！");
			}
		});
	}


	@Override
	public void showResultView(String requestName, String json) {
		// Only the GET_USER_INFO reply is handled; other request names and unsuccessful replies
		// leave the labels unchanged.
		if (requestName.equals(LyBusContant.GET_USER_INFO)) {
			RootBusUserInfo interacObj = AbJsonUtil.fromJson(json, RootBusUserInfo.class);
			if(interacObj.isSuccess()){
				boolean IsCompanyAudit = interacObj.getUserInfo().isIsCompanyAudit();
				boolean isIdAudit = interacObj.getUserInfo().isIsIdAudit();
				// The two audit flags are saved under isCompanyAudit and isIdAudit, and the status
				// labels show the server-provided text.
				AbSharedUtil.putBoolean(this, "isCompanyAudit", IsCompanyAudit);
				AbSharedUtil.putBoolean(this, "isIdAudit", isIdAudit);
				tv_company_auth_status.setText(interacObj.getUserInfo().getCompanyAuditStatusStr());
				tv_personal_auth_status.setText(interacObj.getUserInfo().getAuditStatusStr());

				// A settle cycle of zero stores isPayOnline as true; any other value, for example
				// 30, stores false.
				if (interacObj.getUserInfo().getSettleycle()!= 0) {
					AbSharedUtil.putBoolean(this,"isPayOnline", false);
				}else{
					AbSharedUtil.putBoolean(this,"isPayOnline", true);
				}
			}
		}
		
	}

	/**
	 * Controller errors, progress and loading are ignored, so a failed audit request leaves the
	 * status labels at their layout text.
	 */
	@Override
	public void showErrorView(String requestName, String exceptionInfo) {

	}

	@Override
	public void showProgressView(String requestName, int progress) {

	}

	@Override
	public void showLoadView(String requestName) {

	}

	private void showSubmitDialog() {
		// The confirm dialog's content is inflated again and its listeners reattached each time it
		// is shown.
		if (!showDialog.isShowing() || showDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
			showDialog.setContentView(view, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
			showDialog.show();
			TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
			TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
			TextView tv_01 = (TextView) view.findViewById(R.id.tv01);
			tv_01.setBackgroundResource(R.drawable.ic_submit_order);
			tv_context.setText("是否退出登录?");
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialog.dismiss();
				}
			});
			tv_confirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Drops taps while a logout request is pending.
					if (isExiting) {
						return;
					}
					isExiting = true;
					requestExitApp();

				}
			});
			showDialog.setCanceledOnTouchOutside(true);
		}
	}

	private void requestExitApp() {
		HashMap pars = new HashMap();
		pars.put("memberId", "" + AbSharedUtil.getInt(this, "memberId"));
		String url = "https://api.travel-app.example/uat_api_gateway/memberapi/api/new/logout";
		HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString(url, pars);

		HttpRequestPresenter.getInstance().post(url, headers, pars, true, new ICallback() {
			
			@Override
			public void onSuccess(String s) {
				// The flag is reset before parsing, so a non-200 reply or a parse error still
				// allows another try.
				isExiting = false;
				LogUtils.loa_d("LOGOUT", s);
				try {
					JSONObject object = new JSONObject(s);
					// Only code 200 counts as logged out; any other code toasts the server message
					// and keeps the dialog open.
					int code = object.getInt("code");
					String msg = object.getString("message");
					if (code == 200) {
						BaseUtils.clearLoginInfo();
						// The ExitLogin event is posted only when the stored binding flag is 1.
						if (AbSharedUtil.getInt(MyInfoActivity.this,"isBindWeChat") == 1) {
							EventBus.getDefault().post(new ExitLogin("exit_login"));
						}
						// Revokes the WeChat authorization through UMShareAPI; its outcome is
						// reported only through the toasts in authListener.
						UMShareAPI.get(MyInfoActivity.this).deleteOauth(MyInfoActivity.this, SHARE_MEDIA.WEIXIN, authListener);
						startActivityForResult(new Intent(MyInfoActivity.this, ToLoginActivity.class), INFO_CODE);
						showDialog.dismiss();
						finish();
					} else {
						ToastUtil.show(MyInfoActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(int errorNo, Throwable strMsg) {
				// On failure the flag is reset and the dialog stays open, so the user can confirm
				// again.
				isExiting = false;
			}
		});
		
    }
	
    /**
     * The start callback does nothing; completion and cancel show fixed toasts, and error shows
     * the throwable's message.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
//授权成功的回调
            AbToastUtil.showToast(MyInfoActivity.this, "授权取消了!");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
//授权失败的回调
            AbToastUtil.showToast(MyInfoActivity.this,t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AbToastUtil.showToast(MyInfoActivity.this, "授权取消了");
//授权取消的回调
        }
    };
}
