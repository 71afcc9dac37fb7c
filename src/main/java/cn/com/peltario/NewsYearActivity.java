/*
 * Shows a paged list of content items fetched by POST through BaseController, with pull-to-refresh
 * and load-more from XRecyclerView. initRequest sends a page request, and the response arrives in
 * showResultView or showErrorView. showResultView replaces or extends mList depending on isFlag,
 * then notifies the adapter. Paging state (pageNum, pageSize, totalPage) is taken from each
 * successful response. Tapping an item opens a shared web screen with the item's id and summary.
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
import com.ugiant.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsYearActivity extends AbActivity implements IResultView, View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name, tv_refresh;
    private XRecyclerView recyclerView;
    private BaseController controller;
    private FragmentContentDetailsAdapter mAdapter;
    private LinearLayout ll_no_walk, ll_no_data;
    private int pageNum = 1;
    /**
     * Sent unchanged as the "newStatus" request parameter.
     */
    private int loadStatus = 6;
    private int pageSize = 10;
    /**
     * Total page count reported by the server. It is 0 until the first successful response, so a
     * load-more before then stops at once with the no-more toast.
     */
    private int totalPage = 0;
    /**
     * True when the next response should replace the list (first load or refresh), false when it
     * should be appended (load more).
     */
    private boolean isFlag = true;
    private boolean isCreateView = false;
    private ContentDetailsBean data;
    private List<ContentDetailsBean.ListBean> mList;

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
        ll_no_walk = (LinearLayout) findViewById(R.id.ll_no_walk);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setRefreshProgressStyle(22);
        tv_title_name.setText("最新活动");

    }

    @Override
    public void initData() {
        controller = new BaseController(this);
        mList = new ArrayList<ContentDetailsBean.ListBean>();
        // mList is created only here and is then cleared and refilled, never reassigned, so the
        // list handed to the adapter is the same one showResultView updates.
        mAdapter = new FragmentContentDetailsAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // The first load asks for page 1 while isFlag is still true, so its result replaces the
        // empty list.
        initRequest(pageNum);
    }

    private void initRequest(int page) {
        OkRequestParams params = new OkRequestParams();
        params.put("newStatus", loadStatus);
        params.put("pageNumber", page);
        params.put("pageSize", pageSize);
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
        /**
         * 条目内容数据的点击事件
         */
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewsYearActivity.this, TongYongWebViewActivity.class);
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name", "动态详情");
                // Item positions are shifted down by one before indexing mList, so position 1
                // opens mList[0].
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("summary", mList.get(position - 1).getSummary());
                startActivity(intent);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks the next response as a replacement; it also
                // hides the empty-state layouts so the list can show again.
                isFlag = true;
                pageNum = 1;
                ll_no_data.setVisibility(View.GONE);
                ll_no_walk.setVisibility(View.GONE);
                initRequest(pageNum);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next page only while pageNum is below totalPage. With
                // totalPage 3 and pageNum 2 it requests page 3; on the next pull it shows a toast
                // and ends the footer without sending a request.
                isFlag = false;
                if (pageNum < totalPage) {
                    pageNum++;
                    initRequest(pageNum);
                } else {
                    AbToastUtil.showToast(NewsYearActivity.this, "没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }

            }
        });
    }

    @Override
    public void showLoadView(String requestCode) {

    }

    @Override
    public void showProgressView(String requestCode, int progress) {
    }

    @Override
    public void showResultView(String requestCode, String jsonResult) {
        if (LyBusContant.CONTENT.equals(requestCode)) {
            LogUtils.loa_d("tag", "showResultView: " + jsonResult);
            /**
             * gson解析
             */
            data = new Gson().fromJson(jsonResult, ContentDetailsBean.class);
            // A successful response with items adopts the server's page size, current page and
            // total page count. An empty or unsuccessful response shows the no-data layout and
            // leaves mList untouched.
            if (data.isSuccess() && data.getList().size() > 0) {
                pageSize = data.getPageSize();
                pageNum = data.getPage();
                totalPage = data.getTotalPage();
                // isFlag decides between replacing and appending. Only the replace path ends the
                // refresh header, while the loadMoreComplete call below ends the footer in both
                // cases.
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
                ll_no_data.setVisibility(View.VISIBLE);
                recyclerView.refreshComplete();
            }
        }
    }

    @Override
    public void showErrorView(String requestCode, String errorResult) {
        // Any request failure swaps the list for the ll_no_walk layout, whose tv_refresh retries
        // through onClick.
        ll_no_data.setVisibility(View.GONE);
        ll_no_walk.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refresh) {
            ll_no_walk.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Retries the page last recorded in pageNum, with isFlag as the last refresh or
            // load-more left it.
            initRequest(pageNum);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is matched by onPageEnd in onPause under the same simple class name.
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
