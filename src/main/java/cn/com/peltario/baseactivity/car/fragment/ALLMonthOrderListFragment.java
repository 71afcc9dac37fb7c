/*
 * Shows the signed-in member's historical orders one page at a time, with pull-to-refresh and
 * load-more. onCreateView binds the views, registers with EventBus and builds the adapter, and it
 * loads page 1 only when the "islogin" flag is set. A header pull calls initFreshData, which
 * replaces the rows. A footer pull advances pageNumber and calls loadMoreTask, which appends rows
 * until totalPage is passed. Both requests copy the server's page number and page count into the
 * shared pageNumber and totalPage fields, and ll_status switches between the loading, data, empty
 * and error layouts. A RefreshOrderListEvent changes one row's status in place, and the EventBus
 * registration lasts until onDestroyView.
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

public class ALLMonthOrderListFragment extends Fragment implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener
        ,MyLinearLayout.onclickCallBack {


    /**
     * Switches between the data, empty, error and loading layouts; tapping it reloads the current
     * pageNumber.
     */
    private MyLinearLayout ll_status;
    private LinearListView lv;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Renders the shared list field, and updateView is called after each change to that list.
     */
    private AbAdapter<RootMyOrderList.PageBean.ListBean> adapter;
    /**
     * 数据源
     */
    private ArrayList<RootMyOrderList.PageBean.ListBean> list;
    private String url;
    /**
     * Holds the latest page from the server until the AbTask listener hands it over through
     * getList.
     */
    private ArrayList<RootMyOrderList.PageBean.ListBean> newList;
    private View view;

    /**
     * Current page, counted from 1; a successful response overwrites it with the server's page
     * number, and a failed load-more rolls it back by one.
     */
    private int pageNumber = 1;
    /**
     * 5 is used only until the first successful response replaces it with the server's total page
     * count.
     */
    private int totalPage = 5;
    /**
     * Sent as page_size by both requests, so each page asks for 20 orders.
     */
    private int pageSize = 20;


    private AbRequestParams params;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_month_order, container,
                false);

        // initView must run first, because initData and initListener both use ll_status and lv,
        // which initView looks up.
        initView(view);
        initData();
        initListener();


        return view;
    }
    private void initView(View v) {

        ll_status = (MyLinearLayout) v.findViewById(R.id.ll_status);
        lv = (LinearListView) v.findViewById(R.id.lv);
        mAbPullToRefreshView = (AbPullToRefreshView) v.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // Paired with the unregister in onDestroyView, so events arrive only while this view
        // exists.
        EventBus.getDefault().register(this);

    }

    private void initListener() {

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through initFreshData, which clears the rows, so a tap replaces the list
                // instead of appending to it.
                initFreshData(pageNumber);

            }
        });

    }

    private void initData() {

        // Registers this fragment as the callback; its onclickCallBack does nothing, and reloads
        // come from the click listener in initListener.
        ll_status.setCallBack(this);

        list = new ArrayList<RootMyOrderList.PageBean.ListBean>();

        // Binds each ListBean to an activity_order_item row; the adapter keeps the same list
        // object that the request callbacks fill.
        adapter = new AbAdapter<RootMyOrderList.PageBean.ListBean>(getActivity(),list,R.layout.activity_order_item) {

            @Override
            public void convert(AbViewHolder holder, final RootMyOrderList.PageBean.ListBean item, int position) {

                LinearLayout ll_order_item = holder.getView(R.id.ll_order_item);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_state = holder.getView(R.id.tv_state);
                TextView tv_order_status = holder.getView(R.id.tv_order_status);
                TextView tv_start_address = holder.getView(R.id.tv_start_address);
                TextView tv_to_address = holder.getView(R.id.tv_to_address);
                TextView tv_order = holder.getView(R.id.tv_order);


                TextView tv_price = holder.getView(R.id.tv_state);
                // Shows the order's userCarType text.
                tv_price.setText(item.getUserCarType());
                tv_order.setText("订单号：" + AbUtilStr.setString(item.getOrderID()));
                tv_start_address.setText(AbUtilStr.setString(item.getStartLocationName()));
                tv_to_address.setText(AbUtilStr.setString(item.getToLocationName()));

                try {
                    // A timestamp that fails to format is caught and printed, so binding of the
                    // row goes on and tv_time keeps its previous text.
                    String createTime = AbDateUtil.getStringByFormat(item.getCreateTime(), "MM月dd日" + " kk点mm分");
                    tv_time.setText(AbUtilStr.setString(createTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Codes 7, 8 and anything above 10 have no label, so tv_order_status is left
                // blank.
                int orderStatus = item.getOrderStatus();
                // Maps the numeric status code to a label: 0 to 6 cover confirmation through
                // completion, 9 is cancelled and 10 is rejected.
                if (orderStatus == 0) {
                    tv_order_status.setText("待确认");
                } else if (orderStatus == 1) {
                    tv_order_status.setText("已确认");
                } else if (orderStatus == 2) {
                    tv_order_status.setText("已分配司机");
                } else if (orderStatus == 3) {
                    tv_order_status.setText("司机已接单");
                } else if (orderStatus == 4) {
                    tv_order_status.setText("司机已接驾");
                } else if (orderStatus == 5) {
                    tv_order_status.setText("未支付");
                } else if (orderStatus == 6) {
                    tv_order_status.setText("已完成");
                } else if (orderStatus == 9) {
                    tv_order_status.setText("已取消");
                } else if (orderStatus == 10) {
                    tv_order_status.setText("已拒绝");
                } else {
                    tv_order_status.setText("");
                }


                String userCarType = item.getUserCarType();

                if ("预约用车".equals(userCarType)) {
                    String toLocationName = item.getToLocationName();
                }




                // item is the final parameter of this bind, so each row opens OrderDetailActivity
                // with its own order_id and status extras.
                ll_order_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", item.getOrderID());
                        intent.putExtra("status", item.getOrderStatus());
                        startActivity(intent);
                    }
                });

            }
        };

        lv.setAdapter(adapter);


        // The first load always starts from page 1.
        pageNumber = 1;
        // Without the "islogin" flag no request is made, and the list stays empty until a header
        // pull or a tap on ll_status.
        boolean islogin = (boolean) AbSharedUtil.getBoolean(getActivity(),"islogin",false);
        if(islogin){
            initFreshData(pageNumber);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * The parameter hides the field of the same name; the field is updated only in onSuccess, from
     * the server's reply.
     */
    public void initFreshData(int pageNumber) {
        LogUtils.loa_d("tag","initFreshData:----------- "+AbSharedUtil.getInt(getActivity(), "memberId"));
        String url = CarContant.GER_ORDER_LIST;
        //请求参数对象
        AbRequestParams params = new AbRequestParams();
        params.put("memberId", AbSharedUtil.getInt(getActivity(), "memberId"));
        // The signature is built from the stored memberId and token, so both must already be in
        // shared preferences.
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(), "memberId"), AbSharedUtil.getString(getActivity(), "token")));
        // This request and loadMoreTask both ask for "history" on the same endpoint.
        params.put("sMonth", "history");
        params.put("page_number", pageNumber);
        params.put("page_size", pageSize);


        //加载数据
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                LogUtils.loa_d("tag","onStart: ");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtils.loa_d("tag","onSuccess: "+response);
                RootMyOrderList leaveMassageList = new Gson().fromJson(response, RootMyOrderList.class);
                if (!leaveMassageList.isSuccess()) {
                    // A not-logged-in reply only shows a toast and leaves ll_status as it was; any
                    // other failure message goes into the error layout.
                    if("用户未登录".equals(leaveMassageList.getMsg())){
                        AbToastUtil.showToast(getActivity(), leaveMassageList.getMsg());
                    }else {
                        ll_status.setText(leaveMassageList.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }
                } else {
                    newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) leaveMassageList.getPage().getList();
                    // The server's page number is stored instead of the requested one, so later
                    // footer loads count on from what the server returned.
                    ALLMonthOrderListFragment.this.pageNumber = leaveMassageList.getPage().getPageNumber();
                    // onFooterLoad compares against this value to decide whether a next page
                    // exists.
                    totalPage = leaveMassageList.getPage().getTotalPage();

                    // The rows are applied in the AbTask listener's update callback, not directly
                    // in this response handler.
                    AbTask mAbTask = AbTask.newInstance();
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListListener() {
                        @Override
                        public List<?> getList() {
                            return newList;
                        }

                        @Override
                        public void update(List<?> ls) {
                            // Cleared before filling, so a refresh always replaces the rows rather
                            // than appending.
                            list.clear();
                            if (ls != null && ls.size() > 0) {
                                ll_status.showData();
                                list.addAll((List) ls);
                                adapter.updateView(list);
                                // addAll has already copied the elements into list, so clearing ls
                                // does not remove the rows that are shown.
                                ls.clear();
                            } else {
                                ll_status.setText("您暂时没有订单内容");
                                ll_status.showEmpty(R.layout.custom_empty_view);
                            }
                            // Also called in onFinish, so the header spinner ends even when the
                            // reply is not a success.
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        }
                    });

                    mAbTask.execute(item);
                }
            }

            @Override
            public void onFinish() {
                LogUtils.loa_d("tag","onFinish: ");
                // Runs after both success and failure and ends the header refresh indicator.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtils.loa_d("tag","onFailure: ");
                // A network failure shows the error layout and a toast with the exception message,
                // and the rows are not changed.
                ll_status.showError(R.layout.custom_error_view);
                AbToastUtil.showToast(getActivity(), error.getMessage());
            }
        });


    }


    /**
     * The final pageNumber is captured by the callbacks: update uses it to decide whether to
     * clear, and onFailure uses it to roll back.
     */
    private void loadMoreTask(final int pageNumber) {

        // The loading layout stays until the reply switches ll_status to data, empty or error.
        ll_status.showLoading(R.layout.custom_loading_view);


        String url = CarContant.GER_ORDER_LIST;
        //请求参数对象
        AbRequestParams params = new AbRequestParams();
        params.put("memberId", AbSharedUtil.getInt(getActivity(), "memberId"));
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(getActivity(), "memberId"), AbSharedUtil.getString(getActivity(), "token")));
        params.put("sMonth", "history");
        params.put("page_number", pageNumber);
        params.put("page_size", pageSize);


        //加载数据
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                RootMyOrderList leaveMassageList = new Gson().fromJson(response, RootMyOrderList.class);
                if (!leaveMassageList.isSuccess()) {
                    if("用户未登录".equals(leaveMassageList.getMsg())){
                        // Unlike initFreshData, here a not-logged-in reply shows the LoginUtils
                        // tip and the error layout as well.
                        LoginUtils.showUserTip(getActivity(), leaveMassageList.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }else {
                        ll_status.setText(leaveMassageList.getMsg());
                        ll_status.showError(R.layout.custom_error_view);
                    }
                } else {
                    newList = (ArrayList<RootMyOrderList.PageBean.ListBean>) leaveMassageList.getPage().getList();
                    ALLMonthOrderListFragment.this.pageNumber = leaveMassageList.getPage().getPageNumber();
                    totalPage = leaveMassageList.getPage().getTotalPage();

                    AbTask mAbTask = AbTask.newInstance();
                    AbTaskItem item = new AbTaskItem();
                    item.setListener(new AbTaskListListener() {
                        @Override
                        public List<?> getList() {
                            return newList;
                        }
                        @Override
                        public void update(List<?> ls) {
                            // Rows are only cleared for page 1, so a fetched later page adds to
                            // the rows shown before.
                            if (pageNumber == 1) {
                                list.clear();
                            }
                            // An empty page switches ll_status to the empty layout.
                            if (ls != null && ls.size() > 0) {
                                ll_status.showData();
                                list.addAll((List) ls);
                                adapter.updateView(list);
                            } else {
                                ll_status.setText("您暂时没有订单内容");
                                ll_status.showEmpty(R.layout.custom_empty_view);
                            }
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        }
                    });

                    mAbTask.execute(item);
                }
            }

            @Override
            public void onFinish() {
                mAbPullToRefreshView.onHeaderRefreshFinish();
                // Both indicators are ended, because a load-more starts from the footer and may
                // overlap a header refresh.
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onHeaderRefreshFinish();
                // Rolls back so the next footer pull asks for the same page again; for example, a
                // failed page 3 leaves the field at 2, and the next pull raises it to 3.
                ALLMonthOrderListFragment.this.pageNumber = pageNumber - 1;
                ll_status.showError(R.layout.custom_error_view);
                AbToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }





    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resets to page 1 and enables load-more again, since a footer pull past the last page may
        // have turned it off.
        pageNumber = 1;
        initFreshData(pageNumber);
        mAbPullToRefreshView.setLoadMoreEnable(true);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {

        // The page is raised before the check: with pageNumber 5 and totalPage 5 it becomes 6,
        // which is above 5, so load-more is turned off and no request is sent.
        pageNumber += 1;
        if (pageNumber <= totalPage) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
            loadMoreTask(pageNumber);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
            mAbPullToRefreshView.setLoadMoreEnable(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshOrderListEvent; "position"
     * indexes into list, and -1 means no row needs updating.
     */
    public void onEventMainThread(RefreshOrderListEvent event) {
        if (event.bundle.getBoolean("Refresh")) {
            int listPostion = event.bundle.getInt("position");
            int orderStatus = event.bundle.getInt("order_status");
            if (listPostion != -1) {
                list.get(listPostion).setOrderStatus(orderStatus);
                // Only the status of the stored row changes, and the adapter is redrawn without a
                // network request.
                adapter.updateView(list);
            }

        }
    }

    @Override
    public void onclickCallBack() {

    }
}
