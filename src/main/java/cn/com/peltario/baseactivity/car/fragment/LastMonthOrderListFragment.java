/*
 * Shows the signed-in member's orders from last month in a pull-to-refresh list and pages through
 * them from the order-list endpoint. onCreateView inflates the layout, wires the pull view,
 * registers with EventBus, builds the row adapter and, when the islogin flag is stored, requests
 * page 1. initFreshData and loadMoreTask post the same signed request. On success each hands the
 * page to an AbTask whose update step either replaces or extends the shared list behind the
 * adapter. Every successful response overwrites pageNumber and totalPage, which decide whether
 * onFooterLoad fetches another page, and a RefreshOrderListEvent can change one row's status in
 * place.
 */
package cn.com.peltario.baseactivity.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.car.OrderDetailActivity;
import cn.com.peltario.baseactivity.car.bean.RootMyOrderList;
import cn.com.peltario.baseactivity.car.event.RefreshOrderListEvent;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.http.AbStringHttpResponseListener;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbAdapter;
import com.ugiant.util.AbDateUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;
import com.ugiant.util.AbViewHolder;
import com.ugiant.view.pullview.AbPullToRefreshView;
import com.ugiant.widget.LinearListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists last month's orders with pull-to-refresh and paging. Both requests send sMonth=lastmonth,
 * a refresh replaces the shown rows and each further page is added to them.
 */
public class LastMonthOrderListFragment extends Fragment implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener,MyLinearLayout.onclickCallBack{

