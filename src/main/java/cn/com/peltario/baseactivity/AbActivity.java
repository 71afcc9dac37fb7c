/*
 * Base for the app's activities: it fixes portrait orientation, can block screenshots, hides the
 * title bar, registers with AppManager and swaps three standard layout tags for auto-sizing
 * versions. It also runs an inactivity check on start and on every touch, against a timestamp
 * stored under updataEndTime. When the limit is passed for a logged-in user on a page that opts
 * in, it shows a single app-wide re-login dialog. Either dialog button, or cancelling the dialog,
 * calls the logout endpoint. It then clears login data and, on success, routes to the login screen
 * or back to MainActivity.
 */
package cn.com.peltario.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.peltario.MainActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.manages.AppManager;
import cn.com.peltario.util.LogUtils;

import com.dalmeno.layout.AutoFrameLayout;
import com.dalmeno.layout.AutoLinearLayout;
import com.dalmeno.layout.AutoRelativeLayout;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description all Activity 的最终父类
 *<p>1.提供屏幕适配工具，曲线适配UI约束限制</p>
 *<p>2. 继承FM</p>
 *<p>3. 弹出全局重新登陆窗口代码</p>
 *<p>4.阻止截屏的代码</p>
 *
 */
public abstract class AbActivity extends FragmentActivity {

    /** 重登登陆弹窗 */
    private AlertDialog authUserDialog;
    /** 过滤重复点击 */
    private boolean isExiting = false;

