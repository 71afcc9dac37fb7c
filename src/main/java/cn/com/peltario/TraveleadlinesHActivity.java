/*
 * Shows a paged, pull-to-refresh list of content items fetched from the server, and opens a web
 * page for a tapped item. onCreate runs initViews, initData and setListeners in that order,
 * because the adapter built in initData must exist before setListeners attaches the item click
 * handler. Each request goes through BaseController with newStatus, pageNumber and pageSize, and
 * the answer comes back through showResultView or showErrorView, keyed by the request action. The
 * isFlag field is set by the refresh or load-more callback before a request, and it decides
 * whether the response replaces the list or is appended to it.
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
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TraveleadlinesHActivity extends AbActivity implements IResultView, View.OnClickListener {

    private LinearLayout ll_no_walk;
    private LinearLayout ll_no_data;
    private ImageButton bt_title_left;
    private XRecyclerView recyclerView;
    private BaseController controller;
    private FragmentContentDetailsAdapter mAdapter;
    private TextView tv_refresh;
    private int pageNum = 1;
    /**
     * Sent as the newStatus parameter on every request and never changed in this class.
     */
    private int loadStatus = 2;
    private int pageSize = 10;
    /**
     * Overwritten by each non-empty server response. Until the first one arrives it stays 0, so a
     * load-more before then only shows the no-more toast.
     */
    private int totalPage = 0;
    private ArrayList<String> listData;
    /**
     * True means the next response replaces mList (first load and pull-to-refresh), false means it
     * is appended (load more). It starts true so the first page replaces the empty list.
     */
    private boolean isFlag = true;
    private ContentDetailsBean data;
    /**
     * The same list object is handed to the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<ContentDetailsBean.ListBean> mList;
    private TextView tv_title_name;
    private boolean isCreateView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragemnt_content_details);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        listData = new ArrayList<>();
        ll_no_walk = (LinearLayout) findViewById(R.id.ll_no_walk);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreEnabled(true);
        tv_title_name.setText("出行头条");
    }

    @Override
    public void initData() {
        // Every time the screen opens, the stored "CXTTCOUNT" value is reset to zero and a
        // "Jpush_message" intent is broadcast.
        AbSharedUtil.putInt(TraveleadlinesHActivity.this, "CXTTCOUNT", 0);
        sendBroadcast(new Intent("Jpush_message"));
        controller = new BaseController(this);
        mList = new ArrayList<>();
        mAdapter = new FragmentContentDetailsAdapter(TraveleadlinesHActivity.this, mList);
        recyclerView.setAdapter(mAdapter);
        initRequest(pageNum);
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
                // Prefers the item's own URL. When it is null or empty, a detail address is built
                // from CONTENT_DETAILS and the item id, e.g. id 42 gives CONTENT_DETAILS +
                // "?id=42".
                Intent intent = new Intent(TraveleadlinesHActivity.this,
                        cn.com.peltario.baseactivity.lybus.WebViewActivity.class);
                // the list has a header row, so adapter positions are shifted by one
                if (mList.get(position - 1).getUrl() != null && !mList.get(position - 1).getUrl().equals("")) {
                    intent.putExtra("h5url", mList.get(position - 1).getUrl());
                } else {
                    intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS + "?id=" + mList.get(position - 1).getId());
                }
                intent.putExtra("name", "动态详情");
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("iszby", true);
                startActivity(intent);
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1, marks the coming response as a replacement and hides both
                // empty-state layouts before sending the request.
                isFlag = true;
                pageNum = 1;
                ll_no_data.setVisibility(View.GONE);
                ll_no_walk.setVisibility(View.GONE);
                initRequest(pageNum);
            }

            @Override
            public void onLoadMore() {
                isFlag = false;
                // Requests the next page only while the current page is below the server's total.
                // For example, on page 2 of 3 it requests page 3; on page 3 of 3 it shows the
                // toast and closes the loading footer instead.
                if (pageNum < totalPage) {
                    pageNum++;
                    initRequest(pageNum);
                } else {
                    AbToastUtil.showToast(TraveleadlinesHActivity.this, "没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Sends the page given as the argument, together with the current loadStatus and pageSize. The
     * result arrives later in showResultView or showErrorView.
     */
    private void initRequest(int pageNum) {
        OkRequestParams httpParams = new OkRequestParams();
        httpParams.put("newStatus", loadStatus);
        httpParams.put("pageNumber", pageNum);
        httpParams.put("pageSize", pageSize);
        controller.doPostRequest(LyBusContant.CONTENT, httpParams);
    }

    @Override
    public void showResultView(String action, String response) {
        if (LyBusContant.CONTENT.equals(action)) {
            LogUtils.loa_d("tag", "showResultView: " + response);
            data = new Gson().fromJson(response, ContentDetailsBean.class);
            // A response counts as data only when success is set and its list has at least one
            // item. Otherwise the empty-data layout is shown and both loading indicators are
            // closed.
            if (data.isSuccess() && data.getList().size() > 0) {
                pageSize = data.getPageSize();
                // The server's page number replaces pageNum, so a later load-more continues from
                // the page the server actually returned.
                pageNum = data.getPage();
                totalPage = data.getTotalPage();
                if (isFlag) {
                    mList.clear();
                    mList.addAll(data.getList());
                    // refreshComplete runs only for a replacement, while loadMoreComplete below
                    // runs in both cases.
                    recyclerView.refreshComplete();
                } else {
                    mList.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();

            } else {
                ll_no_data.setVisibility(View.VISIBLE);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

            }
        }
    }

    @Override
    public void showProgressView(String action, int progress) {

    }

    @Override
    public void showLoadView(String action) {

    }

    @Override
    public void showErrorView(String action, String errorInfo) {
        // On failure the network-error layout takes the place of the list, and both indicators are
        // stopped so a retry can start them again.
        ll_no_data.setVisibility(View.GONE);
        ll_no_walk.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                ll_no_walk.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Retries with pageNum and isFlag as the last refresh or load-more left them. For
                // example, if loading page 3 failed, pageNum is already 3 and isFlag is false, so
                // the retry appends page 3.
                initRequest(pageNum);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and resume to Umeng analytics under the class's simple name; onPause
        // reports the matching end and pause.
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
