/*
 * Shows one custom route request passed in through the intent, and lets the user delete it.
 * onCreate fills the labels from the request bean, shows that bean as the only row of the list,
 * and posts a line-details request. Tapping the right title text opens a confirmation popup.
 * Confirming posts a delete request; showResultView and showErrorView act only on replies under
 * the delete key. Success returns RESULT_OK and closes the screen. The isDeleteing flag blocks
 * repeat deletes until a failure clears it.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotDetailsAdapter;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotDetailsSpiltAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.StationInfoBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;
import cn.com.peltario.network.constant.LineDisposeContant;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCusDetailActivity extends AbActivity implements View.OnClickListener, IResultView {
    /**
     * Labels filled once in initData from the intent bean; tv_title_right is reused as the delete
     * trigger.
     */
    private TextView tv_title_name, tv_start_name, tv_station_end, tv_use_date, tv_lo_date, tv_state, tv_run_time, tv_title_right;
    private ImageButton bt_title_left;
    private ImageButton bt_hot_more;
    private RecyclerView rv_hot_content;
    private List<StationInfoBean> mList;
    private HotDetailsSpiltAdapter spiltAdapter;
    private HotDetailsAdapter hotLineAdapter;
    private List<DataBean> hotLineBeans;
    /**
     * Request received through the "myCusData" extra; it supplies the labels, the lineCode for the
     * details request and the passengerAdviceId for the delete request.
     */
    private DataBean myCustomBean;
    /**
     * Carries only the delete request. Its reply is matched in the callbacks by
     * LineDisposeContant.DEL_CUSTOM_LINE.
     */
    private BaseController controller;
    private OkRequestParams params;
    /**
     * Carries only the line-details request. Both controllers are built with this activity, which
     * receives their replies through the IResultView methods.
     */
    private BaseController mController;
    private boolean isOpen = false;
    /**
     * Created anew for each delete request and dismissed by either callback for the delete key.
     */
    private Dialog progressDialog;
    /**
     * True from a confirmed delete until its failure callback; while true, further confirms are
     * ignored.
     */
    private boolean isDeleteing = false;

    /**
     * The order matters: initData writes into views found by initViews, and setListeners needs the
     * buttons already looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycus_detail);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        // The right-hand title text is made visible and labelled as the delete button; onClick
        // routes it to the confirmation popup.
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("删除");
        tv_title_name.setText("定制详情");
        tv_start_name = (TextView) findViewById(R.id.tv_start_name);
        tv_station_end = (TextView) findViewById(R.id.tv_station_end);
        tv_use_date = (TextView) findViewById(R.id.tv_use_date);
        tv_lo_date = (TextView) findViewById(R.id.tv_lo_date);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_run_time = (TextView) findViewById(R.id.tv_run_time);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        rv_hot_content = (RecyclerView) findViewById(R.id.rv_content);
        // Without a layout manager the RecyclerView would lay out no rows.
        rv_hot_content.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        hotLineBeans = new ArrayList<>();
        mController = new BaseController(MyCusDetailActivity.this);
        // When the extra is absent, the labels keep their layout defaults and the list stays
        // empty.
        myCustomBean = (DataBean) getIntent().getSerializableExtra("myCusData");
        if (myCustomBean != null) {
            hotLineBeans.add(myCustomBean);
            tv_start_name.setText(myCustomBean.getHomeAddress());
            tv_station_end.setText(myCustomBean.getWorkAddress());
            // The use date and the second date label both show the same start time.
            tv_use_date.setText(DateUtils.getStringbyDate(myCustomBean.getStartTime()));
            tv_lo_date.setText(DateUtils.getStringbyDate(myCustomBean.getStartTime()));
            // A state of 1 shows "adopted"; any other value, or any exception while reading it,
            // shows "not adopted".
            try {
                tv_state.setText(myCustomBean.getState() == 1 ? "已采纳" : "未采纳");
            } catch (Exception e) {
                tv_state.setText("未采纳");
            }
        }
        spiltAdapter = new HotDetailsSpiltAdapter(this, mList, false);
        // The list shows just the single request bean added above.
        hotLineAdapter = new HotDetailsAdapter(this, hotLineBeans);
        rv_hot_content.setAdapter(hotLineAdapter);
        controller = new BaseController(MyCusDetailActivity.this);
        getMyCusDetailsData();
    }

    /**
     * Posts the route's lineCode with a fixed token value of "1", unlike the delete request, which
     * sends the stored login token.
     */
    private void getMyCusDetailsData() {
        params = new OkRequestParams();
        params.put("lineCode", myCustomBean.getLineCode());
        params.put("token", "1");
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.LINE_DETAILS), params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                showSubmitDialog();
                break;
        }
    }

    //删除定制路线的确认弹窗
    private void showSubmitDialog() {
        View contentView = LayoutInflater.from(MyCusDetailActivity.this).inflate(R.layout.popup_delete_mycustom, null);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(MyCusDetailActivity.this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.85f, 0)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(tv_title_right, Gravity.CENTER, 0, 0);
        disposePwView(popWindow, contentView);
    }

    /**
     * Cancel only closes the popup. Confirm closes it and starts a delete unless one is already in
     * flight.
     */
    private void disposePwView(final CustomPopWindow popWindow, View contentView) {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.onDismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null)
                    popWindow.onDismiss();
                // A second confirm while a delete is pending does nothing, so the server gets one
                // delete per attempt.
                if (isDeleteing) {
                    return;
                }
                isDeleteing = true;
                requestDeleteData();
            }
        });
    }

    /**
     * Reads the login token from shared preferences under "token" and sends it with the trimmed
     * passengerAdviceId. The loading dialog is shown right after the post is queued.
     */
    private void requestDeleteData() {
        progressDialog = LoadingDialog.createLoadingDialog(MyCusDetailActivity.this, "");
        String token = AbSharedUtil.getString(MyCusDetailActivity.this, "token");
        OkRequestParams params = new OkRequestParams();
        params.put("passengerAdviceId", myCustomBean.getPassengerAdviceId().trim());
        params.put("token", token);
        controller.doPostRequest(LineDisposeContant.DEL_CUSTOM_LINE, params);
        progressDialog.show();
    }

    /**
     * The reply body is only logged, never parsed. Any reply delivered here under the delete key
     * counts as success. Replies under other keys, such as the details request, are logged and
     * otherwise ignored.
     */
    @Override
    public void showResultView(String keyName, String result) {
        LogUtils.loa_d("tag", "del_custom_line: " + result);
        if (keyName.equals(LineDisposeContant.DEL_CUSTOM_LINE)) {
            progressDialog.dismiss();
            // An empty Intent with RESULT_OK lets a caller that started this screen for a result
            // know that the deletion went through.
            this.setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void showErrorView(String keyName, String errorMessage) {
        LogUtils.loa_d("tag", "showErrorView: " + errorMessage);
        // On failure the flag is cleared so the user can confirm again, and a "delete failed"
        // toast is shown.
        if (keyName.equals(LineDisposeContant.DEL_CUSTOM_LINE)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            isDeleteing = false;
            Toast.makeText(MyCusDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No progress or load UI is driven by these callbacks.
     */
    @Override
    public void showProgressView(String keyName, int progress) {

    }

    @Override
    public void showLoadView(String keyNane) {

    }
}
