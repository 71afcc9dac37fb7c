/*
 * Shows a pull-to-refresh, paged list of transport notices. Opening it zeroes the "JTXXCOUNT"
 * counter and sends a "Jpush_message" broadcast. Pages are posted to LyBusContant.CONTENT through
 * BaseController, which answers through the IResultView callbacks, tagged with that URL as the
 * flag. A refresh resets to page 1 and replaces the list, while load-more requests the next page
 * and appends it; isFlag records which one is pending. Tapping a row opens WebViewActivity with
 * that item's detail URL, summary and link.
 */
package cn.com.peltario;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
import cn.com.peltario.baseadapter.FragmentContentDetailsAdapter;
import cn.com.peltario.beanentity.ContentDetailsBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通信息页
 */
public class TrafficInformationActivity extends AbActivity implements IResultView, View.OnClickListener {

    /**
     * Current page, starting at 1; after each non-empty response it is overwritten with the page
     * number the server returns.
     */
    private int pageNum = 1;
    /**
     * Sent as "newStatus" on every request and never changed.
     */
    private int loadStatus = 3;
    /**
     * Page size sent to the server, starting at 10 and then taken from each non-empty response.
     */
    private int pageSize = 10;
    /*****
     * 类对象
     ******/
    private BaseController controller;
    //上下拉刷新
    private XRecyclerView recyclerView;
    /**
     * Stays 0 until the first non-empty response, so a load-more before that always reports no
     * more data.
     */
    private int totalPage = 0;

    //控件
    private LinearLayout ll_no_data;
    private TextView tv_title_name;
    private TextView tv_refresh;
    private ContentDetailsBean data;
    private List<ContentDetailsBean.ListBean> mList;
    private FragmentContentDetailsAdapter mAdapter;
    /**
     * True while a first load or refresh is pending, so the response replaces the list; false
     * during load-more, so it appends.
     */
    private boolean isFlag = true;
    private LinearLayout ll_no_walk;
    private ImageButton bt_title_left;
    private boolean isCreateView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragemnt_content_details);
        // initViews must run first because initData attaches the adapter to the recycler view, and
        // setListeners needs that adapter.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {

        ll_no_walk = (LinearLayout) findViewById(R.id.ll_no_walk);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);

        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        tv_title_name.setText("交通信息");
    }

    @Override
    public void initData() {
        // Resets the stored counter to 0, then announces it with the "Jpush_message" broadcast
        // action.
        AbSharedUtil.putInt(this,"JTXXCOUNT",0);
        sendBroadcast(new Intent("Jpush_message"));
        // The controller must exist before the first request below, and the adapter shares mList,
        // so clearing or filling mList changes what it shows.
        controller = new BaseController(this);
        //数据
        mList = new ArrayList<>();
        mAdapter = new FragmentContentDetailsAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        initRequest(pageNum);
    }

    /**
     * The parameter shadows the field, so callers pass the page number explicitly, for example 1
     * on refresh or pageNum+1 on load-more.
     */
    private void initRequest(int pageNum) {
        OkRequestParams params = new OkRequestParams();
        params.put("newStatus", loadStatus);
        params.put("pageNumber", pageNum);
        params.put("pageSize", pageSize);//每页条数

        controller.doPostRequest(LyBusContant.CONTENT, params);
    }

    @Override
    public void setListeners() {
        tv_refresh.setOnClickListener(this);
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TrafficInformationActivity.this, WebViewActivity.class);
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name", "动态详情");
                // Positions are shifted by one because XRecyclerView counts its refresh header as
                // position 0: the first row arrives as 1 and maps to mList index 0.
                intent.putExtra("id", LyBusContant.CONTENT_DETAILS + "?id=" + mList.get(position - 1).getId());
                intent.putExtra("summary", mList.get(position - 1).getSummary());
                intent.putExtra("jt_url", mList.get(position - 1).getUrl());
                startActivity(intent);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isFlag = true;
                // A refresh starts again from page 1 and hides both the empty view and the error
                // view before asking.
                pageNum = 1;
                ll_no_data.setVisibility(View.GONE);
                ll_no_walk.setVisibility(View.GONE);
                initRequest(pageNum);
            }

            @Override
            public void onLoadMore() {
                isFlag = false;
                // With page 2 of 3 this requests page 3. At page 3 of 3 it only shows a toast and
                // stops the load-more spinner.
                if (pageNum < totalPage) {
                    pageNum++;
                    initRequest(pageNum);
                } else {
                    AbToastUtil.showToast(TrafficInformationActivity.this, "没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void showLoadView(String flag) {

    }

    @Override
    public void showProgressView(String flag, int pross) {

    }

    @Override
    public void showResultView(String flag, String result) {

        // Only responses for the list URL are handled; other flags are ignored.
        if (LyBusContant.CONTENT.equals(flag)) {
            LogUtils.loa_d("tag", "showResultView: " + result);
            recyclerView.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            data = gson.fromJson(result, ContentDetailsBean.class);
            // A successful response with at least one item updates the paging state from the
            // server, then replaces or appends rows according to isFlag.
            if (data.isSuccess() == true && data.getList().size() > 0) {
                pageSize = data.getPageSize();
                pageNum = data.getPage();
                totalPage = data.getTotalPage();
                if (isFlag) {
                    mList.clear();
                    mList.addAll(data.getList());
                    recyclerView.refreshComplete();
                } else {

                    mList.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            } else {
                // An empty or unsuccessful response shows the no-data view only for a first load
                // or refresh; during load-more the rows already shown stay and only the spinners
                // stop.
                if (isFlag) {
                    ll_no_data.setVisibility(View.VISIBLE);
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }

    }

    @Override
    public void showErrorView(String flag, String messgae) {

        // A request error swaps the list for the error view, whose refresh text retries.
        ll_no_data.setVisibility(View.GONE);
        ll_no_walk.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.refreshComplete();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                ll_no_walk.setVisibility(View.GONE);
                // Retries with the current page number and the pending isFlag, so it repeats the
                // request that failed.
                initRequest(pageNum);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics tracking, paired with the page end in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
