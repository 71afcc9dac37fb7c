/*
 * Shows the user's profile header and a menu of account pages, and sends each tap either to its
 * page or to the login screen first. onCreateView builds the view, then onResume refills the
 * header from shared preferences each time the fragment shows. A menu tap while logged out starts
 * ToLoginActivity with a request code. When the login screen returns OK, onActivityResult switches
 * on that code and opens the page the user first chose. The cached isLogin flag, the request codes
 * and the shared dialog field tie these paths together.
 */
package cn.com.peltario.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.TravelAroundOrderListWebActivity;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.custombus.MyPicketActivity;
import cn.com.peltario.baseactivity.lybus.BusOrderActivity;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootMyInfo;
import cn.com.peltario.baseactivity.my.AboutAsActivity;
import cn.com.peltario.baseactivity.my.BalanceActivity;
import cn.com.peltario.baseactivity.my.CardActivity;
import cn.com.peltario.baseactivity.my.CouponListActivity;
import cn.com.peltario.baseactivity.my.MineCardActivity;
import cn.com.peltario.baseactivity.my.MyInfoActivity;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.baseactivity.my.RechargeRecordActivity;
import cn.com.peltario.baseactivity.my.SecurityCenterActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.TuiWebViewActivity;
import cn.com.peltario.baseactivity.my.WallectCardActivity;
import cn.com.peltario.baseactivity.my.WalletActivity2;
import cn.com.peltario.baseactivity.myguilin.RetireListActivity;
import cn.com.peltario.baseactivity.myguilin.SaiShiWebView;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.recharge.activity.ChargeOrderListActivity;
import cn.com.peltario.util.LogUtils;

import com.gcssloop.widget.RCImageView;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbUtilStr;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

public class FragementCenter extends Fragment implements View.OnClickListener ,IResultView{
	/**
	 * Root layout inflated in onCreateView; initView looks up every widget inside it, so it must
	 * be set before initView runs.
	 */
	private View view;
	// 头像
	private RCImageView iv_user;
	// 用户名、账号、版本号
	private TextView tv_user, tv_number, tv_version;
	// 退票
	private RelativeLayout rl_tuipiao;
	// 发票
	private RelativeLayout rl_fa_piao;
	// 投诉
	private RelativeLayout rl_tou_su;
	// 客服
	private RelativeLayout rl_kefu;
	// 关于
	private RelativeLayout rl_ablout;
	private RelativeLayout rl_tfm, rl_user_money, rl_cx_card, rl_lydb,
			rl_gg_bus, rl_mygl, rl_swzc, rl_dzbs, rl_my_card, rl_user_info,
			rl_sshd, rl_cx_sys;
	private RelativeLayout rl_ssts;
	/**
	 * Cached copy of the "islogin" preference. It is refreshed in initData, onResume,
	 * onActivityResult and the charge-order click; most other click branches trust the value from
	 * the last refresh.
	 */
	private boolean isLogin;
	/**
	 * Request codes pair a login detour with its destination. A click passes one to
	 * startActivityForResult, and onActivityResult switches on it. Example: tapping rl_cx_card
	 * while logged out sends CXC_CODE 6; an OK result with islogin now true opens CardActivity.
	 */
	private final int LOGIN_CODE = 1;
	private final int INFO_CODE = 2;
	private final int TFM_CODE = 3;
	private final int CCM_CODE = 4;
	private final int HYYE_CODE = 5;
	private final int CXC_CODE = 6;
	private final int SWZC_CODE = 7;
	private final int GGBS_CODE = 8;
	private final int CYDD_CODE = 9;

	private final int HDK_CODE = 16;
	private final int GGTP_CODE = 17;

	private final int TSLIST_CODE = 18;
	private final int YHQ_CODE = 19;
	private final int YHC_CODE = 20;
	private final int TS_CODE = 21;
	private final int INTO_SECURITY_CENTRE= 22;

