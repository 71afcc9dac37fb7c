/*
 * About screen that checks for a newer release when it opens. On creation it posts an update query
 * through BaseController. showResultView compares the server's version code with the installed one
 * and turns tv_load into either an enabled update button or a disabled up-to-date label. Tapping
 * the enabled button opens a dialog with the release notes, and its confirm button opens the app's
 * page in a market app or in a browser.
 */
package cn.com.peltario.baseactivity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootUpdata;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbAppUtil;
import com.ugiant.util.AbToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AboutAsActivity extends AbActivity implements View.OnClickListener, IResultView {
    private ImageButton ib_back;
    private TextView tv_load;
    private TextView tv_current_code;
    /**
     * Kept so a second update dialog is not stacked on one that is already showing.
     */
    private Dialog dialog = null;
    private Dialog Orderdialog = null;
    private BaseController baseController;
    /**
     * Last parsed update response, kept so the click handler can pass it to the dialog.
     */
    private RootUpdata data;
    private int currentVersionCode;
    private int reposeVersionCode;
    /**
     * Both names stay null until a response succeeds, so taps on tv_load do nothing before that.
     */
    private String version;
    private String upVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutas);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tv_current_code = (TextView) findViewById(R.id.tv_current_code);
    }

    @Override
    public void initData() {
        baseController = new BaseController(this);
        getUpdata();
    }

    @Override
    public void setListeners() {
        ib_back.setOnClickListener(this);
        tv_load.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_load:
                // The dialog needs both a different version name and a higher server code, e.g.
                // installed "1.2"/12 against server "1.3"/13; equal names show a toast, and
                // differing names without a higher code do nothing.
                if (version != null && upVersion != null) {
                    if (!version.equals(upVersion)) {
                        if (reposeVersionCode > currentVersionCode) {
                            showUpdatedialog(data);
                        }
                    } else {
                        AbToastUtil.showToast(AboutAsActivity.this, "当前是最新版本");
                    }
                }
                break;
        }
    }

    public void getUpdata() {
        String url = LyBusContant.UPDATAAPP;
        OkRequestParams params = new OkRequestParams();
        // The request fields go to the update URL, which is also the tag checked in
        // showResultView.
        params.put("type", 1);
        baseController.doPostRequest(url, params);
    }

    @Override
    public void showLoadView(String requestTag) {
    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void showResultView(String requestTag, String result) {
        if (requestTag.equals(LyBusContant.UPDATAAPP)) {
            LogUtils.loa_d("LyBusContant.UPDATAAPP", result);
            data = new Gson().fromJson(result, RootUpdata.class);
            if (!data.isSuccess()) {
                AbToastUtil.showToast(AboutAsActivity.this, data.getMsg());
            } else {
                // Installed name and code come from the package info and are compared with the
                // server's code; e.g. installed 12 and server 13 makes tv_load a green enabled
                // update button, anything else a grey disabled one.
                version = AbAppUtil.getPackageInfo(this).versionName;
                currentVersionCode = AbAppUtil.getPackageInfo(this).versionCode;
                reposeVersionCode = data.getVersionCode();
                upVersion = data.getVersion_name();
                tv_current_code.setText(version);
                if (reposeVersionCode > currentVersionCode) {
                    tv_load.setText("可更新版本" + upVersion);
                    tv_load.setBackgroundColor(Color.parseColor("#09BB07"));
                    tv_load.setEnabled(true);
                } else if (reposeVersionCode <= currentVersionCode) {
                    tv_load.setText("当前是最新版本" + version);
                    tv_load.setBackgroundColor(Color.parseColor("#9D9D9D"));
                    tv_load.setEnabled(false);
                }
            }
        }
    }

    /**
     * 获取当前日期
     */
    private String getDate() {
        // 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        return formatter.format(date);
    }

    @Override
    public void showErrorView(String requestTag, String errorInfo) {

    }

    private void showUpdatedialog2(RootUpdata data) {
        if (dialog != null && dialog.isShowing()) {

        } else {
            // The dialog is sized from the display: 70% of the width and 60% of the height, so a
            // 1080×1920 screen gives 756×1152.
            final WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = m.getDefaultDisplay().getWidth();
            int height = m.getDefaultDisplay().getHeight();
            dialog = new Dialog(AboutAsActivity.this, R.style.MyDialog);
            View viewdialog = getLayoutInflater().inflate(R.layout.activity_update_dialog, null);
            dialog.setContentView(viewdialog, new ViewGroup.LayoutParams((int) (width * 0.7), (int) (height * 0.6)));
            dialog.show();
            if (data.getRemark() != null && !data.getRemark().equals("")) {
                String remark = data.getRemark();
                // Each '#' in the remark becomes a line break, so "a#b" shows as two lines.
                remark = remark.replace("#", "\r\n");
                LogUtils.loa_d("tag", "showResultView: " + remark);
            }
        }
    }

    private void showUpdatedialog(RootUpdata data) {
        // Skips building a new dialog while the current one is showing; otherwise the field is
        // replaced with a fresh dialog.
        if (dialog != null && dialog.isShowing()) {
        } else {
            final WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = m.getDefaultDisplay().getWidth();
            int height = m.getDefaultDisplay().getHeight();
            dialog = new Dialog(AboutAsActivity.this, R.style.MyDialog);
            View viewdialog = getLayoutInflater().inflate(R.layout.activity_update_dialog, null);
            // Same sizing as above but 50% of the height, so 1080×1920 gives 756×960.
            dialog.setContentView(viewdialog, new ViewGroup.LayoutParams((int) (width * 0.7), (int) (height * 0.5)));
            dialog.show();
            TextView tv_submit = (TextView) viewdialog.findViewById(R.id.tv_confirm);
            TextView tv_tile = (TextView) viewdialog.findViewById(R.id.tv_title);
            ImageView tv_cancle = (ImageView) viewdialog.findViewById(R.id.tv_cancle);
            // A null or empty remark leaves this text at its layout default.
            TextView ed_remark = (TextView) viewdialog.findViewById(R.id.ed_remark);
            if (data.getRemark() != null && !data.getRemark().equals("")) {
                String remark = data.getRemark();
                remark = remark.replace("#", "\r\n");
                LogUtils.loa_d("tag", "showResultView: " + remark);
                ed_remark.setText(remark);
            }
            tv_tile.setText(data.getVersion_name());
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMarketPage();
                    dialog.dismiss();
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Touching outside the dialog closes it, in addition to the close button.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void openMarketPage() {
        // If that market app is installed, the details page is opened inside it; otherwise a web
        // page for the app opens through ACTION_VIEW.
        if (isAvilible(this, "com.tencent.android.qqdownloader")) {
            launchAppDetail(this.getApplicationContext(), "cn.com.peltario", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.peltario");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Collects the package name of each installed package and checks whether the list contains the
     * given one; a null package list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    //跳转应用详情页
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty app package returns without opening anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Setting a package limits the intent to that market app; with no market package, any
            // app that handles market links may take it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK is needed because the caller passes the application context, which is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
