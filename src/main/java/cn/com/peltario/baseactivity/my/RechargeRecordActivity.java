/*
 * Shows a web page in a WebView, taken from the "h5url" intent extra, and adds the stored member
 * id, a sign and a user type to the address when a member is stored. onCreate runs initViews
 * (reads the extras and builds the address), initData (sets up the WebView, its clients and the
 * H5Helper bridge, then loads the address) and setListeners, and only then creates the handler.
 * Links open in the same WebView, tel links ask first, and the page title and load progress drive
 * the title bar and progress bar. A page can call setForwardUrl to close the screen or to have a
 * new address loaded through the handler.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbSharedUtil;

public class RechargeRecordActivity extends AbActivity implements
		View.OnClickListener {
	/**
	 * Message code the JS bridge sends to the handler when a page asks for a new address.
	 */
	private  static final int LOAD_URL = 1;
	private WebView wv;
	private ImageButton bt_title_left;
	private ImageButton bt_title_right;
	private ImageButton bt_title_reload;
	private TextView tv_title_name;
	private String h5url;
	private boolean intentType;
	private ProgressBar bar;
	private AnimationSet animationSet;
	private TranslateAnimation translateAnimation;
	private MyDialog dialog;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_recharge_record);
		initViews();
		initData();
		setListeners();
		// Built with no Looper argument, so it is bound to the thread running onCreate, the main
		// thread, and loadUrl in handleMessage runs there.
		handler = new Handler(){
            public void handleMessage(Message msg) {
            	switch (msg.what) {
				case LOAD_URL:
					String url=(String) msg.obj;
					wv.loadUrl(url);
					break;

				default:
					break;
				}
            };
        };
	}
    
	protected void onResume() {
		super.onResume();
	}

	@JavascriptInterface
	@Override
	public void initViews() {
		Intent intent = getIntent();
		h5url = intent.getStringExtra("h5url");
		// When true, the address gets "?" or "&" before the added parameters, whichever fits; when
		// false, "&" is always used.
		intentType = intent.getBooleanExtra("type", false);//充值记录
		bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
		bt_title_reload = (ImageButton) findViewById(R.id.bt_title_reload);
		bt_title_reload.setVisibility(View.VISIBLE);
		tv_title_name.setText("");
		
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		wv = (WebView) findViewById(R.id.wv);
		// The sign is built from the stored memberId and token; the parameters below are added
		// only when memberId is not 0 and sign is not null.
		String sign = MD5String.SignUser(
				AbSharedUtil.getInt(RechargeRecordActivity.this, "memberId"),
				AbSharedUtil.getString(this, "token"));
		int memberId = AbSharedUtil.getInt(this, "memberId");
		// userType is the literal "isDriver" or "isUser", chosen by the stored isDriver flag,
		// which defaults to false.
		String userType = AbSharedUtil.getBoolean(RechargeRecordActivity.this,
				"isDriver", false) ? "isDriver" : "isUser";
		if (memberId != 0 && sign != null) {// 判断是否需要拼接参数
			if (intentType) {// true是充值记录
			    if (h5url.equals("http://tmp.api.member.app-host.example/mobile/person_center/jump?page=paidcodeconsumerrecords.html")) {
			     h5url = h5url + "&memberId=" + memberId + "&sign=" + sign+"&type="+userType+"&fromType=app";
			    } else {
			     h5url = h5url + (h5url.contains("?") ? "&" : "?") + "memberId=" + memberId + "&sign=" + sign+"&type="+userType+"&fromType=app";
			    }
			} else {// false按扭顶部的充值
			    if (h5url.equals("http://tmp.api.member.app-host.example/mobile/person_center/jump?page=paidcodeconsumerrecords.html")) {
			     h5url = h5url + "&memberId=" + memberId + "&sign=" + sign+"&type="+userType+"&fromType=app";
			    } else {
			     h5url = h5url + "&memberId=" + memberId + "&sign=" + sign+"&type="+userType+"&fromType=app";
			    }
		    }
		}
		
		
		animationSet = new AnimationSet(true);
		// RELATIVE_TO_SELF  相对于自己
		//公式，原来的位置+Y轴移动的距离=现在的位置
		translateAnimation = new TranslateAnimation(
		        Animation.RELATIVE_TO_SELF, 0f,
		        Animation.RELATIVE_TO_SELF, 0f,
		        Animation.RELATIVE_TO_SELF, 1f,
		        Animation.RELATIVE_TO_SELF, 0f
		        );
		translateAnimation.setDuration(300);
		//AccelerateInterpolator加速差补器;
		//动画的开始速度慢，以后逐渐加快
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		animationSet.addAnimation(translateAnimation);
	}

	@Override
	public void initData() {
		WebSettings ws = wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setDatabaseEnabled(true);
        // The geolocation database goes in the app's private "database" folder.
        String dir2 = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath(dir2);
        ws.setDomStorageEnabled(true);
        //与js交互方法
        wv.addJavascriptInterface(new JSInterface(), "H5Helper");
		// 设置WevView要显示的网页WebViewClient WebChromeClient
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.contains("tel://")) {
					dialog = new MyDialog(RechargeRecordActivity.this){
						@Override
						public void confirm() {
						    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
									Uri.parse(url.replace("//", "").trim()));
					    	RechargeRecordActivity.this.startActivity(dialIntent);	
						}
					};
					dialog.setDialog("提示", "确定拨打电话吗");
				} else {
					view.loadUrl(url);// 设置在自己的WebView内部加载网页
				}
				// Returning true tells the WebView the address was handled here, in both branches.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 只记录不带参数的地址，避免签名写入日志
				LogUtils.loa_d("WebViewURL", url == null ? null : url.split("\\?")[0]);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A javascript: address replaces the page body with a fixed message rather than
				// showing the browser's error page.
				view.loadUrl("javascript:document.body.innerHTML=\""
						+ "Page NO FOUND！" + "\"");
			}

		});
		// WebChromeClient代表辅助类WebChromeClient
		// 用来辅助web的一些事件，比如是否加载完毕，当前进度是多少
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (title != null) {
					tv_title_name.setText(title);
				} else {
					tv_title_name.setText("");
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; any lower value shows it again if it was hidden and sets
				// its progress, so each new load brings it back.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					if (View.GONE == bar.getVisibility())
						bar.setVisibility(View.VISIBLE);
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				dialog = new MyDialog(RechargeRecordActivity.this){
					@Override
					public void confirm() {
						// allow is true and retain is false, so the grant is not remembered for
						// later requests from this origin.
						callback.invoke(origin, true, false);
					}
				};
				dialog.setDialog("提示", "允许 " + origin + " 获取您的位置吗");
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		if (null != h5url) {
			// 只记录不带参数的地址，避免签名写入日志
			LogUtils.loa_d("url==========", h5url.split("\\?")[0]);
			wv.loadUrl(h5url);// url-地址
		}
	}

	@Override
	public void setListeners() {
		bt_title_left.setOnClickListener(this);
		bt_title_reload.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			// RESULT_OK is set before finish so the caller gets it in its result.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.bt_title_reload:
			wv.reload();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is none left does it close the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			wv.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/* 
	* 与js交互的方法
	*/ 
	class JSInterface {
	// HTML 调用的方法----
	 @JavascriptInterface
	 public void setForwardUrl(String data) {
	  // null and the literal "none" are ignored.
	  if (data != null && !data.equals("none")) {
		  // "app:" is checked before "web:", with contains rather than a prefix test, so a value
		  // holding both closes the screen.
		  if (data.contains("app:")) {//app就是原生的,app跳转只需要finish
			  String url = data.replace("app:", "").trim();
			  finish();
		  }else if (data.contains("web:")) {//web就是Web页面的，跳转要重新加载url
			  String url= data.replace("web:", "").trim();
			  // Bridge methods run on a WebView background thread and the WebView must be driven
			  // from the main thread, so the address goes through the handler.
			  Message msg=Message.obtain();
			  msg.what=LOAD_URL;
			  msg.obj=url;
			  handler.sendMessage(msg);
		  }
	  }
	 }
	}
}
