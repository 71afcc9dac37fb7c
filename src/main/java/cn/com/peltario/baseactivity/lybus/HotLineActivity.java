/*
 * Pages through tourist routes from the LyBusContant.GET_TOURIST_ROUTE_PAGE endpoint and shows
 * them in a pull-to-refresh list. Each fetch is built by getOrderList from the shared fields
 * pageNumber, pageSize, spotIds and isRecommend, posted through BaseController, and answered
 * through the IResultView callbacks showLoadView, showResultView and showErrorView. A successful
 * page is handed to an AbTask whose update callback replaces or extends the adapter's backing
 * list, depending on flag. Pull-down, load-more, the clear-all button and a spot selection
 * returned from TouristListActivity each adjust those fields before calling getOrderList again.
 */
package cn.com.peltario.baseactivity.lybus;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootTouristRouteList;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.baseadapter.BaseRecycleAdapter;
import cn.com.peltario.baseadapter.BaseRecycleHolder;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.PulltoRefreshRecyclerView;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.task.AbTask;
import com.ugiant.task.AbTaskItem;
import com.ugiant.task.AbTaskListListener;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbUtilStr;

import java.util.ArrayList;
import java.util.List;

/**
 * 01_热门线路
 */
public class HotLineActivity extends AbActivity implements IResultView, View.OnClickListener {
    /**
     * True when the next result should replace the list (pull-down refresh) and false when it
     * should be appended (load more); read in the AbTask update callback.
     */
    private boolean flag = true;
    private TextView tv_title_name;
    private Button bt_title_right;
    private ImageButton bt_title_left;
    /**
     * One-based page to request; after each successful response it is overwritten with the page
     * number the server reports.
     */
    private int pageNumber = 1;
    private int totalPage = 5;
    private int pageSize = 10;
    private PulltoRefreshRecyclerView mRefreshRecyclerView;
    /**
     * list is the adapter's backing data and persists across pages; newList holds only the latest
     * page and is what the AbTask hands to update.
     */
    private List<RootTouristRouteList.PageBean.ListBean> list = new ArrayList<>(), newList;
    private BaseRecycleAdapter<RootTouristRouteList.PageBean.ListBean> adapter;
    private BaseController controller;
    /**
     * Empty until a spot selection comes back in onActivityResult; the clear-all button sets it
     * back to empty.
     */
    private String spotIds = "";
    /**
     * 1 while recommended routes are shown and 0 once a spot filter has been applied; sent with
     * every request.
     */
    private int isRecommend = 1;
    /**
     * Copied from the last successful page; while true, load more sends no request and only shows
     * the no-more tip.
     */
    private boolean isLastPage;
    private TextView tv_choise;
    private TextView tv_result;
    private LinearLayout ll_start;
    /**
     * Lets the full-screen loading view appear only for the first route request; later refreshes
     * rely on the list's own refresh indicator.
     */
    private boolean isFirst = true;
    private MyLinearLayout ll_status;
    /**
     * Pairs with RESULT_CODE: onActivityResult acts only when both codes match.
     */
    private int REQUEST_CODE = 1;//跳转到选择标签页
    private int RESULT_CODE = 2;//接收从标签页回来的标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_line);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        // The controller reports back to this activity through the IResultView methods, so it must
        // exist before initData issues the first request.
        controller = new BaseController(this);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_choise = (TextView) findViewById(R.id.tv_choise);
        tv_result = (TextView) findViewById(R.id.tv_result);
        bt_title_right = (Button) findViewById(R.id.bt_title_right);
        bt_title_right.setText("清除全部");
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        mRefreshRecyclerView = (PulltoRefreshRecyclerView) findViewById(R.id.ll_recycle_view);
        //下拉刷新
        mRefreshRecyclerView.setPullRefreshEnable(true);
        ll_status = (MyLinearLayout) findViewById(R.id.ll_status);
        // Binds one route per row; the adapter is built on the same list instance that
        // showResultView clears and fills.
        adapter = new BaseRecycleAdapter<RootTouristRouteList.PageBean.ListBean>(this, R.layout.item_hot_line_bus, list) {

            @Override
            public void convert(BaseRecycleHolder holder, final RootTouristRouteList.PageBean.ListBean item, int position) {
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                ImageView imageView = (ImageView) holder.getView(R.id.img);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                tv_name.setText(AbUtilStr.setString(item.getName()));
                List<RootTouristRouteList.PageBean.ListBean.SpotListBean> spotList = item.getSpotList();
                // The address line joins the first and last spot with a dash, e.g. spots A, B, C
                // give "A-C" and a single spot gives "A-A"; a null or empty spot list leaves the
                // text as it was.
                if (spotList != null && spotList.size() > 0) {
                    int size = spotList.size();
                    tv_address.setText(spotList.get(0).getAddress() + "-" + spotList.get(size - 1).getAddress());
                }
                RootTouristRouteList.PageBean.ListBean.MinPriceBean minPrice = item.getMin_price();
                // With a minimum price of 99 the label reads "￥99起"; without a min_price object it
                // falls back to "￥0".
                if (minPrice != null) {
                    tv_price.setText(AbUtilStr.setString("￥" + minPrice.getPrice() + "起"));
                } else {
                    tv_price.setText(AbUtilStr.setString("￥0"));
                }
                TheApp.mAbImageLoader.display(imageView, item.getAbsolute_main_url());
                //详情
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the route id, which=3, time_num, the route
                        // name and the minimum price, with the string "0" as price when min_price
                        // is null.
                        int id = item.getId();
                        Intent intent = new Intent(HotLineActivity.this, TouristRouteDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("which", 3);
                        intent.putExtra("time_num", item.getTime_num());
                        intent.putExtra("touristName", item.getName());
                        if (item.getMin_price() != null) {
                            intent.putExtra("price", item.getMin_price().getPrice());
                        } else {
                            intent.putExtra("price", "0");
                        }
                        startActivity(intent);
                    }
                });

            }
        };
        mRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        getOrderList();
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        ll_start.setOnClickListener(this);
        bt_title_right.setOnClickListener(this);
        //下拉刷新或者加载更多
        mRefreshRecyclerView.setOnRefreshListener(new PulltoRefreshRecyclerView.onRefreshListener() {
            @Override
            public void onRefresh(RecyclerView pullToRefreshRecyclerView) {
                // Pull-down restarts at page one and sets flag so the response replaces the
                // current rows instead of appending.
                flag = true;
                pageNumber = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(RecyclerView pullToRefreshRecyclerView) {
                flag = false;
                // Past the last page no request is sent, but the refresh view is still told to
                // complete so its load-more indicator stops.
                if (!isLastPage) {
                    pageNumber++;
                    getOrderList();
                } else {
                    mRefreshRecyclerView.setTipText("没有更多线路喔！");
                    //通知完成
                    mRefreshRecyclerView.OnRefreshCompleted();
                }
            }
        });
    }

    /**
     * Sends the current field values, so callers change pageNumber, spotIds or isRecommend first
     * and then call this.
     */
    private void getOrderList() {
        OkRequestParams params = new OkRequestParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("spotIds", spotIds);
        params.put("isRecommend", isRecommend);
        controller.doPostRequest(LyBusContant.GET_TOURIST_ROUTE_PAGE, params);
    }

    @Override
    public void showLoadView(String requestTag) {
        //只在首次加载时显示加载视图
        if (requestTag.equals(LyBusContant.GET_TOURIST_ROUTE_PAGE) && isFirst) {
            // Cleared on the first pass, so later requests, including retries after an error,
            // never show this loading view; the error view's retry shows loading itself.
            isFirst = false;
            ll_status.showLoading(R.layout.custom_loading_view);
        }
    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void showResultView(String requestTag, String result) {
        if (requestTag.equals(LyBusContant.GET_TOURIST_ROUTE_PAGE)) {
            RootTouristRouteList routeList = AbJsonUtil.fromJson(result, RootTouristRouteList.class);
            // A failed response is parsed a second time as RootData just to read its message for
            // the tip.
            if (!routeList.isSuccess()) {
                RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
                LoginUtils.showUserTip(this, rootData.getMsg());
            } else {
                newList = routeList.getPage().getList();
                totalPage = routeList.getPage().getTotalPage();
                // Paging fields follow the server's reply rather than the local counter, so the
                // next load more increments from the page actually returned.
                pageNumber = routeList.getPage().getPageNumber();
                pageSize = routeList.getPage().getPageSize();
                isLastPage = routeList.getPage().isLastPage();
                // newList is supplied through getList and passed back into update, where the merge
                // into list happens.
                AbTask abTask = AbTask.newInstance();
                AbTaskItem abTaskItem = new AbTaskItem();
                abTaskItem.setListener(new AbTaskListListener() {
                    @Override
                    public List<?> getList() {
                        return newList;
                    }

                    @Override
                    public void update(List<?> t) {
                        // An empty page, even an empty later page, swaps the content for the empty
                        // view instead of keeping the old rows.
                        if (t != null && t.size() > 0) {
                            ll_status.showData();
                            //组装数据：若不是第一页则往后追加，是第一页则重置数据
                            if (flag) {
                                list.clear();
                            }
                            // Rows are copied into list before t is cleared; since t is newList,
                            // clearing it empties only the latest-page buffer, not the displayed
                            // data.
                            list.addAll((List<RootTouristRouteList.PageBean.ListBean>) t);
                            adapter.setDatas(list);
                            t.clear();
                        } else {
                            ll_status.setText("暂无旅游线路喔！");
                            View view = ll_status.showEmpty(R.layout.custom_empty_view_fresh);
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.all_swipe);
                            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
                                    .holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
                            //给fresh注册监听事件
                            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Pulling on the empty view repeats the request with the
                                    // current page and filter fields unchanged.
                                    getOrderList();
                                }
                            });
                        }
                    }
                });
                abTask.execute(abTaskItem);
            }
            // Reached on both a successful and a failed response, so the pull or load indicator
            // stops either way.
            mRefreshRecyclerView.OnRefreshCompleted();
        }

    }

    @Override
    public void showErrorView(String requestTag, String result) {
        // Only route-page failures are handled; the error layout's underlined retry link shows the
        // loading view and repeats the same request.
        if (LyBusContant.GET_TOURIST_ROUTE_PAGE.equals(requestTag)) {
            ll_status.setText("网络有点问题！");
            ll_status.setImage(R.drawable.ic_no_walk);
            View errorView = ll_status.showError(R.layout.custom_net_error_view);
            TextView tv_updata_again = (TextView) errorView.findViewById(R.id.tv_updata_again);
            //设置下划线
            tv_updata_again.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_updata_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_status.showLoading(R.layout.custom_loading_view);
                    getOrderList();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                // Clearing restores the unfiltered recommended query on page one and resets both
                // header labels before refetching.
                spotIds = "";
                isRecommend = 1;
                tv_choise.setText("选择景点");
                list.clear();
                tv_result.setText("推荐线路");
                pageNumber = 1;
                getOrderList();
                break;
            case R.id.ll_start:
                //选择景点
                Intent intent = new Intent(this, TouristListActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, and so is a null Intent.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_CODE) {
            return;
        }
        if (data == null) {
            return;
        }
        String ids = data.getStringExtra("ids");
        // spotIds takes the returned value before the emptiness check, so an empty or missing ids
        // extra replaces the previous filter value but sends no new request.
        spotIds = ids;
        if (ids == null || "".equals(ids)) {
            return;
        }
        // A non-empty selection switches to search mode: rows are dropped, the label shows the
        // chosen names when present, isRecommend becomes 0 and paging restarts at one.
        list.clear();
        String idNames = data.getStringExtra("idNames");
        if (idNames != null && !"".equals(idNames)) {
            tv_choise.setText(idNames);
        }
        tv_result.setText("搜索结果");
        isRecommend = 0;
        pageNumber = 1;
        getOrderList();
    }


}
