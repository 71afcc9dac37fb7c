/*
 * Shows the signed-in member's orders for the current month in a pull-to-refresh list.
 * onCreateView binds the views, registers with EventBus and builds the adapter, then loads page 1
 * only if the "islogin" preference is true. initFreshData posts a signed request with sMonth
 * "thismonth" and replaces the rows. onFooterLoad moves pageNumber forward and calls loadMoreTask,
 * which appends rows while pageNumber does not exceed totalPage. Both requests overwrite
 * pageNumber, totalPage and newList from the reply, and onEventMainThread edits one row's status
 * in place.
 */
package cn.com.peltario.baseactivity.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 本月订单列表的fragment
 */
public class MonthOrderListFragment extends Fragment implements
        OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, MyLinearLayout.onclickCallBack{

    private View view;

    private LinearListView lv;

    /**
     * Switches between the loading, data, empty and error layouts; tapping it reloads the page
     * held in pageNumber.
     */
    private MyLinearLayout ll_status;
    private AbPullToRefreshView mAbPullToRefreshView;

    /**
     * Backing list of the adapter. A refresh replaces its rows and a footer load appends to them,
     * so a row's index here is the position used by the detail intent and by onEventMainThread.
     */
    private ArrayList<RootMyOrderList.PageBean.ListBean> list;
    private AbRequestParams params;
    private String url;
    private  AbAdapter<RootMyOrderList.PageBean.ListBean>adapter;
    /**
     * Current page. It starts at 1, is overwritten by the server's page number on every successful
     * reply, is raised in onFooterLoad before a request and is lowered again when that request
     * fails.
     */
    private int pageNumber=1;
    /**
     * Placeholder limit used only until the first successful reply supplies the real total.
     */
    private int totalPage=5;
    private int pageSize = 20;

    /**
     * Page most recently returned by the server, handed to the AbTask through getList.
     */
    private ArrayList<RootMyOrderList.PageBean.ListBean> newList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_month_order, container, false);

        // initView must run before initData, because initData uses ll_status and lv.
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
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().register(this);
    }

    private void initListener() {

        ll_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current pageNumber rather than 1. After three pages have loaded, a tap
                // fetches page 3 and replaces the whole list with that page's rows.
                initFreshData(pageNumber);
            }
        });

    }

    private void initData() {
        // Registers this fragment as the MyLinearLayout callback; its onclickCallBack body is
        // empty.
        ll_status.setCallBack(this);
        list = new ArrayList<RootMyOrderList.PageBean.ListBean>();
        // Binds one order row: its type, order number, addresses, creation time and status text,
        // plus a tap handler that opens the order detail.
        adapter = new AbAdapter<RootMyOrderList.PageBean.ListBean>(getActivity(), list, R.layout.activity_order_item) {
            @Override
            public void convert(AbViewHolder holder, final RootMyOrderList.PageBean.ListBean item,final int position) {
                LinearLayout ll_order_item = holder.getView(R.id.ll_order_item);
                TextView tv_time  = holder.getView(R.id.tv_time);
                TextView tv_state  = holder.getView(R.id.tv_state);
                TextView tv_order_status  = holder.getView(R.id.tv_order_status);
                TextView tv_start_address  = holder.getView(R.id.tv_start_address);
                TextView tv_to_address  = holder.getView(R.id.tv_to_address);
                TextView tv_order  = holder.getView(R.id.tv_order);

                TextView tv_state_in = holder.getView(R.id.tv_state);
                tv_state_in.setText(item.getUserCarType());
                tv_order.setText("订单号：" + AbUtilStr.setString(item.getOrderID()));

                tv_state.setText(AbUtilStr.setString(item.getUserCarType()));
                tv_start_address.setText(AbUtilStr.setString(item.getStartLocationName()));
                tv_to_address.setText(AbUtilStr.setString(item.getToLocationName()));
                String time = null;
                // If formatting the creation time throws, the stack trace is printed and tv_time
                // is left unset for this row.
                try {
                    time = AbDateUtil.getStringByFormat(item.getCreateTime(), "MM月dd日 kk点mm分");
                    tv_time.setText(AbUtilStr.setString(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Maps server status codes to labels. Any code other than 0 to 6, 9 or 10 leaves
                // tv_order_status unchanged.
                int orderStatus = item.getOrderStatus();
                if(orderStatus == 0){
                    tv_order_status.setText("待确认");
                }else if(orderStatus == 1){
                    tv_order_status.setText("已确认");
                }else if(orderStatus ==2){
                    tv_order_status.setText("已分配司机");
                }else if(orderStatus == 3){
                    tv_order_status.setText("司机已接单");
                }else if(orderStatus ==4){
                    tv_order_status.setText("司机已接驾");
                }else if(orderStatus == 5){
                    tv_order_status.setText("未支付");
                }
                else if (orderStatus == 6){
                    tv_order_status.setText("已完成");
                }else if(orderStatus ==9){
                    tv_order_status.setText("已取消");
                }else if(orderStatus ==10){
                    tv_order_status.setText("已拒绝");
                }
                if("预约用车".equals(item.getUserCarType())){
                    item.getToLocationName();
                }

                // position is the row's index in list. It is the same indexing that
                // onEventMainThread expects in its "position" value.
                ll_order_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id",item.getOrderID());
                        intent.putExtra("status",item.getOrderStatus());
                        intent.putExtra("position",position);
                        startActivity(intent);

                    }
                });

            }

        };
        lv.setAdapter(adapter);
        // The first page is requested only when the "islogin" flag is set; otherwise ll_status
        // stays in its inflated state.
        pageNumber=1;
        if (AbSharedUtil.getBoolean(getActivity(),"islogin",false)){
            initFreshData(pageNumber);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Shows the loading view and posts page page of this month's orders. The request is signed
     * with MD5String.SignUser over the stored memberId and token, and on success it replaces the
     * rows in list.
     */
    public void initFreshData(int page){
        ll_status.showLoading(R.layout.custom_loading_view);
        String  url = CarContant.GER_ORDER_LIST;
        AbRequestParams aParams = new AbRequestParams();
        aParams.put("memberId", AbSharedUtil.getInt(getActivity(),"memberId") );
        aParams.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(), "memberId"), AbSharedUtil.getString(getActivity(), "token")));
        aParams.put("sMonth", "thismonth");
        aParams.put("page_number", page);
        aParams.put("page_size", pageSize);
        TheApp.mAbHttpUtil.post(url, aParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                LogUtils.loa_d("tag","onStart: ");

            }

            @Override
            public void onFinish() {
                LogUtils.loa_d("tag","onFinish: ");
                // Ends the header spinner whether the request succeeded or failed.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // pageNumber and totalPage come from the reply, so the server's page number wins
                // over the page that was requested.
                RootMyOrderList rootDataMyCollection = new Gson().fromJson(content, RootMyOrderList.class);
                if(rootDataMyCollection.isSuccess()){
                    newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) rootDataMyCollection.getPage().getList();
                    pageNumber = rootDataMyCollection.getPage().getPageNumber();
                    totalPage = rootDataMyCollection.getPage().getTotalPage();

                    // The task hands whatever getList returns, here newList, to update.
                    AbTask mAbTask = AbTask.newInstance();
                    // 设置任务参数.
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListListener() {
                        @Override
                        public List<?> getList() {
                            return newList;
                        }
                        @SuppressWarnings("unchecked")
                        @Override
                        public void update(List<?> entitys) {

                            // 更新列表数据
                            list.clear();
                            // list has already been cleared, so the reply replaces the rows rather
                            // than adding to them. An empty or null page leaves list empty and
                            // shows the empty view.
                            if (entitys != null && entitys.size() > 0) {
                                ll_status.showData();
                                list.addAll((List<RootMyOrderList.PageBean.ListBean>) entitys);
                                adapter.updateView(list);
                                // Empties the passed-in page once its rows are copied into list.
                                entitys.clear();
                            } else {
                                ll_status.setText("您暂时没有订单内容");
                                ll_status.showEmpty(R.layout.custom_empty_view);
                            }
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        }
                    });

                    // 执行任务
                    mAbTask.execute(item);

                }else{
                    String msg = rootDataMyCollection.getMsg();
                    // A "not logged in" reply is toasted on this path, as the other tabs do; every
                    // failure replaces the loading view with the error view.
                    if(!"用户未登录".equals(msg)){
                        ll_status.setText(rootDataMyCollection.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }else {
                        AbToastUtil.showToast(getActivity(), msg);
                        ll_status.showError(R.layout.custom_error_view);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtils.loa_d("tag","onFailure: ");
                mAbPullToRefreshView.onHeaderRefreshFinish();
                ll_status.showError(R.layout.custom_error_view);
                AbToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }

    /**
     * Sends the same signed request as initFreshData for the given page. It shows no loading view,
     * and on success it appends the rows instead of replacing them.
     */
    private void loadMoreTask(int page){
        int  memberId =  AbSharedUtil.getInt(getActivity(), "memberId");
        String sign = MD5String.SignUser(memberId, AbSharedUtil.getString(getActivity(), "token"));
        String sMonth = "thismonth";

        String  url = CarContant.GER_ORDER_LIST;
        AbRequestParams aParams = new AbRequestParams();
        aParams.put("memberId", memberId );
        aParams.put("sign", sign);
        aParams.put("sMonth", sMonth);
        aParams.put("page_number", page);
        aParams.put("page_size", pageSize);
        TheApp.mAbHttpUtil.post(url, aParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Ends the footer spinner whether the request succeeded or failed.
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                RootMyOrderList rootDataMyCollection = new Gson().fromJson(content, RootMyOrderList.class);
                if(rootDataMyCollection.isSuccess()){
                    newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) rootDataMyCollection.getPage().getList();
                    pageNumber = rootDataMyCollection.getPage().getPageNumber();
                    totalPage = rootDataMyCollection.getPage().getTotalPage();

                    AbTask mAbTask = AbTask.newInstance();
                    // 设置任务参数.
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListListener() {
                        @Override
                        public List<?> getList() {
                            return newList;
                        }
                        @SuppressWarnings("unchecked")
                        @Override
                        public void update(List<?> entitys) {

                            // 更新列表数据
                            if (entitys != null && entitys.size() > 0) {
                                ll_status.showData();
                                // No clear comes before this step, so pages build up. With
                                // pageSize 20, after pages 1 and 2 list holds up to 40 rows.
                                list.addAll((List<RootMyOrderList.PageBean.ListBean>) entitys);
                                adapter.updateView(list);
                            } else {
                                // A page with no rows switches ll_status to the empty view, even
                                // while list still holds earlier pages.
                                ll_status.setText("您暂时没有订单内容");
                                ll_status.showEmpty(R.layout.custom_empty_view);
                            }
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        }
                    });

                    // 执行任务
                    mAbTask.execute(item);

                }else{
                    String msg = rootDataMyCollection.getMsg();
                    // On this path a not-logged-in reply goes to LoginUtils.showUserTip instead of
                    // the error view.
                    if("用户未登录".equals(msg)){
                        LoginUtils.showUserTip(getActivity(),msg);

                    }else {
                        ll_status.setText(rootDataMyCollection.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Undoes the increment made in onFooterLoad, so the next footer pull asks for the
                // same page again.
                pageNumber--;
                AbToastUtil.showToast(getActivity(), error.getMessage());
            }
        });

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The increment happens before the check. With pageNumber 2 and totalPage 2 the value
        // becomes 3, which fails the check and turns load-more off. pageNumber stays at 3 until a
        // header refresh resets it.
        pageNumber++;
        if(pageNumber <= totalPage){
            mAbPullToRefreshView.setLoadMoreEnable(true);
            loadMoreTask(pageNumber);

        }else{
            mAbPullToRefreshView.onFooterLoadFinish();
            mAbPullToRefreshView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        //从第一页开始
        pageNumber = 1;
        initFreshData(pageNumber);
        mAbPullToRefreshView.setLoadMoreEnable(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * greenrobot EventBus delivers onEventMainThread handlers on the main thread. The bundle must
     * carry "Refresh", and a position of -1 means no row is touched. Any other position must be a
     * valid index into list. An event with position 4 and order_status 9 makes row 4 show 已取消
     * after the redraw.
     */
    public void onEventMainThread(RefreshOrderListEvent refreshOrderListEvent){
        Bundle bundle = refreshOrderListEvent.bundle;
        boolean refresh = bundle.getBoolean("Refresh");
        if(refresh){
            int row = bundle.getInt("position");
            int order_status = bundle.getInt("order_status");
            if(row!=-1){
                list.get(row).setOrderStatus(order_status);
                adapter.updateView(list);
            }

        }
    }

    @Override
    public void onclickCallBack() {

    }
}
