/*
 * Runs the app's main screen: a pager of four fragments switched by bottom radio buttons, plus the
 * work done at startup. onCreate inflates the layout and then calls initViews, initData and
 * setListeners in that order, because listeners and the adapter need the views found first. It
 * then starts an update check through BaseController, whose reply is handled in showResultView
 * when the URL matches. It also makes two plain HTTP requests, one for the service phone and one
 * for an unfinished order. EventBus delivers push and login events to the onEventMainThread
 * handlers, which update unread counts in shared preferences or fetch orders again. Back presses,
 * touch forwarding and page analytics are handled here too.
 */
package cn.com.peltario;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.NotFinishOrder;
import cn.com.peltario.baseactivity.lybus.bean.RootUpdata;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.WallectCardActivity;
import cn.com.peltario.baseactivity.my.bean.RootServicePhone;
import cn.com.peltario.baseactivity.my.event.LoginEvent;
import cn.com.peltario.baseadapter.FragmentViewPageAdapter;
import cn.com.peltario.beanentity.MessageBean;
import cn.com.peltario.commutils.BadgeUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.StatusBarUtils;
import cn.com.peltario.custom.NoScrollViewPager;
import cn.com.peltario.custom.event.JpushEvent;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.fragment.FragementCenter;
import cn.com.peltario.fragment.FragmentChuYou;
import cn.com.peltario.fragment.FragmentHome2;
import cn.com.peltario.fragment.FragmentKeFu;
import cn.com.peltario.fragment.FragmentMainIndex;
import cn.com.peltario.fragment.FragmentNewDongTai;
import cn.com.peltario.fragment.FragmentVerticalMain;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.NetIpUtils;
import cn.com.peltario.util.RootUtils;

import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.http.AbStringHttpResponseListener;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 主界面，用RadioButton控制状态
 * 
 */

public class MainActivity extends AbActivity implements OnClickListener,IResultView{
	List<Fragment> mList;
	private FragmentViewPageAdapter mViewPageAdapter;
	private RadioButton rd_main;
	private RadioButton rd_content, rd_info;
	private RadioButton rb_05;
	private RadioGroup radioGroup;
	/**
	 * Set only in onClick to 0, 1, 2 or 4; onBackPressed treats the value 1 as the page whose web
	 * view history must be walked back first.
	 */
	public static int currentPosition;
	/**
	 * Static, so it refers to the pager of whichever instance ran initViews most recently.
	 */
	public static NoScrollViewPager mViewPage;
	public RelativeLayout rl_title;
	public RelativeLayout rl_main_bottom;
	private Button bt_title_left;
	public static final String TAGV = "devtag";
	FragmentHome2 fragmentHome2;
	private FragmentMainIndex fragmentMainIndex;
	private FragmentVerticalMain fragmentVerticalMain;
	private FragmentChuYou fragmentChuYou;
	private FragmentNewDongTai fragmentNewDongTai;
	private FragementCenter mfragementCenter;
	private FragmentKeFu fragmentKeFu;
	private BaseController baseController;
	/**
	 * Starts true so the first onStart does not fetch orders again, since onCreate already calls
	 * getOrder; onStop overwrites it.
	 */
	private boolean isCurrentRunningForeground = true;
	private boolean mHasLoadedOnce = false;
	public ImageView iv_qz;
	/**
	 * Request code that onActivityResult matches to reopen the wallet after a login.
	 */
	private final int LOGIN_CODE = 8;
	/**
	 * These three lists are cleared on every push event, so each holds at most one message while
	 * its count is being updated.
	 */
	private List<MessageBean> CXTT = new ArrayList<>();
	private List<MessageBean> JTXX = new ArrayList<>();
	private List<MessageBean> PTGG = new ArrayList<>();
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * exits.
	 */
	private long exitTime = 0;
	private Dialog dialog = null, Orderdialog = null;
	/**
	 * Initial capacity 10 only sizes the backing array; it does not limit how many listeners can
	 * register.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);
	public interface MyOnTouchListener {
		public boolean onTouch(MotionEvent ev);
	}
	/**
	 * No duplicate check: registering the same listener twice makes it run twice per event, and
	 * one unregister call removes only one of the entries.
	 */
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every listener sees each event before normal dispatch. Their return values are ignored,
		// so no listener can consume or block an event.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_l);
		NetIpUtils.initOutIp();

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		UMConfigure.setLogEnabled(true);
		initViews();
		initData();
		setListeners();
		getUpdata();

