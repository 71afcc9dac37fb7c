/*
 * Splash screen that sends a first-time user to the guide; otherwise it shows a launcher image,
 * fetches an advertisement and counts down before opening MainActivity. Timing runs through
 * MyHandler. LUANCHER_IMG_SHOWTIME messages tick once a second until the ad request is sent, and
 * COUNT_DOWN_CODE messages tick the skip-button countdown once the ad is shown. The ad response
 * arrives through BaseController in showResultView or showErrorView. A usable ad loads the image,
 * while an empty list, a failed request or a missing cached image goes straight to MainActivity.
 * Skip, an ad tap with a link, and onDestroy clear the handler's pending messages so no timer
 * opens MainActivity again.
 */
package cn.com.peltario;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.bumptech.glide.Glide;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends AbActivity implements IResultView {

    private static final int COUNT_DOWN_CODE = 0;
    private static final int LUANCHER_IMG_SHOWTIME = 1;
    /**
     * Read once in onCreate from the "notFirst" preference. False, which is also the value when
     * the preference is unset, sends the user to GuideActivity.
     */
    private Boolean notFirst;
    private ImageView iv_advertising;
    private ImageView luancherImg;
    private TextView tv_skip;
    private BaseController controller;
    private RootAbList root;
    /**
     * Target for a tap on the ad, taken from the first ad item's linkUrl. It stays null until a
     * successful ad response with items sets it.
     */
    private String servicesUrl;
    /**
     * MyHandler holds the activity only through a WeakReference, so queued delayed messages do not
     * keep a finished activity reachable.
     */
    private MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.APPTheme_Launcher);
        setContentView(R.layout.activity_welcome);
        notFirst = AbSharedUtil.getBoolean(this, "notFirst", false);
        if (!notFirst) {
            startActivity(new Intent(getApplicationContext(), GuideActivity.class));
            finish();
        } else {
            initViews();
            initData();
            setListeners();
        }
    }

    @Override
    public void initViews() {
        luancherImg = (ImageView) findViewById(R.id.iv);
        iv_advertising = (ImageView) findViewById(R.id.iv_advertising);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        int height = TheApp.screenHeight;
        ViewGroup.LayoutParams ivLp = iv_advertising.getLayoutParams();
        // The ad image is sized to the full screen dimensions stored in TheApp.
        ivLp.height = height + 0;
        ivLp.width = TheApp.screenWidth;
        iv_advertising.setLayoutParams(ivLp);
    }

    @Override
    public void initData() {
        // Starts the launcher-image timer, which calls getAdlist after its ticks run out (see
        // MyHandler).
        handler.sendEmptyMessage(LUANCHER_IMG_SHOWTIME);
    }

    private void getAdlist() {
        controller = new BaseController(this);
        OkRequestParams request = new OkRequestParams();
        // Asks for the ad list using the fixed code "0999".
        request.put("code", "0999");
        controller.doPostRequest(LyBusContant.GETADLIST, request);
    }

    @Override
    public void setListeners() {

        iv_advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a link, a tap only shows a toast. With one, the timers stop, then
                // MainActivity starts and NewMessageWebView starts after it, so the web page opens
                // above MainActivity.
                if (TextUtils.isEmpty(servicesUrl)) {
                    ToastUtil.show(WelcomeActivity.this, "地址为空");
                } else {
                    handler.removeCallbacksAndMessages(null);
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    Intent intent = new Intent(WelcomeActivity.this, NewMessageWebView.class);
                    intent.putExtra("input_type", "splant_url");
                    intent.putExtra("servicesUrl", servicesUrl);
                    startActivity(intent);
                }
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        });
    }


    @Override
    protected boolean isShowAuthUserInfoActivity() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showResultView(String action, String response) {

        if (action.contains(LyBusContant.GETADLIST)) {
            LogUtils.loa_d("tagshowResultView", "广告:" + response);
            LogUtils.loa_d("LyBusContant_GETADLIST", response);
            root = AbJsonUtil.fromJson(response, RootAbList.class);
            if (root != null && root.isSuccess()) {
                // When the list is null or empty, the server message is shown and MainActivity
                // opens at once.
                if (root.getList() == null || root.getList().isEmpty()) {
                    AbToastUtil.showToast(this, root.getMsg());
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    return;
                }
                // Only the first item is used: its linkUrl becomes the tap target and its
                // relativeUrl is the image address loaded below.
                servicesUrl = root.getList().get(0).getLinkUrl();
                String localUrl = AbSharedUtil.getString(this, "servicesUrl");
                String relativeUrl = root.getList().get(0).getRelativeUrl();
                // The "servicesUrl" preference stores the image address, not the link, and is
                // rewritten only when it differs. It serves as the fallback image when a later ad
                // response is unsuccessful.
                if (!relativeUrl.equals(localUrl)) {
                    AbSharedUtil.putString(WelcomeActivity.this, "servicesUrl", relativeUrl);
                }
                iv_advertising.setVisibility(View.VISIBLE);
                tv_skip.setVisibility(View.VISIBLE);
                if (iv_advertising != null) {
                    Glide.with(WelcomeActivity.this)
                            .load(relativeUrl)
                            .into(iv_advertising);
                }
                // Starts the five-step skip countdown.
                handler.sendEmptyMessage(COUNT_DOWN_CODE);
            } else {
                // This local servicesUrl hides the field, so the field stays null in this branch
                // and a tap on the fallback image only shows the empty-address toast.
                String servicesUrl = AbSharedUtil.getString(this, "servicesUrl");
                if (TextUtils.isEmpty(servicesUrl)) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                } else {
                    iv_advertising.setVisibility(View.VISIBLE);
                    tv_skip.setVisibility(View.VISIBLE);
                    if (iv_advertising != null) {
                        Glide.with(WelcomeActivity.this)
                                .load(servicesUrl)
                                .into(iv_advertising);
                    }
                    handler.sendEmptyMessage(COUNT_DOWN_CODE);
                }
            }
        }
    }

    @Override
    public void showProgressView(String action, int progress) {

    }

    @Override
    public void showLoadView(String action) {

    }

    @Override
    public void showErrorView(String action, String errorInfo) {
        // Any error on the ad request skips the ad and opens MainActivity.
        if (action.contains(LyBusContant.GETADLIST)) {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Both counters live in the handler, so their values carry over from one message to the
         * next.
         */
        private int tag = 5;
        private int luancherImgShowtime = 2;
        private WeakReference<WelcomeActivity> activityRef;

        public MyHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            WelcomeActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) return;

            switch (msg.what) {
                case COUNT_DOWN_CODE:
                    // Trace: with tag at 5, the label shows 5, 4, 3, 2 and 1 one second apart. The
                    // sixth message, about five seconds after the first, finds tag at 0, resets it
                    // and opens MainActivity.
                    if (tag > 0) {
                        //“ 5 跳过 ”
                        activity.tv_skip.setText(" " + tag + "  跳过 ");
                        tag--;
                        sendEmptyMessageDelayed(COUNT_DOWN_CODE, 1000);
                    } else {
                        tag = 5;
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                    break;
                case LUANCHER_IMG_SHOWTIME:
                    // Trace: starting at 2, the first message lowers it to 1 and the second to 0,
                    // each re-sent one second later. The third, about two seconds after initData,
                    // finds 0, resets the counter to 3 and sends the ad request.
                    if (luancherImgShowtime <= 0) {
                        luancherImgShowtime = 3;
                        activity.getAdlist();
                    } else {
                        luancherImgShowtime--;
                        sendEmptyMessageDelayed(LUANCHER_IMG_SHOWTIME, 1000);
                    }

                    break;
            }
        }
    }

}
