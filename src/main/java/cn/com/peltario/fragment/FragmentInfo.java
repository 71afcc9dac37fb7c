/*
 * Builds the account tab: it inflates the layout, looks up its rows and labels, wires them all to
 * one click handler, then asks the member-info endpoint for the current balance. The login state
 * lives in shared preferences under "islogin", "memberId", "token", "memberName" and "loginName",
 * and most clicks read "islogin" to choose between the target screen and the login screen. Screens
 * started for a result report back through onActivityResult, which reloads the names and fetches
 * the member info again while still logged in, or shows the logged-out placeholders otherwise.
 * Logout goes through a confirm dialog that clears the stored login and opens the login screen.
 */
package cn.com.peltario.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.TravelAroundOrderListWebActivity;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.RechargeRecordActivity;
import cn.com.peltario.baseactivity.lybus.BusOrderActivity;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootMyInfo;
import cn.com.peltario.baseactivity.my.AboutAsActivity;
import cn.com.peltario.baseactivity.my.CommWeChatActivity;
import cn.com.peltario.baseactivity.my.MyInfoActivity;
import cn.com.peltario.baseactivity.my.MyOrderListActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.baseactivity.my.TuiWebViewActivity;
import cn.com.peltario.baseactivity.my.WalletActivity;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.network.constant.MyGlContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;

import java.util.HashMap;

/**
 * Also implements IResultView so it can be passed to the BaseController built in initData; its
 * four callbacks do nothing here.
 */
public class FragmentInfo extends Fragment implements View.OnClickListener, IResultView {

    private View view;
    /**
     * Clickable rows looked up in initView; each numbered field is bound to the layout id of the
     * same name, and rl_user is bound to R.id.rl_title.
     */
    private RelativeLayout rl_user, rl_wallet, rl_01, rl_02, rl_03, rl_04, rl_05, rl_07, rl_08, rl_09, rl_tui, rl_my_ys, rl_yktcz;
    /**
     * tv_common is bound to R.id.tv_comment; tv_user, tv_number and tv_money show the member name,
     * the login name and the account amount.
     */
    private TextView tv_exit, tv_common, tv_user, tv_number, tv_money;
    private BaseController controller;

    /**
     * Request codes passed to startActivityForResult; onActivityResult handles both the same way,
     * so the split only records which kind of screen was opened.
     */
    private final int LOGIN_CODE = 1;
    private final int INFO_CODE = 2;

    /**
     * Created in initData and dismissed when the member info arrives.
     */
    ProgressDialog dialog;

