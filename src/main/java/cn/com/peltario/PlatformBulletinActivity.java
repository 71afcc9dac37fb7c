/*
 * Shows a paged, pull-to-refresh list of bulletin content fetched from the CONTENT endpoint with
 * category code 4, and opens a web view for a tapped item. Opening the screen resets the stored
 * "PTGGCOUNT" counter and broadcasts "Jpush_message" before the first page is requested. Requests
 * go out through BaseController, and the results come back on the IResultView callbacks. There,
 * showResultView either replaces or extends mList depending on isFlag, which the refresh and
 * load-more listeners set just before each request. The no-data and no-network layouts switch with
 * those results, and the tv_refresh text re-requests the current page.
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

public class PlatformBulletinActivity extends AbActivity implements IResultView, View.OnClickListener {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private TextView tv_refresh;
    /**
     * Handed to the adapter at creation; the code only ever clears and refills it in place, each
     * time followed by notifyDataSetChanged.
     */
    private List<ContentDetailsBean.ListBean> mList;
    private XRecyclerView recyclerView;
    private FragmentContentDetailsAdapter mAdapter;
    /**
     * Page to request next; each successful response overwrites it with the page number the server
     * reports.
     */
    private int pageNum = 1;
    /**
     * Sent as newStatus to choose which content list the server returns; this screen always sends
     * 4.
     */
    private int loadStatus=4;
    /**
     * Starts at 10, but each successful response replaces it with the server's page size, and
     * later requests ask for that size.
     */
    private int pageSize = 10;
    /**
     * Stays 0 until a successful response arrives, so a load-more before then only shows the
     * no-more-data toast.
     */
    private int totalPage = 0;
    private BaseController controller;
    private ContentDetailsBean data;
    /**
     * The refresh listener sets this to true and the load-more listener sets it to false;
     * showResultView reads it to choose between replacing and appending.
     */
    private boolean isFlag=true;//是否是刷新
    private LinearLayout ll_no_walk;
    private LinearLayout ll_no_data;
    private boolean isCreateView=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragemnt_content_details);
        // initData needs the recyclerView found in initViews, and setListeners needs the adapter
        // created in initData, so these calls must keep this order.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        ll_no_walk = (LinearLayout) this.findViewById(R.id.ll_no_walk);
        ll_no_data = (LinearLayout) this.findViewById(R.id.ll_no_data);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setRefreshProgressStyle(22);
        tv_title_name.setText("平台公告");
    }

    @Override
    public void initData() {
        // Sets the stored value under "PTGGCOUNT" to 0, then sends a bare "Jpush_message"
        // broadcast, each time this screen is created.
        AbSharedUtil.putInt(this, "PTGGCOUNT", 0);
        sendBroadcast(new Intent("Jpush_message"));
        controller=new BaseController(this);
        mList=new ArrayList<>();
        mAdapter=new FragmentContentDetailsAdapter(this,mList);
        recyclerView.setAdapter(mAdapter);
        initRequest(pageNum);

    }

    private void initRequest(int pageNumber) {
        OkRequestParams params = new OkRequestParams();
        // Every request carries the fixed category code, the page being asked for and the current
        // page size.
        params.put("newStatus", loadStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        controller.doPostRequest(LyBusContant.CONTENT, params);
    }

    @Override
    public void setListeners() {
        tv_refresh.setOnClickListener(this);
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
                Intent intent = new Intent(PlatformBulletinActivity.this, TongYongWebViewActivity.class);
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name", "动态详情");
                // Subtracting one maps the reported click position onto mList, so mList index 0 is
                // reported as position 1.
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("summary", mList.get(position - 1).getSummary());
                startActivity(intent);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isFlag=true;
                // A refresh always restarts at page 1 and hides both empty-state layouts before
                // sending the request.
                pageNum = 1;
                ll_no_data.setVisibility(View.GONE);
                ll_no_walk.setVisibility(View.GONE);
                initRequest(pageNum);
            }

            @Override
            public void onLoadMore() {
                isFlag=false;
                // Example: after a response with page 1 and totalPage 3, two load-mores request
                // pages 2 and 3; a third only toasts and stops the footer spinner.
                if(pageNum < totalPage){
                    pageNum++;
                    initRequest(pageNum);
                }else {
                    AbToastUtil.showToast(PlatformBulletinActivity.this,"没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void showResultView(String requestUrl, String result) {
        if (LyBusContant.CONTENT.equals(requestUrl)) {
            LogUtils.loa_d("tag", "showResultView: " + result);
            data=new Gson().fromJson(result, ContentDetailsBean.class);
            // A response counts only if it succeeded and holds at least one item; the server's
            // paging values then replace the local ones.
            if(data.isSuccess()&&data.getList().size()>0){
                pageSize= data.getPageSize();
                pageNum = data.getPage();
                totalPage = data.getTotalPage();
                // A refresh replaces the whole list and stops the header spinner; a load-more
                // appends the new page to the end.
                if(isFlag){
                    mList.clear();
                    mList.addAll(data.getList());
                    recyclerView.refreshComplete();
                }else {
                    mList.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }else {
                // On failure or an empty list the no-data layout appears, while the list keeps
                // showing its earlier items.
                ll_no_data.setVisibility(View.VISIBLE);
                recyclerView.refreshComplete();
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
        // A network error hides the list and shows the no-network layout, whose tv_refresh text is
        // the way to retry.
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
                recyclerView.setVisibility(View.VISIBLE);
                // Retries the current pageNum and leaves isFlag as it was, so a retry after a
                // failed refresh replaces the list and a retry after a failed load-more appends to
                // it.
                initRequest(pageNum);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page and session tracking under the class's simple name; onPause ends both
        // under the same name, so the two calls must stay paired.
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