    private View view;
    /**
     * Backing list of the adapter, shared by three writers: a refresh clears and refills it, a
     * load-more appends to it, and the event handler edits one entry by index.
     */
    private ArrayList<RootMyOrderList.PageBean.ListBean> list;
    private LinearListView lv;
    private AbAdapter<RootMyOrderList.PageBean.ListBean> adapter;
    private AbRequestParams params;
    private String url;
    private MyLinearLayout ll_status;
    private AbPullToRefreshView mAbPullToRefreshView;      //刷新加载
    /**
     * Latest page parsed from the server; the AbTask listener's getList hands it to update.
     */
    private ArrayList<RootMyOrderList.PageBean.ListBean> newList; //加载更多新数据
    /**
     * Overwritten by the page number each successful response reports, raised by onFooterLoad and
     * lowered again when a load-more request fails.
     */
    private int pageNumber = 1; //当前页
    /**
     * Holds 5 only until the first successful response replaces it with the server's total.
     */
    private int totalPage = 5; //总页数
    /**
     * Sent as page_size by both request methods, so each page holds at most 20 rows if the server
     * honours it.
     */
    private int pageSize=20;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, then filled and wired in this order because initData and initListener
        // use the views found in initView.
        view=inflater.inflate(R.layout.fragment_month_order,container,false);
        initView(view);
        initData();
        initListener();
        return view;
    }
    private void initView(View view) {

        ll_status = (MyLinearLayout) view.findViewById(R.id.ll_status);
        lv = (LinearListView) view.findViewById(R.id.lv);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // Registration happens each time the view is created and is undone in onDestroyView, so
        // events reach this fragment only while its view exists.
        EventBus.getDefault().register(this);

    }

    private void initListener() {

        //点击重试
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current pageNumber, which after a load is the last page the
                // server reported; initFreshData then shows only that page, replacing all rows.
                initFreshData(pageNumber);
            }
        });
    }

    private void initData() {
        ll_status.setCallBack(this);
        list = new ArrayList<>();
        // Rows are bound from list, so every change to list is followed by adapter.updateView.
        adapter = new AbAdapter<RootMyOrderList.PageBean.ListBean>(getActivity(),list,R.layout.activity_order_item) {
            @Override
            public void convert(AbViewHolder holder, RootMyOrderList.PageBean.ListBean item,int i) {
                LinearLayout llOrderItem = (LinearLayout) holder.getView(R.id.ll_order_item);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvState = (TextView) holder.getView(R.id.tv_state);
                TextView tvOrderStatus = (TextView) holder.getView(R.id.tv_order_status);
                TextView tvStartAddress = (TextView) holder.getView(R.id.tv_start_address);
                TextView tvToAddress = (TextView) holder.getView(R.id.tv_to_address);
                TextView tvOrder = (TextView) holder.getView(R.id.tv_order);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                tv_state.setText(item.getUserCarType());
                tvOrder.setText("订单号："+AbUtilStr.setString(item.getOrderID()));
                tvStartAddress.setText(AbUtilStr.setString(item.getStartLocationName()));
                tvToAddress.setText(AbUtilStr.setString(item.getToLocationName()));
                try {
                    // If formatting the creation time throws, the exception is printed and the
                    // time text is left as it was.
                    tvTime.setText(AbUtilStr.setString(AbDateUtil.getStringByFormat(item.getCreateTime(),"MM月dd日 kk点mm分")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //订单状态
                //订单状态 待确认 = 0 已确认 = 1 已调派司机 = 2 司机已接单 = 3 司机已接驾 = 4 未支付 = 5 已完成 = 6 已取消 = 9 已拒绝 = 10
                int orderStatus = item.getOrderStatus();
                // Codes 7 and 8, and any code not tested here, set no status text.
                if(orderStatus == 0){
                    tvOrderStatus.setText("待确认");
                }else if(orderStatus == 1){
                    tvOrderStatus.setText("已确认");
                }else if(orderStatus == 2){
                    tvOrderStatus.setText("已分配司机");
                }else if(orderStatus == 3){
                    tvOrderStatus.setText("司机已接单");
                }else if(orderStatus == 4){
                    tvOrderStatus.setText("司机已接驾");
                }else if(orderStatus == 5){
                    tvOrderStatus.setText("未支付");
                }else if(orderStatus == 6){
                    tvOrderStatus.setText("已完成");
                }else if(orderStatus == 9){
                    tvOrderStatus.setText("已取消");
                }else if(orderStatus == 10){
                    tvOrderStatus.setText("已拒绝");
                }
                if("预约用车".equals(item.getUserCarType())){
                    String toLocationName = item.getToLocationName();
                }

                // Opens the order detail screen with the row's order id and its status code as
                // extras.
                llOrderItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id",item.getOrderID());
                        intent.putExtra("status",item.getOrderStatus());
                        startActivity(intent);
                    }
                });
            }
        };
        lv.setAdapter(adapter);
        pageNumber = 1;
        // Without the stored islogin flag no request is sent here; a pull-down or the retry click
        // can still send one.
        if(AbSharedUtil.getBoolean(getActivity(), "islogin", false)){
            initFreshData(pageNumber);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
     public void initFreshData(int newpage) {
        // The loading view stays until the response replaces it with data, empty or error views.
        ll_status.showLoading(R.layout.custom_loading_view);
        String url = CarContant.GER_ORDER_LIST;
        AbRequestParams params = new AbRequestParams();
        params.put("memberId",AbSharedUtil.getInt(getActivity(),"memberId"));
        // The sign is built from the stored memberId and token, so both must be saved before a
        // request can be accepted.
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(),"memberId"),AbSharedUtil.getString(getActivity(), "token")));
        params.put("sMonth","lastmonth");
        params.put("page_number",newpage);
        params.put("page_size",pageSize);
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                LogUtils.loa_d("tag","onStart: ");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Gson gson = new Gson();
                // The body is parsed whole into RootMyOrderList; success and msg decide which
                // branch runs.
                RootMyOrderList root = gson.fromJson(content, RootMyOrderList.class);
                if (!root.isSuccess()) {
                    String msg = root.getMsg();
                    // For the not-logged-in message, a toast is shown and the error view replaces
                    // the loading view.
                    if("用户未登录".equals(msg)){
                        AbToastUtil.showToast(getActivity(),root.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }else{
                        ll_status.setText(root.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }
                } else {
                    // These three values are stored before the task runs, so a later onFooterLoad
                    // compares against the server's own page count.
                    newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) root.getPage().getList();
                    pageNumber = root.getPage().getPageNumber();
                    totalPage = root.getPage().getTotalPage();
                AbTask task = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return newList;
                    }

                    @Override
                    public void update(List<?> paramList) {
                        // Clearing first makes a refresh replace the rows rather than add to them,
                        // and an empty page shows the empty view with no rows left.
                        list.clear();
                        if (paramList != null && paramList.size() > 0) {
                            ll_status.showData();
                            list.addAll((List<RootMyOrderList.PageBean.ListBean>) paramList);
                            adapter.updateView(list);
                            // addAll has already copied the elements into list, so clearing the
                            // source afterwards leaves the shown rows intact.
                            paramList.clear();
                        } else {
                            ll_status.setText("您暂时没有订单内容");
                            ll_status.showEmpty(R.layout.custom_empty_view);
                        }
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }
                });
                task.execute(item);
            }
            }
            @Override
            public void onFinish() {
                LogUtils.loa_d("tag","onFinish: ");
                // Also runs after an error response, so the header spinner stops even when update
                // is never reached.
                mAbPullToRefreshView.onHeaderRefreshFinish();

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A network failure leaves the rows in list untouched, but the error view covers
                // them.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                ll_status.showError(R.layout.custom_error_view);
                AbToastUtil.showToast(getActivity(),error.getMessage());
            }
        });

    }

    /**
     * Asks for one more page with the same parameters as a refresh; onFooterLoad has already
     * raised pageNumber to the page wanted.
     */
    private void loadMoreTask(int newpage) {
        String url = CarContant.GER_ORDER_LIST;
        AbRequestParams params = new AbRequestParams();
        params.put("memberId",AbSharedUtil.getInt(getActivity(),"memberId"));
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(),"memberId"),AbSharedUtil.getString(getActivity(), "token")));
        params.put("sMonth","lastmonth");
        params.put("page_number",newpage);
        params.put("page_size",pageSize);
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Gson gson = new Gson();
                RootMyOrderList root = gson.fromJson(content, RootMyOrderList.class);
                if (!root.isSuccess()) {
                    String msg = root.getMsg();
                    // When the server reports the user as not logged in, a login tip is shown and
                    // the rows already shown stay as they are.
                    if("用户未登录".equals(msg)){
                        LoginUtils.showUserTip(getActivity(), root.getMsg());
                    }else{
                        ll_status.setText(root.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }
                } else {
                    // Example: after page 1 of 3, the response reports pageNumber 2 and totalPage
                    // 3, so the next pull-up asks for page 3.
                    newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) root.getPage().getList();
                    pageNumber = root.getPage().getPageNumber();
                    totalPage = root.getPage().getTotalPage();
                    AbTask task = AbTask.newInstance();
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListListener() {
                        @Override
                        public List<?> getList() {
                            return newList;
                        }

                        @Override
                        public void update(List<?> paramList) {
                            // Not cleared here, so a loaded page is added to the rows shown.
                            if (paramList != null && paramList.size() > 0) {
                                ll_status.showData();
                                list.addAll((List<RootMyOrderList.PageBean.ListBean>) paramList);
                                adapter.updateView(list);
                            } else {
                                ll_status.setText("您暂时没有订单内容");
                                ll_status.showEmpty(R.layout.custom_empty_view);
                            }
                            mAbPullToRefreshView.onFooterLoadFinish();
                        }
                    });
                    task.execute(item);
                }
            }

            @Override
            public void onFinish() {
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Undoes the increment from onFooterLoad, so the next pull-up asks for the same
                // page again. Example: a failed request for page 3 leaves pageNumber at 2, and the
                // next pull-up raises it to 3 again.
                pageNumber--;
                AbToastUtil.showToast(getActivity(),error.getMessage());
            }
        });
    }
    @Override
    public void onHeaderRefresh(AbPullToRefreshView everyTopic) {
        // Resets paging so the refresh asks for page 1 and later pull-ups count from there.
        pageNumber=1;
        initFreshData(1);
        // Turns load-more back on after onFooterLoad has turned it off at the last page.
        mAbPullToRefreshView.setLoadMoreEnable(true);
    }
    @Override
    public void onFooterLoad(AbPullToRefreshView parent) {
        // Raised before the check, so past the last page pageNumber stays one above totalPage
        // until a refresh or response resets it. Example: pageNumber 2 and totalPage 2 gives 3,
        // which fails the test and turns load-more off.
        pageNumber++;
        if(pageNumber<=totalPage){
            mAbPullToRefreshView.setLoadMoreEnable(true);
            loadMoreTask(pageNumber);
        }else{
            // The footer still has to be told loading finished, or it would keep showing its
            // progress state.
            mAbPullToRefreshView.onFooterLoadFinish();
            mAbPullToRefreshView.setLoadMoreEnable(false);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made when the view was created in initView.
        EventBus.getDefault().unregister(this);
    }
    // Called on the main thread when a RefreshOrderListEvent is posted
    public void onEventMainThread(RefreshOrderListEvent refresh) {
        // The bundle carries Refresh, position and order_status. Only the status field of the row
        // in memory is changed; no request is sent.
        if (refresh.bundle.getBoolean("Refresh")) {
            int position = refresh.bundle.getInt("position");
            int order_status = refresh.bundle.getInt("order_status");
            // A position of -1 means no row should change.
            if (position != -1) {
                // position must be a valid index into list as currently shown.
                list.get(position).setOrderStatus(order_status);
                adapter.updateView(list);
            }
        }
    }
    @Override
    public void onclickCallBack() {

    }
}
