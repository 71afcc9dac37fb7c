/*
 * Shows a paged list of bus orders for one status filter and lets the user cancel, pay, top up,
 * finish or open each order. Every server request here goes through a BaseController with an
 * endpoint constant as the tag. The controller answers through showLoadView, showResultView or
 * showErrorView with that same tag, and each callback branches on it. The shared list backs the
 * adapter, while pageNumber and flag decide whether a list response replaces the rows or is
 * appended to them. A successful cancel, an "updateOrderList" event, or an OK result from the
 * detail or pay screens reloads the list from page one.
 */
package cn.com.peltario.baseactivity.lybus.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.PayContentActivity;
import cn.com.peltario.R;
import cn.com.peltario.baseactivity.car.bean.OrderBean;
import cn.com.peltario.baseactivity.lybus.BusOrderDetailActivity;
import cn.com.peltario.baseactivity.lybus.adapter.BusOrderAdapter;
import cn.com.peltario.baseactivity.lybus.bean.RootBusFinishOrder;
import cn.com.peltario.baseactivity.lybus.bean.RootBusOrderList;
import cn.com.peltario.baseactivity.lybus.bean.RootPenaltyMoneyData;
import cn.com.peltario.baseactivity.lybus.event.BasicMessageEvent;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.MyDialog;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.PulltoRefreshRecyclerView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.fragment.BaseFragment;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves both as the view for its own controller and as the adapter's row-button listener, so
 * network callbacks and button presses both arrive in this class.
 */
public class BusOrderFragment extends BaseFragment implements IResultView, BusOrderAdapter.onBusItemOnclickListener {

    /**
     * Built in initView with this fragment as its view; lazyLoad waits for isCreateView, so no
     * list request is posted before it exists.
     */
    private BaseController controller;
    private final int PAY_CODE = 1;
    private BaseRecycleAdapter<RootBusOrderList.PageBean.ListBean> adapter;
    /**
     * True means the next list response replaces the shown rows (refresh or reload); false means
     * it is appended (load more).
     */
    private boolean flag = true;
    /**
     * pageNumber is 1-based and sent with each list request; pageSize is overwritten by the
     * server's page size after each successful response.
     */
    private int pageNumber = 1, totalPage = 5, pageSize = 10;
    private ProgressDialog progressDialog;
    private PulltoRefreshRecyclerView mRefreshRecyclerView;
    /**
     * The same instance is handed to the adapter, so it is changed in place with clear and addAll
     * and followed by notifyDataSetChanged, never reassigned.
     */
    private List<RootBusOrderList.PageBean.ListBean> list = new ArrayList<>();
    /**
     * Copied from the last successful list response; while true, load more only shows a tip and
     * sends no request.
     */
    private boolean isLastPage;
    /**
     * Set after the views exist, so lazyLoad called earlier posts nothing.
     */
    private boolean isCreateView = false;
    private MyLinearLayout ll_status;
    /**
     * 0 means all orders; any other value is sent to the server as the status filter.
     */
    private int statusId;
    private final int STATUS_CANCEL = 9;
    private final int STATUS_FINISH = 10;
    private final int STATUS_TO_SURE = 1;
    private final int STATUS_TO_PAY = 2;
    private final int STATUS_TO_DISTRIBUTE = 3;
    private final int STATUS_TO_GO = 4;
    private final int STATUS_GOING = 5;
    final int STATUS_ALL = 0;
    private final int PAY_BALANCE = 1;
    private final int PAY_GUILIN = 2;

    private BusOrderAdapter mBusAdapter;

