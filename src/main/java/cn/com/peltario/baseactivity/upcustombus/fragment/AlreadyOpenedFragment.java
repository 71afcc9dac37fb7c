/*
 * Shows bus lines in a vertical RecyclerView. The first list is loaded on request, and a caller
 * may later push a search result list. onCreateView inflates the layout, binds mAdapter to mData
 * and wires its clicks. loadData then shows a loading dialog and asks BaseController for the
 * FIRSTPAGERECOMMENDALL address, and showResultView parses replies whose tag contains that
 * constant into mData. setHotLineData swaps in an AlreadyOpenedAdapter over the given list; a tap
 * on either list opens CusLineDetailsActivity with detailsType 1 and the tapped item as a
 * Serializable extra.
 */
package cn.com.peltario.baseactivity.upcustombus.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.upcustombus.CusLineDetailsActivity;
import cn.com.peltario.baseactivity.upcustombus.adapter.AlreadyOpenedAdapter;
import cn.com.peltario.baseactivity.upcustombus.adapter.HotLineAdapter;
import cn.com.peltario.baseactivity.upcustombus.bean.DataBean;
import cn.com.peltario.baseactivity.upcustombus.bean.HotLineBean;
import cn.com.peltario.baseactivity.upcustombus.bean.SearchLineBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.custom.view.OnItemClickListener;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlreadyOpenedFragment extends cn.com.peltario.base.BaseFragment implements IResultView {
    private RecyclerView id_stickynavlayout_innerscrollview;
    private HotLineAdapter mAdapter;
    private AlreadyOpenedAdapter mSearchAdapter;

    private TextView tv_view;
    /**
     * Filled in place with clear and addAll and never reassigned, and each refill is followed by
     * notifyDataSetChanged. It is the same object given to the HotLineAdapter constructor, and the
     * click handler indexes into it.
     */
    private List<DataBean> mData;
    private List<SearchLineBean.DataBean> mHotLineData;
    private View view;

    private OkRequestParams params;
    private BaseController mController;
    private Dialog loading;
    /**
     * Read when a search row is tapped, not when setHotLineData runs, so a later setSearch still
     * affects the next tap.
     */
    private boolean isSearch = false;


    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    /**
     * Uses the RecyclerView, so it must run after onCreateView. A null or empty list keeps the
     * current adapter and its list; the search rows are redrawn, as the caller may have emptied
     * the very list they show.
     */
    public void setHotLineData(List<SearchLineBean.DataBean> mHotLineData) {
        if (mHotLineData != null && mHotLineData.size() > 0) {
            this.mHotLineData = mHotLineData;
            mSearchAdapter = new AlreadyOpenedAdapter(getActivity(), mHotLineData);
            id_stickynavlayout_innerscrollview.removeAllViews();
            id_stickynavlayout_innerscrollview.setAdapter(mSearchAdapter);
            mSearchAdapter.notifyDataSetChanged();
            mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    Intent intent = new Intent(getActivity(), CusLineDetailsActivity.class);
                    intent.putExtra("detailsType", 1);
                    // Reads the field at click time, so it uses the list the rows show.
                    intent.putExtra("LineData", (Serializable) AlreadyOpenedFragment.this.mHotLineData.get(pos));
                    intent.putExtra("isSearch", isSearch);
                    startActivity(intent);
                }
            });
        } else if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initData and setListeners use the RecyclerView it
        // finds, and setListeners needs the adapter initData creates.
        view = inflater.inflate(R.layout.fragment_cus_vp, container, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        tv_view.setVisibility(View.GONE);
        id_stickynavlayout_innerscrollview = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        id_stickynavlayout_innerscrollview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        mController = new BaseController(this);
        params = new OkRequestParams();
        mData = new ArrayList<>();
        mAdapter = new HotLineAdapter(getContext(), mData);
        id_stickynavlayout_innerscrollview.setAdapter(mAdapter);
    }

    /**
     * 进行数据的获取
     */
    private void getLineData() {
        // Kept in a field so that showResultView and showErrorView can dismiss it when the reply
        // arrives.
        loading = LoadingDialog.createLoadingDialog(getActivity(), "数据加载中...");
        loading.show();
        // A fresh controller and params object on each call, so keys put by an earlier call are
        // not sent again.
        mController = new BaseController(this);
        params = new OkRequestParams();
        params.put("lng", "110.303186");
        params.put("lat", "25.280088");
        params.put("subType", "");
        params.put("openState", "2");
        params.put("token", "1");
        mController.doGetRequest(NetWork.getCusBusUp(CusTomBusUpContant.FIRSTPAGERECOMMENDALL), params);
    }

    private void setListeners() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View View, int pos) {
                Intent intent = new Intent(getActivity(), CusLineDetailsActivity.class);
                intent.putExtra("detailsType", 1);
                // Unlike the search path, the item goes under the key lineCode and no isSearch
                // flag is added.
                intent.putExtra("lineCode", (Serializable) mData.get(pos));
                startActivity(intent);
            }
        });
    }

    /**
     * The only shown caller of getLineData, so the request starts whenever this hook is invoked.
     */
    @Override
    protected void loadData() {
        getLineData();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void showProgressView(String tag, int progress) {

    }

    @Override
    public void showLoadView(String tag) {

    }

    @Override
    public void showResultView(String tag, String result) {
        // Uses contains rather than equals, so any tag that includes the constant is handled as
        // this reply.
        if (tag.contains(CusTomBusUpContant.FIRSTPAGERECOMMENDALL)) {
            HotLineBean hotBean = AbJsonUtil.fromJson(result, HotLineBean.class);
            // Dismissed before the success check, so the dialog also closes when isSuccess is
            // false, which then changes nothing on screen.
            loading.dismiss();
            if (hotBean.isSuccess()) {
                if (hotBean.getData() != null && hotBean.getData().size() > 0) {
                    // A non-empty reply replaces the old rows; an empty or null data list keeps
                    // them and shows a toast instead.
                    if (mData.size() > 0) {
                        mData.clear();
                    }
                    mData.addAll(hotBean.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    AbToastUtil.showToast(getActivity(), "暂无数据！");
                }
            }
        }
    }

    @Override
    public void showErrorView(String tag, String message) {
        // Any error closes the dialog and shows the same toast, whatever the tag or message.
        loading.dismiss();
        AbToastUtil.showToast(getActivity(), "数据出错了");
    }
}
