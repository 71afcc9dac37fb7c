/*
 * Shows the traffic information list. It is built like FragmentContentDetails, on the same layout,
 * adapter and LyBusContant.CONTENT endpoint, but posts newStatus 3. Unlike that class, initData
 * sends the page 1 request straight away rather than through lazyLoad's visibility check, and
 * lazyLoad can later request page 1 again. Replies arrive through showResultView and
 * showErrorView. There, isFlag decides whether mList is replaced (refresh) or appended to (load
 * more), and pageNum and totalPage decide when load more stops asking.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.lybus.WebViewActivity;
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

import java.util.ArrayList;
import java.util.List;

public class FragmentTrafficInfo extends BaseFragment implements IResultView {

    private BaseController controller;
    private View inflate;
    private XRecyclerView recyclerView;
    private FragmentContentDetailsAdapter mAdapter;
    private int pageNum = 1;
    /**
     * Sent as newStatus; FragmentContentDetails posts to the same endpoint with 2.
     */
    private int loadStatus = 3;
    private int pageSize = 10;//最大长度
    private int totalPage = 0;//最大页码数
    private List<ContentDetailsBean.ListBean> mList;
    private ContentDetailsBean data;
    /**
     * When true, the next successful reply replaces mList; when false, it is appended.
     */
    private boolean isFlag = true;
    /**
     * Set in onCreateView. lazyLoad returns early until then, so it never reaches controller
     * before initData creates it.
     */
    private boolean isCreateView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragemnt_content_details, container, false);
        isCreateView = true;
        initView();
        initData();
        setListeners();
        return inflate;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment and is cleared in onStop.
        if (!isVisible || !isCreateView) {
            return;
        }
        isFlag = true;
        // Starts again from page 1, and with isFlag true the list then holds only that page.
        pageNum = 1;
        initRequest(pageNum);
    }

    private void initView() {
        recyclerView = (XRecyclerView) inflate.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setRefreshProgressStyle(22);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        controller = new BaseController(this);
        mList = new ArrayList<>();
        mAdapter = new FragmentContentDetailsAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        // On first creation pageNum still holds 1 and isFlag is true, so this fetches the first
        // page as a replacing load.
        initRequest(pageNum);


    }

    private void initRequest(int noPage) {
        OkRequestParams params = new OkRequestParams();
        params.put("newStatus", loadStatus);
        params.put("pageNumber", noPage);
        params.put("pageSize", pageSize);
        controller.doPostRequest(LyBusContant.CONTENT, params);
    }

    private void setListeners() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Unlike FragmentContentDetails, the URL carries no id; the item's id and summary
                // go only as extras. position is one ahead of mList, so position 1 reads
                // mList.get(0).
                intent.putExtra("h5url", LyBusContant.CONTENT_DETAILS);
                intent.putExtra("name", "动态详情");
                intent.putExtra("id", mList.get(position - 1).getId());
                intent.putExtra("summary",mList.get(position - 1).getSummary());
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
                // Example: with page 2 of 3 loaded, this requests page 3. With page 3 loaded, only
                // the toast is shown and the footer is stopped.
                if (pageNum < totalPage) {
                    pageNum++;
                    initRequest(pageNum);
                } else {
                    AbToastUtil.showToast(getActivity(), "没有更多数据了...");
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }


    @Override
    public void showResultView(String tag, String requestResult) {
        if (LyBusContant.CONTENT.equals(tag)) {
            LogUtils.loa_d("tag","showResultView: "+requestResult);
            data = new Gson().fromJson(requestResult, ContentDetailsBean.class);
            if (data.isSuccess() && data.getList() != null) {
                // The server's values overwrite the local paging state, so the next load more
                // continues from the page the server reports.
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
                // Runs on both paths so the load-more footer stops after either a refresh or an
                // append.
                recyclerView.loadMoreComplete();

            } else {
                // Reached when the reply is not successful or has no list; both indicators are
                // stopped so neither keeps spinning.
                AbToastUtil.showToast(getActivity(), "没有更多数据了...");
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void showProgressView(String flag, int value) {

    }

    @Override
    public void showLoadView(String flag) {

    }

    @Override
    public void showErrorView(String flag, String message) {
        if (LyBusContant.CONTENT.equals(flag)) {
            // Only load more advanced pageNum, so only then is it stepped back. A failed request
            // for page 3 restores pageNum to 2, so the next load more retries page 3.
            if (!isFlag) {
                pageNum--;
            }
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // lazyLoad stays idle until isVisible is set again, and the next reply replaces the list.
        isVisible = false;
        isFlag = true;
    }
}