	private final int LV_CODE = 23;
	private final int CDDD_CODE = 24;
	private final int DZBS_CODE = 25;
	private Dialog showDialog=null;
	private LinearLayout chargOrderBtn;
	private RelativeLayout rl_userAgreement;
	private RelativeLayout rl_privacyPolicy;
	/**
	 * Built with this fragment as its IResultView, which is why the fragment carries the
	 * showResultView, showLoadView and other callbacks below.
	 */
	private BaseController controller;
	/**
	 * Shared by two flows: initData sets it to a ProgressDialog, and showCalldialog replaces it
	 * with the call dialog. showResultView dismisses whatever it holds at that moment.
	 */
	private Dialog dialog=null;
	/**
	 * Order matters here: initView fills the widget fields, initData writes tv_version, and
	 * setListeners attaches to the same fields, so neither may run before initView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_persnal_center, container,
				false);
		initView();
		initData();
		setListeners();
		return view;
	}

	/**
	 * The security-centre row is not kept in a field. Its listener is attached here, not in
	 * setListeners, and onClick still handles it by id.
	 */
	private void initView() {
		iv_user = (RCImageView) view.findViewById(R.id.iv_user);
		tv_user = (TextView) view.findViewById(R.id.tv_user);
		tv_version = (TextView) view.findViewById(R.id.tv_version);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		rl_tuipiao = (RelativeLayout) view.findViewById(R.id.rl_tuipiao);
		rl_fa_piao = (RelativeLayout) view.findViewById(R.id.rl_fa_piao);
		rl_tou_su = (RelativeLayout) view.findViewById(R.id.rl_tou_su);
		rl_kefu = (RelativeLayout) view.findViewById(R.id.rl_kefu);
		rl_ablout = (RelativeLayout) view.findViewById(R.id.rl_ablout);
		rl_tfm = (RelativeLayout) view.findViewById(R.id.rl_tfm);
		rl_user_money = (RelativeLayout) view
				.findViewById(R.id.rl_user_money);
		rl_cx_card = (RelativeLayout) view.findViewById(R.id.rl_cx_card);
		rl_lydb = (RelativeLayout) view.findViewById(R.id.rl_lydb);
		chargOrderBtn=(LinearLayout)view.findViewById(R.id.chargOrderBtn);
		rl_gg_bus = (RelativeLayout) view.findViewById(R.id.rl_gg_bus);
		rl_mygl = (RelativeLayout) view.findViewById(R.id.rl_mygl);
		rl_swzc = (RelativeLayout) view.findViewById(R.id.rl_swzc);
		rl_dzbs = (RelativeLayout) view.findViewById(R.id.rl_dzbs);
		rl_user_info = (RelativeLayout) view.findViewById(R.id.rl_user_info);
		rl_sshd = (RelativeLayout) view.findViewById(R.id.rl_sshd);
		rl_ssts = (RelativeLayout) view.findViewById(R.id.rl_ssts);
		rl_my_card = (RelativeLayout) view.findViewById(R.id.rl_my_card);
		rl_userAgreement 	= (RelativeLayout) view.findViewById(R.id.rl_userAgreement);
		rl_privacyPolicy 	= (RelativeLayout) view.findViewById(R.id.rl_privacyPolicy);
		rl_cx_sys 	= (RelativeLayout) view.findViewById(R.id.rl_cx_sys);
		view.findViewById(R.id.security_center).setOnClickListener(this);
	}

	/**
	 * Reads the login flag once for the first render. It also shows the versionName from the app's
	 * package info, which does not change while the fragment lives.
	 */
	private void initData() {
		controller = new BaseController(this);
		dialog=new ProgressDialog(getActivity());
		showDialog=new Dialog(getActivity());
		isLogin = AbSharedUtil.getBoolean(getActivity(), "islogin", false);
		PackageInfo packageInfo = AbAppUtil.getPackageInfo(getContext());
		String versionKey = packageInfo.versionName;
		tv_version.setText(versionKey);
	}

