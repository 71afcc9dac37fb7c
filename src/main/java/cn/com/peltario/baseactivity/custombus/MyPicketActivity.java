/*
 * Lists the signed-in user's bus tickets filtered by a state code, with tabs switching the filter.
 * Each tab stores its code in state, posts MY_PICKIT with the user's phone from LoginUtils and
 * that code, and marks the active tab by showing one of five indicator views. The response
 * replaces mData in place and refreshes the adapter, while an empty or missing list shows
 * null_bus. The same state is reused by pull-to-refresh, the refresh button and a returning result
 * with request code 1. It also picks the screen an item opens: "4,9" opens RefundTicketDetailsT,
 * any other code opens PicketDetailsActivity. A RefundTicketResult event switches to the "4,9"
 * tab.
 */
package cn.com.peltario.baseactivity.custombus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.adapter.PicketAdapter;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.upcustombus.RefundTicketDetailsT;
import cn.com.peltario.baseactivity.upcustombus.eventbusBean.RefundTicketResult;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.CustomBusContant;
import cn.com.peltario.util.LogUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyPicketActivity extends AbActivity implements View.OnClickListener, IResultView {
    XRecyclerView recyclerView;
    ImageButton bnt_title_left;
    TextView tv_title_name;
    TextView tv_refresh;
    RelativeLayout error_view;
    RelativeLayout rl_no_pay;
    RelativeLayout rl_usered_order;
    RelativeLayout null_bus;
    RelativeLayout rl_ordered;
    RelativeLayout rl_tui_piao;
    RelativeLayout rl_all_order;
    TextView tv_load_decs;
    ImageView iv_gif;


    PicketAdapter mAdapter;
    BaseController mController;
    Dialog dialog;
    OkRequestParams params;
    /**
     * Ticket list owned by this activity and handed to PicketAdapter; refills keep the same list
     * object.
     */
    List<MyPicketBean.PayOrderBean> mData;
    /**
     * Tab indicators; exactly one of these (or tv_no_view) is made visible per tab.
     */
    private TextView tv_02, tv_01, tv_04, tui_piao;
    /**
     * Filter sent as "states": "1" (default, rl_no_pay), "2" (rl_all_order), "3"
     * (rl_usered_order), "5" (rl_ordered) or "4,9" (rl_tui_piao).
     */
    private String state = "1";
    private LoadingGifUtils gifLoading;
    private TextView tv_no_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_picket);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
    }

    /**
     * Delivered on the main thread after a refund; it reloads and marks the same tab as
     * rl_tui_piao does.
     */
    public void onEventMainThread(RefundTicketResult str) {
        state = "4,9";
        initRequest(state);
        tv_no_view.setVisibility(View.INVISIBLE);
        tv_04.setVisibility(View.INVISIBLE);
        tv_01.setVisibility(View.INVISIBLE);
        tv_02.setVisibility(View.INVISIBLE);
        tui_piao.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);
        rl_usered_order = (RelativeLayout) findViewById(R.id.rl_usered_order);
        rl_ordered = (RelativeLayout) findViewById(R.id.rl_ordered);
        rl_no_pay = (RelativeLayout) findViewById(R.id.rl_no_pay);
        rl_tui_piao = (RelativeLayout) findViewById(R.id.rl_tui_piao);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_no_view = (TextView) findViewById(R.id.tv_no_view);
        tui_piao = (TextView) findViewById(R.id.tui_piao);
        bnt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_title_name.setText("我的车票");
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        error_view = (RelativeLayout) findViewById(R.id.error_view);
        null_bus = (RelativeLayout) findViewById(R.id.rv_null_bus);
        // Load-more is off, so the list is only ever replaced by a full reload, never appended.
        recyclerView.setLoadingMoreEnabled(false);
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        tv_load_decs = (TextView) findViewById(R.id.tv_load_decs);
    }

    @Override
    public void initData() {
        gifLoading = new LoadingGifUtils(this, iv_gif);
        mController = new BaseController(this);
        params = new OkRequestParams();
        mData = new ArrayList<>();
        mAdapter = new PicketAdapter(this, mData);
        recyclerView.setAdapter(mAdapter);
        // Only "2" from the intent is honoured, and it also marks its tab via setStateView. Any
        // other value, or none, loads the default "1" without touching the indicators.
        String stateStr = getIntent().getStringExtra("state");
        if (stateStr != null) {
            if (stateStr.equals("2")) {
                state = stateStr;
                initRequest(stateStr);
                setStateView();
            } else {
                initRequest(state);
            }
        } else {
            initRequest(state);
        }

    }

    private void initRequest(String state) {
        // Progress is shown by the gif and tv_load_decs; the dialog created here is the one
        // showErrorView dismisses.
        dialog = LoadingDialog.createLoadingDialog(this, "数据正在加载中....");
        gifLoading.showGif();
        tv_load_decs.setVisibility(View.VISIBLE);
        // The same params object is reused for every request, with userId, states and token
        // written again each time.
        params.put("userId", LoginUtils.getMoible(this));
        params.put("states", state);
        params.put("token", "");
        mController.doPostRequest(CustomBusContant.MY_PICKIT, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the currently selected tab.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            initRequest(state);
        }
    }

    @Override
    public void setListeners() {
        rl_no_pay.setOnClickListener(this);
        rl_tui_piao.setOnClickListener(this);
        rl_all_order.setOnClickListener(this);
        rl_ordered.setOnClickListener(this);
        rl_usered_order.setOnClickListener(this);
        bnt_title_left.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // positions are offset by one for the list header
                switch (state) {
                    // Refund tickets open the refund detail screen; e.g. a tap at pos 1 passes
                    // mData.get(0).
                    case "4,9":
                        Intent intent = new Intent(MyPicketActivity.this, RefundTicketDetailsT.class);
                        intent.putExtra("PicketData", mData.get(pos - 1));
                        startActivity(intent);
                        break;

                    default:
                        Intent intent2 = new Intent(MyPicketActivity.this, PicketDetailsActivity.class);
                        intent2.putExtra("PicketData", mData.get(pos - 1));
                        startActivity(intent2);
                        break;
                }
            }
        });
        // Pull-to-refresh reloads whichever tab is current.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initRequest(state);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                this.finish();
                break;
            case R.id.rl_no_pay:
                // Each tab case stores its code before calling initRequest, because the item click
                // handler, refresh and onActivityResult read state later.
                state = "1";
                initRequest(state);
                tv_no_view.setVisibility(View.VISIBLE);
                tv_04.setVisibility(View.INVISIBLE);
                tv_01.setVisibility(View.INVISIBLE);
                tv_02.setVisibility(View.INVISIBLE);
                tui_piao.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_usered_order:
                state = "3";
                initRequest(state);
                tv_no_view.setVisibility(View.INVISIBLE);
                tv_04.setVisibility(View.INVISIBLE);
                tv_01.setVisibility(View.VISIBLE);
                tv_02.setVisibility(View.INVISIBLE);
                tui_piao.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_ordered:
                state = "5";
                initRequest(state);
                tv_no_view.setVisibility(View.INVISIBLE);
                tv_04.setVisibility(View.INVISIBLE);
                tv_01.setVisibility(View.INVISIBLE);
                tv_02.setVisibility(View.VISIBLE);
                tui_piao.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_tui_piao:
                state = "4,9";
                initRequest(state);
                tv_no_view.setVisibility(View.INVISIBLE);
                tv_04.setVisibility(View.INVISIBLE);
                tv_01.setVisibility(View.INVISIBLE);
                tv_02.setVisibility(View.INVISIBLE);
                tui_piao.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_all_order:
                // The all-orders tab shares setStateView with the intent path in initData so both
                // show tv_04.
                state = "2";
                initRequest(state);
                setStateView();
                break;
            case R.id.tv_refresh:
                initRequest(state);
                break;
            default:
                break;
        }

    }

    /**
     * Indicator layout for state "2": only tv_04 is shown.
     */
    private void setStateView() {
        tv_no_view.setVisibility(View.INVISIBLE);
        tv_04.setVisibility(View.VISIBLE);
        tv_01.setVisibility(View.INVISIBLE);
        tv_02.setVisibility(View.INVISIBLE);
        tui_piao.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showResultView(String tag, String t) {
        // Any other tag is reported as a server error.
        if (tag.equals(CustomBusContant.MY_PICKIT)) {
            LogUtils.loa_d("tag", "showResultView:  ---票列表 " + t);
            MyPicketBean bean = AbJsonUtil.fromJson(t, MyPicketBean.class);
            // An empty or null data list goes to the empty branch whatever the success flag says;
            // isSuccess is only checked when there are tickets.
            if (bean.getData() != null && bean.getData().size() > 0) {
                    if (bean.isSuccess()) {
                        if (mData != null) {
                            mData.clear();
                        }
                        // Ends the pull-to-refresh spinner started by onRefresh.
                        recyclerView.refreshComplete();
                        if (bean.getData() != null) {
                            // Shows the list again, since an earlier empty result hides it.
                            recyclerView.setVisibility(View.VISIBLE);
                            null_bus.setVisibility(View.GONE);
                            error_view.setVisibility(View.GONE);
                            if (mData != null) {
                                mData.clear();
                            }
                            mData.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                            gifLoading.hideGif();
                            tv_load_decs.setVisibility(View.GONE);
                        } else {
                            if (mData != null) {
                                mData.clear();
                                mAdapter.notifyDataSetChanged();
                                null_bus.setVisibility(View.VISIBLE);
                            }
                            AbToastUtil.showToast(this, "暂无数据信息!");
                        }
                    } else {
                        // A response with tickets but a false success flag leaves the old list and
                        // the loading gif as they were.
                        AbToastUtil.showToast(this, "服务器异常!");
                    }
            } else {
                    tv_load_decs.setVisibility(View.GONE);
                    gifLoading.hideGif();
                    // The empty branch hides the list, stops the loading indicators, clears old
                    // rows and shows null_bus, so a tab switch never leaves the previous tab's
                    // tickets on screen.
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.refreshComplete();
                    if (mData != null) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    null_bus.setVisibility(View.VISIBLE);
            }

        } else {
            AbToastUtil.showToast(this, "服务器异常!");
        }
    }

    @Override
    public void showErrorView(String tag, String error) {
        // Failure is shown as an empty list: rows cleared, spinner stopped, null_bus shown and
        // loading gif hidden.
        dialog.dismiss();
        if (mData != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.refreshComplete();
        null_bus.setVisibility(View.VISIBLE);
        gifLoading.hideGif();
        tv_load_decs.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so refund events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgressView(String tag, int progress) {
    }

    @Override
    public void showLoadView(String t) {
    }


}
