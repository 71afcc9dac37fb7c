/*
 * Shows the "游玩" content list for category code 7, with pull-to-refresh and paged load-more, and
 * opens a web view for a tapped item. onCreate builds the views, then the data, then the
 * listeners, and the first page is requested as soon as the adapter is attached. Requests go
 * through BaseController and come back on the IResultView callbacks. There, isFlag, which the
 * refresh and load-more listeners set, decides whether a page replaces mList or extends it. This
 * screen has no empty-state layouts: failures only toast or stop the spinners, and a failed
 * load-more rolls pageNum back so that page is asked for again.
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

public class PlayActivity extends AbActivity implements IResultView {

    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private List<ContentDetailsBean.ListBean> mList;
    private XRecyclerView recyclerView;
    private FragmentContentDetailsAdapter mAdapter;
    /**
     * Page last requested; each successful response overwrites it with the page the server
     * reports.
     */
    private int pageNum = 1;
    /**
     * Sent as newStatus so the server returns this screen's category, code 7.
     */
    private int loadStatus=7;
    /**
     * Replaced by the server's page size after each successful response.
     */
    private int pageSize = 10;
    /**
     * Stays 0 until the first successful response, so an earlier load-more just toasts.
     */
    private int totalPage = 0;
    private BaseController controller;
    private ContentDetailsBean data;
    private boolean isFlag=true;//是否是刷新
    private boolean isCreateView=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragemnt_content_details);
        initViews();
        // setListeners attaches the item listener to the adapter created in initData, so it must
        // run after it.
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setRefreshProgressStyle(22);
        tv_title_name.setText("游玩");
    }

    @Override
    public void initData() {
        controller=new BaseController(this);
        mList=new ArrayList<>();
        mAdapter=new FragmentContentDetailsAdapter(this,mList);
        recyclerView.setAdapter(mAdapter);
        initRequest(pageNum);

    }

    private void initRequest(int pageNumber) {
        OkRequestParams params = new OkRequestParams();
        // Each request sends the category code, the requested page and the current page size to
        // the CONTENT endpoint.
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
                Intent intent = new Intent(PlayActivity.this, TongYongWebViewActivity.class);
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name", "动态详情");
                // The reported position is one ahead of the mList index, so position 1 opens the
                // first item.
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("summary", mList.get(position - 1).getSummary());
                startActivity(intent);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isFlag=true;
                // mList is not cleared here but only when the response arrives, so the old items
                // stay on screen while the refresh loads.
                pageNum = 1;
                initRequest(pageNum);
            }

            @Override
            public void onLoadMore() {
                isFlag=false;
                // Example: with totalPage 3 and pageNum 3, load-more sends nothing, toasts and
                // stops the footer spinner.
                if(pageNum < totalPage){
                    pageNum++;
                    initRequest(pageNum);
                }else {
                    AbToastUtil.showToast(PlayActivity.this,"没有更多数据了...");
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
            // Any successful response with a non-null list is accepted, even an empty one, and its
            // paging values replace the local ones.
            if(data.isSuccess()&&data.getList()!=null){
                pageSize= data.getPageSize();
                pageNum = data.getPage();
                totalPage = data.getTotalPage();
                // A refresh swaps in the new page and ends the header spinner; a load-more appends
                // the page to the end of mList.
                if(isFlag){
                    mList.clear();
                    mList.addAll(data.getList());
                    recyclerView.refreshComplete();
                }else {
                    mList.addAll(data.getList());
                }
                recyclerView.loadMoreComplete();
                mAdapter.notifyDataSetChanged();
            }else {
                // On an unsuccessful response or a null list, the code toasts and stops both
                // spinners so that neither keeps running.
                AbToastUtil.showToast(PlayActivity.this,"没有更多数据了...");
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
            // Example: pageNum 2, a load-more raises it to 3, the request fails, and pageNum drops
            // back to 2, so the next load-more asks for 3 again. A failed refresh leaves pageNum
            // at 1.
            if(!isFlag){
                pageNum--;
            }
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking begins here and ends in onPause under the same class
        // name.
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
