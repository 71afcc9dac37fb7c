/*
 * Shows the "购物" content list for category code 9, with pull-to-refresh and paged load-more, and
 * opens a web view when an item is tapped. The views are built first, then the data and adapter,
 * which fire the first page request, and then the listeners. BaseController posts each request and
 * reports back through the IResultView callbacks. There, isFlag, set by the refresh and load-more
 * listeners, decides whether a page replaces mList or is appended to it. On errors the spinners
 * stop and a failed load-more steps pageNum back by one, but never below 1.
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

public class ShoppingActivity extends AbActivity implements IResultView {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private List<ContentDetailsBean.ListBean> mList;
    private XRecyclerView recyclerView;
    private FragmentContentDetailsAdapter mAdapter;
    /**
     * Page last requested; each successful response overwrites it with the server's page number.
     */
    private int pageNum = 1;
    /**
     * Sent as newStatus so the server returns this screen's category, code 9.
     */
    private int loadStatus = 9;
    /**
     * Replaced after each successful response by the page size the server reports.
     */
    private int pageSize = 10;
    /**
     * Is 0 until a response arrives, so an early load-more only shows the no-more-data toast.
     */
    private int totalPage = 0;
    private BaseController controller;
    private ContentDetailsBean data;
    /**
     * True after a pull-to-refresh and false after a load-more; the response and error handlers
     * branch on it.
     */
    private boolean isFlag = true;//是否是刷新
    private boolean isCreateView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragemnt_content_details);
        initViews();
        // initData must follow initViews because it attaches the adapter to recyclerView, and
        // setListeners needs that adapter.
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setRefreshProgressStyle(22);
        tv_title_name.setText("购物");
    }

    @Override
    public void initData() {
        controller = new BaseController(this);
        mList = new ArrayList<>();
        mAdapter = new FragmentContentDetailsAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        initRequest(pageNum);
    }

    private void initRequest(int pageNumber) {
        OkRequestParams params = new OkRequestParams();
        // The category code, requested page and current page size go with every CONTENT request.
        params.put("newStatus", loadStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        controller.doPostRequest(LyBusContant.CONTENT, params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShoppingActivity.this, TongYongWebViewActivity.class);
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name", "动态详情");
                // The click position is shifted down by one to index mList, so position 1 maps to
                // the first item.
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("summary", mList.get(position - 1).getSummary());
                startActivity(intent);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isFlag = true;
                // A refresh goes back to page 1; the old items stay visible until the response
                // clears and refills mList.
                pageNum = 1;
                initRequest(pageNum);
            }

            @Override
            public void onLoadMore() {
                isFlag = false;
                // Load-more only fires a request while pages remain; with pageNum equal to
                // totalPage it toasts and ends the footer spinner.
                if (pageNum < totalPage) {
                    pageNum++;
                    initRequest(pageNum);
                } else {
                    AbToastUtil.showToast(ShoppingActivity.this, "没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void showResultView(String requestUrl, String result) {
        if (LyBusContant.CONTENT.equals(requestUrl)) {
            LogUtils.loa_d("tag", "showResultView: " + result);
            data = new Gson().fromJson(result, ContentDetailsBean.class);
            // A successful response with a non-null list is accepted even if it is empty, and it
            // resets pageSize, pageNum and totalPage.
            if (data.isSuccess() && data.getList() != null) {
                pageSize = data.getPageSize();
                pageNum = data.getPage();
                totalPage = data.getTotalPage();
                // A refresh replaces every item and stops the header spinner; a load-more keeps
                // the existing items and adds the new page after them.
                if (isFlag) {
                    mList.clear();
                    mList.addAll(data.getList());
                    recyclerView.refreshComplete();
                } else {
                    mList.addAll(data.getList());
                }
                recyclerView.loadMoreComplete();
                mAdapter.notifyDataSetChanged();
            } else {
                // An unsuccessful response or a null list toasts and stops both the header and
                // footer spinners.
                AbToastUtil.showToast(ShoppingActivity.this, "没有更多数据了...");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoadView(String requestUrl) {

    }

    @Override
    public void showProgressView(String requestUrl, int progress) {

    }

    @Override
    public void showErrorView(String requestUrl, String error) {
        if (LyBusContant.CONTENT.equals(requestUrl)) {
            // Only a failed load-more rolls back, and only while above page 1: pageNum 2 raised to
            // 3 fails, returns to 2, and the next load-more asks for 3 again.
            if (!isFlag && pageNum > 1) {
                pageNum--;
            }
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking begins here and is closed in onPause under the same
        // simple class name.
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