    /**
     * One dialog reused by every logout prompt; showSubmitDialog replaces its content each time it
     * is shown.
     */
    private Dialog showDialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container because the fragment manager adds the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_info, container, false);
        // Order matters: initView must fill the fields before setListeners uses them, and the
        // request started in initData writes to tv_money and the labels when its reply arrives.
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        rl_user = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_common = (TextView) view.findViewById(R.id.tv_comment);

        rl_wallet = (RelativeLayout) view.findViewById(R.id.rl_wallet);
        rl_01 = (RelativeLayout) view.findViewById(R.id.rl_01);
        rl_02 = (RelativeLayout) view.findViewById(R.id.rl_02);
        rl_03 = (RelativeLayout) view.findViewById(R.id.rl_03);
        rl_04 = (RelativeLayout) view.findViewById(R.id.rl_04);
        rl_05 = (RelativeLayout) view.findViewById(R.id.rl_05);

        rl_07 = (RelativeLayout) view.findViewById(R.id.rl_07);
        rl_08 = (RelativeLayout) view.findViewById(R.id.rl_08);
        rl_09 = (RelativeLayout) view.findViewById(R.id.rl_09);

        rl_tui = (RelativeLayout) view.findViewById(R.id.rl_tui);
        rl_my_ys = (RelativeLayout) view.findViewById(R.id.rl_my_ys);
        rl_yktcz = (RelativeLayout) view.findViewById(R.id.rl_yktcz);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_user = (TextView) view.findViewById(R.id.tv_user);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_money = (TextView) view.findViewById(R.id.tv_money);

    }

    private void initData() {
        // Hands this fragment to the controller as its result view.
        controller = new BaseController(this);
        dialog = new ProgressDialog(getActivity());
        showDialog = new Dialog(getActivity());
        // Runs on every view creation, even when no one is logged in; a non-success reply then
        // clears the login and sends the user to the login screen.
        getMyInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setListeners() {
        rl_user.setOnClickListener(this);
        tv_common.setOnClickListener(this);

        rl_wallet.setOnClickListener(this);
        rl_01.setOnClickListener(this);
        rl_02.setOnClickListener(this);
        rl_03.setOnClickListener(this);
        rl_04.setOnClickListener(this);
        rl_05.setOnClickListener(this);
        rl_07.setOnClickListener(this);
        rl_08.setOnClickListener(this);
        rl_09.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        rl_tui.setOnClickListener(this);
        rl_my_ys.setOnClickListener(this);
        rl_yktcz.setOnClickListener(this);
    }


    /**
     * Posts the stored member id with a signature from MD5String.SignUser over that id and the
     * token; the headers are built from the same URL and map so they match the body sent.
     */
    private void getMyInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The id is stored as an int and turned into a string by concatenation; its value when
        // absent is decided by AbSharedUtil.
        map.put("memberId", AbSharedUtil.getInt(TheApp.instance, "memberId") + "");
        map.put("sign", MD5String.SignUser(AbSharedUtil.getInt(TheApp.instance, "memberId"), AbSharedUtil.getString(TheApp.instance, "token")));
        HashMap<String, String> headers = HeadersUtils.builderHeaderForJsonIsString("https://api.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo", map);
        HttpRequestPresenter.getInstance().post("https://api.example/uat_api_gateway/memberapi/api/member/logined/getMemberInfo", headers, map, true, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d("GET_MEMBER_INFO", response);
                dialog.dismiss();
                // The reply is parsed into RootMyInfo, and its success flag decides between
                // filling the labels and forcing a new login.
                RootMyInfo info = AbJsonUtil.fromJson(response, RootMyInfo.class);
                if (info.isSuccess()) {
                    // On success only the amount comes from the reply; the two names come from
                    // preferences, so they show what was saved at login.
                    tv_money.setText(info.getMember().getAccountAmount());
                    tv_user.setText(AbUtilStr.setString(AbSharedUtil.getString(TheApp.instance, "memberName")));
                    tv_number.setText(AbUtilStr.setString(AbSharedUtil.getString(TheApp.instance, "loginName")));
                } else {
                    // Any non-success reply wipes the stored login before the login screen opens.
                    BaseUtils.clearLoginInfo();
                    // A reply that comes after the tab was left has no activity to open the login screen from.
                    if (isAdded()) {
                        // Returns under LOGIN_CODE so onActivityResult refreshes the labels after
                        // a new login.
                        startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);
                    }
                }
            }

            // A network failure leaves the labels and the progress dialog as they were.
            @Override
            public void onFailure(int statusCode, Throwable error) {

            }
        });
    }


    /**
     * Only RESULT_OK results are handled; a cancelled screen leaves the labels unchanged. Both
     * codes re-read "islogin": if it is still set, the names are reloaded and getMyInfo fetches
     * the amount again, which can open the login screen once more if that reply is not a success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_CODE:
                    if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                        tv_user.setText(AbUtilStr.setString(AbSharedUtil.getString(getActivity(), "memberName")));
                        tv_number.setText(AbUtilStr.setString(AbSharedUtil.getString(getActivity(), "loginName")));
                        getMyInfo();
                    } else {
                        // Logged-out placeholders: an empty name, a not-logged-in notice and a
                        // zero amount.
                        tv_user.setText("");
                        tv_number.setText("未登录");
                        tv_money.setText("0.00元");
                    }
                    break;
                case INFO_CODE:
                    if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                        tv_user.setText(AbUtilStr.setString(AbSharedUtil.getString(getActivity(), "memberName")));
                        tv_number.setText(AbUtilStr.setString(AbSharedUtil.getString(getActivity(), "loginName")));
                        getMyInfo();
                    } else {
                        tv_user.setText("");
                        tv_number.setText("未登录");
                        tv_money.setText("0.00元");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Most rows check "islogin" first. Logged in, a row opens its own screen; logged out, it opens
     * ToLoginActivity, for some rows under LOGIN_CODE so the labels refresh on return, and for
     * others with plain startActivity, after which nothing is refreshed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                // Logout asks for confirmation only when logged in; otherwise it just shows a
                // toast that the account has already been signed out.
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    showSubmitDialog();
                } else {
                    AbToastUtil.showToast(getActivity(), "账号已退出！");
                }

                break;
            case R.id.tv_comment:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivity(new Intent(getActivity(), CommWeChatActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);

                }
                break;
            case R.id.rl_title:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), INFO_CODE);
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);

                }
                break;
            case R.id.rl_wallet:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    // The wallet returns under LOGIN_CODE, so coming back with RESULT_OK fetches
                    // the balance again.
                    startActivityForResult(new Intent(getActivity(), WalletActivity.class), LOGIN_CODE);
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);

                }
                break;
            case R.id.rl_tui:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivity(new Intent(getActivity(), TuiWebViewActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ToLoginActivity.class));

                }
                break;
            case R.id.rl_01:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivityForResult(new Intent(getActivity(), MyOrderListActivity.class), INFO_CODE);
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);

                }
                break;
            case R.id.rl_02:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    startActivity(new Intent(getActivity(), BusOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ToLoginActivity.class));
                }
                break;
            case R.id.rl_03:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    // The web order list gets its page through the "h5url" extra and its title
                    // through "name".
                    Intent jointr = new Intent(getActivity(), TravelAroundOrderListWebActivity.class);
                    jointr.putExtra("h5url", MyGlContant.TRAVEL_AROUND_ORDER_LIST);
                    jointr.putExtra("name", "周边游");
                    startActivity(jointr);
                } else {
                    startActivity(new Intent(getActivity(), ToLoginActivity.class));
                }
                break;
            case R.id.rl_04:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    // rl_04, rl_05 and rl_07 all open RechargeRecordActivity; only the "h5url"
                    // constant passed to it differs.
                    Intent tr = new Intent(getActivity(), RechargeRecordActivity.class);
                    tr.putExtra("h5url", CarContant.H5_EXPENSE_RECOED);
                    startActivity(tr);
                } else {
                    startActivity(new Intent(getActivity(), ToLoginActivity.class));
                }

                break;
            case R.id.rl_05:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    Intent tr = new Intent(getActivity(), RechargeRecordActivity.class);
                    tr.putExtra("h5url", CarContant.H5_RECHARGE_RECOED);
                    startActivity(tr);
                } else {
                    startActivity(new Intent(getActivity(), ToLoginActivity.class));
                }
                break;
            case R.id.rl_07:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    Intent tr = new Intent(getActivity(), RechargeRecordActivity.class);
                    tr.putExtra("h5url", CarContant.H5_COMPLAINT);
                    startActivity(tr);
                } else {
                    startActivity(new Intent(getActivity(), ToLoginActivity.class));
                }
                break;
            case R.id.rl_08:
                // Shows a not-yet-available toast and opens nothing, whatever the login state.
                AbToastUtil.showToast(getActivity(), "暂未开通");

                break;
            case R.id.rl_yktcz:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    Intent intent = new Intent(getActivity(), CommWeChatActivity.class);
                    // Setting "comm_type" to true is what sets this launch of CommWeChatActivity
                    // apart from the plain one under tv_comment.
                    intent.putExtra("comm_type", true);
                    startActivityForResult(intent, INFO_CODE);
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);
                }
                break;
            case R.id.rl_09:
                // The about screen opens without any login check.
                startActivity(new Intent(getActivity(), AboutAsActivity.class));
                break;
            case R.id.rl_my_ys:
                if (AbSharedUtil.getBoolean(getActivity(), "islogin", false)) {
                    // Opens the travel order list in WebViewActivity with the "iszby" extra set to
                    // true, and returns under INFO_CODE so the labels refresh afterwards.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("h5url", MyGlContant.TRAVEL_ORDER_LIST);
                    intent.putExtra("name", "漫游桂林订单");
                    intent.putExtra("iszby", true);
                    startActivityForResult(intent, INFO_CODE);
                } else {
                    startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);
                }
                break;
        }
    }

    private void showSubmitDialog() {
        // Returns early while the prompt is already visible, so a second tap cannot stack content
        // on it.
        if (showDialog.isShowing() && showDialog != null) {
            return;
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
        // Width is 90% of TheApp.screenWidth, e.g. 972 px on a 1080 px screen; the height follows
        // the content.
        showDialog.setContentView(view, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        showDialog.show();
        TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv01 = (TextView) view.findViewById(R.id.tv01);
        tv01.setBackgroundResource(R.drawable.ic_submit_order);
        tv_context.setText("是否退出登录?");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means the login screen, and the later onActivityResult, both see
                // "islogin" as false unless a new login succeeds.
                BaseUtils.clearLoginInfo();
                startActivityForResult(new Intent(getActivity(), ToLoginActivity.class), LOGIN_CODE);
                showDialog.dismiss();
            }
        });
        // Tapping outside the prompt closes it the same way cancel does.
        showDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * These IResultView callbacks stay empty; the reply from getMyInfo goes through its ICallback
     * instead.
     */
    @Override
    public void showProgressView(String url, int state) {

    }

    @Override
    public void showLoadView(String url) {

    }

    @Override
    public void showResultView(String Url, String result) {

    }

    @Override
    public void showErrorView(String Url, String erro) {

    }
}
