/*
 * Shows a paged list of content items under the "汽车保养" title, with pull-to-refresh and load-more.
 * BaseController posts each page request, and its results come back through the IResultView
 * callbacks showResultView or showErrorView. Those callbacks fill a single list that the adapter
 * shares. The fields pageNum, totalPage and isFlag carry paging state between the scroll listeners
 * and the callbacks. An item tap opens TongYongWebViewActivity with that item's id and summary.
 */
package cn.com.peltario;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseadapter.FragmentContentDetailsAdapter;
import cn.com.peltario.beanentity.ContentDetailsBean;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.constant.LyBusContant;
import cn.com.peltario.util.LogUtils;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//汽车保养
public class CarMaintenanceActivity extends AbActivity implements IResultView {
    private TextView tv_title_name;
    private ImageButton bt_title_left;
    private FragmentContentDetailsAdapter mAdapter;
    /**
     * Backing list owned here and handed to the adapter; it is changed in place and then
     * notifyDataSetChanged is called, so it must never be replaced by a new list.
     */
    private List<ContentDetailsBean.ListBean> mList;
    private BaseController controller;
    private int pageNum = 1;
    /**
     * Sent as "newStatus" on every request; pageSize starts at 10 but is overwritten by the
     * server's page size after each successful response.
     */
    private int loadStatus = 11;
    private int pageSize = 10;
    /**
     * Stays 0 until the first successful response, so load-more before then always takes the "no
     * more data" branch.
     */
    private int totalPage = 0;
    /**
     * True for a first load or refresh, so results replace the list; false for load-more, so
     * results are appended. It is set before each request and read by both result callbacks.
     */
    private boolean isFlag = true;
    private ContentDetailsBean data;
    private XRecyclerView recyclerView;
    private boolean isCreateView = false;

    @Override
    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragemnt_content_details);
        // Order matters: initData needs recyclerView from initViews, and setListeners needs
        // mAdapter from initData.
        initViews();
        initData();
        setListeners();
    }


    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setRefreshProgressStyle(22);
        tv_title_name.setText("汽车保养");
    }


    @Override
    public void initData() {
        controller = new BaseController(this);
        mList = new ArrayList<ContentDetailsBean.ListBean>();
        mAdapter = new FragmentContentDetailsAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        initRequest(pageNum);
    }

    //网络请求
    private void initRequest(int i) {
        OkRequestParams okRequestParams = new OkRequestParams();
        okRequestParams.put("newStatus", loadStatus);
        okRequestParams.put("pageNumber", i);
        okRequestParams.put("pageSize", pageSize);
        controller.doPostRequest(LyBusContant.CONTENT, okRequestParams);
    }


    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CarMaintenanceActivity.this, TongYongWebViewActivity.class);
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name","动态详情");
                // Adapter positions are one ahead of mList indices here, so position 1 maps to
                // mList.get(0).
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("summary", mList.get(position - 1).getSummary());
                startActivity(intent);
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isFlag = true;
                pageNum = 1;
                initRequest(pageNum);

            }

            @Override
            public void onLoadMore() {
                isFlag = false;
                // Example: with totalPage 3, pageNum 2 requests page 3; at pageNum 3 the toast
                // shows and the footer spinner is stopped.
                if (pageNum < totalPage) {
                    pageNum++;
                    initRequest(pageNum);
                } else {
                    AbToastUtil.showToast(CarMaintenanceActivity.this, "没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }


    @Override
    public void showProgressView(String requestType, int status) {

    }

    @Override
    public void showLoadView(String requestType) {

    }

    @Override
    public void showErrorView(String requestType, String responCode) {
        if (LyBusContant.CONTENT.equals(requestType)) {
            // A failed load-more has already incremented pageNum, so it is rolled back and the
            // same page is requested again next time; a refresh keeps page 1.
            if (!isFlag) {
                pageNum--;
            }
            // Both indicators are stopped because the failed request may have come from either
            // gesture.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }


    @Override
    public void showResultView(String requestType, String jsonValue) {
        if (LyBusContant.CONTENT.equals(requestType)) {
            LogUtils.loa_d("tag", "showResultView: " + jsonValue);
            data = new Gson().fromJson(jsonValue, ContentDetailsBean.class);
            if (data.isSuccess()) {
                if (data.getList() != null) {
                    // Paging state is replaced by the server's values, so later load-more checks
                    // use the server's page and total.
                    pageSize = data.getPageSize();
                    pageNum = data.getPage();
                    totalPage = data.getTotalPage();
                    if (isFlag) {
                        mList.clear();
                        mList.addAll(data.getList());
                        // Only the refresh path stops the header spinner; the footer is stopped
                        // below for both paths.
                        recyclerView.refreshComplete();
                    } else {
                        mList.addAll(data.getList());
                    }
                    mAdapter.notifyDataSetChanged();
                    recyclerView.loadMoreComplete();
                } else {
                    AbToastUtil.showToast(CarMaintenanceActivity.this, "没有更多数据了...");
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            } else {
                AbToastUtil.showToast(CarMaintenanceActivity.this, "没有更多数据了...");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is begun here and ended in onPause, so each visit is recorded as one page
        // view under the class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