    /**
     * Static, so the re-login dialog is shown at most once across all activities at a time; only
     * the logout callbacks reset it.
     */
    private static boolean isShowResetLogin;

    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //1.--------阻止截屏---------
        if (isPreventScreenShot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        //2.--------禁止标题栏显示---------
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered here and removed in onDestroy, so AppManager's list follows the activity
        // lifecycle.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        long newTime = System.currentTimeMillis();
        // Whole seconds since the last recorded activity: the milliseconds are divided by 1000, so
        // 90000 ms elapsed gives 90.
        long spaceTime = (newTime - Long.parseLong(AbSharedUtil.getString(this, "updataEndTime"))) / 1000;
        Log.d("updataEndTime", "\u65f6\u95f4\u95f4\u9694\uff1a" + spaceTime);
        if (spaceTime > 3 * 60 * 1000) {
            //第一步：需要判断是否需要登录用户进行弹窗重新登陆（个别页面不需要该功能，一些公共展示页面），
            if (isShowAuthUserInfoActivity()
                    //如果已经登录，进行页面弹窗
                    && AbSharedUtil.getBoolean(this, "islogin", false)) {
                this.openAuthUserInfoView();
            } else if (!AbSharedUtil.getBoolean(this, "islogin", false)) {
                //如果用户没有登录，重新更新用户操作的时间
                AbSharedUtil.putString(this, "updataEndTime", System.currentTimeMillis() + "");
            }
        } else {
            // Within the limit, each start restarts the idle timer by storing the current time.
            AbSharedUtil.putString(this, "updataEndTime", System.currentTimeMillis() + "");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        long newTime = System.currentTimeMillis();
        // The same idle check as onStart, but run before each touch reaches the views.
        long spaceTime = (newTime - Long.parseLong(AbSharedUtil.getString(this, "updataEndTime"))) / 1000;
        Log.d("updataEndTime", "\u65f6\u95f4\u95f4\u9694\uff1a" + spaceTime);
        if (spaceTime > 3 * 60 * 1000) {
            //第一步：需要判断是否需要登录用户进行弹窗重新登陆（个别页面不需要该功能，一些公共展示页面），
            if (isShowAuthUserInfoActivity()
                    //如果已经登录，进行页面弹窗
                    && AbSharedUtil.getBoolean(this, "islogin", false)) {
                this.openAuthUserInfoView();
                // Returning true consumes the touch, so the view under the finger never receives
                // it once the dialog opens.
                return true;
            } else if (!AbSharedUtil.getBoolean(this, "islogin", false)) {
                //如果用户没有登录，重新更新用户操作的时间
                AbSharedUtil.putString(this, "updataEndTime", System.currentTimeMillis() + "");
            }
        } else {
            AbSharedUtil.putString(this, "updataEndTime", System.currentTimeMillis() + "");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        //这里使用自定义适配，来适配UI
        ViewGroup view = null;
        // Names are compared exactly, so only unqualified tags in inflated XML are replaced; any
        // other tag, including fully qualified ones, falls through to the default inflater.
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view != null) return view;

        return super.onCreateView(name, context, attrs);
    }


    /**
     * Subclasses return false on pages that must never show the re-login dialog; once past the
     * limit there, a logged-in user's stored timestamp is left unchanged.
     */
    protected boolean isShowAuthUserInfoActivity(){
        return true;
    }
    /**
     * 重写此方法判断activity是否需要阻止屏幕截屏
     */
    protected boolean isPreventScreenShot() {
        return false;
    }

    /**
     * 全局界面重登陆弹窗
     */
    private void openAuthUserInfoView() {
        // Checking and setting the static flag first keeps a second activity, or a second touch,
        // from stacking another dialog.
        if (isShowResetLogin) return;
        isShowResetLogin = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.popup_reset_user_info, null);
        builder.setView(popView);

        dispatchPopup(popView);
        authUserDialog = builder.create();
        // Outside taps cannot close the dialog, but the back key still can, and that cancel is
        // treated like the cancel button.
        authUserDialog.setCanceledOnTouchOutside(false);
        authUserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                requestExitApp(0);
            }
        });
        authUserDialog.show();

    }

    /**
     * 全局界面重登陆弹窗分配登录逻辑
     * @param popView
     */
    private void dispatchPopup(View popView) {
        // The cancel button sends type 0 and the next button sends type 1; requestExitApp uses the
        // type only after a successful logout, to pick which screen to open.
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestExitApp(0);
            }
        });
        popView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestExitApp(1);
            }
        });
    }

    /**
     * Posts a logout for the stored memberId and handles the reply, while isExiting drops repeat
     * calls until a callback arrives. Both callbacks reset the two flags, dismiss the dialog and
     * clear login data before anything else, so even a malformed reply leaves the user logged out
     * locally.
     */
    private void requestExitApp(final int type) {
        if (isExiting) return;
        isExiting = true;

        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("memberId", AbSharedUtil.getInt(this, "memberId") + "");
        String url = "https://gateway.example/uat_api_gateway/memberapi/api/new/logout";
        // Headers are built from the same URL and parameter map that are posted.
        HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString(url, loginParams);
        HttpRequestPresenter.getInstance().post(url, headers, loginParams, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                isExiting = false;
                isShowResetLogin =false;
                authUserDialog.dismiss();
                BaseUtils.clearLoginInfo();
                LogUtils.loa_d("LOGOUT", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");


                    // Only code 200 leads to navigation; any other code shows the server message
                    // as a toast, while the local logout above still stands.
                    if (code == 200) {
                        //删除授权信息
                        UMShareAPI.get(AbActivity.this).deleteOauth(AbActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        //这里执行退出操作
                        if (type == 1) {
                            // Type 1: after AppManager.toMainActivity(), the login screen is
                            // opened with isOutTimeLogin set to true.
                            AppManager.getInstance().getTopActivity();
                            AppManager.getInstance().toMainActivity();
                            Intent intent = new Intent(AbActivity.this, ToLoginActivity.class);
                            intent.putExtra("isOutTimeLogin", true);
                            startActivity(intent);
                        } else if (!(AppManager.getInstance().getTopActivity() instanceof MainActivity)) {
                            //退出当前activity，回到主导航页面
                            AppManager.getInstance().finishAllActivity();
                            // Type 0 with a top activity other than MainActivity: every tracked
                            // activity is finished and a new MainActivity is started; if
                            // MainActivity is already on top, nothing is opened.
                            Intent startIntent = new Intent(AbActivity.this, MainActivity.class);
                            startActivity(startIntent);
                        }
                        // Posted after either route, for LTBus subscribers of updataUserLoginInfo.
                        LTBus.getDefault().post("updataUserLoginInfo");

                    } else {
                        ToastUtil.show(AbActivity.this, message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, Throwable strMsg) {
                // On a network failure the local logout still happens, but no screen is opened, so
                // the user stays on the current page.
                isExiting = false;
                isShowResetLogin =false;
                BaseUtils.clearLoginInfo();
                authUserDialog.dismiss();
            }
        });

    }

    /**
     * Callback for the authorization deletion: an error shows its message and a cancel shows a
     * fixed toast, while start and completion do nothing.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            AbToastUtil.showToast(AbActivity.this, t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AbToastUtil.showToast(AbActivity.this, "\u6388\u6743\u53d6\u6d88\u4e86");

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * These let subclasses write getActivity() and getContext() as they would in fragments; both
     * return this activity.
     */
    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }



    /**
     * 初始化views
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听
     */
    public abstract void setListeners();

}