	/**
	 * Runs each time the fragment becomes visible, so a login or logout done on another screen
	 * shows in the header on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.loa_d(FragementCenter.class.getSimpleName(),"onResume");
		// 判断是否登录
		isLogin = AbSharedUtil.getBoolean(getActivity(), "islogin", false);
		if (isLogin) {
			// The avatar is loaded only when a non-empty imageUrl is stored. Otherwise the image
			// view keeps whatever it last showed.
			String string = AbSharedUtil.getString(getActivity(), "imageUrl");
			if (!StringUtils.isEmpty(string)) {
				TheApp.mAbImageLoader.display(iv_user, string);
			}
			tv_user.setText(AbUtilStr.setString(AbSharedUtil.getString(
					getActivity(), "memberName")));
			// The login name is shown only when it has exactly 11 characters. For example, a
			// stored name of length 11 is displayed, while one of length 8 shows the "暂无"
			// placeholder.
			if (AbSharedUtil.getString(getActivity(), "loginName").length() != 11) {
				tv_number.setText("暂无");
			} else {
				tv_number.setText(AbUtilStr.setString(AbSharedUtil.getString(
						getActivity(), "loginName")));
			}
		} else {
			// On logout the name is cleared and the number shows "未登录". The avatar image is not
			// reset on this path.
			tv_user.setText("");
			tv_number.setText("未登录");

		}
		// Starts page tracking under the simple class name. onPause closes the same page with
		// onPageEnd, so the two calls must stay paired.
		MobclickAgent.onPageStart(getClass().getSimpleName() + "");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName() + "");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * 页面跳转回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return is handled, so backing out of the login or info screen changes
		// nothing and does not open the requested page. Each case below acts only when isLogin, as
		// last read, is true; the field is reread from preferences here, in onResume and in the
		// charge-order click.
		if (getActivity().RESULT_OK == resultCode) {
			isLogin = AbSharedUtil.getBoolean(getActivity(), "islogin", false);
			switch (requestCode) {
			// Also reached from showResultView, which uses the literal 1. Unlike onResume, this
			// shows loginName without the 11-character check.
			case LOGIN_CODE:
				if (isLogin) {
					tv_user.setText(AbUtilStr.setString(AbSharedUtil
							.getString(getActivity(), "memberName")));
					tv_number.setText(AbUtilStr.setString(AbSharedUtil
							.getString(getActivity(), "loginName")));
				} else {
					tv_number.setText("未登录");
				}
				break;
			// Same as the login case, except a failed check also clears tv_user. This code comes
			// back from MyInfoActivity, where the user may have logged out.
			case INFO_CODE:
				if (isLogin) {
					tv_user.setText(AbUtilStr.setString(AbSharedUtil
							.getString(getActivity(), "memberName")));
					tv_number.setText(AbUtilStr.setString(AbSharedUtil
							.getString(getActivity(), "loginName")));
				} else {
					tv_user.setText("");
					tv_number.setText("未登录");
				}
				break;
			// Opens the wallet directly. The WeChat-bind check done in the rl_tfm click is not
			// repeated on this path.
			case TFM_CODE:
				if (isLogin) {
					Intent intent = new Intent(getActivity(),
							WalletActivity2.class);
					startActivity(intent);
				}
				break;
			case CCM_CODE:
				if (isLogin) {
					Intent intent1 = new Intent(getActivity(),
							WallectCardActivity.class);
					startActivity(intent1);
				}
				break;
			case HYYE_CODE:
				if (isLogin) {
					 Intent intent2 = new Intent(getActivity(),
					 BalanceActivity.class);
					 startActivity(intent2);
				}
				break;
			case CXC_CODE:
				if (isLogin) {
					Intent intent = new Intent(getActivity(), CardActivity.class);
					startActivity(intent);
				}
				break;
			case SWZC_CODE:
				if (isLogin) {
					Intent intent2 = new Intent(getActivity(), MyOrderListActivity.class);
					startActivity(intent2);
				}
				break;
			// The intents in this case and CYDD_CODE are built the same way as in the rl_gg_bus
			// and rl_mygl clicks. Extras changed in one place must be changed in the other.
			case GGBS_CODE:
				if (isLogin) {
					Intent intent3 = new Intent(getActivity(), TravelAroundOrderListWebActivity.class);
					intent3.putExtra("h5url", MyGlContant.TRAVEL_AROUND_ORDER_LIST);
					intent3.putExtra("name", "周边游");
					startActivity(intent3);
				}
				break;
			case CYDD_CODE:
				if (isLogin) {
					//我的桂林-订单
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("h5url", MyGlContant.TRAVEL_ORDER_LIST);
					intent.putExtra("name", "漫游桂林订单");
					intent.putExtra("iszby", true);
					intent.putExtra("ycfx", true);
					startActivity(intent);
				}
				break;
				
			case HDK_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(),  SaiShiWebView.class)
							.putExtra("orderList", MyGlContant.SAI_SHI_ORDER).putExtra("isOrder", true));
				}
				break;
			case GGTP_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(),  TuiWebViewActivity.class));
				}
				break;
			case TSLIST_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(),  RetireListActivity.class));
				}
				break;
			case YHQ_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(),  CouponListActivity.class));
				}
				break;
			case YHC_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(),  MineCardActivity.class));
				}
				break;
			case DZBS_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(), MyPicketActivity.class));
				}
				break;
			case CDDD_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(), ChargeOrderListActivity.class));
				}
				break;
			case TS_CODE:
				if (isLogin) {
					startActivity(new Intent(getActivity(),RechargeRecordActivity.class)
					.putExtra("h5url", CarContant.H5_COMPLAINT).putExtra("type", true));
				}
				break;
			// This is the only case that opens its page on any OK result, without checking
			// isLogin.
			case INTO_SECURITY_CENTRE:
				startActivity(new Intent(getActivity(),SecurityCenterActivity.class));
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Every row, the avatar and the charge-order button route to this fragment's onClick, which
	 * dispatches on the view id.
	 */
	private void setListeners() {
		iv_user.setOnClickListener(this);
		rl_tuipiao.setOnClickListener(this);
		rl_fa_piao.setOnClickListener(this);
		rl_tou_su.setOnClickListener(this);
		rl_ablout.setOnClickListener(this);
		rl_tfm.setOnClickListener(this);
		rl_user_money.setOnClickListener(this);
		rl_cx_card.setOnClickListener(this);
		rl_lydb.setOnClickListener(this);
		rl_gg_bus.setOnClickListener(this);
		rl_mygl.setOnClickListener(this);
		rl_kefu.setOnClickListener(this);
		rl_swzc.setOnClickListener(this);
		rl_dzbs.setOnClickListener(this);
		rl_user_info.setOnClickListener(this);
		rl_sshd.setOnClickListener(this);
		rl_cx_sys.setOnClickListener(this);
		rl_ssts.setOnClickListener(this);
		rl_my_card.setOnClickListener(this);
		chargOrderBtn.setOnClickListener(this);
		rl_userAgreement.setOnClickListener(this);
		rl_privacyPolicy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each menu branch follows the same pattern. When logged in, it starts the page directly.
		// Otherwise, it starts ToLoginActivity with the code that onActivityResult later maps back
		// to that page.
		switch (v.getId()) {
		case R.id.chargOrderBtn:
			//充电订单
			
			isLogin = AbSharedUtil.getBoolean(getActivity(), "islogin", false);
			if (isLogin) {
				startActivity(new Intent(getActivity(), ChargeOrderListActivity.class));
			}else{
				// A successful login from here opens the charge orders in onActivityResult.
				startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), CDDD_CODE);
			}
			break;
		case R.id.rl_ablout:
			// 关于我们
			startActivity(new Intent(getActivity(), AboutAsActivity.class));
			break;
		case R.id.rl_cx_card:
			// 惠盟卡
			if (isLogin) {
				Intent intent1 = new Intent(getActivity(), CardActivity.class);
				startActivity(intent1);
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), CXC_CODE);
			}
			break;
		case R.id.rl_cx_sys:
			// 出行钱包
			if (isLogin) {
				Intent intent1 = new Intent(getActivity(),
						WallectCardActivity.class);
				startActivity(intent1);
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), CCM_CODE);
			}
			break;
		case R.id.rl_dzbs:
			// 电子标识 (车辆标识)
			if (isLogin) {
				startActivity(new Intent(getActivity(), MyPicketActivity.class));
			} else {
				// A successful login from here opens MyPicketActivity in onActivityResult.
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), DZBS_CODE);
			}

			break;
		case R.id.rl_fa_piao:
			if (isLogin) {
				startActivity(new Intent(getActivity(), CouponListActivity.class));// 优惠券
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), YHQ_CODE);
			}
			break;
		case R.id.rl_gg_bus:
			// 周边游订单
			if (isLogin) {
				Intent intent3 = new Intent(getActivity(), TravelAroundOrderListWebActivity.class);
				intent3.putExtra("h5url", MyGlContant.TRAVEL_AROUND_ORDER_LIST);
				intent3.putExtra("name", "周边游");
				startActivity(intent3);
				
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), GGBS_CODE);
			}
			break;
		case R.id.rl_kefu:
			// 客服电话
			showCalldialog();
			break;
		case R.id.rl_lydb:
			// 联运订单
			if (isLogin) {
				Intent intent6 = new Intent(getActivity(),
						BusOrderActivity.class);
				startActivity(intent6);
			} else {
				// Uses plain startActivity, so no result returns here and nothing opens
				// automatically after logging in from this row.
				Intent k = new Intent(getActivity(), ToLoginActivity.class);
				startActivity(k);
			}
			break;
		case R.id.rl_my_card:
			if (isLogin) {
				startActivity(new Intent(getActivity(), MineCardActivity.class));
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), YHC_CODE);
			}
			break;
		case R.id.rl_mygl:
			// 漫游桂林
			if (isLogin) {
				//我的桂林-订单
				Intent intent8 = new Intent(getActivity(), WebViewActivity.class);
				intent8.putExtra("h5url", MyGlContant.TRAVEL_ORDER_LIST);
				intent8.putExtra("name", "漫游桂林订单");
				intent8.putExtra("iszby", true);
				intent8.putExtra("ycfx", true);
				startActivity(intent8);
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), CYDD_CODE);
			}
			break;
		case R.id.rl_sshd:
			// 赛事活动
			if (isLogin) {
				Intent intent9 = new Intent(getActivity(),  SaiShiWebView.class);
				intent9.putExtra("orderList", MyGlContant.SAI_SHI_ORDER);
				intent9.putExtra("isOrder", true);
				startActivity(intent9);
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), HDK_CODE);
			}
			break;
			
		case R.id.rl_ssts:
			// 实时退票
			if (isLogin) {
				Intent intent5 = new Intent(getActivity(),
						RetireListActivity.class);
				startActivity(intent5);
			} else {
				startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), TSLIST_CODE);
			}
			break;
		case R.id.rl_swzc:
			// 商务专车
			if (isLogin) {
				Intent intent2 = new Intent(getActivity(), MyOrderListActivity.class);
				startActivity(intent2);
			} else {
				startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), SWZC_CODE);
			}
			break;
		// The WeChat-login check comes before isLogin. Such users reach the wallet only when
		// LoginUtils reports a bound mobile; otherwise LoginUtils.showUpdatedialog is called with
		// null arguments.
		case R.id.rl_tfm:
			// 我的钱包
			
			if (LoginUtils.isWechatLogin(getActivity())) {//判断是微信登录
				boolean wXIsBindMobile = LoginUtils.wXIsBindMobile(getActivity());
				if (wXIsBindMobile) {
					//已经绑定
					Intent intent7 = new Intent(getActivity(), WalletActivity2.class);
					startActivity(intent7);
				}else {
					//未绑定
					LoginUtils.showUpdatedialog(getActivity(), null, null);
				}
			}else {
				//非微信登录
				if (isLogin) {
					Intent intent7 = new Intent(getActivity(), WalletActivity2.class);
					startActivity(intent7);
				} else {
					startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), TFM_CODE);
				}
			}
			break;
		case R.id.rl_tou_su:
			// 投诉
			if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
				Intent intent2 = new Intent(getActivity(),RechargeRecordActivity.class)
						.putExtra("h5url", CarContant.H5_COMPLAINT).putExtra("type", true);
				startActivity(intent2);
			}else{
				startActivityForResult(new Intent(getActivity(),ToLoginActivity.class), TS_CODE);
			}
			
			break;
		case R.id.rl_tuipiao:
			// 退票
			if (isLogin) {
				Intent intent10 = new Intent(getActivity(),  TuiWebViewActivity.class);
				startActivity(intent10);
			} else {
				startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), GGTP_CODE);
			}
			break;
		case R.id.rl_user_info:
			// 个人中心
			if (isLogin) {
				Intent intent13 = new Intent(getActivity(),
						MyInfoActivity.class);
				// Started for a result so that returning from MyInfoActivity goes through the
				// INFO_CODE case and refreshes the header.
				startActivityForResult(intent13, INFO_CODE);
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), LOGIN_CODE);
			}
			break;
		case R.id.rl_user_money:
			// 会员余额
			if (isLogin) {
				Intent intent14 = new Intent(getActivity(),
						BalanceActivity.class);
				startActivity(intent14);
			} else {
				startActivityForResult(new Intent(getActivity(),
						ToLoginActivity.class), HYYE_CODE);
			}
			break;
		// Both legal pages open a fixed address in the WebViewActivity of the app's root package.
		// That is a different class from the imported lybus WebViewActivity, so the fully
		// qualified name is needed.
		case R.id.rl_userAgreement:
			cn.com.peltario.WebViewActivity.startWebViewActivity(getActivity(), "https://ssl2.travel.example/tmp_api_member/mobile/other/protocol");
			break;
		case R.id.rl_privacyPolicy:
			cn.com.peltario.WebViewActivity.startWebViewActivity(getActivity(), "http://admin.distribute.travel.example/AndroidAPP_privacy.htm");
			break;
		case R.id.security_center:
			// When logged out, the login result comes back as INTO_SECURITY_CENTRE. That case
			// opens the security centre on any OK result.
			if (isLogin){
				startActivity(new Intent(getActivity(),SecurityCenterActivity.class));
			}else{
				startActivityForResult(new Intent(getActivity() ,ToLoginActivity.class) ,INTO_SECURITY_CENTRE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Progress and load updates from the controller are ignored; only the result callback does any
	 * work.
	 */
	@Override
	public void showProgressView(String url, int progress) {

	}

	@Override
	public void showLoadView(String url) {

	}

	/**
	 * Handles one response only, picked by exact string equality on the request URL. It dismisses
	 * the shared dialog and parses a RootMyInfo. If isSuccess is false, it clears the stored login
	 * and opens the login screen with code 1, the value of LOGIN_CODE, so that case refreshes the
	 * header afterwards.
	 */
	@Override
	public void showResultView(String url, String json) {
        if (url.equals("https://ssl2.travel.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo")){
        	dialog.dismiss();
			RootMyInfo rootMyInfo  = AbJsonUtil.fromJson(json, RootMyInfo.class);
			if (!rootMyInfo.isSuccess()) {
				//用户信息失效  清空用户信息
				BaseUtils.clearLoginInfo();
				startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), 1);
			}
        }
	}

	/**
	 * Errors are ignored, and the shared dialog is not dismissed on this path.
	 */
	@Override
	public void showErrorView(String url, String error) {

	}
	/**
	 * Builds a new call dialog only when the shared field is null or not showing, so repeated taps
	 * do not stack dialogs. The check applies to whatever dialog the field holds, including the
	 * ProgressDialog from initData.
	 */
	private void showCalldialog() {
		   if(dialog==null || !dialog.isShowing()){
			   dialog = new Dialog(getActivity(), R.style.MyDialog);
			   LayoutInflater inflater = getActivity().getLayoutInflater();
		        View view = inflater.inflate(R.layout.activity_call_phone, null);
		        // Wrap-content sizing keeps the dialog as small as its layout, not full width.
		        dialog.setContentView( view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        dialog.show();
		        TextView  tv_content =(TextView)view.findViewById(R.id.tv_content);
		        TextView  tv_cancel =(TextView)view.findViewById(R.id.tv_cancel);
		        TextView  tv_confirm=(TextView)view.findViewById(R.id.tv_confirm);
		        // The number shown here and the one dialed in the confirm listener are separate
		        // literals and must be changed together.
		        tv_content.setText("400-000-0000");
		        tv_cancel.setOnClickListener(new View.OnClickListener() {
		        	@Override
		        	public void onClick(View v) {
		        		dialog.dismiss();
		        		
		        	}
		        });
		        tv_confirm.setOnClickListener(new View.OnClickListener() {
		        	@Override
		        	public void onClick(View v) {
		        		// ACTION_DIAL only opens the dialer with the number filled in. The user
		        		// still places the call, so no call permission is needed.
		        		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
		        		startActivity(intent);  
		        		dialog.dismiss();
		        	}
		        });
		        // A tap outside the dialog cancels it, the same as the cancel button.
		        dialog.setCanceledOnTouchOutside(true);

		   }
	  }
}
