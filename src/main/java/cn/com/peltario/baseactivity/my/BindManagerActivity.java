/*
 * Lets the logged-in member bind or unbind a WeChat account from a single toggle button. initData
 * picks the button's label from the stored bind state, and each click re-reads that state. A bound
 * account gets a confirmation dialog that posts an unbind request. An unbound one starts WeChat
 * authorization through UMShareAPI; authListener turns the returned profile into a parameter map
 * for requestBindWxChat. Both response handlers write "isBindWeChat" to shared preferences,
 * restyle the button and update isBindWX, and they share the `dialog` field, which each flow
 * replaces with a fresh loading dialog before sending its request.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块:绑定管理
 */

public class BindManagerActivity extends AbActivity implements View.OnClickListener,IResultView{
    //界面控件
    private TextView tv_bind,tv_title_name;
    private ImageButton bt_title_left;
    //请求相关
    private BaseController controller;
    private OkRequestParams params;
    private Dialog dialog;
    private AlertDialog alertDialog;
    /**
     * Mirrors the last server result in this screen: set to 1 after a bind answered with code 200
     * and to 0 after an unbind answered with code 200; failure branches leave it unchanged and it
     * starts at 0.
     */
    private int isBindWX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manager);
        // initViews must run before initData because initData writes text and background onto
        // tv_bind, which is only looked up here.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name.setText("账号授权登录管理");
    }

    @Override
    public void initData() {
        // Bound accounts get the yellow "解除绑定" label and unbound ones the green "立即绑定" label; the
        // response handlers below reuse exactly this pairing, so changing one style means changing
        // all of them.
        if(LoginUtils.mobileIsBindWechat(this)){
            tv_bind.setText("解除绑定");
            tv_bind.setBackgroundResource(R.drawable.layout_radius_yellow);
        }else{
            tv_bind.setText("立即绑定");
            tv_bind.setBackgroundResource(R.drawable.layout_radius_green02);
        }
        params = new OkRequestParams();
        // The controller reports back through this activity's IResultView methods, of which only
        // showResultView acts, by dismissing the loading dialog.
        controller = new BaseController((IResultView) this);
        // The loading dialog is first created here for binding. Confirming an unbind replaces this
        // field, and each bind flow rebuilds it with the binding message before showing it.
        dialog = LoadingDialog.createLoadingDialog(this,"正在绑定微信");
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                // Back always returns RESULT_OK, whether or not anything changed, so the caller
                // cannot tell a bind change from a plain exit by the result code.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_bind:
                // The bind state is read again on every click instead of using isBindWX, so the
                // branch follows whatever the shared state holds at click time.
                if(LoginUtils.mobileIsBindWechat(this)){
                    unBindWx();
                }else{
                    // Starts WeChat authorization; the outcome arrives in authListener, which
                    // depends on onActivityResult forwarding the result to UMShareAPI.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN,authListener);
                }
                break;
        }
    }

    /**
     * 解绑微信操作
     */
    private void unBindWx() {
        // Confirmation step for unbinding: only the positive button sends a request, and the empty
        // negative listener just lets the dialog close.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("是否解除绑定？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is qualified with BindManagerActivity.this because the
                        // listener's own `dialog` parameter shadows it; the new instance must be
                        // stored before the request so the callbacks dismiss this one.
                        BindManagerActivity.this.dialog = LoadingDialog.createLoadingDialog(BindManagerActivity.this,"正在解绑微信...");
                        BindManagerActivity.this.dialog.show();
                        requestUnBindWxChat();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setMessage("第三方登录会更加方便快捷哦")
                .create();
        alertDialog.show();
    }

    /**
     * 解绑微信操作请求后台
     */
    private void requestUnBindWxChat() {
        final HashMap<String, String> mapObj = new HashMap<>();
        // The member id comes from shared preferences and is sent as a decimal string.
        mapObj.put("memberId", "" + AbSharedUtil.getInt(this, "memberId"));
        // Headers are derived from the same URL and parameter map that are posted, so both must
        // change together.
        HashMap<String, String> headers = HeadersUtils.builderHeadersForCodeCheck("https://gateway.example/uat_api_gateway/memberapi/api/new/unbindWeChat", mapObj);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/api/new/unbindWeChat", headers, mapObj, true, new ICallback() {
            @Override
            public void onSuccess(String result) {
                // Null-checked here, though initData and the confirm button both assign the field
                // before this request can be sent.
                if(dialog != null)
                    dialog.dismiss();
                LogUtils.loa_d("UNBIND_WECHAT",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // The server's own message is toasted first, then a second toast states the
                    // outcome.
                    String message = jsonObject.getString("message");
                    AbToastUtil.showToast(BindManagerActivity.this,message);
                    // Only code 200 counts as unbound; any other code restores the unbind label
                    // because the account is still bound.
                    if(code == 200) {
                        AbToastUtil.showToast(BindManagerActivity.this,"解除绑定成功");
                        AbSharedUtil.putInt(BindManagerActivity.this, "isBindWeChat", 0);
                        tv_bind.setText("立即绑定");
                        tv_bind.setBackgroundResource(R.drawable.layout_radius_green02);
                        isBindWX = 0;
                    }else{
                        AbToastUtil.showToast(BindManagerActivity.this,"解除绑定失败");
                        tv_bind.setText("解除绑定");
                        tv_bind.setBackgroundResource(R.drawable.layout_radius_yellow);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(BindManagerActivity.this,"解除绑定失败");
                    tv_bind.setText("解除绑定");
                    tv_bind.setBackgroundResource(R.drawable.layout_radius_yellow);
                }
            }
            @Override
            public void onFailure(int errorNo, Throwable error) {
                if(dialog != null)
                    dialog.dismiss();
            }
        });
    }





    /**
     * Posts the map built in authListener.onComplete; dialog is dismissed without a null check
     * because onComplete has just created and shown it.
     */
    private void requestBindWxChat(HashMap<String,String> parmes){
        HashMap<String,String> headers = HeadersUtils.builderHeadersForCodeCheck("https://gateway.example/uat_api_gateway/memberapi/api/new/bindWeChat",parmes);
        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/memberapi/api/new/bindWeChat",headers,parmes,true,new ICallback() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                LogUtils.loa_d("BIND_WECHAT",result);
                //解析result，获取相关数据
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    int code = jsonResult.getInt("code");
                    if(code == 200){
                        // getJSONObject and getString throw when "data", "token" or "jwtoken" is
                        // missing, so the catch below skips the rest and the bind flag is not set.
                        JSONObject data = jsonResult.getJSONObject("data");
                        AbSharedUtil.putString(BindManagerActivity.this, "token", data.getString("token"));
                        AbSharedUtil.putString(BindManagerActivity.this, "jwtoken", data.getString("jwtoken"));
                        AbToastUtil.showToast(BindManagerActivity.this,"绑定成功");
                        AbSharedUtil.putInt(BindManagerActivity.this, "isBindWeChat", 1);
                        tv_bind.setText("解除绑定");
                        tv_bind.setBackgroundResource(R.drawable.layout_radius_yellow);
                        isBindWX = 1;

                    }else if(code == 512){
                        jsonResult.getString("message");
                        AbToastUtil.showToast(BindManagerActivity.this,"绑定失败，不允许绑定已注册了的微信！");
                        AbSharedUtil.putInt(BindManagerActivity.this, "isBindWeChat", 0);
                        tv_bind.setText("立即绑定");
                        tv_bind.setBackgroundResource(R.drawable.layout_radius_green02);
                    }else{
                        // Any other code marks the account unbound without a toast.
                        AbSharedUtil.putInt(BindManagerActivity.this, "isBindWeChat", 0);
                        tv_bind.setText("立即绑定");
                        tv_bind.setBackgroundResource(R.drawable.layout_radius_green02);
                    }
                } catch (JSONException e) {
                    // A parse error leaves the button and stored state untouched; the dialog was
                    // already dismissed at the top.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, Throwable error) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void showResultView(String type, String result) {
        // Controller results close the same shared loading dialog as the direct requests.
        dialog.dismiss();
    }

    @Override
    public void showErrorView(String type, String errorMsg) {

    }

    @Override
    public void showLoadView(String type) {

    }
    @Override
    public void showProgressView(String type, int what) {

    }


    /**
     * Callbacks for the WeChat authorization started in onClick.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            AbToastUtil.showToast(BindManagerActivity.this,"授权成功了!");
            // The map is created outside the try, so requestBindWxChat still runs after an
            // exception, sending whatever entries were added before it.
            final HashMap<String, String> mapObj = new HashMap<>();
            try {
                if (data.keySet() != null) {
                    Set<String> strings = data.keySet();
                    // The loading dialog is shown before the map is filled, so it is already up
                    // when requestBindWxChat dismisses it.
                    dialog = LoadingDialog.createLoadingDialog(BindManagerActivity.this,"正在绑定微信");
                    dialog.show();
                    mapObj.put("memberId", String.valueOf(AbSharedUtil.getInt(BindManagerActivity.this, "memberId")));
                    // Every bind sends memberId plus the fixed type value "3".
                    mapObj.put("type", "3");
                    // Renames SDK keys to request keys: openid→openId, unionid→unionId,
                    // screen_name→nickname, profile_image_url→headImgUrl; other keys are ignored
                    // and absent ones are simply left out.
                    for (String str : strings) {
                        if (str.equals("openid")) {
                            mapObj.put("openId", data.get(str));
                        }
                        if (str.equals("unionid")) {
                            mapObj.put("unionId", data.get(str));
                        }
                        if (str.equals("screen_name")) {
                            mapObj.put("nickname", data.get(str));
                        }
                        if (str.equals("profile_image_url")) {
                            mapObj.put("headImgUrl", data.get(str));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBindWxChat(mapObj);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK error message as-is; no request is made and the button is unchanged.
            AbToastUtil.showToast(BindManagerActivity.this,t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AbToastUtil.showToast(BindManagerActivity.this,"授权取消了");
        }

        // Signs a fresh genTimeStamp value through MD5String.SignUser.
        public String getSubmitSign() {
            return MD5String.SignUser("YOUR_SIGN_SECRET", genTimeStamp());
        }
    };

    /**
     * Formats the current local time as a 14-digit yyyyMMddHHmmss string; the logged value and the
     * returned value come from two separate format calls.
     */
    private String genTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        LogUtils.loa_d("tag","genTimeStamp: "+sdf.format(System.currentTimeMillis()));
        return sdf.format(System.currentTimeMillis());
    }








    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI is what lets the authorization result reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
