/*
 * Runs the tour-bus home screen: an ad carousel plus four tiles that open bus, hot-line or order
 * screens only for a logged-in, audited user with no unpaid order. onCreate builds the views, then
 * initData creates the shared BaseController and sends the ad-list and unpaid-order requests;
 * onResume also asks for user info each time. Every reply comes back through showResultView, told
 * apart by its request tag, which stores audit and payment flags in shared preferences or sets
 * isFlag. onClick later reads those stored flags and isFlag to choose where a tile leads, so tiles
 * act on whatever the latest reply left behind.
 */
package cn.com.peltario.baseactivity.lybus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootAbList;
import cn.com.peltario.baseactivity.lybus.bean.RootBusUserInfo;
import cn.com.peltario.baseactivity.my.MyInfoActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.MyRevealLayout;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.widget.sliding.AbSlidingPlayView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomBusNewActivity extends AbActivity implements View.OnClickListener, IResultView {

    private ImageButton bt_title_left, bt_title_right;
    private TextView tv_title_name;
    private RelativeLayout rl_cgbc, rl_dzbc, rl_rmlx, rl_tqyc;
    /**
     * Loading dialog shown only by initGoBus; showResultView dismisses it after a reply to any
     * request, including ones that never showed it.
     */
    private Dialog progressDialog;
    /**
     * Created once in initData and reused by showSubmitDialog, which sets new content on it each
     * time it opens.
     */
    private Dialog showDialog = null;
    private AbSlidingPlayView mAbSlidingPlayView;
    /**
     * Built with this activity as its IResultView, so its replies reach showResultView with the
     * request URL constant as the tag.
     */
    private BaseController controller;
    /**
     * True when the last successful unpaid-order check reported an open order; while true, every
     * tile shows the submit dialog instead of opening its screen.
     */
    private boolean isFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setListeners, which sets listeners on the fields it fills, and
        // before any ad reply adds images to the carousel.
        setContentView(R.layout.activity_custom_bus_new);
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the stored audit flags on every return to this screen, so coming back from
        // login or authentication lets the tiles see the new values once the reply lands.
        getUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An order paid in the order screens meanwhile clears the unpaid-order flag, so the check
        // runs again on each return.
        initGoBus();
    }

    @Override
    public void initViews() {
        mAbSlidingPlayView = (AbSlidingPlayView) this.findViewById(R.id.mAbSlidingPlayView);
        mAbSlidingPlayView.setNavPageResources(R.drawable.play_display, R.drawable.play_hide); //轮播显示的图标
        mAbSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL); //指示器的格式
        // Starts before any image exists; the ad-list reply appends pages to the carousel later.
        mAbSlidingPlayView.startPlay(); // 开始轮播,可以在更新数据后再开始

        rl_cgbc = (RelativeLayout) this.findViewById(R.id.rl_cgbc);
        rl_dzbc = (RelativeLayout) this.findViewById(R.id.rl_dzbc);
        rl_rmlx = (RelativeLayout) this.findViewById(R.id.rl_rmlx);
        rl_tqyc = (RelativeLayout) this.findViewById(R.id.rl_tqyc);

        bt_title_left = (ImageButton) this.findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) this.findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) this.findViewById(R.id.bt_title_right);

        bt_title_right.setVisibility(View.INVISIBLE);
        tv_title_name.setText("旅游大巴");

        MyRevealLayout.setLayoutAttributes(rl_cgbc);
        MyRevealLayout.setLayoutAttributes(rl_dzbc);
        MyRevealLayout.setLayoutAttributes(rl_rmlx);
        MyRevealLayout.setLayoutAttributes(rl_tqyc);
    }

    @Override
    public void initData() {
        // Must exist before onResume and onRestart, since both send requests through controller
        // and initGoBus shows progressDialog.
        showDialog = new Dialog(this, R.style.MyDialog);
        progressDialog = LoadingDialog.createLoadingDialog(this, "");
        controller = new BaseController(this);

        // Both requests are sent back to back; showResultView handles each reply by its tag.
        getADList();
        initGoBus();
    }

    private void initGoBus() {
        // Covers only the unpaid-order check; showResultView dismisses it.
        progressDialog.show();
        OkRequestParams params = new OkRequestParams();
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.CHECKISNOTPAYORDER, params);
    }

    private void getADList() {
        OkRequestParams params = new OkRequestParams();
        params.put("code", 1002);
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.GETADLIST, params);
    }

    /**
     * Called by the permissions dispatcher once coarse location is held, whether already granted
     * or granted at the prompt.
     */
    void needLocation() {
    }

    /**
     * Called by the dispatcher when location is refused but may still be asked again, or for a
     * pre-M target still lacking the permission.
     */
    void denyLocation() {
        AbToastUtil.showToast(CustomBusNewActivity.this, "拒绝定位权限");
    }

    /**
     * Called when the user refused and the system will show no rationale, so the toast points to
     * the system settings.
     */
    void showNever() {
        AbToastUtil.showToast(CustomBusNewActivity.this, "您可以在自己手机的“设置”——“应用”里重新开启该权限");
    }

    /**
     * Its reply writes isCompanyAudit, isIdAudit, contact name, contact mobile and isPayOnline to
     * shared preferences.
     */
    private void getUserInfo() {
        OkRequestParams params = new OkRequestParams();
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.GET_USER_INFO, params);
    }

    @Override
    public void setListeners() {
        rl_cgbc.setOnClickListener(this);
        rl_tqyc.setOnClickListener(this);
        rl_dzbc.setOnClickListener(this);
        rl_rmlx.setOnClickListener(this);

        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: login, then audit, then the unpaid-order flag. The regular-bus tile
        // accepts a personal or a company audit; the other three need a company audit, so a user
        // with only isIdAudit set opens rl_cgbc but is sent to CompanyAuthActivity from the rest.
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.rl_cgbc: //常规班车
                if (isLogined()) {
                    if (isIdAudit() || isCompanyAudit()) {
                        // isFlag is set only by a successful unpaid-order check. Until the first
                        // such reply arrives, or while every check fails, the tile opens directly
                        // instead of offering the pending order.
                        if (isFlag) {
                            showSubmitDialog();
                        } else {
                            Intent intent = new Intent(this, GeneralBusActivity.class);
                            intent.putExtra("which", 1);
                            startActivity(intent);
                        }
                    } else {
                        AbToastUtil.showToast(this, "请先进行 个人认证 或 企业认证");
                        // An unaudited user is shown the toast and sent to MyInfoActivity rather
                        // than the company screen.
                        startActivity(new Intent(this, MyInfoActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, ToLoginActivity.class));
                }
                break;
            case R.id.rl_dzbc: //定制班车
                if (isLogined()) {
                    if (isCompanyAudit()) {
                        if (isFlag) {
                            showSubmitDialog();
                        } else {
                            Intent intent = new Intent(this, GeneralBusActivity.class);
                            intent.putExtra("which", 4);
                            startActivity(intent);
                        }
                    } else {
                        AbToastUtil.showToast(this, "请先进行 企业认证");
                        startActivity(new Intent(this, CompanyAuthActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, ToLoginActivity.class));
                }
                break;
            case R.id.rl_rmlx: //热门路线
                if (isLogined()) {
                    if (isCompanyAudit()) {
                        if (isFlag) {
                            showSubmitDialog();
                        } else {
                            startActivity(new Intent(this, HotLineActivity.class));
                        }
                    } else {
                        AbToastUtil.showToast(this, "请先进行 企业认证");
                        startActivity(new Intent(this, CompanyAuthActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, ToLoginActivity.class));
                }
                break;
            case R.id.rl_tqyc: //提前预存
                if (isLogined()) {
                    if (isCompanyAudit()) {
                        if (isFlag) {
                            showSubmitDialog();
                        } else {
                            Intent intent = new Intent(this, GeneralBusActivity.class);
                            intent.putExtra("which", 2);
                            startActivity(intent);
                        }
                    } else {
                        AbToastUtil.showToast(this, "请先进行 企业认证");
                        startActivity(new Intent(this, CompanyAuthActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, ToLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to false, so with nothing stored yet the user counts as logged out.
     */
    private boolean isLogined() {
        return AbSharedUtil.getBoolean(this, "islogin", false);
    }

    /**
     * Written by the GET_USER_INFO reply; false until the first such reply is stored.
     */
    private boolean isIdAudit() {
        return AbSharedUtil.getBoolean(this, "isIdAudit", false);
    }

    private boolean isCompanyAudit() {
        return AbSharedUtil.getBoolean(this, "isCompanyAudit", false);
    }

    /**
     * 返回结果数据处理
     *
     * @param requestTag 请求标记
     * @param result     需要显示的数据
     */
    @Override
    public void showResultView(String requestTag, String result) {

        if (requestTag.equals(LyBusContant.GET_USER_INFO)) {
            RootBusUserInfo rootBusUserInfo = AbJsonUtil.fromJson(result, RootBusUserInfo.class);
            // The stored flags change only on a successful reply; otherwise the previous values
            // stay in preferences.
            if (rootBusUserInfo.isSuccess()) {
                boolean isCompanyAudit = rootBusUserInfo.getUserInfo().isIsCompanyAudit();
                boolean isIdAudit = rootBusUserInfo.getUserInfo().isIsIdAudit();

                String contactName = rootBusUserInfo.getUserInfo().getContactName();
                String contactMobile = rootBusUserInfo.getUserInfo().getContactMobile();

                // Saved to preferences rather than fields, so onClick reads them even after the
                // activity is recreated.
                AbSharedUtil.putBoolean(this, "isCompanyAudit", isCompanyAudit);
                AbSharedUtil.putBoolean(this, "isIdAudit", isIdAudit);
                AbSharedUtil.putString(this, "contactName", contactName);
                AbSharedUtil.putString(this, "contactMobile", contactMobile);

                // A settle cycle of exactly 0 stores isPayOnline true; any other value, e.g. 3 or
                // -1, stores false.
                if (rootBusUserInfo.getUserInfo().getSettleycle() != 0) {
                    AbSharedUtil.putBoolean(this, "isPayOnline", false);
                } else {
                    AbSharedUtil.putBoolean(this, "isPayOnline", true);
                }

            } else {
                progressDialog.dismiss();
            }
        } else if (requestTag.equals(LyBusContant.GETADLIST)) {
            RootAbList rootAbList = AbJsonUtil.fromJson(result, RootAbList.class);
            if (rootAbList != null && rootAbList.isSuccess()) {
                if (rootAbList.getList() != null && rootAbList.getList().size() > 0) {

                    // Each ad entry becomes a FIT_XY ImageView whose image the shared loader fills
                    // from its URL; views are appended, and getADList runs only from initData, so
                    // this happens once per creation.
                    for (int x = 0; x < rootAbList.getList().size(); x++) {
                        ImageView view = new ImageView(this);
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        TheApp.mAbImageLoader.display(view, rootAbList.getList().get(x).getAbsoluteUrl());
                        mAbSlidingPlayView.addView(view);
                    }
                }
            } else {
                progressDialog.dismiss();
            }
        } else if (requestTag.equals(LyBusContant.CHECKISNOTPAYORDER)) {
            // The reply must hold a boolean success; flag is read only when success is true, so
            // {"success":false} leaves isFlag as it was, and a missing key throws and also leaves
            // it unchanged.
            try {
                JSONObject object = new JSONObject(result);
                boolean success = object.getBoolean("success");
                if (success) {
                    isFlag = object.getBoolean("flag");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            LogUtils.loa_d("tag","showResultView: "+result);
        }
        // Reached after every tag, so the loading dialog always closes once a reply is handled
        // here.
        progressDialog.dismiss();
    }

    /**
     * Failed requests produce no message and no change to the stored flags.
     */
    @Override
    public void showErrorView(String requestTag, String error) {

    }

    @Override
    public void showProgressView(String requestTag, int count) {

    }

    @Override
    public void showLoadView(String requestTag) {

    }

    private void showSubmitDialog() {
        // A second tap while the dialog is open returns here, so the content is not inflated and
        // set again.
        if (showDialog.isShowing() && showDialog != null) {
            return;
        }
        View view = this.getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
        // Width is 90% of the screen width, truncated: 1080 px gives 972 px.
        showDialog.setContentView(view, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        showDialog.show();
        TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv01 = (TextView) view.findViewById(R.id.tv01);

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
                // Confirming opens the order list; on returning, onRestart runs the unpaid-order
                // check again.
                startActivity(new Intent(CustomBusNewActivity.this, BusOrderActivity.class));
                showDialog.dismiss();
            }
        });

        // A touch outside the dialog dismisses it just as cancel does.
        showDialog.setCanceledOnTouchOutside(true);
    }
}