    private MyDialog dialog;
    /**
     * Last page received from the server, handed to the background task through getList.
     */
    private List<RootBusOrderList.PageBean.ListBean> newList;
    /**
     * Built in cancelOrder for orders past status 2 and shown only when the penalty response
     * arrives, so that handler needs it to be set first.
     */
    private MyDialog mCancelDialog;
    public static String mTotalMoney;
    public static String mPayPrice;
    /**
     * Makes the full-page loading view appear only for the first list request; later loads use the
     * pull-to-refresh indicator.
     */
    private boolean isFirst = true;
    /**
     * Code of the order last sent to finish, used when the finish response demands an extra
     * payment to find that row again in list.
     */
    private String mPenaltyMoney, mOrderCode;

    /**
     * The status id goes into the arguments so onCreateView can read it back under the same
     * "statusId" key after the fragment is recreated.
     */
    public static BusOrderFragment newInstance(int statusId) {
        Bundle bundle = new Bundle();
        bundle.putInt("statusId", statusId);
        BusOrderFragment fragment = new BusOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than only while visible, so update
        // events still arrive when it is off screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the list from the first page and replaces what is shown.
     */
    public void onEventMainThread(BasicMessageEvent event) {
        // Other messages on this event type are ignored; the main-thread delivery comes from
        // EventBus's onEventMainThread naming convention.
        if (event.getmStrMessage().equals("updateOrderList")) {
            reloadOrderList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Requires the fragment to have been made through newInstance, which is what puts this
        // argument in place.
        statusId = (int) getArguments().get("statusId");

        View inflate = layoutInflater.inflate(R.layout.fragment_all_bus_order, viewGroup, false);
        initView(inflate);
        // Must be set before initData, because initData only calls lazyLoad, which skips loading
        // until the views exist.
        isCreateView = true;
        initData();
        setListener();
        return inflate;
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold; when either is false the call does nothing and the list stays
        // as it is.
        if (isVisible && isCreateView) {
            getOrderList();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // After the fragment stops, lazyLoad does nothing until isVisible becomes true again.
        isVisible = false;
    }

    //获取订单列表
    private void getOrderList() {
        OkRequestParams params = new OkRequestParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        // Status 0 sends no status parameter, so the server returns orders of every status.
        if (statusId != 0) {
            params.put("status", statusId);
        }
        BaseUtils.setParams(params);
        // The endpoint constant also serves as the tag passed back to the view callbacks.
        controller.doPostRequest(LyBusContant.BUS_ORDER_LIST, params);
    }

    private void reloadOrderList() {
        // Same reset as pull-to-refresh: page 1 in replace mode, so afterwards only the first page
        // is shown.
        flag = true;
        pageNumber = 1;
        getOrderList();
    }

    private void initView(View inflate) {
        controller = new BaseController(this);
        mRefreshRecyclerView = (PulltoRefreshRecyclerView) inflate.findViewById(R.id.ll_recycle_view);
        mRefreshRecyclerView.setPullRefreshEnable(true);
        ll_status = (MyLinearLayout) inflate.findViewById(R.id.ll_status);
        initProgressDialog();
        setOrderAdapter();
    }

    private void initData() {
        lazyLoad();
    }

    //获取消费总金额
    public static void setTotalMoney(String price) {
        mTotalMoney = price;
    }

    public static void mPayPrice(String payPrice) {
        mPayPrice = payPrice;
    }

    private void setOrderAdapter() {
        // The row tap opens the detail screen with request code 1, and an OK result from it
        // reloads the list in onActivityResult.
        mBusAdapter = new BusOrderAdapter(getActivity(), list);
        mRefreshRecyclerView.setAdapter(mBusAdapter);
        mBusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), BusOrderDetailActivity.class);
                // position indexes list directly, so adapter positions must match list order.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("statusId", statusId);
                startActivityForResult(intent, 1);
            }
        });

    }


    /**
     * The types branch into different flows: 1 may query a penalty first, 2 and 5 open the pay
     * screen, 3 posts straight to the server, 4 opens details, and any other value does nothing.
     */
    private void oprateClick(int clickType, RootBusOrderList.PageBean.ListBean bean) {
        if (clickType == 1) {//取消订单
            cancelOrder(bean.getId(), bean.getStatus());
        } else if (clickType == 2) {//立即支付
            nowpay(bean);
        } else if (clickType == 3) {//完成订单
            OkRequestParams params = new OkRequestParams();
            BaseUtils.setParams(params);
            // An id of 0 or less is rejected locally with a toast and no request is sent.
            if (bean.getId() > 0) {
                params.put("orderId", bean.getId());
                // Saved before posting so the finish response handler can find this order again if
                // an extra payment is required.
                mOrderCode = bean.getCode();
                controller.doPostRequest(LyBusContant.DO_FINISH_ORDER, params);
            } else {
                AbToastUtil.showToast(getActivity(), "订单有误");
            }


        } else if (clickType == 4) {//查看详情
            Intent intent = new Intent(getActivity(), BusOrderDetailActivity.class);
            intent.putExtra("id", bean.getId());
            // Started without a result request and without the status id, so coming back from here
            // does not reload the list, unlike a row tap.
            startActivity(new Intent(intent));
        } else if (clickType == 5) {//补差价
            nowAppendPay(bean);
        }

    }

    /**
     * Opens the same pay screen as nowpay but with pay type "append" and call type "db_type";
     * request code 1 makes an OK result reload the list.
     */
    private void nowAppendPay(RootBusOrderList.PageBean.ListBean bean) {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderNo(bean.getCode());
        orderBean.setOrderType("DB");
        orderBean.setPayType("append");
        Intent intent = new Intent(getActivity(), PayContentActivity.class);
        intent.putExtra("order_data", orderBean);
        intent.putExtra("pay_order", 1);
        intent.putExtra("callType", "db_type");
        startActivityForResult(intent, 1);
    }

    private void setListener() {
        mBusAdapter.setItemOnclickListener(this);
        mRefreshRecyclerView.setOnRefreshListener(new PulltoRefreshRecyclerView.onRefreshListener() {
            @Override
            public void onRefresh(RecyclerView recycleView) {
                // Pull-to-refresh resets to page 1 in replace mode before requesting.
                flag = true;
                pageNumber = 1;
                getOrderList();

            }

            @Override
            public void onLoadMore(RecyclerView recycleView) {
                // flag is cleared before the isLastPage check, so the next response is appended;
                // on the last page the footer is completed with a tip and no request goes out.
                flag = false;
                if (!isLastPage) {
                    pageNumber++;
                    getOrderList();
                } else {
                    mRefreshRecyclerView.setTipText("没有更多订单喔！");
                    mRefreshRecyclerView.OnRefreshCompleted();
                }
            }
        });

    }

    /**
     * 用户完成提示
     */
    private void confirmFinish(String content) {
        // confirm is empty, so the dialog only informs the user.
        MyDialog dialog = new MyDialog(getActivity()) {
            @Override
            public void confirm() {

            }
        };
        // When the stored isPayOnline preference is true the server's refund text is shown;
        // otherwise a fixed completion message appears.
        if (isPayOnline()) {
            dialog.setOrderFinishDialog(content, "完成");

        } else {
            dialog.setOrderFinishDialog("订单已完成", "完成");
        }
        // The reload starts right away and does not wait for the dialog to close.
        reloadOrderList();

    }

    private void cancelOrder(final int id, int status) {
        // Statuses 1 and 2 match STATUS_TO_SURE and STATUS_TO_PAY and are cancelled at once with
        // no penalty step.
        if (status == 1 || status == 2) {//待确认和待支付
            OkRequestParams params = new OkRequestParams();
            BaseUtils.setParams(params);
            if (id > 0) {
                params.put("orderId", id);
                controller.doPostRequest(LyBusContant.DO_CANCEL_ORDER, params);
            } else {
                AbToastUtil.showToast(getActivity(), "订单号有误");
            }
        } else {
            // Later statuses need confirmation. This dialog is shown only after the penalty amount
            // arrives, and its confirm posts the same cancel request.
            mCancelDialog = new MyDialog(getActivity()) {
                @Override
                public void confirm() {
                    OkRequestParams params = new OkRequestParams();
                    BaseUtils.setParams(params);
                    if (id > 0) {
                        params.put("orderId", id);
                        controller.doPostRequest(LyBusContant.DO_CANCEL_ORDER, params);
                    } else {
                        AbToastUtil.showToast(getActivity(), "订单号有误");
                    }
                }
            };
            OkRequestParams okRequestParams = new OkRequestParams();
            BaseUtils.setParams(okRequestParams);
            okRequestParams.put("orderId", id);
            // The penalty query goes out before any confirmation; its response fills and shows
            // mCancelDialog.
            controller.doPostRequest(LyBusContant.GET_PENALTY_MONEY, okRequestParams);
        }
    }

    /**
     * Pay type "normal" with call type "gg_type"; request code 1 makes an OK result reload the
     * list.
     */
    private void nowpay(RootBusOrderList.PageBean.ListBean bean) {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderNo(bean.getCode());
        orderBean.setOrderType("DB");
        orderBean.setPayType("normal");
        Intent intent = new Intent(getActivity(), PayContentActivity.class);
        intent.putExtra("order_data", orderBean);
        intent.putExtra("pay_order", 1);
        intent.putExtra("callType", "gg_type");
        startActivityForResult(intent, 1);

    }

    @Override
    public void showLoadView(String tag) {
        // Only the first list request shows the full-page loading view. Each other listed tag
        // shows the blocking progress dialog with its own message, and unknown tags show nothing.
        if (tag.equals(LyBusContant.BUS_ORDER_LIST)) {
            if (isFirst) {
                isFirst = false;
                ll_status.showLoading(R.layout.custom_loading_view);
            }
        } else if (tag.equals(LyBusContant.INIT_PAY_INFO)) {
            showProgressDialog("正在检查支付环境......");
        } else if (tag.equals(LyBusContant.INIT_APPEND_PAY_INFO)) {
            showProgressDialog("正在检查支付环境......");
        } else if (tag.equals(LyBusContant.DO_CANCEL_ORDER)) {
            showProgressDialog("正在取消订单......");
        } else if (tag.equals(LyBusContant.DO_FINISH_ORDER)) {
            showProgressDialog("正在提交......");
        } else if (tag.equals(LyBusContant.ACCOUNT_PAY)) {
            showProgressDialog("正在支付......");
        } else if (tag.equals(LyBusContant.ACCOUNT_APPEND_PAY)) {
            showProgressDialog("正在支付......");
        } else if (tag.equals(LyBusContant.GET_PENALTY_MONEY)) {
            showProgressDialog("正在提交......");
        }

    }

    @Override
    public void showResultView(String tag, String response) {
        LogUtils.loa_d("tag", "showResultView: " + response);
        // Dismissed for every tag before parsing, so any response unblocks the screen.
        dismissProgressDialog();
        if (tag.equals(LyBusContant.BUS_ORDER_LIST)) {
            RootBusOrderList rootBusOrderList = AbJsonUtil.fromJson(response, RootBusOrderList.class);
            // A failed list response shows the empty view with its own swipe-to-refresh, which
            // re-requests the current pageNumber without resetting it. The same response is then
            // parsed again as RootData to show the server's message.
            if (!rootBusOrderList.isSuccess()) {
                ll_status.setText("没有订单喔！");
                View view = ll_status.showEmpty(R.layout.custom_empty_view_fresh);
                SwipeRefreshLayout all_swip = (SwipeRefreshLayout) view.findViewById(R.id.all_swipe);
                all_swip.setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
                all_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getOrderList();

                    }

                });
                LoginUtils.showUserTip(getActivity(), AbJsonUtil.fromJson(response, RootData.class).getMsg());
            } else {
                // Paging info and the page are stored in fields before the task runs, because the
                // listener reads newList later through getList.
                newList = rootBusOrderList.getPage().getList();
                totalPage = rootBusOrderList.getPage().getTotalPage();
                pageSize = rootBusOrderList.getPage().getPageSize();
                isLastPage = rootBusOrderList.getPage().isLastPage();

                AbTask abTask = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return newList;
                    }

                    @Override
                    public void update(List<?> resultList) {
                        // An empty page shows the empty view on a refresh, or on a load-more when
                        // nothing is loaded yet.
                        if ((resultList != null) && (resultList.size() > 0)) {
                            ll_status.showData();
                            // On refresh the old rows are dropped first; on load more the page is
                            // added after them. Example: with 10 rows shown, a load more returning
                            // 10 gives 20, while a refresh returning 10 gives 10.
                            if (flag) {
                                list.clear();
                            }
                            list.addAll((Collection<? extends RootBusOrderList.PageBean.ListBean>) resultList);
                            mBusAdapter.notifyDataSetChanged();
                            // The rows were already copied into list by addAll, so clearing
                            // resultList leaves the shown rows intact.
                            resultList.clear();

                        } else if (flag || list.isEmpty()) {
                            ll_status.setText("没有订单喔！");
                            View view = ll_status.showEmpty(R.layout.custom_empty_view_fresh);
                            SwipeRefreshLayout all_swip = (SwipeRefreshLayout) view.findViewById(R.id.all_swipe);
                            all_swip.setColorSchemeResources(android.R.color.holo_blue_light,
                                    android.R.color.holo_red_light,
                                    android.R.color.holo_orange_light,
                                    android.R.color.holo_green_light);
                            all_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    getOrderList();

                                }

                            });
                        }
                    }
                });
                abTask.execute(item);

            }
            // Runs for both success and failure, right after the task is started rather than after
            // update.
            mRefreshRecyclerView.OnRefreshCompleted();
        } else if (tag.equals(LyBusContant.DO_CANCEL_ORDER)) {
            RootData rootData = AbJsonUtil.fromJson(response, RootData.class);
            if (!rootData.isSuccess()) {
                LoginUtils.showUserTip(getActivity(), rootData.getMsg());
            } else {
                new MyDialog(getActivity()) {
                    @Override
                    public void confirm() {

                    }
                }.setOrderFinishDialog(rootData.getMsg(), "完成");
                // Reloads after a successful cancel whether or not the user has closed the message
                // dialog.
                reloadOrderList();
            }
        } else if (tag.equals(LyBusContant.DO_FINISH_ORDER)) {
            RootBusFinishOrder finishOrder = AbJsonUtil.fromJson(response, RootBusFinishOrder.class);
            if (!finishOrder.isSuccess()) {
                // A failed finish flagged isAppendPay means more money is owed: the dialog's
                // confirm searches list for the row whose code equals mOrderCode and opens the
                // append payment for it.
                if (finishOrder.isIsAppendPay()) {
                    String merchantId = finishOrder.getParam().getMerchantId();
                    String merchantName = finishOrder.getParam().getMerchantName();
                    String plain = finishOrder.getParam().getPlain();
                    String signature = finishOrder.getParam().getSignature();

                    dialog = new MyDialog(getActivity()) {
                        @Override
                        public void confirm() {
                            for (RootBusOrderList.PageBean.ListBean bean : list) {
                                if (mOrderCode != null && mOrderCode.equals(bean.getCode())) {
                                    nowAppendPay(bean);
                                    break;
                                }
                            }
                        }
                    };
                    dialog.setOrderFinishDialog(finishOrder.getMsg(), "付款");
                    // The reload runs while the dialog is open, so confirm searches the refreshed
                    // first page; if the order is not there, confirm does nothing.
                    reloadOrderList();
                } else {
                    LoginUtils.showUserTip(getActivity(), finishOrder.getMsg());
                }
            } else {
                // On success the refund text goes to confirmFinish, which shows it only when the
                // isPayOnline preference is set.
                confirmFinish(finishOrder.getRefundInfo());
            }
        } else if (tag.equals(LyBusContant.ACCOUNT_PAY)) {
            RootData rootData = AbJsonUtil.fromJson(response, RootData.class);
            // The server message is toasted in both cases; only success triggers the reload.
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(getActivity(), rootData.getMsg());
                reloadOrderList();
            } else {
                AbToastUtil.showToast(getActivity(), rootData.getMsg());
            }
        } else if (tag.equals(LyBusContant.ACCOUNT_APPEND_PAY)) {
            RootData rootData = AbJsonUtil.fromJson(response, RootData.class);
            // Handled the same way as ACCOUNT_PAY: toast the message, and reload only on success.
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(getActivity(), rootData.getMsg());
                reloadOrderList();
            } else {
                AbToastUtil.showToast(getActivity(), rootData.getMsg());
            }
        } else if (tag.equals(LyBusContant.GET_PENALTY_MONEY)) {
            RootPenaltyMoneyData rootData = AbJsonUtil.fromJson(response, RootPenaltyMoneyData.class);
            // Only a successful response fills and shows the cancel dialog built in cancelOrder;
            // on failure the progress dialog is simply closed.
            if (rootData.isSuccess()) {
                mPenaltyMoney = rootData.getPenaltyMoney();
                mCancelDialog.setOrderCancelDialog(mPenaltyMoney);
            }

        }

    }

    @Override
    public void showProgressView(String tag, int process) {

    }

    @Override
    public void showErrorView(String tag, String msg) {

        // Only list failures change the page: tapping the underlined retry text shows the loading
        // view again and resends the current page. Cancel failures toast the message, and other
        // tags only lose the progress dialog.
        if (tag.equals(LyBusContant.BUS_ORDER_LIST)) {
            ll_status.setText("网络有点问题！");
            ll_status.setImage(R.drawable.ic_no_walk);
            View tv = ll_status.showError(R.layout.custom_net_error_view);
            TextView tv_welcome_name = (TextView) tv.findViewById(R.id.tv_updata_again);
            //设置下划线文本
            tv_welcome_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_welcome_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_status.showLoading(R.layout.custom_loading_view);
                    getOrderList();
                }
            });
            AbToastUtil.showToast(getActivity(), "无法连接到网络");
        } else if (tag.equals(LyBusContant.DO_CANCEL_ORDER)) {
            AbToastUtil.showToast(getActivity(), msg);
        }
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(String msg) {
        // Both dialog helpers do nothing until initProgressDialog has run from initView.
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it, so it stays until a result or error
        // callback dismisses it.
        progressDialog.setCancelable(false);//不能按返回键取消
    }

    private boolean isPayOnline() {
        // Reads a stored boolean, which is false when it was never set.
        return AbSharedUtil.getBoolean(getActivity(), "isPayOnline", false);
    }

    private String getToAppendMoney() {
        String money = "";
        // Takes real price minus paid price from the last row with status 5, since the loop does
        // not stop at the first match. At least one such row must exist, because new BigDecimal
        // cannot parse the initial empty string.
        for (RootBusOrderList.PageBean.ListBean listBean : list) {
            if (listBean.getStatus() == 5) {
                money = String.valueOf(Double.parseDouble(listBean.getDiscount_real_price()) - Double.parseDouble(listBean.getPay_price()));
            }
        }
        // Rounds to two decimals, half up. Example: real "35.5" and paid "30" give 5.5, which
        // becomes "5.50".
        return String.valueOf(new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by the detail screen and both pay screens, so an OK result from
        // any of them reloads from page one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                reloadOrderList();
            }
        }
    }

    @Override
    public void onItemOnClick(int type, RootBusOrderList.PageBean.ListBean bean) {
        oprateClick(type, bean);
    }
}
