/*
 * Hosts a web page in a WebView inside a tab of MainActivity and bridges it to native code.
 * initData configures the WebView, installs progress and error callbacks, loads CY_INDEX and
 * exposes this fragment to page scripts as backJSAction. The page reports its state through
 * pageInfo, which sets index, shareUrl and newUrl; onClick and the scroll listener later read
 * these fields, and pageInfo also toggles the native title bar and the host activity's bottom bar.
 * When loading reaches 100 percent, mHandler polls the page's title element to fill the title bar
 * and the share object. The share button reads the same element before opening the share panel.
 */
package cn.com.peltario.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.MainActivity;
import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.commutils.NetWorkUtils;
import cn.com.peltario.custom.NoScrollWebView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChuYou extends Fragment implements View.OnClickListener {


	private ImageView bt_reload;
	private RelativeLayout rl_title_bar;
	private TextView tv_title_name;
	private ImageButton bt_title_left;
	private ImageButton bt_title_right;
	private ImageButton bt_title_reload;
	private TextView tv_refresh;
	private RelativeLayout error_view;
	/**
	 * Set by the legacy onReceivedError and cleared in onPageStarted, so onPageFinished shows the
	 * error view only for a failure during the current load.
	 */
	private boolean loadFailed;
	public NoScrollWebView web_view;
	private ProgressBar progress;
	private final int PAY_DETAILS = 1;//支付详情
	private int page=0;
	private String h5url;
	/**
	 * URL reported by the page through pageInfo; it becomes the share link when shareUrl is true
	 * and is compared with CY_SEARCH to choose the right-hand button.
	 */
	private String newUrl;
	/**
	 * True when the page reports that it is the top-level page. It decides whether the native
	 * title bar or the host bottom bar shows, whether the back button hides, and whether scrolling
	 * toggles the reload button.
	 */
	private boolean index;
	private boolean shareUrl;
	private boolean iszby;
	private View iv_view;
	/**
	 * Last title pushed by the page through setPageTitle; used as the fallback when the title
	 * element cannot be read.
	 */
	private  String titleName;
	private String name;
	private String summary;
	private int id;
	/**
	 * Share payload, created only in pageInfo when shareUrl is true, so the title polling in
	 * mHandler does nothing until then.
	 */
	private UMWeb web;

	/**
	 * Retry budget shared by the handler's title polling and the share button. Each failed read
	 * waits 300 ms and decrements it, so from 100 there are at most 100 retries, about 30 seconds,
	 * before falling back to titleName. Nothing shown here resets it.
	 */
	int count=100;
	private boolean isReady=true;
	/**
	 * Message 1 reads the page's title element and reschedules itself until it succeeds or count
	 * runs out; message 2 shows titleName without consulting the page.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// evaluateJavascript exists only from KitKat, and the check on web keeps
					// polling from running before pageInfo has built the share object.
					if (web != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								try {
									// evaluateJavascript hands back a JSON value, so a string
									// arrives wrapped in double quotes; stripping them leaves the
									// raw text.
									value = value.replace("\"", "");
								} catch (Exception e) {
									e.printStackTrace();
								}

								// A missing element evaluates to the literal null, and that case
								// and an empty result both count as not ready yet.
								if (!value.contains("null") && !value.equals("")) {
									web.setTitle(value);
									web.setDescription(value);
									tv_title_name.setText(value);
									web_view.setVisibility(View.VISIBLE);
									isReady=true;
								} else {
									LogUtils.loa_d("tag", "onReceiveValue: " + value);
									// With count at 100, a page that never fills the title element
									// is polled 100 more times at 300 ms intervals before
									// titleName is used.
									if (count==0){
										isReady=true;
										tv_title_name.setText(titleName);
										web_view.setVisibility(View.VISIBLE);
										web.setTitle(titleName);
										web.setDescription(titleName);

									}else {
										// A new Message is built because the Looper recycles the
										// one being handled once handleMessage returns.
										Message msg=new Message();
										msg.what=1;
										mHandler.sendMessageDelayed(msg,300);
										count--;
									}
								}
							}
						});
					}
					break;
				case 2:
					tv_title_name.setText(titleName);
					web_view.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	};


	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews must bind the views before initData and setListeners use them, so this order
		// cannot change.
		view = inflater.inflate(R.layout.fragment_chu_you, container, false);
		initViews();
		initData();
		setListeners();
		return view;
	}

	public void initViews() {
		iv_view = view.findViewById(R.id.iv_view);
		error_view = (RelativeLayout) view.findViewById(R.id.error_view);
		tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
		web_view = (NoScrollWebView) view.findViewById(R.id.web_view);
		progress = (ProgressBar) view.findViewById(R.id.progress);

		bt_title_left = (ImageButton) view.findViewById(R.id.bt_title_left);
		tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
		bt_title_right = (ImageButton) view.findViewById(R.id.bt_title_right);
		bt_title_reload = (ImageButton) view.findViewById(R.id.bt_title_reload);
		bt_reload = (ImageView) view.findViewById(R.id.bt_reload);
		rl_title_bar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
		// The title bar starts hidden; pageInfo shows it once the page reports that it is not the
		// index page.
		bt_title_reload.setVisibility(View.VISIBLE);
		rl_title_bar.setVisibility(View.GONE);
		iv_view.setVisibility(View.GONE);
	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			// Only a non-empty URL is saved under cache_data, and the try block keeps a failure
			// here from interrupting state saving.
			if (web_view.getUrl() != null && !StringUtils.isEmpty(web_view.getUrl())) {
				outState.putString("cache_data", web_view.getUrl());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData() {
		web_view.setScrollContainer(false);
		WebSettings webSettings = web_view.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// 启用支持javascript
		webSettings.setJavaScriptEnabled(true);
		// With multiple windows supported, a script's window.open is routed to the WebChromeClient
		// instead of replacing the current page.
		web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web_view.getSettings().setSupportMultipleWindows(true);

		//设置本应用的页面不用系统浏览器打开,直接显示在当前Webview
		web_view.setWebViewClient(new WebViewClient() {
		});

		// No cache, so every load and reload fetches from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		page = 1;
		//设置进度条
		web_view.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				// At 100 percent the page is revealed and message 1 starts the title polling;
				// below that the WebView stays invisible so a half-drawn page is not seen.
				if (newProgress >= 100) {
					//进度条消失
					progress.setVisibility(View.GONE);
					web_view.setVisibility(View.VISIBLE);
					Message m=new Message();
					m.what=1;
					mHandler.sendMessage(m);
				} else {
					//进度条显示
					progress.setVisibility(View.VISIBLE);
					web_view.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				LogUtils.loa_d("tag", "onReceivedTitle: " + view.getUrl());
			}
		});

		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the URL itself; false lets it load
				// in place.
				return NetWork.openOtherSiteOutside(view.getContext(), url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadFailed = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.loa_d("tag", "onPageFinished: " + url);
				// Compares the WebView's current URL, not the url argument. The floating reload
				// button appears only on the index and pay pages.
				if (view.getUrl().equals(MyGlContant.CY_INDEX) || view.getUrl().equals(MyGlContant.CY_PAY)) {
					bt_reload.setVisibility(View.VISIBLE);
					bt_reload.setImageResource(R.drawable.ic_refresh_cy);
				} else {
					bt_reload.setVisibility(View.GONE);
				}

				if (view.getUrl().equals(MyGlContant.CY_SEARCH)) {
					bt_title_right.setVisibility(View.VISIBLE);
					bt_title_right.setImageResource(R.drawable.ic_sous);
				}
				// Either no connection or an error flagged during this load shows the error view.
				if (NetWorkUtils.isNetworkConnected(getActivity()) == false || loadFailed) {
					error_view.setVisibility(View.VISIBLE);
				} else {
					error_view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only main-frame failures replace the page; a failed image or script leaves it
				// shown. This path also brings back the host bottom bar and iv_qz, casting
				// getActivity to MainActivity, so the fragment must be hosted there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
					LogUtils.loa_d("tag", "onReceivedError: ");

					web_view.removeAllViews();
					web_view.setVisibility(View.GONE);
					error_view.setVisibility(View.VISIBLE);
					LogUtils.loa_d("tag",  "onPageFinished:  页面加载error");	((MainActivity) getActivity()).rl_main_bottom.setVisibility(View.VISIBLE);
					((MainActivity) getActivity()).iv_qz.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtils.loa_d("tag", "onReceivedError: ");
				// A main-frame error only; the overload above reaches this through super.
				loadFailed = true;
				web_view.removeAllViews();
				web_view.setVisibility(View.GONE);
				error_view.setVisibility(View.VISIBLE);

			}
		});

		// Page scripts reach this fragment under the name backJSAction; only methods marked
		// JavascriptInterface are callable from them.
		web_view.loadUrl(MyGlContant.CY_INDEX);
		//绑定JS的接口
		web_view.addJavascriptInterface(this, "backJSAction");
		// Sets the initial error state from connectivity before any load callback has run.
		if (NetWorkUtils.isNetworkConnected(getActivity()) == false) {
			error_view.setVisibility(View.VISIBLE);
		} else {
			error_view.setVisibility(View.GONE);
		}
	}

	public void onGetWebContetnHeight() {
		web_view.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@JavascriptInterface
	public void resize(final float height) {
		// Bridge calls arrive off the UI thread, so the layout change is posted to it. measure(0,
		// 0) passes UNSPECIFIED specs, and the WebView's layout height is set to the size it then
		// reports.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				web_view.measure(0, 0);
				int measuredHeight = web_view.getMeasuredHeight();
				ViewGroup.LayoutParams layoutParams = web_view.getLayoutParams();
				layoutParams.height = measuredHeight;
				web_view.setLayoutParams(layoutParams);
			}
		});
	}




	@JavascriptInterface
	public void pageInfo(String url){
		LogUtils.loa_d("tag", "pageInfo: " + url);
		if (!TextUtils.isEmpty(url)) {
			try {
				JSONObject jsonObject = new JSONObject(url);
				newUrl = jsonObject.getString("newUrl");
				index = jsonObject.getBoolean("index");
				shareUrl=jsonObject.getBoolean("shareUrl");
				// Share mode takes precedence over the search check. The right button becomes the
				// share button, and a share object is built for newUrl, which also enables the
				// handler's title polling.
				if (shareUrl){
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							bt_reload.setVisibility(View.GONE);
							bt_title_right.setVisibility(View.VISIBLE);
							bt_title_right.setImageResource(R.drawable.ic_shares);
							web=new UMWeb(newUrl);

						}
					});
				}else if (newUrl.equals(MyGlContant.CY_SEARCH)){
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							bt_title_right.setVisibility(View.VISIBLE);
							bt_title_right.setImageResource(R.drawable.ic_sous);
						}
					});

				}else {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							bt_title_right.setVisibility(View.GONE);
						}
					});
				}
				// With index true the tab layout returns: native title bar hidden, host bar shown,
				// and a 170-pixel bottom margin so the page ends above that bar. Otherwise the
				// native title bar takes over, the host bar hides, the margin returns to 0 and the
				// page's searchType function is run.
				if (index) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							iv_view.setVisibility(View.GONE);
							rl_title_bar.setVisibility(View.GONE);
							((MainActivity) getActivity()).rl_main_bottom.setVisibility(View.VISIBLE);
							((MainActivity) getActivity()).iv_qz.setVisibility(View.VISIBLE);
							bt_reload.setVisibility(View.VISIBLE);
							setMargins(web_view,0,0,0,170);
						}
					});
				} else {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							iv_view.setVisibility(View.VISIBLE);
							rl_title_bar.setVisibility(View.VISIBLE);
							((MainActivity) getActivity()).rl_main_bottom.setVisibility(View.GONE);
							((MainActivity) getActivity()).iv_qz.setVisibility(View.GONE);
							bt_reload.setVisibility(View.GONE);
							web_view.loadUrl("javascript:searchType()");
							setMargins(web_view,0,0,0,0);
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置标题
	 * @param title
	 */
	@JavascriptInterface
	public void setPageTitle(final String title) {
		// titleName is written on the UI thread, the same thread the handler's fallback reads it
		// on.
		LogUtils.loa_d("tag", "setPageTitle: " + title);
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				titleName = title;
				tv_title_name.setText(title);
			}
		});
	}

	/**
	 * 调用支付
	 * @param data
	 */
	@JavascriptInterface
	public void callPayList(String data) {
		LogUtils.loa_d("tag", "callPayList: " + data);
		// The string from the page is passed unparsed to PayContentActivity under the json extra.
		Intent intent = new Intent(getContext(),PayContentActivity.class);
		intent.putExtra("json",data);
		startActivity(intent);
	}


	/*用户是否登录*/
	@JavascriptInterface
	public boolean isLogin() {
		// Reads the islogin preference, false when absent.
		return AbSharedUtil.getBoolean(getContext(),"islogin",false);
	}

	/*调用原生登录页*/
	@JavascriptInterface
	public void toLogin(){
		Intent intent = new Intent(getContext(),ToLoginActivity.class);
		// Request code 2 makes onActivityResult reload the page after a successful login, so the
		// page sees the new login state.
		startActivityForResult(intent,2);
	}

	/*获取用户姓名、手机号*/
	@JavascriptInterface
	public String getUserInfo() {
		String memberName = AbUtilStr.setString(AbSharedUtil.getString(getContext(), "memberName"));
		String loginName = AbUtilStr.setString(AbSharedUtil.getString(getContext(), "loginName"));
		// Only an 11-character login name is passed on as the phone; any other length, including
		// an empty string, becomes 暂无. A 10-character name, for example, yields phone 暂无.
		if(loginName.length()!=11){
			loginName = "暂无";
		}

		JSONObject jo = new JSONObject();
		try {
			jo.put("userName",memberName);
			jo.put("phone",loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo.toString();
	}

	/*获取sign、memberId、datetime*/
	@JavascriptInterface
	public String getSign(){
		// The timestamp is formatted as yyyyMMddHHmmss, 14 digits, and the same string is both
		// signed and returned as datetime.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
		String format = simpleDateFormat.format(System.currentTimeMillis());

		String token = AbSharedUtil.getString(TheApp.instance,"token");
		int memberIds =AbSharedUtil.getInt(TheApp.instance,"memberId");
		// The sign comes from MD5String.SignUser over the stored member id, the token and that
		// timestamp.
		String md5Value = MD5String.SignUser(memberIds, token, format);
		int memberId = AbSharedUtil.getInt(getContext(), "memberId");


		JSONObject jo = new JSONObject();
		try {
			jo.put("sign",md5Value);
			jo.put("memberId",memberId);
			jo.put("datetime",format);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo.toString();
	}

	/*对字符串进行MD5加密*/
	@JavascriptInterface
	public String strToMD5(String str){
		// Hashes twice: first the input with a fixed suffix appended, then the resulting digest;
		// the second digest is returned.
		String upperCase = MD5String.toMd5Sign(str + "YOUR_MD5_SALT");
		return MD5String.toMd5Sign(upperCase);
	}

	/*客服电话*/
	@JavascriptInterface
	public void callCustomerPhone(){
		showCalldialog();
	}


	public void setListeners() {
		// All five buttons route to onClick in this class, which tells them apart by view id.
		bt_title_left.setOnClickListener(this);
		bt_title_right.setOnClickListener(this);
		tv_refresh.setOnClickListener(this);
		bt_title_reload.setOnClickListener(this);
		bt_reload.setOnClickListener(this);
		try {
			// View scroll listeners exist only from API 23.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				web_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
					@Override
					public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

						if (index) {
							// On the index page the reload button hides once the previous offset
							// passes 120 pixels. Scrolling from 130 to 90 still hides it, and it
							// returns on the next event whose old offset is 120 or less.
							if (oldScrollY > 120) {
								bt_reload.setVisibility(View.GONE);
							} else {
								bt_reload.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Only RESULT_OK is acted on: code 1 opens the travel order list, and code 2, from
		// toLogin, reloads the current page.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					web_view.loadUrl(MyGlContant.TRAVEL_ORDER_LIST);
					break;
				case 2:
					web_view.reload();
					break;
			}
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_title_left:
				LogUtils.loa_d("tag", "onClick: " + web_view.getUrl());
				// goBack runs in both branches; with no history it has no effect, and index then
				// decides whether the back button hides and the host bottom bar returns.
				if (web_view.canGoBack()) {
					bt_title_left.setVisibility(View.VISIBLE);
					web_view.goBack();
				} else {
					web_view.goBack();
					if (index) {
						bt_title_left.setVisibility(View.GONE);
						((MainActivity) getActivity()).iv_qz.setVisibility(View.VISIBLE);
						((MainActivity) getActivity()).rl_main_bottom.setVisibility(View.VISIBLE);
					} else {
						bt_title_left.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.bt_reload:
				web_view.reload();
				break;
			case R.id.bt_title_reload:
				// Reloading while offline would fail again, so a toast is shown and the error view
				// stays.
				if (NetWorkUtils.isNetworkConnected(getActivity()) == false) {
					AbToastUtil.showToast(getActivity(), "网络不给力！");
					return;
				}
				error_view.setVisibility(View.GONE);
				web_view.setVisibility(View.VISIBLE);
				web_view.reload();
				break;
			case R.id.bt_title_right:
				// On the search page this button shows the search icon and opens CY_ISSEARCH; on
				// any other page it is the share button.
				if (web_view.getUrl().equals(MyGlContant.CY_SEARCH)) {
					web_view.loadUrl(MyGlContant.CY_ISSEARCH);
				} else {
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							// Reads the title element as the handler does, to fill the share title
							// before opening the panel. This path relies on web having been built
							// by pageInfo in share mode.
							web_view.evaluateJavascript("document.getElementById('title').innerText", new ValueCallback<String>() {
								@Override
								public void onReceiveValue(String value) {
									try{
										value = value.replace("\"", "");
									}catch (Exception e){
										e.printStackTrace();
									}
									if (!value.contains("null")&&!value.equals("")){
										tv_title_name.setText(value);
										web_view.setVisibility(View.VISIBLE);
										web.setTitle(value);
										web.setDescription( value);

										try {
											UMImage thumb =  new UMImage(getContext(), R.drawable.luach);
											web.setThumb(thumb);
										}catch (Exception e){
											e.printStackTrace();
										}
									}else {
										if (count==0){
											isReady=true;
											tv_title_name.setText(titleName);
											web_view.setVisibility(View.VISIBLE);
											web.setTitle(titleName);
											web.setDescription(titleName);
											try {
												UMImage thumb =  new UMImage(getContext(), R.drawable.luach);
												web.setThumb(thumb);
											}catch (Exception e){
												e.printStackTrace();
											}

										}else {
											// While the title is not ready, the whole click is
											// repeated from the handler after 300 ms, spending one
											// unit of the shared count. The return skips opening
											// the panel for this attempt.
											mHandler.postDelayed(new Runnable() {
												@Override
												public void run() {
													FragmentChuYou.this.onClick(bt_title_right);
												}
											}, 300);
											count--;
											return;
										}
									}


									// Shares web to the three listed SHARE_MEDIA targets; the
									// outcome is reported through umShareListener.
									new ShareAction(getActivity()).withMedia(web)
											.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
											.setCallback(umShareListener).open();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.tv_refresh:
				if (NetWorkUtils.isNetworkConnected(getActivity()) == false) {
					AbToastUtil.showToast(getActivity(), "网络不给力！");
					return;
				}
				error_view.setVisibility(View.GONE);
				web_view.setVisibility(View.VISIBLE);
				web_view.reload();
				break;


		}
	}


	/**
	 * 友盟分享监听器
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// Start does nothing; the other three callbacks report the outcome with a short toast
		// naming the platform.
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};


	@Override
	public void onResume() {
		super.onResume();//统计页面打开
		// The page name is the class's simple name, the same one onPause ends, so start and end
		// pair up.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getContext());          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();//统计页面打关闭
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getContext());
	}
	/**设置view的margin
	 * @param view 要设置margin的类型
	 * @param l left的距离
	 * @param r right的距离
	 * @param t top的距离
	 * @param b bottom的距离
	 */
	public void setMargins(View view, int l, int t, int r, int b) {
		// Only layouts whose params carry margins are changed, and requestLayout applies them.
		// Calls pass pixels in left, top, right, bottom order, so (0,0,0,170) sets a 170-pixel
		// bottom margin.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams())
					.setMargins(l, t, r, b);
			view.requestLayout();
		}
	}
	/**
	 * Kept so that a request made while the dialog is still showing is ignored.
	 */
	private Dialog dialogTel=null;
	private void showCalldialog() {
		if (dialogTel!=null&&dialogTel.isShowing()){
			return;
		}
		// The content view is set before show and listeners are attached afterwards. Both buttons
		// dismiss the dialog, and confirm opens the dialer with the number filled in but not
		// called, since ACTION_DIAL needs no call permission.
		dialogTel = new Dialog(getActivity(), R.style.MyDialog);
		View v=getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone,null);
		dialogTel.setContentView(v, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialogTel.show();

		TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
		TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
		tv_content.setText("400-555-0100");
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTel.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
				startActivity(intent);
				dialogTel.dismiss();
			}
		});
		// A tap outside the dialog also dismisses it.
		dialogTel.setCanceledOnTouchOutside(true);
	}
}