		getServicePhone();
		getOrder();
		// Paired with the unregister call in onDestroy; both onEventMainThread handlers below
		// depend on this registration.
		EventBus.getDefault().register(this);// 注册

		if (RootUtils.isDeviceRooted()){
			ToastUtil.show(this,"当前设备是root环境，慎重使用");
		}

	}

	@Override
	public void initViews() {
		LogUtils.loa_d("getSha1",TheApp.sHA1(this));
		rl_main_bottom=(RelativeLayout)findViewById(R.id.rl_main_bottom);
		mViewPage = (NoScrollViewPager) findViewById(R.id.vp_content);
		rd_main = (RadioButton) findViewById(R.id.rb_01);
		rd_content = (RadioButton) findViewById(R.id.rb_02);
		rd_info = (RadioButton) findViewById(R.id.rb_03);
		rb_05 = (RadioButton) findViewById(R.id.rb_05);
		iv_qz = (ImageView) findViewById(R.id.iv_qz);

		// The field is declared just below this method; it is created here once the activity
		// context is ready.
		badgeUtils = new BadgeUtils(this);
	}
	BadgeUtils badgeUtils;

	@Override
	public void initData() {
		// onReceive is empty, so this registration only keeps a live receiver for
		// "update_message"; onDestroy unregisters this same object, so initData must run exactly
		// once per creation.
		updateReceiver = new BroadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_message");
		registerReceiver(updateReceiver, filter);

		// Must exist before getUpdata runs, which onCreate guarantees by calling initData first;
		// this activity is passed as the IResultView that receives replies.
		baseController = new BaseController(this);

		mList = new ArrayList<>();

		fragmentVerticalMain = new FragmentVerticalMain();
		fragmentChuYou = new FragmentChuYou();
		fragmentNewDongTai = new FragmentNewDongTai();
		mfragementCenter = new FragementCenter();

		// The order added here sets the page indices used by setCurrentItem: 0 vertical main, 1
		// ChuYou, 2 NewDongTai, 3 center.
		mList.add(fragmentVerticalMain);
		mList.add(fragmentChuYou);
		mList.add(fragmentNewDongTai);
		mList.add(mfragementCenter);

		mViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), mList);
		mViewPage.setAdapter(mViewPageAdapter);
	}

	@Override
	public void setListeners() {
		rd_content.setOnClickListener(this);
		rd_main.setOnClickListener(this);
		rd_info.setOnClickListener(this);
		rb_05.setOnClickListener(this);
		iv_qz.setOnClickListener(this);
		rl_main_bottom.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		// On the ChuYou page the back key first steps back through its web view history; the
		// double-press exit applies only when no history remains.
		if(currentPosition==1){
			if(fragmentChuYou.web_view.canGoBack()){
				fragmentChuYou.web_view.goBack();
			}else{
				// Example: exitTime 0 and a press at 10000 ms shows the toast and stores 10000. A
				// press at 11500 (gap 1500) finishes the activity and ends the process, while a
				// press at 12500 (gap 2500) shows the toast again and resets the timer.
				if(System.currentTimeMillis() - exitTime > 2000){
					AbToastUtil.showToast(this,"再按一次退出程序");
					exitTime = System.currentTimeMillis();
				}else{
					finish();
					System.exit(0);
				}
			}
		}else{
			if(System.currentTimeMillis() - exitTime > 2000){
				AbToastUtil.showToast(this,"再按一次退出程序");
				exitTime = System.currentTimeMillis();
			}else{
				finish();
				System.exit(0);
			}
		}
	}
		@Override
	public void onClick(View v) {
		// Each tab sets the status bar color and currentPosition, grays all buttons through
		// initButton, highlights one button through selectItem, then switches the page. selectItem
		// takes a button index, not a page index: rb_03 highlights index 2 but shows page 3, and
		// rb_05 highlights index 3 but shows page 2.
		switch (v.getId()) {
		case R.id.rb_01:
			StatusBarUtils.setWindowStatusBarColor(this, R.color.main_color_text_z);
			currentPosition = 0;
			initButton();
			selectItem(0);
			mViewPage.setCurrentItem(0);
			break;

		case R.id.rb_02:
			StatusBarUtils.setWindowStatusBarColor(this, R.color.main_color_text_z);
			currentPosition = 1;
			initButton();
			selectItem(1);
			mViewPage.setCurrentItem(1);
			break;

		case R.id.rb_03:
			StatusBarUtils.setWindowStatusBarColor(this, R.color.status_bar);
			currentPosition = 4;
			initButton();
			selectItem(2);
			mViewPage.setCurrentItem(3);
			break;
		case R.id.rb_05:
			StatusBarUtils.setWindowStatusBarColor(this, R.color.main_color_text_z);
			currentPosition = 2;
			initButton();
			selectItem(3);
			mViewPage.setCurrentItem(2);
			break;
		case R.id.iv_qz:// 钱包
			// The "islogin" preference decides the path. Without it, login starts for a result so
			// onActivityResult can open the wallet afterwards.
			if (AbSharedUtil.getBoolean(this, "islogin", false)) {
				startActivity(new Intent(this, WallectCardActivity.class).putExtra("wallect_bag", true));
			} else {
				startActivityForResult(new Intent(this, ToLoginActivity.class), LOGIN_CODE);
			}
			break;
		}
	}

	// 登录返回后进入钱包
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The wallet opens only when the login screen returns RESULT_OK and the flag is now set; a
		// cancelled login leaves the user on the main screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOGIN_CODE) {
				if (AbSharedUtil.getBoolean(this, "islogin", false)) {
					startActivity(new Intent(this, WallectCardActivity.class).putExtra("wallect_bag", true));
				}
			}
		}
	}

	/**
	 * Must run before selectItem: it resets all four buttons, otherwise the previously chosen
	 * button would keep its highlight.
	 */
	public void initButton() {
		rd_main.setTextColor(getResources().getColor(R.color.text_color_gray01));
		rd_content.setTextColor(getResources().getColor(R.color.text_color_gray01));
		rd_info.setTextColor(getResources().getColor(R.color.text_color_gray01));
		rb_05.setTextColor(getResources().getColor(R.color.text_color_gray01));

		rd_main.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_weixuanzhong), null,
				null);
		rd_content.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_chuyou), null, null);
		rd_info.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_wode2), null, null);
		rb_05.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_dongtai), null, null);
	}

	/**
	 * Positions 0 to 3 map to rd_main, rd_content, rd_info and rb_05; any other value leaves every
	 * button gray.
	 */
	public void selectItem(int position) {
		switch (position) {
		case 0:
			rd_main.setTextColor(getResources().getColor(R.color.status_bar));
			rd_main.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_chuxing2x), null,
					null);
			break;
		case 1:
			rd_content.setTextColor(getResources().getColor(R.color.status_bar));
			rd_content.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_chuyou_redx),
					null, null);
			break;
		case 2:
			rd_info.setTextColor(getResources().getColor(R.color.status_bar));
			rd_info.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_wode), null,
					null);
			break;
		case 3:
			rb_05.setTextColor(getResources().getColor(R.color.status_bar));
			rb_05.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_dongtai2x), null,
					null);
			break;

		default:
			break;
		}
	}

	/**
	 * 检查版本更新
	 */
	public void getUpdata() {
		String url =LyBusContant.UPDATAAPP;
		OkRequestParams params = new OkRequestParams();
		// The reply does not come back here; BaseController hands it to showResultView, which
		// recognises it by the LyBusContant.UPDATAAPP URL.
		params.put("type", 1);
		baseController.doPostRequest(url, params);
	}

	private void showUpdatedialog(final RootUpdata updata) {
		// Keeps repeated update checks from stacking a second dialog over one already showing.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		dialog = new Dialog(this, R.style.MyDialog);

		View view = getLayoutInflater().inflate(R.layout.activity_update_dialog, null);

		// Sizes the dialog to the full display width and height read just above.
		dialog.setContentView(view, new LayoutParams(width * 1, height * 1));
		dialog.show();

		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		ImageView tv_cancel = (ImageView) view.findViewById(R.id.tv_cancle);
		// With the close icon gone and cancelling disabled below, no control here dismisses the
		// dialog; confirm opens the store page and leaves the dialog up.
		tv_cancel.setVisibility(View.GONE);
		TextView ed_remark = (TextView) view.findViewById(R.id.ed_remark);
		if (updata.getRemark() != null) {
			if (!updata.getRemark().equals("")){
				String string = updata.getRemark();
				// A '#' in the server remark becomes a carriage return, so "a#b" is displayed as
				// "a\rb".
				String result = string.replace("#", "\r");// 转义
				LogUtils.loa_d("tagshowResultView",result);
				ed_remark.setText(result);
			}
		}
		tv_title.setText(updata.getVersion_name());
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarketPage();
			}
		});

		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);// 禁止返回取消对话框
		dialog.setCanceledOnTouchOutside(false);// 禁止点击外部取消对话框
	}

	/**
	 * 市场跳转 应用宝下载
	 */
	private void openMarketPage() {
		// 有应用宝时直接跳转到应用宝的详情页
		if (isAvilible(MainActivity.this, "com.tencent.android.qqdownloader")) {
			// Opens the store's detail page only when isAvilible finds that store package
			// installed; otherwise a browser opens the web download page.
			launchAppDetail(getApplicationContext(), "cn.com.peltario", "com.tencent.android.qqdownloader");
			return;
		} else {// 没有应用宝，用浏览器打开下载页
			Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.peltario");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * Gathers every installed package name and then checks membership. Under the platform's
	 * package-visibility rules the list holds only packages visible to this app, so false can also
	 * mean the package is not visible.
	 */
	public static boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}

	/**
	 * 从市场下载
	 *
	 * @param context
	 * @param packageName
	 *            包名
	 * @param marketPackage
	 *            市场包名
	 */
	public static void launchAppDetail(Context context, String packageName, String marketPackage) {
		try {
			// An empty package name returns without launching anything. An empty marketPackage
			// leaves the intent unbound, so any app handling market: links may answer it.
			if (TextUtils.isEmpty(packageName))
				return;
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPackage))
				intent.setPackage(marketPackage);
			// By adding FLAG_ACTIVITY_NEW_TASK we don't need to pass current
			// context
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
			// application context passed by openMarketPage. A missing handler throws, is caught
			// and only printed, so nothing opens.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =================获取客服电话并保存============================
	public void getServicePhone() {
		// 定义请求的地址
		String url = CarContant.SERVICEPHONE;
		// 可以请求参数
		AbRequestParams params = new AbRequestParams();
		// On success the phone number is stored under "tel". The failure, start and finish
		// callbacks do nothing, so a failed request keeps whatever value was stored before.
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson mgiGson = new Gson();
				RootServicePhone telPhone = mgiGson.fromJson(content, RootServicePhone.class);
				if (!telPhone.isSuccess()) {
					AbToastUtil.showToast(MainActivity.this, telPhone.getMsg());
					return;
				} else {
					AbSharedUtil.putString(MainActivity.this, "tel", telPhone.getTel());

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

			}
		});

	}


	// ==========================获取订单的方法=====================================
	public void getOrder() {
		// 定义请求的地址
		String url = CarContant.GETPICKORDER;
		// 可以请求参数
		AbRequestParams params = new AbRequestParams();
		// memberId and token are read from shared preferences; the sign is derived from both by
		// MD5String.SignUser, and the same sign is reused below.
		params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
		String sign = MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token"));
		params.put("sign", sign);
		params.put("useCarType","1");
		TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				LogUtils.loa_d("mAbHttpUtil",url+","+content);
				Gson gson = new Gson();
				NotFinishOrder order = gson.fromJson(content, NotFinishOrder.class);
				// The in-progress order dialog appears only when the reply reports success and its
				// flag is set.
				if (order.isSuccess()&&order.isFlag()) {// 获得订单 弹出提示对话框
					showOrderDialog();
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
				AbToastUtil.showToast(MainActivity.this,error.getMessage());
			}
		});


		// A second request to the same URL sends the same values as headers; its reply is only
		// logged and never opens the dialog.
		Map<String, String> heander = new HashMap<>();
		heander.put("memberId", AbSharedUtil.getInt(this, "memberId")+"");
		heander.put("sign",sign);
		heander.put("useCarType","1");
		HttpRequestPresenter.getInstance().post(url,null, heander,true, new ICallback() {
			@Override
			public void onSuccess(String resultMsg) {
				LogUtils.loa_d("GETPICKORDER",url+","+resultMsg);
			}

			@Override
			public void onFailure(int coder, Throwable e) {
			}
		});
	}
	private void showOrderDialog() {
		// Same guard as the update dialog, so repeated order checks on onStart or login show at
		// most one dialog.
		if (Orderdialog != null && Orderdialog.isShowing()) {
			return;
		}
		// Width is 90% of TheApp.screenWidth, so a 1080 px screen gives 972 px; height wraps the
		// content.
		Orderdialog = new Dialog(this, R.style.MyDialog);
		View view = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);

		// 设置宽度为屏幕的90%
		Orderdialog.setContentView(view, new LayoutParams((int) (0.9 * TheApp.screenWidth), LayoutParams.WRAP_CONTENT));
		Orderdialog.show();

		TextView tv01 = (TextView) view.findViewById(R.id.tv01);
		TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

		tv01.setBackgroundResource(R.drawable.ic_waiting);

		tv_cancel.setText("不进入");
		tv_confirm.setText("进入行程");
		tv_context.setText("您有订单正在进行中");
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Orderdialog.dismiss();
			}
		});

		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent m = new Intent(MainActivity.this, MyOrderListActivity.class);
				startActivity(m);
				// 跳转到订单页面
				Orderdialog.dismiss();

			}
		});

		// Unlike the update dialog, this one closes on an outside tap and stays cancelable with
		// the back key.
		Orderdialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Only events tagged "test_JPush" are handled. The payload is a JSON string whose openUrl and
	 * msgType must both be present; if either is missing, getString throws, the exception is
	 * printed and no broadcast is sent.
	 */
	public void onEventMainThread(JpushEvent event) {
		if (event.getmTag().equals("test_JPush")) {
			String content = event.getmBundle();
			LogUtils.loa_d("tagonEventMainThread",content);
			try {
				JSONObject object = new JSONObject(content);
				String openUrl = object.getString("openUrl");
				String msgType = object.getString("msgType");
				LogUtils.loa_d("tagonEventMainThread:----openUrl",openUrl);
				// 清空集合,方便存放历史消息数据
				CXTT.clear();
				JTXX.clear();
				PTGG.clear();
				// 用来发送广播
				Intent intent = new Intent("Jpush_message");
				// msgType "1", "2" and "3" become 0, 1 and 2. Any other value stays -1, so no
				// count changes, but the total is still recomputed and the broadcast still goes
				// out.
				int number = -1;
				switch (msgType) {
				case "1":
					number = 0;
					break;
				case "2":
					number = 1;
					break;
				case "3":
					number = 2;
					break;

				default:
					break;
				}
				// Because the list was cleared above, its size after the add is always 1. A stored
				// count of 0 becomes 1, and any other stored count grows by one; for example
				// CXTTCOUNT 3 becomes 4.
				switch (number) {
				case 0:
					// 出行提醒
					if (AbSharedUtil.getInt(this, "CXTTCOUNT") == 0) {// 用来纪录集合总数不在广播的时候累加
						CXTT.add(new MessageBean(openUrl, msgType));
						int a = CXTT.size();
						AbSharedUtil.putInt(this, "CXTTCOUNT", CXTT.size());
					} else {// 用来纪录集合总数在广播的时候累加
						CXTT.add(new MessageBean(openUrl, msgType));
						AbSharedUtil.putInt(this, "CXTTCOUNT",
								AbSharedUtil.getInt(this, "CXTTCOUNT") + CXTT.size());

					}

					break;
				case 1:
					// 交通信息
					if (AbSharedUtil.getInt(this, "JTXXCOUNT") == 0) {// 用来纪录集合总数不在广播的时候累加
						JTXX.add(new MessageBean(openUrl, msgType));
						AbSharedUtil.putInt(this, "JTXXCOUNT", JTXX.size());
					} else {
						JTXX.add(new MessageBean(openUrl, msgType));
						AbSharedUtil.putInt(this, "JTXXCOUNT",
								AbSharedUtil.getInt(this, "JTXXCOUNT") + JTXX.size());
					}
					break;
				case 2:
					// 平台公告
					if (AbSharedUtil.getInt(this, "PTGGCOUNT") == 0) {// 用来纪录集合总数不在广播的时候累加
						PTGG.add(new MessageBean(openUrl, msgType));
						int a = PTGG.size();
						AbSharedUtil.putInt(this, "PTGGCOUNT", PTGG.size());
					} else {
						PTGG.add(new MessageBean(openUrl, msgType));
						AbSharedUtil.putInt(this, "PTGGCOUNT",
								AbSharedUtil.getInt(this, "PTGGCOUNT") + PTGG.size());
					}
					break;
				default:
					break;
				}

				// Both branches store the same sum of the three counts; for example CXTT 4, JTXX 0
				// and PTGG 2 give sumMessage 6.
				if (AbSharedUtil.getInt(MainActivity.this, "sumMessage") == 0) {
					AbSharedUtil.putInt(MainActivity.this, "sumMessage", AbSharedUtil.getInt(MainActivity.this, "CXTTCOUNT")+AbSharedUtil.getInt(MainActivity.this, "JTXXCOUNT")+
							AbSharedUtil.getInt(MainActivity.this, "PTGGCOUNT"));

				} else {
					AbSharedUtil.putInt(MainActivity.this, "sumMessage", AbSharedUtil.getInt(MainActivity.this, "CXTTCOUNT")+AbSharedUtil.getInt(MainActivity.this, "JTXXCOUNT")+
							AbSharedUtil.getInt(MainActivity.this, "PTGGCOUNT"));
				}



				// Sent only after the counts are saved, so anything handling "Jpush_message" reads
				// the updated values.
				sendBroadcast(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	// 广播接收器
	BroadReceiver updateReceiver;

	/**
	 * Has an empty onReceive; it exists to be registered in initData and unregistered in
	 * onDestroy.
	 */
	public class BroadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		}

	}



	/**
	 * 通过EventBus 在登录时获取订单
	 * @param event
	 */
	public void onEventMainThread(LoginEvent event) {
		// A false or missing "islogin" value in the event bundle does nothing; only a login
		// triggers a fresh order check.
		boolean loggedIn = event.bundle.getBoolean("islogin");
		if (loggedIn){
			getOrder();
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must pair with the registrations in onCreate and initData; the receiver is unregistered
		// here, so it must have been registered first.
		EventBus.getDefault().unregister(this);
		unregisterReceiver(updateReceiver);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refetches orders only if the last onStop found the app outside the foreground. Returning
		// from the home screen shows the order dialog again, while coming back from another screen
		// of the same app does not.
		if (!isCurrentRunningForeground) {
			getOrder();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isCurrentRunningForeground = isRunningForeground();
	}

	/**
	 * 程序是否在前台运行
	 *
	 * @return
	 */
	public boolean isRunningForeground() {
		// 获取Activity管理者对象
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Returns true only if a process at foreground importance has the same name as this app's
		// process.
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (info.processName.equals(getApplicationInfo().processName))
					return true;
			}
		}

		return false;
	}

	/**
	 * These callbacks are empty, so a failed, loading or in-progress update check shows nothing.
	 */
	@Override
	public void showErrorView(String url, String msg) {
	}

	@Override
	public void showLoadView(String url) {

	}

	@Override
	public void showProgressView(String url, int progress) {

	}

	@Override
	public void showResultView(String url, String responseBody) {
		// 获取服务器返回的结果
		if (url.equals(LyBusContant.UPDATAAPP)) {
			LogUtils.loa_d("tagshowResultView", responseBody);
			Gson gson = new Gson();
			RootUpdata updata = gson.fromJson(responseBody,
					RootUpdata.class);
			if (!updata.isSuccess()) {
				AbToastUtil.showToast(this, updata.getMsg());
			} else {
				/**
				 * 检测更新判断服务器返回的版本与本版的区别，如果不同且服务器版本号更大则弹出更新对话框
				 */
				String localVersionName = AbAppUtil.getPackageInfo(this).versionName;// 获取本地版本
				int localVersionCode = AbAppUtil.getPackageInfo(this).versionCode;
				String serverVersionName = updata.getVersion_name();// 获取服务器版本
				int serverVersionCode = updata.getVersionCode();
				String serverRemark = updata.getRemark();
				// The dialog needs different version names and a higher server version code.
				// Example: local 1.2.0/12 against server 1.3.0/13 shows it and sets upgradeState
				// to "true"; server 1.1.0/11 sets upgradeState to ""; equal names leave
				// upgradeState unchanged.
				if (localVersionName != null && serverVersionName != null) {// 当前版本和服务器版本不相等时更新
					if (!localVersionName.equals(serverVersionName)) {
						if(serverVersionCode>localVersionCode){
							// 服务器有更新的版本
							AbSharedUtil.putString(MainActivity.this, "upgradeState", "true");
							showUpdatedialog(updata);
						}else{
							AbSharedUtil.putString(MainActivity.this, "upgradeState", "");
						}

					}
				}

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page is keyed by the simple class name "MainActivity"; onPageStart and onResume here
		// pair with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
}
